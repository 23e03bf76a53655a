/*
 * Shows the services for one service type, merging the list passed in through the arguments with
 * what the platform returns for that type. newInstance stores the type and the source list in the
 * arguments, and loadData reads them. requestData runs only when the fragment is visible to the
 * user and initViews has already found the views. Its success callback splits the answer into four
 * type lists, builds displayList from the matching one plus the source list, and posts message 0.
 * The handler then hides the loading view, updates the empty view and attaches or refreshes the
 * adapter; failures post 1 or -1, which only hide loading and show a toast.
 */
package com.garnora.merchant.casies.homepage.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.homepage.adapter.ServiceItemAdapter;
import com.garnora.merchant.model.ProductBean;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.widget.CustomToast;
import com.fasterxml.jackson.core.type.TypeReference;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AddServiceWashFragment extends BaseOrderFragment{

    /**
     * TYPE_KEY and LIST_KEY are the argument keys written by newInstance and read back by
     * loadData, so the two places must agree.
     */
    private static String TYPE_KEY = "type";

    private static String LIST_KEY = "list";

    /**
     * Holds the fragment only weakly, so a queued message does not keep it alive, and a message
     * arriving after the fragment is collected is dropped. Handler() binds to the Looper of the
     * thread that runs the field initializer below.
     */
    private static class WeakFragmentHandler extends Handler {
        private WeakReference<AddServiceWashFragment> fragmentRef;

        public WeakFragmentHandler(AddServiceWashFragment fragment){
            super();
            this.fragmentRef = new WeakReference<AddServiceWashFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AddServiceWashFragment fragment = fragmentRef.get();
            if(fragment==null){
                return;
            }

            // Codes are 0 for success, 1 for a server failure with its text in obj, and -1 for a
            // network error. All three hide the loading view through showMessage, but only 0
            // refreshes the list.
            switch (msg.what) {
                case 0:
                    fragment.showMessage("");
                    fragment.refreshList();
                    break;
                case 1:
                    fragment.showMessage((String) msg.obj);
                    break;
                case -1:

                    fragment.showMessage("");
                    break;
            }
        }
    }


    private Handler handler=new WeakFragmentHandler(this);


    /**
     * Overwritten in loadData from the arguments; selects which of the four type lists is shown.
     */
    private String serviceType ="1";

    private String version = "1.0";

    private RelativeLayout emptyLayout;
    private RelativeLayout loadingLayout;

    /**
     * Set only at the end of initViews, so a true value means loadingLayout, emptyLayout and
     * listView are already assigned before requestData touches them.
     */
    private boolean viewReady = false;

    private ListView listView;
    private ServiceItemAdapter adapter;

    private ArrayList<ProductBean> sourceList;//原始数据(传过来的数据）

    private ArrayList<ProductBean> displayList;//展示数据

    private ArrayList<ProductBean> typeOneList;//从查询列表里查出来的 类别1 的列表
    private ArrayList<ProductBean> typeTwoList;//从查询列表里查出来的 类别2 的列表
    private ArrayList<ProductBean> typeThreeList;//从查询列表里查出来的 类别3 的列表
    private ArrayList<ProductBean> typeFourList;//从查询列表里查出来的 类别4 的列表

	@SuppressWarnings("unchecked")
	private void requestData(){
        // Every handler message hides this again through showMessage. A success with a null result
        // or null list posts nothing, so the loading view stays shown.
        loadingLayout.setVisibility(View.VISIBLE);
        CommonHandler.Instance.getPlatformService(serviceType,version, new ResultCallback<Object>(){
            @Override
            public void onFailure(int errorLogType, int errorSubType, String errorMessage) {
                // The callbacks post messages instead of touching views, so every view change runs
                // in handleMessage on the handler's thread.
                Message msg = new Message();
                msg.obj = errorMessage;
                msg.what=1;
                handler.sendMessage(msg);
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onSuccess(Object object) {
                ModelJsonResult result = (ModelJsonResult) object;
                if (result!=null) {
                	List<ProductBean> list = result.getAndroidResult(new TypeReference<List<ProductBean>>(){});
                    if (list==null) {
                        return;
                    }

                    // 将传过来的数据 结合查询结果 显示在列表
                    // sourceList 为传过来的原始数据

                    //将从查询列表里得到的结果按照类型拆分成 四个列表
                    classifyProducts((ArrayList<ProductBean>) list);

                    //将 拆分后的类型列表，按类型传入，并且按照选择数据显示
                    if (serviceType.equals("1")) {
                        // For a serviceType outside "1" to "4", displayList is not rebuilt and
                        // keeps its previous contents (null before the first build).
                        buildDisplayList(sourceList, typeOneList);
                    }else if (serviceType.equals("2")) {
                        buildDisplayList(sourceList, typeTwoList);
                    }else if (serviceType.equals("3")) {
                        buildDisplayList(sourceList, typeThreeList);
                    }else if (serviceType.equals("4")) {
                        buildDisplayList(sourceList, typeFourList);
                    }
                    // The adapter is created once; later answers hand it displayList, which
                    // buildDisplayList refills in place, so it is the same list object each time.
                    if(adapter==null) {
                        adapter = new ServiceItemAdapter(displayList, getActivity());
                    }else{
                        adapter.setProducts(displayList);
                    }
                    // Posted only after adapter is assigned, so refreshList in case 0 has an
                    // adapter to attach or notify.
                    handler.sendEmptyMessage(0);
                }
            }
        });

    }

    /**
     * 将从查询列表里得到的结果按照类型拆分成 四个列表
     * @param list
     */
    private void classifyProducts(ArrayList<ProductBean> list){
        // Types other than "1" to "4" are dropped, and getType() must not be null. The four lists
        // are refilled on each answer.
        typeOneList.clear();
        typeTwoList.clear();
        typeThreeList.clear();
        typeFourList.clear();
        for(int i=0; i<list.size(); i++){
            ProductBean productBean = list.get(i);
            String type = productBean.getType();
            if (type.equals("1")) {
                typeOneList.add(productBean);
            }else if (type.equals("2")) {
                typeTwoList.add(productBean);
            }else if (type.equals("3")) {
                typeThreeList.add(productBean);
            }else if (type.equals("4")) {
                typeFourList.add(productBean);
            }
        }
    }

    /**
     * 构建  可选列表
     * @param sourceList 原始数据列表 传过来的 desc
     * @param classifiedList  按类型分类好的列表 (从查询的列表里分类而来) name
     */
    private void buildDisplayList(ArrayList<ProductBean> sourceList, ArrayList<ProductBean> classifiedList) {

        // The same list object is reused and cleared, so an adapter already holding it sees the
        // new rows after notifyDataSetChanged.
        if (displayList == null) {
            displayList = new ArrayList<ProductBean>();
        }else{
            displayList.clear();
        }
        /**
         * 处理判断ProductBean的checkable值
         */
        // 判断 原始数据 列表里是否有包含 这个 ProductBean
        ArrayList<String> classifiedNameList = new ArrayList<String>();
        // Classified items are matched by name and source items by desc; the two index lists below
        // stay parallel to their bean lists.
        for(int i=0; i<classifiedList.size(); i++){
            ProductBean productBean = classifiedList.get(i);
            String name = productBean.getName();
            classifiedNameList.add(name);
        }

        ArrayList<String> sourceDescList = new ArrayList<String>();
        for(int i=0; i<sourceList.size(); i++){
            ProductBean productBean = sourceList.get(i);
            String desc = productBean.getDesc();
            sourceDescList.add(desc);
        }

        //判断是否存在 原始数据 若存在设置为不可选
        for(int i=0; i<classifiedList.size(); i++){
            String className = classifiedNameList.get(i);
            ProductBean cProductBean = classifiedList.get(i);

            if (sourceDescList.contains(className))
                cProductBean.setCheckAble(false);
            else
                cProductBean.setCheckAble(true);
            displayList.add(cProductBean);
        }

        // Source entries whose desc matches no classified name are appended as not checkable.
        // Their name is overwritten with desc, which changes the bean in sourceList itself.
        for(int i=0; i<sourceList.size(); i++){
            String sourceDesc = sourceDescList.get(i);
            ProductBean sourceProductBean = sourceList.get(i);
            if (!classifiedNameList.contains(sourceDesc)){
                sourceProductBean.setCheckAble(false);
                sourceProductBean.setName(sourceProductBean.getDesc());
                displayList.add(sourceProductBean);
            }

        }



    }

    /**
     * 显示信息
     *
     * @param message
     */
    private void showMessage(String message){
        // The empty view shows when there is no adapter yet or its product list is empty;
        // otherwise it is hidden.
        loadingLayout.setVisibility(View.GONE);
        if(adapter==null||adapter.getProducts().size()==0){
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            emptyLayout.setVisibility(View.GONE);
        }
        CustomToast.Instance.showDefaultToast(message);
    }
    
    /**
     * The list is stored as a Serializable argument and becomes sourceList in loadData.
     */
    public static AddServiceWashFragment newInstance(String type, ArrayList<ProductBean> list){
    	Bundle bundle = new Bundle();
    	bundle.putString(TYPE_KEY, type);
    	bundle.putSerializable(LIST_KEY, list);
    	AddServiceWashFragment fragment = new AddServiceWashFragment();
    	fragment.setArguments(bundle);
    	return fragment;
    }




    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_service_list;
    }

    @Override
    protected void loadData() {
        // The type lists are created here, before any request, because classifyProducts clears
        // them without a null check.
        typeOneList = new ArrayList<ProductBean>();
        typeTwoList = new ArrayList<ProductBean>();
        typeThreeList = new ArrayList<ProductBean>();
        typeFourList = new ArrayList<ProductBean>();
        Bundle arg = getArguments();
        serviceType = arg.getString(TYPE_KEY);
        // Replaces the placeholder from initData; it is null if the argument was never set.
        sourceList = (ArrayList<ProductBean>) arg.getSerializable(LIST_KEY);

        // Covers a fragment that is already visible when its views are ready; otherwise
        // setUserVisibleHint starts the request later.
        if(getUserVisibleHint() && viewReady){
            requestData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && viewReady){
            // Requests again only while nothing is loaded: with a source list of 3 items and a
            // display list of 5 rows, switching back to this page sends no request.
            if(sourceList == null || sourceList.size() == 0 || displayList == null || displayList.size() == 0) {
                requestData();
            }
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A non-null placeholder from onCreate until loadData reads the real list from the
        // arguments.
        sourceList = new ArrayList<ProductBean>();
    }

    @Override
    protected void initViews() {
        emptyLayout = (RelativeLayout)rootView.findViewById(R.id.layoutEmpty);
        loadingLayout = (RelativeLayout)rootView.findViewById(R.id.layoutLoading);
        listView = (ListView)rootView.findViewById(R.id.listView);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        viewReady = true;
    }

	/**
	 * The first call attaches the adapter to the ListView; later calls only notify it that
	 * displayList changed.
	 */
	private void refreshList(){
        try{
            if(listView.getAdapter()== null) {
                listView.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){

        }
    }

    /**
     * Null until the first successful answer has been processed.
     */
    public ServiceItemAdapter getAdapter() {
        return adapter;
    }
}
