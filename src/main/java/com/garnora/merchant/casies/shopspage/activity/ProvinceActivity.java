/*
 * Shows a single-choice list of province names and returns the chosen one to the caller. initData
 * reads the bundled "city.json" asset, decoding it as GBK, and keeps the "name" of each entry in
 * "cityList" in pNames. The nested city and area arrays are walked during parsing but are not
 * stored. Tapping a row records its position, and the back button finishes the activity with
 * result code 0, adding the "checked_province" extra only when a valid row was chosen.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceActivity extends BaseActivity {

    //返回按钮
    private ImageView backImageView;
    private ListView cityListView;
    //选中的下标
    private int selectedIndex = -1;
    //选中的名字
    private String selectedName = null;
    /**
     * The adapter wraps this same list, so its order matches the list positions that selectedIndex
     * refers to.
     */
    ArrayList<String> pNames = new ArrayList<String>();
    /**
     * Holds the parsed asset only between loading and parsing. parseCityList sets it to null
     * afterwards so the document can be freed.
     */
    private JSONObject cityJson;

    @Override
    protected void initData(Bundle savedInstanceState) {

        loadCityJson();
        parseCityList();
    }

    /**
     * 加载城市数据json
     */
    private String loadCityJson() {

        try {
            // Reads in 1024-byte chunks until read returns -1, then decodes the whole file at once
            // as GBK, so a multi-byte character split across two chunks is still decoded
            // correctly.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream inputStream = getAssets().open("city.json");
            byte[] buffer = new byte[1024];
            int count;

            while ((count = inputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            inputStream.close();

            cityJson = new JSONObject(bytes.toString("GBK"));

        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析城市列表json
     */
    private void parseCityList() {

        try {
            JSONArray cityArray = cityJson.getJSONArray("cityList");

            ArrayList<String> cNames;
            ArrayList<ArrayList<String>> arrayLists;
            ArrayList<String> aNames;

            for (int i = 0; i < cityArray.length(); i++) {

                // Each entry is expected to have "name" and a "city" array. A missing key throws,
                // and that stops parsing of all later entries.
                JSONObject provinceObj = cityArray.getJSONObject(i);
                String name = provinceObj.getString("name");

                cNames = new ArrayList<>();
                arrayLists = new ArrayList<>();
                JSONArray cityArray2 = provinceObj.getJSONArray("city");

                for(int j=0;j<cityArray2.length();j++){
                    JSONObject cityObj = cityArray2.getJSONObject(j);
                    cNames.add(cityObj.getString("name"));

                    aNames = new ArrayList<>();

                    JSONArray areaArray = cityObj.getJSONArray("area");
                    for(int k=0;k<areaArray.length();k++){
                        String area = areaArray.getString(k);
                        aNames.add(area);
                    }

                    arrayLists.add(aNames);
                }

                pNames.add(name);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs whether or not parsing succeeded, so the JSON is released in both cases.
        cityJson = null;
    }

    @Override
    protected void initView() {

        backImageView = (ImageView) findViewById(R.id.backImg);
        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setText("城市列表");
        cityListView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void initListener() {
        // Single-choice mode lets the list show the checked row. selectedIndex keeps that same
        // position for the result.
        cityListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        cityListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, pNames));
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
            }
        });
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // 未选中时不带省份返回
                if (selectedIndex >= 0 && selectedIndex < pNames.size()) {
                    intent.putExtra("checked_province", pNames.get(selectedIndex));
                }
                setResult(0, intent);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_or_province;
    }
}
