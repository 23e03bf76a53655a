/*
 * Builds one share popup in the constructor and reuses it for every showShare call until release
 * drops the reference.
 */
package com.garnora.merchant.casies.shopspage.business;

import android.app.Activity;
import android.view.View;

import com.garnora.merchant.widget.popup.SharePopup;

/**
 * Shares a promotion's page, with the staff member's invite code appended, through the share sheet
 * (WeChat chat or Moments, or the link).
 */
public class PromotionShareHelper {
    private SharePopup sharePopup;

    public PromotionShareHelper(Activity activity, String url, String code) {
        sharePopup = SharePopup.create(activity);
        sharePopup.setAppMode(false);
        // The code is appended to the url with no separator, so the url must already end where the
        // code belongs. For example, a url ending in "code=" plus "A1" gives "...code=A1".
        sharePopup.setUrl(url + code);
    }

    public void showShare(View anchor) {
        sharePopup.show(anchor);
    }

    public void release() {
        // Once this is called, showShare has no popup left to show, so it must not be called
        // again.
        sharePopup = null;
    }
}
