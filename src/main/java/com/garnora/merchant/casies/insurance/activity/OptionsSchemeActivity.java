/*
 * Lets the user choose insurance coverage items and a start date for the current vehicle, then
 * asks the server to price them. loadData fetches the option types for the chosen insurer. The
 * callback posts a message to OptionsHandler, which runs on the main thread and hands the types to
 * showOptionGroups; that method turns them into group and child models for the expandable list
 * adapter. Both bottom buttons check the start date and then build an InsuranceInfoRequest from
 * the vehicle and the adapter's selected items. The refreshing flag decides whether a priced
 * result only updates the total or also opens the order page.
 */
package com.garnora.merchant.casies.insurance.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.casies.insurance.adapter.InsuranceOptionAdapter;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.model.insurance.DefautValueBean;
import com.garnora.merchant.model.insurance.InsuracesBean;
import com.garnora.merchant.model.insurance.InsuranceChildOption;
import com.garnora.merchant.model.insurance.InsuranceGroupOption;
import com.garnora.merchant.model.insurance.InsuranceInfoRequest;
import com.garnora.merchant.model.insurance.InsuranceResultBean;
import com.garnora.merchant.model.insurance.InsuranceTypesBean;
import com.garnora.merchant.model.insurance.ItemKindsBean;
import com.garnora.merchant.model.insurance.RisksBean;
import com.garnora.merchant.model.insurance.RisksKindBean;
import com.garnora.merchant.model.insurance.VehicleBean;
import com.garnora.merchant.service.InsuranceCommonHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.utils.DoubleClickUtil;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.LogUtil;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OptionsSchemeActivity extends StateActivity implements View.OnClickListener {
	private RelativeLayout rootLayout;
	private RelativeLayout loadingLayout;
	private TextView loadingText;
	private ExpandableListView optionListView;
	private TextView realPayText;
	private TextView refreshOfferText;
	private TextView nextText;
	private RelativeLayout takesEffectLayout;
	private RelativeLayout takesEffectTimeLayout;
	private TextView takesEffectText;
	private TextView takesEffectTimeText;
	private TimePickerView timePicker;
	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper. The
	 * network callbacks post through it so that every UI update runs there.
	 */
	private OptionsHandler handler = new OptionsHandler(this);

	/**
	 * Raw option types from the server. onCreateData sets it to an empty list and the 532 message
	 * replaces it. submitRequest logs it, so it has to be non-null before either button is
	 * pressed.
	 */
	private List<InsuranceTypesBean> insuranceTypes;
	/**
	 * Filled once by buildOptionGroups and handed to the adapter. submitRequest reads the groups
	 * back from the adapter, not from this field.
	 */
	private List<InsuranceGroupOption> groupOptions;
	/**
	 * Set by onClick before the shared picker is shown, so onTimeSelect knows which of the two
	 * date labels to fill.
	 */
	private boolean pickingTakesEffect;
	/**
	 * True for the refresh-offer button and false for next. showResult reads it to decide whether
	 * to open the order page after pricing.
	 */
	private boolean refreshing;
	private VehicleBean vehicle;
	private InsuracesBean insuranceStore;
	private InsuranceOptionAdapter optionAdapter;

	/**
	 * Shows the loading overlay and disables both buttons so no second request can start.
	 * OptionsHandler re-enables them when it handles any reply message. The three callback paths
	 * map to messages 263 (no network), 272 (server failure, with its text in obj) and 533 (result
	 * in obj).
	 */
	private void requestPrice(InsuranceInfoRequest request) {
		loadingText.setText("正在计算保费,请耐心等待...");
		loadingLayout.setVisibility(View.VISIBLE);
		nextText.setEnabled(false);
		refreshOfferText.setEnabled(false);
		InsuranceCommonHandler.Instance.calculateInsurancePrice(request,
				new ResultCallback<InsuranceResultBean>() {
					@Override
					public void onNetworkError() {
						handler.sendEmptyMessage(263);
					}

					@Override
					public void onFailure(int httpCode, int errorCode, String msg) {
						Message message = handler.obtainMessage();
						message.what = 272;
						message.obj = msg;
						message.sendToTarget();
					}

					@Override
					public void onSuccess(InsuranceResultBean info) {
						Message message = handler.obtainMessage();
						message.what = 533;
						message.obj = info;
						message.sendToTarget();
					}
				});
	}

	/**
	 * A null result becomes message 280, which shows the data-error toast. Otherwise the formatted
	 * premium replaces the total. With refreshing false, the vehicle, the result and the insurer
	 * are also passed to the order page; a refresh stays on this page.
	 */
	private void showResult(InsuranceResultBean info) {
		if (info == null) {
			handler.sendEmptyMessage(280);
		} else {
			String price = info.getSumPremium();
			realPayText.setText(NumberUtils.Instance.formatPrice(price));
			if (!refreshing) {
				Intent intent = new Intent(OptionsSchemeActivity.this,
						InsureOrderPageActivity.class);
				intent.putExtra("type_address", 770);
				intent.putExtra("cur_data", vehicle);
				intent.putExtra("InsuranceResult", info);
				intent.putExtra("InsuranceStore", insuranceStore);
				CommonUtils.Instance.jumpToActivity(OptionsSchemeActivity.this,
						intent);
			}
		}
	}

	/**
	 * Builds the models and the adapter only on the first call. Later calls reuse the existing
	 * adapter and its groups and ignore the passed types. Every group is then expanded.
	 */
	private void showOptionGroups(List<InsuranceTypesBean> types) {
		if (null == optionAdapter) {
			buildOptionGroups(types);
			optionAdapter = new InsuranceOptionAdapter(OptionsSchemeActivity.this);
			optionAdapter.setGroupOptions(groupOptions);
			optionAdapter.setRootLayout(rootLayout);
			optionAdapter.setInsuranceTypes(types);
		}
		optionListView.setAdapter(optionAdapter);
		for (int i = 0; i < optionAdapter.getGroupCount(); i++) {
			optionListView.expandGroup(i);
		}
	}

	/**
	 * Appends one group per type to groupOptions, with id equal to the type's index, and one child
	 * per item kind, with id equal to its index within the group. Each type's item kind list must
	 * be non-null. Calling it twice would append the groups again, which is why showOptionGroups
	 * calls it only while no adapter exists.
	 */
	private void buildOptionGroups(List<InsuranceTypesBean> types) {
		for(int i = 0; i < types.size(); i++) {
			InsuranceTypesBean typeBean = types.get(i);
			InsuranceGroupOption option = new InsuranceGroupOption();
			option.setId(i);
			option.setRiskCode(typeBean.getRiskCode());
			option.setRiskName(typeBean.getRiskName());

			List<InsuranceChildOption> items = new ArrayList<>();
			List<ItemKindsBean> itemKinds = typeBean.getItemKinds();
			for(int j = 0; j < itemKinds.size(); j++) {
				ItemKindsBean itemBean = itemKinds.get(j);
				String code = itemBean.getCode();
				String name = itemBean.getName();
				String deductable = itemBean.getDeductable();
				String requested = itemBean.getRequested();
				String precondition = itemBean.getPrecondition();
				DefautValueBean defaultValue = itemBean.getDefautValue();
				InsuranceChildOption childOption = new InsuranceChildOption();
				childOption.setId(j);
				childOption.setCode(code);
				childOption.setName(name);
				childOption.setDeductable(deductable);
				childOption.setRequested(requested);
				childOption.setPrecondition(precondition);
				childOption.setDefaultValue(defaultValue);
				// A requested value of "1" marks a mandatory item, which is preselected and locked
				// below. An empty deductable, precondition or default key only clears the matching
				// flag.
				boolean hasDeductable = !TextUtils.isEmpty(deductable);
				boolean isRequested = !TextUtils.isEmpty(requested)
						&& requested.equals("1");
				boolean hasDefaultValue = (defaultValue != null) && !TextUtils
						.isEmpty(defaultValue.getKey());
				boolean hasPrecondition = !TextUtils.isEmpty(precondition);

				if (hasPrecondition) {
					childOption.setHasPrecondition(true);
				} else {
					childOption.setHasPrecondition(false);
				}

				// Only the children already built for this group are scanned. A precondition
				// counts as met only when the item it names comes earlier in the list and is
				// already selected. In this pass that can only be a mandatory item, because all
				// other items start unselected. Example: item 0 has code A and requested "1", and
				// item 2 has precondition A, so item 2 gets canSelectHasPrecondition true.
				for(int n = 0; n < items.size(); n++) {
					InsuranceChildOption otherChildOption = items.get(n);
					String otherChildOptionCode = otherChildOption.getCode();
					if (hasPrecondition
							&& otherChildOptionCode.equals(precondition)
							&& otherChildOption.isSelected()) {
						childOption.setCanSelectHasPrecondition(true);
					}
				}
				if (isRequested) {
					// 保险项是否必选
					childOption.setSelected(true);
					childOption.setClickable(false);
				} else {
					childOption.setSelected(false);
					childOption.setClickable(true);
				}

				if (hasDeductable) {
					childOption.setHasDeductable(true);
				} else {
					childOption.setHasDeductable(false);
				}
				if (hasDefaultValue) {
					childOption.setHasDefault(true);
				} else {
					childOption.setHasDefault(false);
				}
				items.add(childOption);
			}
			option.setItemKinds(items);
			groupOptions.add(option);
		}
	}

	/**
	 * Fetches the option types for an insurer id. Replies arrive as messages 263, 272 or 532 (the
	 * type list), and every one of them hides the overlay in OptionsHandler.
	 */
	private void loadOptionList(String insuranceId) {
		loadingLayout.setVisibility(View.VISIBLE);
		InsuranceCommonHandler.Instance.getInsureOptionList(insuranceId,
				new ResultCallback<List<InsuranceTypesBean>>() {
					@Override
					public void onNetworkError() {
						handler.sendEmptyMessage(263);
					}

					@Override
					public void onFailure(int httpCode, int errorCode, String msg) {
						Message message = handler.obtainMessage();
						message.what = 272;
						message.obj = msg;
						message.sendToTarget();
					}

					@Override
					public void onSuccess(List<InsuranceTypesBean> result) {
						Message message = handler.obtainMessage();
						message.what = 532;
						message.obj = result;
						message.sendToTarget();
					}
				});
	}

	/**
	 * 初始化选择器
	 */
	private void initTimePicker() {
		Calendar cal = Calendar.getInstance();
		// 一天后
		cal.add(Calendar.DATE, 1);
		// The picker opens on tomorrow's date. A date the user picks is written into a label as
		// yyyy-MM-dd by formatDate.
		timePicker.setTime(cal.getTime());
		timePicker.a(false);
		timePicker.b(true);
	}

	/**
	 * Needs a non-null vehicle. insuranceId stays empty when no store was passed. If there is no
	 * adapter yet or it returns null groups, no request is sent and the loading state is never
	 * shown.
	 */
	private void submitRequest() {
		LogUtil.Instance.e("tags", "---> SelectItems 1= " + insuranceTypes.toString());
		// The label text is sent as both bzStartDate and startDate.
		String startTime = takesEffectText.getText().toString().trim();
		String insuranceId = "";
		if (insuranceStore != null) {
			insuranceId = insuranceStore.getId();
		}
		// The token comes from shared preferences; an empty string is sent when none is stored.
		String token = (String) SharedPreferenceUtil.Instance.get("token",
				"");

		String no = vehicle.getCarLicensePlate();
		String city = vehicle.getInsuredArea();
		String code = vehicle.getIdentificationNumber();
		String carOwnerName = vehicle.getUserName();
		String model = vehicle.getBrandModel();
		String engineNumber = vehicle.getEngineNumber();
		String enrollDate = vehicle.getRegistrationDate();
		String frameNo = vehicle.getVehicleIdentificationCode();
		String insuredName = vehicle.getOwnerName();
		InsuranceInfoRequest request = new InsuranceInfoRequest();
		request.setInsuranceId(insuranceId);
		request.setToken(token);
		request.setLicenseNo(no);
		request.setCity(city);
		request.setBzStartDate(startTime);
		request.setStartDate(startTime);
		request.setInsuredName(insuredName);// 投保人
		request.setInsuredIdentifyType("01");// 投保人证件类别
		request.setInsuredIdentifyNumber(code);// 投保人证件代码
		request.setCarOwnerName(carOwnerName);// 车主
		request.setEngineNo(engineNumber);// 发动机号/电机标识码
		request.setBrandName(model);// 品牌型号
		request.setFrameNo(frameNo);// 设置车架号
		request.setEnrollDate(enrollDate);// 初登日期

		// The groups are taken from the adapter, so the selections the user currently has are what
		// get priced.
		List<InsuranceGroupOption> groupOptions = optionAdapter != null
				? optionAdapter.getGroupOptions() : null;
		if (groupOptions != null) {
			List<RisksBean> risksBeen = new ArrayList<>();
			for(int i = 0; i < groupOptions.size(); i++) {
				InsuranceGroupOption groupOption = groupOptions.get(i);
				List<InsuranceChildOption> childOptions = groupOption.getItemKinds();
				String riskCode = groupOption.getRiskCode();
				RisksBean risksBean = new RisksBean();
				risksBean.setCode(riskCode);// 设置险别代码
				List<RisksKindBean> kinds = new ArrayList<>();
				// Only selected children become RisksKindBean entries; an unselected item adds
				// nothing.
				if (childOptions != null && childOptions.size() > 0) {
					for(int j = 0; j < childOptions.size(); j++) {
						InsuranceChildOption childOption = childOptions.get(j);
						boolean selected = childOption.isSelected();
						boolean hasDeductable = childOption.isHasDeductable();
						if (selected) {
							DefautValueBean defaultValue = childOption
									.getDefaultValue();
							String itemCode = childOption.getCode();
							String deductable = "";
							if (!TextUtils.isEmpty(childOption.getDeductable())) {
								deductable = childOption.getDeductable();
							}
							// Without a default value the item is sent with amount "0" and an
							// empty key. With one, both fields are copied from it as they are.
							String amount = "0";// 默认值的值
							if (defaultValue != null) {
								amount = defaultValue.getValue();
							}
							String key = "";// 默认值的Key
							if (defaultValue != null) {
								key = defaultValue.getKey();
							}
							RisksKindBean kindBean = new RisksKindBean();
							kindBean.setCode(itemCode);// 设置险别选项代码
							// The deductable is sent only when the child was flagged as having one
							// at build time; otherwise the field is sent empty.
							if (hasDeductable) {
								kindBean.setDeductable(deductable);// 设置险别选项免赔率
							} else {
								kindBean.setDeductable("");// 设置险别选项免赔率
							}
							kindBean.setAmount(amount);// 选择项对应的默认值的值
							kindBean.setKey(key);// 选择项对应默认值的Key
							kinds.add(kindBean);
						}
					}
				}
				risksBean.setItemKinds(kinds);
				// A risk group with no selected items is left out of the request. Example: group A
				// with two selected items and group B with none give a risks list that holds only
				// A.
				if (risksBean.getItemKinds() != null
						&& risksBean.getItemKinds().size() > 0) {
					risksBeen.add(risksBean);
				}
			}
			request.setRisks(risksBeen);
			// Pricing starts only when an adapter exists. The log line runs after the request has
			// been started.
			requestPrice(request);
			LogUtil.Instance.e("tags", "---> SelectItems 2= " + groupOptions.toString());
		}
	}

	private void onSubmitClick() {
		// Both buttons pass through the same fast-click check with the same id.
		if (DoubleClickUtil.isFastClick(R.id.btnSubmitOrder)) {
			return;
		}
		validateAndSubmit();
	}

	private void validateAndSubmit() {
		String effectText = takesEffectText.getText().toString().trim();
		// While the start date label still shows the hint string, the toast joins the hint with
		// the label's name and nothing is sent.
		if (effectText.equals(getString(R.string.hint_add_vehicle_insured))) {
			ToastUtils.showToast(String.format("%s%s",
					getString(R.string.hint_add_vehicle_insured),
					getString(R.string.tv_insure_order_page_insurance_takes_effect)));
			return;
		}
		submitRequest();
	}

	/**
	 * Uses the default locale. A new formatter is created for each call.
	 */
	public String formatDate(Date date) {
		String pattern = "yyyy-MM-dd";
		SimpleDateFormat outputFormat = new SimpleDateFormat(pattern);
		return outputFormat.format(date);
	}

	@Override
	protected void onCreateData(Bundle savedInstanceState) {
		// On a fresh start the insurer comes from the launch extra and the vehicle from the
		// application-wide current vehicle. With saved state, the vehicle is read from the bundle
		// that onSaveInstanceState writes, and insuranceStore is not set.
		if (savedInstanceState != null) {
			vehicle = (VehicleBean) savedInstanceState.getSerializable("mVehicleBean");
		} else {
			ActivityTransferData apply = (ActivityTransferData) getIntent()
					.getSerializableExtra("open_activity_key");
			if (apply != null && apply.mInsuracesBean != null) {
				insuranceStore = apply.mInsuracesBean;
			}
			vehicle = GenAndApplication.currentVehicle;
		}
		insuranceTypes = new ArrayList<>();
		groupOptions = new ArrayList<>();
		// The picker must exist before setListeners attaches its select listener and before
		// loadData configures it.
		timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
	}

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
		return R.layout.activity_options_scheme;
	}

	@Override
	protected void bindViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.rootViewGroup);
		loadingLayout = (RelativeLayout) findViewById(R.id.layoutLoading);
		loadingText = (TextView) loadingLayout.findViewById(R.id.tvToastContent);
		optionListView = (ExpandableListView) findViewById(R.id.expandableListView);

		realPayText = (TextView) findViewById(R.id.tvRealPay);
		refreshOfferText = (TextView) findViewById(R.id.tvRefreshOffer);
		nextText = (TextView) findViewById(R.id.tvNext);

		takesEffectLayout = (RelativeLayout) findViewById(R.id.layoutSelectInsuranceTakesEffect);
		takesEffectTimeLayout = (RelativeLayout) findViewById(R.id.layoutSelectInsuranceTakesEffectTime);
		takesEffectText = (TextView) findViewById(R.id.tvInsuranceTakesEffect);
		takesEffectTimeText = (TextView) findViewById(R.id.tvInsuranceTakesEffectTime);

		// Hides the group indicator arrow. The total shows a formatted zero until a price arrives.
		optionListView.setGroupIndicator(null);
		realPayText.setText(NumberUtils.Instance.formatPrice(0.0));
	}

	@Override
	protected void setListeners() {
		refreshOfferText.setOnClickListener(this);
		nextText.setOnClickListener(this);
		takesEffectLayout.setOnClickListener(this);
		takesEffectTimeLayout.setOnClickListener(this);
		// One picker serves both date rows. The chosen date goes to the label that
		// pickingTakesEffect names, and that label switches to the theme color.
		timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				if (pickingTakesEffect) {
					takesEffectText.setText(formatDate(date));
					takesEffectText.setTextColor(getResources().getColor(
							R.color.theme_color));
				} else {
					takesEffectTimeText.setText(formatDate(date));
					takesEffectTimeText.setTextColor(getResources().getColor(
							R.color.theme_color));
				}
			}
		});

		// Returning true consumes group clicks, so the groups expanded in showOptionGroups cannot
		// be collapsed.
		optionListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
	}

	@Override
	public String getPageTitle() {
		return "选择方案";
	}

	@Override
	protected void loadData() {
		initTimePicker();
		// Without an insurer no option request is sent. The list then stays empty and
		// submitRequest finds no adapter.
		if (insuranceStore != null) {
			loadOptionList(insuranceStore.getId());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layoutSelectInsuranceTakesEffect:
			pickingTakesEffect = true;
			timePicker.show();
			break;
		case R.id.layoutSelectInsuranceTakesEffectTime:
			pickingTakesEffect = false;
			timePicker.show();
			break;
		case R.id.tvRefreshOffer:
			refreshing = true;
			onSubmitClick();
			break;
		case R.id.tvNext:
			refreshing = false;
			onSubmitClick();
			break;
		case R.id.ivLeft:
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Back closes an open date picker first instead of leaving the page.
		if (keyCode == KeyEvent.KEYCODE_BACK && timePicker.isShowing()) {
			timePicker.dismiss();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-reads the shared current vehicle whenever the page restarts, so the next request uses
		// the vehicle as it is now.
		vehicle = GenAndApplication.currentVehicle;
	}

	@Override
	protected void onSaveInstanceState(Bundle state) {
		// Saved under the same key that onCreateData reads back.
		state.putSerializable("mVehicleBean", vehicle);
		super.onSaveInstanceState(state);
	}

	/** 以弱引用持有页面，在主线程处理请求结果 */
	private static class OptionsHandler extends Handler {
		private WeakReference<OptionsSchemeActivity> ref;

		public OptionsHandler(OptionsSchemeActivity activity) {
			ref = new WeakReference<OptionsSchemeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the page has been collected or destroyed are dropped. Any
			// other message first clears the loading state and re-enables both buttons, whichever
			// request it answers.
			OptionsSchemeActivity ac = ref.get();
			if (ac == null || ac.isDestroyed()) {
				return;
			}
			ac.loadingLayout.setVisibility(View.GONE);
			ac.nextText.setEnabled(true);
			ac.refreshOfferText.setEnabled(true);
			switch (msg.what) {
			case 272:
				ac.showMessageDialog(String.valueOf(msg.obj));
				break;
			case 263:
				ToastUtils.showToast(ac.getString(R.string.error_network),
						1000);
				break;
			case 280:
				ToastUtils.showToast(ac.getString(R.string.error_data),
						1000);
				break;
			case 532:
				// Stores the fetched types before the list is built from them.
				ac.insuranceTypes = (List<InsuranceTypesBean>) msg.obj;
				ac.showOptionGroups(ac.insuranceTypes);
				break;
			case 533:
				InsuranceResultBean info = (InsuranceResultBean) msg.obj;
				ac.showResult(info);
				break;
			default:
				break;
			}
		}
	}
}
