/*
 * Full-screen popup that offers camera, album and cancel. It is built from either an Activity or a
 * Fragment: exactly one of mActivity and mFragment is set, and initView branches on that to create
 * the CameraUtil and load the mask background. Clicking camera or album dismisses the popup and
 * then asks that CameraUtil to open the chosen source, with cropping on. getCameraUtil returns the
 * same instance.
 */
package com.solvetro.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmetia.afinal.utils.camerautil.CameraUtil;
import com.solvetro.R;

/**
 * 照片
 */
@SuppressLint("ViewConstructor")
public class PhotoSelectWindow extends PopupWindow implements View.OnClickListener {
	private LayoutInflater mInflater;
	private Activity mActivity;
	private Fragment mFragment;
	private View contentView; // PopupWindow中View
	private TextView tv_camera; // "相机"
	private TextView tv_album; // "相册"
	private LinearLayout ll_content; // PopupWindow
	private LinearLayout ll_root; // Root
	private Button btn_cancel; // "取消"
	private CameraUtil cameraUtil; // 打开相册、相机封装类

	public PhotoSelectWindow(Activity activity) {
		super(activity);
		this.mActivity = activity;
		this.mInflater = LayoutInflater.from(mActivity);
		initView();
	}

	/**
	 * The fragment must already be attached, because its activity supplies both the popup context
	 * and the inflater.
	 */
	public PhotoSelectWindow(Fragment fragment) {
		super(fragment.getActivity());
		this.mFragment = fragment;
		this.mInflater = LayoutInflater.from(mFragment.getActivity());
		initView();
	}

	private void initView() {
		// mActivity is null only when the Fragment constructor was used, so the else branch relies
		// on mFragment being set.
		if (mActivity != null) {
			cameraUtil = new CameraUtil(mActivity);
		} else {
			cameraUtil = new CameraUtil(mFragment);
		}
		// Cropping is switched on once here and applies to both camera and album picks.
		cameraUtil.setCut(true);// 剪裁图片
		contentView = mInflater.inflate(R.layout.template_photo_select_window, null);
		tv_camera = (TextView) contentView.findViewById(R.id.tv_camera);
		tv_album = (TextView) contentView.findViewById(R.id.tv_album);
		btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
		ll_content = (LinearLayout) contentView.findViewById(R.id.ll_content);
		ll_root = (LinearLayout) contentView.findViewById(R.id.ll_root);

		btn_cancel.setOnClickListener(this);
		tv_camera.setOnClickListener(this);
		tv_album.setOnClickListener(this);

		this.setContentView(contentView);
		// Width and height match the parent, so the popup covers the screen and the mask drawable
		// set below fills the area around the menu.
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// Focusable and outside-touchable, so the popup takes key input and also reacts to touches
		// outside its window.
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		if (mActivity != null) {
			this.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.ic_mask));
		} else {
			this.setBackgroundDrawable(mFragment.getActivity().getResources().getDrawable(R.drawable.ic_mask));
		}
	}

	public CameraUtil getCameraUtil() {
		return cameraUtil;
	}
	
	/**
	 * This override and the other show and dismiss overrides only delegate to PopupWindow.
	 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * 下拉式 弹出 pop菜单 parent 右下角
	 */
	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
	}

	/**
	 * 下拉式 弹出 pop菜单 parent 右下角
	 */
	@SuppressLint("NewApi")
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
	}

	/**
	 * 隐藏菜单
	 */
	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Each branch dismisses first, so the popup is gone before the camera or album screen
		// opens.
		switch (v.getId()) {
		case R.id.tv_album:
			this.dismiss();
			cameraUtil.openAlbum();
			break;
		case R.id.tv_camera:
			this.dismiss();
			cameraUtil.openCamera();
			break;
		case R.id.btn_cancel:
			this.dismiss();
			break;

		default:
			break;
		}

	}

}
