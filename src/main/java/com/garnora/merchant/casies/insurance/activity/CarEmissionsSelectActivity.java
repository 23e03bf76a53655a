/*
 * Lists the distinct engine displacements stored for one car series in a local SQLite car-model
 * database, and returns the chosen one to the caller. The series title and the previous model text
 * come from saved state if present, otherwise from the launching intent. loadData runs one query
 * and fills the list. A click formats the model and displacement into one string and returns it
 * with result code 1 under "vehicleMode", which AddVehicleInfoActivity's onActivityResult puts
 * into its brand field. finish closes the database on every exit path that goes through it.
 */
package com.garnora.merchant.casies.insurance.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能：排量选择界面
 */
public class CarEmissionsSelectActivity extends StateActivity {
    private ListView listView;
    /**
     * Each row map holds one key, "title". The adapter and the click handler both read that key.
     */
    private ArrayList<HashMap<String, String>> modelList; //存储排量数据
    private SimpleAdapter adapter;
    private CarModelDbHelper carDbHelper;
    private String pageTitle;//型号名称
    private String vehicleMode;//上个界面型号

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_spec_select;
    }

    @Override
    public String getPageTitle() {
        return "排量选择";
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Saved state takes priority over the intent. Its keys match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) { //恢复保存的状态
            pageTitle = savedInstanceState.getString("modelTag");
            vehicleMode = savedInstanceState.getString("curVehicleMode");
        } else {
            Intent intent = getIntent();
            pageTitle = intent.getStringExtra("title");
            vehicleMode = intent.getStringExtra("vehicleMode");
        }

        modelList = new ArrayList<>();
        carDbHelper = new CarModelDbHelper(this);
    }

    @Override
    protected void initListener() {
        //车辆型号排量
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes modelList directly, so the list order must match the
                // adapter's rows.
                if (modelList != null && modelList.size() > 0) {
                    String vehicleEmissions = modelList.get(position).get("title");
                    String vehicle = getString(R.string.tv_car_spec_select_emission_result, vehicleMode, vehicleEmissions);
                    Intent intent = new Intent();
                    intent.putExtra("vehicleMode", vehicle);
                    // Result code 1 is the value AddVehicleInfoActivity checks to take this extra.
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        loadModels(pageTitle);
    }

    /**
     * 按车系加载排量数据
     */
    private void loadModels(String series) {
        // openDatabase must run before getDatabase. A null database shows the empty view instead
        // of a list.
        carDbHelper.openDatabase();
        SQLiteDatabase carDb = carDbHelper.getDatabase();
        if (carDb == null) {
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_list_empty, null);
            TextView toastViews = (TextView) layout.findViewById(R.id.tvToastContent);
            toastViews.setText(getString(R.string.error_data_null));
            layout.setVisibility(View.VISIBLE);
            listView.setEmptyView(layout);

        } else {
            // Grouping by displacement gives one row per distinct value. The series is bound as a
            // parameter. String.valueOf turns a null series into the text "null", which then
            // matches no series of that name.
            Cursor cursor = carDb.rawQuery("SELECT id,brand_name,series_name,model_displacemint FROM 'car_model' where  series_name " +
                    "=? group by model_displacemint", new String[]{String.valueOf(series)});
            while (cursor.moveToNext()) {
                String modelDisplacemint = cursor.getString(cursor.getColumnIndex("model_displacemint"));
                HashMap<String, String> resultObj = new HashMap<>();
                resultObj.put("title", modelDisplacemint);

                CarListBean modelBean = new CarListBean();
                modelBean.setName(modelDisplacemint);
                modelList.add(resultObj);
            }
            cursor.close();

            // A query with no rows shows the same empty view as a missing database.
            if (modelList != null && modelList.size() > 0) {
                adapter = new SimpleAdapter(this, modelList, R.layout.list_item_text1, new String[]{"title"}, new int[]{R.id.text1});
                listView.setAdapter(adapter);
            } else {
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_list_empty, null);
                TextView toastViews = (TextView) layout.findViewById(R.id.tvToastContent);
                toastViews.setText(getString(R.string.error_data_null));
                layout.setVisibility(View.VISIBLE);
                listView.setEmptyView(layout);
            }
        }
    }

    @Override
    public void finish() {
        // Closing here covers both picking an item and any back press that ends in finish.
        if (carDbHelper != null)
            carDbHelper.closeDatabase();

        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys are the ones initData reads back when the activity is recreated.
        outState.putString("modelTag", pageTitle);//型号名称
        outState.putString("curVehicleMode", vehicleMode);//上个界面型号
        super.onSaveInstanceState(outState);
    }
}
