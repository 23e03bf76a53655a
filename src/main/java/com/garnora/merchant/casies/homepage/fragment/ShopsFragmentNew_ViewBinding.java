/*
 * Wires ShopsFragmentNew to its layout. The constructor finds each needed view by id and stores it
 * in the fragment field. For clickable views, it also installs a listener that forwards the tapped
 * view to onViewClicked. Clickable views are also kept in this object's own fields, because unbind
 * must detach their listeners. unbind clears the fragment's view fields, removes every listener
 * and drops its references, and it can run only once per binding.
 */
package com.garnora.merchant.casies.homepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.merchant.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ShopsFragmentNew_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null here means the binding has already been
     * cleared.
     */
    private ShopsFragmentNew target;
    /**
     * Each of these fields holds a clickable view only so that unbind can remove its listener. The
     * eight declared from tvTurnBalanceSecondView on have no matching field on the fragment.
     */
    private View ivIconView;
    private View tvShopNameView;
    private View tvAccountBlanceView;
    private View tvBalanceShareView;
    private View tvTurnBalanceView;
    private View tvBalanceView;
    private View tvRechargeView;
    private View tvBankCardView;
    private View tvAddressView;
    private View tvModifyPwdView;
    private View tvShopInfoView;
    private View tvEvaluateView;
    private View tvRecommendView;
    private View tvExitView;
    private View tvTurnBalanceSecondView;
    private View tvAccountBlanceTipView;
    private View tvBalanceTipView;
    private View tvBalanceShareTipView;
    private View rlAboutView;
    private View rlIntegralView;
    private View rlComoboView;
    private View rlRecommendView;
    /**
     * target is final so the anonymous listeners can capture it. They reach the fragment through
     * this captured reference, not through the field, so they keep working after the field is
     * nulled unless they are removed.
     */
    @UiThread
    public ShopsFragmentNew_ViewBinding(final ShopsFragmentNew target, View source) {
        this.target = target;

        // Display-only views are fetched with findRequiredViewAsType, which checks that the view
        // exists and has the right type in one step. The quoted text names the field in the error
        // raised when the id is missing.
        target.mTvDevelopEnv = Utils.findRequiredViewAsType(source, R.id.tvDevelopEnv, "field 'mTvDevelopEnv'", TextView.class);
        View view;
        // Clickable views that also have a field are found first and then cast separately, because
        // the same View object is needed both for the field and for the listener. The description
        // names both the field and the method for the error message.
        view = Utils.findRequiredView(source, R.id.ivIcon, "field 'mIvIcon' and method 'onViewClicked'");
        target.mIvIcon = Utils.castView(view, R.id.ivIcon, "field 'mIvIcon'", SimpleDraweeView.class);
        ivIconView = view;
        // DebouncingOnClickListener drops a click that arrives before a reset posted to the main
        // thread has run. That flag is shared by all such listeners, so two rapid taps, even on
        // different rows, start only one onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvShopName, "field 'mTvShopName' and method 'onViewClicked'");
        target.mTvShopName = Utils.castView(view, R.id.tvShopName, "field 'mTvShopName'", TextView.class);
        tvShopNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAccountBlance, "field 'mTvAccountBlance' and method 'onViewClicked'");
        target.mTvAccountBlance = Utils.castView(view, R.id.tvAccountBlance, "field 'mTvAccountBlance'", TextView.class);
        tvAccountBlanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBalanceShare, "field 'mTvBalanceShare' and method 'onViewClicked'");
        target.mTvBalanceShare = Utils.castView(view, R.id.tvBalanceShare, "field 'mTvBalanceShare'", TextView.class);
        tvBalanceShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTurnBalance, "field 'mTvTurnBalance' and method 'onViewClicked'");
        target.mTvTurnBalance = Utils.castView(view, R.id.tvTurnBalance, "field 'mTvTurnBalance'", TextView.class);
        tvTurnBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBalance, "field 'mTvBalance' and method 'onViewClicked'");
        target.mTvBalance = Utils.castView(view, R.id.tvBalance, "field 'mTvBalance'", TextView.class);
        tvBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRecharge, "field 'mTvRecharge' and method 'onViewClicked'");
        target.mTvRecharge = Utils.castView(view, R.id.tvRecharge, "field 'mTvRecharge'", TextView.class);
        tvRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvIntegral, tvBankCardStatus and tvVersinoName are display-only, so they are fetched
        // without a listener.
        target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'mTvIntegral'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvBankCard, "field 'mTvBankCard' and method 'onViewClicked'");
        target.mTvBankCard = Utils.castView(view, R.id.tvBankCard, "field 'mTvBankCard'", TextView.class);
        tvBankCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvBankCardStatus = Utils.findRequiredViewAsType(source, R.id.tvBankCardStatus, "field 'mTvBankCardStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvAddress, "field 'mTvAddress' and method 'onViewClicked'");
        target.mTvAddress = Utils.castView(view, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
        tvAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvModifyPwd, "field 'mTvModifyPwd' and method 'onViewClicked'");
        target.mTvModifyPwd = Utils.castView(view, R.id.tvModifyPwd, "field 'mTvModifyPwd'", TextView.class);
        tvModifyPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvShopInfo, "field 'mTvShopInfo' and method 'onViewClicked'");
        target.mTvShopInfo = Utils.castView(view, R.id.tvShopInfo, "field 'mTvShopInfo'", TextView.class);
        tvShopInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvEvaluate, "field 'mTvEvaluate' and method 'onViewClicked'");
        target.mTvEvaluate = Utils.castView(view, R.id.tvEvaluate, "field 'mTvEvaluate'", TextView.class);
        tvEvaluateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRecommend, "field 'mTvRecommend' and method 'onViewClicked'");
        target.mTvRecommend = Utils.castView(view, R.id.tvRecommend, "field 'mTvRecommend'", TextView.class);
        tvRecommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvVersinoName = Utils.findRequiredViewAsType(source, R.id.tvVersinoName, "field 'mTvVersinoName'", TextView.class);
        // A tap here reaches onViewClicked and leads to the logout confirmation.
        view = Utils.findRequiredView(source, R.id.tv_exit, "field 'mTvExit' and method 'onViewClicked'");
        target.mTvExit = Utils.castView(view, R.id.tv_exit, "field 'mTvExit'", TextView.class);
        tvExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the views only take clicks. Nothing is stored on the fragment, and the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.tvTurnBalanceSecond, "method 'onViewClicked'");
        tvTurnBalanceSecondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAccountBlanceTip, "method 'onViewClicked'");
        tvAccountBlanceTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBalanceTip, "method 'onViewClicked'");
        tvBalanceTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBalanceShareTip, "method 'onViewClicked'");
        tvBalanceShareTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlAbout, "method 'onViewClicked'");
        rlAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlIntegral, "method 'onViewClicked'");
        rlIntegralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlComobo, "method 'onViewClicked'");
        rlComoboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlRecommend, "method 'onViewClicked'");
        rlRecommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopsFragmentNew target = this.target;
        // A second call throws, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are nulled first, so callbacks still pending on the fragment
        // see null views; the balance callback checks for exactly that.
        target.mTvDevelopEnv = null;
        target.mIvIcon = null;
        target.mTvShopName = null;
        target.mTvAccountBlance = null;
        target.mTvBalanceShare = null;
        target.mTvTurnBalance = null;
        target.mTvBalance = null;
        target.mTvRecharge = null;
        target.mTvIntegral = null;
        target.mTvBankCard = null;
        target.mTvBankCardStatus = null;
        target.mTvAddress = null;
        target.mTvModifyPwd = null;
        target.mTvShopInfo = null;
        target.mTvEvaluate = null;
        target.mTvRecommend = null;
        target.mTvVersinoName = null;
        target.mTvExit = null;

        // Each listener is removed before its reference is dropped. The listeners hold the
        // fragment, so a view that stayed alive would otherwise still route clicks to it.
        ivIconView.setOnClickListener(null);
        ivIconView = null;
        tvShopNameView.setOnClickListener(null);
        tvShopNameView = null;
        tvAccountBlanceView.setOnClickListener(null);
        tvAccountBlanceView = null;
        tvBalanceShareView.setOnClickListener(null);
        tvBalanceShareView = null;
        tvTurnBalanceView.setOnClickListener(null);
        tvTurnBalanceView = null;
        tvBalanceView.setOnClickListener(null);
        tvBalanceView = null;
        tvRechargeView.setOnClickListener(null);
        tvRechargeView = null;
        tvBankCardView.setOnClickListener(null);
        tvBankCardView = null;
        tvAddressView.setOnClickListener(null);
        tvAddressView = null;
        tvModifyPwdView.setOnClickListener(null);
        tvModifyPwdView = null;
        tvShopInfoView.setOnClickListener(null);
        tvShopInfoView = null;
        tvEvaluateView.setOnClickListener(null);
        tvEvaluateView = null;
        tvRecommendView.setOnClickListener(null);
        tvRecommendView = null;
        tvExitView.setOnClickListener(null);
        tvExitView = null;
        tvTurnBalanceSecondView.setOnClickListener(null);
        tvTurnBalanceSecondView = null;
        tvAccountBlanceTipView.setOnClickListener(null);
        tvAccountBlanceTipView = null;
        tvBalanceTipView.setOnClickListener(null);
        tvBalanceTipView = null;
        tvBalanceShareTipView.setOnClickListener(null);
        tvBalanceShareTipView = null;
        rlAboutView.setOnClickListener(null);
        rlAboutView = null;
        rlIntegralView.setOnClickListener(null);
        rlIntegralView = null;
        rlComoboView.setOnClickListener(null);
        rlComoboView = null;
        // This is the last of the 22 click targets. The views cleared in this method must match
        // those given listeners in the constructor; a field that was never assigned would make
        // setOnClickListener throw NullPointerException here.
        rlRecommendView.setOnClickListener(null);
        rlRecommendView = null;
    }
}
