/*
 * Reads holiday events from the Android calendar content provider and returns them keyed by a
 * month-day string. On the first call it looks up the calendar whose name is "legalHoliday" and
 * caches its id in a static field. It then queries events with that calendar id, skips three fixed
 * titles, and stores each remaining title under its start date. Any exception ends the work early,
 * and the entries gathered so far are returned.
 */
package com.veltelor.view;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.veltelor.util.G;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

public class DeviceApi {
	/**
	 * Shared by all callers. Once an id is found, later calls skip the calendar lookup; while it
	 * stays null, the lookup runs again on every call.
	 */
	static public String holidayId = null;
	static public String calurl = "";

	public static HashMap<String, Vector<String>> getHoliday(View v) {
		HashMap<String, Vector<String>> hashCal = new HashMap<String, Vector<String>>();
		
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR_MR1)
			calurl = "content://calendar/";
		else
			calurl = "content://com.android.calendar/";

		try {
			Uri calendar = Uri.parse(calurl + "events");
			if (holidayId == null) {
				Uri calendaruri = Uri.parse(calurl + "calendars");
				ContentResolver conres = v.getContext()
						.getContentResolver();
				Cursor calCursor = conres.query(calendaruri, new String[] {
						"_id", "name" }, null, null, null);
				// The loop moves the cursor itself. Rows with a null name are skipped, and the
				// first case-insensitive match wins.
				if (calCursor.moveToFirst()) {
					for (int i = 0; i < calCursor.getCount(); i++) {
						if (!calCursor.isNull(1)) {
							String displayname = calCursor.getString(1);
							if (displayname.equalsIgnoreCase("legalHoliday")) {
								holidayId = calCursor.getString(0);
								break;
							}
						}
						calCursor.moveToNext();
					}
				}
				calCursor.close();
			}

			String[] projection = new String[] { "_id", "calendar_id", "title",
					"dtstart", "dtend", "allDay", "eventStatus", "deleted",
					"hasAlarm" };
			Calendar today = Calendar.getInstance();
			today.set(Calendar.MONTH, today.get(Calendar.MONTH));
			today.set(Calendar.DAY_OF_MONTH,
					today.get(Calendar.DAY_OF_MONTH) - 7);
			ContentResolver conres = v.getContext().getContentResolver();
			Cursor managedCursor = conres.query(calendar, projection,
					" calendar_id=" + holidayId, null, null);
			if (managedCursor.moveToFirst()) {
				int tit = 2;
				String st = "";
				for (int i = 0; i < managedCursor.getCount(); i++) {
					String titleStr = managedCursor.getString(tit);
					// The three titles listed here are skipped. The cursor must advance before
					// continue, otherwise the next pass would read the same row again.
					if(titleStr.equals("\ucd94\uc11d")||titleStr.equals("\uc11d\uac00\ud0c4\uc2e0\uc77c")||titleStr.equals("\uc124\ub0a0")) {
						managedCursor.moveToNext();
						continue;
					}
					Calendar datetime = Calendar.getInstance();
					datetime.setTimeInMillis(managedCursor.getLong(3));
					
					// Calendar.MONTH counts from zero, so an event whose month field is 8 is
					// stored with month 9, joined to the day by "-".
					st = G
							.decimalFormat.format((datetime
									.get(Calendar.MONTH) + 1))
							+ "-"
							+ G.decimalFormat.format(datetime
									.get(Calendar.DAY_OF_MONTH));
					Vector<String> vStr = new Vector<String>();
					vStr.add(titleStr);
					// put replaces any earlier entry, so each date keeps one title, the last one
					// read.
					hashCal.put(st,vStr);
					managedCursor.moveToNext();
				}
			}
			managedCursor.close();
		} catch (Exception e) {
		}
		return hashCal;
	}

}
