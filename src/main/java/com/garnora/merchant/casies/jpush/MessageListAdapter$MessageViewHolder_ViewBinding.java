/*
 * Connects the title, time and detail text fields of a MessageListAdapter item holder to views
 * found by id in the item layout, and clears them again in unbind. findRequiredViewAsType makes
 * construction fail when one of those views is missing or has another type.
 */
package com.garnora.merchant.casies.jpush;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class MessageListAdapter$MessageViewHolder_ViewBinding implements Unbinder
{
  private MessageListAdapter.MessageViewHolder target;

  @UiThread
  public MessageListAdapter$MessageViewHolder_ViewBinding(MessageListAdapter.MessageViewHolder target, View source)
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
    MessageListAdapter.MessageViewHolder target = this.target;
    // A cleared binding has a null target, so calling unbind a second time throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvDetail = null;
  }
}
