/*
 * Shows a one-off list of messages. onCreate builds a plain ListView and adapter, then posts a
 * single MsgListRequest for page 1 with ten per page. The reply replaces msgList and hands it to
 * the adapter. There is no refresh or paging, so the list changes only when the screen is created
 * again.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.solmetia.afinal.app.BaseActivity;
import com.solvetro.R;
import com.solvetro.adapter.MsgAdapter;
import com.solvetro.bean.EcmMessage;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.request.MsgListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */
public class MyMsgActivity extends BaseActivity implements OnClickListener{
	private TextView lv_no_msg;
	private ListView lv_msg;
	private MsgAdapter mAdapter;
	private int page = 1;
	private int fetchSize = 10;
	private List<EcmMessage> msgList= new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymsg);
		initView();
		getMessageLis();
	}
	
	private void initView(){
		findViewById(R.id.iv_back).setOnClickListener(this);
		lv_msg = (ListView) findViewById(R.id.lv_msg);
		lv_no_msg = (TextView) findViewById(R.id.lv_no_msg);
		mAdapter = new MsgAdapter(getActivity());
		mAdapter.setData(msgList);
		lv_msg.setAdapter(mAdapter);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;

		default:
			break;
		}
	}
	
	private void getMessageLis(){
		MsgListRequest request = new MsgListRequest(getActivity());
		// The entity carries only page and size; no user id is set on it.
		WEntity entity = new WEntity();
		entity.setPage(page);
		entity.setFetchSize(fetchSize);
		request.setEntity(entity);
		request.setLoadingDialog(true);
		request.initEntity();
		request.setOnReceiveDataListener(new OnReceiveDataListener(){

			@Override
			public void onReceive(Object... object) {
				msgList = (List<EcmMessage>) object[0];
				// The no-messages label is blanked when any message arrives. After an empty reply
				// it keeps the text it has in the layout.
				if(msgList.size() > 0){
					lv_no_msg.setText("");
				}
				
				mAdapter.setData(msgList);
				mAdapter.notifyDataSetChanged();
				}
			
		});
		request.post();
	}
}
