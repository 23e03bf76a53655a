/*
 * Shows a commodity's rating as a number and as stars. The detail model is passed and kept under
 * the bundle key "data" in the same way as the details tab: it comes from arguments or saved state
 * in onCreate and is written back in onSaveInstanceState. onCreateView inflates the views once and
 * refreshes the score on every call. Visibility changes notify the scroll callback with a null
 * view and a false flag.
 */
package com.garnora.merchant.casies.storepage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.model.wechat.store.ModelCommodityDetail;
import com.garnora.merchant.service.callback.ScrollListener;

import org.greenrobot.eventbus.Subscribe;

public class CommodityEvaluateFragment extends Fragment {
    private ModelCommodityDetail detail;

    private LinearLayout rootLayout;
    private TextView scoreText;
    private RatingBar ratingBar;

    private ScrollListener<RecyclerView> scrollCallback;

    /**
     * Stores the detail in the arguments for recreation and also sets the field for immediate use.
     */
    public static CommodityEvaluateFragment newInstance(ModelCommodityDetail detail) {
        CommodityEvaluateFragment fragment = new CommodityEvaluateFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", detail);
        fragment.detail = detail;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saved state takes precedence over arguments.
     */
    private void restoreDetail(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            detail = (ModelCommodityDetail) savedInstanceState.getSerializable("data");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                detail = (ModelCommodityDetail) args.getSerializable("data");
            }
        }
    }

    private void showScore(ModelCommodityDetail detail) {
        if (detail == null) {
            return;
        }
        // The rater value is turned into text and parsed as a float, for example 4.5 becomes "4.5"
        // and then 4.5f, shown as "4.5" and as four and a half stars. Text that doesn't parse
        // makes Float.valueOf throw.
        float score = Float.valueOf(String.valueOf(detail.getRater()));
        scoreText.setText(String.valueOf(score));
        ratingBar.setRating(score);
    }

    /**
     * Reports at once when the tab is already visible.
     */
    public void setScrollCallback(
        ScrollListener<RecyclerView> scrollCallback) {
        this.scrollCallback = scrollCallback;
        if (this.scrollCallback != null && getUserVisibleHint()) {
            this.scrollCallback.onScrollStarted(null, false);
        }
    }

    @Override
    @Subscribe
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreDetail(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once; later calls reuse the cached views.
        if (rootLayout == null) {
            rootLayout = (LinearLayout) inflater
                .inflate(R.layout.fragment_commodity_tab_evaluate, container, false);
            scoreText = (TextView) rootLayout.findViewById(R.id.tvScore);
            ratingBar = (RatingBar) rootLayout.findViewById(R.id.ratingBar);
        }
        showScore(detail);
        return rootLayout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same key that restoreDetail reads.
        outState.putSerializable("data", detail);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (scrollCallback != null && isVisibleToUser) {
            scrollCallback.onScrollStarted(null, false);
        }
    }
}
