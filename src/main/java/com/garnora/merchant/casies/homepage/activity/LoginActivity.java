/*
 * Handles phone-number login. After local checks it posts the number and the Md5Hasher hash of the
 * password as JSON, then parses the reply on the OkHttp callback thread. Results go as numbered
 * messages to a main-thread handler, which drives the toasts, the progress bar and the
 * reset-password dialog. On success the session is written to SharedPreferences, CachePreference
 * and GenAndApplication, then HomeActivity opens and this screen finishes; a reply flagging an
 * initial password shows the reset dialog instead. A stored is_login skips this screen entirely,
 * and the remember toggle decides whether a saved password is prefilled.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.password.ResetLoginPwdActivity;
import com.garnora.merchant.dataaccess.preference.CachePreference;
import com.garnora.merchant.model.LoginUserResponse;
import com.garnora.merchant.model.entity.LoginEntity;
import com.garnora.merchant.model.forjava.requst.LoginRequst;
import com.garnora.merchant.utils.AppManager;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.Md5Hasher;
import com.garnora.merchant.utils.OKHttpUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.ToastHelper;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.DeleteEdittext;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import link.chuanghe.module.UserToken;
import link.chuanghe.module.Weixinuser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	View progressBar;
	private TextView loginButton;
	private ImageView memoryIcon;
	private RelativeLayout memoryPwdLayout;
	private DeleteEdittext usernameEdit;
	private DeleteEdittext pwdEdit;
	private TextView forgetPwdText;

	// 是否记住密码
	private boolean rememberPassword = false;
	private AlertDialog resetDialog;

	/**
	 * Bound to the main looper because it is created with the activity, and network callbacks
	 * reach the UI only through it. Code 0 is success with the server's msg, 1 is a server-side
	 * failure with msg, 2 is a network or parse failure, and 3 opens the initial-password dialog.
	 * The progress bar is hidden for every code.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int messageType = msg.what;
			String message = (String) msg.obj;
			progressBar.setVisibility(View.GONE);
			switch (messageType) {
				case 0:
					progressBar.setVisibility(View.GONE);
					CustomToast.Instance.showDefaultToast(message);
					break;
				case 1:
					CustomToast.Instance.showDefaultToast(message);
					break;
				case 2:
					CustomToast.Instance.showDefaultToast(R.string.internet_exception);
					break;
				case 3:
					// Built on first use and reused afterwards. Its reminder view routes clicks to
					// this activity's onClick.
					if (resetDialog == null) {
						resetDialog = new AlertDialog.Builder(LoginActivity.this).create();
						resetDialog.setCanceledOnTouchOutside(false);
						View view = View.inflate(LoginActivity.this, R.layout.layout_dialog, null);
						resetDialog.setView(view);
						view.findViewById(R.id.tv_reminder_reset_pwd).setOnClickListener(LoginActivity.this);
					}
					resetDialog.show();
					break;
			}
		}
	};
	private String lastUser;

	private void login() {
		// Kept in a field because saveLoginInfo, which runs later from the network callback,
		// stores it as last_user.
		lastUser = usernameEdit.getSearchEt().getText().toString().trim();
		final String password = pwdEdit.getSearchEt().getText().toString().trim();
		String md5_password = new Md5Hasher().hash(password);

		// Empty fields and a number that isMobileNo rejects both show the same not_mobile toast,
		// and nothing is sent.
		if (TextUtils.isEmpty(lastUser) || TextUtils.isEmpty(password)) {
			CustomToast.Instance.showDefaultToast(R.string.not_mobile);
		} else {
			if (!CommonUtils.Instance.isMobileNo(lastUser)) {
				CustomToast.Instance.showDefaultToast(R.string.not_mobile);
			} else {
				progressBar.setVisibility(View.VISIBLE);

				LoginRequst requst = new LoginRequst();
				requst.setPhoneNumber(lastUser);
				requst.setPassword(md5_password);
				String json = new Gson().toJson(requst);
				// The call is asynchronous and both callbacks run on an OkHttp worker thread, so
				// the user-facing feedback is posted to handler.
				OKHttpUtil.Instance.enqueuePostJson("https://mp.merchant.example/b/login", json, new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						call.cancel();
						handler.sendEmptyMessage(2);
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						// The body can be read only once, so the raw text is kept and passed on to
						// handleLoginResponse.
						String respMsg = response.body().string();
						Message message = new Message();
						try {
							JSONObject jsonObj = new JSONObject(respMsg);
							// status and msg are cast to String, so the server must send both as
							// JSON strings. A missing key throws JSONException and ends in code 2.
							String status = (String) jsonObj.get("status");
							message.obj = (String) jsonObj.get("msg");
							// handleLoginResponse runs before this message is sent, so any code 3
							// it posts is queued first. With status "0" and isInitPassword "1",
							// the dialog opens and then the toast shows msg.
							if (status.equals("0")) {
								message.what = 0;
								handleLoginResponse(respMsg);
							} else {
								message.what = 1;
							}
							handler.sendMessage(message);
						} catch (JSONException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(2);
						}
					}
				});
			}
		}
	}

	/**
	 * 将用户登录成功后存储的用户信息存储
	 */
	private void saveLoginInfo(LoginUserResponse resp) {
		// Every value comes from resp.getData(). uuid and userToken must be non-null, or toString
		// and getExpire throw.
		String userid = resp.getData().getUserid();
		String password = resp.getData().getPassword();
		String username = resp.getData().getUsername();
		String actid = resp.getData().getActid();
		String openId = resp.getData().getOpenId();
		String usertype = resp.getData().getUsertype();
		Integer uuid = resp.getData().getUuid();
		String payPassword = resp.getData().getPayPassword();
		UserToken userToken = resp.getData().getUserToken();
		String expire = userToken.getExpire();
		String token = userToken.getToken();
		int masterFlag = resp.getData().getMasterFlag();
		Weixinuser weixinuser = resp.getData().getWeixinuser();

		LoginEntity entity = new LoginEntity();
		entity.setWeixinuser(weixinuser);
		// This map goes into the cached LoginEntity, while the same values are also written one by
		// one to SharedPreferences below.
		Map<String, String> map = new HashMap<String, String>();

		map.put("phoneNumber", userid);
		map.put("password", password);
		map.put("user_name", username);
		map.put("actId", actid);
		map.put("openId", openId);
		map.put("user_type", usertype);
		map.put("uuid", uuid.toString());
		map.put("payPassword", payPassword);
		map.put("expire", expire);
		map.put("token", token);

		// 添加存储登录信息
		map.put("user_id", userid);

		SharedPreferenceUtil.Instance.put("token", token);
		SharedPreferenceUtil.Instance.put("uuid", uuid.toString());
		SharedPreferenceUtil.Instance.put("expire", expire);
		SharedPreferenceUtil.Instance.put("phoneNumber", userid);
		// 添加openId,actId的存储
		SharedPreferenceUtil.Instance.put("openId", openId);
		SharedPreferenceUtil.Instance.put("actId", actid);
		// store_id is given the same value as actId.
		SharedPreferenceUtil.Instance.put("store_id", actid);

		// is_login true is what makes initData jump straight to HomeActivity on later launches.
		SharedPreferenceUtil.Instance.put("is_login", true);
		SharedPreferenceUtil.Instance.put("user_name", username);
		SharedPreferenceUtil.Instance.put("user_name", username);
		SharedPreferenceUtil.Instance.put("user_id", userid);
		SharedPreferenceUtil.Instance.put("masterFlag", masterFlag);
		SharedPreferenceUtil.Instance.put("is_set_paypwd", payPassword);
		SharedPreferenceUtil.Instance.put("last_user", lastUser);
		// Derived from payPassword: a null or empty value gives false, anything else gives true.
		if (TextUtils.isEmpty(payPassword) == false) {
			SharedPreferenceUtil.Instance.put("isSetPayPassword", true);
		} else {
			SharedPreferenceUtil.Instance.put("isSetPayPassword", false);
		}
		SharedPreferenceUtil.Instance.put("payPassword", payPassword);

		// 保存到缓存中
		entity.setIs_login(true);
		entity.setData(map);
		CachePreference.Instance.saveUserToken(entity);

		// 同时缓存到 Application 中
		GenAndApplication.setLoginEntity(entity);
	}

	/**
	 * 处理登录返回结果
	 */
	private void handleLoginResponse(String raw) {
		loginButton.setClickable(true);
		Gson gson = new Gson();
		LoginUserResponse resp = gson.fromJson(raw, LoginUserResponse.class);

		// isInitPassword "1" shows the reset dialog and saves nothing, so the user stays on this
		// screen. Any other value saves the session and moves on.
		if (TextUtils.equals("1", resp.getData().getIsInitPassword())) {
			handler.sendEmptyMessage(3);
		} else {
			saveLoginInfo(resp);
			startActivity(new Intent(LoginActivity.this, HomeActivity.class));
			// HomeActivity is started before this activity is finished through AppManager.
			AppManager.getInstance().finishActivity(this);
		}
	}

	/**
	 * 记住密码
	 */
	private void toggleRememberPassword() {
		String username = usernameEdit.getSearchEt().getText().toString().trim();
		String password = pwdEdit.getSearchEt().getText().toString().trim();

		// The toggle flips only while both fields hold text; otherwise the state and stored values
		// stay unchanged.
		if (TextUtils.isEmpty(password) || TextUtils.isEmpty(username)) {
			ToastHelper.showShort(this, "用户名和密码都不能为空");
		} else {
			rememberPassword = !rememberPassword;
			// Turning it on saves the typed username under both user_name and phoneNumber, along
			// with the password. Turning it off keeps user_name but clears the stored password.
			if (rememberPassword) {
				memoryIcon.setImageResource(R.drawable.dhx);
				SharedPreferenceUtil.Instance.put("user_name", username);
				SharedPreferenceUtil.Instance.put("phoneNumber", username);
				SharedPreferenceUtil.Instance.put("password", password);
				SharedPreferenceUtil.Instance.put("is_memory", true);
			} else {
				memoryIcon.setImageResource(R.drawable.fkx);
				SharedPreferenceUtil.Instance.put("user_name", username);
				SharedPreferenceUtil.Instance.put("is_memory", false);
				SharedPreferenceUtil.Instance.put("password", "");
			}
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// is_memory is read here as well as in initView, so the stored value decides the icon
		// shown.
		rememberPassword = (Boolean) SharedPreferenceUtil.Instance.get("is_memory", false);
		boolean is_login = (Boolean) SharedPreferenceUtil.Instance.get("is_login", false);
		// A stored login skips this screen: HomeActivity opens and this activity finishes without
		// filling the fields.
		if (is_login) {
			CommonUtils.Instance.jumpToActivity(LoginActivity.this, HomeActivity.class);
			AppManager.getInstance().finishActivity(this);
		} else {
			String phoneNumber = (String) SharedPreferenceUtil.Instance.get("phoneNumber", "");
			usernameEdit.getSearchEt().setText(phoneNumber);

			if (rememberPassword) {
				String password = (String) SharedPreferenceUtil.Instance.get("password", "");
				pwdEdit.getSearchEt().setText(password);
				memoryIcon.setImageResource(R.drawable.dhx);
			} else {
				pwdEdit.getSearchEt().setText("");
				memoryIcon.setImageResource(R.drawable.fkx);
			}

			// 上次登录的用户名不为空时显示上次登录的用户名
			String lastUser = (String) SharedPreferenceUtil.Instance.get("last_user", "");
			// Applied after phoneNumber, so last_user wins. With phoneNumber "A" and last_user "B"
			// the field shows "B", and an empty last_user leaves "A".
			if (!TextUtils.isEmpty(lastUser)) {
				usernameEdit.getSearchEt().setText(lastUser);
			}
		}
	}

	@Override
	protected void initView() {
		loginButton = (TextView) findViewById(R.id.login);
		memoryIcon = (ImageView) findViewById(R.id.memory);
		memoryPwdLayout = (RelativeLayout) findViewById(R.id.memory_pwd);

		usernameEdit = (DeleteEdittext) findViewById(R.id.username_ed);
		usernameEdit.setType("phone");
		pwdEdit = (DeleteEdittext) findViewById(R.id.pwd_ed);
		pwdEdit.setType("pswd");
		progressBar = (View) findViewById(R.id.progress_bar);

		rememberPassword = (Boolean) SharedPreferenceUtil.Instance.get("is_memory", false);
		forgetPwdText = (TextView) findViewById(R.id.tv_forget_pwd);
	}

	@Override
	protected void initListener() {
		loginButton.setOnClickListener(this);
		memoryPwdLayout.setOnClickListener(this);
		forgetPwdText.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.garnora.merchant.R.id.login:
				login();
				break;
			case R.id.memory_pwd:
				toggleRememberPassword();
				break;
			case R.id.tv_forget_pwd:
				CommonUtils.Instance.jumpToActivity(LoginActivity.this, ResetLoginPwdActivity.class);
				break;
			// This view belongs to the dialog built in handler case 3, so resetDialog is already
			// set when this click arrives.
			case R.id.tv_reminder_reset_pwd:
				Intent intent = new Intent(this, ResetLoginPwdActivity.class);
				startActivity(intent);
				resetDialog.dismiss();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
