/*
 * Title bar built from layout_my_top_bar, with a left area, a centre title and icon, and a right
 * area. init, run by the one- and two-argument constructors, looks up the inner views, applies
 * texts, drawables, colours and sizes read from the MyTopBar XML attributes, and forwards taps on
 * the left area to a LeftClickListener. setCentreText sets the title for one of four numbered
 * screens and hides the bar, and setmTvLeftText replaces the left text after construction.
 */
package com.garnora.merchant.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;

public class MyTopBar extends LinearLayout {

    /**
     * Holds the value View.inflate returns when given this as root, which is the bar itself, so
     * hiding rootView hides the whole bar.
     */
    private View rootView;
    private RelativeLayout leftLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private TextView titleText;
    private RelativeLayout rightLayout;
    private ImageView rightIcon;
    private TextView rightText;
    private ImageView centreIcon;   // 自定义特殊图片
    private LeftClickListener clickListener;


    public MyTopBar(Context context) {
        this(context, null);
    }

    public MyTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyTopBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    private void init(Context context, AttributeSet set) {
        rootView = View.inflate(context, R.layout.layout_my_top_bar, this);
        leftLayout = (RelativeLayout) rootView.findViewById(R.id.rl_left);
        leftIcon = (ImageView) rootView.findViewById(R.id.iv_left);
        leftText = (TextView) rootView.findViewById(R.id.tv_left);
        centreIcon = (ImageView) rootView.findViewById(R.id.iv_centre);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        rightLayout = (RelativeLayout) rootView.findViewById(R.id.rl_right);
        rightIcon = (ImageView) rootView.findViewById(R.id.iv_right);
        rightText = (TextView) rootView.findViewById(R.id.tv_right);

        TypedArray array = context.obtainStyledAttributes(set, R.styleable.MyTopBar);

        // 获得xml定义的属性
        String mTvLeft = array.getString(0);
        // Attributes are read by their position in R.styleable.MyTopBar; an unset string or
        // drawable comes back null, which clears that text or image when it is applied below.
        String mTvTitle = array.getString(4);
        String mTvRight = array.getString(7);
        Drawable mDrLeft = array.getDrawable(3);
        Drawable mDrRight = array.getDrawable(10);
        Drawable mDrCentre = array.getDrawable(13);

        // Without the attribute, each text keeps the colour given in the layout.
        int mTvLeftColor = array.getColor(1, leftText.getCurrentTextColor());
        int mTvRightColor = array.getColor(8, rightText.getCurrentTextColor());
        int mTvTitleColor = array.getColor(6, titleText.getCurrentTextColor());

        // getDimension returns pixels with a default of 14sp, and setTextSize is given the value
        // in pixels.
        float defSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        // For example, at a scaled density of 3 the 14sp default is 42 px.
        float mTvTitleSize = array.getDimension(5, defSize);
        float mTvLeftSize = array.getDimension(2, defSize);
        float mTvRightSize = array.getDimension(9, defSize);

        // 设置属性
        leftIcon.setImageDrawable(mDrLeft);
        leftText.setText(mTvLeft);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTvLeftSize);
        leftText.setTextColor(mTvLeftColor);

        titleText.setText(mTvTitle);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTvTitleSize);
        titleText.setTextColor(mTvTitleColor);

        // The centre icon has no text, colour or size attributes; only its drawable is set.
        centreIcon.setImageDrawable(mDrCentre);

        rightIcon.setImageDrawable(mDrRight);
        rightText.setText(mTvRight);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTvRightSize);
        rightText.setTextColor(mTvRightColor);

        // Taps on the left area do nothing until setClickListener has been called.
        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onLeftClick();
            }
        });

    }

    /**
     * Each handled state sets the title, and the bar ends up hidden in all four; states 0, 2 and 3
     * also hide the right icon, state 1 leaves it as it is, and any other value changes nothing.
     */
    public void setCentreText(int state) {
        switch (state) {
            case 0: // 首页
                rootView.setVisibility(GONE); // 不显示
                titleText.setText("首页");
                rightIcon.setVisibility(GONE); // 右上没有图标
                break;
            case 1: // 订单列表
                rootView.setVisibility(VISIBLE);
                titleText.setText("订单列表");
                rootView.setVisibility(GONE);
                break;
            case 2: // 在线商城
                rootView.setVisibility(GONE); // 不显示
                titleText.setText("在线商城");
                rightIcon.setVisibility(GONE); // 右上没有图标
                break;
            case 3: // 店铺管理
                rootView.setVisibility(GONE); // 不显示
                titleText.setText("店铺管理");
                rightIcon.setVisibility(GONE); // 右上没有图标
                break;
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and passing null stops
     * forwarding.
     */
    public void setClickListener(LeftClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Replaces the left text read from XML; the size and colour set in init stay as they are.
     */
    public void setmTvLeftText(String string) {
        leftText.setText(string);
    }

    /**
     * 左侧按钮回调接口，在需要要点击左侧按钮，要调用setClickListener（）方法
     */
    public interface LeftClickListener {
        /**
         * Called once per tap on the left area while a listener is registered.
         */
        public void onLeftClick();
    }
}
