/*
 * Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout, which no registry serves. Wraps
 * its content (the child given in the layout): pulling the content down at its top past a
 * threshold and letting go starts a refresh, pulling it up at its end starts a load-more; each
 * calls its listener, and finishRefresh / finishLoadmore end them. autoRefresh starts a refresh
 * without a pull. A layout given no header gets one from the default header creator.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreater defaultHeaderCreater;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean pureScrollMode;
    private boolean loadmoreWhenContentNotFull;
    private boolean refreshing;
    private boolean loading;

    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pullDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        defaultHeaderCreater = creater;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is taken, and it becomes the content; the library also accepts a
        // header and a footer declared as children around the content, which this stub would treat
        // as the content and as ordinary views.
        if (getChildCount() > 0) {
            content = getChildAt(0);
            content.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        if (header == null && defaultHeaderCreater != null) {
            setRefreshHeader(defaultHeaderCreater.createRefreshHeader(getContext(), this));
        }
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(header.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        addView(footer.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return this;
    }

    /** colors[0]: the background of the header and the footer. */
    public SmartRefreshLayout setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            if (header != null) {
                header.getView().setBackgroundColor(colors[0]);
            }
            if (footer != null) {
                footer.getView().setBackgroundColor(colors[0]);
            }
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    /** Pure scroll mode: the content only bounces; nothing refreshes or loads. */
    public SmartRefreshLayout setEnablePureScrollMode(boolean enable) {
        pureScrollMode = enable;
        return this;
    }

    /*
     * The pull's effects (bounce, the content moving with the header or footer, scrolling on after
     * a load) are not drawn by this stand-in: these four setters change nothing.
     */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enable) {
        return this;
    }

    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        return this;
    }

    public SmartRefreshLayout setEnableFooterTranslationContent(boolean enable) {
        return this;
    }

    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enable) {
        return this;
    }

    /** Lets a pull up load more when the content is too short to scroll. */
    public SmartRefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        loadmoreWhenContentNotFull = enable;
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean autoRefresh() {
        if (!canRefresh()) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
        if (header != null) {
            header.onFinished();
            setHeight(header.getView(), 0);
        }
    }

    @Override
    public void finishLoadmore() {
        loading = false;
        if (footer != null) {
            footer.onFinished();
            setHeight(footer.getView(), 0);
        }
    }

    public void finishRefresh(int delayed) {
        postDelayed(this::finishRefresh, delayed);
    }

    public void finishLoadmore(int delayed) {
        postDelayed(this::finishLoadmore, delayed);
    }

    private boolean canRefresh() {
        return enableRefresh && !pureScrollMode && !refreshing && !loading;
    }

    private boolean canLoadmore() {
        boolean scrollable = content != null
                && (content.canScrollVertically(1) || content.canScrollVertically(-1));
        return enableLoadmore && !pureScrollMode && !refreshing && !loading
                && (scrollable || loadmoreWhenContentNotFull);
    }

    private void startRefresh() {
        refreshing = true;
        if (header != null) {
            header.onStarted();
            setHeight(header.getView(), triggerDistance);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        loading = true;
        if (footer != null) {
            footer.onStarted();
            setHeight(footer.getView(), triggerDistance);
        }
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    private void detectPull(float dy) {
        if (pullDirection != 0 || content == null) {
            return;
        }
        if (dy > touchSlop && canRefresh() && !content.canScrollVertically(-1)) {
            pullDirection = 1;
        } else if (-dy > touchSlop && canLoadmore() && !content.canScrollVertically(1)) {
            pullDirection = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pullDirection = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            detectPull(event.getY() - downY);
        }
        return pullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                detectPull(event.getY() - downY);
                if (pullDirection != 0) {
                    int offset = (int) Math.abs(event.getY() - downY) / 2;
                    RefreshHeader shown = pullDirection > 0 ? header : footer;
                    if (shown != null) {
                        setHeight(shown.getView(), offset);
                        shown.onPulling(offset >= triggerDistance);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = pullDirection;
                pullDirection = 0;
                if (direction == 0) {
                    return false;
                }
                boolean start = event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(event.getY() - downY) / 2 >= triggerDistance;
                if (direction > 0) {
                    if (start) {
                        startRefresh();
                    } else {
                        finishRefresh();
                    }
                } else {
                    if (start) {
                        startLoadmore();
                    } else {
                        finishLoadmore();
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
