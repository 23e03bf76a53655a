/*
 * Shows an insurance order confirmation screen built from a vehicle, a chosen product and a quote,
 * collects the documents and insured-person details the order still needs, and submits it. Quote
 * data comes from intent extras or saved state in initData, and bindData paints it into the views
 * looked up in findViews. The status text views then double as the record of which steps are done.
 * Child screens for licence photos, ID photos and insured details report back through
 * onActivityResult, which copies picture URLs and details into one shared request object.
 * submitOrder checks those statuses and sends the request through InsuranceCommonHandler, and the
 * callback's messages are handled on ResultHandler, which routes to payment or to an
 * underwriting-failure screen.
 */
package com.garnora.merchant.casies.insurance.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.model.insurance.InsuracesBean;
import com.garnora.merchant.model.insurance.InsuranceResultBean;
import com.garnora.merchant.model.insurance.SaveInsuranceInfoRequest;
import com.garnora.merchant.model.insurance.VehicleBean;
import com.garnora.merchant.newmodel.PicsBean;
import com.garnora.merchant.presenter.DiscountPresenter;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.service.InsuranceCommonHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.utils.DoubleClickUtil;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Acts as the click listener for the submit button, the two document rows and the insured-info
 * entries, and dispatches on the view id in onClick.
 */
public class InsureOrderPageActivity extends StateActivity implements View.OnClickListener {

	private SimpleDraweeView insureImage;

	private TextView insureNameText;
	private TextView priceText;
	private TextView insureItemsText;
	private TextView hasInsureNumText;
	private TextView totalPriceText;
	private TextView licensePlateText;
	private TextView cityText;
	private TextView effectDateText;
	private TextView effectTimeText;

	private TextView vehicleLicenseTagText;
	private TextView insuranceInfoTagText;
	private RelativeLayout vehicleLicenseLayout;
	private RelativeLayout purchaseInfoLayout;
	private TextView vehicleLicenseStatusText;
	private TextView insuranceInfoStatusText;
	private GridLayout userInfoLayout;
	private GridLayout userLayout;
	private TextView addUserInfoText;
	private TextView carOwnerNameText;
	private TextView carOwnerIdText;
	private TextView applicantNameText;
	private TextView applicantIdText;
	private TextView receiverNameText;
	private TextView receiverMobileText;
	private TextView receiverAddressText;
	private TextView insuredNameText;
	private TextView insuredIdTypeText;
	private TextView insuredIdNumberText;

	private CheckBox agreeCheckBox;
	private Button submitButton;
	private RelativeLayout loadingLayout;

	/**
	 * Request codes for the licence-photo and ID-photo screens, matched in onActivityResult; the
	 * insured-info screen uses the literal 531 instead.
	 */
	private int REQUEST_VEHICLE_LICENSE = 100;
	private int REQUEST_ID_CARD = 101;

	/**
	 * Restored from the saved bundle or taken from the intent and the application-wide current
	 * vehicle; bindData draws nothing unless all three are non-null, and the click handlers read
	 * insuranceResult's id.
	 */
	private VehicleBean vehicleBean;
	private InsuracesBean insuracesBean;
	private InsuranceResultBean insuranceResult;
	private DiscountPresenter discountPresenter;
	/**
	 * Accumulates the order across child screens: ID and licence picture URLs from their results,
	 * insured and receiver details from the add-info screen, then coupon ids and the deduction
	 * flag just before submission.
	 */
	private SaveInsuranceInfoRequest insureInfoRequest = new SaveInsuranceInfoRequest();

	/**
	 * Created with the activity and set to null in onDestroy; submitInsurance copies it into a
	 * local so the network callback keeps its own target.
	 */
	private ResultHandler resultHandler = new ResultHandler(this);

	/**
	 * Colors characters from start (inclusive) to end (exclusive) and replaces the view's text;
	 * both bounds must lie within the text, e.g. a text of length 9 with start 4 and end 9 colors
	 * indices 4 to 8. A null view or empty text leaves the view untouched.
	 */
	private void highlightText(TextView view, String text, int start, int end, int color) {
		if (view != null && !TextUtils.isEmpty(text)) {
			SpannableString spanStr = new SpannableString(text);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
			spanStr.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			view.setText(spanStr);
		}
	}

	/**
	 * 提交保单成功回调处理
	 */
	private void onInsuranceResult(InsuranceResultBean result) {
		// A success flag of "1" forwards the whole result to PaymentActivity; any other flag goes
		// through message 535, so the handler finishes this screen and opens the underwriting
		// failure screen.
		if (result.getSuccessFlag().equals("1")) {
			Intent intent = new Intent(InsureOrderPageActivity.this, PaymentActivity.class);
			intent.putExtra("insuranceInfo",result);
			CommonUtils.Instance.jumpToActivity(InsureOrderPageActivity.this, intent);
		} else {
			resultHandler.sendEmptyMessage(535);
		}
	}

	/**
	 * 提交保单到服务器
	 */
	private void submitInsurance(SaveInsuranceInfoRequest request) {
		ToastUtils.showToast("正在提交保单");
		// The loading overlay and disabled button stop a second submission; every ResultHandler
		// message hides the overlay and re-enables the button, and each callback path below sends
		// exactly one message.
		loadingLayout.setVisibility(View.VISIBLE);
		submitButton.setEnabled(false);
		final ResultHandler handler = resultHandler;
		InsuranceCommonHandler.Instance.saveInsuranceInfo(request, new ResultCallback<InsuranceResultBean>() {
			@Override
			public void onNetworkError() {
				handler.sendEmptyMessage(263);
			}

			@Override
			public void onFailure(int errorCode, int status, String msg) {
				handler.sendEmptyMessage(535);
			}

			@Override
			public void onSuccess(InsuranceResultBean data) {
				// A null body is handled like a server failure; a non-null one travels in msg.obj
				// under what 534 so it reaches onInsuranceResult on the handler's thread.
				if (data != null) {
					Message msg = handler.obtainMessage();
					msg.what = 534;
					msg.obj = data;
					msg.sendToTarget();
				} else {
					handler.sendEmptyMessage(535);
				}
			}
		});
	}

	private void fillRequestInfo(SaveInsuranceInfoRequest data) {
		// The request returned by the add-info screen replaces insureInfoRequest, so picture URLs
		// already gathered from the licence and ID screens are copied into it first; a URL is
		// copied only when non-empty, otherwise the incoming request keeps its own value.
		if (data != null) {
			String url1 = insureInfoRequest.getPictureURL1();
			if (!TextUtils.isEmpty(url1)) {
				data.setPictureURL1(url1);
			}
			String url2 = insureInfoRequest.getPictureURL2();
			if (!TextUtils.isEmpty(url2)) {
				data.setPictureURL2(url2);
			}
			String url3 = insureInfoRequest.getPictureURL3();
			if (!TextUtils.isEmpty(url3)) {
				data.setPictureURL3(url3);
			}
			String url4 = insureInfoRequest.getPictureURL4();
			if (!TextUtils.isEmpty(url4)) {
				data.setPictureURL4(url4);
			}
			// From here the incoming object is the shared request; the views below show its
			// insured, owner, applicant and receiver fields, overwriting the owner defaults
			// written by fillOwnerInfo.
			insureInfoRequest = data;
			insuredNameText.setText(data.getInsuredName());
			insuredIdTypeText.setText(data.getInsuredIdentifyType() != null ? (data.getInsuredIdentifyType().equals("01") ? getString(R
					.string.tv_recognizee_info_page_id_card) : getString(R.string.tv_recognizee_info_page_id_card)) : getString(R.string.tv_recognizee_info_page_id_card));
			insuredIdNumberText.setText(data.getInsuredIdentifyNumber());

			carOwnerNameText.setText(data.getCarOwnerName());
			carOwnerIdText.setText(data.getCarOwnerIdentifyNumber());
			applicantNameText.setText(data.getApplicantName());
			applicantIdText.setText(data.getApplicantIdentifyNumber());
			receiverNameText.setText(data.getReceiverName());
			receiverMobileText.setText(data.getReceiverMobile());
			receiverAddressText.setText(data.getReceiverAddress());
		}
	}

	private void bindData() {
		// Does nothing unless the product, quote and vehicle are all present, leaving the layout's
		// initial text in place.
		if (insuracesBean != null && insuranceResult != null && vehicleBean != null) {
			String insureName = insuracesBean.getName();
			String url = insuracesBean.getImageUrl();
			String insureCount = insuranceResult.getRiskCount();
			String insureItems = insuranceResult.getRiskDescription();
			String price = insuranceResult.getSumPremium();
			insuranceResult.getSumAmount();
			String startDate = insuranceResult.getStartDate();
			String startTime = insuranceResult.getBzStartDate();

			String licensePlateNumber = getString(R.string.tv_insure_order_page_license_plate_number, vehicleBean.getCarLicensePlate());
			String city = getString(R.string.tv_insure_order_page_insure_city, vehicleBean.getInsuredArea());
			List<PicsBean> idCardInfo = vehicleBean.getIdCardInfo();
			List<PicsBean> vehicleLicenseInfo = vehicleBean.getVehicleLicenseInfo();

			insureNameText.setText(insureName);

			ImageLoaderHandler.Instance.displayImage(url,insureImage);

			// Count and premium are placed between two resource fragments with the middle part in
			// red; setPriceText skips the view if either fragment is empty, and parseEmpty is
			// applied only to the premium.
			setPriceText(hasInsureNumText, getString(R.string.tv_insure_order_page_insurance_0), insureCount, getString(R.string.tv_insure_order_page_insurance_1));
			insureItemsText.setText(insureItems);
			setPriceText(totalPriceText, getString(R.string.tv_insure_order_page_insurance_price_0), CommonUtils.Instance.parseEmpty(price),
					getString(R.string.tv_insure_order_page_insurance_price_1));
			effectDateText.setText(startDate);
			effectTimeText.setText(startTime);

			// A status text changes only when at least two pictures exist; otherwise the layout's
			// initial text stays, and submitOrder blocks submission when that text equals the
			// not-uploaded or to-be-perfected string.
			if (idCardInfo != null && idCardInfo.size() >= 2) {
				insuranceInfoStatusText.setText(getString(R.string.tv_insure_order_page_has_perfect));
			}

			if (vehicleLicenseInfo != null && vehicleLicenseInfo.size() >= 2) {
				vehicleLicenseStatusText.setText(getString(R.string.tv_insure_order_page_uploaded));
			}
			// Keeps the first four characters of the formatted plate line in the default color and
			// reds the rest, and likewise the city line from index five; both formatted strings
			// must be at least that long.
			highlightText(licensePlateText, licensePlateNumber, 4, licensePlateNumber.length(), Color.RED);
			highlightText(cityText, city, 5, city.length(), Color.RED);
			agreeCheckBox.setText(getString(R.string.tv_insure_order_page_clause, insureName));

			// Defaults the insured person to the vehicle owner until the add-info screen returns
			// details.
			fillOwnerInfo();

			// Hands the quote to the presenter, whose coupon ids and deduction flag submitOrder
			// later reads.
			if (discountPresenter != null) {
				discountPresenter.setInsuranceData(insuranceResult);
			}
		}
	}

	/**
	 * 填充车主身份证信息
	 */
	private void fillOwnerInfo() {
		// Reads the owner straight from vehicleBean, so it relies on bindData's non-null check
		// before it is called.
		insuredNameText.setText(vehicleBean.getOwnerName());
		insuredIdTypeText.setText(getString(R.string.tv_recognizee_info_page_id_card));
		insuredIdNumberText.setText(vehicleBean.getOwnerIDCard());
	}

	private void submitOrder() {
		// Readiness is judged from the text the status views currently show, not from separate
		// flags, so changing these strings or the layout's initial text changes what counts as
		// complete.
		if (vehicleLicenseStatusText.getText().toString().equals(getString(R.string.tv_insure_order_page_not_upload))) {
			ToastUtils.showToast(getString(R.string.toast_insurance_license_info));
			return;
		}
		if (insuranceInfoStatusText.getText().toString().equals(getString(R.string.tv_insure_order_page_to_be_perfect))) {
			ToastUtils.showToast(getString(R.string.toast_insurance_user_info));
			return;
		}
		// The add-info link keeps its prompt text until the result for request 531 clears it.
		if (addUserInfoText.getText().toString().equals(getString(R.string.tv_insure_order_page_add_user_info))) {
			ToastUtils.showToast("请" + getString(R.string.tv_insure_order_page_add_user_info));
			return;
		}
		if (!agreeCheckBox.isChecked()) {
			ToastUtils.showToast(getString(R.string.toast_insurance_rules_info));
			return;
		}
		// Checked only after every validation passes; a tap judged too fast returns silently
		// without submitting.
		if (DoubleClickUtil.isFastClick(R.id.btnSubmitOrder)) {
			return;
		}
		// Coupon ids and the deduction flag are read from the presenter at submit time, after all
		// checks, and written onto the shared request.
		if (discountPresenter != null) {
			List<String> ids = discountPresenter.getCouponIds();
			insureInfoRequest.couponIds = ids;
			insureInfoRequest.canUseMark = discountPresenter.getIntegralDeductionFlag();
		}
		submitInsurance(insureInfoRequest);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The bundle keys match those written in onSaveInstanceState; on a fresh start the vehicle
		// comes from GenAndApplication.currentVehicle rather than from the intent.
		if (savedInstanceState != null) {
			vehicleBean = (VehicleBean) savedInstanceState.getSerializable("mVehicleBean");
			insuracesBean = (InsuracesBean) savedInstanceState.getSerializable("mInsuracesBean");
			insuranceResult = (InsuranceResultBean) savedInstanceState.getSerializable("mInsuranceResult");
		} else {
			Intent intent = getIntent();
			vehicleBean = GenAndApplication.currentVehicle;
			insuracesBean = (InsuracesBean) intent.getSerializableExtra("InsuranceStore");
			insuranceResult = (InsuranceResultBean) intent.getSerializableExtra("InsuranceResult");
		}
		// The presenter is created on both paths, including restoration, and is released in
		// onDestroy.
		discountPresenter = new DiscountPresenter(this);
	}


	/**
	 * Joins the three parts and colors text1 black, text2 red and the remainder black; e.g. a
	 * text1 of length 3 and text2 "12" give black over 0–3, red over 3–5 and black from 5 to the
	 * end. An empty text2 yields an empty red span.
	 */
	public void setPriceText(TextView textView, String text1, String text2, String text3) {
		if (textView != null && !TextUtils.isEmpty(text1) && !TextUtils.isEmpty(text3)) {
			String text = text1 + "" + text2 + "" + text3;
			SpannableString spanString = new SpannableString(text);

			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(new ForegroundColorSpan(Color.RED), text1.length(), (text1.length() + text2.length()),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(new ForegroundColorSpan(Color.BLACK), (text1.length() + text2.length()), spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			textView.setText(spanString, TextView.BufferType.SPANNABLE);
		}
	}

	/**
	 * Shows msg with a single button that only dismisses the dialog; the handler's 272 branch
	 * calls it for non-empty error text.
	 */
	public void showMessageDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_insure_order_page;
	}

	@Override
	protected void findViews() {
		insureImage = (SimpleDraweeView) findViewById(R.id.ivImage);
		insureNameText = (TextView) findViewById(R.id.tvInsureName);
		priceText = (TextView) findViewById(R.id.tvPrice);
		insureItemsText = (TextView) findViewById(R.id.tvInsureItems);
		hasInsureNumText = (TextView) findViewById(R.id.tvHasInsureNum);
		totalPriceText = (TextView) findViewById(R.id.tvInsureTotalPrice);
		licensePlateText = (TextView) findViewById(R.id.tvLicensePlateNumber);
		cityText = (TextView) findViewById(R.id.tvForCity);
		effectDateText = (TextView) findViewById(R.id.tvInsuranceTakesEffect);
		effectTimeText = (TextView) findViewById(R.id.tvInsuranceTakesEffectTime);

		vehicleLicenseTagText = (TextView) findViewById(R.id.tvTagVehicleLicense);
		insuranceInfoTagText = (TextView) findViewById(R.id.tvTagInsuranceInfo);
		vehicleLicenseLayout = (RelativeLayout) findViewById(R.id.layoutVehicleLicense);
		purchaseInfoLayout = (RelativeLayout) findViewById(R.id.layoutPurchaseInsuranceInfo);
		vehicleLicenseStatusText = (TextView) findViewById(R.id.tvVehicleLicense);
		insuranceInfoStatusText = (TextView) findViewById(R.id.tvInsuranceInfo);

		userInfoLayout = (GridLayout) findViewById(R.id.layoutUserInfo);
		userLayout = (GridLayout) findViewById(R.id.layoutUser);
		addUserInfoText = (TextView) findViewById(R.id.tvAddInsureUserInfo);
		carOwnerNameText = (TextView) findViewById(R.id.tvCarOwnerName);
		carOwnerIdText = (TextView) findViewById(R.id.tvCarOwnerIdCardNumber);
		applicantNameText = (TextView) findViewById(R.id.tvApplicantName);
		applicantIdText = (TextView) findViewById(R.id.tvApplicantIdCardNumber);
		receiverNameText = (TextView) findViewById(R.id.tvReceiverName);
		receiverMobileText = (TextView) findViewById(R.id.tvReceiverMobile);
		receiverAddressText = (TextView) findViewById(R.id.tvReceiverIdCardNumber);
		insuredNameText = (TextView) findViewById(R.id.tvInsuranceUserName);
		insuredIdTypeText = (TextView) findViewById(R.id.tvInsuranceIdCardType);
		insuredIdNumberText = (TextView) findViewById(R.id.tvInsuranceIdCardNumber);

		agreeCheckBox = (CheckBox) findViewById(R.id.cbAgree);
		submitButton = (Button) findViewById(R.id.btnSubmitOrder);

		// The first character of each tag label is colored red; this runs after the views are
		// found because it reads the text the layout gave them.
		highlightText(vehicleLicenseTagText, vehicleLicenseTagText.getText().toString(), 0, 1, Color.RED);
		highlightText(insuranceInfoTagText, insuranceInfoTagText.getText().toString(), 0, 1, Color.RED);
		loadingLayout = (RelativeLayout) findViewById(R.id.layoutLoading);
	}

	@Override
	protected void setListeners() {
		submitButton.setOnClickListener(this);
		vehicleLicenseLayout.setOnClickListener(this);
		purchaseInfoLayout.setOnClickListener(this);
		addUserInfoText.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this);

	}

	@Override
	public String getTitleText() {
		return "确认订单";
	}

	@Override
	protected void loadData() {
		bindData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The add-info result hides the prompt link, reveals the details grid and clears the
		// prompt text, which also lets submitOrder's add-info check pass.
		if (requestCode == 531 && data != null) {
			addUserInfoText.setVisibility(View.GONE);
			userInfoLayout.setVisibility(View.VISIBLE);
			addUserInfoText.setText("");
			SaveInsuranceInfoRequest request = (SaveInsuranceInfoRequest) data.getSerializableExtra("insuranceInfo");
			fillRequestInfo(request);
		} else if (requestCode == REQUEST_VEHICLE_LICENSE && data != null) {
			// Needs at least two pictures; type "3" and "4" URLs fill picture slots 3 and 4 of the
			// request, and the updated vehicle is written back to
			// GenAndApplication.currentVehicle, which initData reads on a fresh start.
			List<PicsBean> result = (List<PicsBean>) data.getSerializableExtra("resultDriv");
			if (result != null && result.size() >= 2) {
				vehicleLicenseStatusText.setText(getString(R.string.tv_insure_order_page_uploaded));
				vehicleBean.setVehicleLicenseInfo(result);
				GenAndApplication.currentVehicle = vehicleBean;
				for (int i = 0; i < result.size(); i++) {
					PicsBean b = result.get(i);
					String type = b.getType();
					String url = b.getUrl();
					if (!TextUtils.isEmpty(type) && type.equals("3")) {
						insureInfoRequest.setPictureURL3(url);
					} else if (!TextUtils.isEmpty(type) && type.equals("4")) {
						insureInfoRequest.setPictureURL4(url);
					}
				}
			}
		} else if (requestCode == REQUEST_ID_CARD && data != null) {
			// ID photos follow the same pattern: types "1" and "2" fill slots 1 and 2, and the
			// status changes to the perfected string.
			List<PicsBean> result = (List<PicsBean>) data.getSerializableExtra("result");
			if (result != null && result.size() >= 2) {
				insuranceInfoStatusText.setText(getString(R.string.tv_insure_order_page_has_perfect));
				vehicleBean.setIdCardInfo(result);
				GenAndApplication.currentVehicle = vehicleBean;
				for (int i = 0; i < result.size(); i++) {
					PicsBean b = result.get(i);
					String type = b.getType();
					String url = b.getUrl();
					if (!TextUtils.isEmpty(type) && type.equals("1")) {
						insureInfoRequest.setPictureURL1(url);
					} else if (!TextUtils.isEmpty(type) && type.equals("2")) {
						insureInfoRequest.setPictureURL2(url);
					}
				}
			}
		}
		// Every result, whatever its request code, is also passed to the presenter so its coupon
		// results reach it.
		if (discountPresenter != null) {
			discountPresenter.handleCouponResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivLeft:
				finish();
				break;

			case R.id.layoutVehicleLicense:
				Intent licenseIntent = new Intent(InsureOrderPageActivity.this, DrivingLicenseSureActivity.class);
				// Existing licence pictures are mapped by type, 3 to the front URL and 4 to the
				// back, and the two URLs are added to the intent only when both are non-empty.
				licenseIntent.putExtra("insuranceId", insuranceResult.getId());
				List<PicsBean> licenseInfo = vehicleBean.getVehicleLicenseInfo();
				if (licenseInfo != null) {
					for (int i = 0; i < licenseInfo.size(); i++) {
						PicsBean b = licenseInfo.get(i);
						String type = b.getType();
						String url = b.getUrl();
						if (type.equals("3")) {
							vehicleBean.setDrivingLicenseFrontUrl(url);
						} else if (type.equals("4")) {
							vehicleBean.setDrivingLicenseBackUrl(url);
						}
					}
					String drivingLicenseBackUrl = vehicleBean.getDrivingLicenseBackUrl();
					String drivingLicenseFrontUrl = vehicleBean.getDrivingLicenseFrontUrl();
					if (!TextUtils.isEmpty(drivingLicenseBackUrl) && !TextUtils.isEmpty(drivingLicenseFrontUrl)) {
						licenseIntent.putExtra("intent_drivinglicensebackurl", drivingLicenseBackUrl);
						licenseIntent.putExtra("intent_drivinglicensefronturl", drivingLicenseFrontUrl);
					}
				}
				CommonUtils.Instance.jumpToActivityForResult(InsureOrderPageActivity.this, licenseIntent, REQUEST_VEHICLE_LICENSE);
				break;

			case R.id.layoutPurchaseInsuranceInfo:
				Intent idCardIntent = new Intent(InsureOrderPageActivity.this, PerfectDatumActivity.class);
				// ID pictures use the same rule: type 1 is the face side, type 2 the rear, and
				// both URLs are added only together.
				idCardIntent.putExtra("insuranceId", insuranceResult.getId());
				List<PicsBean> idCardInfo = vehicleBean.getIdCardInfo();
				if (idCardInfo != null) {
					for (int i = 0; i < idCardInfo.size(); i++) {
						PicsBean b = idCardInfo.get(i);
						String type = b.getType();
						String url = b.getUrl();
						if (type.equals("1")) {
							vehicleBean.setFaceIDCardUrl(url);
						} else if (type.equals("2")) {
							vehicleBean.setRearIDCardUrl(url);
						}
					}
					String faceIDCardUrl = vehicleBean.getFaceIDCardUrl();
					String rearIDCardUrl = vehicleBean.getRearIDCardUrl();
					if (!TextUtils.isEmpty(rearIDCardUrl) && !TextUtils.isEmpty(faceIDCardUrl)) {
						idCardIntent.putExtra("intent_rearidcardurl", rearIDCardUrl);
						idCardIntent.putExtra("intent_faceidcardurl", faceIDCardUrl);
					}
				}
				CommonUtils.Instance.jumpToActivityForResult(InsureOrderPageActivity.this, idCardIntent, REQUEST_ID_CARD);
				break;

			// Both the prompt link and the filled grid open the add-info screen with the current
			// request and vehicle, and its result comes back under 531.
			case R.id.tvAddInsureUserInfo:
			case R.id.layoutUserInfo:
				Intent intent = new Intent(this, AddRecognizeeInfoToolbarActivity.class);
				intent.putExtra("insuranceId", insuranceResult.getId());
				intent.putExtra("insureUserInfo", insureInfoRequest);
				intent.putExtra("cur_data", vehicleBean);
				CommonUtils.Instance.jumpToActivityForResult(this,intent,531);
				break;
			case R.id.btnSubmitOrder:
				submitOrder();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Pending messages are dropped and the field is cleared; a callback still running holds
		// its own reference to the handler, which is why handleMessage checks for a destroyed
		// activity.
		if (discountPresenter != null) {
			discountPresenter.release();
		}
		if (resultHandler != null) {
			resultHandler.removeCallbacksAndMessages(null);
			resultHandler = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the three beans are saved; after recreation insureInfoRequest starts again as a new
		// empty request.
		outState.putSerializable("mVehicleBean", vehicleBean);
		outState.putSerializable("mInsuracesBean", insuracesBean);
		outState.putSerializable("mInsuranceResult", insuranceResult);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Static with a weak reference so queued messages do not keep the activity alive; it is
	 * created during field initialization and handles messages on that thread's looper.
	 */
	private static class ResultHandler extends Handler {

		private WeakReference<InsureOrderPageActivity> activityRef;

		public ResultHandler(InsureOrderPageActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			InsureOrderPageActivity activity = activityRef.get();
			if (activity == null || activity.isDestroyed()) {
				return;
			}
			// Every message ends a submission, so the overlay is hidden and the button re-enabled
			// before the switch.
			activity.loadingLayout.setVisibility(View.GONE);
			activity.submitButton.setEnabled(true);
			switch (msg.what) {
				case 263:
					ToastUtils.showToastForDuration(activity.getString(R.string.error_network), 1000);
					break;
				case 272:
					String errorMsg = String.valueOf(msg.obj);
					if (!TextUtils.isEmpty(errorMsg)) {
						activity.showMessageDialog(errorMsg);
					}
					break;
				case 534:
					activity.onInsuranceResult((InsuranceResultBean) msg.obj);
					break;
				// Finishes this screen first and then opens the failure screen, so going back from
				// it does not return to this order.
				case 535:
					activity.finish();
					CommonUtils.Instance.jumpToActivity(activity, UnderwritingFailureStatusActivity.class);
					break;
			}
		}
	}
}
