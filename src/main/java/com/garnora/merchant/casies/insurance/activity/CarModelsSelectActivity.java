/*
 * Lists the car series of one brand, read from a local SQLite car-model database, and passes the
 * chosen series on to the emission-selection page. The brand comes from the "title" extra, or from
 * the saved "brandTag" entry after recreation. loadSeries queries the series for that brand and
 * fills seriesList, which backs both the list adapter and the click handler. A tap starts
 * CarEmissionsSelectActivity with request code 515. A reply to that request that carries a vehicle
 * mode is handed back to this page's caller under result code 515. The database helper is opened
 * while loading and closed in finish.
 */
package com.garnora.merchant.casies.insurance.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.db.CarModelDbHelper;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.model.insurance.CarListBean;
import com.garnora.merchant.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 车型选择页（到二级目录）
 */

public class CarModelsSelectActivity extends StateActivity{
    private ListView listView;
    /*标题*/
    private String brandTitle;
    /*系列*/
    private ArrayList<HashMap<String,String>> seriesList;
    private SimpleAdapter adapter;
    private CarModelDbHelper carDbHelper;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Saved state takes precedence over the intent, so a recreated page keeps the brand it was
        // first opened with.
        if (savedInstanceState != null){
            brandTitle = savedInstanceState.getString("brandTag");
        }else{
            Intent intent = getIntent();
            brandTitle = intent.getStringExtra("title");
        }
        seriesList = new ArrayList<>();
        carDbHelper = new CarModelDbHelper(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_spec_select;
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes seriesList directly, because the adapter is built
                // over that same list.
                if (seriesList != null && seriesList.size() > 0) {
                    /*选中的车系名称*/
                    String seriesName = seriesList.get(position).get("title");
                    // The brand and series are formatted into one string through a string
                    // resource; this vehicleMode string is what the later page hands back.
                    String carVehicleMode = getString(R.string.tv_car_spec_select_mode_result,brandTitle,seriesName);
                    Intent intent = new Intent(CarModelsSelectActivity.this, CarEmissionsSelectActivity.class);
                    // A null or empty series name is sent on as an empty string.
                    intent.putExtra("title", TextUtils.isEmpty(seriesName) ? "" : seriesName);
                    intent.putExtra("vehicleMode", carVehicleMode);
                    // Request code 515 is the one matched in onActivityResult.
                    CommonUtils.Instance.jumpToActivityForResult(CarModelsSelectActivity.this, intent, 515);
                }
            }
        });
    }

    @Override
    public String getPageTitle() {
        return "型号选择";
    }

    @Override
    protected void loadData() {
        loadSeries(brandTitle);
    }

    @Override
    public void finish() {
        // carDbHelper is assigned in initData, so the guard covers a finish that comes before it.
        if(carDbHelper != null){
            carDbHelper.close();
        }
        super.finish();
    }

    /**
     * 加载系列（二级目录）
     * @param name 目录标题
     */
    private void loadSeries(String name){
        // open has to come before getDatabase. A null database is treated as having no data and
        // gets the same empty-list message as an empty query.
        carDbHelper.open();
        SQLiteDatabase db = carDbHelper.getDatabase();
        if (db == null) {
            RelativeLayout layoutEmpty = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_list_empty, null);
            TextView tvToastContent = (TextView) layoutEmpty.findViewById(R.id.tvToastContent);
            tvToastContent.setText(getString(R.string.error_data_null));
            layoutEmpty.setVisibility(View.VISIBLE);
            listView.setEmptyView(layoutEmpty);
        }else{
            /**筛选车系*/
            String sql = "SELECT series_name FROM 'car_model' where brand_name =? group by series_name";
            /**遍历*/
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(name)});
            while (cursor.moveToNext()) {
                String title = cursor.getString(cursor.getColumnIndex("series_name"));
                HashMap<String,String> map = new HashMap<>();
                map.put("title",title);
                CarListBean carListBean = new CarListBean();
                carListBean.setName(title);
                seriesList.add(map);
            }
            cursor.close();
            // Only a non-empty result gets an adapter; otherwise the list gets the error message
            // view as its empty view.
            if(seriesList != null && seriesList.size() > 0){
                // The "title" value of each map is shown in text1 of list_item_text1.
                adapter = new SimpleAdapter(this,seriesList,R.layout.list_item_text1,new String[]{"title"},new int[]{R.id.text1});
                listView.setAdapter(adapter);
            }else{
                RelativeLayout layoutEmpty = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_list_empty, null);
                TextView tvToastContent = (TextView) layoutEmpty.findViewById(R.id.tvToastContent);
                tvToastContent.setText(getString(R.string.error_data_null));
                layoutEmpty.setVisibility(View.VISIBLE);
                listView.setEmptyView(layoutEmpty);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding runs only when resultCode is not RESULT_OK, which includes a child that
        // replies with 515 as this page does. A reply without a non-empty vehicleMode leaves this
        // page open.
        if (resultCode != RESULT_OK){
            switch (requestCode){
                case 515:/*第三级页面返回选中的车型*/
                    if(data != null && !TextUtils.isEmpty(data.getStringExtra("vehicleMode"))){
                        // The child's intent is passed on unchanged, so the caller reads the same
                        // vehicleMode extra.
                        setResult(515,data);
                        finish();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The key "brandTag" is the one initData reads back.
        outState.putString("brandTag",brandTitle);
        super.onSaveInstanceState(outState);
    }
}
