/*
 * Lists customer reviews of a shop in a RecyclerView, one row per ShopEvaluateBean in the base
 * adapter's list. onCreateViewHolder inflates the review row and wraps it in the inner ViewHolder,
 * which ButterKnife fills with its views. bindData then writes the reviewer's avatar, name, dates,
 * product, rating and comment into those views, and lays out up to four comment pictures. Tapping
 * the picture strip previews all pictures of the review at that row's adapter position, read from
 * the same list the adapter binds from.
 */
package com.garnora.merchant.casies.shopspage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.BaseViewHolder;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.threemodel.ShopEvaluateBean;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.ImagePreviewUtils;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.utils.ScreenUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class EvaluateRecyclerAdapter extends BaseRecyclerAdapter {

    public EvaluateRecyclerAdapter(Context context, ArrayList list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The viewType is passed to createItemView, which ignores it, so every row uses the same
        // layout.
        return new ViewHolder(createItemView(viewType), list);
    }

    public View createItemView(int position) {

        // The row is inflated without a parent, so the layout parameters declared on its root
        // element are not applied.
        return LayoutInflater.from(context).inflate(R.layout.item_shop_evaluate_list, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    protected class ViewHolder extends BaseViewHolder<ShopEvaluateBean> {


        @BindView(R.id.ivHeadIcon)
        SimpleDraweeView ivHeadIcon;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvEvaluateTime)
        TextView tvEvaluateTime;
        @BindView(R.id.tvEvaluateContent)
        TextView tvEvaluateContent;
        @BindView(R.id.tvCommodityName)
        TextView tvCommodityName;
        @BindView(R.id.tvOrderTime)
        TextView tvOrderTime;
        @BindView(R.id.llImageContainer)
        LinearLayout llImageContainer;
        @BindView(R.id.ivFirst)
        SimpleDraweeView ivFirst;
        @BindView(R.id.ivSecond)
        SimpleDraweeView ivSecond;
        @BindView(R.id.ivThird)
        SimpleDraweeView ivThird;
        @BindView(R.id.ivFour)
        SimpleDraweeView ivFour;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;
        /**
         * Each picture gets a quarter of the screen width in pixels; for example, a screen 1080 px
         * wide gives 270. The value is computed once per holder.
         */
        int imageWidth = ScreenUtil.Instance.getScreenWidth() / 4;
        /**
         * Passed together with the width to the image loader for every comment picture.
         */
        int imageHeight = ScreenUtil.Instance.px2dip(80);

        public ViewHolder(View convertView, List<ShopEvaluateBean> items) {
            super(convertView, items);

            // This must run before the listener below, because llImageContainer is only assigned
            // by this call.
            ButterKnife.bind(this, convertView);

            llImageContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();

                    // The bean is read from the adapter's list at click time rather than captured
                    // at bind time, so a recycled holder previews the item it currently shows.
                    ShopEvaluateBean bean = (ShopEvaluateBean) EvaluateRecyclerAdapter.this.list.get(position);
                    if (bean != null) {
                        List<ShopEvaluateBean.commentPicture> commentPictures = bean.getCommentPictures();
                        // Nothing opens when the review has no pictures.
                        if (CommonUtils.Instance.hasElement(commentPictures)) {
                            ImagePreviewUtils.preview(EvaluateRecyclerAdapter.this.context, commentPictures);
                        }
                    }
                }
            });
        }

        /**
         * Hides with INVISIBLE rather than GONE, so an unused slot keeps its space and the shown
         * pictures stay at fixed positions in the strip. setVisibility is called only when the
         * state actually changes.
         */
        private void setViewVisible(View view, boolean visible) {

            int visibility = view.getVisibility();
            if (visible) {
                if (visibility != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }

            } else {
                if (visibility != View.INVISIBLE) {
                    view.setVisibility(View.INVISIBLE);
                }

            }
        }

        private void showCommentImages(List<ShopEvaluateBean.commentPicture> commentPictures) {

            // Sizes 1 to 4 fill that many slots in order and hide the rest; for example, two
            // pictures load into ivFirst and ivSecond while ivThird and ivFour turn invisible. Any
            // other size, including 0 or more than 4, hides the whole strip with GONE.
            switch (commentPictures.size()) {
                case 1:
                    // The container may have been set to GONE when this recycled holder last
                    // showed a review without pictures, so it is made visible again here.
                    if (llImageContainer.getVisibility() != View.VISIBLE) {
                        llImageContainer.setVisibility(View.VISIBLE);
                    }

                    ImageLoaderHandler.Instance.displayImage(commentPictures.get(0).pictureUrl, ivFirst, imageWidth, imageHeight);

                    setViewVisible(ivFirst, true);
                    setViewVisible(ivSecond, false);
                    setViewVisible(ivThird, false);
                    setViewVisible(ivFour, false);

                    break;
                case 2:
                    if (llImageContainer.getVisibility() != View.VISIBLE) {
                        llImageContainer.setVisibility(View.VISIBLE);
                    }
                    ImageLoaderHandler.Instance.displayImage(commentPictures.get(0).pictureUrl, ivFirst, imageWidth, imageHeight);
                    ImageLoaderHandler.Instance.displayImage(commentPictures.get(1).pictureUrl, ivSecond, imageWidth, imageHeight);

                    setViewVisible(ivFirst, true);
                    setViewVisible(ivSecond, true);
                    setViewVisible(ivThird, false);
                    setViewVisible(ivFour, false);
                    break;
                case 3:
                    if (llImageContainer.getVisibility() != View.VISIBLE) {
                        llImageContainer.setVisibility(View.VISIBLE);
                    }
                    ImageLoaderHandler.Instance.displayImage(commentPictures.get(0).pictureUrl, ivFirst, imageWidth, imageHeight);
                    ImageLoaderHandler.Instance.displayImage(commentPictures.get(1).pictureUrl, ivSecond, imageWidth, imageHeight);
                    ImageLoaderHandler.Instance.displayImage(commentPictures.get(2).pictureUrl, ivThird, imageWidth, imageHeight);

                    setViewVisible(ivFirst, true);
                    setViewVisible(ivSecond, true);
                    setViewVisible(ivThird, true);
                    setViewVisible(ivFour, false);
                    break;
                case 4:
                    if (llImageContainer.getVisibility() != View.VISIBLE) {
                        llImageContainer.setVisibility(View.VISIBLE);
                    }
                    ImageLoaderHandler.Instance.displayImage(commentPictures.get(0).pictureUrl, ivFirst, imageWidth, imageHeight);
                    ImageLoaderHandler.Instance.displayImage(commentPictures.get(1).pictureUrl, ivSecond, imageWidth, imageHeight);
                    ImageLoaderHandler.Instance.displayImage(commentPictures.get(2).pictureUrl, ivThird, imageWidth, imageHeight);
                    ImageLoaderHandler.Instance.displayImage(commentPictures.get(3).pictureUrl, ivFour, imageWidth, imageHeight);

                    setViewVisible(ivFirst, true);
                    setViewVisible(ivSecond, true);
                    setViewVisible(ivThird, true);
                    setViewVisible(ivFour, true);

                    break;
                default:
                    if (llImageContainer.getVisibility() != View.GONE) {
                        llImageContainer.setVisibility(View.GONE);
                    }
                    break;

            }
        }

        @Override
        public void bindData(int position, ShopEvaluateBean item) {

            // The avatar uses the loader's overload that takes no target size.
            ImageLoaderHandler.Instance.displayImage(item.userPicture, ivHeadIcon);

            List<ShopEvaluateBean.commentPicture> commentPictures = item.getCommentPictures();

            // The strip's visibility is decided again on every bind, so pictures left over from a
            // previous item in a recycled holder do not stay visible.
            showCommentImages(commentPictures);


            tvUserName.setText(item.userName);
            tvOrderTime.setText("购买日期:" + NumberUtils.Instance.stempToData(item.buyTime));
            tvCommodityName.setText(item.commodityDetail);
            tvEvaluateTime.setText(NumberUtils.Instance.stempToData(item.commentTime));
            // An empty score shows five stars; otherwise the text is parsed as a float (for
            // example, "4.5" sets a rating of 4.5), and a non-numeric value makes Float.parseFloat
            // throw.
            if (!TextUtils.isEmpty(item.score)) {
                float score = Float.parseFloat(item.score);
                ratingBar.setRating(score);
            } else {
                ratingBar.setRating(5);
            }
            // Empty comment text is replaced by a placeholder message.
            if (!TextUtils.isEmpty(item.filtratedComment)) {
                tvEvaluateContent.setText(item.filtratedComment);
            } else {
                tvEvaluateContent.setText("此用户没有填写评论");
            }
        }
    }
}
