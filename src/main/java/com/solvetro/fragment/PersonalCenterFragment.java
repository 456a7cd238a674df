/*
 * Builds the personal-center screen: a header that switches between logged-in and logged-out
 * layouts, order-count badges, and menu entries that open other activities. Login state lives in
 * the static isLogined flag, and the badges read static counters on AppConfig. showLoginState runs
 * on every resume and repaints the header, the badges and the store-only entries from them. Most
 * entries pass through checkIfLogin, which shows a reused dialog offering the login screen instead
 * of navigating. A new avatar goes from the photo window through onActivityResult to myHandler,
 * and updateInfo then uploads it as Base64. Logout clears the session and counters and repaints.
 */
package com.solvetro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solmetia.afinal.utils.BitmapUtil;
import com.solmetia.afinal.utils.CommonUtils;
import com.solmetia.afinal.utils.FileUtils;
import com.solmetia.afinal.utils.StrUtil;
import com.solmetia.afinal.utils.ToastUtil;
import com.solmetia.afinal.utils.camerautil.ImageDealTheard;
import com.solmetia.widget.CircleImageView;
import com.solvetro.R;
import com.solvetro.activity.AddressManagementActivity;
import com.solvetro.activity.ImBusinessActivity;
import com.solvetro.activity.LoginActivity;
import com.solvetro.activity.MyCollectActivity;
import com.solvetro.activity.MyCouponListActivity;
import com.solvetro.activity.MyMsgActivity;
import com.solvetro.activity.MyOrderActivity;
import com.solvetro.activity.SetingActivity;
import com.solvetro.activity.StoreActivity;
import com.solvetro.activity.UpdatePasswordActivity;
import com.solvetro.activity.WebViewActivity;
import com.solvetro.app.AppConfig;
import com.solvetro.app.WSF;
import com.solvetro.bean.User;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.model.WResult;
import com.solvetro.request.BaseRequest;
import com.solvetro.request.LogoutRequest;
import com.solvetro.request.MsgCountRequest;
import com.solvetro.request.UpdateUserInfoRequest;
import com.solvetro.widget.NotifyDialog;
import com.solvetro.widget.PhotoSelectWindow;

public class PersonalCenterFragment extends Fragment implements View.OnClickListener {
	ImageView iv_divider;
	private LayoutInflater mInflater;
	private View contentView;

	private RelativeLayout rl_wait_pay, rl_wait_sure, rl_wait_comment;
	private RelativeLayout rl_wait_pay_count, rl_wait_sure_count,
			rl_wait_comment_count, rl_message_count;
	private TextView tv_wait_pay_count, tv_wait_sure_count,
			tv_wait_comment_count, tv_message_count;

	private ScrollView sv_content;
	private TextView tv_title;

	private PhotoSelectWindow photoSelectWindow;
	
	private TextView tv_user_name,tv_level;

	private Button btn_store;

	// 选择登录时个人中心那部分
	private LinearLayout ll_no_login;// 未登录
	private LinearLayout ll_logined;// 已经登录

	private CircleImageView civ_login, civ_no_login;

	private LinearLayout ll_im_business, ll_my_order, ll_my_collection,
			ll_my_coupon, ll_update_password, ll_my_notice, ll_seting,
			ll_help, ll_address;
	// 退出
	private Button btn_logout, btn_login;

	/**
	 * The flag is static, so every instance reads the same value. This class only ever sets it to
	 * false, in the logout callback.
	 */
	public static boolean isLogined = false;// 标示是否登录成功了
	/**
	 * The dialog is built on first use in showNoLoginDialog and kept for later calls.
	 */
	private NotifyDialog noLoginDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		contentView = mInflater
				.inflate(R.layout.fragment_personal_center, null);
		// The count request starts before the views exist. Its callback only writes
		// AppConfig.MessageCount, so the badge shows the count at the next showLoginState call.
		getMessageCount();
		initView();

		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The screen repaints on each resume, so returning from login or logout shows the current
		// state and counts.
		showLoginState();
	}

	private void initView() {
		iv_divider = (ImageView) contentView
				.findViewById(R.id.imageViewasdasdasdas);
		
		tv_level=(TextView)contentView.findViewById(R.id.tv_level);
				
		rl_wait_pay = (RelativeLayout) contentView
				.findViewById(R.id.rl_wait_pay);
		rl_wait_sure = (RelativeLayout) contentView
				.findViewById(R.id.rl_wait_sure);
		rl_wait_comment = (RelativeLayout) contentView
				.findViewById(R.id.rl_wait_comment);
		rl_wait_pay_count = (RelativeLayout) contentView
				.findViewById(R.id.rl_wait_pay_count);
		rl_wait_sure_count = (RelativeLayout) contentView
				.findViewById(R.id.rl_wait_sure_count);
		rl_wait_comment_count = (RelativeLayout) contentView
				.findViewById(R.id.rl_wait_comment_count);
		rl_message_count = (RelativeLayout) contentView
				.findViewById(R.id.rl_message_count);

		tv_wait_pay_count = (TextView) contentView
				.findViewById(R.id.tv_wait_pay_count);
		tv_wait_sure_count = (TextView) contentView
				.findViewById(R.id.tv_wait_sure_count);
		tv_wait_comment_count = (TextView) contentView
				.findViewById(R.id.tv_wait_comment_count);
		tv_message_count = (TextView) contentView
				.findViewById(R.id.tv_message_count);

		rl_wait_pay.setOnClickListener(this);
		rl_wait_sure.setOnClickListener(this);
		rl_wait_comment.setOnClickListener(this);

		sv_content = (ScrollView) contentView.findViewById(R.id.sv_content);

		tv_title = (TextView) contentView.findViewById(R.id.tv_title);
		tv_title.setText(R.string.text24);

		tv_user_name = (TextView) contentView.findViewById(R.id.tv_user_name);

		btn_store = (Button) contentView.findViewById(R.id.btn_store);
		btn_store.setOnClickListener(this);

		ll_no_login = (LinearLayout) contentView.findViewById(R.id.ll_no_login);
		ll_logined = (LinearLayout) contentView.findViewById(R.id.ll_logined);
		civ_login = (CircleImageView) contentView.findViewById(R.id.civ_login);
		civ_login.setOnClickListener(this);
		civ_no_login = (CircleImageView) contentView
				.findViewById(R.id.civ_no_login);
		civ_no_login.setOnClickListener(this);

		ll_im_business = (LinearLayout) contentView
				.findViewById(R.id.ll_im_business);
		ll_my_order = (LinearLayout) contentView.findViewById(R.id.ll_my_order);
		ll_my_collection = (LinearLayout) contentView
				.findViewById(R.id.ll_my_collection);
		ll_my_coupon = (LinearLayout) contentView
				.findViewById(R.id.ll_my_coupon);
		ll_update_password = (LinearLayout) contentView
				.findViewById(R.id.ll_update_password);
		ll_my_notice = (LinearLayout) contentView.findViewById(R.id.ll_my_notice);
		ll_seting = (LinearLayout) contentView.findViewById(R.id.ll_seting);
		ll_help = (LinearLayout) contentView.findViewById(R.id.ll_help);
		ll_address = (LinearLayout) contentView.findViewById(R.id.ll_address);

		ll_im_business.setOnClickListener(this);
		ll_my_order.setOnClickListener(this);
		ll_my_collection.setOnClickListener(this);
		ll_my_coupon.setOnClickListener(this);
		ll_update_password.setOnClickListener(this);
		ll_my_notice.setOnClickListener(this);
		ll_seting.setOnClickListener(this);
		ll_help.setOnClickListener(this);
		ll_address.setOnClickListener(this);

		// The window gets this fragment, and its camera helper later handles the results that
		// arrive in onActivityResult.
		photoSelectWindow = new PhotoSelectWindow(this);

		btn_logout = (Button) contentView.findViewById(R.id.btn_logout);
		btn_logout.setOnClickListener(this);
		btn_login = (Button) contentView.findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);

		// The stored user's name is shown at once, whatever the login state; showLoginState sets
		// it again when logged in.
		tv_user_name.setText(WSF.getUser(getActivity()).getUser_name());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// 登录按钮
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_address:
			// 收货地址
			if (checkIfLogin()) {
				// This entry needs both the login flag and a non-empty session id. If the flag is
				// set but the id is empty, only a toast appears.
				if (!StrUtil.isEmpty(BaseRequest.SessionID)) {

					intent = new Intent(getActivity(),
							AddressManagementActivity.class);
					startActivity(intent);
				} else {
					ToastUtil.showShort(getActivity(), "未登录...");
				}
			}
			break;
		case R.id.civ_login:
			// 更改头像
			photoSelectWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.btn_store:
			// 我要进货
			intent = new Intent(getActivity(), StoreActivity.class);
			Bundle bundle = new Bundle();
			// The store id goes under the key "stareId", and the receiving activity gets it only
			// by reading that exact key.
			bundle.putString("stareId", WSF.getUser(getActivity()).getStoreId());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.rl_wait_pay:
			if (checkIfLogin()) {
				// 待付款

				intent = new Intent(getActivity(), MyOrderActivity.class);
				bundle = new Bundle();
				// orderIndex tells the entries apart: 0 comes from the my-order entry, and 1, 2
				// and 3 from the pending-payment, awaiting-receipt and awaiting-review badges.
				bundle.putInt("orderIndex", 1);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.rl_wait_sure:
			if (checkIfLogin()) {
				// 待收货

				intent = new Intent(getActivity(), MyOrderActivity.class);
				bundle = new Bundle();
				bundle.putInt("orderIndex", 2);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.rl_wait_comment:
			if (checkIfLogin()) {

				// 待评价

				intent = new Intent(getActivity(), MyOrderActivity.class);
				bundle = new Bundle();
				bundle.putInt("orderIndex", 3);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.ll_im_business:// 会员商家
			if (checkIfLogin()) {

				intent = new Intent(getActivity(), ImBusinessActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_my_order:
			if (checkIfLogin()) {

				bundle = new Bundle();
				bundle.putInt("orderIndex", 0);
				intent = new Intent(getActivity(), MyOrderActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.ll_my_collection: // 我的收藏
			if (checkIfLogin()) {

				intent = new Intent(getActivity(), MyCollectActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_my_coupon: // 我的优惠券
			if (checkIfLogin()) {

				intent = new Intent(getActivity(), MyCouponListActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_update_password:
			if (checkIfLogin()) {

				intent = new Intent(getActivity(),
						UpdatePasswordActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_my_notice:
			if (checkIfLogin()) {

				intent = new Intent(getActivity(), MyMsgActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_seting:
			// Settings and help open without the login check, as do login, store and logout.
			intent = new Intent(getActivity(), SetingActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_help:
			bundle = new Bundle();
			bundle.putString("title", "帮助手册");
			// The help page opens in WebViewActivity, with the title and page URL passed as
			// extras.
			bundle.putString("webUrl",
					"http://www.shop.example/themes/appUrl/help.html");
			intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.btn_logout:
			logout();
			break;
		default:
			break;
		}
	}

	private void showLoginState() {
		// When logged in, the portrait URL is built by adding the stored portrait path to a fixed
		// server prefix. The level line appears only when AppConfig.store is non-null.
		if (isLogined) {
			btn_logout.setVisibility(View.VISIBLE);
			ll_logined.setVisibility(View.VISIBLE);
			ll_no_login.setVisibility(View.GONE);
			AppConfig
			.getImageLoader(getActivity())
			.displayImage(
					("http://www.shop.example:8080/StoreApp/" + WSF
							.getUser(getActivity()).getPortrait()) ,
					civ_login);
			tv_user_name.setText(WSF.getUser(getActivity())
					.getUser_name());
			if(AppConfig.store!=null){
				
			tv_level.setText("等级LV"+AppConfig.store.getSgrade());
			tv_level.setVisibility(View.VISIBLE);
			}else{
				tv_level.setVisibility(View.GONE);
			}

		} else {
			btn_logout.setVisibility(View.GONE);
			ll_logined.setVisibility(View.GONE);
			ll_no_login.setVisibility(View.VISIBLE);
		}

		// This runs whatever the login state. A store id of "0" hides the member-business entry
		// and the store button, and any other id shows both.
		if (WSF.getUser(getActivity()).getStoreId().equals("0")) {
			ll_im_business.setVisibility(View.GONE);
			btn_store.setVisibility(View.GONE);
		} else {
			ll_im_business.setVisibility(View.VISIBLE);
			btn_store.setVisibility(View.VISIBLE);
		}

		// Each badge hides when its counter is 0 and otherwise shows the number; for example,
		// WaitPayCount 3 shows "3" on the pending-payment badge.
		if (AppConfig.WaitCommentCount == 0) {
			rl_wait_comment_count.setVisibility(View.GONE);
		} else {
			rl_wait_comment_count.setVisibility(View.VISIBLE);
			tv_wait_comment_count.setText(String
					.valueOf(AppConfig.WaitCommentCount));
		}
		if (AppConfig.WaitPayCount == 0) {
			rl_wait_pay_count.setVisibility(View.GONE);
		} else {
			rl_wait_pay_count.setVisibility(View.VISIBLE);
			tv_wait_pay_count.setText(String.valueOf(AppConfig.WaitPayCount));
		}
		if (AppConfig.WaitSureCount == 0) {
			rl_wait_sure_count.setVisibility(View.GONE);
		} else {
			rl_wait_sure_count.setVisibility(View.VISIBLE);
			tv_wait_sure_count.setText(String.valueOf(AppConfig.WaitSureCount));
		}

		if (AppConfig.MessageCount == 0) {
			rl_message_count.setVisibility(View.GONE);
		} else {
			rl_message_count.setVisibility(View.VISIBLE);
			tv_message_count.setText(String.valueOf(AppConfig.MessageCount));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
			// Every activity result, whatever its request code, goes to the photo window's camera
			// helper. myHandler, wrapped by ImageDealTheard, receives the processed result.
			photoSelectWindow.getCameraUtil().getImgPath(requestCode,
					resultCode, data, ImageDealTheard.getImageDealTheard(myHandler));
	}

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// A message with what 1 is received but does nothing.
			case 1:

				break;
			// A message with what 2 carries the path of the cropped image in obj. A null or empty
			// path, or a logged-out state, uploads nothing.
			case 2:
				// 裁减成功，开始上传
				String returnImgPath = (String) msg.obj;
				if (returnImgPath != null
						&& !returnImgPath.equals("")) {
					if (isLogined) {
						//限制照片最多上传50k的大小
						if(51200<FileUtils.getFileSize(returnImgPath)){
							ToastUtil.showShort(getActivity(), "上传头像图片的大小不能大于50k...");
							return ;
						}
						
						// Only the portrait changes here; the real-name field is sent as an empty
						// string.
						updateInfo(returnImgPath, "");
						

					}
				}
				break;
			default:
				break;
			}
		};
	};

	private void uploadImage() {

	}

	private void logout() {
		LogoutRequest request = new LogoutRequest(getActivity());
		request.setOnReceiveDataListener(new OnReceiveDataListener() {

			@Override
			public void onReceive(Object... data) {

				// The session id is cleared in both BaseRequest and AppConfig. The four counters
				// are zeroed before showLoginState, so every badge hides when it repaints.
				BaseRequest.SessionID = "";
				sv_content.scrollTo(0, 0);
				isLogined = false;
				ToastUtil.showShort(getActivity(), "已经成功注销...");
				AppConfig.setSessionID("");

				AppConfig.WaitCommentCount = 0;
				AppConfig.WaitPayCount = 0;
				AppConfig.WaitSureCount = 0;
				AppConfig.MessageCount = 0;
				showLoginState();

			}
		});
		request.post();
	}

	private void updateInfo(final String imagePath, String realName) {
		UpdateUserInfoRequest request = new UpdateUserInfoRequest(getActivity());
		WEntity entity = new WEntity();
		// The image file at imagePath is sent as a Base64 string in the portrait field.
		entity.setPortrait(CommonUtils.getBase64Str(imagePath));
		entity.setRealName(realName);
		request.setEntity(entity);
		request.initEntity();

		request.setOnReceiveDataListener(new OnReceiveDataListener() {

			@Override
			public void onReceive(Object... data) {
				// The reply's images value becomes the stored portrait path, which showLoginState
				// builds into the avatar URL on later resumes. The local file is decoded for
				// immediate display.
				WResult result = (WResult) data[0];
				ToastUtil.showShort(getActivity(), "修改成功...");
				User temp = WSF.getUser(getActivity());
				temp.setPortrait(result.getImages());
				WSF.saveUser(temp, getActivity());

				civ_login.setImageBitmap(BitmapUtil.decodeFile(imagePath, 100));
			}
		});
		request.post();
	}

	private void getMessageCount() {
		// 检测消息个数
		MsgCountRequest request = new MsgCountRequest(getActivity());
		request.setOnReceiveDataListener(new OnReceiveDataListener() {

			@Override
			public void onReceive(Object... data) {
				// The first value is unboxed from Integer into the static count; no view is
				// touched here.
				int count = (Integer) data[0];

				AppConfig.MessageCount = count;
			}
		});
		request.post();
	}

	private boolean checkIfLogin() {
		// It returns false and shows the login dialog when not logged in, and callers then skip
		// their navigation.
		if (!isLogined) {
			showNoLoginDialog();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The first call creates the dialog through NotifyDialog.create; every call shows the kept
	 * instance.
	 */
	private void showNoLoginDialog() {
		// The dialog is built once with the activity available at that moment. Its OK action opens
		// the login screen.
		if (noLoginDialog == null) {
			noLoginDialog = NotifyDialog.create(getActivity(),
					new NotifyDialog.NotifyDialogAciton() {

						@Override
						public void onCLickOK() {
							Intent intent = new Intent(getActivity(),
									LoginActivity.class);
							startActivity(intent);

						}
					}, "没登录不能使用此功能哦~~", "取消", "去登录");
		}
		noLoginDialog.show();
	}

}
