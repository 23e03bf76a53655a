/*
 * Shop home page: a menu of rows that each open a settings or account screen, plus a version check
 * and a logout. initView looks up the rows, initData shows the version name, and initListener
 * sends every row's click to onClick, which chooses the target by view id. The version check is an
 * asynchronous HTTP GET whose JSON answer is parsed on the callback thread and handed to
 * updateHandler to show a toast. Logout asks for confirmation, wipes the stored login fields and
 * token, opens LoginActivity and finishes the current activity. An optional dataLoader is called
 * when set while visible and each time the page becomes visible.
 */
package com.garnora.merchant.casies.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseFragment;
import com.garnora.merchant.casies.activities.AdressAcitity;
import com.garnora.merchant.casies.activities.QrCodeActivity;
import com.garnora.merchant.casies.homepage.activity.LoginActivity;
import com.garnora.merchant.casies.password.ModifyLoginPwdActivity;
import com.garnora.merchant.casies.shopspage.activity.AboutActivity;
import com.garnora.merchant.casies.shopspage.activity.EmployeeManagerActivity;
import com.garnora.merchant.casies.shopspage.activity.EvaluateAcitivity;
import com.garnora.merchant.casies.shopspage.activity.MyBankCardActivity;
import com.garnora.merchant.casies.shopspage.activity.PackageActivity;
import com.garnora.merchant.casies.shopspage.activity.ShopInfoActivity;
import com.garnora.merchant.casies.shopspage.activity.WithdrawalsActivity;
import com.garnora.merchant.dataaccess.preference.CachePreference;
import com.garnora.merchant.service.callback.ScrollListener;
import com.garnora.merchant.utils.AppManager;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.DialogUtil;
import com.garnora.merchant.utils.OKHttpUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.ToastHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 商铺主页
 */
public class ShopsFragment extends BaseFragment implements View.OnClickListener {
    //商铺信息
    private RelativeLayout shopInfoLayout;
    //评价
    private RelativeLayout evaluateLayout;
    /**
     * Tapping this row starts the version check rather than opening a screen.
     */
    private RelativeLayout versionLayout;
    //银行卡绑定
    private RelativeLayout bankLayout;
    //钱包
    private RelativeLayout walletLayout;
    //注销
    private TextView exitText;
    private RelativeLayout addressLayout;
    //结算
    private RelativeLayout packageLayout;
    //关于
    private RelativeLayout aboutLayout;
    private RelativeLayout qrCodeLayout;
    private TextView versionText;
    /**
     * Optional loader set from outside; it is only invoked here, with no view and false as its
     * arguments.
     */
    private ScrollListener<RecyclerView> dataLoader;
    private RelativeLayout modifyPwdLayout;
    private RelativeLayout employeeLayout;

    @Override
    protected void initView() {
        shopInfoLayout = (RelativeLayout) getView().findViewById(R.id.rl_shop_info);
        evaluateLayout = (RelativeLayout) getView().findViewById(R.id.rl_evalute);
        versionLayout = (RelativeLayout) getView().findViewById(R.id.versionRlt);
        addressLayout = (RelativeLayout) getView().findViewById(R.id.rl_address);
        packageLayout = (RelativeLayout) getView().findViewById(R.id.rl_package);
        modifyPwdLayout = (RelativeLayout) getView().findViewById(R.id.rl_modify_pwd);
        bankLayout = (RelativeLayout) getView().findViewById(R.id.rl_my_bank);
        qrCodeLayout = (RelativeLayout) getView().findViewById(R.id.rl_erweima);
        aboutLayout = (RelativeLayout) getView().findViewById(R.id.rl_about);
        exitText = (TextView) getView().findViewById(R.id.tv_exit);
        versionText = (TextView) getView().findViewById(R.id.tvVersionName);
        walletLayout = (RelativeLayout) getView().findViewById(R.id.rl_wallet);
        employeeLayout = (RelativeLayout) getView().findViewById(R.id.rl_employee);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //版本号
        String versionName = AppManager.getInstance().getVersionName();
        // initData uses versionText, so it relies on initView having run first; a version name of
        // "1.2.0" is shown as "v1.2.0".
        versionText.setText(String.format("v%s", versionName));
    }

    /**
     * If the page is already visible the loader runs at once; otherwise it runs on the next
     * setUserVisibleHint(true).
     */
    public void setDataLoader(ScrollListener<RecyclerView> dataLoader){
        this.dataLoader = dataLoader;
        if(this.dataLoader != null && getUserVisibleHint()) {
            this.dataLoader.loadData(null, false);
        }
    }
    @Override
    protected void initListener() {
        evaluateLayout.setOnClickListener(this);
        shopInfoLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        exitText.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        packageLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        modifyPwdLayout.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        employeeLayout.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_shops;
    }

    @Override
    public void onClick(View v) {
        // Some rows start their screen directly and others go through CommonUtils.jumpToActivity;
        // ids not listed are ignored.
        switch (v.getId()) {
            case R.id.rl_shop_info:
                startActivity(new Intent(getActivity(), ShopInfoActivity.class));
                break;
            case R.id.rl_employee:
                CommonUtils.Instance.jumpToActivity(getActivity(), EmployeeManagerActivity.class);
                break;
            case R.id.rl_evalute:
                startActivity(new Intent(getActivity(),EvaluateAcitivity.class));
                break;
            // The wallet row opens PackageActivity, while the row held in packageLayout opens
            // WithdrawalsActivity.
            case R.id.rl_wallet:
                CommonUtils.Instance.jumpToActivity(getActivity(),PackageActivity.class);
                break;
            case R.id.rl_address:
                CommonUtils.Instance.jumpToActivity(getActivity(),AdressAcitity.class);
                break;
            case R.id.versionRlt:
                checkVersion();
                break;
            case R.id.rl_package:
                CommonUtils.Instance.jumpToActivity(getActivity(), WithdrawalsActivity.class);
                break;
            case R.id.rl_my_bank:
                CommonUtils.Instance.jumpToActivity(getActivity(), MyBankCardActivity.class);
                break;
            case R.id.rl_modify_pwd:
                CommonUtils.Instance.jumpToActivity(getActivity(), ModifyLoginPwdActivity.class);
                break;
            case R.id.rl_erweima:
                CommonUtils.Instance.jumpToActivity(getActivity(), QrCodeActivity.class);
                break;
            case R.id.rl_about:
                CommonUtils.Instance.jumpToActivity(getActivity(), AboutActivity.class);
                break;
            case R.id.tv_exit:
                confirmLogout();
                break;

        }
    }
    /**
     * Turns the version result into a toast: message 0 means an update is needed and message 1
     * means the app is current.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastHelper.showLong(getActivity(), "您的当前版本需进行更新，请进入应用宝或360市场下载最新版");
                    break;
                case 1:
                    ToastHelper.showLong(getActivity(), "您的当前版本即最新版本，无需进行更新");
                    break;
                default:
                    break;
            }
        }
    };

    private void checkVersion() {
        // The request is asynchronous, and a network failure produces no message to the user.
        OKHttpUtil.Instance.enqueueGet("http://mp.example/backend/vendor/erp/api/versions/b", new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in a string before the status code
                // is checked; only status 200 is parsed.
                String json = response.body().string();
                Log.e("JSON", json);
                if (response.code() == 200) {
                    // The parse runs on the HTTP callback thread, so its result reaches the user
                    // through updateHandler rather than a direct toast.
                    handleVersionResponse(json);
                } else {
                    Log.e("错误", "Json参数错误");
                }
            }
        });

    }

    private void handleVersionResponse(String json) {
        Log.e("接口数据", json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject object = jsonObject.getJSONObject("data");
            // needUpdate 0 sends message 1 (up to date); any other value, for example 1, sends
            // message 0 (update needed). A missing "data" object or "needUpdate" field throws
            // inside the try, and no toast appears.
            if (object.getInt("needUpdate") == 0) {
                updateHandler.sendEmptyMessage(1);
                Log.e("提示", "无需更新");
            } else {
                updateHandler.sendEmptyMessage(0);
                Log.e("提示", "需更新");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void confirmLogout() {
        //退出登录提示
        DialogUtil.showWarningDialog(getActivity(), getString(R.string.dialog_title_default),
                getString(R.string.logout_message), getString(R.string.dialog_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored login data is wiped before the login screen opens, and the
                        // current activity is finished, so the shop page is not left behind it.
                        clearLoginInfo();

                        CommonUtils.Instance.jumpToActivity(getActivity(), LoginActivity.class);
                        getActivity().finish();
                    }
                }, getString(R.string.dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
    }

    private void clearLoginInfo() {
        // The login flag is set to false and the account and session fields are overwritten with
        // empty strings. The pay password keys are removed outright, and the cached user token is
        // set to null.
        SharedPreferenceUtil.Instance.put("is_login", false);
        SharedPreferenceUtil.Instance.put("expire", "");
        SharedPreferenceUtil.Instance.put("phoneNumber", "");
        SharedPreferenceUtil.Instance.put("password", "");
        SharedPreferenceUtil.Instance.put("token", "");
        SharedPreferenceUtil.Instance.put("uuid", "");
        SharedPreferenceUtil.Instance.put("actId", "");
        SharedPreferenceUtil.Instance.put("invite_code", "");

        //清除支付密码
        SharedPreferenceUtil.Instance.remove("payPassword");
        SharedPreferenceUtil.Instance.remove("isSetPayPassword");

        CachePreference.Instance.saveUserToken(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs the external loader each time the page becomes visible, once one has been set.
        if(dataLoader != null && isVisibleToUser) {
            dataLoader.loadData(null, false);
        }
    }
}
