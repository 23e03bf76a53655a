/*
 * Adds a stretch effect to a ScrollView: when the content is scrolled to its top or bottom,
 * vertical drags shift the first child's layout by the finger's movement, and lifting the finger
 * animates and snaps it back. onTouchEvent feeds every event to handleTouch before normal
 * ScrollView handling. A drag keeps the last Y in lastTouchY, checks isAtScrollEdge, records the
 * child's bounds once in originalBounds, then moves the child within a ±200 px window. On release,
 * isContentMoved decides whether there is anything to restore.
 */
package com.garnora.merchant.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 自定义ScrollView
 */
public class CustomerScrollView extends ScrollView {
    /**
     * Y of the previous DOWN or MOVE event in this view's coordinates; each MOVE measures its
     * delta from it and then overwrites it.
     */
    private float lastTouchY;
    private View childView;//子View
    private Context context;
    /**
     * Empty while the child sits at its laid-out position; filled on the first edge drag and
     * emptied on release, which is what isContentMoved tests.
     */
    private Rect originalBounds = new Rect();//记录子View的原始位置

    public CustomerScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() { //取到子view
        super.onFinishInflate();
        // ScrollView holds at most one direct child, so index 0 is the whole content; with no
        // child, childView stays null and onTouchEvent skips the drag handling.
        if (getChildCount() > 0) {
            childView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (childView == null) {
            return super.onTouchEvent(e);
        } else {
            // The drag offset is applied first, and ScrollView still processes every event and
            // supplies the return value.
            handleTouch(e);
            return super.onTouchEvent(e);
        }
    }


    /**
     * 记录手指按下的位置.
     * 手指离开时View恢复初始布局.
     * 手指在拖动且滚动到顶或到底时，按偏移量移动子控件布局
     */
    private void handleTouch(MotionEvent e) { //根据手势为子view设置偏移量
        // getAction is compared without masking, so a second finger's pointer down or up matches
        // none of these cases.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: //手指按下
                lastTouchY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE: //手指拖动
                float nowY = e.getY(); //移动到那一点当前点的y值
                // A positive delta means the finger moved up. For example, lastTouchY 300 and nowY
                // 280 give 20: shift the child up 20.
                int deltaY = (int) (lastTouchY - nowY); //滚动相差值
                lastTouchY = nowY;
                // The delta is consumed even away from an edge, so lastTouchY stays current and
                // the first move at an edge does not jump.
                if (!isAtScrollEdge()) { //控件没有到顶或到底
                    break;
                }
                // Recorded once per drag, before the first shift, so release restores the pre-drag
                // layout rather than an already moved one.
                if (originalBounds.isEmpty()) { //记录子View的原始位置
                    originalBounds.set(childView.getLeft(), childView.getTop(),
                            childView.getRight(), childView.getBottom());
                }
                int top = childView.getTop() - deltaY;
                // The new top must stay strictly between -200 and 200 px; for example, top 190
                // with deltaY -20 gives 210, so the move is dropped and the child holds at 190.
                if (top < 200 && top > -200) { //监听越界范围
                    childView.layout(childView.getLeft(),
                            childView.getTop() - deltaY, //top-x
                            childView.getRight(),
                            childView.getBottom() - deltaY); //bottom-x
                }
                break;
            case MotionEvent.ACTION_UP: //手指离开
                //如果要回到初始位置
                if (isContentMoved()) {
                    //基于TranslateAnimation的向下回滚动画
                    TranslateAnimation anim = new TranslateAnimation(
                            0, 0,//水平x x
                            childView.getTop(), originalBounds.top); //垂直y y 从当前位置动画到初始位置
                    anim.setDuration(200); //设置动画执行时间
                    // startAnimation only changes drawing; the layout call that follows is what
                    // actually moves the child back.
                    childView.startAnimation(anim); //执行动画
                    //将子组件还原
                    childView.layout(originalBounds.left, originalBounds.top,
                            originalBounds.right, originalBounds.bottom);
                    // Emptying the bounds makes isContentMoved false until the next edge drag
                    // records them again.
                    originalBounds.setEmpty();
                }
                break;
        }
    }

    /**
     * 判断是否滚动到顶或者到底：scrollY==0 说明滚动到顶，
     * scrollY == childView.getMeasuredHeight()-getHeight() 说明滚动到底部
     */
    private boolean isAtScrollEdge() {
        //拿到子控件原始布局高度 - 父控件高度=滚动的总距离
        int totalHeight = childView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        // For example, a child measured at 1500 px in an 800 px view gives 700, so scrollY 0 or
        // 700 counts as an edge; a child shorter than the view gives a negative total, leaving
        // only scrollY 0.
        if (scrollY == 0 || scrollY == totalHeight) { //判断当前控件y值与总滚动距离是否相等
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断childView在手势拖动中是否发生了布局移动
     */
    private boolean isContentMoved() {
        // A non-empty rect means bounds were recorded during a drag and not yet restored;
        // Rect.isEmpty is also true for any zero-width or zero-height rect.
        if (originalBounds.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }
}
