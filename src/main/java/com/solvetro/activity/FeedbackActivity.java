/*
 * Sends free-text feedback. submit rejects empty text with a toast; otherwise feelback posts a
 * FeelbackRequest with a loading dialog. Any reply shows a success toast and closes the screen.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solmetia.afinal.app.BaseActivity;
import com.solmetia.afinal.utils.StrUtil;
import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.R;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.FeelbackRequest;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private EditText ed_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_feedback);
		initView();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		ed_content = (EditText) findViewById(R.id.ed_content);
		findViewById(R.id.tv_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
			
		case R.id.tv_submit:
			submit(ed_content.getText().toString());
			break;

		default:
			break;
		}
	}

	private void submit(String content) {
		// Empty input stops here, so feelback is only reached with non-empty text.
		if(StrUtil.isEmpty(content)){
			ToastUtil.showShort(getActivity(), "内容不能为空...");
		}else{
			feelback(content);
		}
	}
	
	/**反馈*/
	private void feelback(String content) {
		FeelbackRequest request = new FeelbackRequest(getActivity());
		WEntity entity = new WEntity();
		entity.setContent(content);
		request.setEntity(entity);
		request.initEntity();
		request.setLoadingDialog(true);
		request.setOnReceiveDataListener(new OnReceiveDataListener() {
			@Override
			public void onReceive(Object... object) {
				// The success toast is fixed text and the reply contents are not inspected, so any
				// delivered reply counts as success.
				ToastUtil.showShort(getActivity(), "反馈成功...");
				finish();
			}
		});
		request.post();
	}
}
