/*
 * Opens SelectDate in each of its three modes with 2024-05-01 set and records the string each
 * Apply passes to the OK listener. open shows the dialog before calling setDate and then idles,
 * while apply clicks Save and checks that the dialog closed.
 */
package com.veltelor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.veltelor.LibTest;
import com.veltelor.view.CalendarView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SelectDateTest extends LibTest {
	private final List<String> applied = new ArrayList<>();

	private SelectDate open(int mode) {
		SelectDate dlg = new SelectDate(acti, 0, "Date", mode);
		dlg.setOnItemListener(new SelectDate.OnItemListener() {
			public void OnOKButtonClickListener(View v, String date) {
				applied.add(date);
			}

			public void OnCancelButtonClickListener(View v) {
			}

			public void OnBackPressed() {
			}
		});
		dlg.show();
		dlg.setDate(2024, 5, 1);
		idle();
		return dlg;
	}

	private void apply(SelectDate dlg) {
		dlg.getBtnSave().performClick();
		idle();
		assertFalse(dlg.isShowing());
	}

	/** A day tapped on the month, a month tapped, a year swiped up; Apply returns each. */
	@Test
	public void applyReturnsThePickedDateInEachMode() {
		SelectDate day = open(SelectDate.SELECT_DAY);
		CalendarView cal = day.getCalendar();
		frame(cal);
		float[] p = null;
		// Scans all 42 cells, six weeks of seven days, for 15 May and takes that cell's centre,
		// assuming a 50 dp header and 6 rows.
		for (int i = 0; i < 42; i++) if ("2024-05-15".equals(cal.getDate(i))) p = cell(cal, i, 50, 6);
		tap(cal, p[0], p[1]);
		apply(day);

		SelectDate month = open(SelectDate.SELECT_MONTH);
		// Tapping Mar keeps day 1 from setDate, so this Apply gives 2024-03-01.
		find(month.getWindow().getDecorView(), TextView.class, "Mar").performClick();
		apply(month);

		SelectDate year = open(SelectDate.SELECT_YEAR);
		View years = (View) find(year.getWindow().getDecorView(), TextView.class, "2024").getParent();
		long t = SystemClock.uptimeMillis();
		// A 100-pixel upward drag on the list holding the 2024 label moves on one year, which
		// gives 2025-05-01.
		touch(years, MotionEvent.ACTION_DOWN, 50, 150, t, t);
		touch(years, MotionEvent.ACTION_MOVE, 50, 50, t, t + 20);
		touch(years, MotionEvent.ACTION_UP, 50, 50, t, t + 40);
		apply(year);

		assertEquals(List.of("2024-05-15", "2024-03-01", "2025-05-01"), applied);
	}
}
