/*
 * Checks the lifecycle contract of BaseActivity under Robolectric. HookActivity records each hook
 * it overrides into a list, so a single setup() run shows the order in which BaseActivity fires
 * those hooks. The same run shows that a title read from the launch intent reaches the shared
 * title bar. The second test drives the ActivityStack singleton: every built screen joins it,
 * finishCurrentActivity acts on the newest entry, and destroying a screen removes it so the one
 * below becomes current.
 */
package com.garnora.merchant.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.utils.ActivityStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Overrides hooks of several naming sets, as the app's screens do; the title is read from the
     * intent in initData(Bundle), as ChargeResultActivity does.
     */
    public static class HookActivity extends BaseActivity {
        /**
         * Left package-private so the test reads it directly; entries appear in the order
         * BaseActivity invoked the hooks, and that order is the whole assertion.
         */
        final List<String> calls = new ArrayList<>();
        private String title;

        @Override
        protected int getLayoutId() {
            // This layout supplies the titleTv and backImg views that the first test looks up, so
            // HookActivity needs no layout of its own.
            return R.layout.base_title_bar;
        }

        @Override
        protected void initParams(Bundle savedInstanceState) {
            calls.add("initParams");
        }

        @Override
        protected void initView() {
            calls.add("initView");
        }

        @Override
        protected void initViews() {
            calls.add("initViews");
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            calls.add("initData(Bundle)");
            // getTitleText returns this field, so the title bar can only show the extra if
            // BaseActivity asks for the title after this hook has run; the first test depends on
            // that order.
            title = getIntent().getStringExtra("title");
        }

        @Override
        protected void bindViews() {
            calls.add("bindViews");
        }

        @Override
        protected void initData() {
            calls.add("initData()");
        }

        @Override
        public String getTitleText() {
            return title;
        }

        @Override
        protected void initListener() {
            calls.add("initListener");
        }

        @Override
        protected void setListeners() {
            calls.add("setListeners");
        }

        @Override
        protected void loadData() {
            calls.add("loadData");
        }

        @Override
        protected void refreshData() {
            calls.add("refreshData");
        }
    }

    @Test
    public void onCreateCallsHooksInOrderAndShowsTheTitle() {
        Intent intent = new Intent().putExtra("title", "订单详情");
        HookActivity activity = Robolectric.buildActivity(HookActivity.class, intent).setup().get();

        // initParams comes before bindViews, and both init-data variants come before the listener
        // hooks, which come before loading; changing the hook order in BaseActivity breaks this
        // exact list.
        assertEquals(Arrays.asList("initParams", "bindViews", "initView", "initViews", "initData(Bundle)",
                "initData()", "initListener", "setListeners", "loadData", "refreshData"),
                activity.calls);
        assertEquals("订单详情", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
        // Back on the title bar finishes the screen.
        activity.findViewById(R.id.backImg).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachScreenIsOnTheActivityStackUntilItIsDestroyed() {
        // Only the activity is kept here because this screen is never destroyed; the second screen
        // keeps its controller so it can later be driven through pause, stop and destroy.
        HookActivity first = Robolectric.buildActivity(HookActivity.class).setup().get();
        ActivityController<HookActivity> second = Robolectric.buildActivity(HookActivity.class).setup();

        // The screen opened last is the current one.
        ActivityStack.getInstance().finishCurrentActivity();
        assertTrue(second.get().isFinishing());
        assertFalse(first.isFinishing());

        // A destroyed screen leaves the stack, so the one below it becomes current.
        second.pause().stop().destroy();
        // With the second screen gone, the same call now reaches the first one; if destroy did not
        // remove the entry, this would act on the finished second screen instead.
        ActivityStack.getInstance().finishCurrentActivity();
        assertTrue(first.isFinishing());
    }
}
