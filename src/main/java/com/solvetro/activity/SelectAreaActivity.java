/*
 * Hosts a province, city and region picker as three fragments stacked in one container, with the
 * province one shown first. The fragments, the manager and the current transaction live in static
 * fields, so the public static selectFragment can switch the visible step with custom animations
 * without an instance. Picked names and ids are held in public static strings, and
 * closeThisActivity returns area and Ids to the caller as result code 100 and finishes.
 */
package com.solvetro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.solmetia.afinal.app.AppManager;
import com.solmetia.afinal.app.BaseActivity;
import com.solvetro.R;
import com.solvetro.fragment.CityFragment;
import com.solvetro.fragment.ProvinceFragment;
import com.solvetro.fragment.RegionFragment;

public class SelectAreaActivity extends BaseActivity implements View.OnClickListener {

	/** 省份 */
	public static final int FRAGMENT_PROVINCE = 0;
	/** 城市 */
	public static final int FRAGMENT_CITY = 1;
	/** 区域 */
	public static final int FRAGMENT_REGION = 2;

	/**
	 * Static so the static selectFragment and hideFragments can reach them; they refer to the
	 * fragments of the most recently created instance.
	 */
	private static ProvinceFragment fg_province;
	private static CityFragment fg_city;
	private static RegionFragment fg_region;

	private static FragmentManager fragmentManager;
	/**
	 * Shared by every select and hide call: hideFragments adds to whichever transaction was begun
	 * last, so a transaction must be begun before it is called.
	 */
	private static FragmentTransaction fragmentTransaction;
	public Button btn_left;

	/**
	 * Set to the newest instance in onCreate so it can be reached without a reference, for example
	 * to call closeThisActivity.
	 */
	public static SelectAreaActivity instance = null;
	public static String area = "";
	public static String provinceID = "";
	public static String cityID = "";
	public static String areaID = "";
	public static String Ids = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Its fragments are made anew here, so none are restored from a saved state.
		super.onCreate(null);
		setContentView(R.layout.activity_select_area);
		instance = this;

		initView();
		initFragment();

		selectFragment(FRAGMENT_PROVINCE);
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	private void initFragment() {
		fg_province = new ProvinceFragment();
		fg_city = new CityFragment();
		fg_region = new RegionFragment();

		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.fl_layout, fg_region);
		fragmentTransaction.add(R.id.fl_layout, fg_province);
		fragmentTransaction.add(R.id.fl_layout, fg_city);

		// Nothing is hidden here; the selectFragment call in onCreate then hides all three and
		// shows the province one.
		fragmentTransaction.commit();
	}

	@SuppressLint("CommitTransaction")
	public static void selectFragment(int param, int in, int out) {
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.setCustomAnimations(in, out);

		hideFragments();

		switch (param) {
		case FRAGMENT_PROVINCE:
			fragmentTransaction.show(fg_province);
			break;
		case FRAGMENT_CITY:
			fragmentTransaction.show(fg_city);
			break;
		case FRAGMENT_REGION:
			fragmentTransaction.show(fg_region);
			break;
		}

		fragmentTransaction.commit();
	}

	@SuppressLint("CommitTransaction")
	private void selectFragment(int param) {
		fragmentTransaction = fragmentManager.beginTransaction();
		hideFragments();

		switch (param) {
		case FRAGMENT_PROVINCE:
			fragmentTransaction.show(fg_province);
			break;
		case FRAGMENT_CITY:
			fragmentTransaction.show(fg_city);
			break;
		case FRAGMENT_REGION:
			fragmentTransaction.show(fg_region);
			break;
		}

		fragmentTransaction.commit();
	}

	private static void hideFragments() {
		fragmentTransaction.hide(fg_province);
		fragmentTransaction.hide(fg_city);
		fragmentTransaction.hide(fg_region);
	}

	public void closeThisActivity() {
		// The result intent targets the class of the activity that AppManager lists last.
		Intent intent = new Intent(getActivity(), AppManager.getAppManager().getLastActivity().getClass());
		intent.putExtra("area", area);
		intent.putExtra("areaId", Ids);
		// Result code 100 carries extras area and areaId, the latter taken from Ids.
		setResult(100, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}
}
