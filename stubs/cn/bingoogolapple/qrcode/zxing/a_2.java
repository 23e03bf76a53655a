/*
 * Stand-in for cn.bingoogolapple.qrcode's QR decoder under the other name its callers use
 * (a_2.a(path)): the same decoder as a.
 */
package cn.bingoogolapple.qrcode.zxing;

public class a_2 extends a {
}
