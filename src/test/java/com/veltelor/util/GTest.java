package com.veltelor.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class GTest {
	/** Slip mended: the day of sdate is not shifted when sdate lies in another month than mdate. */
	@Test
	public void subDateOfDaysAcrossMonths() {
		assertEquals(5, G.getSubDate("2014-03-10", "2014-02-05", Calendar.DAY_OF_MONTH));
	}
}
