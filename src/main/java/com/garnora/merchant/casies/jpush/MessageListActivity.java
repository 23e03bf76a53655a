/*
 * Lists the store's push messages page by page inside the shared state list activity. The base
 * class asks requestData for a page. loadMessages builds the GET URL from the saved store id and
 * the page number. Its callback turns the server reply into one of three outcomes: success with
 * the rows and page count, an empty-data signal, or failure. Tapping a row is handled by
 * MessageListAdapter.
 */
package com.garnora.merchant.casies.jpush;

import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.StatetListActivity;
import com.garnora.merchant.okhttp.OkhttpUtilRestful;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.utils.ApiConfig;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import java.util.List;

public class MessageListActivity extends StatetListActivity
{

    private void loadMessages(int page, final ResponseCallback<List<MessageBean>> listener)
    {
        String URL = ApiConfig.baseUrl + "api/messages/push";
        String storeKey = "?storeId=";
        String pageKey = "&page=";
        // The store id comes from shared preferences with an empty default. Store "12" and page 1
        // give baseUrl + "api/messages/push?storeId=12&page=1". With no saved id the query reads
        // "?storeId=&page=1".
        String storeId = (String) SharedPreferenceUtil.Instance.get("store_id", "");
        String finalUrl = URL + storeKey + storeId + pageKey + page;
        OkhttpUtilRestful.Instance.enqueueResutfulGet(finalUrl, new ResponseCallback<MessageListResponse>()
        {
            @Override
            public void onFailure(int code, int subCode, String message)
            {
                // The server's code, subCode and message are dropped, so the listener only learns
                // that the request failed.
                listener.onFailure();
            }

            @Override
            public void onNetworkError()
            {
                listener.onNetworkError();
            }

            @Override
            public void onSuccess(MessageListResponse response)
            {
                final List<MessageBean> messageBeanList = response.getRows();
                // getRows always returns a list, so size() is safe here. An empty page is reported
                // through onDataNull rather than onSuccess with no rows.
                if(messageBeanList.size() > 0){
                    listener.onSuccess(messageBeanList, Integer.parseInt(response.pages));

                }else{
                    listener.onDataNull();
                }
            }
        });
    }

    @Override
    protected void requestData(int page, ResponseCallback listener)
    {
    	loadMessages(page, listener);
	}

    @Override
    public String getTitleText()
    {
        return "消息";
    }



    @Override
    public void finishRefresh()
    {
        super.finishRefresh();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter()
    {
        return newAdapter();
    }

    protected MessageListAdapter newAdapter()
    {
        return new MessageListAdapter(this, null);
    }
}
