/*
 * Callback contract that receives the clicked View and its int position.
 */
package com.garnora.merchant.service.callback;

import android.view.View;

/**
 * Item click listener
 */
public interface ItemClickListener {

    public void onItemClick(View view, int position);

}
