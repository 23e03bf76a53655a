/*
 * Stand-in for cn.bingoogolapple.qrcode.zxing.ZXingView (the zxing-backed scanner view), which no
 * registry serves: the scanner view of QRCodeView, with no camera here.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
