/*
 * Lets the merchant choose one of four service categories and opens ChooseServiceListActivity with
 * the chosen type code. The radio group listener keeps serviceType and typeVersion in step with
 * the checked button, and the confirm text passes only serviceType on, as the checked_type extra,
 * before this screen finishes.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.utils.SharedPreferenceUtil;

/**
 * 选择服务类型
 */

public class ChooseServiceTypeActivity extends BaseActivity implements View.OnClickListener {
    private TextView rightTv;

    private RadioGroup typeGroup;

    /**
     * Defaults match the wash button: initView checks it before initListener attaches the
     * listener, so no change callback sets these fields for the initial selection.
     */
    private String serviceType = "1";
    private String typeVersion = (String) SharedPreferenceUtil.Instance.get("type_wash_version", "");

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        TextView title = (TextView) findViewById(R.id.titleTv);
        title.setText("选择服务类别");

        rightTv = (TextView) findViewById(R.id.rightTv);
        rightTv.setText("确定");

        typeGroup = (RadioGroup) findViewById(R.id.radioGroup);
        typeGroup.check(R.id.btnWash);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.backImg).setOnClickListener(this);
        rightTv.setOnClickListener(this);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button maps to a type code from 1 to 4 and reads that category's version
                // string from shared preferences, with an empty default.
                switch (checkedId) {
                    case R.id.btnWash:
                        serviceType = "1";
                        typeVersion = (String) SharedPreferenceUtil.Instance.get("type_wash_version", "");
                        break;

                    case R.id.btnMaintain:
                        serviceType = "2";
                        typeVersion = (String) SharedPreferenceUtil.Instance.get("type_maintain_version", "");
                        break;

                    case R.id.btnBeauty:
                        serviceType = "3";
                        typeVersion = (String) SharedPreferenceUtil.Instance.get("type_beatuty_version", "");
                        break;

                    case R.id.btnRepair:
                        serviceType = "4";
                        typeVersion = (String) SharedPreferenceUtil.Instance.get("type_repair_version", "");
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_service_type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;

            case R.id.rightTv:
                Intent intent = new Intent(this, ChooseServiceListActivity.class);
                intent.putExtra("checked_type", serviceType);
                startActivity(intent);
                // Finishing here removes the type screen, so leaving the list screen does not
                // return to it.
                finish();
                break;
        }
    }
}
