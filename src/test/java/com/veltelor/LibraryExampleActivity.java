/*
 * onCreate builds the whole page in code as one vertical LinearLayout. The top row has six
 * buttons, and each one calls a private method that builds a dialog, registers its listener and
 * shows it. Below them come the answer line, a month CalendarView, a FreeDalView, three ConfigView
 * rows, a holiday count and a banner container. The month is filled with a memo, a range, a
 * schedule and a sticker, with dates computed from today. The answer field is shared by every
 * listener, and onCreate assigns it before any click can reach one.
 */
package com.veltelor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltelor.dialog.MagicSelectDlg;
import com.veltelor.dialog.PasswdDlg;
import com.veltelor.dialog.SelectDate;
import com.veltelor.dialog.SelectTime;
import com.veltelor.util.G;
import com.veltelor.view.CalendarView;
import com.veltelor.view.ConfigView;
import com.veltelor.view.DeviceApi;
import com.veltelor.view.FreeDalView;
import com.veltelor.view.Sticker;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import giil.module.gAds;

/**
 * A caller of the library: the calendars, settings rows and a banner in its content, and one
 * button for each dialog. The last answer shows in the line under the buttons.
 */
public class LibraryExampleActivity extends Activity {
	TextView answer;

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		// These are set first because getDip and G.lang are used through the rest of onCreate, and
		// G.lang is also passed to the date and PIN dialogs.
		G.setDisplayMetrics(getResources().getDisplayMetrics());
		G.lang = 0;
		setTitle("Library example");
		// The range, schedule and sticker dates below are all derived from this string through
		// G.getDate.
		String today = G.getCurrentDate();

		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setBackgroundColor(0xff37474f);

		LinearLayout buttons = new LinearLayout(this);
		// Each lambda only picks which dialog to open; button() gives every button width 0 and
		// weight 1, so the six share the row evenly.
		button(buttons, "Day", v -> date(SelectDate.SELECT_DAY));
		button(buttons, "Month", v -> date(SelectDate.SELECT_MONTH));
		button(buttons, "Year", v -> date(SelectDate.SELECT_YEAR));
		button(buttons, "Time", v -> time());
		button(buttons, "PIN", v -> pin());
		button(buttons, "Items", v -> items());
		page.addView(buttons);

		answer = new TextView(this);
		answer.setTextColor(0xffffffff);
		answer.setText("Tap a day or open a dialog.");
		answer.setPadding(G.getDip(6), 0, 0, 0);
		page.addView(answer);

		// The month: a memo every 15th, a range from today, a schedule and a sticker.
		CalendarView month = new CalendarView(this);
		month.setMemday(new String[] {"0^1^2000-01-15^Rent"});
		// The range string joins today, the date from G.getDate(today, 0, 0, 2), two colours and
		// the label with '^'.
		month.setRangeday(new Vector<>(List.of(today + "^" + G.getDate(today, 0, 0, 2) + "^#ffffffff^#ff1e88e5^Trip")));
		HashMap<String, Vector<String>> schedule = new HashMap<>();
		// The schedule map is keyed by a date string, and each value holds entries of the form
		// colour^label.
		schedule.put(G.getDate(today, 0, 0, 5), new Vector<>(List.of("#ffffeb3b^Meeting")));
		month.setSchday(schedule);
		// The sticker is the 32-pixel dot from dot(), attached to the date that G.getDate(today,
		// 0, 0, 8) returns.
		Sticker star = new Sticker();
		star.setSticker(dot(0xffff7043));
		star.setWhere(Sticker.WHERE_rightbottom);
		star.setTrans(0);
		month.putSticker(G.getDate(today, 0, 0, 8), star);
		// A tap shows both the solar and the lunar date, a long press shows only the date, and
		// month changes are ignored.
		month.setOnClickListener(new CalendarView.OnClickListener() {
			public void OnButtonClickListener(View v, String date, String eumDate) {
				answer.setText(date + " (lunar " + eumDate + ")");
			}

			public void OnLongClickListener(View v, String date, String eumDate) {
				answer.setText("held " + date);
			}

			public void OnChangeListener(View v, String date, String eumDate) {
			}
		});
		page.addView(month, new LinearLayout.LayoutParams(G.FILL_PARENT, G.getDip(250)));

		FreeDalView week = new FreeDalView(this);
		page.addView(week, new LinearLayout.LayoutParams(G.FILL_PARENT, G.getDip(60)));

		// The three rows use the int-colour, String and boolean constructors. The loop makes each
		// row's button text white so it shows on the dark page background.
		ConfigView colour = new ConfigView(this, "Theme colour", 0xff1e88e5);
		ConfigView size = new ConfigView(this, "Text size", "Large");
		ConfigView sound = new ConfigView(this, "Sound", true);
		for (ConfigView row : new ConfigView[] {colour, size, sound}) {
			row.getBtn().setTextColor(0xffffffff);
			page.addView(row, new LinearLayout.LayoutParams(G.FILL_PARENT, G.WRAP_CONTENT));
		}

		// Only the size of the returned map is shown, so an empty device calendar prints 0.
		HashMap<String, Vector<String>> holidays = DeviceApi.getHoliday(month);
		TextView holi = new TextView(this);
		holi.setTextColor(0xffffffff);
		holi.setText("Holidays in the device calendar: " + holidays.size());
		holi.setPadding(G.getDip(6), 0, 0, 0);
		page.addView(holi);

		RelativeLayout ad = new RelativeLayout(this);
		page.addView(ad, new LinearLayout.LayoutParams(G.FILL_PARENT, G.getDip(50)));
		new gAds().show(this, ad, "en", "1", "ca-app-pub-unit-id", "", null);

		// The content is set last, once every child has been added to page.
		setContentView(page);
	}

	private void button(LinearLayout row, String text, View.OnClickListener click) {
		Button b = new Button(this);
		b.setText(text);
		b.setAllCaps(false);
		b.setTextSize(13);
		b.setPadding(0, 0, 0, 0);
		b.setOnClickListener(click);
		row.addView(b, new LinearLayout.LayoutParams(0, G.WRAP_CONTENT, 1));
	}

	/**
	 * Draws a circle of radius 14 centred at 16 in a 32 by 32 bitmap, which leaves a 2-pixel
	 * margin on each side.
	 */
	private static Bitmap dot(int color) {
		Bitmap bm = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		new Canvas(bm).drawCircle(16, 16, 14, p);
		return bm;
	}

	/**
	 * setDate runs after show(), in the same order SelectDateTest uses. Calendar.MONTH counts from
	 * 0, so adding 1 turns May (4) into 5.
	 */
	private void date(int mode) {
		SelectDate dlg = new SelectDate(this, G.lang, "Pick a date", mode);
		dlg.setOnItemListener(new SelectDate.OnItemListener() {
			public void OnOKButtonClickListener(View v, String date) {
				answer.setText(date);
			}

			public void OnCancelButtonClickListener(View v) {
			}

			public void OnBackPressed() {
			}
		});
		dlg.show();
		Calendar now = Calendar.getInstance();
		dlg.setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Hour and minute are read from the picker when OK is tapped and are not zero-padded, so 14
	 * and 5 print as 14:5.
	 */
	private void time() {
		SelectTime dlg = new SelectTime(this, "Pick a time");
		dlg.setOnItemListener(new SelectTime.OnItemListener() {
			public void OnOKButtonClickListener(View v) {
				answer.setText(dlg.getTimePicker().getHour() + ":" + dlg.getTimePicker().getMinute());
			}

			public void OnCancelButtonClickListener(View v) {
			}
		});
		dlg.show();
	}

	/**
	 * Type 1 takes the stored PIN "1234"; the listener receives the new PIN but shows only a fixed
	 * message.
	 */
	private void pin() {
		PasswdDlg dlg = new PasswdDlg(this, G.lang, 1, "1234");
		dlg.setOnItemListener(new PasswdDlg.OnItemListener() {
			public void OnOKButtonClickListener(View v, String password) {
				answer.setText("PIN changed");
			}

			public void OnBackPressed() {
			}
		});
		dlg.show();
	}

	/**
	 * Three columns over six texts make two rows. The OK selection maps positions to texts, so
	 * ticking Pear and Kiwi shows {1=Pear, 4=Kiwi}.
	 */
	private void items() {
		MagicSelectDlg dlg = new MagicSelectDlg(this, "Pick fruit", MagicSelectDlg.MODE_MULTI_CHK);
		dlg.setCols(3);
		dlg.setTexts(new String[] {"Apple", "Pear", "Plum", "Fig", "Kiwi", "Lime"});
		dlg.setOnItemListener(new MagicSelectDlg.OnItemListener() {
			public void OnOkListener(int pos, SparseArray<String> selection) {
				answer.setText(selection.toString());
			}

			public void OnCancelListener() {
			}

			public void OnBackPressed() {
			}
		});
		dlg.show();
	}
}
