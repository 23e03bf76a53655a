/*
 * Shows one insurance policy read-only from an InsuranceResultBean. initData takes the bean from
 * saved state or from the intent. An InsuranceListBean from the policy list is first converted
 * into a result bean. loadData hands the bean to bindResult, which fills the views and uses two
 * helpers to colour part of a string red. onSaveInstanceState stores the converted bean, so a
 * recreated page skips the conversion.
 */
package com.garnora.merchant.casies.insurance.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.model.insurance.InsuranceListBean;
import com.garnora.merchant.model.insurance.InsuranceResultBean;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.utils.CommonUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.List;

public class InsuranceDetailsActivity extends StateActivity {
    /**
     * 保险图片
     */
    private SimpleDraweeView imageView;
    /**
     * 保险名称
     */
    private TextView nameText;
    /**
     * 保险价格
     */
    private TextView priceText;
    /**
     * 承保项目
     */
    private TextView itemsText;
    /**
     * 已选择险种
     */
    private TextView hasInsureNumText;
    /**
     * 保险总价
     */
    private TextView totalPriceText;
    /**
     * 车牌号
     */
    private TextView plateNumberText;
    /**
     * 出险城市
     */
    private TextView cityText;
    /**
     * 保险生效日期
     */
    private TextView effectDateText;
    /**
     * 保险生效时间
     */
    private TextView effectTimeText;
    /**
     * 车主姓名
     */
    private TextView ownerNameText;
    /**
     * 车主手机
     */
    private TextView ownerMobileText;
    /**
     * 被保险人姓名
     */
    private TextView insuredNameText;
    /**
     * 被保险人手机
     */
    private TextView insuredMobileText;
    /**
     * 收件人姓名
     */
    private TextView receiverNameText;
    /**
     * 收件人手机
     */
    private TextView receiverMobileText;
    /**
     * 收件人地址
     */
    private TextView receiverAddressText;

    /**
     * This stays null when the intent carries no "insuranceInfo" extra; bindResult then leaves the
     * views as laid out.
     */
    private InsuranceResultBean insuranceResult;


    /**
     * 部份字体变色
     *
     * @param view
     * @param str    拼装后的字符串
     * @param start  开始变色的坐标
     * @param end    结束变色的坐标
     * @param colour 变色的字体色值
     */
    private void highlightText(TextView view, String str, int start, int end, int colour) {
        // A null view or empty string sets nothing, so the view keeps its previous text.
        if (view == null || TextUtils.isEmpty(str)) {
            return;
        }
        SpannableString spanStr = new SpannableString(str);
        // start and end index into str and must lie within its length, or setSpan throws. For a
        // 10-character string with start 4, characters 4 to 9 turn red and the first four keep
        // their default colour.
        spanStr.setSpan(new ForegroundColorSpan(colour), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spanStr);
    }


    /**
     * 保单详情
     */
    private void bindResult(InsuranceResultBean result) {
        // A null result leaves every view untouched.
        if (result != null) {
            /**保险名称*/
            final String insureName = result.getInsuranceName();
            /**保险图片*/
            String insureImage = result.getInsurancePic();
            /**承保项目*/
            final String items = result.getRiskDescription();
            /**保险总价*/
            final String totalPrice = result.getSumPremium();
            /**车牌号*/
            final String licensePlateNumber = getString(R.string.tv_insure_order_page_license_plate_number, result.getCarLicenseNO());
            /**出险城市*/
            final String city = getString(R.string.tv_insure_order_page_insure_city, result.getCity());
            /**有效日期*/
            final String effectiveDate = result.getStartDate();
            /**有效时间*/
            final String effectiveTime = result.getBzStartDate();
            /**保险金额*/
            final String sumAmount = result.getSumAmount();
            /**已选择险种*/
            final String tag = result.getRiskCount();

            nameText.setText(insureName);
            ImageLoaderHandler.Instance.displayImage(insureImage, imageView);
            // The count and the total go through parseEmpty: a policy from the list has no count.
            setColoredText(hasInsureNumText, getString(R.string.tv_insure_order_page_insurance_0), CommonUtils.Instance.parseEmpty(tag), getString(R.string.tv_insure_order_page_insurance_1));
            itemsText.setText(items);
            setColoredText(totalPriceText, getString(R.string.tv_insure_order_page_insurance_price_0), CommonUtils.Instance.parseEmpty(totalPrice), getString(R.string.tv_insure_order_page_insurance_price_1));
            effectDateText.setText(effectiveDate);
            effectTimeText.setText(effectiveTime);
            // Offsets 4 and 5 count from the start of the formatted resource text, so everything
            // from there to the end is red.
            highlightText(plateNumberText, licensePlateNumber, 4, licensePlateNumber.length(), Color.RED);
            highlightText(cityText, city, 5, city.length(), Color.RED);
            ownerNameText.setText(result.getCarOwnerName());
            ownerMobileText.setText(result.getCarOwnerMobile());
            List<InsuranceResultBean.InsuranceInfo>  insureArr = result.getInsureds();
            // Only the first insured person is shown. A null or empty list leaves those two views
            // as they were.
            if (insureArr != null && insureArr.size() > 0) {
                final InsuranceResultBean.InsuranceInfo pData = insureArr.get(0);
                insuredNameText.setText(pData.getInsuredName());
                insuredMobileText.setText(pData.getInsuredMobile());
            }
            receiverNameText.setText(result.getReceiverName());
            receiverMobileText.setText(result.getReceiverMobile());
            receiverAddressText.setText(result.getReceiverAddress());
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            insuranceResult = (InsuranceResultBean) savedInstanceState.getSerializable("mInsuranceResultBean");
        } else {
            Intent intent = getIntent();
            // The policy list hands on an InsuranceListBean, read here by its fields' names; the
            // plate, the insurer and the premium (the list's price) go by other names there.
            Object info = intent.getSerializableExtra("insuranceInfo");
            // The conversion is a Gson round trip: the list bean is written as JSON and read as a
            // result bean. Fields whose serialized names match carry over, and the rest stay
            // unset. Any other type is cast directly, and a missing extra gives null.
            insuranceResult = info instanceof InsuranceListBean
                    ? new Gson().fromJson(new Gson().toJson(info), InsuranceResultBean.class) : (InsuranceResultBean) info;
            // These three values are copied after the conversion, because their names differ
            // between the two beans.
            if (info instanceof InsuranceListBean) {
                InsuranceListBean listed = (InsuranceListBean) info;
                insuranceResult.setCarLicenseNO(listed.carLicenseNo);
                insuranceResult.setInsuranceName(listed.actTitle);
                insuranceResult.setSumPremium(listed.busPremium);
            }
        }
    }

    /**
     * 设置输入框内的部分文字变色
     *
     * @param view
     * @param text1        字体1
     * @param text2        变色的字体
     * @param text3        字体3
     */
    public void setColoredText(TextView view, String text1, String text2, String text3) {
        // text2 is not checked, so an empty middle part produces an empty red span between the two
        // black parts.
        if (view == null || TextUtils.isEmpty(text1) || TextUtils.isEmpty(text3)) {
            return;
        }
        // For example, text1 "ab", text2 "123" and text3 "x" give "ab123x": black over 0–2, red
        // over 2–5 and black over 5–6.
        SpannableString spannableString = new SpannableString(text1 + text2 + text3);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), text1.length(), text1.length() + text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), text1.length() + text2.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insure_details_page;
    }

    @Override
    protected void initViews() {
        imageView = (SimpleDraweeView) findViewById(R.id.ivImage);
        nameText = (TextView) findViewById(R.id.tvInsureName);
        priceText = (TextView) findViewById(R.id.tvPrice);
        itemsText = (TextView) findViewById(R.id.tvInsureItems);
        hasInsureNumText = (TextView) findViewById(R.id.tvHasInsureNum);
        totalPriceText = (TextView) findViewById(R.id.tvInsureTotalPrice);
        plateNumberText = (TextView) findViewById(R.id.tvLicensePlateNumber);
        cityText = (TextView) findViewById(R.id.tvForCity);
        effectDateText = (TextView) findViewById(R.id.tvInsuranceTakesEffect);
        effectTimeText = (TextView) findViewById(R.id.tvInsuranceTakesEffectTime);
        ownerNameText = (TextView) findViewById(R.id.tvCarOwnerName);
        ownerMobileText = (TextView) findViewById(R.id.tvCarOwnerMobile);
        insuredNameText = (TextView) findViewById(R.id.tvInsuranceName);
        insuredMobileText = (TextView) findViewById(R.id.tvInsuranceMobile);
        receiverNameText = (TextView) findViewById(R.id.tvReceiverName);
        receiverMobileText = (TextView) findViewById(R.id.tvReceiverMobile);
        receiverAddressText = (TextView) findViewById(R.id.tvReceiverAddress);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public String getPageTitle() {
        return "保单详情";
    }

    @Override
    protected void loadData() {
        bindResult(insuranceResult);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The bean saved here may already be converted, so initData reads it back under the same
        // key without going through the list conversion again.
        outState.putSerializable("mInsuranceResultBean", insuranceResult);
        super.onSaveInstanceState(outState);
    }
}
