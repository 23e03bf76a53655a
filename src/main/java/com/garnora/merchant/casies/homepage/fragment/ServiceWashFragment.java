/*
 * Shows the services of one type in a vertical list and lets the merchant open, edit or delete
 * each entry. The type comes from the fragment arguments in loadData. A picker activity can
 * replace it through onActivityResult. loadServices fetches the whole service list through
 * CommonHandler, keeps only the goods whose group id equals the type, and fills the shared
 * products list; a uiHandler message then attaches the adapter. The fetch runs on every onResume
 * and when the page becomes visible with nothing loaded, while onStop empties the adapter. Adapter
 * callbacks for tap, long press, edit and delete are wired by bindAdapterListeners.
 */
package com.garnora.merchant.casies.homepage.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.homepage.adapter.ProductListAdapter;
import com.garnora.merchant.casies.homepage.activity.EditServiceActivity;
import com.garnora.merchant.casies.homepage.activity.ServiceDetailActivity;
import com.garnora.merchant.casies.homepage.activity.ServiceManageActivity;
import com.garnora.merchant.model.CommonToActivityListener;
import com.garnora.merchant.model.ProductBean;
import com.garnora.merchant.model.presenter.homepage.ServiceManagerPresenter;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.model.wechat.servicelist.MoneyDetail;
import com.garnora.merchant.model.wechat.servicelist.ServiceListResponse;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.service.callback.IndexCallback;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务列表界面
 */
public class ServiceWashFragment extends BaseOrderFragment {

    /**
     * Rebuilt by each successful loadServices; the same list object is given to the adapter when
     * it is created and on later loads through setProducts.
     */
    ArrayList<ProductBean> products;
    // 服务类型
    private String type;
    // 加载中界面
    private RelativeLayout loadingLayout;
    // 服务列表
    private RecyclerView recyclerView;
    private ProductListAdapter adapter;
    private ImageButton emptyButton;
    private ServiceManagerPresenter presenter;

    /**
     * Set only at the end of initViews; setUserVisibleHint can be called before the views exist,
     * and loadServices touches loadingLayout, so this flag gates loading from there.
     */
    private boolean viewsReady = false;
    // UI操作
    private Handler uiHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingLayout.setVisibility(View.GONE);
            emptyButton.setVisibility(View.GONE);

            switch (msg.what) {

                case 0:

                    showError("");

                    recyclerView.setAdapter(adapter);
                    break;

                default:
                    break;
            }
        }

    };
    private boolean refreshPending = false;


    /////////////////////////////////////////////////////////////
    ////////////////////   初始化方法  ////////////////////
    ////////////////////////////////////////////////////////////

    public static ServiceWashFragment newInstance(String type) {

        // The type is stored under "type", the key loadData reads it back from.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);

        ServiceWashFragment wash = new ServiceWashFragment();
        wash.setArguments(bundle);
        return  wash;
    }



    /////////////////////////////////////////////////////////////
    ////////////////////   实现BaseOrderFragment方法  ////////////////////
    ////////////////////////////////////////////////////////////


    @Override
    protected int getLayoutId() {
        return R.layout.layout_service_recycler_view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts empty so setUserVisibleHint treats the page as not yet loaded until a fetch fills
        // it.
        products = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.layoutLoading);
        // Stays hidden until loadServices shows it for a fetch.
        loadingLayout.setVisibility(View.GONE);
        emptyButton = (ImageButton) rootView.findViewById(R.id.ibtnEmpty);

        viewsReady = true;
    }

    @Override
    protected void initListeners() {
        // On first setup the adapter is normally still null, so this binds nothing; loadServices
        // calls it again right after creating the adapter.
        bindAdapterListeners();

        // The empty-state button asks the host to add a service; the cast requires the host to be
        // a ServiceManageActivity.
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ServiceManageActivity)getActivity()).openAddService();
            }
        });
    }

    @Override
    protected void loadData() {

        // 读取服务类型
        type = this.getArguments().getString("type");
    }

    /**
     * Once the adapter exists its list is the one that deletions change through removeItem, so it
     * is returned in preference to the local field.
     */
    public ArrayList<ProductBean> getProducts() {
        if(this.adapter != null) {
            return adapter.getProducts();
        }

        return products;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result with the matching request and result codes and non-null data changes the
        // type. No fetch is started here; the reload with the new type happens in onResume, which
        // runs after the result is delivered.
        if(requestCode == 300 && resultCode == 301 && data != null) {

            Bundle bundle = data.getExtras();
            type = (String) bundle.get("checked_type");
            ((ServiceManageActivity)getActivity()).setServiceType(type);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so edits and additions made in other screens appear on return.
        loadServices(type);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The items are dropped while the page is not visible; the next onResume fetches them
        // again.
        if(adapter != null) {
            adapter.clearProducts();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Loads only when the page becomes visible, nothing is loaded yet and initViews has
        // finished.
        if(isVisibleToUser && (products == null || products.size() == 0) && viewsReady) {
            loadServices(type);
        }
    }

    /////////////////////////////////////////////////////////////
    ////////////////////   获取数据   ///////////////////////////
    ////////////////////////////////////////////////////////////
    private void loadServices(final String typeId) {
        // The loading view is shown for the whole request; every success and failure path hides it
        // again, through the handler or showError.
        loadingLayout.setVisibility(View.VISIBLE);
        emptyButton.setVisibility(View.GONE);

        CommonHandler.Instance.getServiceList(new ResultCallback() {

            @Override
            public void onSuccess(Object data) {
                ModelJsonResult jobj = (ModelJsonResult) data;
                ServiceListResponse response = jobj.getAndroidResult(ServiceListResponse.class);
                // A response that cannot be parsed, or one without money details, ends in
                // showError, which shows the empty button when no items are held.
                if (response != null) {
                    List<MoneyDetail> details = response.getMoney_detail();

                    String id;
                    List<ProductBean> supplies;

                    if (details != null) {

                        // Cleared first so that repeated loads replace the items instead of adding
                        // them twice.
                        products.clear();
                        for (MoneyDetail detail : details) {

                            id = detail.getId();
                            supplies = detail.getGoods();

                            // For example, with groups of id "1" and "2" and typeId "2", only the
                            // second group's goods are kept. When typeId is null, equals returns
                            // false for every group and the list stays empty.
                            if (id.equals(typeId)) {
                                products.addAll(supplies);
                            }
                        }

                        // The first successful load creates the adapter and binds its callbacks;
                        // later loads reuse it and pass the refreshed list.
                        if (adapter == null) {
                            adapter = new ProductListAdapter(products, getActivity());
                            bindAdapterListeners();
                        } else {
                            adapter.setProducts(products);
                        }

                        Message message = new Message();
                        message.what = 0;
                        message.obj = products;
                        // The network callback may run off the main thread, so attaching the
                        // adapter is passed to uiHandler rather than done here.
                        uiHandler.sendEmptyMessage(0);
                    } else {
                        showError("");
                    }
                } else {
                    showError("");
                }

            }

            @Override
            public void onFailure(int responseCode, int subCode, String message) {
                showError(message);
            }

            @Override
            public void onNetworkError() {
                // getString needs the fragment to be attached, so a network error after detaching
                // shows nothing.
                if (isAdded()) {
                    showError(getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * 删除产品或服务
     * @param index
     */
    private void deleteProduct(final int index) {

        // Any exception while picking the item or starting the delete is caught and ignored, so an
        // out-of-range index leaves the list unchanged.
        try {

            final ProductBean bean = adapter.getProducts().get(index);
            // One presenter is created on the first delete and reused afterwards with the new
            // item; the listener is replaced on each call, so the callback always removes the
            // index of the latest request.
            if (presenter == null) {
                ServiceManageActivity activity = (ServiceManageActivity) getActivity();
                presenter = new ServiceManagerPresenter(activity, bean);

            } else {
                presenter.setProductBean(bean);
            }

            // 设置回调事件
            presenter.setToActivityListener(new CommonToActivityListener() {
                @Override
                public void toActivity() {
                    final int position = index;
                    final Activity activity = getActivity();
                    // If the fragment has been detached when the delete completes, the row is not
                    // removed.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            adapter.removeItem(position);

                            // Removing the last row shows the empty-state button; otherwise it
                            // stays hidden.
                            if(adapter == null || adapter.getProducts().size() == 0) {
                                emptyButton.setVisibility(View.VISIBLE);
                            } else {
                                emptyButton.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });

            presenter.delete();
        } catch (Exception ex) {
        }
    }

    /**
     * 打开点击项详情界面
     * @param index
     */
    private void openDetail(int index) {
        // 获取被点击项
        ProductBean bean = adapter.getProducts().get(index);
        // The tapped item is passed to the detail screen as a Serializable under "product_bean".
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("product_bean", bean);

            Intent intent = new Intent(getActivity(), ServiceDetailActivity.class);
            intent.putExtras(bundle);

            // 打开详情界面
            startActivity(intent);
        }
    }

    /**
     * 打开编辑界面
     * @param index
     */
    private void openEdit(int index) {
        // 获取被点击项
        ProductBean bean = adapter.getProducts().get(index);
        // The edit screen gets the item under the same key as the detail screen; it is started
        // without a result, and the list is refreshed by the fetch in onResume.
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("product_bean", bean);

            Intent intent = new Intent(getActivity(), EditServiceActivity.class);
            intent.putExtras(bundle);

            // 打开编辑界面
            startActivity(intent);
        }
    }

    /////////////////////////////////////////////////////////////
    ////////////////////   UI操作   ///////////////////////////
    ////////////////////////////////////////////////////////////

    private void showError(final String message) {
        // Returns quietly when detached; otherwise the view changes run on the UI thread, because
        // callers include network callbacks.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.GONE);

                // The empty-state button appears when no adapter exists yet or it holds no items,
                // so a failed first load still offers to add a service.
                if(adapter == null || adapter.getProducts().size() == 0) {
                    emptyButton.setVisibility(View.VISIBLE);
                } else {
                    emptyButton.setVisibility(View.GONE);
                }

                CustomToast.Instance.showDefaultToast(message);
            }
        });
    }

    /**
     * Does nothing until the adapter exists, so it must be called again after the adapter is
     * created.
     */
    private void bindAdapterListeners() {
        if(adapter != null) {
            adapter.setEditListener(new IndexCallback() {
                @Override
                public void onIndexChanged(int index) {
                    openEdit(index);
                }
            });
            adapter.setDeleteListener(new IndexCallback() {
                @Override
                public void onIndexChanged(int index) {
                    deleteProduct(index);
                }
            });
            adapter.setItemClickListener(new IndexCallback() {
                @Override
                public void onIndexChanged(int index) {
                    openDetail(index);
                }
            });

            // A long press offers edit and delete in a single-choice dialog; -1 means no choice is
            // preselected.
            adapter.setItemLongClickListener(new IndexCallback() {
                @Override
                public void onIndexChanged(int index) {

                    // The pressed index is captured for the dialog's click handler, which runs
                    // later.
                    final int position = index;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    String[] actions = {
                            "编辑", "删除"
                    };

                    builder.setSingleChoiceItems(actions, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Choice 0 opens the editor and choice 1 starts the delete; the dialog
                            // is dismissed after any choice.
                            switch (i) {
                                case 0:     // 0. 编辑
                                    openEdit(position);
                                    break;

                                case 1:     // 1. 删除
                                    deleteProduct(position);
                                    break;

                                default:
                                    break;
                            }

                            dialogInterface.dismiss();
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
        }
    }

}
