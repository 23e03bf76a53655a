/*
 * Drives the wallet screens under Robolectric against BackendServer, the in-process backend whose
 * JSON collections each test seeds and then reads back. The class starts the server once. Every
 * test begins from reset data and a finished balance request, then opens an activity, taps or
 * types, and waits with waitFor until the screen or the server shows the result. A screen that
 * opens another is followed by taking the intent the activity started and building the next
 * activity from it. Server side effects are checked through data() for collections and through
 * wallet() for the wallet JSON.
 */
package com.garnora.merchant.casies.wallet;

import static com.garnora.merchant.casies.homepage.activity.HomeActivityTest.byText;
import static com.garnora.merchant.casies.shopspage.activity.BankCardTest.data;
import static com.garnora.merchant.casies.shopspage.activity.BankCardTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnora.merchant.R;
import com.garnora.merchant.business.BalanceManager;
import com.garnora.merchant.casies.insurance.activity.PaymentActivity;
import com.garnora.merchant.casies.wallet.activity.ChargeResultActivity;
import com.garnora.merchant.casies.wallet.activity.ChooseCouponActivity;
import com.garnora.merchant.casies.wallet.activity.CouponActivity;
import com.garnora.merchant.casies.wallet.activity.MyBankCardActivity;
import com.garnora.merchant.casies.wallet.activity.RechargeActivity;
import com.garnora.merchant.casies.wallet.activity.RechargeRecordActivity;
import com.garnora.merchant.casies.wallet.activity.TurnoverActivity;
import com.garnora.merchant.casies.wallet.activity.TurnoverResultActivity;
import com.garnora.merchant.casies.wallet.activity.WalletActivity;
import com.garnora.merchant.casies.wallet.activity.WithdrawResultActivity;
import com.garnora.merchant.casies.wallet.activity.WithdrawalActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.BalanceModel;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.request.CouponRequest;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;
import com.garnora.merchant.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;

/** The newer wallet: accounts with their records, income to balance, withdrawal, the bank card's review. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Runs once for the class, so every test shares one server; the data each test starts from is
     * restored by reset in setUp.
     */
    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Restores the seeded data, so amounts such as the 3560.00 income are the same at the
        // start of every test, whatever earlier tests moved.
        BackendServer.reset();
        // A one-element array lets the anonymous callback set a flag that the waiting lambda can
        // read, since both can capture only effectively final locals.
        final boolean[] loaded = {false};
        // The balance request must finish before a test runs, because the first test reads the
        // income and balance ids from SharedPreferenceUtil straight after setUp.
        new BalanceManager().requestBalances(new ResponseCallback<List<BalanceModel>>() {
            @Override
            public void onSuccess(List<BalanceModel> result) {
                loaded[0] = true;
            }
        });
        // Only onSuccess sets the flag, so setUp keeps polling until a successful balance answer
        // has arrived.
        waitFor(() -> loaded[0]);
    }

    /**
     * Builds the launch intent the wallet screens read: the title and wallet id travel in an
     * ActivityTransferData under ActivityNavigator.KEY_DATA. The field activityTitile is used as
     * it is spelled.
     */
    private static Intent open(String title, String walletId) {
        ActivityTransferData data = new ActivityTransferData();
        data.activityTitile = title;
        data.walletTypeId = walletId;
        return new Intent().putExtra(ActivityNavigator.KEY_DATA, data);
    }

    @Test
    public void anAccountShowsItsAmountAndItsRecordsByDirection() throws Exception {
        assertEquals("W2001-INCOME", SharedPreferenceUtil.Instance.get("income_id", ""));
        // The balance id that the request in setUp stored selects which account the screen shows.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, open("我的余额",
                (String) SharedPreferenceUtil.Instance.get("balance_id", ""))).setup().visible().get();
        TextView money = wallet.findViewById(R.id.tvBalanceMoney);
        // The amount is shown with a currency sign, which is stripped before comparing with the
        // seeded 1280.50.
        assertEquals("1280.50", money.getText().toString().replace("¥", ""));

        // The pager keeps all three tabs: the records that came in, then those that went out.
        List<Fragment> pages = wallet.getSupportFragmentManager().getFragments();
        // Index 0 is skipped. Each direction's list has exactly one seeded record, and the lists
        // fill asynchronously, so the counts are polled.
        waitFor(() -> rows(pages.get(1)) == 1 && rows(pages.get(2)) == 1);
    }

    /**
     * Counts the rows of a list page. The page's view must already be created, and the
     * RecyclerView sits inside the pull-to-refresh wrapper with id refreshView.
     */
    private static int rows(Fragment page) {
        RecyclerView list = ((PullToRefreshLinearRecycleView) page.getView().findViewById(R.id.refreshView)).getRefreshableView();
        return list.getAdapter().getItemCount();
    }

    @Test
    public void incomeMovedToTheBalanceLeavesTheIncomeAccount() throws Exception {
        TurnoverActivity turnover = Robolectric.setupActivity(TurnoverActivity.class);
        // Moves 560 of the 3560.00 income, so afterwards income is 3560.00 - 560 = 3000.00 and
        // balance is 1280.50 + 560 = 1840.50.
        assertEquals("3560.00", ((TextView) turnover.findViewById(R.id.tvIncome)).getText().toString());
        ((EditText) turnover.findViewById(R.id.etPrice)).setText("560");
        turnover.findViewById(R.id.btnEnsure).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so the getNextStartedActivity
        // below can still take it. The result screen starting shows the request has come back.
        waitFor(() -> shadowOf(turnover).peekNextStartedActivity() != null);
        assertEquals(TurnoverResultActivity.class.getName(),
                shadowOf(turnover).getNextStartedActivity().getComponent().getClassName());
        // wallet() parses the server's current JSON on each call, so these reads see the state
        // after the move.
        assertEquals("3000.00", wallet().getString("income"));
        assertEquals("1840.50", wallet().getString("balance"));
    }

    @Test
    public void aWithdrawalGoesToTheApprovedCardAndShowsItsProgress() throws Exception {
        WithdrawalActivity withdrawal = Robolectric.setupActivity(WithdrawalActivity.class);
        TextView card = withdrawal.findViewById(R.id.tv_bank_bank);
        // Waiting for the card label makes sure the approved card has loaded before the amount is
        // submitted.
        waitFor(() -> card.getText().toString().startsWith("招商银行"));
        ((EditText) withdrawal.findViewById(R.id.edt_cash_money)).setText("500");
        withdrawal.findViewById(R.id.btnGoWithdraw).performClick();
        waitFor(() -> shadowOf(withdrawal).peekNextStartedActivity() != null);
        // 500 comes off the seeded 3560.00 income, leaving 3060.00.
        assertEquals("3060.00", wallet().getString("income"));

        // The result screen is built from the exact intent the withdrawal page started, so it
        // receives whatever that page passed on.
        WithdrawResultActivity result = Robolectric.buildActivity(WithdrawResultActivity.class,
                shadowOf(withdrawal).getNextStartedActivity()).setup().get();
        TextView money = result.findViewById(R.id.tvOpretaMoney);
        waitFor(() -> money.getText().toString().contains("500"));
        // The single tap recorded exactly one withdrawal on the server.
        assertEquals(1, data("withdrawals").size());
        // Under review since it was sent: the review step shows that time.
        String review = ((TextView) result.findViewById(R.id.tvUpdateTime)).getText().toString();
        // The pattern is a date, a space, hours and minutes, then the fixed suffix. The assert
        // message shows the actual text if it fails.
        assertTrue(review, review.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d处理"));
    }

    @Test
    public void aWithdrawalNeedsAnApprovedCardAndAWholeAmountOfThreeDigits() throws Exception {
        WithdrawalActivity withdrawal = Robolectric.setupActivity(WithdrawalActivity.class);
        TextView card = withdrawal.findViewById(R.id.tv_bank_bank);
        waitFor(() -> card.getText().toString().startsWith("招商银行"));
        // Both amounts get the same toast: 50 has only two digits and 100.5 is not whole. The
        // toast is read straight after each click, with no waiting.
        for (String amount : new String[]{"50", "100.5"}) {
            ((EditText) withdrawal.findViewById(R.id.edt_cash_money)).setText(amount);
            withdrawal.findViewById(R.id.btnGoWithdraw).performClick();
            assertEquals("请输入有效金额", ShadowToast.getTextOfLatestToast());
        }

        // Turns the approved card into one under review by setting its status to 0 and replacing
        // the server's cards with this single entry.
        JSONObject review = data("bankCards").getJSONObject(0);
        review.put("status", "0");
        BackendServer.put("bankCards", "[" + review.toJSONString() + "]");
        // A fresh activity loads the card again with its new status. The label then shows the
        // status text instead of the bank name.
        WithdrawalActivity pending = Robolectric.setupActivity(WithdrawalActivity.class);
        TextView status = pending.findViewById(R.id.tv_bank_bank);
        waitFor(() -> "审核中".equals(status.getText().toString()));
        ((EditText) pending.findViewById(R.id.edt_cash_money)).setText("500");
        pending.findViewById(R.id.btnGoWithdraw).performClick();
        assertEquals("银行卡暂未审核通过，暂时无法提交申请", ShadowToast.getTextOfLatestToast());
        // The income is still the seeded 3560.00, so the refused submission moved no money.
        assertEquals("3560.00", wallet().getString("income"));
    }

    @Test
    public void aRejectedCardIsResubmittedWithItsCityNotTheShownLabel() throws Exception {
        // Status 2, with a province and city, makes the only card a rejected one whose location is
        // known.
        JSONObject rejected = data("bankCards").getJSONObject(0);
        rejected.put("status", "2");
        rejected.put("province", "广东省");
        rejected.put("city", "深圳市");
        BackendServer.put("bankCards", "[" + rejected.toJSONString() + "]");

        MyBankCardActivity bankCard = Robolectric.setupActivity(MyBankCardActivity.class);
        TextView city = bankCard.findViewById(R.id.tvCity);
        // The options menu is built by hand before the save item is selected below.
        bankCard.onCreateOptionsMenu(new RoboMenu(bankCard));
        ((EditText) bankCard.findViewById(R.id.etCustomerName)).setText("王店长");
        // The city label joins province and city with a hyphen. Waiting for it ensures the loaded
        // card is in the form before saving.
        waitFor(() -> "广东省-深圳市".equals(city.getText().toString()));
        bankCard.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        // Resubmitting sets the card back to status 0. The status is polled because the save
        // request is asynchronous.
        waitFor(() -> "0".equals(data("bankCards").getJSONObject(0).getString("status")));
        // The server receives the city alone, not the combined label shown on screen.
        assertEquals("深圳市", data("bankCards").getJSONObject(0).getString("city"));
    }

    @Test
    public void aPresetRechargeCreatesAnOrderThatWeChatLeavesUnpaid() throws Exception {
        ActivityController<PaymentActivity> payment = rechargePayment();
        payment.get().findViewById(R.id.btnPayNow).performClick();
        waitFor(() -> shadowOf(payment.get()).peekNextStartedActivity() != null);
        // WeChat answers by starting the app's entry activity, which hands the answer on to the payment page
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(payment.get()).getNextStartedActivity()).setup();
        // The order stays unpaid, and the result screen reports a failed recharge.
        assertEquals("充值失败", chargeResult(payment.get()));
    }

    @Test
    public void anIpsRechargeIsAnsweredUnpaid() throws Exception {
        // Storage write permission is granted before the IPS payment runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<PaymentActivity> payment = rechargePayment();
        // Chooses the IPS option before the pay button is tapped.
        payment.get().findViewById(R.id.tvPaymentIPS).performClick();
        payment.get().findViewById(R.id.btnPayNow).performClick();
        waitFor(() -> shadowOf(payment.get()).peekNextStartedActivity() != null);
        // IPS brings the payment page back to the top with its answer
        payment.newIntent(shadowOf(payment.get()).getNextStartedActivity());
        assertEquals("充值失败", chargeResult(payment.get()));
    }

    /** The payment page of a preset recharge, whose order the server holds unpaid. */
    private static ActivityController<PaymentActivity> rechargePayment() throws Exception {
        RechargeActivity recharge = Robolectric.setupActivity(RechargeActivity.class);
        RecyclerView amounts = recharge.findViewById(R.id.recylerview);
        // Three preset amounts must be listed before the recharge button is tapped.
        waitFor(() -> amounts.getAdapter() != null && amounts.getAdapter().getItemCount() == 3);
        Thread.sleep(1000); // outside DoubleClickUtil's window, which a tap of an earlier test may hold
        // No amount is tapped, so the order carries the preselected one, which the server records
        // as money 100.
        recharge.findViewById(R.id.tvRecharge).performClick();
        waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        assertEquals("100", data("rechargeOrders").getJSONObject(0).getString("money"));
        // A second pause keeps the tap that callers make on the payment page apart from the
        // recharge tap.
        Thread.sleep(1000);
        // The payment page is built from the intent the recharge page started, so it works on what
        // that page handed over.
        return Robolectric.buildActivity(PaymentActivity.class, shadowOf(recharge).getNextStartedActivity()).setup();
    }

    /** The status that the result screen that the payment page opened shows; the order is still unpaid. */
    private static String chargeResult(PaymentActivity payment) {
        // Takes the next intent in the payment page's queue. Callers have already taken the WeChat
        // or IPS hand-off, so what remains is the result screen.
        Intent result = shadowOf(payment).getNextStartedActivity();
        assertEquals(ChargeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("0", data("rechargeOrders").getJSONObject(0).getString("status"));
        ChargeResultActivity screen = Robolectric.buildActivity(ChargeResultActivity.class, result).setup().get();
        return ((TextView) screen.findViewById(R.id.tvStatus)).getText().toString();
    }

    @Test
    public void rechargeRecordsAreTheBalancesRecharges() throws Exception {
        RechargeRecordActivity records = Robolectric.setupActivity(RechargeRecordActivity.class);
        Fragment list = records.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // The balance's recharge list has one seeded record.
        waitFor(() -> rows(list) == 1);
    }

    @Test
    public void couponsShowInTabsAndAnOrderIsOfferedTheUnusedOnes() throws Exception {
        // Stores the openId before the coupon screen is created, so it is present when the screen
        // loads.
        SharedPreferenceUtil.Instance.put("openId", "op5001");
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().visible().get();
        View tabs = coupons.getWindow().getDecorView();
        // byText searches the whole window. The first tab shows the coupon worth 10, and after
        // switching to the second tab one worth 40 appears.
        waitFor(() -> byText(tabs, "10") != null);
        ((ViewPager) coupons.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> byText(tabs, "40") != null);

        ActivityTransferData order = new ActivityTransferData();
        order.mCouponRequest = new CouponRequest();
        // For an order of 500, only the unused coupons are offered: the 10 appears and the 40 from
        // the second tab does not.
        order.mCouponRequest.orderMoney = "500";
        ChooseCouponActivity choose = Robolectric.buildActivity(ChooseCouponActivity.class,
                new Intent().putExtra(ActivityNavigator.KEY_DATA, order)).setup().get();
        View root = choose.getWindow().getDecorView();
        waitFor(() -> byText(root, "10") != null);
        assertNull(byText(root, "40"));
    }

    /**
     * Parses the server's wallet JSON afresh on each call, so reads reflect the latest requests.
     */
    private static JSONObject wallet() {
        return JSON.parseObject(BackendServer.get("wallet"));
    }
}
