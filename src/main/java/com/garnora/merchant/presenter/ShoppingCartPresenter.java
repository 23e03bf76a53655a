/*
 * Wraps four cart calls on the get, put and post helpers inherited from BaseBusiness. Each answer
 * is deserialized through a TypeReference and delivered to the caller's callback. The Activity is
 * kept only to open OrderActivity on checkout. release calls cancelAll and drops the activity.
 */
package com.garnora.merchant.presenter;

import android.app.Activity;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.merchant.business.BaseBusiness;
import com.garnora.merchant.casies.orderpage.activity.OrderActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.ShoppCartBean;
import com.garnora.merchant.newmodel.ShoppingCartReseponse;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.utils.ActivityNavigator;

import java.util.List;

/**
 * The shopping cart on the server: its items by store, a new quantity for one item, and removing
 * items (the answer is the cart that is left); checking out opens the order page for the chosen
 * items.
 */
public class ShoppingCartPresenter extends BaseBusiness {
    private Activity activity;

    public ShoppingCartPresenter(Activity activity) {
        this.activity = activity;
    }

    public void loadCart(ResponseCallback<List<ShoppingCartReseponse>> callback) {
        get("api/cart", new TypeReference<List<ShoppingCartReseponse>>() {
        }, callback);
    }

    public void changeCount(ShoppCartBean item, ResponseCallback<ShoppCartBean> callback) {
        // The whole item is sent to api/cart/<id>, so its count must be changed on the item before
        // the call; the answer is read as a ShoppCartBean.
        put("api/cart/" + item.id, item, new TypeReference<ShoppCartBean>() {
        }, callback);
    }

    public void remove(ShoppingCartReseponse items, ResponseCallback<List<ShoppingCartReseponse>> callback) {
        post("api/cart/removal", items, new TypeReference<List<ShoppingCartReseponse>>() {
        }, callback);
    }

    public void checkout(List<ShoppingCartReseponse> stores) {
        ActivityTransferData data = new ActivityTransferData();
        // The store groups are passed in ActivityTransferData exactly as given; nothing is
        // filtered here.
        data.mShoppingCartReseponsesList = stores;
        ActivityNavigator.getInstance().startActivity(activity, OrderActivity.class, data);
    }

    public void release() {
        cancelAll();
        activity = null;
    }
}
