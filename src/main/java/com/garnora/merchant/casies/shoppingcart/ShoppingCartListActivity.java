/*
 * Shows the shopping cart list, with loading, editing and retry all handed to a
 * ShoppingCartAdapter that is built around the pull-to-refresh view and the presenter. The
 * presenter is created in initPresenter and the list view is found in initView. initData then
 * joins both into the adapter and starts the first load. The single menu item switches the adapter
 * between its normal and edit modes, and onDestroy releases the adapter.
 */
package com.garnora.merchant.casies.shoppingcart;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.garnora.merchant.R;
import com.garnora.merchant.base.RefreshCallback;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.presenter.ShoppingCartPresenter;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

public class ShoppingCartListActivity extends StateActivity implements RefreshCallback {

    PullToRefreshLinearRecycleView refreshView;

    ShoppingCartAdapter adapter;
    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter=new ShoppingCartPresenter(this);
    }

    ShoppingCartPresenter presenter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_cart_list;
    }

    @Override
    protected void initView() {
        refreshView=(PullToRefreshLinearRecycleView)findViewById(R.id.refreshView);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public String getTitleText() {
        return "购物车";
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void initData() {
        // refreshView and presenter must already be set when this runs, since both are handed to
        // the adapter here.
        adapter=new ShoppingCartAdapter(this,refreshView,presenter);
        adapter.setLoadMoreEnabled(false);
        adapter.loadData();
    }

    @Override
    public void onRefreshComplete() {
        // Both pull directions are ended, whichever one started the refresh.
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        // The adapter is released before the base class tears down.
        adapter.release();
        super.onDestroy();
    }


    /*菜单选择监听事件*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuFirst) {
            // The current title acts as the mode flag. "编辑" switches to edit mode: the action text
            // becomes "删除" and the item title becomes "完成". Any other title restores "编辑", "结算"
            // and normal mode, so each tap toggles.
            if(item.getTitle().toString().contains("编辑")){
                adapter.setActionText("删除");
                item.setTitle("完成");
                adapter.setEditMode(true);
            }else{
                item.setTitle("编辑");
                adapter.setActionText("结算");
                adapter.setEditMode(false);
            }
        }
        // true is returned for every item, including ones other than menuFirst, so no selection
        // falls through to the base class.
        return true;
    }

    /*创建menu*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_service_detail_activity, menu);
        return true;
    }

    @Override
    public void onRetryClick() {
        adapter.loadData();
    }
}
