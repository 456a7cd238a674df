/*
 * Drop-down popup that lets the user choose whether a search targets products or shops. The
 * constructor inflates the layout and configures the window once. showAsDownList highlights the
 * chosen category before anchoring the popup under a view. Tapping either label reports
 * FLAG_PRODUCT or FLAG_SHOP to the registered listener and closes the popup.
 */
package com.solvetro.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvetro.R;

public class SearchCategoryWindow extends PopupWindow implements
		View.OnClickListener {
	public static final int FLAG_PRODUCT = 0x01;
	public static final int FLAG_SHOP = 0x02;
	private Context mContext;
	private OnSelectSearchCategoryListener mCategoryListener;
	private TextView tv_category_product;
	private TextView tv_category_shop;
	private ImageView iv_product;
	private ImageView iv_shop;
	private LayoutInflater mInflater;
	private View contentView;
	/**
	 * Index 0 holds the checked drawable and index 1 the unchecked one. showAsDownList depends on
	 * this order, as it does for the matching shop and colour arrays.
	 */
	private int[] productCategoryState = { R.drawable.ic_product_checked,
			R.drawable.ic_product_cancel };
	private int[] shopCategoryState = { R.drawable.ic_store_checked,
			R.drawable.ic_store_cancel };
	/**
	 * Text colours paired by index with the drawable arrays: index 0 for the selected category,
	 * index 1 for the other one.
	 */
	private int[] fontColorState = { 0xff528800, 0xff000000 };

	/**
	 * 从搜索框点击的搜索类型列表的PopupWindow
	 * 
	 * @param context
	 */
	public SearchCategoryWindow(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		initView();
	}

	/**
	 * 添加一个选择搜索类型的监听器
	 * 
	 * @param l
	 */
	public void setOnSelectSearchCategoryListener(
			OnSelectSearchCategoryListener l) {
		mCategoryListener = l;
	}

	private void initView() {

		contentView = mInflater.inflate(R.layout.popup_search_category, null);
		tv_category_product = (TextView) contentView
				.findViewById(R.id.tv_category_product);
		tv_category_product.setOnClickListener(this);

		tv_category_shop = (TextView) contentView
				.findViewById(R.id.tv_category_shop);
		tv_category_shop.setOnClickListener(this);

		iv_product = (ImageView) contentView.findViewById(R.id.iv_product);
		iv_shop = (ImageView) contentView.findViewById(R.id.iv_shop);

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(false);

	}

	public void showAsDownList(View v, int flag) {
		// Any flag other than FLAG_PRODUCT or FLAG_SHOP leaves the icons and colours as the
		// previous showing left them, and the popup is still shown.
		if (flag == FLAG_PRODUCT) {
			iv_product.setImageResource(productCategoryState[0]);
			tv_category_product.setTextColor(fontColorState[0]);
			iv_shop.setImageResource(shopCategoryState[1]);
			tv_category_shop.setTextColor(fontColorState[1]);

		} else if (flag == FLAG_SHOP) {
			iv_product.setImageResource(productCategoryState[1]);
			tv_category_product.setTextColor(fontColorState[1]);
			iv_shop.setImageResource(shopCategoryState[0]);
			tv_category_shop.setTextColor(fontColorState[0]);
		}
		showAsDropDown(v);
	}

	@Override
	public void onClick(View v) {
		// The selection is reported before dismiss(). The popup closes even when no listener is
		// set, and clicks from any other view fall through to default and do nothing.
		switch (v.getId()) {
		case R.id.tv_category_product:
			if (mCategoryListener != null) {
				mCategoryListener.onSelectSearchCategory(FLAG_PRODUCT);
			}
			dismiss();
			break;
		case R.id.tv_category_shop:
			if (mCategoryListener != null) {
				mCategoryListener.onSelectSearchCategory(FLAG_SHOP);
			}
			dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Receives FLAG_PRODUCT or FLAG_SHOP when the user taps a category label.
	 */
	public interface OnSelectSearchCategoryListener {
		void onSelectSearchCategory(int category);
	}

}
