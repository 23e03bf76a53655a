/*
 * Shows the user's saved addresses in a list and keeps that list in step with the address editor.
 * initData first takes the list stored by AddressDefaultPreference. When that is null, it starts
 * with an empty list and fetches the user info, which onUserInfoLoaded applies on the main thread.
 * Tapping the add label opens AdditionAddressActivity with request code 513 and type 769.
 * onActivityResult then reads the returned address and either appends it through the adapter or
 * replaces an entry through saveAddressToList, which also writes the whole list back to the
 * preference store.
 */
package com.garnora.merchant.casies.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.adapter.AddressAdapter;
import com.garnora.merchant.casies.storepage.activity.AdditionAddressActivity;
import com.garnora.merchant.dataaccess.preference.AddressDefaultPreference;
import com.garnora.merchant.model.AddressBean;
import com.garnora.merchant.model.wechat.ModelUserInfo;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class AdressAcitity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = AdressAcitity.class.getSimpleName();

    private TextView addAddressTv;
    private ListView listView;
    private AddressAdapter adapter;
    private ImageView backImg;
    private TextView titleTv;

    /**
     * Starts as an empty list so the field is never null before initData or onUserInfoLoaded
     * replaces it.
     */
    private List<AddressBean> addressList = new ArrayList<>();

    private ArrayList<AddressBean> sampleAddresses;



    /**
     * 保存地址信息到列表
     */
    private List<AddressBean> saveAddressToList(int type, int position, boolean isDefault, AddressBean addressBean) {

        // Works on the field list in place and returns that same list. Type 769 appends
        // addressBean; any other type replaces the entry at position, which must lie in 0..size-1
        // or List.set throws IndexOutOfBoundsException.
        List<AddressBean> addressList = this.addressList;

        // When the incoming address is default, every existing default is cleared first, so after
        // the add or replace only the new entry carries the flag; when it is not default, the loop
        // changes nothing.
        for (int i = 0; i < addressList.size(); i++) {

            final AddressBean bean = addressList.get(i);
            if (bean.isDefault() & isDefault) {

                bean.setDefault(false);
                addressList.set(i, bean);
            }
        }

        if (type == 769) {

            addressList.add(addressBean);

        } else {

            addressList.set(position, addressBean);
        }

        // Persists the full changed list through AddressDefaultPreference, the same store initData
        // reads first.
        AddressDefaultPreference.Instance.updateUserAddressList(addressList);

        return addressList;
    }

    private void loadUserAddresses() {

        // Failure and network-error callbacks do nothing, so the list stays the empty one that
        // initData set.
        CommonHandler.Instance.getUserInfo(new ResultCallback<ModelUserInfo>() {

            @Override
            public void onSuccess(final ModelUserInfo data) {

                // Answers arrive on a network thread; the list is changed on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onUserInfoLoaded(data);
                    }
                });
            }

            @Override
            public void onFailure(int errorType, int errorCode, String errorMessage) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    private void onUserInfoLoaded(ModelUserInfo modelUserInfo) {

        // A null answer leaves both the list and the adapter untouched; a null or empty address
        // list becomes a new empty list, so the adapter never receives null.
        if (modelUserInfo != null) {

            addressList = modelUserInfo.getAddress();

            if (addressList == null || addressList.size() <= 0) {

                addressList = new ArrayList<>();
            }

            adapter.setAddresses(addressList);
            // setAddresses copies the answer into the adapter's list, the one list kept here.
            addressList = adapter.getAddresses();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds four entries numbered 0 to 3. In integer division, i / 3 == 1 holds only for i = 3
     * (0/3, 1/3 and 2/3 are all 0), so just the last entry is marked default.
     */
    private void createSampleAddresses(String key) {

        sampleAddresses = new ArrayList<AddressBean>();

        for (int i = 0; i < 4; i++) {

            final AddressBean bean = new AddressBean();

            bean.setUserName(String.format("测试用户%d", i));
            bean.setUserMobile(String.format("1380000000%d", i));
            bean.setUserArea(String.format("示例市示例区%d", i));
            bean.setUserStreet(String.format("示例路%d号", i));
            bean.setUserFullAddress(String.format("示例小区%d号8楼", i));
            bean.setDefault(i / 3 == 1);
            sampleAddresses.add(bean);
        }


    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Uses titleTv and listView, so initViews must have run before this.
        titleTv.setText(getString(R.string.title));
        createSampleAddresses(Constants.ADDRESS_KEY);

        // A stored list, even an empty one, is used as is; only a null result triggers the server
        // fetch.
        addressList = AddressDefaultPreference.Instance.getUserAddressList();
        if(addressList == null) {

            addressList = new ArrayList<>();
            loadUserAddresses();
        }

        // The adapter is created once and reused on any later call.
        // It shows the field list itself, so additions and saveAddressToList change one list.
        if (null == adapter) {

            adapter = new AddressAdapter(AdressAcitity.this, addressList);
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        addAddressTv = (TextView) findViewById(R.id.tv_add_address);
        titleTv = (TextView) findViewById(R.id.titleTv);
        backImg = (ImageView) findViewById(R.id.backImg);
    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
        addAddressTv.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adress;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {


        } else {

            // 513 matches the request code that onClick passes when it opens the editor.
            if (requestCode == 513 && data != null) {

                if (data != null) {

                    AddressBean addressBean = (AddressBean) data.getSerializableExtra("shop_address");
                    // A missing type defaults to 769, the append case, and a missing position
                    // defaults to 0; type 770 replaces the entry at position.
                    int addressType = data.getIntExtra("type_address", 769);
                    int position = data.getIntExtra("position", 0);

                    if (addressType == 770) {

                        // The list saved is the adapter's own, so it only needs redrawing.
                        saveAddressToList(addressType, position, addressBean.isDefault(), addressBean);
                        adapter.notifyDataSetChanged();

                    } else {

                        if (null != addressBean) {

                            Log.e(TAG, String.format("Add Address = %s", addressBean.toString()));
                            // New addresses go through the adapter's addAddress rather than
                            // saveAddressToList, so this branch makes no updateUserAddressList
                            // call itself.
                            adapter.addAddress(addressBean);

                        }

                    }

                } else {
                    Log.e(TAG, "change address result empty");
                }

            }
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_address:

                final Intent intent = new Intent(this, AdditionAddressActivity.class);

                // The result's type_address later chooses between append (769) and replace (770)
                // in onActivityResult.
                intent.putExtra("type_address", 769);
                CommonUtils.Instance.jumpToActivityForResult(this, intent, 513);
                overridePendingTransition(R.anim.slide_right_in, android.R.anim.fade_out);
                break;

            case R.id.backImg:

                this.finish();
                break;
            default:
                break;
        }
    }
}
