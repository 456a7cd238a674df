/*
 * Runs the sample MainActivity under Robolectric after TestSupport.server() and checks everything
 * in one pass: the picture pager's count and first image, the hot word labels in order, a toast
 * for a tapped word and for a tapped page, and the first entry of the overflow menu.
 */
package com.solmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.solvetro.TestSupport;

/** J6: the library's sample screen shows its carousel, hot words and options menu, and a tap toasts what was tapped. */
@RunWith(RobolectricTestRunner.class)
public class SampleScreenTest {

	@Test
	public void showsPicturesHotWordsAndMenuAndToastsTheTappedOne() {
		TestSupport.server();
		MainActivity sample = TestSupport.start(MainActivity.class);
		ViewPager pictures = (ViewPager) sample.findViewById(R.id.vp_focusPic);
		assertEquals(7, pictures.getAdapter().getCount());
		ImageView first = (ImageView) pictures.getChildAt(0).findViewById(R.id.iv_image);
		TestSupport.await(() -> first.getDrawable() instanceof BitmapDrawable); // the picture, not the placeholder
		ViewGroup words = (ViewGroup) sample.findViewById(R.id.hotWordView1);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < words.getChildCount(); i++)
			texts.add(((TextView) words.getChildAt(i)).getText().toString());
		// The expected list repeats "123232" and holds one very long word, so each entry,
		// duplicates included, must be shown once and in order. That places "145646" at child 2.
		assertEquals(Arrays.asList("12", "123232", "145646", "123问哦金融等方面顺路快递就爱上了飞机上来看房价大快死了232", "123232", "123232",
				"145646345646534323452"), texts);

		words.getChildAt(2).performClick();
		assertEquals("145646", TestSupport.toast());
		pictures.setCurrentItem(1);
		// advance(0) is called after each action that posts work and before its result is read.
		TestSupport.advance(0);
		pictures.getChildAt(1).performClick();
		assertEquals("you click 1", TestSupport.toast());
		ArrayList<View> more = new ArrayList<View>();
		// The overflow button has no id here, so it is found by its content description.
		sample.getWindow().getDecorView().findViewsWithText(more, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		more.get(0).performClick(); // the action bar's overflow button opens the options menu
		TestSupport.advance(0);
		ListPopupWindow menu = shadowOf(sample.getApplication()).getLatestListPopupWindow();
		assertTrue(menu.isShowing());
		assertEquals("设置", ((MenuItem) menu.getListView().getAdapter().getItem(0)).getTitle());
	}
}
