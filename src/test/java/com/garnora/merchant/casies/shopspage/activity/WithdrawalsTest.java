/*
 * Drives the withdrawal screen against BackendServer, which every test starts from the same seeded
 * wallet with a balance of 1280.50 and a card ending in 1234. open() waits until both seeded
 * values are on screen. withdraw() types an amount and taps next, and confirm() answers the dialog
 * that follows. The tests then check the toast, the wallet and exchanges data on the server, and
 * the rows on the records screen. BankCardTest supplies waitFor and data.
 */
package com.garnora.merchant.casies.shopspage.activity;

import static com.garnora.merchant.casies.shopspage.activity.BankCardTest.data;
import static com.garnora.merchant.casies.shopspage.activity.BankCardTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.garnora.merchant.R;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Withdrawing the balance to the approved bank card, and the withdrawal records. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalsTest {

    /**
     * The server is started only once for the whole class; setUp resets its data before every
     * test.
     */
    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Before
    public void setUp() {
        // Resetting first puts the wallet, the card and the exchange records back to their seeded
        // values, so one test's withdrawal never shows up in another.
        BackendServer.reset();
        // The screens read the store id and the user id from these preferences, so they must be
        // set before any activity is built.
        SharedPreferenceUtil.Instance.put("actId", "2001");
        SharedPreferenceUtil.Instance.put("user_id", "13800000000");
    }

    /**
     * Waits for both the balance and the bank line because they load separately; tapping next
     * before the balance arrives would check the amount against a value that is not there yet.
     */
    private WithdrawalsActivity open() throws Exception {
        WithdrawalsActivity screen = Robolectric.setupActivity(WithdrawalsActivity.class);
        TextView balance = screen.findViewById(R.id.tv_yue_money);
        TextView bank = screen.findViewById(R.id.tv_bank_bank);
        waitFor(() -> "¥1280.50".equals(balance.getText().toString())
                && "招商银行(1234)".equals(bank.getText().toString()));
        return screen;
    }

    /**
     * Setting the text and clicking goes through the screen's own amount check first; an amount
     * that passes that check then brings up the confirmation dialog.
     */
    private static void withdraw(WithdrawalsActivity screen, String money) {
        ((EditText) screen.findViewById(R.id.edt_cash_money)).setText(money);
        screen.findViewById(R.id.tv_next).performClick();
    }

    /**
     * Uses the latest dialog, so it must follow a withdraw() whose amount passed the local check;
     * the tests expect the click on warning_dialog_cancle to send the withdrawal.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().findViewById(R.id.warning_dialog_cancle).performClick();
    }

    @Test
    public void withdrawingLowersTheBalanceAndOpensTheRecords() throws Exception {
        WithdrawalsActivity screen = open();
        withdraw(screen, "100");
        confirm();

        // Waiting on the toast also waits for the server's answer to reach the main looper, so the
        // checks below see the updated wallet.
        waitFor(() -> "提现成功，请等待后台审核".equals(ShadowToast.getTextOfLatestToast()));
        // The expected balance is 1280.50 minus 100, which gives 1180.50.
        assertEquals("1180.50", JSON.parseObject(BackendServer.get("wallet")).getString("balance"));
        assertEquals("C1", data("exchanges").getJSONObject(0).getString("accountId"));
        assertEquals(WithDrawasRecordActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        WithDrawasRecordActivity records = Robolectric.setupActivity(WithDrawasRecordActivity.class);
        ListView list = records.findViewById(R.id.withDrawListView);
        // The adapter is set only after the records load. A count above the header count plus one
        // means at least two rows beyond the headers.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
        TextView state = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_state);
        assertEquals("处理中", state.getText().toString());
    }

    @Test
    public void moreThanTheBalanceIsRefused() throws Exception {
        WithdrawalsActivity screen = open();
        // 5000 is more than the 1280.50 on screen, so the screen refuses it without a request, and
        // a single idle of the looper is enough to show the toast.
        withdraw(screen, "5000");
        ShadowLooper.idleMainLooper();
        assertEquals("提现金额无效或超过可用余额", ShadowToast.getTextOfLatestToast());

        // The balance fell on the server after the screen loaded it: the server's answer refuses.
        BackendServer.put("wallet", "{\"walletId\":\"W2001\",\"balance\":\"50.00\"}");
        withdraw(screen, "100");
        confirm();
        waitFor(() -> "可用余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // After the server refuses, next must be enabled again so that the user can retry.
        assertEquals(true, screen.findViewById(R.id.tv_next).isEnabled());
        assertEquals("50.00", JSON.parseObject(BackendServer.get("wallet")).getString("balance"));
        // The exchange count stays at the single seeded record, so the refused request left no
        // record behind.
        assertEquals(1, data("exchanges").size());
    }

    @Test
    public void aRejectedWithdrawalShowsItsMoneyAndTheBalanceAsItWas() throws Exception {
        JSONArray exchanges = data("exchanges");
        // Status 2 on the seeded exchange is the rejected state this test checks.
        exchanges.getJSONObject(0).put("status", 2);
        BackendServer.put("exchanges", exchanges.toJSONString());

        WithDrawasRecordActivity records = Robolectric.setupActivity(WithDrawasRecordActivity.class);
        ListView list = records.findViewById(R.id.withDrawListView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("-¥500.0", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        // The expected 1780.5 is 1280.5 plus the 500 of the rejected withdrawal, and both amounts
        // are shown with one decimal place.
        assertEquals("¥1780.5", ((TextView) row.findViewById(R.id.tv_yue_money)).getText().toString());
    }
}
