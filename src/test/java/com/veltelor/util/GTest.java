package com.veltelor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltelor.LibTest;

import org.junit.Test;

import java.util.Calendar;

public class GTest extends LibTest {
	/** Slip mended: the day of sdate is not shifted when sdate lies in another month than mdate. */
	@Test
	public void subDateOfDaysAcrossMonths() {
		assertEquals(5, G.getSubDate("2014-03-10", "2014-02-05", Calendar.DAY_OF_MONTH));
	}

	/** getDipDesc scales by 160 / dpi: 6 at 320 dpi is 3, not 0. */
	@Test
	public void dipDescAtHighDensity() {
		DisplayMetrics dm = new DisplayMetrics();
		dm.densityDpi = 320;
		dm.density = 2;
		G.setDisplayMetrics(dm);
		assertEquals(3, G.getDipDesc(6));
	}

	/** A disabled getButton button still has a background, and makeTitlebar uses its colour, type and height. */
	@Test
	public void buttonAndTitlebarDrawables() {
		Button b = new Button(acti);
		b.setBackground(G.mod.getButton(2));
		b.setEnabled(false);
		assertNotNull(b.getBackground().getCurrent());

		RelativeLayout bar = G.mod.makeTitlebar(acti, "T", 0xff123456, 20, 3, 30);
		TextView tv = find(bar, TextView.class);
		assertEquals(0xff123456, ((GradientDrawable) tv.getBackground()).getColors()[0]);
		assertEquals(G.getDip(30), tv.getLayoutParams().height);
	}
}
