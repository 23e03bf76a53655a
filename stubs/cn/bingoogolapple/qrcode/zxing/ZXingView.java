/*
 * Stand-in for cn.bingoogolapple.qrcode.zxing.ZXingView (the zxing-backed scanner view), which no
 * registry serves: decodes the pictures handed to it with zxing core.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String decode(Bitmap picture) {
        return cn.bingoogolapple.qrcode.zxing.a.a(picture);
    }
}
