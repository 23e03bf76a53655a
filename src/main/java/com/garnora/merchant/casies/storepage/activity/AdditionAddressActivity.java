/*
 * Form screen that creates or edits one delivery address, validates it, merges it into the user's
 * address list, uploads the whole list, then hands the saved address back to the caller as the
 * activity result. initData restores state and loads the province/city/area tables from the
 * city.json asset. It also loads the cached address list, fetching it from the server when no
 * cache exists, and initExtras fills the form and the picker. saveAddress validates the fields,
 * mergeAddress builds the new list and uploadAddresses sends it. The upload callbacks reach the UI
 * only through AdditionHandler, which sets the result and finishes. statusType and position decide
 * whether the address is appended or replaces an entry.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseToolBarActivity;
import com.garnora.merchant.dataaccess.preference.AddressDefaultPreference;
import com.garnora.merchant.model.AddressBean;
import com.garnora.merchant.model.wechat.ModelAddress;
import com.garnora.merchant.model.wechat.ModelUserInfo;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.StringUtils;
import com.garnora.merchant.widget.CustomToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdditionAddressActivity extends BaseToolBarActivity implements View.OnClickListener {

    private static final String TAG = AdditionAddressActivity.class.getSimpleName();

    private RelativeLayout rootLayout;

    private ImageView leftIcon;

    private TextView titleView;

    private EditText userNameEdit;

    private EditText mobileEdit;

    private EditText addressEdit;

    private Button saveButton;

    private CheckedTextView defaultCheck;

    private TextView cityText;

    // 详细地址的最小长度
    private int minAddressLength = 10;

    /**
     * 769, the default when no extra is given, makes mergeAddress append the new address and
     * titles the page as adding; any other value makes it replace the entry at position.
     */
    private int statusType;

    /**
     * Index in addressList that an edit overwrites; it is also returned to the caller in the
     * result intent.
     */
    private int position;

    /**
     * Parsed asset content, kept only from readCityFile until parseCityList finishes, then set to
     * null.
     */
    private JSONObject cityJson;

    private OptionsPickerView<String> pickerView;

    /**
     * provinces, cities and areas are parallel: cities.get(i) lists the cities of
     * provinces.get(i), and areas.get(i).get(j) the areas of that city, matching the three picker
     * columns.
     */
    private ArrayList<String> provinces = new ArrayList<>();

    private ArrayList<ArrayList<String>> cities = new ArrayList<>();

    private ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();

    /**
     * Base list for every merge; comes from the local preference cache or from the user-info
     * request.
     */
    private List<AddressBean> addressList;

    /**
     * Set once addressList holds a cache or server result; while it is false saveAddress refuses
     * to merge and retries the load instead.
     */
    private boolean addressListLoaded;

    /**
     * Address shown in the form; replaced by the newly built bean in saveAddress and returned to
     * the caller on both success and server failure.
     */
    private AddressBean currentAddress;

    /**
     * Created when the activity is constructed, so its messages are handled on that thread and the
     * UI calls in handleMessage run there.
     */
    private AdditionHandler handler = new AdditionHandler(this);

    /**
     * Holds the activity only weakly so a pending message does not keep a closed screen alive;
     * messages arriving after destruction are dropped.
     */
    private static class AdditionHandler extends Handler{

        private WeakReference<AdditionAddressActivity> activityRef;

        public AdditionHandler(AdditionAddressActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AdditionAddressActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()){
                return;
            }
            Intent intent = new Intent();
            // AdressAcitity adds or replaces the returned address by these two.
            intent.putExtra("type_address", activity.statusType);
            intent.putExtra("position", activity.position);
            // Only 275 and 272 set the result (code 1) and finish; 279 and 263 only show a toast
            // and leave the form open for another try; 278 swaps in the list carried by msg.obj.
            switch (msg.what){
                case 278:
                    activity.addressList = (List<AddressBean>) msg.obj;
                    break;
                case 275:
                    intent.putExtra("shop_address",(AddressBean)msg.obj);
                    activity.setResult(1,intent);
                    activity.finish();
                    break;

                case 279:
                    CustomToast.Instance.showToast(activity.getString(
                            R.string.toast_send_address_error), 1000);
                    break;
                case 263:
                    CustomToast.Instance.showToast(activity.getString(R.string.error_network), 1000);
                    break;
                case 272:
                    CustomToast.Instance.showToast(String.valueOf(msg.obj), 1000);
                    // On a server failure the toast shows the server message and the address built
                    // in saveAddress is still returned as the result.
                    intent.putExtra("shop_address", activity.currentAddress);
                    activity.setResult(1, intent);
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    /**
     * Restored state takes precedence over the launch intent; both paths default to 769 and 0, and
     * the saved keys are those written in onSaveInstanceState.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent;
        if (savedInstanceState != null){
            statusType = savedInstanceState.getInt("statusType", 769);
            position = savedInstanceState.getInt("position", 0);
            currentAddress = (AddressBean) savedInstanceState.getSerializable("addressBean");
        }else {
            intent = getIntent();
            statusType = intent.getIntExtra("type_address", 769);
            position = intent.getIntExtra("position", 0);
            currentAddress = (AddressBean) intent.getSerializableExtra("shop_address");
        }

        // readCityFile must run first because parseCityList reads cityJson and then clears it.
        readCityFile();
        parseCityList();

        // Created here so initListeners and fillCityPicker can configure it later.
        pickerView = new OptionsPickerView<>(this);

        // A null cache triggers a server load; until it returns, addressList is an empty list and
        // addressListLoaded stays false.
        addressList = AddressDefaultPreference.Instance.getUserAddressList();
        if (addressList == null){
            addressList = new ArrayList<>();
            loadUserAddresses();
        }else {
            addressListLoaded = true;
        }
    }

    @Override
    protected void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rootViewGroup);
        leftIcon = (ImageView) findViewById(R.id.ivLeft);
        titleView = (TextView) findViewById(R.id.tvTitle);
        saveButton = (Button) findViewById(R.id.btnSave);
        userNameEdit = (EditText) findViewById(R.id.editUserName);
        mobileEdit = (EditText) findViewById(R.id.editUserMobile);
        addressEdit = (EditText) findViewById(R.id.editUserAddress);
        defaultCheck = (CheckedTextView) findViewById(R.id.cTvDefault);
        cityText = (TextView) findViewById(R.id.tvSelectCity);

    }

    @Override
    protected void initListeners() {
        leftIcon.setOnClickListener(this);
        titleView.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // Builds the label by concatenating the three selected names with no separator; e.g.
        // options (0, 1, 2) give provinces[0] + cities[0][1] + areas[0][1][2]. saveAddress later
        // stores this text as the area.
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                StringBuilder sb = new StringBuilder();
                sb.append(provinces.get(option1)).append(cities.get(option1).get(option2))
                        .append(areas.get(option1).get(option2).get(option3));
                cityText.setText(sb.toString());
            }
        });
        cityText.setOnClickListener(this);
        // CheckedTextView does not toggle itself on click, so the checked state is flipped here;
        // saveAddress reads it as the default flag.
        defaultCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckedTextView ctv = (CheckedTextView) v;
                ctv.setChecked(!ctv.isChecked());
            }
        });
    }

    @Override
    protected void initExtras() {
        titleView.setText(statusType == 769 ? getString(R.string.tv_address_info_page_add)
                : getString(R.string.tv_address_info_page_edit));

        // Fields are filled only when an address was passed in or restored; otherwise the layout's
        // own texts stay, including the city placeholder that saveAddress checks for.
        if (currentAddress != null){
            userNameEdit.setText(currentAddress.getUserName());
            mobileEdit.setText(currentAddress.getUserMobile());
            cityText.setText(currentAddress.getUserArea());
            addressEdit.setText(currentAddress.getUserFullAddress());
            defaultCheck.setChecked(currentAddress.isDefault());
        }
        // Needs the lists filled by parseCityList in initData.
        fillCityPicker();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_right_out);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btnSave:
                saveAddress();
                break;
            case R.id.tvSelectCity:
                hideKeyboard();
                pickerView.d();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys must match those read in initData; currentAddress is saved so a rebuilt screen
        // keeps the last address built in saveAddress.
        outState.putInt("statusType", statusType);
        outState.putInt("position", position);
        outState.putSerializable("addressBean", currentAddress);
        super.onSaveInstanceState(outState);
    }

    /**
     * 处理添加/编辑地址
     * @param mergedAddressList 合并后的地址列表
     */
    private void uploadAddresses(final List<AddressBean> mergedAddressList){
        // On a response that carries an address, the default address in the preference is replaced
        // only when the new address is marked default, the merged list replaces the cached list,
        // and currentAddress is posted with 275 so the handler returns it. A null address posts
        // 279 and changes nothing locally.
        CommonHandler.Instance.updateUserAddress(mergedAddressList,
                new ResultCallback<ModelAddress>() {
            @Override
            public void onSuccess(ModelAddress data) {
                // 返回的收货地址为空
                if (data.getAddress() == null){
                    handler.sendEmptyMessage(279);
                    return;
                }
                // 更新默认地址
                if (currentAddress.isDefault()){
                    AddressDefaultPreference.Instance.setAddressDefault(currentAddress);
                }
                // 更新本地地址列表
                AddressDefaultPreference.Instance.updateUserAddressList(mergedAddressList);
                // 回传当前地址
                Log.e(TAG, String.format("Add Address %s, addressBean= %s", data.toString(),
                        currentAddress.toString()));
                Message msg = handler.obtainMessage();
                msg.what = 275;
                msg.obj = currentAddress;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(int code, int errorType, String message) {
                // The server message travels in msg.obj and is shown by the handler before it
                // finishes.
                Message msg = handler.obtainMessage();
                msg.what = 272;
                msg.obj = message;
                msg.sendToTarget();
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(263);
            }
        });

    }

    /**
     * 合并新增/编辑地址,重新计算地址列表
     * @return 处理后的地址列表
     */
    private List<AddressBean> mergeAddress(boolean isDefault, AddressBean newAddress){
        // Works on a copy of addressList, so the in-memory list is left as it was.
        List<AddressBean> addressBeanList = new ArrayList<>(addressList);
        // 如果设置为默认地址，需要处理已存在的默认地址
        for (int i = 0; i < addressBeanList.size() ; i++) {
            AddressBean bean = addressBeanList.get(i);
            // When the new address is default, every existing default is cleared first. E.g.
            // [A(default), B] plus a new default C with statusType 769 gives [A, B, C] with only C
            // default; an edit at position 1 gives [A, C].
            if (bean.isDefault() & isDefault){
                bean.setDefault(false);
                addressBeanList.set(i,bean);
            }
        }
        // 设置新的地址
        if (statusType == 769){
            addressBeanList.add(newAddress);
        }else {
            // position must be a valid index of the list, otherwise set throws
            // IndexOutOfBoundsException.
            addressBeanList.set(position, newAddress);
        }

        return addressBeanList;
    }


    /**
     * Writes addressList directly from the callback, not through the handler. A null or empty
     * server list becomes an empty list and still counts as loaded, while a null data object
     * leaves the flag false.
     */
    private void loadUserAddresses(){
        CommonHandler.Instance.getUserInfo(new ResultCallback<ModelUserInfo>() {
            @Override
            public void onSuccess(ModelUserInfo data) {
                if (data != null){
                    addressList = data.getAddress();
                    // 首次请求为空处理
                    if (addressList == null || addressList.size() <= 0){
                        addressList = new ArrayList<>();
                    }
                    addressListLoaded = true;
                }
            }

            // Failures are silent: addressListLoaded stays false, so the next save reports a
            // network error and calls this again.
            @Override
            public void onFailure(int code, int errorType, String message) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    /**
     * Checks run in a fixed order and only the first failing one shows its toast: name, mobile
     * present, mobile format, city chosen, detail present, detail length against minAddressLength,
     * list loaded.
     */
    private void saveAddress(){
        hideKeyboard();
        String userName = userNameEdit.getText().toString().trim();
        String userMobile = mobileEdit.getText().toString().trim();
        String userAddress = addressEdit.getText().toString().trim();
        String userArea = cityText.getText().toString().trim();

        if (userName.isEmpty()){
            CustomToast.Instance.showDefaultToast(R.string.toast_user_name_null);
        }else if (userMobile.isEmpty()){
            CustomToast.Instance.showDefaultToast(R.string.toast_user_mobile_null);
        }else if (!CommonUtils.Instance.isMobileNo(userMobile)){
            CustomToast.Instance.showDefaultToast(R.string.toast_user_mobile_error);
        } else if (userArea.equals(getString(R.string.tv_address_info_page_select_cities))){
            CustomToast.Instance.showDefaultToast(R.string.toast_user_city_error);
        }else if (userAddress.isEmpty()){
            CustomToast.Instance.showDefaultToast(R.string.toast_user_address_error);
        }else if ((StringUtils.getLength(userAddress) < minAddressLength)){
            CustomToast.Instance.showDefaultToast(R.string.toast_user_address__error);
        }else if (!addressListLoaded){
            CustomToast.Instance.showDefaultToast(R.string.error_network);
            loadUserAddresses();
        }else {
            // The combined area-plus-detail string is built only for the log line; the bean stores
            // area and detail separately.
            StringBuffer buffer = new StringBuffer();
            buffer.append(userArea).append(userAddress);
            Log.e(TAG, String.format("userName=%s,userMobile=%s,userAddress=%s,isDefault=%b",
                    userName, userMobile, buffer.toString(), defaultCheck.isChecked()));

            AddressBean addressBean = new AddressBean();
            addressBean.setUserName(userName);
            addressBean.setUserMobile(userMobile);
            addressBean.setUserArea(userArea);
            addressBean.setUserFullAddress(userAddress);
            addressBean.setDefault(defaultCheck.isChecked());
            // Stored before the upload because both the success and the failure paths return
            // currentAddress.
            this.currentAddress = addressBean;

            uploadAddresses(mergeAddress(defaultCheck.isChecked(),addressBean));
        }

    }

    /**
     * 读取assets目录下的city.json配置文件
     */
    private void readCityFile(){
        // Copies the asset in 1024-byte chunks into memory and decodes the bytes as GBK before
        // parsing; on an I/O or JSON error the stack trace is printed and cityJson is left unset.
        try {
            AssetManager am = getAssets();
            InputStream is = am.open("city.json");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) != -1){
                bos.write(buffer, 0, read);
            }
            is.close();
            cityJson = new JSONObject(bos.toString("GBK"));
        } catch (IOException |JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析JSON数据
     * 省级数据 	---	provinces
     * 市级数据 	---	ArrayList<ArrayList<String>>
     * 县级数据 	---	ArrayList<ArrayList<ArrayList<String>>>
     */
    private void parseCityList(){
            // Expects an object with a cityList array, where each entry has a name and a city
            // array, and each city has a name and an area array of strings. A province is appended
            // only after all its cities are read, so on a JSON error the three lists stay aligned
            // and hold the provinces finished before the error.
            try {
                JSONArray proArray = cityJson.getJSONArray("cityList");
                for (int i = 0; i < proArray.length(); i++) {
                    JSONObject proObject = proArray.getJSONObject(i);
                    String provinceName = proObject.getString("name");
                    ArrayList<String> cityList = new ArrayList<>();
                    ArrayList<ArrayList<String>> areaList = new ArrayList<>();
                    JSONArray city = proObject.getJSONArray("city");
                    for (int j = 0; j < city.length(); j++) {
                        JSONObject cityObject = city.getJSONObject(j);
                        cityList.add(cityObject.getString("name"));
                        ArrayList<String> cityAreas = new ArrayList<>();
                        JSONArray area = cityObject.getJSONArray("area");
                        for (int k = 0; k < area.length(); k++) {
                            cityAreas.add(area.getString(k));
                        }
                        areaList.add(cityAreas);
                    }
                    provinces.add(provinceName);
                    cities.add(cityList);
                    areas.add(areaList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        // Released because only the three lists are used afterwards.
        cityJson = null;
    }

    private void fillCityPicker(){
        pickerView.a(getString(R.string.tvSelectCity));
        pickerView.setPicker(provinces, cities, areas, true);
        // Columns do not wrap around, and the picker starts on the first province, city and area.
        pickerView.setCyclic(false, false, false);
        pickerView.setSelectOptions(0, 0, 0);
    }

    /**
     * Uses the root layout's window token, so it works whichever field has focus.
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootLayout.getWindowToken(),0);
    }
}
