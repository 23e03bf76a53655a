/*
 * Handles commodity search. getHotSearch reads the hot words, and startSearch opens
 * SearchResultActivity with the keyword inside ActivityTransferData. search fetches one page of
 * results through the inherited get, and cancelRequests calls cancelAll.
 */
package com.garnora.merchant.business;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.merchant.casies.search.SearchResultActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.HotSearchBean;
import com.garnora.merchant.newmodel.SearchResponse;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.utils.ActivityNavigator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Commodity search: the hot search words, a page of the commodities that match a keyword, and
 * opening the result screen for a keyword.
 */
public class SearchBusiness extends BaseBusiness {

    public void getHotSearch(ResponseCallback<List<HotSearchBean>> callback) {
        get("api/search/hot", new TypeReference<List<HotSearchBean>>() {
        }, callback);
    }

    public void startSearch(Context context, String keyword) {
        ActivityTransferData data = new ActivityTransferData();
        data.searchContent = keyword;
        ActivityNavigator.getInstance().startActivity(context, SearchResultActivity.class, data);
    }

    public void search(String keyword, int page, ResponseCallback<SearchResponse> callback) {
        // The keyword is URL-encoded as UTF-8, so spaces and Chinese text survive in the query; "a
        // b", for example, becomes a+b.
        try {
            get("api/search?keyword=" + URLEncoder.encode(keyword, "UTF-8") + "&page=" + page,
                    new TypeReference<SearchResponse>() {
                    }, callback);
        } catch (UnsupportedEncodingException e) {
            // The Java platform always supports UTF-8, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public void cancelRequests() {
        cancelAll();
    }
}
