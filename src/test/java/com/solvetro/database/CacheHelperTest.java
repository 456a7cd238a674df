/*
 * Checks CacheHelper against Robolectric's SQLite. A key never stored reads back as an entry with
 * an empty value, and insert stores one value per key. update replaces only the named key's value
 * and delete removes only that key. The value containing an apostrophe checks that text is stored
 * exactly as given.
 */
package com.solvetro.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The response cache on its real SQLite table: keeps, replaces and deletes a value by key. */
@RunWith(RobolectricTestRunner.class)
public class CacheHelperTest {

	@Test
	public void keepsReplacesAndDeletesByKey() {
		CacheHelper cache = new CacheHelper(RuntimeEnvironment.getApplication());
		assertEquals("", cache.getCache("ads").getValue());

		cache.insertCache("ads", "[{\"id\":1}]");
		cache.insertCache("hot", "it's");
		assertEquals("[{\"id\":1}]", cache.getCache("ads").getValue());
		assertEquals("it's", cache.getCache("hot").getValue());

		cache.updateCache("ads", "[]");
		assertEquals("[]", cache.getCache("ads").getValue());

		cache.delCache("ads");
		assertEquals("", cache.getCache("ads").getValue());
		assertEquals("it's", cache.getCache("hot").getValue());
		cache.close();
	}
}
