/*
 * Shows the user-review screen: it supplies activity_comment as its layout, sets the title text
 * and clears the right-hand label, with no data loading or listeners.
 */
package com.garnora.merchant.casies.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;

public class CommentActivity extends BaseActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {

        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setText("用户评价");

        TextView rightTv = (TextView) findViewById(R.id.rightTv);
        rightTv.setText("");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

}
