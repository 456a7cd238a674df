/*
 * Lets the user rate and review an order. onCreate reads the order id from the launching intent,
 * then wires the back button, text box and star bar. Pressing submit reads the text and star
 * count. submitComment then either warns about empty text or posts a CommentOrderRequest and
 * closes the screen once the server answers.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solmetia.afinal.app.BaseActivity;
import com.solmetia.afinal.utils.StrUtil;
import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.R;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.CommentOrderRequest;

public class CommentActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_submit;
	private EditText ed_content;
	private RatingBar rtb_star;
	private String orderId = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		getIntenData();
		initView();
	}

	private void getIntenData() {
		// Requires the launching intent to carry extras; orderId holds the order the comment is
		// posted for and is sent with every submission.
		orderId = getIntent().getExtras().getString("orderId");
	}
	
	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		ed_content = (EditText) findViewById(R.id.ed_comment);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(this); 
		rtb_star = (RatingBar) findViewById(R.id.rtb_star);
		rtb_star.setMax(10);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break; 
			
		case R.id.tv_submit:
			// The cast truncates the float rating, so 3.5 stars is sent as score 3.
			submitComment(ed_content.getText().toString(), (int) rtb_star.getRating());
			break;

		default:
			break;
		}
	}

	/**发布评论*/
	private void submitComment(String content, int score) {
		// Empty text only shows a toast; no request is sent and the screen stays open.
		if(StrUtil.isEmpty(content)){
			ToastUtil.showShort(getActivity(), getString(R.string.toast_10));
		}else{
			CommentOrderRequest request = new CommentOrderRequest(getActivity());
			WEntity entity = new WEntity();
			entity.setOrderId(orderId);
			entity.setContent(content);
			entity.setEvaluation(score);
			request.setEntity(entity);
			// The entity is attached before initEntity is called, the same order every request in
			// these screens follows.
			request.initEntity();
			request.setOnReceiveDataListener(new OnReceiveDataListener() { 
				@Override
				public void onReceive(Object... object) {  
					// Any reply delivered to the listener closes the screen; the reply content is
					// not read.
					finish();
				}
			});
			request.post();
		}
	}
}
