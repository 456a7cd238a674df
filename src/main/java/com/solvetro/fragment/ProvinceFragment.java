/*
 * Shows the provinces read from the ChinaArea.xml asset and hands the tapped one to the city step.
 * onCreateView first builds the list and its adapter, then fills provinceData and provinceId in
 * place and notifies the adapter, so the adapter keeps showing the same list object. A tap passes
 * the province name to CityFragment and its id to a static field of SelectAreaActivity, then has
 * the activity switch to fragment 1 with a slide animation.
 */
package com.solvetro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.activity.SelectAreaActivity;
import com.solvetro.adapter.AreaAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 显示省份
 */
public class ProvinceFragment extends Fragment implements AdapterView.OnItemClickListener {
	private static final String FLAG_PROVINCE = "province";
	private View contentView;
	private ListView lv_area;
	private AreaAdapter mAdapter;
	private LayoutInflater mInflater;
	private TextView tv_area;
	/**
	 * provinceId and provinceData are filled together. Index i of one belongs to index i of the
	 * other, and a list position indexes both.
	 */
	private List<String> provinceData = new ArrayList<String>();
	private List<String> provinceId = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		contentView = mInflater.inflate(R.layout.fragment_area, null);
		initView();
		// Parse errors are only printed. The list keeps whatever was read before the error.
		try {
			loadProvinceData();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		mAdapter.notifyDataSetChanged();

		return contentView;
	}

	private void initView() {
		tv_area = (TextView) contentView.findViewById(R.id.tv_area);
		tv_area.setText("选择省份");
		lv_area = (ListView) contentView.findViewById(R.id.lv_area);
		lv_area.setOnItemClickListener(this);

		mAdapter = new AreaAdapter(this.getActivity());
		// The adapter is given provinceData itself, which loadProvinceData fills in place.
		mAdapter.setData(provinceData);
		lv_area.setAdapter(mAdapter);
	}

	private void loadProvinceData() throws IOException, XmlPullParserException {
		// Both lists are cleared first, so a second call, as when the view is created again for
		// the same fragment, replaces the provinces instead of appending duplicates.
		provinceData.clear();
		provinceId.clear();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		// The asset is opened through the activity's static instance rather than this fragment's
		// context, so that instance must be set before this view is created.
		parser.setInput(SelectAreaActivity.instance.getAssets().open(
				"ChinaArea.xml"), "UTF-8");

		int eventType = parser.getEventType();
		// Walks every parser event to the end of the document. Only province start tags add an
		// entry, and every other tag is passed over.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// Attributes are read by index, as CityFragment and RegionFragment read them:
				// 0 is the id, 2 the name that they match the province against.
				if (parser.getName().equals(FLAG_PROVINCE)) {
					provinceId.add(parser.getAttributeValue(0));
					provinceData.add(parser.getAttributeValue(2));
				}
				break;

			}
			eventType = parser.next();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CityFragment.setProvince(provinceData.get(position));
		SelectAreaActivity.provinceID = provinceId.get(position);
		SelectAreaActivity.selectFragment(1, R.anim.right_in, R.anim.left_out);
	}
}
