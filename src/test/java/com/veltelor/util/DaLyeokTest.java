package com.veltelor.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaLyeokTest {
	/** Solar to lunar dates: New Year, Buddha's birthday, Chuseok, and a day before a lunar new year. */
	@Test
	public void yangToEum() {
		DaLyeok d = new DaLyeok();
		assertEquals("2024-1-1", d.yangToEum("2024-02-10", "-"));
		assertEquals("2024-4-8", d.yangToEum("2024-05-15", "-"));
		assertEquals("2024-8-15", d.yangToEum("2024-09-17", "-"));
		assertEquals("2024-12-29", d.yangToEum("2025-01-28", "-"));
		assertEquals("2024.4.8", d.yangToEum("2024-05-15", "."));
		assertEquals("2024-8-15", d.yangToEum("2024-09-17"));
	}
}
