package com.garnora.merchant.casies.wallet;

import static com.garnora.merchant.casies.shopspage.activity.BankCardTest.data;
import static com.garnora.merchant.casies.shopspage.activity.BankCardTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnora.merchant.R;
import com.garnora.merchant.business.BalanceManager;
import com.garnora.merchant.casies.wallet.activity.MyBankCardActivity;
import com.garnora.merchant.casies.wallet.activity.TurnoverActivity;
import com.garnora.merchant.casies.wallet.activity.TurnoverResultActivity;
import com.garnora.merchant.casies.wallet.activity.WalletActivity;
import com.garnora.merchant.casies.wallet.activity.WithdrawResultActivity;
import com.garnora.merchant.casies.wallet.activity.WithdrawalActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.BalanceModel;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import server.BackendServer;

/** The newer wallet: accounts with their records, income to balance, withdrawal, the bank card's review. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("backend.log", "true");
        BackendServer.start();
    }

    @Before
    public void setUp() throws Exception {
        BackendServer.reset();
        final boolean[] loaded = {false};
        new BalanceManager().requestBalances(new ResponseCallback<List<BalanceModel>>() {
            @Override
            public void onSuccess(List<BalanceModel> result) {
                loaded[0] = true;
            }
        });
        waitFor(() -> loaded[0]);
    }

    private static Intent open(String title, String walletId) {
        ActivityTransferData data = new ActivityTransferData();
        data.activityTitile = title;
        data.walletTypeId = walletId;
        return new Intent().putExtra(ActivityNavigator.KEY_DATA, data);
    }

    @Test
    public void anAccountShowsItsAmountAndItsRecordsByDirection() throws Exception {
        assertEquals("W2001-INCOME", SharedPreferenceUtil.Instance.get("income_id", ""));
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, open("我的余额",
                (String) SharedPreferenceUtil.Instance.get("balance_id", ""))).setup().visible().get();
        TextView money = wallet.findViewById(R.id.tvBalanceMoney);
        assertEquals("1280.50", money.getText().toString().replace("¥", ""));

        ((ViewPager) wallet.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> recordsShown(wallet) == 1);
        ((ViewPager) wallet.findViewById(R.id.viewPager)).setCurrentItem(2);
        waitFor(() -> recordsShown(wallet) == 2);
    }

    /** Rows in the list pages that the pager holds (in, then out). */
    private static int recordsShown(WalletActivity wallet) {
        int rows = 0;
        ViewPager pager = wallet.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            rows += count(pager.getChildAt(i));
        }
        return rows;
    }

    private static int count(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
        int rows = 0;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                rows += count(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        return rows;
    }

    @Test
    public void incomeMovedToTheBalanceLeavesTheIncomeAccount() throws Exception {
        TurnoverActivity turnover = Robolectric.setupActivity(TurnoverActivity.class);
        assertEquals("3560.00", ((TextView) turnover.findViewById(R.id.tvIncome)).getText().toString());
        ((EditText) turnover.findViewById(R.id.etPrice)).setText("560");
        turnover.findViewById(R.id.btnEnsure).performClick();
        waitFor(() -> shadowOf(turnover).peekNextStartedActivity() != null);
        assertEquals(TurnoverResultActivity.class.getName(),
                shadowOf(turnover).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3000.00", wallet().getString("income"));
        assertEquals("1840.50", wallet().getString("balance"));
    }

    @Test
    public void aWithdrawalGoesToTheApprovedCardAndShowsItsProgress() throws Exception {
        WithdrawalActivity withdrawal = Robolectric.setupActivity(WithdrawalActivity.class);
        TextView card = withdrawal.findViewById(R.id.tv_bank_bank);
        waitFor(() -> card.getText().toString().startsWith("招商银行"));
        ((EditText) withdrawal.findViewById(R.id.edt_cash_money)).setText("500");
        withdrawal.findViewById(R.id.btnGoWithdraw).performClick();
        waitFor(() -> shadowOf(withdrawal).peekNextStartedActivity() != null);
        assertEquals("3060.00", wallet().getString("income"));

        WithdrawResultActivity result = Robolectric.buildActivity(WithdrawResultActivity.class,
                shadowOf(withdrawal).getNextStartedActivity()).setup().get();
        TextView money = result.findViewById(R.id.tvOpretaMoney);
        waitFor(() -> money.getText().toString().contains("500"));
        assertEquals(1, data("withdrawals").size());
    }

    @Test
    public void aRejectedCardIsResubmittedWithItsCityNotTheShownLabel() throws Exception {
        JSONObject rejected = data("bankCards").getJSONObject(0);
        rejected.put("status", "2");
        rejected.put("province", "广东省");
        rejected.put("city", "深圳市");
        BackendServer.put("bankCards", "[" + rejected.toJSONString() + "]");

        MyBankCardActivity bankCard = Robolectric.setupActivity(MyBankCardActivity.class);
        TextView city = bankCard.findViewById(R.id.tvCity);
        bankCard.onCreateOptionsMenu(new RoboMenu(bankCard));
        waitFor(() -> "广东省-深圳市".equals(city.getText().toString()));
        bankCard.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        waitFor(() -> "0".equals(data("bankCards").getJSONObject(0).getString("status")));
        assertEquals("深圳市", data("bankCards").getJSONObject(0).getString("city"));
    }

    private static JSONObject wallet() {
        return JSON.parseObject(BackendServer.get("wallet"));
    }
}
