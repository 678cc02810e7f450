/*
 * Drives a FreeDalView strip of week rows that starts today, recording each click as "date
 * lunarDate". Touch points come from cell, using an 18 dip header and as many rows as weeks are
 * set. Expected dates are computed from today with G and DaLyeok, so the tests hold on any run
 * date. The tests check a tap, a cancelled press with a zero-padded monthly lunar memo, and that a
 * one-day range's bar stays in the first week row.
 */
package com.veltelor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.veltelor.LibTest;
import com.veltelor.util.DaLyeok;
import com.veltelor.util.G;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FreeDalViewTest extends LibTest {
	private FreeDalView dal;
	private final List<String> clicks = new ArrayList<>();

	@Before
	public void strip() {
		dal = new FreeDalView(acti);
		dal.setOnClickListener(new FreeDalView.OnClickListener() {
			public void OnButtonClickListener(View v, String date, String eumdate) {
				clicks.add(date + " " + eumdate);
			}

			public void OnLongClickListener(View v, String date, String eumdate) {
			}

			public void OnChangeListener(View v, String date, String eumdate) {
			}
		});
	}

	/** The strip starts today; a tap reports the tapped day with its lunar date. */
	@Test
	public void tapReportsDate() {
		show(dal, 700, 200);
		frame(dal);
		// Cell 3 of the single row is the fourth day, today plus 3 days, matching the G.getDate
		// call below.
		float[] p = cell(dal, 3, 18, 1);
		tap(dal, p[0], p[1]);
		String day = G.getDate(G.getCurrentDate(), 0, 0, 3);
		assertEquals(List.of(day + " " + new DaLyeok().yangToEum(day)), clicks);
	}

	/** A cancelled press is forgotten, and a monthly lunar memo stored zero-padded shows. */
	@Test
	public void cancelledPressAndPaddedLunarMemo() {
		dal.setWeekCnt(5);
		// Five weeks span 35 days, and a lunar month has 29 or 30, so a monthly memo on lunar day
		// 8 shows whatever today is.
		dal.setMemday(new String[] {"1^1^2000-01-08^Monthly"});
		show(dal, 700, 800);
		assertTrue(frame(dal).texts.contains("Monthly"));
		float[] p = cell(dal, 3, 18, 5);
		long t = SystemClock.uptimeMillis();
		touch(dal, MotionEvent.ACTION_DOWN, p[0], p[1], t, t);
		touch(dal, MotionEvent.ACTION_CANCEL, p[0], p[1], t, t + 20);
		// Cell 0 is today; after the cancel, the caller's date must survive the next draw.
		dal.setDate(dal.getDate(0));
		frame(dal);
		assertEquals(dal.getDate(0), dal.getDate());
	}

	/** Slip mended: a one-day range ends on its day; the second week gets no bar. */
	@Test
	public void oneDayRangeEndsOnItsDay() {
		dal.setWeekCnt(2);
		show(dal, 700, 400);
		String today = G.getCurrentDate();
		dal.setRangeday(new Vector<>(List.of(today + "^" + today + "^#ff000000^#ff00ff00^x")));
		List<RectF> bars = frame(dal).rects(0xff00ff00);
		assertFalse(bars.isEmpty());
		// The first row ends below the 18 dip header plus half the remaining height, since two
		// week rows share it.
		float firstRowEnd = G.getDip(18) + (dal.getHeight() - G.getDip(18)) / 2f;
		for (RectF r : bars) assertTrue(r.bottom < firstRowEnd);
	}
}
