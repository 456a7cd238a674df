package com.solvetro.activity;

import static com.solvetro.TestSupport.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.AdapterView;

import com.solvetro.R;
import com.solvetro.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
	@Before
	public void setUp() {
		TestSupport.server();
		MainActivity.CurrentFragmentIndex = 0;
	}

	@Test
	public void smoke() {
		CategoryContentActivity c = start(CategoryContentActivity.class, new Intent().putExtra("cateId", "2").putExtra("stareId", "0").putExtra("cateName", "服装鞋包"));
		await(() -> ((AdapterView<?>) c.findViewById(R.id.listView1).findViewById(android.R.id.list)).getCount() > 1);
		System.out.println("CAT ok");
		SearchActivity s = start(SearchActivity.class);
		System.out.println("SEARCH ok");
		StoreActivity st = start(StoreActivity.class, new Intent().putExtra("stareId", "2"));
		System.out.println("STORE ok");
		ProductDetailActivity p = start(ProductDetailActivity.class, new Intent().putExtra("productId", "1"));
		System.out.println("PD ok");
		start(StoreProductActivity.class);
		start(SeriesProductListActivity.class, new Intent().putExtra("Id", "1").putExtra("title", "x"));
		System.out.println("ALL ok");
	}
}
