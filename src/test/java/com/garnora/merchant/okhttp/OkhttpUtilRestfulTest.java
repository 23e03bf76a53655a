/*
 * Checks the REST client end to end against a LocalServer. Each test sets the server's status and
 * body, sends a request through OkhttpUtilRestful, and records each callback as a line of text in
 * calls. Answers are posted to the main looper, so awaitCalls idles that looper between short
 * sleeps until the expected number of lines has arrived. Failure paths call both onFailure
 * overloads, which is why they expect two lines.
 */
package com.garnora.merchant.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garnora.merchant.newmodel.HotSearchBean;
import com.garnora.merchant.newmodel.Status;
import com.garnora.merchant.threemodel.ReportBean;
import com.garnora.merchant.threemodel.ReportResponse;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The REST path: OkhttpUtilRestful sends, OkhttpCallBack answers on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class OkhttpUtilRestfulTest {
    private LocalServer server;
    /**
     * Lines written by the callbacks in call order. The list is cleared before each request that
     * is checked on its own.
     */
    private final List<String> calls = new ArrayList<>();

    private class Recorder extends ResponseCallback<Status> {
        @Override
        public void onSuccess(Status result) {
            // Fails the test if a success answer is delivered off the main thread.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            // A null result prints as "success null", which the DELETE check relies on.
            calls.add("success " + (result == null ? null : result.getCode() + "/" + result.getMessage()));
        }

        @Override
        public void onFailure(int statusCode, int errorCode, String message) {
            calls.add("failure " + statusCode + " " + errorCode + " " + message);
        }

        @Override
        public void onFailure() {
            calls.add("failure");
        }

        @Override
        public void onNetworkError() {
            calls.add("network");
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sends one GET with the given status and body, and returns the recorded lines once count of
     * them have arrived. The method name enqueueResutfulGet is used as spelled.
     */
    private String get(int code, String reply, int count) throws InterruptedException {
        calls.clear();
        server.code = code;
        server.reply = reply;
        OkhttpUtilRestful.Instance.enqueueResutfulGet(server.url("/api/stores/9"), new Recorder());
        return awaitCalls(count);
    }

    private String awaitCalls(int count) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds in all. Each round runs whatever the
        // client has posted to the main looper.
        for (int i = 0; i < 1000 && calls.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asserts the exact count, so an extra line that arrived before the loop ended also fails.
        assertEquals(calls.toString(), count, calls.size());
        return calls.toString();
    }

    @Test
    public void getSendsTheHeadersAndBindsTheBodyToTheCallbackType() throws Exception {
        // The token is read from SharedPreferenceUtil when the request is built, and is sent as a
        // header.
        SharedPreferenceUtil.Instance.put("token", "tk-42");
        assertEquals("[success 0/ok]", get(200, "{\"code\":\"0\",\"message\":\"ok\"}", 1));
        assertEquals("GET", server.method);
        assertEquals("tk-42", server.headers.getFirst("token"));
        assertEquals("ANDROID", server.headers.getFirst("os"));
        assertEquals("B_CLIENT", server.headers.getFirst("platform"));
    }

    @Test
    public void postSendsJsonAndAListBodyArrivesAsText() throws Exception {
        // A JSON array with a String callback type arrives as the raw text, not bound to a model.
        server.reply = "[{\"name\":\"洗车\"}]";
        HotSearchBean request = new HotSearchBean();
        request.name = "洗车";
        OkhttpUtilRestful.Instance.enqueueRestfulPost(server.url("/api/search"), request, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                calls.add(result);
            }
        });

        assertEquals("[[{\"name\":\"洗车\"}]]", awaitCalls(1));
        assertEquals("POST", server.method);
        // The request object is serialised to JSON as the body.
        assertEquals("{\"name\":\"洗车\"}", server.body);
        assertTrue(server.headers.getFirst("Content-Type").startsWith("application/json"));

        calls.clear();
        server.reply = "{\"code\":\"0\"}";
        OkhttpUtilRestful.Instance.enqueueResutfulDelete(server.url("/api/cards/3"), new Recorder());
        // The Status callback receives null here, even though the body carries a code.
        assertEquals("[success null]", awaitCalls(1));
        assertEquals("DELETE", server.method);
    }

    @Test
    public void theBodyBindsThroughJsonUtilIntoTheModelsTypedRows() throws Exception {
        // The extra field has no counterpart in the model and does not stop binding, and pages
        // comes back as the text 1.
        server.reply = "{\"pages\":\"1\",\"rows\":[{\"staffName\":\"张三\",\"money\":\"88.00\",\"extra\":1}]}";
        final List<ReportBean> rows = new ArrayList<>();
        OkhttpUtilRestful.Instance.enqueueResutfulGet(server.url("/api/reports"), new ResponseCallback<ReportResponse>() {
            @Override
            public void onSuccess(ReportResponse result) {
                rows.addAll(result.getRows());
                calls.add(result.pages);
            }
        });

        assertEquals("[1]", awaitCalls(1));
        assertEquals("张三 88.00", rows.get(0).staffName + " " + rows.get(0).money);
    }

    @Test
    public void errorStatusesReachOnFailure() throws Exception {
        // A 400 with a JSON body passes the server's code 40001 and its message on. Each detailed
        // failure is followed by the plain onFailure().
        assertEquals("[failure 400 40001 门店不存在, failure]",
                get(400, "{\"code\":\"40001\",\"message\":\"门店不存在\"}", 2));
        // A non-JSON 500 gets error code -1 and a message ending in the status.
        assertEquals("[failure 500 -1 服务器开小差了:500, failure]", get(500, "oops", 2));
        // A 200 with a broken body is a data failure with both codes -1.
        assertEquals("[failure -1 -1 数据异常, failure]", get(200, "{oops", 2));

        // A 401 reports -1 as the status, not 401, and starts the login screen.
        assertEquals("[failure -1 -1 登录过期,请重新登录, failure]",
                get(401, "{\"code\":\"401\",\"message\":\"token expired\"}", 2));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("garnora.login", login.getAction());
        // The login intent is started from outside an activity, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        calls.clear();
        String url = server.url("/api/insurances");
        // The URL is taken before stopping, so the request goes to a port where nothing listens.
        // It ends in onNetworkError followed by onFailure().
        server.stop();
        OkhttpUtilRestful.Instance.enqueueResutfulGet(url, new Recorder());
        assertEquals("[network, failure]", awaitCalls(2));
    }
}
