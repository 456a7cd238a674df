/*
 * Takes a user name and password, posts a login request, and on success saves the user locally,
 * then fetches the full profile before opening the main screen. If the locally stored user has its
 * save flag set, the form is filled from that stored user on start. The session id from the login
 * result goes into BaseRequest's static SessionID before the profile request is posted. saveUser
 * must run before checkUserInfo, because the profile callback reads the password, save flag and
 * store id back from the stored user.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solmetia.afinal.app.BaseActivity;
import com.solmetia.afinal.utils.StrUtil;
import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.R;
import com.solvetro.app.WSF;
import com.solvetro.bean.User;
import com.solvetro.fragment.PersonalCenterFragment;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.model.WResult;
import com.solvetro.request.BaseRequest;
import com.solvetro.request.GetUserInfoRequest;
import com.solvetro.request.LoginRequest;

/**
 * @ClassName: LoginActivity
 * @Description: 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText ed_userName = null;
	private EditText ed_password = null;
	private CheckBox cb_save_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_forget_password).setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);

		ed_userName = (EditText) findViewById(R.id.ed_userName);
		ed_password = (EditText) findViewById(R.id.ed_password);
		cb_save_password = (CheckBox) findViewById(R.id.cb_save_password);

		// The form is filled only when the stored user has the save flag set, and the checkbox is
		// then ticked to match.
		if (WSF.getUser(getActivity()).isSavePassword()) {
			ed_userName.setText(WSF.getUser(getActivity()).getUser_name());
			ed_password.setText(WSF.getUser(getActivity()).getPassword());
			cb_save_password.setChecked(WSF.getUser(getActivity())
					.isSavePassword());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_login:
			login(ed_userName.getText().toString(), ed_password.getText()
					.toString());
			break;
		case R.id.tv_forget_password:
			gotoActivity(ResetPasswordActivity.class, null);
			break;
		case R.id.tv_register:
			gotoActivity(RegisterActivity.class, null);
			break;
		default:
			break;
		}
	}

	private void login(final String userName, final String password) {
		// 检测用户密码是否填写
		if (StrUtil.isEmpty(userName) || StrUtil.isEmpty(password)) {
			ToastUtil.showShort(getActivity(), getString(R.string.toast_3));
			return;
		}
		LoginRequest request = new LoginRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setUserName(userName);
		entity.setPassword(password);
		request.setEntity(entity);
		request.initEntity();

		request.setLoadingDialog(true);
		// Toasts are turned off here, so the callback alone decides which messages appear.
		request.setShowToast(false);
		request.setOnReceiveDataListener(new OnReceiveDataListener() {

			@Override
			public void onReceive(Object... objects) {
				// The callback gets the result at index 0 and a state flag at index 1, where 1
				// means a reply came back.
				int state = (Integer) objects[1];
				WResult result = (WResult) objects[0];
				if (state == 1) {
					// Only code 9001 counts as a successful login; any other code marks the user
					// as not logged in and shows no message.
					if (result.getCode() == 9001) {
						User user = new User();
						// The password is kept only when "save password" is ticked.
						user.setPassword(cb_save_password.isChecked() ? password : "");
						user.setUser_name(userName);
						user.setStoreId(result.getStoreId());
						if (cb_save_password.isChecked()) {
							user.setSavePassword(true);
						} else {
							user.setSavePassword(false);
						}
						// Set before checkUserInfo posts its request.
						BaseRequest.SessionID = result.getSessionID();
						WSF.saveUser(user, getActivity());
						checkUserInfo();
						// This is set once the profile request has been posted, before its reply
						// arrives.
						PersonalCenterFragment.isLogined=true;
					} else {
						PersonalCenterFragment.isLogined=false;
					}

				} else {
					// When the state is not 1 the result may be null, so a message is shown only
					// if there is one.
					if (result != null) {
						ToastUtil.showShort(getActivity(),
								result.getMessage());
					}
				}
			}
		});
		request.post();
	}

	private void checkUserInfo() {
		GetUserInfoRequest request = new GetUserInfoRequest(getActivity());
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			@Override
			public void onReceive(Object... object) {
				User user = (User)object[0];
				// The profile user does not carry these three fields, so they are copied from the
				// stored login user; otherwise saving would drop them.
				user.setPassword(WSF.getUser(getActivity()).getPassword());
				user.setSavePassword(WSF.getUser(getActivity())
						.isSavePassword());
				user.setStoreId(WSF.getUser(getActivity()).getStoreId());
				WSF.saveUser(user, getActivity());
				// Closing the login screen after opening the main screen means pressing back from
				// the main screen does not return here.
				gotoActivity(MainActivity.class, null);
				finish();
			}
		});
		request.post();
	}
}
