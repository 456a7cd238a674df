/*
 * Shared POST machinery for all request classes. A subclass sets its URL and OnRequestListener in
 * its constructor. The caller then calls setEntity, then initEntity to fill params, then post. The
 * FinalHttp callback forwards start, progress, success and failure to the subclass listener,
 * parsing successful bodies into WResult. The subclass pushes its results to the UI through
 * sendDataToUI. The loading dialog and the error toasts are driven from the same callback.
 */
package com.solvetro.request;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.solmetia.afinal.FinalHttp;
import com.solmetia.afinal.app.DLog;
import com.solmetia.afinal.http.AjaxCallBack;
import com.solmetia.afinal.http.AjaxParams;
import com.solmetia.afinal.utils.StrUtil;
import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.database.CacheHelper;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WEntity;
import com.solvetro.model.WResult;
import com.solvetro.widget.LoadingDialog;

/**
 * POST请求
 */
public class BaseRequest {
	/**
	 * Set to the runtime class name in the constructor, so logs and AdsRequest cache keys name the
	 * concrete subclass.
	 */
	public String TAG = "";

	/**
	 * Static, so it is shared by all instances. It is read only in the constructor, so it must be
	 * set before a request object is created for the cookie header to be sent.
	 */
	public static String SessionID = "";

	private final static String KEY_STATUS = "status";
	private final static String KEY_MSG = "msg";
	private final static String KEY_DATA = "data";
	private Context mContext;
	private OnRequestListener mOnRequestListener;
	private OnReceiveDataListener mReceiveDataListener;
	private boolean isShow = false;
	private LoadingDialog dialog;
	/**
	 * Both values are applied to FinalHttp in the constructor, so changing them later has no
	 * effect on the client.
	 */
	private int reTryCount = 1;
	private int timeOut = 30 * 1000;
	private boolean isShowToast = true;
	private FinalHttp request;
	public String url = "";
	protected AjaxParams params;
	protected WEntity entity;
	/**
	 * onStart()会优先执行缓存数据，用来解析的关键字 注意：如果重载了initEntity()，一定要初始化cacheKey
	 */
	public String cacheKey = "";
	public CacheHelper cacheHelper;

	private AjaxCallBack<String> callBack = new AjaxCallBack<String>() {

		@Override
		public void onStart() {
			super.onStart();
			if (mOnRequestListener != null) {
				mOnRequestListener.onStart();
			}
			// post() may already have shown the dialog; showDialog checks isShowing, so the dialog
			// is not shown twice.
			showDialog();
		}

		@Override
		public void onLoading(long count, long current) {
			super.onLoading(count, current);
			if (mOnRequestListener != null) {
				mOnRequestListener.onLoading(count, current);
			}
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);

			try {
				// An empty body is only logged and parsing still continues. A null body throws
				// here and lands in the catch below.
				if (t.equals("")) {
					DLog.e(TAG, "空字符串");
				}
				DLog.d(TAG, t);
				WResult result = JSON.parseObject(t, WResult.class);
				if (mOnRequestListener != null) {
					mOnRequestListener.onSuccess(result);
				}
			} catch (Exception e) {
				// Any exception from parsing or from the subclass's onSuccess ends up here. It is
				// reported as errorNo 1, the "other error" code listed in OnRequestListener.
				e.printStackTrace();
				if (mOnRequestListener != null) {
					mOnRequestListener.onError(1, "---------------");
				}
			}
			// Runs after both the success path and the exception path, so the dialog always closes
			// once a body arrives.
			dismissDialog();

		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			t.printStackTrace();
			// The toast is shown before the subclass's onError runs, and only codes 0, 404 and 500
			// produce one.
			showErrorMsg(errorNo, strMsg);
			dismissDialog();
			if (mOnRequestListener != null) {
				mOnRequestListener.onError(errorNo, strMsg);
			}

		}
	};

	/**
	 * Each request object gets its own FinalHttp client with the retry count and timeout applied.
	 * The cookie is added only if SessionID is non-empty at this moment.
	 */
	public BaseRequest(Context context) {
		TAG = getClass().getName();
		mContext = context;
		cacheHelper = new CacheHelper(mContext);
		request = new FinalHttp();
		request.configRequestExecutionRetryCount(reTryCount);
		request.configTimeout(timeOut);
		if (!StrUtil.isEmpty(SessionID)) {
			request.addHeader("Cookie", "JSESSIONID=" + SessionID);
		}
	}

	public boolean isShowToast() {
		return isShowToast;
	}

	public void setShowToast(boolean isShowToast) {
		this.isShowToast = isShowToast;
	}

	/**
	 * 初始化参数
	 */
	public void initEntity() {
		// params is created only once, so a repeated initEntity on the same object reuses the same
		// AjaxParams. Subclasses call this first so params exists before they put values into it.
		if (params == null) {
			params = new AjaxParams();
		}
	}

	/**
	 * 设置是否显示进度条
	 * 
	 * @param isShow
	 */
	public void setLoadingDialog(boolean isShow) {
		// This is the only place the dialog is created, so without this call no dialog ever
		// appears. Passing false keeps the dialog object but stops showDialog from displaying it.
		this.isShow = isShow;
		if (dialog == null) {
			dialog = LoadingDialog.create(mContext);
		}
	}

	/**
	 * 添加一个数据接收监听器
	 * 
	 * @param l
	 */
	protected void setOnRequestListener(OnRequestListener l) {
		mOnRequestListener = l;
	}

	public void setOnReceiveDataListener(OnReceiveDataListener l) {
		mReceiveDataListener = l;
	}

	/**
	 * 从BaseRequest发送给UI时，调用此方法触发回调方法
	 * 
	 * @param objects
	 */
	protected void sendDataToUI(Object... objects) {
		// Results are dropped without notice when no UI listener is registered.
		if (mReceiveDataListener != null) {
			mReceiveDataListener.onReceive(objects);
		}
	}

	/**
	 * Post请求
	 */
	public void post() {

		// Shows the dialog right away instead of waiting for the callback's onStart.
		showDialog();
		// params stays null until initEntity runs, so skipping initEntity sends the request with
		// no body parameters.
		if (params != null) {
			postWithParams();
		} else {
			postNoParams();
		}

	}

	/**
	 * 带参数的请求
	 */
	private void postWithParams() {
		request.post(getUrl(), params, callBack);
		Log.e(TAG, getUrl() + "?" + params.toString());
	}

	/**
	 * 无参数的请求
	 */
	private void postNoParams() {
		request.post(getUrl(), callBack);
		Log.e(TAG, getUrl());
	}

	/**
	 * 异常信息的处理方法
	 * 
	 * @param errorNo
	 * @param strMsg
	 */
	private void showErrorMsg(int errorNo, String strMsg) {
		Log.e(TAG, "errorNo:" + errorNo);
		// When isShowToast is false nothing is shown. Codes other than 0, 404 and 500 produce no
		// toast either.
		if (isShowToast) {
			switch (errorNo) {
			case 0:

				ToastUtil.showShort(getContext(), "由于网络原因无法链接到服务器...");
				break;
			case 404:
				ToastUtil.showShort(getContext(), "服务器错误：404");

				break;
			case 500:
				ToastUtil.showShort(getContext(), "服务器错误：500");
				break;
			default:
				break;
			}

		}
	}

	private void showDialog() {
		// The dialog shows only after setLoadingDialog(true); otherwise dialog is null or isShow
		// is false.
		if (isShow && dialog != null) {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	private void dismissDialog() {
		// Dismissal ignores isShow, so a dialog that is already showing is still closed after
		// isShow is switched off.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	private String getUrl() {
		return url;
	}

	protected void setUrl(String url) {
		this.url = url;
	}

	protected Context getContext() {
		return mContext;
	}

	/**
	 * Must be called before initEntity, because subclass implementations of initEntity read their
	 * values from entity.
	 */
	public void setEntity(WEntity entity) {
		this.entity = entity;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}
}
