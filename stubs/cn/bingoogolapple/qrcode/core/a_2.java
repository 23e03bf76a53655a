/*
 * Stand-in for cn.bingoogolapple.qrcode's display helper, under the name its callers use
 * (a_2.a(context, dp)): dp to pixels.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.TypedValue;

public class a_2 {

    public static int a(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
