package com.solmetia;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.TestSupport;

/** J6: the library's sample screen shows its carousel and hot words, and a tap toasts what was tapped. */
@RunWith(RobolectricTestRunner.class)
public class SampleScreenTest {

	@Test
	public void showsPicturesAndHotWordsAndToastsTheTappedOne() {
		MainActivity sample = TestSupport.start(MainActivity.class);
		ViewPager pictures = (ViewPager) sample.findViewById(R.id.vp_focusPic);
		assertEquals(7, pictures.getAdapter().getCount());
		ViewGroup words = (ViewGroup) sample.findViewById(R.id.hotWordView1);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < words.getChildCount(); i++)
			texts.add(((TextView) words.getChildAt(i)).getText().toString());
		assertEquals(Arrays.asList("12", "123232", "145646", "123问哦金融等方面顺路快递就爱上了飞机上来看房价大快死了232", "123232", "123232",
				"145646345646534323452"), texts);

		words.getChildAt(2).performClick();
		assertEquals("145646", TestSupport.toast());
		pictures.setCurrentItem(1);
		TestSupport.advance(0);
		pictures.getChildAt(1).performClick();
		assertEquals("you click 1", TestSupport.toast());
	}
}
