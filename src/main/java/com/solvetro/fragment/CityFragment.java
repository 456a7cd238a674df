/*
 * Lists the cities of one province read from the ChinaArea.xml asset and passes the chosen city on
 * to the next step of area selection. State is held in static fields, so the static setProvince
 * fills the list of whichever instance last ran initView. Choosing a city hands province and city
 * to RegionFragment, stores the city's id on SelectAreaActivity and switches to fragment index 2.
 * Tapping the title switches back to index 0.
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

import com.solmetia.afinal.app.DLog;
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
 * 显示城市
 */
public class CityFragment extends Fragment implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private static final String TAG = "CityFragment_Tag";
	private static final String FLAG_PROVINCE = "province";
	private static final String FLAG_CITY = "City";
	private View contentView;
	private ListView lv_area;
	private static AreaAdapter mAdapter;
	private LayoutInflater mInflater;
	private static TextView tv_area;
	/**
	 * cityData and cityId are parallel lists: the name and id of one city share an index.
	 */
	private static List<String> cityData = new ArrayList<String>();
	private static List<String> cityId = new ArrayList<String>();
	private static String flag_province = "";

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

		return contentView;
	}

	/**
	 * Requires initView to have run, since tv_area and mAdapter are set there; a parse error is
	 * printed and the lists keep whatever was read before it.
	 */
	public static void setProvince(String p) {
		flag_province = p;
		DLog.d(TAG, "------------>" + flag_province);
		try {
			loadCityData();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		tv_area.setText(flag_province);
		mAdapter.notifyDataSetChanged();
	}

	private void initView() {
		tv_area = (TextView) contentView.findViewById(R.id.tv_area);
		tv_area.setOnClickListener(this);
		lv_area = (ListView) contentView.findViewById(R.id.lv_area);
		lv_area.setOnItemClickListener(this);

		mAdapter = new AreaAdapter(this.getActivity());
		mAdapter.setData(cityData);
		lv_area.setAdapter(mAdapter);
	}

	private static void loadCityData() throws IOException,
			XmlPullParserException {
		// Cleared first so each call holds only the new province's cities.
		cityData.clear();
		cityId.clear();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		// Reads through SelectAreaActivity.instance, so that activity must exist when this runs.
		parser.setInput(SelectAreaActivity.instance.getAssets().open(
				"ChinaArea.xml"), "UTF-8");

		String note = "";
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if (parser.getName().equals(FLAG_PROVINCE)) {
					// Remembers the third attribute of the latest province tag; city tags that
					// follow are kept only while it equals flag_province. Tag names are matched
					// case-sensitively, as province and City.
					note = parser.getAttributeValue(2);
				}
				if (parser.getName().equals(FLAG_CITY) && note.equals(flag_province)) {
					// The first attribute is stored as the city id and the second as its name.
					cityId.add(parser.getAttributeValue(0));
					cityData.add(parser.getAttributeValue(1));
				}

				break;

			}
			eventType = parser.next();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RegionFragment.setProvinceAndCity(flag_province, cityData.get(position));
		// position indexes cityId and cityData directly, since this plain list has no header row.
		SelectAreaActivity.cityID = cityId.get(position);
		SelectAreaActivity.selectFragment(2, R.anim.right_in, R.anim.left_out);
	}

	@Override
	public void onClick(View v) {
		SelectAreaActivity.selectFragment(0, R.anim.left_in, R.anim.right_out);
	}
}
