/*
 * Stand-in for cn.bingoogolapple.qrcode.core.QRCodeView (a camera QR scanner view), which no
 * registry serves. There is no camera here: a scan comes from the text handed to the view
 * (scanText) while it spots, and reaches the delegate. The members carry the callers'
 * names: c() start the camera, d() stop it, e() show the scan frame, f() hide it, g() stop
 * spotting, h() start spotting, i() / j() light off / on, k() release; delegates a and a_2 are
 * told a(result) (null when nothing was recognised), delegate a also a() and delegate a_2 c_()
 * when the camera cannot open.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface a {
        void a(String result);

        void a();
    }

    public interface a_2 {
        void a(String result);

        void c_();
    }

    private a delegate;
    private a_2 delegate2;
    private boolean cameraOn;
    private boolean spotting;
    private boolean frameShown;
    private boolean lightOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(a delegate) {
        this.delegate = delegate;
    }

    public void setDelegate(a_2 delegate) {
        this.delegate2 = delegate;
    }

    /**
     * Only sets a flag: no camera opens, so results come only through scanText, whereas the
     * library's view opens the device camera and decodes its preview frames.
     */
    public void c() {
        cameraOn = true;
    }

    public void d() {
        cameraOn = false;
        spotting = false;
    }

    public void e() {
        frameShown = true;
    }

    public void f() {
        frameShown = false;
    }

    public void g() {
        spotting = false;
    }

    public void h() {
        spotting = true;
    }

    public void i() {
        lightOn = false;
    }

    public void j() {
        lightOn = true;
    }

    public void k() {
        d();
        delegate = null;
        delegate2 = null;
    }

    public boolean isSpotting() {
        return cameraOn && spotting;
    }

    /** A scan of a code whose text is given. Spotting stops, as after a camera scan. */
    public void scanText(String text) {
        if (!isSpotting()) {
            return;
        }
        spotting = false;
        if (delegate != null) {
            delegate.a(text);
        }
        if (delegate2 != null) {
            delegate2.a(text);
        }
    }
}
