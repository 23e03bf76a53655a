/*
 * Sends add, edit and delete requests for one ProductBean through
 * CommonHandler.Instance.manageService and reports the outcomes as toasts on the UI thread. add is
 * called once per item of a batch. The shared successCount and answerCount tally callbacks across
 * those calls, and the answer that brings answerCount to the batch total shows one summary and
 * finishes the activity. edit and delete instead toast each outcome and, on success, call the
 * listener set through setToActivityListener.
 */
package com.garnora.merchant.model.presenter.homepage;

import android.text.TextUtils;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.model.CommonToActivityListener;
import com.garnora.merchant.model.ProductBean;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.widget.CustomToast;

/**
 * Description:进行服务的各种请求
 */
public class ServiceManagerPresenter{
    private BaseActivity mActivity;
    private ProductBean mProductBean;
    private CommonToActivityListener mToActivityListener;

    /**
     * Nothing here resets these counters, so a later batch on the same instance starts from the
     * earlier batch's totals.
     */
    private int successCount=0;
    private int answerCount=0;

    public ServiceManagerPresenter(BaseActivity activity, ProductBean bean) {
        this.mActivity = activity;
        this.mProductBean = bean;
    }

    public void setProductBean(ProductBean productBean) {
        mProductBean = productBean;
    }

    public void setToActivityListener(CommonToActivityListener listener) {
        mToActivityListener = listener;
    }

    /**
     * Posts the toast through runOnUiThread, so forTips can be called from any thread.
     */
    private void forTips(final String message){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomToast.Instance.showDefaultToast(message);
            }
        });
    }

    /**
     * True for the answer that completes a batch of totalCount items, whatever their order.
     */
    private synchronized boolean lastAnswer(int totalCount) {
        // Because the method is synchronized, the increment and the compare happen together and
        // only one caller sees equality. For example, with totalCount 3, three answers give false,
        // false and then true.
        return ++answerCount == totalCount;
    }

    /**
     * Sends one item of a batch. The callback of the batch's last answer shows the summary and
     * finishes the activity. Example: totalCount 3 with 2 successes reports 1 failed item.
     */
    public void add(final int index,final int totalCount){
        // A null bean returns before lastAnswer, so that call adds no answer toward totalCount.
        if(mProductBean == null)
            return;

        // Items without a type are skipped with no request. They count as an answer and as
        // unfinished in the summary.
        if(TextUtils.isEmpty(mProductBean.getType())){
            if(lastAnswer(totalCount)){
                int unFinishCount=totalCount-successCount;
                String backMessage="因网络原因"+unFinishCount+"项服务提交失败，请稍后重试";
                forTips(backMessage);
                mActivity.finish();
            }
            return;
        }

        CommonHandler.Instance.manageService(mProductBean,"add_money_detail",
                new ResultCallback<Object>() {
                    @Override
                    public void onFailure(int code, int errorcode, String msg) {
                        // Failures and network errors only count the answer. successCount does not
                        // change, so the summary counts this item as unfinished.
                        if(lastAnswer(totalCount)){
                            int unFinishCount=totalCount-successCount;
                            String backMessage="因网络原因"+unFinishCount+"项服务提交失败，请稍后重试";
                            forTips(backMessage);
                            mActivity.finish();
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if(lastAnswer(totalCount)){
                            int unFinishCount=totalCount-successCount;
                            String backMessage="因网络原因"+unFinishCount+"项服务提交失败，请稍后重试";
                            forTips(backMessage);
                            mActivity.finish();
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // successCount is raised before lastAnswer, so the closing answer already
                        // includes this success. For example, with totalCount 2 and both items
                        // succeeding, the second callback sees 2 and shows the success text.
                        successCount++;
                        if(lastAnswer(totalCount))
                        {
                            String backMessage="";
                            // The success text needs every item to succeed. Any shortfall gives
                            // the same failure message the other paths use.
                            if(successCount == totalCount){
                                backMessage="提交成功";
                            }else {
                                int unFinishCount=totalCount-successCount;
                                backMessage="因网络原因"+unFinishCount+"项服务提交失败，请稍后重试";
                            }
                            forTips(backMessage);
                            mActivity.finish();
                        }
                    }
                });
    }
    private void forLastTip(final int index,final int count){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Unlike add and delete, edit sends the bean even when its type is empty.
     */
    public void edit(){
        if(mProductBean == null){
            return;
        }
        CommonHandler.Instance.manageService(mProductBean, "edit_money_detail",
                new ResultCallback<Object>() {
                    @Override
                    public void onFailure(int code, int errorcode, String msg) {
                        // The server's message is shown as it is. Network errors use the shared
                        // string resource instead.
                        forTips(msg);
                    }

                    @Override
                    public void onNetworkError() {
                        forTips(mActivity.getString(R.string.error_network));
                    }

                    @Override
                    public void onSuccess(Object result) {
                        forTips("编辑服务成功");
                        // The listener must be set before a success arrives. It is called once the
                        // toast is posted, not once the toast is shown.
                        mToActivityListener.toActivity();
                    }
                });
    }
    public void delete(){
        if(mProductBean == null)
            return;

        // An empty type returns silently, with no request, no toast and no listener call.
        if(TextUtils.isEmpty(mProductBean.getType())){
            return;
        }
        CommonHandler.Instance.manageService(mProductBean, "remove_money_detail",
                new ResultCallback<Object>() {
                    @Override
                    public void onFailure(int code, int errorcode, String msg) {
                        forTips(msg);
                    }

                    @Override
                    public void onNetworkError() {
                        forTips(mActivity.getString(R.string.error_network));
                    }

                    @Override
                    public void onSuccess(Object result) {
                        forTips("删除服务成功");
                        mToActivityListener.toActivity();
                    }
                });
    }
}
