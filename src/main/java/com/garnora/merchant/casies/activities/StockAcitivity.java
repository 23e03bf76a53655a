/*
 * Shows a stock screen with four tab labels, a red underline that marks the chosen tab, and an
 * icon that opens an edit popup under itself. initView looks up the views, initListener sends
 * their clicks to onClick, and initData sizes the underline. onClick then closes the screen, moves
 * the underline or shows the popup. The underline's width and position both come from the display
 * width split into four equal slots.
 */
package com.garnora.merchant.casies.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.utils.PopupHelper;

public class StockAcitivity extends BaseActivity implements View.OnClickListener {

    private TextView backText;

    private TextView tabFirst, tabSecond, tabThird, tabFourth;
    private TextView redLine;
    private ImageView stockListIcon;


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads redLine, which initView assigns, so this must run after initView.
        initRedLine();
    }

    @Override
    protected void initView() {
        backText = (TextView) findViewById(R.id.tv_back);
        tabFirst = (TextView) findViewById(R.id.tv_first);
        tabSecond = (TextView) findViewById(R.id.tv_second);
        tabThird = (TextView) findViewById(R.id.tv_third);
        tabFourth = (TextView) findViewById(R.id.tv_fouth);
        redLine = (TextView) findViewById(R.id.tv_redline);
        stockListIcon = (ImageView) findViewById(R.id.iv_stock_list);
    }

    @Override
    protected void initListener() {
        backText.setOnClickListener(this);
        tabFirst.setOnClickListener(this);
        tabSecond.setOnClickListener(this);
        tabThird.setOnClickListener(this);
        tabFourth.setOnClickListener(this);
        stockListIcon.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock;
    }

    @Override
    public void onClick(View v) {
        // Tab labels pass their 1-based slot to moveRedLine, the back label finishes the activity,
        // and the list icon opens the popup; any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_first:
                moveRedLine(1);
                break;
            case R.id.tv_second:
                moveRedLine(2);
                break;
            case R.id.tv_third:
                moveRedLine(3);
                break;
            case R.id.tv_fouth:
                moveRedLine(4);
                break;

            case R.id.iv_stock_list:
                showEditLayout();
                break;
        }
    }


    private void showEditLayout() {
        // A fresh popup view is inflated on every tap and anchored below the list icon.
        View popView = View.inflate(this, R.layout.layout_stock_edit, null);
        PopupHelper.createPopup(popView, "wrap");
        PopupHelper.showAsDropDown(stockListIcon);
    }

    // 将红线移动到第 position 个标签下方（屏幕宽度四等分）
    private void moveRedLine(int position) {
        // Display width in pixels split into four slots: 1080 px gives 270, so tab 3 gets a left
        // margin of 540 and tab 4 one of 810.
        int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        width = width / 4;
        // The new params replace whatever redLine had, so its horizontal place comes only from
        // leftMargin; a position outside 1 to 4 leaves the margin at 0, under the first tab.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        switch (position) {
            case 1:
                layoutParams.leftMargin = 0;
                break;
            case 2:
                layoutParams.leftMargin = width;
                break;
            case 3:
                layoutParams.leftMargin = width * 2;
                break;
            case 4:
                layoutParams.leftMargin = width * 3;
                break;
        }
        redLine.setLayoutParams(layoutParams);
    }

    private void initRedLine() {
        int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // The width equals one tab slot, so the line spans only its tab; integer division drops
        // the remainder (1081 px gives 270). The height is a fixed 5 pixels.
        redLine.setWidth(width / 4);
        redLine.setHeight(5);
    }
}
