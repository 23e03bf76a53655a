/*
 * Builds a three-level province, city and district picker. The constructor reads city.json into
 * three parallel lists: cities.get(i) holds province i's cities, and districts.get(i).get(j) holds
 * city j's districts. These go to an OptionsPickerView with linked wheels and no cycling, and the
 * chosen indexes are turned back into names for the RegionListener. show, dismiss and setTitle
 * pass straight to the picker, and release dismisses it and drops the listener.
 */
package com.garnora.merchant.business;

import android.app.Activity;

import com.bigkoo.pickerview.OptionsPickerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A province / city / district picker over the regions of the asset city.json (GBK):
 * {"cityList":[{"name":province,"city":[{"name":city,"area":[district...]}]}]}.
 */
public class RegionPicker {

    public interface RegionListener {
        void onRegionSelected(String provinceName, String cityName, String countyName);
    }

    private OptionsPickerView<String> pickerView;
    private final ArrayList<String> provinces = new ArrayList<>();
    private final ArrayList<ArrayList<String>> cities = new ArrayList<>();
    /**
     * Kept parallel to provinces and cities: every city gets an entry, empty when it has no "area"
     * array, so the indexes stay aligned.
     */
    private final ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();
    private RegionListener regionListener;

    public RegionPicker(Activity activity) {
        readRegions(activity);
        pickerView = new OptionsPickerView<>(activity);
        pickerView.setPicker(provinces, cities, districts, true);
        pickerView.setCyclic(false, false, false);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // If reading failed the lists are empty, and the size check then keeps a selection
                // from indexing into them.
                if (regionListener != null && option1 < provinces.size()) {
                    // A city without districts has an empty list, so any option3 falls outside it
                    // and the county is passed as "".
                    ArrayList<String> areas = districts.get(option1).get(option2);
                    regionListener.onRegionSelected(provinces.get(option1), cities.get(option1).get(option2),
                            option3 < areas.size() ? areas.get(option3) : "");
                }
            }
        });
    }

    private void readRegions(Activity activity) {
        try {
            InputStream in = activity.getAssets().open("city.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The bytes are decoded as GBK before parsing; another charset would garble the
            // Chinese names.
            JSONArray provinceArray = new JSONObject(out.toString("GBK")).getJSONArray("cityList");
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject province = provinceArray.getJSONObject(i);
                provinces.add(province.getString("name"));
                JSONArray cityArray = province.getJSONArray("city");
                ArrayList<String> cityNames = new ArrayList<>();
                ArrayList<ArrayList<String>> cityAreas = new ArrayList<>();
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject city = cityArray.getJSONObject(j);
                    cityNames.add(city.getString("name"));
                    ArrayList<String> areas = new ArrayList<>();
                    // optJSONArray gives null for a missing "area", which is treated as no
                    // districts. A missing "name" or "city" throws instead.
                    JSONArray areaArray = city.optJSONArray("area");
                    for (int k = 0; areaArray != null && k < areaArray.length(); k++) {
                        areas.add(areaArray.getString(k));
                    }
                    cityAreas.add(areas);
                }
                cities.add(cityNames);
                districts.add(cityAreas);
            }
        } catch (IOException | JSONException e) {
            // A read or parse error is only printed, and the constructor carries on with whatever
            // was read.
            e.printStackTrace();
        }
    }

    public void setRegionListener(RegionListener listener) {
        regionListener = listener;
    }

    public void setTitle(String title) {
        pickerView.setTitle(title);
    }

    public void show() {
        pickerView.show();
    }

    public void dismiss() {
        pickerView.dismiss();
    }

    public void release() {
        dismiss();
        regionListener = null;
    }
}
