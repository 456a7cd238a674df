/*
 * Shows a product's comments in a plain list view, from a list handed over when the fragment is
 * built. Nothing is fetched or refreshed. The list goes to a ProductCommentAdapter once, when the
 * view is inflated.
 */
package com.solvetro.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvetro.R;
import com.solvetro.adapter.ProductCommentAdapter;
import com.solvetro.bean.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * This silences the lint rule that a fragment keeps a public no-argument constructor; the only one
 * here takes the comment list.
 */
@SuppressLint("ValidFragment")
public class ProductCommentFragment extends Fragment {

	private ListView lv_comment;
	private ProductCommentAdapter mAdapter;

	private LayoutInflater mInflater;
	private View contentView;

	private List<Comment> commentList = new ArrayList<Comment>();

	public ProductCommentFragment(List<Comment> data) {
		super();
		// The caller's list is kept by reference, not copied, and replaces the empty default list.
		commentList = data;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		contentView = mInflater.inflate(R.layout.fragment_product_comment, null);

		initView();

		return contentView;
	}

	private void initView() {
		lv_comment = (ListView) contentView.findViewById(R.id.lv_comment);
		mAdapter = new ProductCommentAdapter(getActivity());
		// The adapter gets the list before it is attached to the list view.
		mAdapter.setData(commentList);
		lv_comment.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

}
