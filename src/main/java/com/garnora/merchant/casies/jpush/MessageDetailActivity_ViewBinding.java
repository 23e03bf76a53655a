/*
 * Connects MessageDetailActivity's three annotated text fields to views found by id under a given
 * root view, and clears them again in unbind. findRequiredViewAsType makes the constructor fail
 * when one of those views is missing or has another type.
 */
package com.garnora.merchant.casies.jpush;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class MessageDetailActivity_ViewBinding implements Unbinder
{
  private MessageDetailActivity target;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source)
  {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'mTvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    MessageDetailActivity target = this.target;
    // The target is set to null by the first unbind, so a second call throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvDetail = null;
  }
}
