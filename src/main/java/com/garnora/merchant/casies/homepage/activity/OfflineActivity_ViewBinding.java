/*
 * Connects the views of an inflated layout to the fields of an OfflineActivity and routes taps on
 * four of them to the activity's single onViewClicked handler. The constructor looks up every view
 * under source, stores it in the matching activity field and attaches debouncing listeners to the
 * four tappable views. unbind reverses this by nulling the activity fields and detaching those
 * listeners. The two calls must come in that order, and unbind works only once.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class OfflineActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already cleared.
   */
  private OfflineActivity activity;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View chooseView;

  private View goLicenseView;

  private View addView;

  private View employerView;

  /**
   * Must run on the UI thread. Each Utils lookup throws IllegalStateException, naming the field in
   * its message, if the id is missing or the view has the wrong type, so the layout and the
   * activity fields have to match.
   */
  @UiThread
  public OfflineActivity_ViewBinding(final OfflineActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.mEtLicense = Utils.findRequiredViewAsType(source, R.id.etLicense, "field 'mEtLicense'", EditText.class);
    // The view is found once and used both for the typed field and for the click listener, so both
    // refer to the same widget.
    view = Utils.findRequiredView(source, R.id.tvGoLicense, "field 'mTvGoLicense' and method 'onViewClicked'");
    activity.mTvGoLicense = Utils.castView(view, R.id.tvGoLicense, "field 'mTvGoLicense'", TextView.class);
    goLicenseView = view;
    // DebouncingOnClickListener drops a second tap that arrives before its re-enable step runs, so
    // a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
    activity.mEtMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'mEtMobile'", EditText.class);
    activity.mEtCustomerName = Utils.findRequiredViewAsType(source, R.id.etCustomerName, "field 'mEtCustomerName'", EditText.class);
    activity.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'mTvBalance'", TextView.class);
    activity.mLlCustomerInfo = Utils.findRequiredViewAsType(source, R.id.llCustomerInfo, "field 'mLlCustomerInfo'", LinearLayout.class);
    activity.mLlHaveChooseContent = Utils.findRequiredViewAsType(source, R.id.llHaveChooseContent, "field 'mLlHaveChooseContent'", LinearLayout.class);
    activity.mDividerView = Utils.findRequiredView(source, R.id.dividerView, "field 'mDividerView'");
    view = Utils.findRequiredView(source, R.id.tv_choose, "field 'mTvChoose' and method 'onViewClicked'");
    activity.mTvChoose = Utils.castView(view, R.id.tv_choose, "field 'mTvChoose'", TextView.class);
    chooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
    activity.tvChooseTip = Utils.findRequiredViewAsType(source, R.id.tvChooseTip, "field 'tvChooseTip'", TextView.class);
    activity.tvServiceTotal = Utils.findRequiredViewAsType(source, R.id.tvServiceTotal, "field 'tvServiceTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    activity.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEmployer, "field 'tvEmployer' and method 'onViewClicked'");
    activity.tvEmployer = Utils.castView(view, R.id.tvEmployer, "field 'tvEmployer'", TextView.class);
    employerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The binding reference is copied and cleared before any field is touched, so a second unbind
    // call fails on the null check instead of running twice.
    OfflineActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mEtLicense = null;
    activity.mTvGoLicense = null;
    activity.mEtMobile = null;
    activity.mEtCustomerName = null;
    activity.mTvBalance = null;
    activity.mLlCustomerInfo = null;
    activity.mLlHaveChooseContent = null;
    activity.mDividerView = null;
    activity.mTvChoose = null;
    activity.tvChooseTip = null;
    activity.tvServiceTotal = null;
    activity.mTvAdd = null;
    activity.tvEmployer = null;

    // Detaching the listeners releases the anonymous classes, which hold the activity, from views
    // that may still be alive.
    goLicenseView.setOnClickListener(null);
    goLicenseView = null;
    chooseView.setOnClickListener(null);
    chooseView = null;
    addView.setOnClickListener(null);
    addView = null;
    employerView.setOnClickListener(null);
    employerView = null;
  }
}
