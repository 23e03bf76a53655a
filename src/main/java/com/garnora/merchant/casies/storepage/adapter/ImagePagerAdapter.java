/*
 * Pages full-width images, one per URL. Each page view is inflated once and cached by position in
 * a SparseArray. destroyItem only detaches a page, so revisiting it reuses the cached view and
 * reloads its image. setListener calls the listener's onScrollStarted as soon as it is set.
 */
package com.garnora.merchant.casies.storepage.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.garnora.merchant.R;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.service.callback.ScrollListener;
import com.garnora.merchant.utils.ScreenUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    /**
     * The constructor keeps the caller's list itself, so changes to it show after
     * notifyDataSetChanged; a null list gives zero pages.
     */
    private List<String> imageUrls = new ArrayList<>();
    private Context context;
    private SparseArray<View> viewCache = new SparseArray<>();

    private ScrollListener listener;

    public ImagePagerAdapter(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    public void setListener(ScrollListener<RecyclerView> listener) {
        this.listener = listener;
        if (this.listener != null) {
            // Fires straight away with a null view and false.
            this.listener.onScrollStarted(null, false);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on notifyDataSetChanged, though cached views are reused by
        // position.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The image width is set to the screen width only when the page is first inflated; cached
        // views keep it.
        View view = viewCache.get(position);
        String imageUrl = imageUrls.get(position);
        SimpleDraweeView imageView;
        if (view == null) {
            view = View.inflate(context, R.layout.item_image_browse, null);
            imageView = (SimpleDraweeView) view.findViewById(R.id.ivImage);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = ScreenUtil.Instance.getScreenWidth();
            imageView.setLayoutParams(params);
            viewCache.put(position, view);
        } else {
            imageView = (SimpleDraweeView) view.findViewById(R.id.ivImage);
        }
        ImageLoaderHandler.Instance.displayImage(imageUrl, imageView);
        // destroyItem has already removed the cached view from the container, which matters
        // because adding a view that still has a parent throws IllegalStateException.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its own view.
        return view == object;
    }
}
