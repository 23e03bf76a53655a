/*
 * Demo screen for a pull-to-refresh number list. onCreate finds the RecyclerView and
 * SmartRefreshLayout, builds the header and footer, configures the layout and attaches listeners,
 * and two buttons add items at either end of the adapter. Refresh and load-more do no real work:
 * each listener only closes its indicator after a delay. onResume starts an automatic refresh,
 * gives the adapter a fresh list of 0 to 5 and sets it on the RecyclerView, so the list is rebuilt
 * each time the screen returns.
 */
package com.garnora.chlibrary;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garnora.chlibrary.decoration.ItemDividerDecoration;
import com.garnora.chlibrary.helper.PageTracker;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;

public class LibMainActivity extends LibBaseActivity {
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    MaterialHeader header;
    ClassicsFooter footer;

    private NumberListAdapter numberAdapter;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadMoreListener;

    /**
     * Needs refreshLayout, header and footer to be assigned already, because header and footer go
     * straight to the layout. onCreate creates them before calling this.
     */
    private void configureRefreshLayout() {
        refreshLayout.setEnablePureScrollMode(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setPrimaryColors(new int[]{Color.parseColor("#ff5452")});
    }

    /**
     * Must run after refreshLayout is found. Each listener finishes on the activity's layout
     * after a one second delay, without holding the calling thread.
     */
    void initRefreshListeners() {
        refreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LibMainActivity.this.refreshLayout.finishRefresh(1000);
            }
        };

        loadMoreListener = new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                LibMainActivity.this.refreshLayout.finishLoadmore(1000);
            }
        };

        refreshLayout.setOnLoadmoreListener(loadMoreListener);
        refreshLayout.setOnRefreshListener(refreshListener);

    }

    /**
     * Factory that returns ClassicsHeader instances. onCreate installs it as the default through
     * the static setter.
     */
    private static DefaultRefreshHeaderCreater classicsHeaderCreater() {
        return new DefaultRefreshHeaderCreater() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        };
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        pageTracker = new PageTracker(this, "测试页面");

        // This setter is static, so it is not tied to this layout. This screen's own layout is
        // then given the MaterialHeader explicitly in configureRefreshLayout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(classicsHeaderCreater());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshView);

        // A grid with one span lays the items out as a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemDividerDecoration(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        header = new MaterialHeader(this);
        footer = new ClassicsFooter(this);

        numberAdapter = new NumberListAdapter(this);

        // Order matters here. Configuration needs the header and footer created above, and the
        // listeners attach to the refreshLayout found earlier.
        configureRefreshLayout();

        initRefreshListeners();
        
        // Appends the value 99. The top button below inserts 0 at the start.
        findViewById(R.id.tvBottomAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberAdapter.addItemAtEnd(99);
            }
        });

        findViewById(R.id.tvTopAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberAdapter.addItemAtStart(0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so each return to this screen plays the refresh animation again.
        refreshLayout.autoRefresh();

        // Builds the items 0, 1, 2, 3, 4, 5 afresh on each resume and hands them to the adapter.
        ArrayList<Integer> items = new ArrayList<>();
        for (int i = 0; i < 6; i++)
            items.add(i);
        numberAdapter.setItems(items);
        // The adapter is attached here rather than in onCreate, so the RecyclerView has no adapter
        // until the first onResume.
        recyclerView.setAdapter(numberAdapter);

    }
}
