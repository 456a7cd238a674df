package com.solvetro;

import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AdapterView;
import com.solvetro.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShots {
	static void save(View v, String name) throws Exception {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("/tmp/shots/" + name)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
	}
	@Test
	public void shots() throws Exception {
		new File("/tmp/shots").mkdirs();
		TestSupport.server();
		MainActivity main = TestSupport.start(MainActivity.class);
		TestSupport.await(() -> ((AdapterView<?>) main.findViewById(R.id.gv_index)).getCount() > 0 && ((AdapterView<?>) main.findViewById(R.id.lv_cate)).getCount() > 0);
		TestSupport.click(main, R.id.iv_feature_menu);
		TestSupport.advance(100);
		save(main.getWindow().getDecorView(), "menu.png");
		main.getSlidingMenu().toggle();
		TestSupport.click(main, R.id.iv_bottom_activities);
		TestSupport.await(() -> ((AdapterView<?>) main.findViewById(R.id.lv_activities)).getCount() > 0);
		for (int i = 0; i < 20; i++) { TestSupport.advance(50); Thread.sleep(50); }
		save(main.getWindow().getDecorView(), "mall.png");
		save(((android.view.ViewGroup) main.findViewById(R.id.lv_activities).getParent()), "mall-page.png");
		TestSupport.click(main, R.id.iv_bottom_shoppingcart);
		TestSupport.advance(500);
		save(main.getWindow().getDecorView(), "cart.png");
		TestSupport.click(main, R.id.iv_bottom_personal_centers);
		TestSupport.advance(500);
		save(main.getWindow().getDecorView(), "me.png");
	}
}
