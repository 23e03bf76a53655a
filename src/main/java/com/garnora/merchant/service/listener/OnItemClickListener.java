/*
 * Callback for a tap on a list row; it passes only the row's position.
 */
package com.garnora.merchant.service.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
