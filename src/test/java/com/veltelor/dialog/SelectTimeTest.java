/*
 * Sets 14:35 on the TimePicker of a shown SelectTime dialog and presses Save. It then checks that
 * the view passed to the OK listener holds a TimePicker reading that same time.
 */
package com.veltelor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TimePicker;

import com.veltelor.LibTest;

import org.junit.Test;

public class SelectTimeTest extends LibTest {
	/** The time set in the picker is what the caller reads back after Apply. */
	@Test
	public void applyGivesThePickedTime() {
		SelectTime dlg = new SelectTime(acti, "Time");
		// A one-slot array lets the anonymous listener store the view it receives, for the
		// assertions after Save.
		View[] got = new View[1];
		dlg.setOnItemListener(new SelectTime.OnItemListener() {
			public void OnOKButtonClickListener(View v) {
				got[0] = v;
			}

			public void OnCancelButtonClickListener(View v) {
			}
		});
		dlg.show();
		idle();
		TimePicker tp = find(dlg.getWindow().getDecorView(), TimePicker.class);
		tp.setHour(14);
		tp.setMinute(35);
		dlg.getBtnSave().performClick();
		idle();
		assertFalse(dlg.isShowing());
		TimePicker read = find(got[0], TimePicker.class);
		assertEquals(14, read.getHour());
		assertEquals(35, read.getMinute());
	}
}
