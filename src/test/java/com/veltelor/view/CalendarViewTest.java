/*
 * Lays out a CalendarView for May 2024 at 700 by 840 and drives it with touch events. Each click
 * and long click is recorded as "date lunarDate" in its own list. cellOf draws a frame, finds the
 * date among the 42 shown cells, and turns the index into a touch point with cell, using a 50 dip
 * header and 6 rows. The tests check memo and range drawing, tap and swipe, the 500 ms long press,
 * a cancelled press, zero-padded lunar memos, and the row on which a one-day range ends.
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
import com.veltelor.util.G;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CalendarViewTest extends LibTest {
	private CalendarView cal;
	/**
	 * Filled in call order, so clicks.get(1) below is the report that the swipe fires.
	 */
	private final List<String> clicks = new ArrayList<>();
	private final List<String> longs = new ArrayList<>();

	@Before
	public void calendar() {
		cal = new CalendarView(acti);
		cal.setDate("2024-05-01");
		cal.setOnClickListener(new CalendarView.OnClickListener() {
			public void OnButtonClickListener(View v, String date, String eumDate) {
				clicks.add(date + " " + eumDate);
			}

			public void OnLongClickListener(View v, String date, String eumDate) {
				longs.add(date + " " + eumDate);
			}

			// Change events are not recorded by any test here.
			public void OnChangeListener(View v, String date, String eumDate) {
			}
		});
		show(cal, 700, 840);
	}

	private float[] cellOf(String date) {
		frame(cal);
		// Throws instead of returning null, so a date outside the 42 shown cells fails the test at
		// once.
		for (int i = 0; i < 42; i++) if (date.equals(cal.getDate(i))) return cell(cal, i, 50, 6);
		throw new AssertionError(date + " not shown");
	}

	/** Memo and range drawn, a tap reports the date with its lunar date, a swipe turns the month. */
	@Test
	public void tapReportsLunarDateAndSwipeTurnsMonth() {
		cal.setMemday(new String[] {"0^2^2024-05-15^Dentist"});
		// A range is start^end^colour^colour^label; here it covers 05-13 to 05-17 and is labelled
		// "Trip".
		cal.setRangeday(new Vector<>(List.of("2024-05-13^2024-05-17^#ff000000^#ffffcc00^Trip")));
		Frame f = frame(cal);
		assertTrue(f.texts.contains("Dentist"));
		assertTrue(f.texts.contains("Trip"));

		float[] p = cellOf("2024-05-15");
		tap(cal, p[0], p[1]);
		// Solar 2024-05-15 is lunar 2024-4-8, the same pair DaLyeokTest checks.
		assertEquals(List.of("2024-05-15 2024-4-8"), clicks);

		long t = SystemClock.uptimeMillis();
		// A 200 px leftward drag within 40 ms moves one month forward and keeps the day, so 05-15
		// becomes 06-15 and a click is reported for it.
		touch(cal, MotionEvent.ACTION_DOWN, 600, 400, t, t);
		touch(cal, MotionEvent.ACTION_MOVE, 400, 400, t, t + 20);
		touch(cal, MotionEvent.ACTION_UP, 400, 400, t, t + 40);
		assertEquals("2024-06-15", cal.getDate());
		assertTrue(clicks.get(1).startsWith("2024-06-15 "));
		assertTrue(frame(cal).texts.contains("Jun"));
	}

	/** A press held 500 ms is a long click through Utils' timer; a short tap is not. */
	@Test
	public void longPressFiresAfterHalfASecondShortTapDoesNot() {
		float[] p = cellOf("2024-05-20");
		long t = SystemClock.uptimeMillis();
		touch(cal, MotionEvent.ACTION_DOWN, p[0], p[1], t, t);
		frame(cal);
		// No long click has fired at 400 ms; by 600 ms it has, for 05-20, which is lunar 4-13.
		idleFor(400);
		assertTrue(longs.isEmpty());
		idleFor(200);
		assertEquals(List.of("2024-05-20 2024-4-13"), longs);
		touch(cal, MotionEvent.ACTION_UP, p[0], p[1], t, t + 600);
		// A release after a long click reports no click.
		assertTrue(clicks.isEmpty());

		p = cellOf("2024-05-21");
		tap(cal, p[0], p[1]);
		// A short tap followed by 600 ms of idling adds no long click, and it reports 05-21 as
		// lunar 4-14.
		idleFor(600);
		assertEquals(1, longs.size());
		assertEquals("2024-05-21 2024-4-14", clicks.get(clicks.size() - 1));
	}

	/** A cancelled press is forgotten: the next draw keeps the date the caller set. */
	@Test
	public void cancelledPressSelectsNothing() {
		float[] p = cellOf("2024-05-20");
		long t = SystemClock.uptimeMillis();
		touch(cal, MotionEvent.ACTION_DOWN, p[0], p[1], t, t);
		// After the cancel, the caller sets 05-03, and the next draw must not bring back the
		// pressed 05-20.
		touch(cal, MotionEvent.ACTION_CANCEL, p[0], p[1], t, t + 20);
		cal.setDate("2024-05-03");
		frame(cal);
		assertEquals("2024-05-03", cal.getDate());
	}

	/** Lunar memos stored zero-padded show on lunar 4-8 (2024-05-15), monthly and yearly. */
	@Test
	public void paddedLunarMemosShow() {
		// The leading 1 marks both memos as lunar, with 1 for monthly and 0 for yearly; lunar 4-8
		// falls on 2024-05-15, inside the shown month.
		cal.setMemday(new String[] {"1^1^2024-04-08^Monthly", "1^0^2024-04-08^Yearly"});
		Frame f = frame(cal);
		assertTrue(f.texts.contains("Monthly"));
		assertTrue(f.texts.contains("Yearly"));
	}

	/** Slip mended: a one-day range ends on its day; later rows get no bar. */
	@Test
	public void oneDayRangeEndsOnItsDay() {
		float[] p = cellOf("2024-05-15");
		// One week row's height is the view's height minus the 50 dip header, divided by 6 rows.
		float rowHeight = (cal.getHeight() - G.getDip(50)) / 6f;
		cal.setRangeday(new Vector<>(List.of("2024-05-15^2024-05-15^#ff000000^#ff00ff00^x")));
		List<RectF> bars = frame(cal).rects(0xff00ff00);
		assertFalse(bars.isEmpty());
		// Each green bar's centre must lie within half a row of the 15th's centre, so no bar is
		// drawn on a later row.
		for (RectF r : bars) assertEquals(p[1], r.centerY(), rowHeight / 2);
	}
}
