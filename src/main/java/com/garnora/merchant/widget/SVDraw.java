/*
 * SurfaceView drawn above the window with a transparent pixel format. It decodes an image file
 * into a Bitmap when given its path, and tracks the surface's current size through SurfaceHolder
 * callbacks. At construction it registers itself as the holder's callback and reads a mask colour
 * resource.
 */
package com.garnora.merchant.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garnora.merchant.R;

/**
 * 显示图片的SurfaceView
 */
public class SVDraw extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Field initialisers run after the SurfaceView constructor and before the constructor body, so
     * the holder exists when the callback is added.
     */
    protected SurfaceHolder holder = getHolder();
    private String imgPath;
    private Bitmap image;
    private int surfaceWidth;
    private int surfaceHeight;
    private final int backgroundColor;

    public SVDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder.addCallback(this); // 添加回调
        holder.setFormat(PixelFormat.TRANSPARENT); // SurfaceView背景透明
        setZOrderOnTop(true); // 更改图层  图层提前 透明的地方将显示在底下的控件
        // Read once at construction and fixed afterwards.
        backgroundColor = getResources().getColor(R.color.viewfinder_mask);
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
        // decodeFile returns null for a path it cannot decode, so image may be null after this
        // call; the decode runs on the calling thread.
        image = BitmapFactory.decodeFile(imgPath);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Keeps the size from the latest surfaceChanged, which the holder calls at least once
        // after the surface is created.
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
