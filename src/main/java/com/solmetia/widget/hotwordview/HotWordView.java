/*
 * Lays out one clickable single-line tag per word, left to right, and starts a new row when the
 * next tag would pass the available width. onMeasure and onLayout walk the children with the same
 * break rule and the same mSpacing gap, so each tag lands on the row that was counted for the
 * height. A click reports the tag's text to the listener.
 */
package com.solmetia.widget.hotwordview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmetia.R;
import com.solmetia.afinal.utils.UnitUtil;

import java.util.List;

/**
 * @ClassName: HotWordView
 * @Description: 热门搜索词：每个词一个标签，从左到右排列，一行放不下时换到下一行
 */
public class HotWordView extends ViewGroup
{
	/** 标签之间的横向、纵向间距(px) */
	private int mSpacing;
	private OnClickHotWordListener mOnClickHotWordListener;

	/**
	 * One listener is shared by every tag; it reads the word back from the clicked TextView.
	 */
	private final OnClickListener mOnClickWord = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (null != mOnClickHotWordListener)
			{
				mOnClickHotWordListener.onClickHotWord(((TextView) v).getText().toString());
			}
		}
	};

	public HotWordView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mSpacing = UnitUtil.dp2px(context, 8.0f);
	}

	/**
	 * 设置热词，每个词一个标签。太长的词截到一行的宽度。
	 */
	public void setHotWord(List<String> words)
	{
		// Each call replaces the previous words.
		removeAllViews();
		int paddingH = UnitUtil.dp2px(getContext(), 10.0f);
		int paddingV = UnitUtil.dp2px(getContext(), 5.0f);
		for (String word : words)
		{
			TextView tv = new TextView(getContext());
			tv.setText(word);
			tv.setTextSize(14.0f);
			tv.setTextColor(0xff333333);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine(true);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setBackgroundResource(R.drawable.search_text9);
			tv.setPadding(paddingH, paddingV, paddingH, paddingV);
			tv.setOnClickListener(mOnClickWord);
			addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * 点击热词的回调，参数是词的文字
	 */
	public void setOnClickHotWordListener(OnClickHotWordListener listener)
	{
		mOnClickHotWordListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int rowWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// With no width given, all words go on one row.
		boolean wrap = widthMode != MeasureSpec.UNSPECIFIED;
		// With AT_MOST, a tag can be as wide as the row at most; together with single line and END
		// ellipsize, a longer word is cut short with an ellipsis.
		int childWidthSpec = wrap ? MeasureSpec.makeMeasureSpec(Math.max(rowWidth, 0), MeasureSpec.AT_MOST)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

		int x = 0;
		int y = 0;
		int rowHeight = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
			{
				continue;
			}
			child.measure(childWidthSpec, childHeightSpec);
			int w = child.getMeasuredWidth();
			// x > 0 keeps the first tag of a row in place even when it alone is wider than the
			// row, so no empty row appears. Example: row width 300, spacing 16, and tags 120, 150
			// and 100 wide. The second tag fits at 136 and ends at 286; the third would end at
			// 402, so it starts a new row.
			if (wrap && x > 0 && x + w > rowWidth)
			{
				x = 0;
				y += rowHeight + mSpacing;
				rowHeight = 0;
			}
			// usedWidth is the right edge of the widest row, 286 in the example; trailing spacing
			// is not counted.
			usedWidth = Math.max(usedWidth, x + w);
			x += w + mSpacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		int width = usedWidth + getPaddingLeft() + getPaddingRight();
		// The height is every full row with the gaps between them, plus the last row's height.
		int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
		// resolveSize caps the size at an AT_MOST limit and takes an EXACTLY size as given.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// Applies the same break test as onMeasure to the laid-out width, so tags fall on the rows
		// that were measured.
		int rowWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
			{
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > rowWidth)
			{
				x = 0;
				y += rowHeight + mSpacing;
				rowHeight = 0;
			}
			child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
			x += w + mSpacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
