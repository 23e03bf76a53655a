/*
 * Covers binding, editing, listing and deleting bank cards, checking both the screens and the
 * server's stored "bankCards" array. The server is started once for the class, and each test
 * resets it and writes actId and user_id into shared preferences before any activity reads them.
 * waitFor and data are public static and are imported by other tests in the package, so changing
 * their signatures breaks those tests. The seeded data holds two cards, which is why a newly bound
 * card is the third.
 */
package com.garnora.merchant.casies.shopspage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnora.merchant.R;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

/** Bank cards on the shop tab: list and delete (MyBankCardActivity), bind and edit (BindBankCardActivity). */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * Starts the server once per class; the reset in setUp is what keeps tests apart.
     */
    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Before
    public void setUp() {
        BackendServer.reset();
        // These values are written before any activity is created, because the screens read them
        // when they build their requests.
        SharedPreferenceUtil.Instance.put("actId", "2001");
        SharedPreferenceUtil.Instance.put("user_id", "13800000000");
    }

    /**
     * Polls up to 200 rounds, each a 25 ms sleep followed by 25 ms of main-looper time, then
     * asserts. If the condition throws, the test fails at once instead of retrying.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * Parses the server's JSON for the key afresh on every call, so it always reflects the latest
     * write.
     */
    public static JSONArray data(String key) {
        return JSON.parseArray(BackendServer.get(key));
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void bindingACardSendsItForReviewAndTheListShowsIt() throws Exception {
        BindBankCardActivity bind = Robolectric.setupActivity(BindBankCardActivity.class);
        // A new card loads nothing (no ".../accounts/null", which the server would refuse).
        Thread.sleep(300);
        // Idling after the pause lets any late callback post its toast. A null latest toast then
        // means no request error was shown.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
        View root = bind.getWindow().getDecorView();
        root.findViewById(R.id.tv_bank_bank).performClick();
        // Picks position 2 in the bank dialog's list; the assertions below expect that entry to be
        // 工商银行.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        root.findViewById(R.id.tv_province_pro).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Walks into the picker's content view, down to its first child's first child, which is
        // the bar holding the buttons. Child 2 of that bar confirms the selection, leaving 北京市 as
        // both province and city.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        bar.getChildAt(2).performClick();
        type(root, R.id.et_bank_area_name, "徐汇支行");
        type(root, R.id.et_bank_card_number, "6222020000005678");
        type(root, R.id.tv_name_name, "王店长");
        root.findViewById(R.id.tv_bind).performClick();

        // Two seeded cards plus the new one make three, so the new card is at index 2.
        waitFor(() -> data("bankCards").size() == 3);
        JSONObject card = data("bankCards").getJSONObject(2);
        assertEquals("工商银行", card.getString("bankName"));
        assertEquals("北京市", card.getString("province"));
        assertEquals("北京市", card.getString("city"));
        // Status 0 is the value the list later shows as 审核中.
        assertEquals(0, card.getIntValue("status"));
        waitFor(() -> "绑定成功，请等待后台审核".equals(ShadowToast.getTextOfLatestToast()));

        MyBankCardActivity list = Robolectric.setupActivity(MyBankCardActivity.class);
        ListView cards = list.findViewById(R.id.xListView);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() >= 3);
        // getView takes adapter positions that include header views, so the header count is added
        // to reach the third card.
        View row = cards.getAdapter().getView(cards.getHeaderViewsCount() + 2, null, cards);
        assertEquals("审核中", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        // While a card is under review, the bind button on the list stays disabled.
        assertFalse(list.findViewById(R.id.btnBind).isEnabled());
    }

    @Test
    public void editingARefusedCardKeepsTheTypedBankName() throws Exception {
        // Replaces the seeded cards with one refused card (status 2) whose failedReason must
        // appear in tvTips once it loads.
        BackendServer.put("bankCards", "[{\"id\":\"C9\",\"bankName\":\"城市银行\",\"branch\":\"张江\","
                + "\"accountNumber\":\"6225880000001234\",\"owner\":\"王店长\",\"province\":\"上海市\","
                + "\"city\":\"上海市\",\"status\":2,\"failedReason\":\"户名不符\"}]");
        Intent intent = new Intent().putExtra("accountId", "C9");
        BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class, intent).setup().get();
        TextView tips = bind.findViewById(R.id.tvTips);
        waitFor(() -> "户名不符".equals(tips.getText().toString()));

        bind.findViewById(R.id.tv_bank_bank).performClick();
        // Picks position 6 from the bank list, then types a bank name by hand. The server must end
        // up with the typed name, not the picked entry.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 6, 6);
        type(bind.getWindow().getDecorView(), R.id.et_bank_bank, "浦发银行");
        bind.findViewById(R.id.tv_bind).performClick();

        waitFor(() -> "浦发银行".equals(data("bankCards").getJSONObject(0).getString("bankName")));
        // Saving the edited card sends it for review again, so its status goes back to 0.
        assertEquals(0, data("bankCards").getJSONObject(0).getIntValue("status"));
    }

    @Test
    public void aCardUnderReviewIsKeptAndOthersAreDeleted() throws Exception {
        // C1 has status 1 and C2 has status 0. Status 0 counts as under review, so the row at the
        // second position (C2) refuses deletion and the first (C1) is deleted.
        BackendServer.put("bankCards", "[{\"id\":\"C1\",\"bankName\":\"招商银行\",\"accountNumber\":\"6225880000001234\","
                + "\"status\":1},{\"id\":\"C2\",\"bankName\":\"中国银行\",\"accountNumber\":\"6216610000004321\",\"status\":0}]");
        MyBankCardActivity list = Robolectric.setupActivity(MyBankCardActivity.class);
        ListView cards = list.findViewById(R.id.xListView);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() >= 2);
        // Adapter positions of the cards start after the header views.
        int first = cards.getHeaderViewsCount();

        cards.getAdapter().getView(first + 1, null, cards).findViewById(R.id.tvDelete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("银行卡审核中，无法删除...", ShadowToast.getTextOfLatestToast());

        cards.getAdapter().getView(first, null, cards).findViewById(R.id.tvDelete).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("C2", data("bankCards").getJSONObject(0).getString("id"));
        assertEquals(1, data("bankCards").size());
    }

    @Test
    public void aCardNumberWithLettersIsRefusedBeforeAnyRequest() throws Exception {
        BindBankCardActivity bind = Robolectric.setupActivity(BindBankCardActivity.class);
        View root = bind.getWindow().getDecorView();
        ((TextView) root.findViewById(R.id.tv_bank_bank)).setText("工商银行");
        ((TextView) root.findViewById(R.id.tv_province_pro)).setText("上海市");
        ((TextView) root.findViewById(R.id.tv_city_pro)).setText("上海市");
        type(root, R.id.et_bank_area_name, "徐汇支行");
        // A number containing letters must fail the check on the screen itself.
        type(root, R.id.et_bank_card_number, "6222abc");
        type(root, R.id.tv_name_name, "王店长");
        root.findViewById(R.id.tv_bind).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("请输入正确的银行卡号码", ShadowToast.getTextOfLatestToast());
        // The server still holds only its two seeded cards, so no bind request was sent.
        assertEquals(2, data("bankCards").size());
    }
}
