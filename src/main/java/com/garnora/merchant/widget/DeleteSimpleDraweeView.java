/*
 * A FrameLayout that shows one image file in a SimpleDraweeView, with a delete control over it.
 * setImageFile shows both views and stores the file's Uri as the image view's tag; for null it
 * clears the image and tag and hides the delete control. getTag is overridden to return that Uri,
 * so callers can read the current image from the frame itself. Tapping delete hides both views and
 * calls the DismissListener but leaves the tag as it was.
 */
package com.garnora.merchant.widget;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garnora.merchant.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class DeleteSimpleDraweeView extends FrameLayout {

    SimpleDraweeView imageView;
    View deleteView;

    View rootView;

    public DeleteSimpleDraweeView(@NonNull Context context) {
        this(context, null);
    }

    public DeleteSimpleDraweeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DeleteSimpleDraweeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this frame itself, and the layout's views become
        // its children.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_delete_simple_drawee_view, this, true);
        imageView = (SimpleDraweeView) rootView.findViewById(R.id.ivSimpleDraweeView);
        deleteView = rootView.findViewById(R.id.deleteView);
        deleteView.setOnClickListener(deleteClickListener);
    }

    public void setImageFile(File file) {
        if (file != null) {
            imageView.setImageURI(Uri.fromFile(file));
            // The Uri is also kept as a tag so that getTag can give it back without asking the
            // drawee view.
            imageView.setTag(Uri.fromFile(file));
            if (imageView.getVisibility() != View.VISIBLE) {
                imageView.setVisibility(VISIBLE);
            }
            if (deleteView.getVisibility() != View.VISIBLE) {
                deleteView.setVisibility(VISIBLE);
            }
        } else {
            // A null file clears the image and hides the delete control, but leaves the image
            // view's visibility as it was.
            imageView.setImageURI("");
            imageView.setTag(null);
            deleteView.setVisibility(GONE);
        }
    }

    @Override
    public Object getTag() {
        // Guards the time before initView assigns imageView, so null is returned instead of
        // throwing.
        return imageView != null ? imageView.getTag() : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }


    OnClickListener deleteClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only visibility changes here. The tag still holds the old Uri, so getTag keeps
            // returning it after a delete.
            deleteView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    };

    DismissListener dismissListener;

    public void setDissmissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Click listeners set on the frame go to the image view, so taps on the delete control do
        // not trigger them.
        imageView.setOnClickListener(listener);
    }

    /**
     * Shows or hides both child views together and leaves the image and its tag untouched.
     */
    public void setSimpleDraweeViewVisiable(boolean visiable) {
        if (visiable) {
            imageView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
        }
    }


    public interface DismissListener {
        void onDismiss();
    }
}
