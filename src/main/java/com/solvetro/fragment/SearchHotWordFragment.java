/*
 * Shows a fixed set of six hot words in a HotWordView and pops a short toast with the text of
 * whichever word is tapped. initTestHotWord fills the list before initView hands it to the view,
 * so the view gets the full list on every view creation.
 */
package com.solvetro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmetia.afinal.utils.ToastUtil;
import com.solmetia.widget.hotwordview.HotWordView;
import com.solmetia.widget.hotwordview.OnClickHotWordListener;
import com.solvetro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 热词
 * 
 */
public class SearchHotWordFragment extends Fragment implements OnClickHotWordListener {

	private LayoutInflater mInflater;
	private View contentView;
	private HotWordView hotWordView;
	private List<String> hotWordList = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		contentView = mInflater.inflate(R.layout.fragment_search_hotword, null);
		initTestHotWord();
		initView();
		return contentView;
	}

	private void initView() {
		hotWordView = (HotWordView)contentView.findViewById(R.id.hotWordView1);
		hotWordView.setHotWord(hotWordList);
		hotWordView.setOnClickHotWordListener(this);
	}
	
	private void initTestHotWord(){
		// Clearing first keeps the list at six entries when onCreateView runs again on the same
		// fragment, instead of appending duplicates.
		hotWordList.clear();
		hotWordList.add("热词1热词1热词1热词1");
		hotWordList.add("热词2热词1热词1");
		hotWordList.add("热词3热词1热词1");
		hotWordList.add("热词4热词1热词1");
		hotWordList.add("热词5热词1热词1热词1热词1热词1");
		hotWordList.add("热词6");
	}

	@Override
	public void onClickHotWord(String hotword) {
		ToastUtil.showShort(getActivity(), hotword);
	}
}
