/*
 * Drives the merchant profile page: shop name and round avatar from shared preferences, balance
 * figures, bank-card status and the app version, plus taps that open the matching screens.
 * loadStoreInfo is the one reload path; initViews, refreshData and onResume all call it. Each call
 * sends a balance request, and that request's callback fills the account texts from preferences.
 * Views are bound in bindViews and unbound in onDestroyView, so a callback arriving after that
 * finds null fields. Logout asks for confirmation, then closes the tracked activities and opens
 * the login screen.
 */
package com.garnora.merchant.casies.homepage.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseFragment;
import com.garnora.merchant.business.BalanceManager;
import com.garnora.merchant.business.BankCardManager;
import com.garnora.merchant.casies.activities.QrCodeActivity;
import com.garnora.merchant.casies.homepage.activity.LoginActivity;
import com.garnora.merchant.casies.password.PasswordActivity;
import com.garnora.merchant.casies.shopspage.activity.AboutActivity;
import com.garnora.merchant.casies.shopspage.activity.EvaluateAcitivity;
import com.garnora.merchant.casies.shopspage.activity.ShopInfoActivity;
import com.garnora.merchant.casies.storepage.activity.AddressManagerActivity;
import com.garnora.merchant.casies.wallet.activity.CouponActivity;
import com.garnora.merchant.casies.wallet.activity.MyBankCardActivity;
import com.garnora.merchant.casies.wallet.activity.RechargeActivity;
import com.garnora.merchant.casies.wallet.activity.TurnoverActivity;
import com.garnora.merchant.casies.wallet.activity.WalletActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.BalanceModel;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.service.refresh.RecyclerRefresher;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.ActivityStack;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.DialogUtil;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ShopsFragmentNew extends BaseFragment {


    @BindView(R.id.tvDevelopEnv)
    TextView mTvDevelopEnv;
    @BindView(R.id.ivIcon)
    SimpleDraweeView mIvIcon;
    @BindView(R.id.tvShopName)
    TextView mTvShopName;
    @BindView(R.id.tvAccountBlance)
    TextView mTvAccountBlance;
    @BindView(R.id.tvBalanceShare)
    TextView mTvBalanceShare;
    @BindView(R.id.tvTurnBalance)
    TextView mTvTurnBalance;
    @BindView(R.id.tvBalance)
    TextView mTvBalance;
    @BindView(R.id.tvRecharge)
    TextView mTvRecharge;
    @BindView(R.id.tvIntegral)
    TextView mTvIntegral;
    @BindView(R.id.tvBankCard)
    TextView mTvBankCard;
    @BindView(R.id.tvBankCardStatus)
    TextView mTvBankCardStatus;
    @BindView(R.id.tvAddress)
    TextView mTvAddress;
    @BindView(R.id.tvModifyPwd)
    TextView mTvModifyPwd;
    @BindView(R.id.tvShopInfo)
    TextView mTvShopInfo;
    @BindView(R.id.tvEvaluate)
    TextView mTvEvaluate;
    @BindView(R.id.tvRecommend)
    TextView mTvRecommend;
    @BindView(R.id.tvVersinoName)
    TextView mTvVersinoName;
    @BindView(R.id.tv_exit)
    TextView mTvExit;
    Unbinder unbinder;

    /**
     * Created on the first balance load and reused on every later one.
     */
    BalanceManager balanceManager;
    private RecyclerRefresher<RecyclerView> recyclerRefresher;

    public ShopsFragmentNew() {
        // Required empty public constructor
    }

    private void loadStoreAvatar(String AvatarUrl) {
        // setRoundAsCircle draws the avatar as a circle, so the corner radius has no visible
        // effect. The border is white and 1 pixel wide.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(5);
        roundingParams.setBorder(getResources().getColor(R.color.white), 1f);
        roundingParams.setRoundAsCircle(true);
        mIvIcon.getHierarchy().setRoundingParams(roundingParams);
        ImageLoaderHandler.Instance.displayImage(AvatarUrl, mIvIcon);
    }


    private void loadStoreInfo() {
        // Both values default to an empty string, so until they are stored the name shows blank
        // and the avatar is given an empty URL.
        String shopName = (String) SharedPreferenceUtil.Instance.get("store_name", "");
        mTvShopName.setText(shopName);

        String pictureUrl = (String) SharedPreferenceUtil.Instance.get("store_picture_url", "");
        loadStoreAvatar(pictureUrl);

        // Every reload sends a new balance request; the figures below change only when its
        // callback runs.
        loadBalances();
    }

    private void loadBalances() {
        if (balanceManager == null) {
            balanceManager = new BalanceManager();
        }
        // The screen is updated only from onSuccess. The values shown are read from shared
        // preferences at the moment the callback runs.
        balanceManager.requestBalances(new ResponseCallback<List<BalanceModel>>() {
            @Override
            public void onSuccess(List<BalanceModel> responseBean) {
                // The response can arrive after onDestroyView has unbound the views. unbind nulls
                // every bound field in the same call, so checking this one field is enough to skip
                // all the setText calls below.
                if (mTvBankCardStatus == null) {
                    return;
                }
                //银行卡绑定状态, "-" 表示未绑定
                String bankCardString = (String) SharedPreferenceUtil.Instance.get("BANK_CARD_STATUS", "");
                // Per the comment above, a stored "-" means no card is bound.
                if ("-".equals(bankCardString)) {
                    mTvBankCardStatus.setText("未绑定");
                } else {
                    // Any other value is parsed as an integer status and handed to BankCardManager
                    // together with the label view.
                    BankCardManager.showStatus(Integer.parseInt(bankCardString), mTvBankCardStatus);
                }

                //营收账户余额
                String incomeMoney = (String) SharedPreferenceUtil.Instance.get("income_money", "");
                // The revenue and balance amounts go through formatPriceSymbols for display, while
                // the points value below is shown exactly as stored.
                mTvAccountBlance.setText(NumberUtils.Instance.formatPriceSymbols(incomeMoney));

                //我的(余额)
                String balanceMoney = (String) SharedPreferenceUtil.Instance.get("balance_money", "");
                mTvBalance.setText(NumberUtils.Instance.formatPriceSymbols(balanceMoney));

                //我的积分
                String markMoney = (String) SharedPreferenceUtil.Instance.get("mark_money", "");
                mTvIntegral.setText(markMoney);
            }
        });
    }

    @Override
    protected void bindViews() {
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Shows the application's versionName with a leading "v".
        mTvVersinoName.setText(String.format("v%s", GenAndApplication.versionName));

        loadStoreInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_shops;
    }

    /**
     * Lets the host ask for a reload; it follows the same path as the first load.
     */
    @Override
    public void refreshData() {
        loadStoreInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is what the null check in the balance callback relies on.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, but only while the fragment is marked visible to the user, so a
        // hidden page sends no balance request.
        if (getUserVisibleHint()) {
            loadStoreInfo();
        }
    }

    /**
     * Several ids lead to the same place. The balance, revenue and share entries each come in two
     * ids and open WalletActivity with their own title and wallet id. tvShopName and tvShopInfo
     * both open ShopInfoActivity, and tvRecommend and rlRecommend both open QrCodeActivity.
     */
    @OnClick({R.id.ivIcon, R.id.tvTurnBalanceSecond, R.id.tvAccountBlanceTip, R.id.tvAccountBlance, R.id.tvBalance, R.id.tvBalanceTip, R.id.tvBalanceShareTip,
            R.id.tvRecharge, R.id.tvBankCard, R.id.tvAddress, R.id.tvModifyPwd, R.id.tvTurnBalance, R.id.tvShopInfo, R.id.tvEvaluate, R.id.tvBalanceShare,
            R.id.tvRecommend, R.id.tv_exit, R.id.tvShopName, R.id.rlIntegral, R.id.rlComobo, R.id.rlAbout, R.id.rlRecommend})
    public void onViewClicked(View v) {
        // A new transfer object is made per click, but only the wallet cases fill it in and pass
        // it on.
        ActivityTransferData activityTransferData = new ActivityTransferData();
        switch (v.getId()) {
            case R.id.tvBalance://我的(余额)
            case R.id.tvBalanceTip://我的(余额)
                activityTransferData.activityTitile = "我的余额";
                // The wallet id is read at click time, so an empty string is passed if no id has
                // been stored yet.
                activityTransferData.walletTypeId = (String) SharedPreferenceUtil.Instance.get("balance_id", "");
                ActivityNavigator.getInstance().startActivityWithData(getActivity(), WalletActivity.class, activityTransferData);
                break;
            case R.id.tvAccountBlance://营收账户
            case R.id.tvAccountBlanceTip://营收账户
                activityTransferData.activityTitile = "营收账户";
                activityTransferData.walletTypeId = (String) SharedPreferenceUtil.Instance.get("income_id", "");
                ActivityNavigator.getInstance().startActivityWithData(getActivity(), WalletActivity.class, activityTransferData);
                break;
            case R.id.tvRecharge://充值
                ActivityNavigator.getInstance().startActivity(getActivity(), RechargeActivity.class);
                break;
            case R.id.tvShopName://个人信息
                ActivityNavigator.getInstance().startActivity(getActivity(), ShopInfoActivity.class);
                break;
            // The main turn-out entry and its second button open the same screen.
            case R.id.tvTurnBalanceSecond://转出余额按钮
            case R.id.tvTurnBalance://转出余额
                ActivityNavigator.getInstance().startActivity(getActivity(), TurnoverActivity.class);
                break;
            case R.id.rlIntegral://我的积分
                activityTransferData.activityTitile = "我的积分";
                activityTransferData.walletTypeId = (String) SharedPreferenceUtil.Instance.get("mark_id", "");
                ActivityNavigator.getInstance().startActivityWithData(getActivity(), WalletActivity.class, activityTransferData);
                break;
            case R.id.rlComobo:
                ActivityNavigator.getInstance().startActivity(getActivity(), CouponActivity.class);
                break;
            case R.id.tvBankCard:// 绑定银行卡
                ActivityNavigator.getInstance().startActivity(getActivity(), MyBankCardActivity.class);
                break;
            case R.id.tvAddress:
                ActivityNavigator.getInstance().startActivity(getActivity(), AddressManagerActivity.class);
                break;
            case R.id.tvModifyPwd://设置密码
                ActivityNavigator.getInstance().startActivity(getActivity(), PasswordActivity.class);
                break;
            case R.id.tvShopInfo:
                ActivityNavigator.getInstance().startActivity(getActivity(), ShopInfoActivity.class);
                break;
            case R.id.tvEvaluate:
                ActivityNavigator.getInstance().startActivity(getActivity(), EvaluateAcitivity.class);
                break;
            case R.id.tvRecommend:
                ActivityNavigator.getInstance().startActivity(getActivity(), QrCodeActivity.class);
                break;
            case R.id.rlAbout:
                ActivityNavigator.getInstance().startActivity(getActivity(), AboutActivity.class);
                break;
            case R.id.tv_exit://退出登录
                // Logout goes through a confirmation dialog instead of acting at once.
                confirmLogout();
                break;
            case R.id.tvBalanceShare:
            case R.id.tvBalanceShareTip://分润账户
                activityTransferData.activityTitile = "分润账户";
                activityTransferData.walletTypeId = (String) SharedPreferenceUtil.Instance.get("share_id", "");
                ActivityNavigator.getInstance().startActivityWithData(getActivity(), WalletActivity.class, activityTransferData);
                break;
            case R.id.rlRecommend://分享
                ActivityNavigator.getInstance().startActivity(getActivity(), QrCodeActivity.class);
                break;
        }
    }

    /**
     * Shows a two-button dialog. The confirm listener does the logout, and the cancel listener is
     * empty.
     */
    private void confirmLogout() {
        DialogUtil.showConfirmDialog(getActivity(), getString(R.string.dialog_title_default), getString(R.string.logout_message),
                getString(R.string.dialog_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finishAll runs before LoginActivity is started, so the login screen is
                        // not among the activities it closes. The host activity is finished
                        // explicitly afterwards.
                        ActivityStack.getInstance().finishAll();
                        CommonUtils.Instance.jumpToActivity(getActivity(), LoginActivity.class);
                        getActivity().finish();
                    }
                }, getString(R.string.dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When recyclerRefresher is null, the method only records the hint. Otherwise, becoming
        // visible triggers a refresh.
        super.setUserVisibleHint(isVisibleToUser);
        if (recyclerRefresher == null) {
            return;
        }
        if (isVisibleToUser) {
            recyclerRefresher.refresh(null, false);
        }
    }
}
