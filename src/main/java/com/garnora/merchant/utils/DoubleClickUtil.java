package com.garnora.merchant.utils;

/**
 *短时间内多次点击，使按钮只执行一次响应
 */
public class DoubleClickUtil {
    private static long lastClickTime = 0;
    /**
     * 两次点击按钮之间的点击间隔不能少于minInterval毫秒
     */
    private static long minInterval = 1000;
    private static int lastClickId = -1;

    /**
     * 不区分view: 所有不带Id的点击算作同一个view
     * @return true:无效点击 false：有效点击
     */
    public static boolean isFastClick() {
        return isFastClick(-1);
    }

    /**
     * @param viewId 点击事件发生view的Id, 因为ListView中item view可能会被重用,
     * @return true:无效点击 false：有效点击
     */
    public static boolean isFastClick(int viewId) {
        return isFastClick(viewId, minInterval);
    }

    /**
     * @param viewId 点击事件发生view的Id,因为ListView中item view可能会被重用,
     * @param miniInterval 两次有效点击的时间间隔
     * @return true:无效点击 false：有效点击
     */
    public static boolean isFastClick(int viewId, long miniInterval) {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        long timeInterval = curClickTime - lastClickTime;
        // Rejects only a repeat of the last accepted id inside the interval. A different id always
        // passes. Rejected clicks do not move lastClickTime, so the window runs from the last
        // accepted click. The state is static and shared by all callers.
        if (lastClickId == viewId && lastClickTime > 0 && timeInterval < miniInterval) {
            flag = true;
            LogUtil.Instance.v("isFastDoubleClick", "短时间内按钮多次触发");
        } else {
            lastClickTime = curClickTime;
            lastClickId = viewId;
        }
        return flag;
    }
}
