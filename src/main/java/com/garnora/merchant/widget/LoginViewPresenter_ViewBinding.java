/*
 * Connects a LoginViewPresenter to the views inside a given root view. The constructor finds each
 * view by id and stores the required ones in the presenter's fields. It gives five of the views a
 * click listener that forwards to the presenter's single onViewClicked(View) method. Call unbind
 * once, when those views are no longer used: it clears the presenter's fields and removes every
 * listener this class set, and a second call throws.
 */
package com.garnora.merchant.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class LoginViewPresenter_ViewBinding implements Unbinder {
  private LoginViewPresenter target;

  /**
   * These five fields keep each view that got a click listener, so unbind can detach it; the
   * presenter has no field for the image view.
   */
  private View viewIvRightFirst;

  private View viewIvRightSecond;

  private View viewTvLogin;

  private View viewTvForgetPassword;

  private View viewImage;

  @UiThread
  public LoginViewPresenter_ViewBinding(final LoginViewPresenter target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is absent from source or
    // the view is not an EditText, so a layout mismatch shows up at bind time.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'mEtAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivRightFirst, "field 'mIvRightFirst' and method 'onViewClicked'");
    target.mIvRightFirst = Utils.castView(view, R.id.ivRightFirst, "field 'mIvRightFirst'", ImageView.class);
    viewIvRightFirst = view;
    // The debouncing listener ignores clicks that come in quick succession; since all five views
    // share onViewClicked, the presenter must tell them apart, for example by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRightSecond, "field 'mIvRightSecond' and method 'onViewClicked'");
    target.mIvRightSecond = Utils.castView(view, R.id.ivRightSecond, "field 'mIvRightSecond'", ImageView.class);
    viewIvRightSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tvLogin, "field 'mTvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgetPassword, "field 'mTvForgetPassword' and method 'onViewClicked'");
    target.mTvForgetPassword = Utils.castView(view, R.id.tvForgetPassword, "field 'mTvForgetPassword'", TextView.class);
    viewTvForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is looked up only for its click handler; no presenter field receives it.
    view = Utils.findRequiredView(source, R.id.image, "method 'onViewClicked'");
    viewImage = view;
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
    // The target is copied to a local and the field is cleared before any other work, so the null
    // check makes a repeated unbind fail at once instead of nulling the fields again.
    LoginViewPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mIvRightFirst = null;
    target.mIvRightSecond = null;
    target.mEtPassword = null;
    target.mTvLogin = null;
    target.mTvForgetPassword = null;

    viewIvRightFirst.setOnClickListener(null);
    viewIvRightFirst = null;
    viewIvRightSecond.setOnClickListener(null);
    viewIvRightSecond = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvForgetPassword.setOnClickListener(null);
    viewTvForgetPassword = null;
    viewImage.setOnClickListener(null);
    viewImage = null;
  }
}
