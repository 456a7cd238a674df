/*
 * Changes the signed-in user's password. The submit button reads the old, new and repeated
 * password fields and passes them to verifyPassword. That method shows a toast for the first rule
 * that fails and returns false. Only when every rule passes does updatePassword post the values
 * through UpdatePasswordRequest. On a reply, the new password is written into the User saved
 * through WSF, so later automatic logins use it, and the screen confirms with a toast and closes.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solmetia.afinal.app.BaseActivity;
import com.solmetia.afinal.utils.StrUtil;
import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.R;
import com.solvetro.app.WSF;
import com.solvetro.bean.User;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.UpdatePasswordRequest;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {
	private EditText ed_new_password;
	private EditText ed_old_password;
	private EditText ed_password_repeat;
	private Button btn_submit;
	/**
	 * The clear icons are kept as fields only to attach this activity as their click listener.
	 */
	private ImageView iv_clear_new_password;
	private ImageView iv_clear_old_password;
	private ImageView iv_clear_password_repeat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		initView();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		ed_new_password = (EditText) findViewById(R.id.ed_new_password);
		ed_old_password = (EditText) findViewById(R.id.ed_old_password);
		ed_password_repeat = (EditText) findViewById(R.id.ed_password_repeat);
		iv_clear_new_password = (ImageView) findViewById(R.id.iv_clear_new_password);
		iv_clear_old_password = (ImageView) findViewById(R.id.iv_clear_old_password);
		iv_clear_password_repeat = (ImageView) findViewById(R.id.iv_clear_password_repeat);
		iv_clear_new_password.setOnClickListener(this);
		iv_clear_old_password.setOnClickListener(this);
		iv_clear_password_repeat.setOnClickListener(this);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_submit:
			// The argument order is old, new, repeat, matching verifyPassword's parameters.
			updatePassword(ed_old_password.getText().toString(), ed_new_password
					.getText().toString(), ed_password_repeat.getText()
					.toString());
			break;

		case R.id.iv_clear_old_password:
			ed_old_password.setText("");
			break;

		case R.id.iv_clear_new_password:
			ed_new_password.setText("");
			break;
		case R.id.iv_clear_password_repeat:
			ed_password_repeat.setText("");

		default:
			break;
		}
	}

	/**
	 * Rules are checked in order and stop at the first failure. Old, new and repeat must each be
	 * non-empty, new must equal repeat, and then both must have at least 6 characters. For
	 * example, new "abc12" with repeat "abc12" passes the match check but fails the length check
	 * with a toast.
	 */
	private boolean verifyPassword(final String oldPassword,
			final String newPassword, final String passwordRepet) {
		boolean isValid = false;
		if (StrUtil.isEmpty(oldPassword)) {
			ToastUtil.showShort(getActivity(), getString(R.string.toast_11));
		} else if (StrUtil.isEmpty(newPassword)) {
			ToastUtil.showShort(getActivity(), getString(R.string.toast_12));
		} else if (StrUtil.isEmpty(passwordRepet)) {
			ToastUtil.showShort(getActivity(), getString(R.string.toast_8));
		} else if (!newPassword.equals(passwordRepet)) {
			ToastUtil.showShort(getActivity(), getString(R.string.toast_9));
		} else if (newPassword.length() < 6) {
			ToastUtil.showShort(getActivity(), "新密码长度不能小于6位...");
		} else if (passwordRepet.length() < 6) {
			ToastUtil.showShort(getActivity(), "确认密码长度不能小于6位...");
		} else {
			isValid = true;
		}
		return isValid;
	}

	private void updatePassword(final String oldPassword,
			final String newPassword, final String passwordRepet) {
		if (verifyPassword(oldPassword, newPassword, passwordRepet)) {
			final UpdatePasswordRequest request = new UpdatePasswordRequest(
					getActivity());
			// Both the new and the repeated value are sent; they are equal once verifyPassword has
			// passed.
			WEntity entity = new WEntity();
			entity.setOldPassword(oldPassword);
			entity.setPassword(newPassword);
			entity.setAffirm_password(passwordRepet);
			request.setEntity(entity);
			request.setLoadingDialog(true);
			request.initEntity();
			request.setOnReceiveDataListener(new OnReceiveDataListener() {
				@Override
				public void onReceive(Object... object) {
					User user = WSF.getUser(getActivity());
					// passwordRepet equals newPassword here because verifyPassword required it, so
					// the saved User holds the new password for the next automatic login.
					user.setPassword(passwordRepet);
					WSF.saveUser(user, getActivity());
					ToastUtil.showShort(getActivity(), "密码修改成功...");
					finish();
				}
			});
			request.post();
		}
	}

}
