/*
 * Shows one wallet amount and its help text, choosing one of four cases by which keyword the title
 * argument contains. The title comes from newInstance. Views are bound in initViews, and
 * refreshDisplay runs on every onResume, so each return to the page rereads the amount from
 * SharedPreferences. The transfer and withdraw buttons are shown and wired only in the 营收 case and
 * in the fallback case.
 */
package com.garnora.merchant.casies.wallet;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseFragment;
import com.garnora.merchant.casies.wallet.activity.TurnoverActivity;
import com.garnora.merchant.casies.wallet.activity.WithdrawalActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.SharedPreferenceUtil;

/**
 * 钱包显示页面
 */

public class WalletFirstFragment extends BaseFragment {
    @BindView(R.id.tvBalanceMoney)
    TextView tvBalanceMoney;
    @BindView(R.id.tvTitleTip)
    TextView tvTitleTip;
    @BindView(R.id.tvDetailTip)
    TextView tvDetailTip;

    @BindView(R.id.llBtnContainer)
    LinearLayout llBtnContainer;
    @BindView(R.id.btnTurnBalance)
    Button mBtnTurnBalance;
    @BindView(R.id.btnWithdraw)
    Button mBtnWithdraw;

    Unbinder unbinder;


    /**
     * The amount last read in refreshDisplay. The transfer button's click handler reads it.
     */
    String money;

    @Override
    protected void initViews() {
        // Binds the annotated view fields to rootView. refreshDisplay needs these fields to be
        // non-null.
        ButterKnife.bind(this,rootView);
    }

    private void refreshDisplay(){
        // The keywords are checked in order: 营收, then 积分, then 余额. A title with none of them falls
        // to the share-account case. For example, a title containing both 营收 and 余额 takes the 营收
        // branch.
        String title = getArguments().getString("activityTitle");
        if(title.contains("营收")){
            // The amount is stored as a String. If the key is missing it defaults to "", which
            // shows an empty amount.
            money = (String) SharedPreferenceUtil.Instance.get("income_money","");
            // The button container is made visible only here and in the fallback branch; the other
            // two branches leave it in its layout default.
            llBtnContainer.setVisibility(View.VISIBLE);
            tvTitleTip.setText("营收说明");
            tvDetailTip.setText(getActivity().getString(R.string.income_tip));
            tvBalanceMoney.setText(money);
            bindClickListeners();
        }else if(title.contains("积分")) {
            money = (String)SharedPreferenceUtil.Instance.get("mark_money","");
            tvTitleTip.setText("积分说明");
            //如果对String设置颜色干扰又太多的话，新建立一个String然后塞到TextView里
            tvDetailTip.setText(Html.fromHtml("<font color=\"#333333\">1、怎么获得积分?</font>" +
                    "<font color=\"#999999\">通过平台奖励,获得积分</font><br/>"+
                    "<font color=\"#333333\">2、积分有什么用?</font>"+
                    "<font color=\"#999999\">在汽车1+2内购买商品,可以按照该商品的规则,用积分抵扣人民币,100积分可抵扣一元"));
            tvBalanceMoney.setText(money);
        }else if(title.contains("余额")) {
            money = (String)SharedPreferenceUtil.Instance.get("balance_money","");
            tvTitleTip.setText("余额说明");
            tvDetailTip.setText(getActivity().getString(R.string.balance_tip));
            tvBalanceMoney.setText(money);
        }else{
            tvTitleTip.setText("分润账户说明");
            tvDetailTip.setText(getActivity().getString(R.string.share_account_tip));
            money = (String)SharedPreferenceUtil.Instance.get("share_account_money","");
            tvBalanceMoney.setText(money);
            llBtnContainer.setVisibility(View.VISIBLE);
            // Shares the same button handlers as the 营收 case.
            bindClickListeners();
        }

    }

    /**
     * Runs on every resume in the two button cases; each setOnClickListener call replaces the
     * earlier listener.
     */
    private void bindClickListeners() {
        mBtnTurnBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityTransferData data = new ActivityTransferData();
                data.money = money;
                ActivityNavigator.getInstance().startActivity(getActivity(),TurnoverActivity.class);
            }
        });
        mBtnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.getInstance().startActivity(getActivity(),WithdrawalActivity.class);
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * The title decides which wallet case refreshDisplay shows.
     */
    public static WalletFirstFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("activityTitle", title);
        WalletFirstFragment fragment = new WalletFirstFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet_frist;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereading on resume picks up amounts that were changed in preferences while another
        // screen was open.
        refreshDisplay();
    }
}
