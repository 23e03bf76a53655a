/*
 * Lists the store's bound bank cards and lets the user bind, edit, delete and reload them.
 * loadAccounts fetches the list by store id and fills BankCardAdapter. The adapter calls back into
 * this activity for deletes (onResult) and selection (onIndexChanged). Loads run on first start,
 * on pull-to-refresh, on a tap on the empty view and on every onRestart, so the list is reloaded
 * after returning from the bind or edit screen. The bind button is disabled while a request runs.
 * It is re-enabled only when the list comes back empty or a request fails.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.shopspage.adapter.BankCardAdapter;
import com.garnora.merchant.dataaccess.callback.ResultCallback;
import com.garnora.merchant.model.shops.BankCardBean;
import com.garnora.merchant.model.shops.MyBankCardResponse;
import com.garnora.merchant.model.wechat.request.BaseRequest;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.service.callback.IndexCallback;
import com.garnora.merchant.service.callback.StringCallback;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.OKHttpUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 我的银行卡
 */
public class MyBankCardActivity extends BaseActivity implements View.OnClickListener,
        StringCallback, IndexCallback, XListView.RefreshListener {

    private ImageView backImg;
    /**
     * 银行卡列表
     */
    private XListView listView;

    private BankCardAdapter adapter;
    /**
     * 绑定银行卡按钮
     */
    private Button bindButton;

    /**
     * 加载进度框
     */
    private ProgressBar progressBar;
    /**
     * 空视图
     */
    private RelativeLayout emptyView;

    /**
     * 是否为刷新，刷新时不显示进度框
     */
    private boolean refreshing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    protected void initView() {
        backImg = (ImageView) findViewById(R.id.backImg);
        TextView title = (TextView) findViewById(R.id.titleTv);
        title.setText(getString(R.string.my_bank_card));

        listView = (XListView) findViewById(R.id.xListView);
        bindButton = (Button) findViewById(R.id.btnBind);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        emptyView = (RelativeLayout) findViewById(R.id.emptyView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 设置空视图
        listView.setEmptyView(emptyView);
        String url = "http://mp.merchant-backend.example/backend/erp/api/accounts";
        loadAccounts(url, refreshing);
    }

    @Override
    protected void initListener() {
        backImg.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        // Paging is off because the whole list comes in one request; only pull-to-refresh is
        // enabled.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setEmptyView(emptyView);
        // Tapping the empty view retries the load without the progress bar.
        emptyView.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        // 下拉刷新
        String url = "http://mp.merchant-backend.example/backend/erp/api/accounts";
        loadAccounts(url, refreshing);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.btnBind:
                // 去绑定银行卡页面
                CommonUtils.Instance.jumpToActivity(this, BindBankCardActivity.class);
                break;
            case R.id.emptyView:
                refreshing = true;
                String url = "http://mp.merchant-backend.example/backend/erp/api/accounts";
                loadAccounts(url, refreshing);
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Returning to this screen reloads with the progress bar shown, which picks up cards bound
        // or edited on the other screen.
        refreshing = false;
        String url = "http://mp.merchant-backend.example/backend/erp/api/accounts";
        loadAccounts(url, refreshing);
        super.onRestart();
    }

    /**
     * 获取银行卡列表
     */
    private void loadAccounts(String url, boolean refreshing) {
        // The parameter shadows the field; every caller passes the field's current value. Refresh
        // loads rely on the list's pull header, so the progress bar stays hidden for them.
        if (refreshing) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Held disabled until the result decides whether binding is offered.
        bindButton.setEnabled(false);
        String storeId = (String) SharedPreferenceUtil.Instance.get("actId", "");
        // Example: with actId 12 the request goes to the accounts address with ?storeId=12
        // appended.
        url = url + "?storeId=" + storeId;
        OKHttpUtil.Instance.enqueueGet(url, new ResultCallback() {

            @Override
            public void onCancel() {
                showLoadError(getString(R.string.internet_exception));
            }

            @Override
            public void onFailure(int code, int subCode, String message) {
                showLoadError(message);
            }

            @Override
            public void onSuccess(ModelJsonResult modelJsonResult) {
                MyBankCardResponse bankCardResponse = modelJsonResult.getAndroidResult(MyBankCardResponse.class);
                ArrayList<BankCardBean> cardList = (ArrayList<BankCardBean>) bankCardResponse.getAccounts();
                // Listeners are attached only once, when the adapter is first built. Later loads
                // just replace its cards.
                if (adapter == null) {
                    adapter = new BankCardAdapter(MyBankCardActivity.this, cardList);
                    adapter.setDeleteListener(MyBankCardActivity.this);
                    adapter.setSelectListener(MyBankCardActivity.this);
                } else {
                    adapter.setCards(cardList);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        // Setting the adapter on every load also covers the first load, when the
                        // list had none yet.
                        listView.setAdapter(adapter);
                        // Ends the pull-to-refresh header whether or not this load came from a
                        // pull.
                        listView.stopRefresh();
                        ArrayList<BankCardBean> list = adapter.getCards();
                        // Binding is offered only when no card is bound. A null list keeps the
                        // button disabled.
                        if (list != null && list.size() == 0) {
                            bindButton.setEnabled(true);
                        } else {
                            bindButton.setEnabled(false);
                        }
                    }
                });
            }

        });
    }

    // 展示Toast
    private void showLoadError(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                listView.stopRefresh();
                // After a failed load the button is enabled, so the user can still bind a card.
                bindButton.setEnabled(true);
                CustomToast.Instance.showDefaultToast(message);
            }
        });
    }

    /**
     * 删除银行卡回调
     */
    @Override
    public void onResult(String accountId) {
        // delete inner card id.
        progressBar.setVisibility(View.VISIBLE);
        // Kept disabled while the delete request is pending. Each failure path below re-enables
        // it.
        bindButton.setEnabled(false);

        final String targetAccountId = accountId;
        BaseRequest request = new BaseRequest();
        request.setAccountId(targetAccountId);
        // The account id is sent both in the path and in the request body.
        String url = "http://mp.merchant-backend.example/backend/erp/api/accounts/" + targetAccountId;

        OKHttpUtil.Instance.enqueueDelete(url, request, new ResultCallback() {
            @Override
            public void onCancel() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        bindButton.setEnabled(true);
                        CustomToast.Instance.showDefaultToast(R.string.internet_exception);
                    }
                });
            }

            @Override
            public void onFailure(int code, int subCode, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        bindButton.setEnabled(true);
                        CustomToast.Instance.showDefaultToast(message);
                    }
                });
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                // On success the card is removed from the adapter's cards instead of reloading the
                // list. Only the first card with a matching id is removed. The loop breaks right
                // after removal, so the iterator is never advanced over the changed list.
                ArrayList<BankCardBean> list = adapter.getCards();
                Iterator<BankCardBean> iter = list.iterator();
                while (iter.hasNext()) {
                    BankCardBean cardBean = iter.next();
                    String accountId = cardBean.getAccountId();
                    if (targetAccountId.equals(accountId)) {
                        list.remove(cardBean);
                        break;
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        CustomToast.Instance.showDefaultToast("删除成功");
                        // Redraws the rows from the adapter's data. An emptied list re-enables
                        // binding; otherwise the button stays disabled.
                        adapter.notifyDataSetChanged();
                        if (list.size() == 0) {
                            bindButton.setEnabled(true);
                        }
                    }
                });
            }
        });
    }

    /**
     * 进入编辑银行卡页面
     */
    @Override
    public void onIndexChanged(int index) {
        // index comes from the adapter and is used as-is, so it must be a valid position in the
        // adapter's current list.
        BankCardBean cardBean = (BankCardBean) adapter.getItem(index);
        String inCardId = cardBean.getAccountId();

        Intent intent = new Intent();
        // BindBankCardActivity receives the card's id under accountId. When the same screen is
        // opened from btnBind, it gets no id.
        intent.putExtra("accountId", inCardId);
        intent.setClass(MyBankCardActivity.this, BindBankCardActivity.class);
        CommonUtils.Instance.jumpToActivity(this, intent);
    }
}
