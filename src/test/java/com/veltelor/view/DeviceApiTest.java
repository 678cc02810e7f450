/*
 * Registers Calendars for the com.android.calendar authority so that DeviceApi.getHoliday and
 * CalendarView read fixed data. Calendars returns two calendars, ids 1 and 7, for the /calendars
 * path. For any other path it returns events, chosen by whether the selection is calendar_id=7.
 * The test expects a map holding only the 12-25 Christmas entry, keyed MM-dd, and a December 2024
 * calendar that draws its title.
 */
package com.veltelor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import com.veltelor.LibTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class DeviceApiTest extends LibTest {
	/** The device's calendar: a personal calendar and the legal holidays, with their events. */
	public static class Calendars extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The calendar list answers with fixed columns; every other path is treated as an
			// event query.
			if (uri.getPath().equals("/calendars")) {
				MatrixCursor c = new MatrixCursor(new String[] {"_id", "name"});
				c.addRow(new Object[] {1, "Personal"});
				c.addRow(new Object[] {7, "legalHoliday"});
				return c;
			}
			// Event rows take the caller's projection as their columns, and MatrixCursor.addRow
			// throws unless event's nine values match the number of columns.
			MatrixCursor c = new MatrixCursor(projection);
			// Trimming accepts a selection with surrounding spaces.
			if (selection.trim().equals("calendar_id=7")) {
				event(c, 1, "Christmas", 2024, 12, 25);
				event(c, 2, "\uc124\ub0a0", 2024, 2, 10);
			} else {
				event(c, 3, "Dentist", 2024, 12, 3);
			}
			return c;
		}

		private static void event(MatrixCursor c, int id, String title, int y, int m, int d) {
			// GregorianCalendar months start at 0, hence m - 1; each event runs one day (86400000
			// ms) from local midnight.
			long start = new GregorianCalendar(y, m - 1, d).getTimeInMillis();
			// The second value is 7 in every event row, whichever calendar was queried.
			c.addRow(new Object[] {id, 7, title, start, start + 86400000L, 1, 1, 0, 0});
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Holidays of the device's "legalHoliday" calendar, keyed MM-dd; the month calendar shows them. */
	@Test
	public void holidaysComeFromTheDeviceCalendar() {
		Robolectric.setupContentProvider(Calendars.class, "com.android.calendar");
		HashMap<String, Vector<String>> holidays = DeviceApi.getHoliday(new View(acti));
		// Only the Christmas entry is expected; the 02-10 event of calendar 7 and the Dentist
		// event are both absent from the map.
		assertEquals(Map.of("12-25", new Vector<>(List.of("Christmas"))), holidays);

		CalendarView cal = new CalendarView(acti);
		cal.setDate("2024-12-01");
		show(cal, 700, 840);
		assertTrue(frame(cal).texts.contains("Christmas"));
	}
}
