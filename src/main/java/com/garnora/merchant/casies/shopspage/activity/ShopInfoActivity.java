/*
 * Loads and displays the current store's details. loadShopInfo posts a JSON request built from the
 * stored token and actId. Its callback parses a successful response into shopInfo and sends
 * message 1 to handler; every failure path sends message 0. The handler hides the loading layout,
 * then either fills the label/value rows and image and enables the edit button, or shows a toast
 * and finishes. The edit button opens StoreInfoEditActivity for a result with the parsed ShopInfo,
 * and a RESULT_OK return triggers a fresh load.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.model.wechat.homefragment.ShopInfo;
import com.garnora.merchant.model.wechat.request.BaseRequest;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.utils.AppManager;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.OKHttpUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.WeiXinJsonUtils;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.ShopInfoTwoText;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * @des 商店信息页面
 */
public class ShopInfoActivity extends BaseActivity implements View.OnClickListener {
    private ShopInfoTwoText shopNameView;
    private ShopInfoTwoText shopTimeView;
    private ShopInfoTwoText shopAddressView;
    private ShopInfoTwoText shopChargeView;

    private TextView setButton;
    private RelativeLayout shopIconLayout;
    private ImageView backImage;
    private SimpleDraweeView shopImageView;
    private TextView iconTitleView;
    private ShopInfo shopInfo;
    private String shopImageUrl;
    private View loadingLayout;

    /**
     * Created during field initialization, so it is bound to the looper of the thread that
     * constructs the activity; the HTTP callback reaches the views only through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading layout is hidden for every message, before the code is checked.
            loadingLayout.setVisibility(View.GONE);
            switch (msg.what) {
                case 0:
                    //网络错误
                    CustomToast.Instance.showDefaultToast(R.string.internet_exception);
                    // Any failure (transport, a non-200 status or an unsuccessful JSON result)
                    // ends the screen after the toast.
                    setButton.setEnabled(false);
                    finish();
                    break;
                case 1:
                    //请求门店信息成功
                    ShopInfo result = (ShopInfo) msg.obj;
                    showShopInfo(result);
                    // The image URL comes from store_pic and is kept in shopImageUrl after the
                    // rows are filled.
                    shopImageUrl = result.getStore_pic();
                    ImageLoaderHandler.Instance.displayImage(shopImageUrl, shopImageView);
                    // The edit button is enabled only here, so it can be tapped only after
                    // shopInfo has been assigned by parseShopInfo.
                    setButton.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * 加载门店信息
     */
    private void loadShopInfo() {
        loadingLayout.setVisibility(View.VISIBLE);
        String actId = (String) SharedPreferenceUtil.Instance.get("actId", "");
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setToken(token);
        baseRequest.setFun("storeinfodetai_act");
        baseRequest.setAct_id(actId);
        // The request body is the Gson serialization of BaseRequest, carrying the token, the fun
        // name and act_id.
        String param = new Gson().toJson(baseRequest);
        OKHttpUtil.Instance.enqueuePostJson("https://api.shop-backend.example/api/weixin/1jia2_online/storeinfo.php", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failed call is cancelled, and message 0 closes the screen.
                call.cancel();
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only HTTP 200 with a body that WeiXinJsonUtils judges successful is parsed;
                // every other response sends message 0.
                if (response.code() == 200) {
                    //服务器链接成功
                    String result = response.body().string();
                    Log.e("result", "onResponse: " + result);
                    if (WeiXinJsonUtils.Instance.isSucessJson(result)) {
                        //解析json数据
                        parseShopInfo(result);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    private void showShopInfo(ShopInfo result) {
        iconTitleView.setText("店铺图标");
        shopNameView.getmTvLeft().setText("店铺名称");
        shopNameView.getmTvRight().setText(result.getStore_name());
        shopTimeView.getmTvLeft().setText("营业时间");
        // The hours are shown joined by a dash; for example, "09:00" and "21:00" give
        // "09:00-21:00".
        shopTimeView.getmTvRight().setText(result.getHours_begin() + "-" + result.getHours_end());
        shopAddressView.getmTvLeft().setText("店铺地址");
        shopAddressView.getmTvRight().setText(result.getAddress());
        shopChargeView.getmTvLeft().setText("店主姓名");
        shopChargeView.getmTvRight().setText(result.getLinkman());
    }

    /**
     * Replaces shopInfo with a fresh object and fills it field by field from the "data" object. A
     * missing key throws at that getString call, so the later fields stay unset.
     */
    private void parseShopInfo(String json) {
        shopInfo = new ShopInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject shopObject = jsonObject.getJSONObject("data");
            shopInfo.setStore_name(shopObject.getString("store_name"));
            shopInfo.setHours_begin(shopObject.getString("hours_begin"));
            shopInfo.setHours_end(shopObject.getString("hours_end"));
            shopInfo.setAddress(shopObject.getString("address"));
            shopInfo.setLinkman(shopObject.getString("linkman"));
            shopInfo.setStore_pic(shopObject.getString("store_pic"));
            shopInfo.setLat(shopObject.getString("lat"));
            shopInfo.setLng(shopObject.getString("lng"));
            shopInfo.setCity(shopObject.getString("city"));
            Log.e("地址", shopObject.getString("store_pic"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Message 1 is sent even when parsing threw, so the screen can show a partly filled or
        // empty ShopInfo.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = shopInfo;
        handler.sendMessage(msg);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadShopInfo();
    }

    @Override
    protected void initView() {
        shopNameView = (ShopInfoTwoText) findViewById(R.id.shop_name);
        shopTimeView = (ShopInfoTwoText) findViewById(R.id.shop_time);
        shopAddressView = (ShopInfoTwoText) findViewById(R.id.shop_adress);
        shopChargeView = (ShopInfoTwoText) findViewById(R.id.shop_charge);
        shopIconLayout = (RelativeLayout) findViewById(R.id.rl_shop_icon);
        iconTitleView = (TextView) findViewById(R.id.tvStoreIcon);
        backImage = (ImageView) findViewById(R.id.tv_back);
        shopImageView = (SimpleDraweeView) findViewById(R.id.iv_shop_image);
        setButton = (TextView) findViewById(R.id.tv_set);
        loadingLayout = findViewById(R.id.rl_loading);
        setButton.setEnabled(false);
    }

    @Override
    protected void initListener() {
        backImage.setOnClickListener(this);
        setButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reloads the store info, whatever the requestCode.
        if (resultCode == RESULT_OK) {
            loadShopInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                AppManager.getInstance().finishCurrentActivity();
                break;
            case R.id.tv_set:
                //跳到门店信息编辑页面
                Intent intent = new Intent(this, StoreInfoEditActivity.class);
                // shopInfo is the object parsed by the last load and is passed under
                // "storeInfoBean", the key the edit screens read.
                intent.putExtra("storeInfoBean", shopInfo);
                // The request code 100 is not checked when the result comes back.
                CommonUtils.Instance.jumpToActivityForResult(this, intent, 100);
                break;
        }
    }
}
