/*
 * A purchase options screen for one product: it reads the product fields and its list of specs
 * from the intent extras, and turns them into two levels of options. The levels are first-level
 * names and, for each of those, a list of second-level names, shown in two SingleSelectLayout
 * rows. Picking a first-level item reloads the second row. Picking a second-level item fixes the
 * spec id, colour name and price. The quantity stays between 1 and 99. The main button sends an
 * AddShoppingCartProductRequest on both paths. Buy mode then opens SureOrderActivity with a
 * one-item product list, while cart mode shows a toast and closes.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetia.afinal.app.BaseActivity;
import com.solmetia.afinal.app.Configure;
import com.solmetia.afinal.utils.ToastUtil;
import com.solmetia.widget.hotwordview.OnClickHotWordListener;
import com.solvetro.R;
import com.solvetro.app.AppConfig;
import com.solvetro.bean.ChildType;
import com.solvetro.bean.EcmGoodsSpec;
import com.solvetro.bean.Product;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.model.WEntity;
import com.solvetro.model.WResult;
import com.solvetro.request.AddShoppingCartProductRequest;
import com.solvetro.widget.SingleSelectLayout;

import java.util.ArrayList;
import java.util.List;

public class BuyActivity extends BaseActivity implements View.OnClickListener {

	private SingleSelectLayout ssl_hotword1;

	private SingleSelectLayout ssl_hotword2;

	private ImageView iv_close;

	private ImageView iv_subtract;

	private ImageView iv_plus;

	/**
	 * Quantity sent with the request; plus() and subtract() keep it within 1..99.
	 */
	private int count = 1;

	private TextView tv_count;

	private ImageView iv_product;

	private TextView tv_product_name;

	private TextView tv_price;

	private Button btn_buyOrAddToShoppingCart;

	private String productId = "";

	private String productName = "";

	private String productUrl = "";

	/**
	 * Starts as the product price from the extras and is replaced by the chosen second-level
	 * spec's price.
	 */
	private String productPrice = "";

	private List<EcmGoodsSpec> specList = new ArrayList<EcmGoodsSpec>();

	/**
	 * Index i here matches index i in specList and spec2List, so one index taken from the first
	 * row can address all three lists.
	 */
	private List<ChildType> spec1List = new ArrayList<ChildType>();

	/**
	 * Entry i holds the second-level names of specList.get(i), in the same order as getSpec2(), so
	 * a second-row index also indexes that spec data.
	 */
	private List<List<ChildType>> spec2List = new ArrayList<List<ChildType>>();

	private List<String> priceList = new ArrayList<String>();

	private boolean isBuy = true;

	private String[] btnStrArr = { "立刻购买", "加入购物车" };

	private int[] btnBgResArr = { R.drawable.ic_btn_orange_bg,
			R.drawable.ic_btn_pink_bg };

	private String selectSpecId = "";

	private String selectColor = "";

	private String selectCate = "";

	private String storeId = "";

	/**
	 * -1 means nothing has been picked in that row yet.
	 */
	private int spec1SelectIndex = -1;

	private int spec2SelectIndex = -1;

	private OnClickHotWordListener onClickSpec1Listener = new OnClickHotWordListener() {

		@Override
		public void onClickHotWord(String str) {
			// The row reports the clicked item's position as decimal text; a non-numeric value
			// would make Integer.valueOf throw NumberFormatException.
			spec1SelectIndex = Integer.valueOf(str);
			selectCate = spec1List.get(spec1SelectIndex).getName();
			ssl_hotword2.setHotWord(spec2List.get(Integer.valueOf(str)));
			// The old second-row index pointed into the previous list, so it is cleared; for
			// example, picking first-level item 1 shows spec2List.get(1) and needs a fresh colour
			// pick.
			spec2SelectIndex = -1;
		}
	};

	private OnClickHotWordListener onClickSpec2Listener = new OnClickHotWordListener() {

		@Override
		public void onClickHotWord(String str) {
			// A second-row index means nothing without a first-row index, because both are needed
			// to reach the spec data.
			if (spec1SelectIndex == -1) {
				ToastUtil.showShort(getActivity(), "请先选择型号再选择颜色");
			} else {
				spec2SelectIndex = Integer.valueOf(str);
				// The spec id and price come from the EcmGoodsSpec data, and the name comes from
				// the derived ChildType list; both are addressed by the same index pair.
				selectSpecId = specList.get(spec1SelectIndex).getSpec2()
						.get(spec2SelectIndex).getSpecId();
				selectColor = spec2List.get(spec1SelectIndex).get(spec2SelectIndex).getName();
				productPrice = specList.get(spec1SelectIndex).getSpec2().get(spec2SelectIndex).getPrice();
				tv_price.setText("￥:"
						+ specList.get(spec1SelectIndex).getSpec2()
								.get(spec2SelectIndex).getPrice());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy);
		// getIntentData must run first because initView reads isBuy. The views must exist before
		// showPageState and setDataToView touch them.
		getIntentData();
		initView();
		showPageState();
		setDataToView();
		ssl_hotword1.setHotWord(spec1List);
		// Guards an empty spec list; otherwise the second row starts out showing the options of
		// the first first-level entry.
		if (spec2List.size() > 0) {
			ssl_hotword2.setHotWord(spec2List.get(0));
		}
	}

	private void getIntentData() {
		Bundle b = getIntent().getExtras();
		productId = b.getString("productId");
		productName = b.getString("productName");
		productUrl = b.getString("productUrl");
		productPrice = b.getString("price");
		isBuy = b.getBoolean("isBuy");
		storeId = b.getString("stareId");
		// The "spec" extra must be present, since its size() is called right below.
		specList = b.getParcelableArrayList("spec");
		// For example, two specs whose first has three second-level options give two first-level
		// names and spec2List = [3 names, n names].
		for (int i = 0; i < specList.size(); i++) {
			ChildType ct = new ChildType();
			ct.setName(specList.get(i).getSpec1());
			List<ChildType> tempList = new ArrayList<ChildType>();
			for (int j = 0; j < specList.get(i).getSpec2().size(); j++) {
				ChildType cat = new ChildType();
				cat.setName(specList.get(i).getSpec2().get(j).getSpec2());
				tempList.add(cat);
			}
			spec2List.add(tempList);
			spec1List.add(ct);
			priceList.add(specList.get(i).getPrice());
		}
	}

	private void getSpec() {

	}

	/**
	 * Runs after initView, so the button text set here from btnStrArr replaces the string resource
	 * set there. Padding is smaller when Configure.screenHeight is below 900.
	 */
	private void showPageState() {
		if (isBuy) {
			btn_buyOrAddToShoppingCart.setText(btnStrArr[0]);
			btn_buyOrAddToShoppingCart.setBackgroundResource(btnBgResArr[0]);
		} else {
			btn_buyOrAddToShoppingCart.setText(btnStrArr[1]);
			btn_buyOrAddToShoppingCart.setBackgroundResource(btnBgResArr[1]);
		}
		if (Configure.screenHeight < 900) {
			btn_buyOrAddToShoppingCart.setPadding(70, 10, 70, 10);
		} else {
			btn_buyOrAddToShoppingCart.setPadding(90, 20, 90, 20);
		}

	}

	private void setDataToView() {
		AppConfig.getImageLoader(getActivity()).displayImage(
				"http://www.shop.example/" + productUrl, iv_product);
		tv_product_name.setText(productName);
		tv_price.setText("￥：" + productPrice);

	}

	private void initView() {
		ssl_hotword1 = (SingleSelectLayout) findViewById(R.id.singleSlectLayout1);
		ssl_hotword2 = (SingleSelectLayout) findViewById(R.id.singleSlectLayout2);
		ssl_hotword1.setWidgetWidth(Configure.screenWidth);
		ssl_hotword2.setWidgetWidth(Configure.screenWidth);
		ssl_hotword2.setOnClickHotWordListener(onClickSpec2Listener);
		ssl_hotword1.setOnClickHotWordListener(onClickSpec1Listener);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);
		iv_subtract = (ImageView) findViewById(R.id.iv_subtract);
		iv_plus = (ImageView) findViewById(R.id.iv_plus);
		tv_count = (TextView) findViewById(R.id.tv_count);
		iv_plus.setOnClickListener(this);
		iv_subtract.setOnClickListener(this);
		iv_product = (ImageView) findViewById(R.id.iv_product);
		tv_product_name = (TextView) findViewById(R.id.tv_product_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
		btn_buyOrAddToShoppingCart = (Button) findViewById(R.id.btn_buy_or_addShoppingcart);
		btn_buyOrAddToShoppingCart.setOnClickListener(this);
		if (isBuy) {
			btn_buyOrAddToShoppingCart.setText(R.string.text43);
		} else {
			btn_buyOrAddToShoppingCart.setText(R.string.text42);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			finish();
			break;
		case R.id.iv_subtract:
			subtract();
			break;
		case R.id.iv_plus:
			plus();
			break;
		case R.id.btn_buy_or_addShoppingcart:
			if (isBuy) {
				// Both rows must report a selection; the id, colour and price themselves come from
				// the row listeners.
				if (ssl_hotword2.isSelectOne() && ssl_hotword1.isSelectOne()) {
					buy(productId, selectSpecId, count, productPrice,
							AppConfig.getUser(getActivity()).getId());
				} else {
					ToastUtil.showShort(getActivity(), "你没有选择产品的颜色和型号...");
				}
			} else {
				if (ssl_hotword2.isSelectOne() && ssl_hotword1.isSelectOne()) {
					addToShoppingCart(productId, selectSpecId, count,
							productPrice, AppConfig.getUser(getActivity())
									.getId());
				} else {
					ToastUtil.showShort(getActivity(), "你没有选择产品的颜色和型号...");
				}
			}
			break;
		default:
			break;
		}

	}

	private void plus() {
		count++;
		if (count > 99) {
			count = 99;
		}
		tv_count.setText(String.valueOf(count));
	}

	private void subtract() {
		count--;
		if (count <= 0) {
			count = 1;
		}
		tv_count.setText(String.valueOf(count));
	}

	/**
	 * The callback reads selectCate and selectColor when the response arrives, so the Product it
	 * builds reflects the selection at that moment. Its cart id comes from the response's
	 * getFid().
	 */
	private void buy(String productId, String specId, int quantitiy,
			String price, String userId) {
		AddShoppingCartProductRequest request = new AddShoppingCartProductRequest(
				getActivity());
		WEntity entity = new WEntity();
		entity.setProductId(productId);
		entity.setSpecId(specId);
		entity.setQuantity(quantitiy);
		entity.setUserId(userId);
		entity.setPrice(price);
		request.setEntity(entity);
		request.setLoadingDialog(true);
		request.initEntity();
		request.setOnReceiveDataListener(new OnReceiveDataListener() {

			@Override
			public void onReceive(Object... objcet) {
				// Assumes the first callback argument is a WResult; any other type fails the cast.
				WResult result = (WResult) objcet[0];
				Product p = new Product();
				p.setId(productId);
				p.setSpec1(selectCate);
				p.setSpec2(selectColor);
				p.setSaleCount(quantitiy);
				p.setPrice(price);
				p.setTitle(productName);
				p.setProductImageUrl(productUrl);
				p.setShoppingCartId(result.getFid());
				List<Product> pList = new ArrayList<Product>();
				pList.add(p);
				Bundle b = new Bundle();
				// The cast holds because pList was created as an ArrayList.
				b.putParcelableArrayList("productList", (ArrayList<Product>) pList);
				b.putString("stareId", storeId);
				gotoActivity(SureOrderActivity.class, b);
				// The global cart count is lowered by the bought quantity and floored at 0, so 3
				// minus 5 gives 0.
				AppConfig.shoppingCartPoductCount -= quantitiy;
				if (AppConfig.shoppingCartPoductCount < 0) {
					AppConfig.shoppingCartPoductCount = 0;
				}
				finish();
			}
		});
		request.post();
	}

	/**
	 * Same request as buy(); on a response it only shows a toast and closes, leaving the global
	 * cart count unchanged.
	 */
	private void addToShoppingCart(String productId, String specId,
			int quantitiy, String price, String userId) {
		AddShoppingCartProductRequest request = new AddShoppingCartProductRequest(
				getActivity());
		WEntity entity = new WEntity();
		entity.setProductId(productId);
		entity.setSpecId(specId);
		entity.setQuantity(quantitiy);
		entity.setUserId(userId);
		entity.setPrice(price);
		request.setEntity(entity);
		request.setLoadingDialog(true);
		request.initEntity();
		request.setOnReceiveDataListener(new OnReceiveDataListener() {

			@Override
			public void onReceive(Object... objcet) {
				ToastUtil.showShort(getActivity(), "成功添加到购物车...");
				finish();
			}
		});
		request.post();
	}

}
