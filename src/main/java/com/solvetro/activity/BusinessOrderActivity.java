/*
 * Shows a merchant's orders as a ViewPager of three BusinessOrderFragment pages, built with the
 * codes 20, 30 and 40, under a row of three tab labels, each with an underline image. Tapping a
 * label moves the pager to its page. As the pager scrolls, onPageScrolled colors the label at the
 * current position and shows its underline, and clears the others. orderFragmentList, tvList and
 * lineList share one index order, so page i, label i and underline i must stay aligned.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetia.afinal.app.BaseActivity;
import com.solvetro.R;
import com.solvetro.adapter.BusinessOrderFragmentAdapter;
import com.solvetro.fragment.BusinessOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家订单
 */
public class BusinessOrderActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener{

    private ViewPager vp_order;
    private BusinessOrderFragmentAdapter fragmentAdapter;
    private BusinessOrderFragment fg_wait_pay, fg_wait_sure, fg_wait_comment, fg_all;
    /**
     * The fragments are added to this list in initFragment before initView hands it to the
     * adapter.
     */
    private List<BusinessOrderFragment> orderFragmentList = new ArrayList<BusinessOrderFragment>();

    /**
     * tabhost上的textview
     */
    private TextView tv_wait_sure, tv_wait_pay, tv_wait_comment;
    /**
     * tabhost上的textview下的下划线
     */
    private ImageView iv_line1, iv_line2, iv_line3, iv_line4;

    /**
     * These are ARGB ints with full alpha (0xff), passed straight to setTextColor.
     */
    private int selectedFontColor = 0xff87aa54,//选中状态的字体颜色
            unSelectedFontColor = 0xff7c6856;//未选中状态的字体颜色
    private List<TextView> tvList = new ArrayList<TextView>();
    private List<ImageView> lineList = new ArrayList<ImageView>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Its fragments are made anew here, so none are restored from a saved state.
        super.onCreate(null);
        setContentView(R.layout.activity_business_order);
        // This must run before initView, because the adapter built there is given
        // orderFragmentList at construction.
        initFragment();
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        vp_order = (ViewPager) findViewById(R.id.vp_order);
        fragmentAdapter = new BusinessOrderFragmentAdapter(getSupportFragmentManager(), orderFragmentList);
        vp_order.setAdapter(fragmentAdapter);
        //为vp_order添加监听事件
        vp_order.setOnPageChangeListener(this);

        tv_wait_sure = (TextView) findViewById(R.id.tv_wait_sure);
        tv_wait_pay = (TextView) findViewById(R.id.tv_wait_pay);
        tv_wait_comment = (TextView) findViewById(R.id.tv_wait_comment);

        tv_wait_sure.setOnClickListener(this);
        tv_wait_pay.setOnClickListener(this);
        tv_wait_comment.setOnClickListener(this);

        // Labels are added in page order, not field order, so index 0 is tv_wait_pay, matching
        // page 0 in onClick and fg_wait_pay in initFragment.
        tvList.add(tv_wait_pay);
        tvList.add(tv_wait_sure);
        tvList.add(tv_wait_comment);

        iv_line1 = (ImageView) findViewById(R.id.iv_line2);
        iv_line2 = (ImageView) findViewById(R.id.iv_line3);
        iv_line3 = (ImageView) findViewById(R.id.iv_line4);
        // Underline i pairs with tvList entry i, and the scroll loop reads both lists by the same
        // index.
        lineList.add(iv_line1);
        lineList.add(iv_line2);
        lineList.add(iv_line3);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_wait_pay://待支付订单
                vp_order.setCurrentItem(0);
                break;
            case R.id.tv_wait_sure://确认中订单
                vp_order.setCurrentItem(1);
                break;
            case R.id.tv_wait_comment://已完成订单
                vp_order.setCurrentItem(2);
                break;
        }
    }

    /**
     * 初始化viewpager的fragment列表
     */
    private void initFragment() {
        // Each fragment gets a different int code: 20 for page 0, 30 for page 1 and 40 for page 2.
        fg_wait_pay = new BusinessOrderFragment(20);
        fg_wait_sure = new BusinessOrderFragment(30);
        fg_wait_comment = new BusinessOrderFragment(40);
        orderFragmentList.add(fg_wait_pay);
        orderFragmentList.add(fg_wait_sure);
        orderFragmentList.add(fg_wait_comment);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // position is the index of the first visible page; for example, while dragging from page 0
        // toward page 1, label 0 stays highlighted until page 1 settles and position becomes 1.
        for (int i = 0; i < tvList.size(); i++) {
            if (i == position) {
                tvList.get(i).setTextColor(selectedFontColor);
                lineList.get(i).setImageResource(R.drawable.ic_text_left);
            } else {
                tvList.get(i).setTextColor(unSelectedFontColor);
                // Passing null removes the underline image from the unselected tabs.
                lineList.get(i).setImageBitmap(null);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }


}
