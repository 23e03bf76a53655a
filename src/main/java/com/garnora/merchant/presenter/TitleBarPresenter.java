/*
 * Gathers the optional views of a screen's title bar, looked up once by id in the constructor, and
 * routes the title, visibility, click and editor listeners to them. Every setter checks its view
 * for null, so a layout without that view simply ignores the call. By default the back view
 * finishes the activity until a later setBackClickListener or setOnBackClickListener replaces that
 * listener. destroy sets all three listeners to null.
 */
package com.garnora.merchant.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnora.merchant.R;

/**
 * The title bar of an activity's layout: back button (backImg), title (titleTv), right action
 * (rightTv, the search button) and search field (etSearch). A layout without some of these views
 * simply has no such part.
 */
public class TitleBarPresenter {
    private View backView;
    private TextView titleView;
    private TextView searchButton;
    private EditText searchEdit;

    public TitleBarPresenter(final Activity activity) {
        backView = activity.findViewById(R.id.backImg);
        titleView = (TextView) activity.findViewById(R.id.titleTv);
        searchButton = (TextView) activity.findViewById(R.id.rightTv);
        searchEdit = (EditText) activity.findViewById(R.id.etSearch);
        // This listener holds the activity, which destroy lets go of when it replaces the listener
        // with null.
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setBackClickListener(View.OnClickListener listener) {
        if (backView != null) {
            backView.setOnClickListener(listener);
        }
    }

    /**
     * Another name for setBackClickListener; any listener set here replaces the default finish.
     */
    public void setOnBackClickListener(View.OnClickListener listener) {
        setBackClickListener(listener);
    }

    public void setBackVisible(boolean visible) {
        setVisible(backView, visible);
    }

    public void setSearchButtonVisible(boolean visible) {
        setVisible(searchButton, visible);
    }

    public void setSearchEditVisible(boolean visible) {
        setVisible(searchEdit, visible);
    }

    public void setOnSearchClickListener(View.OnClickListener listener) {
        if (searchButton != null) {
            searchButton.setOnClickListener(listener);
        }
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        if (searchEdit != null) {
            searchEdit.setOnEditorActionListener(listener);
        }
    }

    /**
     * Returns the field's trimmed text, so "  abc " gives "abc". A layout without the field gives
     * an empty string rather than null.
     */
    public String getSearchText() {
        return searchEdit == null ? "" : searchEdit.getText().toString().trim();
    }

    public void destroy() {
        setBackClickListener(null);
        setOnSearchClickListener(null);
        setOnEditorActionListener(null);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden part frees its space in the bar.
     */
    private void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
