/*
 * Covers the small rules behind the order and store screens: status codes mapped to display names,
 * OrderParams turned into a query string, and how business classes report an empty list or a
 * cancelled request through ResponseCallback. Network answers come from BackendServer on another
 * thread, so await() polls the main looper until a callback writes outcome or time runs out.
 */
package com.garnora.merchant.business;

import com.garnora.merchant.newmodel.HotSearchBean;
import com.garnora.merchant.newmodel.OrderParams;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.threemodel.CommodityFirstGroupBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

import static org.junit.Assert.assertEquals;

/** The rules the order and store screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class BusinessRulesTest {
    /**
     * Null means no callback has fired yet; it is cleared between the two requests so the second
     * check cannot see the first result.
     */
    private String outcome;

    private void await() throws InterruptedException {
        // Gives up after 80 rounds of 25 ms, about two seconds, without failing; the cancel case
        // relies on this full wait ending with outcome still null.
        for (int i = 0; i < 80 && outcome == null; i++) {
            Thread.sleep(25);
            // Callbacks are posted to the main looper, so it must be idled for them to run at all;
            // the sleep lets the request thread answer first.
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void namesEachOrderStatusAndNothingForAnUnknownOne() {
        assertEquals("待付款", OrderStatusHelper.getStatusName("0"));
        assertEquals("待服务", OrderStatusHelper.getStatusName("2"));
        assertEquals("已取消", OrderStatusHelper.getStatusName("4"));
        // An unknown code and a null code both yield an empty string rather than an exception.
        assertEquals("", OrderStatusHelper.getStatusName("9"));
        assertEquals("", OrderStatusHelper.getStatusName(null));
    }

    @Test
    public void theOrderQueryCarriesTheStatusAsAParameter() {
        OrderParams params = new OrderParams();
        params.storeId = "2001";
        params.typeCode = "SERVICE";
        params.status = "2";
        // The fields appear in the order storeId, typeCode, status, followed by a fixed page=0 and
        // size=10 that the test never sets.
        assertEquals("?storeId=2001&typeCode=SERVICE&status=2&page=0&size=10", params.getOrderParams());
    }

    @Test
    public void anEmptyListIsNoDataAndACancelledAnswerReachesNobody() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        // An empty JSON array is sent to onDataNull and not to onSuccess with an empty list, which
        // is why only onDataNull is expected to fire.
        BackendServer.put("hotWords", "[]");
        new SearchBusiness().getHotSearch(new ResponseCallback<List<HotSearchBean>>() {
            @Override
            public void onSuccess(List<HotSearchBean> result) {
                outcome = "success";
            }

            @Override
            public void onDataNull() {
                outcome = "no data";
            }
        });
        await();
        assertEquals("no data", outcome);

        outcome = null;
        CommodityBusiness business = new CommodityBusiness();
        business.requestFirstGroups(new ResponseCallback<List<CommodityFirstGroupBean>>() {
            @Override
            public void onSuccess(List<CommodityFirstGroupBean> result) {
                outcome = "success";
            }
        });
        // Cancelling right after the request, before the looper runs, must stop onSuccess from
        // ever firing even once the server has answered.
        business.cancel();
        await();
        assertEquals(null, outcome);
    }
}
