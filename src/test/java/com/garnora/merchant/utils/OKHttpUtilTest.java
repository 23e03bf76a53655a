/*
 * Checks the legacy OKHttpUtil against a LocalServer. Each test sets the reply, sends one request
 * and blocks until the shared callback has written its outcome and released the latch. JUnit
 * builds a new instance per test, so the single-use latch and the outcome start fresh each time.
 * The tests cover how the status envelope decides between success and failure, in its plain string
 * form and its nested code-and-message form, and how an unreachable server ends.
 */
package com.garnora.merchant.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnora.merchant.dataaccess.callback.ResultCallback;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.okhttp.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The legacy path: OKHttpUtil sends, OkHttpJsonCallback reads the status envelope. */
@RunWith(RobolectricTestRunner.class)
public class OKHttpUtilTest {
    private LocalServer server;
    /**
     * Counted down once by whichever callback method runs, and waited on by await().
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private String outcome;

    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onSuccess(ModelJsonResult jsonResult) {
            outcome = "success " + jsonResult.getData();
            done.countDown();
        }

        @Override
        public void onFailure(int errno, int httpStatus, String message) {
            outcome = "failure " + errno + " " + httpStatus + " " + message;
            done.countDown();
        }

        @Override
        public void onCancel() {
            outcome = "cancel";
            done.countDown();
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits up to ten seconds. The outcome written before countDown is visible once await returns.
     */
    private String await() throws InterruptedException {
        assertTrue("no callback", done.await(10, TimeUnit.SECONDS));
        return outcome;
    }

    @Test
    public void postsJsonAndPassesAPlainSuccessCode() throws Exception {
        // A plain string status of 10000 counts as success, and data is handed over as a map.
        server.reply = "{\"status\":\"10000\",\"data\":{\"balance\":\"12.50\"}}";
        OKHttpUtil.Instance.enqueuePostJson(server.url("/walletinfo.php"), "{\"fun\":\"walletinfo\"}", callback);

        assertEquals("success {balance=12.50}", await());
        assertEquals("POST", server.method);
        assertEquals("/walletinfo.php", server.path);
        assertEquals("{\"fun\":\"walletinfo\"}", server.body);
        assertEquals("application/json; charset=utf-8", server.headers.getFirst("Content-Type"));
    }

    @Test
    public void nestedStatusWithAnErrorCodeGoesToOnFailure() throws Exception {
        // Under a nested status, code 40010 is a failure, and the code appears as both errno and
        // httpStatus.
        server.reply = "{\"status\":{\"code\":\"40010\",\"message\":\"余额不足\"}}";
        Map<String, String> map = new HashMap<>();
        map.put("storeId", "7");
        OKHttpUtil.Instance.enqueuePut(server.url("/orders"), map, callback);

        assertEquals("failure 40010 40010 余额不足", await());
        assertEquals("PUT", server.method);
        // The map is sent as a JSON object body.
        assertEquals("{\"storeId\":\"7\"}", server.body);
    }

    @Test
    public void getWithParametersAndNestedSuccessStatus() throws Exception {
        // A nested code of 200 counts as success.
        server.reply = "{\"status\":{\"code\":\"200\",\"message\":\"ok\"},\"data\":[1]}";
        Map<String, String> map = new HashMap<>();
        map.put("page", "2");
        OKHttpUtil.Instance.enqueueGet(server.url("/ad"), map, callback);

        assertEquals("success [1]", await());
        assertEquals("GET", server.method);
        // The query is appended as ?& followed by the pairs, and path records it as received.
        assertEquals("/ad?&page=2", server.path);
    }

    @Test
    public void unreadableBodyIsAFailureAndNoServerIsACancel() throws Exception {
        // An HTML body cannot be read as the envelope, giving errno and status -1 with an empty
        // message.
        server.reply = "<html>busy</html>";
        OKHttpUtil.Instance.enqueueGet(server.url("/x"), callback);
        assertEquals("failure -1 -1 ", await());

        // A new latch is needed because the shared one has already been counted down.
        final CountDownLatch second = new CountDownLatch(1);
        final String[] got = new String[1];
        String deadUrl = server.url("/x");
        // With the server stopped, the request to the saved URL ends in onCancel rather than
        // onFailure.
        server.stop();
        OKHttpUtil.Instance.enqueueGet(deadUrl, new ResultCallback() {
            public void onSuccess(ModelJsonResult r) { got[0] = "success"; second.countDown(); }
            public void onFailure(int e, int s, String m) { got[0] = "failure"; second.countDown(); }
            public void onCancel() { got[0] = "cancel"; second.countDown(); }
        });
        assertTrue(second.await(10, TimeUnit.SECONDS));
        assertEquals("cancel", got[0]);
    }
}
