/*
 * Drives the password-reset screen in the same order as sign-up. A 60-second locked code button
 * requests a verification code. Button1 validates phone, code and two passwords and posts a reset.
 * On success it logs in with the new password. A 9001 login result saves the user and
 * BaseRequest.SessionID, fetches the profile, merges and saves it, then opens MainActivity.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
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
import com.solvetro.request.GetVerifyCodeRequest;
import com.solvetro.request.LoginRequest;
import com.solvetro.request.ResetPasswordRequest;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener
{
	private EditText	ed_phone, ed_verify_code, ed_password, ed_password_repeat;
	/**
	 * btn_reset_password is bound to R.id.button1, and the fields use the ids ending in 2 from
	 * activity_reset_password.
	 */
	private Button		btn_get_verify_code, btn_reset_password;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		initView();
	}
	
	private void initView()
	{
		// Both buttons and the back icon route through onClick below.
		btn_get_verify_code = (Button) findViewById(R.id.btn_get_verify_code_reset);
		btn_get_verify_code.setOnClickListener(this);
		btn_reset_password = (Button) findViewById(R.id.button1);
		btn_reset_password.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		
		ed_phone = (EditText) findViewById(R.id.ed_phone2);
		ed_verify_code = (EditText) findViewById(R.id.ed_verify_code2);
		ed_password = (EditText) findViewById(R.id.ed_password2);
		ed_password_repeat = (EditText) findViewById(R.id.ed_password_repeat2);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// 返回
			case R.id.iv_back:
				finish();
				break;
			// 获取验证码
			case R.id.btn_get_verify_code_reset:
				getVerifyCode(ed_phone.getText().toString());
				break;
			// 修改密码
			case R.id.button1:
				// The four fields are read when tapped and validated inside resetPassword.
				resetPassword(ed_phone.getText().toString(), ed_verify_code.getText().toString(), ed_password.getText().toString(), ed_password_repeat.getText().toString());
				break;
			default:
				break;
		}
	}
	
	// ##########################################获取验证码
	private void getVerifyCode(String phone)
	{
		// An empty phone gets toast_4; any length other than exactly 11 gets toast_5, and nothing
		// is posted.
		if (StrUtil.isEmpty(phone))
		{
			ToastUtil.showShort(getActivity(), getString(R.string.toast_4));
		}
		else if (phone.length() != 11)
		{
			ToastUtil.showShort(getActivity(), getString(R.string.toast_5));
		}
		else
		{
			GetVerifyCodeRequest request = new GetVerifyCodeRequest(getActivity());
			WEntity entity = new WEntity();
			entity.setPhone(phone);
			request.setEntity(entity);
			request.initEntity();
			// The response is discarded; the button lock and countdown begin right after posting.
			request.setOnReceiveDataListener(new OnReceiveDataListener()
			{
				@Override
				public void onReceive(Object... objects)
				{}
			});
			request.post();
			// Disabling first keeps further taps from sending more code requests while the
			// countdown runs.
			btn_get_verify_code.setEnabled(false);
			timer.start();
		}
	}
	/**
	 * Counts down 60000 ms in 1000 ms steps. With 30500 ms left the button reads "(30)". At the
	 * end the text67 label returns and the button is enabled.
	 */
	private CountDownTimer	timer	= new CountDownTimer(60000, 1000)
									{
										@Override
										public void onTick(long millisUntilFinished)
										{
											btn_get_verify_code.setText("(" + millisUntilFinished / 1000 + ")");
										}
										
										@Override
										public void onFinish()
										{
											btn_get_verify_code.setText(R.string.text67);
											btn_get_verify_code.setEnabled(true);
										}
									};

	@Override
	protected void onDestroy()
	{
		// Stops the countdown so it cannot change the button of a destroyed activity.
		timer.cancel();
		super.onDestroy();
	}
	
	// ##########################################重置密码
	private void resetPassword(String phone, String verifyCode, String password, String passwordRepeat)
	{
		// The first failing check wins. For example, a good phone and code but a 4-character
		// repeat shows toast_14.
		if (StrUtil.isEmpty(phone))
		{
			ToastUtil.showShort(getActivity(), getString(R.string.toast_4));
		}
		else if (StrUtil.isEmpty(verifyCode))
		{
			ToastUtil.showShort(getActivity(), getString(R.string.toast_6));
		}
		else if (password.length() < 6)
		{
			ToastUtil.showShort(getActivity(), getString(R.string.toast_13));
		}
		else if (passwordRepeat.length() < 6)
		{
			ToastUtil.showShort(getActivity(), getString(R.string.toast_14));
		}
		else if (StrUtil.isEmpty(password))
		{
			ToastUtil.showShort(getActivity(), getString(R.string.toast_7));
		}
		else if (StrUtil.isEmpty(passwordRepeat))
		{
			ToastUtil.showShort(getActivity(), getString(R.string.toast_8));
		}
		else if (!password.equals(passwordRepeat))
		{
			// A mismatch empties both password fields and posts nothing.
			ToastUtil.showShort(getActivity(), getString(R.string.toast_9));
			ed_password.setText("");
			ed_password_repeat.setText("");
		}
		else
		{
			ResetPasswordRequest request = new ResetPasswordRequest(getActivity());
			WEntity entity = new WEntity();
			// The phone is sent as the user name, with the code and the new password twice.
			entity.setUserName(phone);
			entity.setCode(verifyCode);
			entity.setPassword(password);
			entity.setAffirm_password(passwordRepeat);
			request.setEntity(entity);
			request.initEntity();
			request.setOnReceiveDataListener(new OnReceiveDataListener()
			{
				@Override
				public void onReceive(Object... objects)
				{
					// No result fields are checked; the new password is used straight away to log
					// in.
					ToastUtil.showShort(getActivity(), "修改密码成功...");
					login(phone, password);
				}
			});
			request.post();
		}
	}
	
	// ##########################################用户登录
	private void login(final String userName, final String password)
	{
		if (StrUtil.isEmpty(userName) || StrUtil.isEmpty(password))
		{
			ToastUtil.showShort(getActivity(), getString(R.string.toast_3));
		}
		else
		{
			ToastUtil.showShort(getActivity(), "正在登录...");
			LoginRequest request = new LoginRequest(getActivity());
			WEntity entity = new WEntity();
			entity.setUserName(userName);
			entity.setPassword(password);
			request.setEntity(entity);
			request.initEntity();
			request.setShowToast(false);
			request.setOnReceiveDataListener(new OnReceiveDataListener()
			{
				@Override
				public void onReceive(Object... objects)
				{
					// objects[1] is the Integer state and objects[0] the WResult. A state other
					// than 1 only shows the generic failure toast.
					int state = (Integer) objects[1];
					if (state == 1)
					{
						WResult result = (WResult) objects[0];
						// Only 9001 logs in; other codes reset isLogined to false with no toast
						// from here.
						if (result.getCode() == 9001)
						{
							User user = new User();
							user.setPassword(password);
							user.setUser_name(userName);
							user.setStoreId(result.getStoreId());
							// SessionID is static, so it is set before checkUserInfo posts its
							// request.
							BaseRequest.SessionID = result.getSessionID();
							// Saved before the profile request, because its callback reads the
							// password, name and storeId back through WSF.getUser.
							WSF.saveUser(user, getActivity());
							checkUserInfo();
							PersonalCenterFragment.isLogined = true;
						}
						else
						{
							PersonalCenterFragment.isLogined = false;
						}
					}
					else
					{
						ToastUtil.showShort(getActivity(), "因为未知原因无法登录...");
					}
				}
			});
			request.post();
		}
	}
	
	// ##################################查询用户信息
	private void checkUserInfo()
	{
		GetUserInfoRequest request = new GetUserInfoRequest(getActivity());
		request.setOnReceiveDataListener(new OnReceiveDataListener()
		{
			@Override
			public void onReceive(Object... object)
			{
				// The profile User from object[0] is filled with the locally stored login fields,
				// saved, and followed by a switch to MainActivity, which finishes this screen.
				User user = (User) object[0];
				user.setPassword(WSF.getUser(getActivity()).getPassword());
				user.setUser_name(WSF.getUser(getActivity()).getUser_name());
				user.setPortrait(WSF.getUser(getActivity()).getPortrait());
				user.setSavePassword(WSF.getUser(getActivity()).isSavePassword());
				user.setStoreId(WSF.getUser(getActivity()).getStoreId());
				WSF.saveUser(user, getActivity());
				gotoActivity(MainActivity.class, null);
				finish();
			}
		});
		request.post();
	}
	
}
