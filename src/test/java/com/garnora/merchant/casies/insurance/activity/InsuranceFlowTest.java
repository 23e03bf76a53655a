/*
 * Walks the car-insurance screens under Robolectric against BackendServer: vehicle entry, insurer
 * list, car owner, options with premium, order page and payment, plus the insured-people form. The
 * server starts once for the class and its data is reset before each test. Each test then stores a
 * token and puts a vehicle for 张三, with a valid ID number, in GenAndApplication.currentVehicle,
 * which the screens share. Results from picker and photo screens are fed in by calling
 * onActivityResult directly, and Thread.sleep(1100) comes before each guarded click. submitOrder
 * and quote build an order page and its server quote that several tests reuse, while data and
 * waitFor come from BankCardTest.
 */
package com.garnora.merchant.casies.insurance.activity;

import static com.garnora.merchant.casies.shopspage.activity.BankCardTest.data;
import static com.garnora.merchant.casies.shopspage.activity.BankCardTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.model.insurance.InsuracesBean;
import com.garnora.merchant.model.insurance.InsuranceResultBean;
import com.garnora.merchant.model.insurance.SaveInsuranceInfoRequest;
import com.garnora.merchant.model.insurance.VehicleBean;
import com.garnora.merchant.newmodel.PicsBean;
import com.garnora.merchant.utils.Md5Hasher;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.BackendServer;

/** Buying car insurance against the backend stand-in: vehicle, insurer, insured, options and premium, proposal, payment. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceFlowTest {
    /**
     * A valid ID number used for the vehicle's user and owner and for the quote's insured person;
     * a number differing only in its last digit is refused later on.
     */
    private static final String ID = "310115199003070025";
    /**
     * Insurer 401 matches the premiums endpoint that quote posts to; tests pass it as
     * InsuranceStore or inside ActivityTransferData.
     */
    private static final InsuracesBean INSURER = new Gson().fromJson("{\"id\":\"401\",\"name\":\"太平洋车险\"}", InsuracesBean.class);

    /**
     * Started once per class; setUp only resets its data.
     */
    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Before
    public void setUp() {
        BackendServer.reset();
        SharedPreferenceUtil.Instance.put("token", "t");
        VehicleBean vehicle = new VehicleBean();
        vehicle.setUserName("张三");
        vehicle.setOwnerName("张三");
        vehicle.setIdentificationNumber(ID);
        vehicle.setOwnerIDCard(ID);
        vehicle.setCarLicensePlate("沪A12345");
        vehicle.setInsuredArea("上海市浦东新区");
        vehicle.setPhone("13900000002");
        // Set before every test so changes one test makes to the shared vehicle do not carry into
        // the next.
        GenAndApplication.currentVehicle = vehicle;
    }

    @Test
    public void theVehicleIsCheckedAndSavedWithItsPickedModelAndArea() throws Exception {
        AddVehicleInfoActivity screen = Robolectric.setupActivity(AddVehicleInfoActivity.class);
        type(screen, R.id.editUserName, "李四");
        type(screen, R.id.editVehicleNumber, "沪A123");
        type(screen, R.id.editCarOwnerPhone, "13900000003");
        type(screen, R.id.editCarOwnerPapers, ID);
        type(screen, R.id.editCarHeadCode, "LSVAB4189E2123456");
        type(screen, R.id.editCarEnginecCode, "E2123456");
        // Hands the screen a model-picker result directly, and the brand field shows it at once.
        screen.onActivityResult(515, 1, new Intent().putExtra("vehicleMode", "大众朗逸 1.4T"));
        assertEquals("大众朗逸 1.4T", text(screen, R.id.editCarBrand));
        // Each picker opens a dialog whose OK button confirms its current value.
        screen.findViewById(R.id.tvRegisterDate).performClick();
        confirmPicker();
        screen.findViewById(R.id.layoutThat).performClick();
        confirmPicker();
        Thread.sleep(1100); // the repeat-click guards are shared by the screens
        screen.findViewById(R.id.btnSave).performClick();
        // The short plate 沪A123 is rejected first, before the missing area is reported.
        assertEquals(screen.getString(R.string.toast_user_vehicle_number_error), ShadowToast.getTextOfLatestToast());

        // The plate field is emptied before the full plate is typed.
        type(screen, R.id.editVehicleNumber, "");
        type(screen, R.id.editVehicleNumber, "沪A12345");
        Thread.sleep(1100);
        screen.findViewById(R.id.btnSave).performClick();
        // With the plate fixed, the next check to fail is the covered area, which no picker has
        // set yet.
        assertEquals(screen.getString(R.string.toast_user_vehicle_covered_area_null), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.layoutCoveredArea).performClick();
        confirmPicker();
        Thread.sleep(1100);
        screen.findViewById(R.id.btnSave).performClick();
        // A full save opens the insurer list and writes the shown area and the picked model into
        // the shared vehicle.
        assertEquals(SelectMerchantActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(text(screen, R.id.tvCoveredArea), GenAndApplication.currentVehicle.getInsuredArea());
        assertEquals("大众朗逸 1.4T", GenAndApplication.currentVehicle.getBrandModel());
    }

    @Test
    public void aShakeRestoresTheLastSavedVehicle() throws Exception {
        // The vehicle is stored as JSON under the preference key the screen reads back.
        SharedPreferenceUtil.Instance.put("vechicle_info", new Gson().toJson(GenAndApplication.currentVehicle));
        AddVehicleInfoActivity screen = Robolectric.setupActivity(AddVehicleInfoActivity.class);
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) screen.getSystemService(android.content.Context.SENSOR_SERVICE);
        // One accelerometer event with 20 on the x axis and 9.8 on z is sent to the screen's
        // listeners, and the form then shows the saved plate and area.
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                .setSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{20, 0, 9.8f}).build());
        assertEquals("沪A12345", text(screen, R.id.editVehicleNumber));
        assertEquals("上海市浦东新区", text(screen, R.id.tvCoveredArea));
    }

    @Test
    public void theChosenInsurerAndInsuredPersonReachTheOptions() throws Exception {
        SelectMerchantActivity merchants = Robolectric.setupActivity(SelectMerchantActivity.class);
        RecyclerView list = findView(merchants.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Robolectric does not lay the list out by itself, so it is measured 720 wide and laid out
        // at 720 by 1200 to create the row views before the first insurer is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, 1200);
        list.getChildAt(0).performClick();
        // The owner screen is built from the intent the insurer click started, so it receives the
        // chosen insurer.
        CarOwnerActivity owner = Robolectric.buildActivity(CarOwnerActivity.class,
                shadowOf(merchants).getNextStartedActivity()).setup().get();
        type(owner, R.id.et_editName, "王五");
        // This number differs from ID only in its last digit and is refused with the invalid-ID
        // toast.
        type(owner, R.id.et_editPapersNum, "310115199003070026");
        Thread.sleep(1100);
        owner.findViewById(R.id.btPrice).performClick();
        assertEquals("身份证无效, 不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        type(owner, R.id.et_editPapersNum, ID);
        Thread.sleep(1100);
        owner.findViewById(R.id.btPrice).performClick();
        // A valid number lets the price button write the owner name into the shared vehicle and
        // start the options screen.
        assertEquals("王五", GenAndApplication.currentVehicle.getOwnerName());

        OptionsSchemeActivity options = Robolectric.buildActivity(OptionsSchemeActivity.class,
                shadowOf(owner).getNextStartedActivity()).setup().get();
        ExpandableListView groups = options.findViewById(R.id.expandableListView);
        // The options screen is expected to load two option groups from the server.
        waitFor(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 2);
    }

    @Test
    public void theInsuredPersonIsSubmittedFromATurnedCarOwnerPage() throws Exception {
        Intent intent = new Intent().putExtra("InsuranceStore", INSURER);
        // The insurer comes as the InsuranceStore extra, which survives recreate because the
        // rebuilt activity gets the same intent.
        ActivityController<CarOwnerActivity> controller = Robolectric.buildActivity(CarOwnerActivity.class, intent).setup();
        // Submitting from the rebuilt page must still open options and update the shared vehicle.
        CarOwnerActivity owner = controller.recreate().get();
        type(owner, R.id.et_editName, "王五");
        type(owner, R.id.et_editPapersNum, ID);
        Thread.sleep(1100);
        owner.findViewById(R.id.btPrice).performClick();
        assertEquals(OptionsSchemeActivity.class.getName(), shadowOf(owner).getNextStartedActivity().getComponent().getClassName());
        assertEquals("王五", GenAndApplication.currentVehicle.getOwnerName());
    }

    @Test
    public void thePremiumIsComputedFromTheChosenOptions() throws Exception {
        Intent intent = new Intent();
        com.garnora.merchant.model.ActivityTransferData store = new com.garnora.merchant.model.ActivityTransferData();
        store.mInsuracesBean = INSURER;
        // OptionsSchemeActivity takes its insurer wrapped in ActivityTransferData under
        // open_activity_key.
        intent.putExtra("open_activity_key", store);
        OptionsSchemeActivity options = Robolectric.buildActivity(OptionsSchemeActivity.class, intent).setup().get();
        ExpandableListView groups = options.findViewById(R.id.expandableListView);
        waitFor(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 2);
        // getChildView is asked directly for the second child of the second group so its checkbox
        // can be ticked.
        View third = groups.getExpandableListAdapter().getChildView(1, 1, false, null, groups);
        third.findViewById(R.id.checkBox).performClick();
        options.findViewById(R.id.layoutSelectInsuranceTakesEffect).performClick();
        confirmPicker();
        Thread.sleep(1100);
        // Refreshing the offer fills tvRealPay once the premium comes back, hence the wait below.
        options.findViewById(R.id.tvRefreshOffer).performClick();
        // 950 compulsory + 500000 x 0.003 x 1.15 (deductible waived)
        waitFor(() -> "¥2675.00".equals(text(options, R.id.tvRealPay)));
        // 500000 × 0.003 = 1500, × 1.15 = 1725, plus 950 gives the 2675.00 waited for; refreshing
        // alone opens no screen.
        assertNull(shadowOf(options).getNextStartedActivity());
        Thread.sleep(1100);
        options.findViewById(R.id.tvNext).performClick();
        waitFor(() -> shadowOf(options).peekNextStartedActivity() != null);
        // Next opens the following screen with the quote as InsuranceResult, whose description
        // names both risks.
        InsuranceResultBean quote = (InsuranceResultBean) shadowOf(options).getNextStartedActivity().getSerializableExtra("InsuranceResult");
        assertEquals("机动车交通事故责任强制保险、第三者责任保险", quote.getRiskDescription());
    }

    @Test
    public void nextOnARecreatedOptionsPageLeavesItOpen() throws Exception {
        Intent intent = new Intent();
        com.garnora.merchant.model.ActivityTransferData store = new com.garnora.merchant.model.ActivityTransferData();
        store.mInsuracesBean = INSURER;
        intent.putExtra("open_activity_key", store);
        ActivityController<OptionsSchemeActivity> controller = Robolectric.buildActivity(OptionsSchemeActivity.class, intent).setup();
        // turned: the new page has its vehicle back but no options
        OptionsSchemeActivity options = controller.recreate().get();
        options.findViewById(R.id.layoutSelectInsuranceTakesEffect).performClick();
        confirmPicker();
        Thread.sleep(1100);
        // With no options chosen, next must not start any screen.
        options.findViewById(R.id.tvNext).performClick();
        assertNull(shadowOf(options).getNextStartedActivity());
    }

    @Test
    public void leavingTheOrderPageBeforeTheProposalIsAnsweredIsSafe() throws Exception {
        InsuranceResultBean quote = quote();
        Intent intent = new Intent().putExtra("InsuranceResult", quote).putExtra("InsuranceStore", INSURER);
        ActivityController<InsureOrderPageActivity> controller = Robolectric.buildActivity(InsureOrderPageActivity.class, intent).setup();
        InsureOrderPageActivity order = controller.get();
        // Request codes 100 and 101 hand in picture lists of types 3, 4 and 1, 2; 531 hands in the
        // people, here carrying only the quote's id.
        order.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("resultDriv", pics("3", "4")));
        order.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("result", pics("1", "2")));
        SaveInsuranceInfoRequest people = new SaveInsuranceInfoRequest();
        people.setId(quote.getId());
        order.onActivityResult(531, Activity.RESULT_OK, new Intent().putExtra("insuranceInfo", people));
        ((android.widget.CheckBox) order.findViewById(R.id.cbAgree)).setChecked(true);
        Thread.sleep(1100);
        order.findViewById(R.id.btnSubmitOrder).performClick();
        // The page is paused, stopped and destroyed right after submitting, before any answer can
        // come back.
        controller.pause().stop().destroy();
        waitFor(() -> data("proposals") != null && data("proposals").size() == 1); // none until the first arrives
        // A short pause and a looper run give the answer time to reach the main thread; the
        // destroyed page must not start a screen from it.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void theProposalIsUnderwrittenAndPaidFromTheBalance() throws Exception {
        InsureOrderPageActivity order = submitOrder(ID);
        // Submitting the proposal with the quoted ID leads to the payment screen.
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());

        JSONObject master = data("staff").getJSONObject(0);
        // The master record's pay password becomes the Md5Hasher hash of 123456, and the staff
        // list is replaced by that one record.
        master.put("payPassword", new Md5Hasher().hash("123456"));
        BackendServer.put("staff", "[" + master + "]");
        JSONObject wallet = JSONObject.parseObject(BackendServer.get("wallet"));
        // A balance of 5000.00 is enough to cover the premium.
        wallet.put("balance", "5000.00");
        BackendServer.put("wallet", wallet.toJSONString());
        // These preference values are in place before the payment screen is built.
        SharedPreferenceUtil.Instance.put("masterFlag", 1);
        SharedPreferenceUtil.Instance.put("isSetPayPassword", true);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        waitFor(() -> "5000.00".equals(text(payment, R.id.tvBalance)));
        payment.findViewById(R.id.tvPaymentWeChat).performClick();
        Thread.sleep(1100);
        payment.findViewById(R.id.btnPayNow).performClick();
        // WeChat takes the request; its answer (not handed on here) pays nothing
        waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);
        assertEquals(WXPayEntryActivity.class.getName(),
                shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        // The proposal on the server still has status 0 after the WeChat attempt.
        assertEquals("0", data("proposals").getJSONObject(0).getString("status"));
        Thread.sleep(1100);
        payment.findViewById(R.id.tvPaymentRemaining).performClick();
        payment.findViewById(R.id.btnPayNow).performClick();
        // The wrong password is refused with a toast; a second press brings the popup back for the
        // right one.
        passwordPopup().setPassword("654321");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(1100);
        payment.findViewById(R.id.btnPayNow).performClick();
        passwordPopup().setPassword("123456");
        waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);
        assertEquals(InsuranceOrderDetailsActivity.class.getName(),
                shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        // Paying from the balance sets the proposal's status to 1: 2675.00 - 10.00 - 3.20 =
        // 2661.80 is paid, and 5000.00 - 2661.80 = 2338.20 is left.
        JSONObject policy = data("proposals").getJSONObject(0);
        assertEquals("1", policy.getString("status"));
        // 2675.00 less the 10.00 coupon and 320 points (3.20)
        assertEquals("2338.20", JSONObject.parseObject(BackendServer.get("wallet")).getString("balance"));
    }

    @Test
    public void aProposalWhoseInsuredIsNotTheQuotedOneFailsUnderwriting() throws Exception {
        // An insured number other than the quoted ID makes underwriting fail, so the failure
        // screen opens and the proposal's status becomes 3.
        InsureOrderPageActivity order = submitOrder("110101199003070014");
        assertEquals(UnderwritingFailureStatusActivity.class.getName(),
                shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", data("proposals").getJSONObject(0).getString("status"));
    }

    @Test
    public void theInsuredPeopleFormFillsFromTheVehicleAndKeepsASavedForm() {
        // An empty saved request, with the shared vehicle as cur_data, makes the form fill its
        // names from the vehicle.
        Intent intent = new Intent().putExtra("insureUserInfo", new SaveInsuranceInfoRequest())
                .putExtra("cur_data", GenAndApplication.currentVehicle);
        AddRecognizeeInfoToolbarActivity form = Robolectric.buildActivity(AddRecognizeeInfoToolbarActivity.class, intent).setup().get();
        assertEquals("张三", text(form, R.id.editRecognizee));
        SaveInsuranceInfoRequest saved = new SaveInsuranceInfoRequest();
        saved.setCarOwnerName("李四");
        saved.setApplicantName("王五");
        saved.setReceiverName("赵六");
        // putExtra replaces insureUserInfo on the same intent, so the second form gets the saved
        // request, whose names win over the vehicle's.
        form = Robolectric.buildActivity(AddRecognizeeInfoToolbarActivity.class, intent.putExtra("insureUserInfo", saved)).setup().get();
        assertEquals("李四", text(form, R.id.editOwner));
        assertEquals("王五", text(form, R.id.editRecognizee));
        assertEquals("赵六", text(form, R.id.editRecipients));
    }

    /** The order page of a quote with its photos and people, submitted once the terms are agreed to. */
    private static InsureOrderPageActivity submitOrder(String insuredId) throws Exception {
        InsuranceResultBean quote = quote();
        Intent intent = new Intent().putExtra("InsuranceResult", quote).putExtra("InsuranceStore", INSURER);
        InsureOrderPageActivity order = Robolectric.buildActivity(InsureOrderPageActivity.class, intent).setup().get();
        order.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("resultDriv", pics("3", "4")));
        order.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("result", pics("1", "2")));
        SaveInsuranceInfoRequest people = new SaveInsuranceInfoRequest();
        people.setId(quote.getId());
        people.setCarOwnerName("张三");
        people.setApplicantName("张三");
        people.setInsuredName("张三");
        people.setInsuredIdentifyNumber(insuredId);
        order.onActivityResult(531, Activity.RESULT_OK, new Intent().putExtra("insuranceInfo", people));
        // The first submit, made without agreeing to the terms, only shows the rules toast.
        order.findViewById(R.id.btnSubmitOrder).performClick();
        assertEquals(order.getString(R.string.toast_insurance_rules_info), ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) order.findViewById(R.id.cbAgree)).setChecked(true);
        Thread.sleep(1100);
        order.findViewById(R.id.btnSubmitOrder).performClick();
        // Waits until the page starts its next screen, which the caller then reads.
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        return order;
    }

    /** A quote from the server for the compulsory and third-party options. */
    private static InsuranceResultBean quote() throws Exception {
        // The body asks insurer 401 for a quote starting tomorrow for the plate and ID number,
        // with a BZ risk and a BUS risk holding a 500000 B item whose deductable is 1.
        String body = "{\"insuranceId\":\"401\",\"startDate\":\"" + java.time.LocalDate.now().plusDays(1)
                + "\",\"licenseNo\":\"沪A12345\",\"insuredIdentifyNumber\":\"" + ID + "\",\"risks\":[{\"code\":\"BZ\",\"itemKinds\":"
                + "[{\"code\":\"BZ\",\"amount\":\"0\"}]},{\"code\":\"BUS\",\"itemKinds\":[{\"code\":\"B\",\"amount\":\"500000\",\"deductable\":\"1\"}]}]}";
        // The URL's host part is the value BackendServer.start() returns.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://" + BackendServer.start()
                + "/api/insurances/401/premiums").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        // The \A delimiter makes next() read the whole reply, which JsonUtil turns into the quote.
        return com.garnora.merchant.utils.JsonUtil.getDefault().fromJson(
                new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next(), InsuranceResultBean.class);
    }

    /**
     * One picture per type, each with a URL built from that type.
     */
    private static ArrayList<PicsBean> pics(String... types) {
        ArrayList<PicsBean> list = new ArrayList<>();
        for (String type : types) {
            PicsBean pic = new PicsBean();
            pic.setType(type);
            pic.setUrl("https://api.merchant.example/files/" + type + ".png");
            list.add(pic);
        }
        return list;
    }

    /**
     * The password field lives in the application's latest popup window, not in the activity's
     * view tree.
     */
    private static GridPasswordView passwordPopup() {
        return findView(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                GridPasswordView.class);
    }

    /** Confirms the picker dialog that is showing (its "OK" button). */
    private static void confirmPicker() {
        findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, "OK").performClick();
    }

    /**
     * Casts the found view to EditText, so the ids passed here must name edit fields.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Finds the first view of the type, whatever its text.
     */
    private static <V extends View> V findView(View v, Class<V> type) {
        return findView(v, type, null);
    }

    /**
     * Searches depth first like byText, matching by class; when a label is given the match is cast
     * to TextView and its text compared, so label lookups need a TextView type.
     */
    @SuppressWarnings("unchecked")
    private static <V extends View> V findView(View v, Class<V> type, String label) {
        if (type.isInstance(v) && (label == null || label.equals(((TextView) v).getText().toString()))) {
            return (V) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = findView(((ViewGroup) v).getChildAt(i), type, label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
