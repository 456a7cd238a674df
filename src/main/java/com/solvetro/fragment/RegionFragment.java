/*
 * Lists the districts of one province and city, read from an XML asset, and records the chosen
 * district in SelectAreaActivity's static fields. The views, adapter and lists are static, so
 * setProvinceAndCity can be called without an instance, but only after initView has run and while
 * SelectAreaActivity.instance is set. That call reparses the asset and refreshes the header text
 * and the list. Tapping the header switches fragments through selectFragment, and tapping a row
 * builds the area text and the id string, then closes the activity.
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

public class RegionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{
	private static final String TAG = "RegionFragment_Tag";
	private LayoutInflater mInflater;
	private View contentView;
	private static TextView tv_area;
	private ListView lv_area;
	private static AreaAdapter mAdapter;
	
	private static final String FLAG_PROVINCE = "province";
	private static final String FLAG_CITY = "City";
	private static final String FLAG_PIECEAREA = "Piecearea";

	private static String flag_province = "",flag_city = "";

	/**
	 * Parallel lists: index i of pieceareaData holds a district name and the same index of
	 * pieceareaId holds its id. loadPieceareaData fills both together.
	 */
	private static List<String> pieceareaData = new ArrayList<String>();
	private static List<String> pieceareaId = new ArrayList<String>();
	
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

	public static void setProvinceAndCity(String p, String city) {
		flag_province = p;
		flag_city = city;
		// On a read or parse failure the stack trace is printed and the header and list still
		// refresh. The list then shows whatever loadPieceareaData added before failing, which is
		// nothing if it failed before the first match, since it clears both lists first.
		try {
			loadPieceareaData();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		tv_area.setText(p + " " + city);
		mAdapter.notifyDataSetChanged();
	}

	private void initView() {
		tv_area = (TextView) contentView.findViewById(R.id.tv_area);
		tv_area.setOnClickListener(this);
		lv_area = (ListView) contentView.findViewById(R.id.lv_area);
		mAdapter = new AreaAdapter(getActivity());
		mAdapter.setData(pieceareaData);
		lv_area.setAdapter(mAdapter);
		lv_area.setOnItemClickListener(this);
	}

	private static void loadPieceareaData() throws IOException,
			XmlPullParserException {
		pieceareaData.clear();
		pieceareaId.clear();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(SelectAreaActivity.instance.getAssets().open("ChinaArea.xml"),
				"UTF-8");
		String note_province = "", note_city = "";
		int eventType = parser.getEventType();
		// Only start tags are used. Each province tag and city tag updates the current names, so a
		// Piecearea tag is kept only when the most recently seen province and city both equal the
		// requested pair.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if (parser.getName().equals(FLAG_PROVINCE)) {
					note_province = parser.getAttributeValue(2);
				}
				if (parser.getName().equals(FLAG_CITY)) {
					note_city = parser.getAttributeValue(1);
				}
				if (parser.getName().equals(FLAG_PIECEAREA)) {
					// 开始查找相对应的省份和城市
					if (note_province.equals(flag_province)
							&& note_city.equals(flag_city)) {
						pieceareaData.add(parser.getAttributeValue(1));
						pieceareaId.add(parser.getAttributeValue(0));
					}
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
	}

	@Override
	public void onClick(View v) {
		SelectAreaActivity.selectFragment(1, R.anim.left_in, R.anim.right_out);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		// Must run before the area and Ids strings are built, since it may blank flag_city and set
		// cityID to "-1". With provinceID "11" and district id "5", Ids then reads "11,-1,5".
		checkCity();
		SelectAreaActivity.area = flag_province+flag_city+pieceareaData.get(position);
		SelectAreaActivity.Ids = SelectAreaActivity.provinceID+","+SelectAreaActivity.cityID+","+pieceareaId.get(position);
		DLog.d(TAG, SelectAreaActivity.Ids);
		SelectAreaActivity.instance.closeThisActivity();
	}

	private void checkCity(){
		if(flag_city.equals("市辖区")||flag_city.equals("县")||flag_city.equals("区")){
			SelectAreaActivity.cityID = "-1";
			flag_city="";
		}
	}
}
