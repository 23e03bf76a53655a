/*
 * Provides a product search screen with a hot-search grid, built from a string array, and a
 * history list loaded from CachePreference and written back in onDestroy. A keyboard search action
 * or a tap on a hot item adds the query to history, hides the search panel, and swaps a
 * CommodityGridFragment into the fragment container. The fragment receives five product beans
 * built on the device with random price and comment counts. Cancel first returns from the results
 * to the search panel; a second tap hides the keyboard and finishes.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseToolBarActivity;
import com.garnora.merchant.casies.storepage.adapter.CategoryAdapter;
import com.garnora.merchant.casies.storepage.adapter.SearchResultAdapter;
import com.garnora.merchant.casies.storepage.fragment.CommodityGridFragment;
import com.garnora.merchant.dataaccess.preference.CachePreference;
import com.garnora.merchant.model.StoreProductBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchCommodityActivity extends BaseToolBarActivity {

    private ImageView backIcon;
    private TextView cancelView;
    private EditText queryEdit;
    private GridView hotSearchGrid;
    private ListView historyList;
    private LinearLayout fragmentLayout;
    private RelativeLayout searchLayout;
    /*历史记录清空*/
    private ImageView clearButton;

    private CategoryAdapter hotSearchAdapter;
    private SearchResultAdapter historyAdapter;

    /**
     * Used both as the grid's items and to look up the query for a tapped grid position, so both
     * follow the same order.
     */
    private String[] searchCategories;

    private List<String> searchHistory;

    private CommodityGridFragment gridFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_search;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        searchCategories = getResources().getStringArray(R.array.searchCategory);
        // Adapters and history are created once for each activity instance.
        if (hotSearchAdapter == null) {
            hotSearchAdapter = new CategoryAdapter(SearchCommodityActivity.this);
            hotSearchAdapter.setItems(searchCategories);
            historyAdapter = new SearchResultAdapter(SearchCommodityActivity.this);
            searchHistory = CachePreference.Instance.getSearchHistoryList();
            // A null stored history is replaced by an empty list, so later size and clear calls do
            // not throw.
            if (searchHistory == null) {
                searchHistory = new ArrayList<>();
            }
        }
    }

    @Override
    protected void initViews() {
        backIcon = (ImageView) findViewById(R.id.ivLeft);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        queryEdit = (EditText) findViewById(R.id.editQuery);
        hotSearchGrid = (GridView) findViewById(R.id.gridHotSearch);
        historyList = (ListView) findViewById(R.id.lvHistoricalRecord);
        fragmentLayout = (LinearLayout) findViewById(R.id.layoutFragment);
        searchLayout = (RelativeLayout) findViewById(R.id.layoutSearch);
        clearButton = (ImageView) findViewById(R.id.tvClear);

        // Clears focus and hides the keyboard so the screen opens without the keyboard raised.
        queryEdit.clearFocus();
        backIcon.setVisibility(View.GONE);
        cancelView.setVisibility(View.VISIBLE);

        hideKeyboard();
    }

    @Override
    protected void initListeners() {
        queryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, done and next all trigger a search; an empty trimmed query is still
                // searched and added to history. Returning false leaves the action unconsumed for
                // the editor.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT) {
                    performSearch(queryEdit.getText().toString().trim());
                }
                return false;
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While results are showing, cancel only switches back to the search panel;
                // otherwise it closes the screen.
                if (fragmentLayout.getVisibility() == View.VISIBLE) {
                    fragmentLayout.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    hideKeyboard();
                    finish();
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties searchHistory and refreshes the history adapter; an empty or null
                // history does nothing.
                if (searchHistory != null && searchHistory.size() > 0) {
                    searchHistory.clear();
                    historyAdapter.notifyDataSetChanged();
                }
            }
        });

        hotSearchGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same array given to the hot-search adapter.
                performSearch(searchCategories[position]);
            }
        });
    }

    @Override
    protected void initExtras() {
        hotSearchGrid.setAdapter(hotSearchAdapter);
        historyList.setAdapter(historyAdapter);
        // The history list is handed to the adapter here, after the adapter is attached to the
        // ListView.
        historyAdapter.setItems(searchHistory);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Saves the adapter's current items, so queries added through performSearch are kept.
        CachePreference.Instance.setSearchHistory(historyAdapter.getItems());
        super.onDestroy();
    }

    private void performSearch(String query) {
        // Records the query in history before the results are shown.
        historyAdapter.addItem(query);
        searchLayout.setVisibility(View.GONE);
        fragmentLayout.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any earlier result fragment, so only the latest search's results stay
        // in the container.
        transaction.replace(R.id.layoutFragment, createResultFragment(query));
        transaction.commit();
        queryEdit.clearFocus();
        hideKeyboard();
    }

    private CommodityGridFragment createResultFragment(String query) {
        List<StoreProductBean> list = new ArrayList<>();
        // Builds five beans with ids 0 to 4; the image URL's %d takes 1 to 5, the price is 0 to
        // 199 and the comment count is 0 to 49, each from a new Random.
        for (int i = 0; i < 5; i++) {
            StoreProductBean bean = new StoreProductBean();
            bean.setId(i);
            bean.setOriginalUrl(String.format("http://swfa.eku.cc:808/1/ypsp/dt/qcetaqzy2_03%d.jpg", i + 1));
            bean.setTitle(String.format("商品 - %d", i));
            bean.setPrice(new Random().nextInt(200));
            bean.setBuyAmount(2);
            bean.setCommentTimes(new Random().nextInt(50));
            list.add(bean);
        }
        // Kept in a field, so gridFragment always refers to the latest result fragment.
        gridFragment = CommodityGridFragment.newInstance(query, list);
        return gridFragment;
    }

    /**
     * Uses queryEdit's window token, so the edit text must already be found by findViewById.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(queryEdit.getWindowToken(), 0);
    }
}
