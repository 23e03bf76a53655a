/*
 * Gives the library's screens page-time reporting. When a subclass has set pageTracker, onResume
 * reports the page start and onPause reports the page end, so each pair of reports brackets the
 * time the screen is in front.
 */
package com.garnora.chlibrary;

import android.support.v7.app.AppCompatActivity;

import com.garnora.chlibrary.helper.PageTracker;

/**
 * Base of the library's screens: a subclass that sets pageTracker has its page time tracked
 * while the screen is in front.
 */
public class LibBaseActivity extends AppCompatActivity {

    protected PageTracker pageTracker;

    @Override
    protected void onResume() {
        super.onResume();
        if (pageTracker != null) {
            pageTracker.onPageStart();
        }
    }

    @Override
    protected void onPause() {
        // The end is reported before super.onPause, inside the span that onResume opened.
        if (pageTracker != null) {
            pageTracker.onPageEnd();
        }
        super.onPause();
    }
}
