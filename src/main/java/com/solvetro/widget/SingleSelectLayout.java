/*
 * Lays out one TextView per ChildType name in horizontal rows stacked vertically, and tracks which
 * label is selected. setWidgetWidth must be called before setHotWord, since rows break against
 * that width. At the default 0, every label lands in a row of its own. A tap runs select, which
 * repaints every label in wordViews and then tells the listener.
 */
package com.solvetro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetia.afinal.utils.UnitUtil;
import com.solmetia.widget.hotwordview.OnClickHotWordListener;
import com.solvetro.R;
import com.solvetro.bean.ChildType;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选标签: labels laid out in rows that wrap at the widget width. Tapping a label selects it
 * alone and reports its index, as a String, to the OnClickHotWordListener.
 */
public class SingleSelectLayout extends LinearLayout {
	private Context mContext;
	/**
	 * Width in px that a row may take, normally the screen width. Labels that don't fit start a
	 * new row.
	 */
	private int widgetWidth = 0;
	/**
	 * Index of the selected label, or -1 when none is selected.
	 */
	private int selectIndex = -1;
	private List<TextView> wordViews = new ArrayList<TextView>();
	private OnClickHotWordListener onClickHotWordListener;

	public SingleSelectLayout(Context context) {
		super(context);
		init(context);
	}

	public SingleSelectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		setOrientation(LinearLayout.VERTICAL);
	}

	public void setWidgetWidth(int width) {
		this.widgetWidth = width;
	}

	public void setOnClickHotWordListener(OnClickHotWordListener l) {
		this.onClickHotWordListener = l;
	}

	public boolean isSelectOne() {
		return selectIndex != -1;
	}

	/**
	 * Replaces the labels with the names of data and clears the selection.
	 */
	public void setHotWord(List<ChildType> data) {
		removeAllViews();
		wordViews.clear();
		selectIndex = -1;
		int margin = UnitUtil.dp2px(mContext, 5);
		// The layout's own padding is left out: widgetWidth 1080 with 20 px padding on each side
		// gives 1040 px per row.
		int maxWidth = widgetWidth - getPaddingLeft() - getPaddingRight();
		LinearLayout row = null;
		int rowWidth = 0;
		for (int i = 0; i < data.size(); i++) {
			TextView tv = createWordView(data.get(i).getName(), i);
			// UNSPECIFIED lets the label take its natural width, so it can be measured before it
			// is attached. Passing the mode constant alone gives a spec of size 0, which
			// UNSPECIFIED ignores.
			tv.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			// The margins on both sides count: a 100 px label with a 15 px margin takes 130 px.
			int width = tv.getMeasuredWidth() + margin * 2;
			// A label wider than a whole row still gets a row of its own.
			if (row == null || (rowWidth > 0 && rowWidth + width > maxWidth)) {
				row = new LinearLayout(mContext);
				row.setOrientation(LinearLayout.HORIZONTAL);
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
				rowWidth = 0;
			}
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, margin, margin, margin);
			row.addView(tv, lp);
			wordViews.add(tv);
			rowWidth += width;
		}
	}

	private TextView createWordView(String name, final int index) {
		TextView tv = new TextView(mContext);
		int paddingH = UnitUtil.dp2px(mContext, 12);
		int paddingV = UnitUtil.dp2px(mContext, 6);
		tv.setPadding(paddingH, paddingV, paddingH, paddingV);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(14);
		tv.setText(name);
		showState(tv, false);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select(index);
			}
		});
		return tv;
	}

	private void select(int index) {
		selectIndex = index;
		for (int i = 0; i < wordViews.size(); i++) {
			showState(wordViews.get(i), i == index);
		}
		if (onClickHotWordListener != null) {
			// The listener gets the index as text, such as "2" for the third label. It is called
			// again even when the tapped label was already selected.
			onClickHotWordListener.onClickHotWord(String.valueOf(index));
		}
	}

	private void showState(TextView tv, boolean isSelected) {
		tv.setSelected(isSelected);
		if (isSelected) {
			tv.setBackgroundResource(R.drawable.ic_btn_green);
			tv.setTextColor(0xffffffff);
		} else {
			tv.setBackgroundResource(R.drawable.ic_btn_green_hollow);
			tv.setTextColor(0xff333333);
		}
	}
}
