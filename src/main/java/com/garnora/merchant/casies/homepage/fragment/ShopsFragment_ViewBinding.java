/*
 * Connects a ShopsFragment to the views of its layout and later lets go of them again. The
 * constructor looks up each view by resource id in the given root and stores typed references in
 * the fragment's fields. Views that act as click targets get a listener, and every such listener
 * forwards to the fragment's one method, onViewClicked(View). The binding keeps its own reference
 * to each of those views so that unbind can detach the listeners. Construction comes first; unbind
 * may run once, and afterwards the fragment's view fields are null.
 */
package com.garnora.merchant.casies.homepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.merchant.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ShopsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are written. It is set in the constructor and nulled by unbind, and
   * that null is what marks the binding as released.
   */
  private ShopsFragment target;

  /**
   * These sixteen fields each hold a view that got a click listener. They are kept only so unbind
   * can remove those listeners.
   */
  private View ivIconView;

  private View tvShopNameView;

  private View llAccountContainerView;

  private View tvTurnBalanceView;

  private View llBalanceContainerView;

  private View tvRechargeView;

  private View tvBankCardView;

  private View tvAddressView;

  private View tvModifyPwdView;

  private View tvShopInfoView;

  private View tvEvaluateView;

  private View tvRecommendView;

  private View tvExitView;

  /**
   * rlAbout, rlIntegral and rlComobo are bound for clicks alone. The fragment has no field for
   * them, so these binding fields are the only references kept to them.
   */
  private View rlAboutView;

  private View rlIntegralView;

  private View rlComoboView;

  @UiThread
  public ShopsFragment_ViewBinding(final ShopsFragment target, View source) {
    this.target = target;

    View view;
    // Display-only views are fetched and cast in one step and get no listener. The account
    // balance, balance, integral, bank card status and version name views are handled the same
    // way.
    target.mTvDevelopEnv = Utils.findRequiredViewAsType(source, R.id.tvDevelopEnv, "field 'mTvDevelopEnv'", TextView.class);
    // A view that is both a field and a click target is fetched once into the shared local, cast
    // for the field, saved for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.ivIcon, "field 'mIvIcon' and method 'onViewClicked'");
    target.mIvIcon = Utils.castView(view, R.id.ivIcon, "field 'mIvIcon'", SimpleDraweeView.class);
    ivIconView = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // pending, so a quick double tap does not call onViewClicked twice. The anonymous class
    // captures target, which is why unbind has to clear these listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view passed in is the only way onViewClicked can tell which of the sixteen
        // views fired.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShopName, "field 'mTvShopName' and method 'onViewClicked'");
    target.mTvShopName = Utils.castView(view, R.id.tvShopName, "field 'mTvShopName'", TextView.class);
    tvShopNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAccountBlance = Utils.findRequiredViewAsType(source, R.id.tvAccountBlance, "field 'mTvAccountBlance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAccountContainer, "field 'mLlAccountContainer' and method 'onViewClicked'");
    target.mLlAccountContainer = Utils.castView(view, R.id.llAccountContainer, "field 'mLlAccountContainer'", LinearLayout.class);
    llAccountContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTurnBalance, "field 'mTvTurnBalance' and method 'onViewClicked'");
    target.mTvTurnBalance = Utils.castView(view, R.id.tvTurnBalance, "field 'mTvTurnBalance'", TextView.class);
    tvTurnBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'mTvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llBalanceContainer, "field 'mLlBalanceContainer' and method 'onViewClicked'");
    target.mLlBalanceContainer = Utils.castView(view, R.id.llBalanceContainer, "field 'mLlBalanceContainer'", LinearLayout.class);
    llBalanceContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRecharge, "field 'mTvRecharge' and method 'onViewClicked'");
    target.mTvRecharge = Utils.castView(view, R.id.tvRecharge, "field 'mTvRecharge'", TextView.class);
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'mTvIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBankCard, "field 'mTvBankCard' and method 'onViewClicked'");
    target.mTvBankCard = Utils.castView(view, R.id.tvBankCard, "field 'mTvBankCard'", TextView.class);
    tvBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvBankCardStatus = Utils.findRequiredViewAsType(source, R.id.tvBankCardStatus, "field 'mTvBankCardStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'mTvAddress' and method 'onViewClicked'");
    target.mTvAddress = Utils.castView(view, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvModifyPwd, "field 'mTvModifyPwd' and method 'onViewClicked'");
    target.mTvModifyPwd = Utils.castView(view, R.id.tvModifyPwd, "field 'mTvModifyPwd'", TextView.class);
    tvModifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShopInfo, "field 'mTvShopInfo' and method 'onViewClicked'");
    target.mTvShopInfo = Utils.castView(view, R.id.tvShopInfo, "field 'mTvShopInfo'", TextView.class);
    tvShopInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEvaluate, "field 'mTvEvaluate' and method 'onViewClicked'");
    target.mTvEvaluate = Utils.castView(view, R.id.tvEvaluate, "field 'mTvEvaluate'", TextView.class);
    tvEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRecommend, "field 'mTvRecommend' and method 'onViewClicked'");
    target.mTvRecommend = Utils.castView(view, R.id.tvRecommend, "field 'mTvRecommend'", TextView.class);
    tvRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvVersinoName = Utils.findRequiredViewAsType(source, R.id.tvVersinoName, "field 'mTvVersinoName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'mTvExit' and method 'onViewClicked'");
    target.mTvExit = Utils.castView(view, R.id.tv_exit, "field 'mTvExit'", TextView.class);
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The error text names only the method, because no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.rlAbout, "method 'onViewClicked'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlIntegral, "method 'onViewClicked'");
    rlIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlComobo, "method 'onViewClicked'");
    rlComoboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The null check makes unbind single-use. The first call nulls this.target, so a later call
    // throws IllegalStateException instead of calling setOnClickListener on view fields that are
    // already null.
    ShopsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields means the fragment no longer references these views once
    // unbind has run. This includes the display-only fields that never had listeners.
    target.mTvDevelopEnv = null;
    target.mIvIcon = null;
    target.mTvShopName = null;
    target.mTvAccountBlance = null;
    target.mLlAccountContainer = null;
    target.mTvTurnBalance = null;
    target.mTvBalance = null;
    target.mLlBalanceContainer = null;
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

    // Removing each listener cuts the link from the view back to the fragment that the listener's
    // captured target creates. After that, the binding's own reference is dropped.
    ivIconView.setOnClickListener(null);
    ivIconView = null;
    tvShopNameView.setOnClickListener(null);
    tvShopNameView = null;
    llAccountContainerView.setOnClickListener(null);
    llAccountContainerView = null;
    tvTurnBalanceView.setOnClickListener(null);
    tvTurnBalanceView = null;
    llBalanceContainerView.setOnClickListener(null);
    llBalanceContainerView = null;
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
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    rlIntegralView.setOnClickListener(null);
    rlIntegralView = null;
    rlComoboView.setOnClickListener(null);
    rlComoboView = null;
  }
}
