/*
 * Lists the distinct car brands from a local SQLite car-model database in an indexable sticky list
 * and forwards the chosen brand to CarModelsSelectActivity. initData opens the database, and
 * loadData attaches the adapter and posts message 0 with a 200 ms delay. The handler then calls
 * loadBrands, which reads the brands and closes the cursor and database. When the model page
 * returns result code 515 with a non-empty "vehicleMode", that same intent is passed up with
 * RESULT_FIRST_USER and this page finishes.
 */
package com.garnora.merchant.casies.insurance.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.casies.insurance.adapter.BrandAdapter;
import com.garnora.merchant.db.CarModelDbHelper;
import com.garnora.merchant.model.insurance.CarListBean;
import com.garnora.merchant.utils.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablelistview.IndexableStickyListView;
import me.yokeyword.indexablelistview.b;
import me.yokeyword.indexablelistview.c;

/**
 * 汽车品牌选择 Activity
 */
public class VehicleBrandSelectActivity extends StateActivity {
    private CarModelDbHelper carDbHelper;
    private IndexableStickyListView indexableListView;
    private BrandAdapter brandAdapter;
    private List<CarListBean> brandList = new ArrayList<CarListBean>();
    /**
     * Holds the activity only through a WeakReference, so a pending delayed message does not keep
     * a closed activity in memory.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    private static class ActivityHandler extends Handler {
        private WeakReference<VehicleBrandSelectActivity> activityRef;

        public ActivityHandler(VehicleBrandSelectActivity activity) {
            activityRef = new WeakReference<VehicleBrandSelectActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VehicleBrandSelectActivity activity = activityRef.get();
            // If the activity has already been collected, the message is dropped and nothing
            // loads.
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        activity.loadBrands();
                        break;
                }
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        brandAdapter = new BrandAdapter(this);
        // openDatabase must run before loadBrands; if getDatabase later returns null, loadBrands
        // does nothing.
        carDbHelper = new CarModelDbHelper(this);
        //打开数据库
        carDbHelper.openDatabase();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_mode_select;
    }

    @Override
    protected void initViews() {
        indexableListView = (IndexableStickyListView) findViewById(R.id.listView);
    }

    @Override
    protected void setListeners() {
        indexableListView.setOnItemContentClickListener(new IndexableStickyListView.b() {
            @Override
            public void a(View v, b entity) {
                CarListBean carListBean = (CarListBean) entity;
                if (carListBean != null) {
                    String name = carListBean.getName();
                    Intent intent = new Intent(VehicleBrandSelectActivity.this, CarModelsSelectActivity.class);
                    // A null or empty brand name is sent as an empty title.
                    intent.putExtra("title", TextUtils.isEmpty(name) ? "" : name);
                    // Request code 515 is passed here, but onActivityResult tests the result code,
                    // not the request code.
                    CommonUtils.Instance.jumpToActivityForResult(
                            VehicleBrandSelectActivity.this, intent, 515);
                }
            }
        });
    }

    @Override
    public String getPageTitle() {
        return "品牌选择";
    }

    @Override
    protected void loadData() {
        indexableListView.setAdapter(brandAdapter);
        // Loading runs on the main thread 200 ms later, after loadData has returned, and only once
        // the adapter is attached.
        handler.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK and every result code other than 515 skip the handling below and only reach
        // the superclass.
        if (resultCode != RESULT_OK) {
            // 车型页面以结果码 515 返回所选车型
            if (resultCode == 515) {
                if (data != null) {
                    String vehicleMode = data.getStringExtra("vehicleMode");
                    if (!TextUtils.isEmpty(vehicleMode)) {
                        // Forwards the model page's intent unchanged, so the caller receives
                        // "vehicleMode" under RESULT_FIRST_USER.
                        setResult(RESULT_FIRST_USER, data);
                        finish();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载车型品牌
     */
    public void loadBrands() {
        SQLiteDatabase db = carDbHelper.getDatabase();

        if (db != null) {
            // DISTINCT yields one row per brand name; with no ORDER BY, rows come back in whatever
            // order SQLite returns them.
            String sql = "SELECT DISTINCT brand_name FROM car_model";
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                String brandName = cursor.getString(cursor.getColumnIndex("brand_name"));
                CarListBean bean = new CarListBean();
                bean.setName(brandName);
                // Brands are appended to brandList without clearing it first.
                brandList.add(bean);
            }
            // If the query returns no rows, the list view and adapter are left as they were.
            if (brandList != null && brandList.size() > 0) {
                // Passes the brands to the list view's a method with an empty c array, then
                // notifies the adapter to redraw.
                indexableListView.a(brandList, new c[0]);
                brandAdapter.notifyDataSetChanged();
            }
            cursor.close();
            // Both the database and the helper are closed after one load, so another query would
            // need openDatabase to be called again.
            db.close();

            if (carDbHelper != null) {
                carDbHelper.closeDatabase();
            }
        }
    }
}
