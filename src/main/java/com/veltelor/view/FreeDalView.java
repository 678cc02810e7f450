/*
 * Draws a calendar grid of weekCnt rows of seven day cells, optionally under a month and year
 * header, and turns touches into selection, swipe navigation and listener callbacks. onDraw
 * rebuilds the cell rectangles and the days array on every frame. It then paints, in order, back
 * stickers, highlights, day numbers and labels, range bars, memorial and schedule texts, a count
 * badge and front stickers. usedRange records which text rows each cell already uses, so later
 * layers skip them. The touch listener stores the press point and shifts vwdate and selectDate on
 * fast swipes; the next onDraw marks the pressed cell and sets selectDate, which ACTION_UP then
 * reports.
 */
package com.veltelor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.veltelor.util.DaLyeok;
import com.veltelor.util.G;
import com.veltelor.util.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

public class FreeDalView extends View implements android.view.View.OnClickListener{
	/**
	 * Each callback receives this view, a selection key (the selected date string, or "month" for
	 * a header press) and eumtrans.yangToEum of that date, or null.
	 */
	public interface OnClickListener{
		public void OnButtonClickListener(View v, String selidx, String eumdate);
		public void OnLongClickListener(View v, String selidx, String eumdate);
		public void OnChangeListener(View v, String selidx, String eumdate);
	}
	/**
	 * Converts each cell date into dt; the suffix of dt drives the lunar-based labels and the
	 * eumsu month.day text.
	 */
	public DaLyeok eumtrans = new DaLyeok();

	/**
	 * Each entry is split on '^': [0] "1" matches against dt instead of the cell date, [1] gives
	 * the match mode ("0" month and day, "1" day only, other values the whole date), [2] is the
	 * y-m-d date to match, and [3] is the text drawn.
	 */
	private String[] memday = null;
	/**
	 * Each entry is split on '^' into start date, end date, text color, bar color and label.
	 * onDraw consumes the vector once and then nulls it.
	 */
	private Vector<String> rangeday = null;
	/**
	 * Keyed by cell date, with values of the form "color^text". Each date's entry is removed once
	 * drawn, so it shows for one frame unless set again.
	 */
	private HashMap<String, Vector<String>> schday = null;
	/**
	 * Keyed by the month-day part of a date (substring(5)); only the first string of each vector
	 * is drawn.
	 */
	private HashMap<String, Vector<String>> holiday = null;

	private Paint defpaint, curpaint, selpaint, weekpaint, daypaint, monthpaint;
	private Paint tmppaint, backstipaint, frontstipaint;
	private int xPos, yPos, width, height, twidth, theight;
	private RectF rcMonth = new RectF();
	private String cdate, selectDate, vwdate;
	private String[] days = null;
	/**
	 * One rectangle per cell. rcDays[0] is also used as scratch space for the weekday header boxes
	 * before the first day cell overwrites it.
	 */
	private RectF[] rcDays = null;
	/**
	 * For each cell, the text row indices already taken by range bars, memorial texts and
	 * schedules. They are cleared when the cell is laid out in each draw.
	 */
	private Vector[] usedRange = null;
	// colors
	private int dayColor = Color.WHITE;
	private int sunColor = Color.RED;
	private int satColor = Color.BLUE;
	private int backColor = 0x22ffffff;
	/**
	 * Weekday index of the first column (0 Sunday to 6 Saturday). onDraw overwrites it with
	 * today's weekday while bStartDay is true.
	 */
	private int startWeek = 0;
	/**
	 * Pixel gap between cells, both horizontally and vertically.
	 */
	private int sf = 2;
	private int memColor = 0xff007700;
	private int eumsu = 2;
	/**
	 * Keyed by the same date strings as days[].
	 */
	private HashMap<String, ArrayList<Sticker>> stickers = new HashMap<String, ArrayList<Sticker>>();

	public HashMap<String, ArrayList<Sticker>> getStickers() {
		return stickers;
	}

	public void clearSticker(){
		stickers.clear();
	}
	/**
	 * Creates the date's list on first use, then appends the sticker, so several stickers can
	 * share a date.
	 */
	public void putSticker(String date, Sticker sticker){
		ArrayList<Sticker> stickerList = stickers.get(date);
		if(stickerList==null){
			stickerList = new ArrayList<Sticker>();
			stickers.put(date, stickerList);
		}
		stickers.get(date).add(sticker);
	}
	/**
	 * Keeps the caller's map itself, so later putSticker and clearSticker calls change that map.
	 */
	public void setStickers(HashMap<String, ArrayList<Sticker>> stickers) {
		this.stickers = stickers;
	}

	private int monthHeight = 62, weekHeight = 37, monthTextSize=32, weekTextSize=32, dayTextSize= 32;
	private int dayHeight = 23, textSize=20, textHeight = 22, holiTextSize= 18;
	/**
	 * pushX of -1 means no active press. bShowNumber is the item count at which the badge appears.
	 */
	private int pushX = -1, pushY = -1, weekCnt = 1, bShowNumber = 3;
	private boolean bMonthView = false, bWeekTitleShort=false, bStartDay = true;

	/**
	 * While bLis is true, every draw reports selectDate through OnChangeListener. bMonthEvent is
	 * set during drawing when the press lies inside the month header.
	 */
	private boolean bLis = false, bMonthEvent = false;
	FreeDalView.OnClickListener OnClickListener = null;
	Context context=null;

	public void setStartDay(boolean bst){bStartDay = bst;}
	/**
	 * All three constructors run the same steps. Metrics come first so the pixel sizes are set
	 * before any draw, and init2 sizes the per-cell arrays for the current weekCnt.
	 */
	public FreeDalView(Context context) {
		super(context);
		this.context = context;
		setDisplayMetrics();
		init();
		init2();
	}
	public FreeDalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setDisplayMetrics();
		init();
		init2();
	}
	public FreeDalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setDisplayMetrics();
		init();
		init2();
	}

	/**
	 * Creates the paints, loads the holiday map, and sets the viewed and selected dates to today
	 * before registering the touch listener.
	 */
	private void init(){
		defpaint = new Paint();
		curpaint = new Paint();
		selpaint = new Paint();
		weekpaint = new Paint();
		daypaint = new Paint();
		monthpaint = new Paint();
		tmppaint = new Paint();
		backstipaint = new Paint();
		frontstipaint = new Paint();
		defpaint.setAntiAlias(true);
		curpaint.setAntiAlias(true);
		selpaint.setAntiAlias(true);
		daypaint.setAntiAlias(true);
		weekpaint.setAntiAlias(true);
		monthpaint.setAntiAlias(true);
		tmppaint.setAntiAlias(true);
		defpaint.setColor(0x33ffffff);
		curpaint.setColor(0x33ffffff);
		selpaint.setColor(0x55000000);
		weekpaint.setColor(0x33ffffff);
		monthpaint.setColor(0x33ffffff);
		yPos = 0;
		xPos = 0;

		// holiday
		holiday = DeviceApi.getHoliday(this);
		cdate = G.getCurrentDate();
		selectDate = vwdate = cdate;
		setOnTouchListener(mTouchEvent);
	}
	/**
	 * Allocates weekCnt*7 cells, e.g. weekCnt 5 gives 35 rectangles and 35 empty row lists. days
	 * entries stay null until the first onDraw.
	 */
	public void init2(){
		days = null;
		rcDays = null;
		usedRange = null;
		int cnt = weekCnt *7;
		days = new String[cnt];
		rcDays = new RectF[cnt];
		usedRange = new Vector[cnt];
		for(int i=0;i<cnt;i++) {
			rcDays[i] = new RectF();
			usedRange[i] = new Vector<String>();
		}
	}
	/**
	 * Replaces the field initializers with values from G.getDip. A later setWeekBarHeight call
	 * therefore wins over weekHeight set here.
	 */
	public void setDisplayMetrics(){
		monthHeight = G.getDip(32);
		weekHeight = G.getDip(18);
		monthTextSize = G.getDip(22);
		weekTextSize = G.getDip(13);
		dayTextSize = G.getDip(14);
		dayHeight = G.getDip(15);
		textSize = G.getDip(10);
		textHeight = G.getDip(10);
		holiTextSize = G.getDip(9);
		sf = G.getDip(1);
	}
	/**
	 * Turns the drawing cache off before invalidating; onDraw turns it back on at its end.
	 */
	public void refresh(){
		setDrawingCacheEnabled(false);
		invalidate();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		cdate =G.getCurrentDate();
		twidth = getWidth();
		theight = getHeight();
		// calculate width, height
		width = (twidth- sf *6) / 7;
		int sfhei = weekHeight;
		if(bMonthView)
			sfhei = monthHeight + weekHeight;
		// The header height and weekCnt+2 gaps are removed before splitting the rest among the
		// weeks, e.g. theight 600, sf 2, weekCnt 5, sfhei 18 give (600-32)/5 = 113.
		height = (theight - ((sf *(weekCnt +2)) + sfhei)) / (weekCnt);
		xPos = 0;
		yPos = 0;

		if(bLis && OnClickListener != null)
			OnClickListener.OnChangeListener(this, selectDate, null);
		// vwdate must start with a numeric year followed by '-', or parseInt throws.
		String sYear = vwdate.split("-")[0];
		int nyear = Integer.parseInt(sYear);
		String strMonth;
		if(bMonthView) {
			strMonth = G.getMonth(vwdate);
			// month rect
			rcMonth.set(xPos, yPos, xPos + twidth, yPos + monthHeight);
			monthpaint.setColor(backColor);
			canvas.drawRoundRect(rcMonth, 3, 3, monthpaint);
			// bMonthEvent is only set by a draw that follows ACTION_DOWN's refresh, which is what
			// lets ACTION_UP route the press to the "month" callback.
			if (pushX > -1 && rcMonth.contains(pushX, pushY)) {
				bMonthEvent = true;
				canvas.drawRoundRect(rcMonth, 3, 3, selpaint);
			}
			// display date
			monthpaint.setTextSize(monthTextSize);
			monthpaint.setColor(dayColor);
			int sY = G.getDip(23);
			int sX = G.getDip(45);
			canvas.drawText(strMonth, xPos + 7, yPos + sY, monthpaint);
			monthpaint.setTextSize(monthTextSize-5);
			if(G.lang == 0){
				canvas.drawText("" + nyear, xPos + sX, yPos + sY +2, monthpaint);
			}
			else {
				if(strMonth.length() > 2)
					canvas.drawText(nyear + L.year[G.lang], xPos + sX + 7, yPos + sY +2, monthpaint);
				else
					canvas.drawText(nyear + L.year[G.lang], xPos + sX -12, yPos + sY +2, monthpaint);
			}
		}
		// Treated as the same 0-based weekday index as startWeek. With bStartDay, the first column
		// becomes today's weekday and curWeek 0 makes the first cell today.
		int curWeek = G.getWeek2Int(cdate) - 1;
		if(bStartDay) {
			startWeek = curWeek;
			curWeek = 0;
		}
		int lastsu = weekCnt * 7;
		yPos = 2;
		if(bMonthView)
			yPos = monthHeight + 4;
		int pos = 0, hei;
		// Row 0 holds the weekday headers and rows 1 to weekCnt hold day cells, so pos ends at
		// weekCnt*7.
		for (int yi = 0; yi < weekCnt+1; yi++) {
			for (int xi = 0; xi < 7; xi++) {
				xPos = (width+sf) * xi;
				if (yi == 0) {
					weekpaint.setTextAlign(Paint.Align.CENTER);
					// The last column stretches to twidth to absorb rounding. With width 101 and
					// sf 2, column 6 would end at 719 of 720.
					if(xi == 6)
						rcDays[0].set(xPos, yPos, twidth, yPos + weekHeight);
					else
						rcDays[0].set(xPos, yPos, xPos + width, yPos + weekHeight);
					canvas.drawRoundRect(rcDays[0], 3, 3, defpaint);
					weekpaint.setTextSize(weekTextSize);
					String sweek = "";
					// Rotates the weekday by startWeek, e.g. startWeek 1 puts index 7, wrapped to
					// 0 (Sunday), in the last column.
					int sw = xi + startWeek;
					if(sw>6) sw -= 7;
					switch (sw) {
					case 0:
						weekpaint.setColor(sunColor); // Sunday
						sweek = L.sunday[G.lang];
						break;
					case 1:
						weekpaint.setColor(dayColor); //monday
						sweek = L.monday[G.lang];
						break;
					case 2:
						weekpaint.setColor(dayColor); //tuesday
						sweek = L.tuesday[G.lang];
						break;
					case 3:
						weekpaint.setColor(dayColor); //wednesday
						sweek = L.wednesday[G.lang];
						break;
					case 4:
						weekpaint.setColor(dayColor); //thursday
						sweek = L.thursday[G.lang];
						break;
					case 5:
						weekpaint.setColor(dayColor); //friday
						sweek = L.friday[G.lang];
						break;
					case 6:
						weekpaint.setColor(satColor); //saturday
						sweek = L.saturday[G.lang];
						break;
					}
					int sY = G.getDip(6);
					// Shortening keeps one character when G.lang is above 0 and two otherwise, so
					// each weekday name needs at least that many characters.
					if(bWeekTitleShort) {
						if(G.lang >0)
							sweek = sweek.substring(0,1);
						else
							sweek = sweek.substring(0,2);
					}

					canvas.drawText(sweek, rcDays[0].centerX(), rcDays[0].centerY() + sY, weekpaint);
				} else {
					hei = height ;
					if(xi == 6)
						rcDays[pos].set(xPos, yPos, twidth, yPos + hei);
					else
						rcDays[pos].set(xPos, yPos, xPos + width, yPos + hei);
					usedRange[pos].clear();
					canvas.drawRoundRect(rcDays[pos++], 3, 3, defpaint);
				}
			}
			// Top of the next row. sfhei already includes the month header when it is shown, so
			// day rows start below both headers.
			yPos = ((height + sf) * yi) + sfhei + sf + 4;
		}
		int nweek, sx, sy, ntday;

		daypaint.setTextAlign(Paint.Align.LEFT);
		daypaint.setTextSize(dayTextSize);
		String title = "";
		for(int i=0;i <lastsu ; i++) {
			nweek = i %7;
			xPos = (int)rcDays[i].left;
			yPos = (int)rcDays[i].top;
			// Without bStartDay, the offset is startWeek minus today's weekday, and 7 is taken off
			// when it is positive. For example, today 0 with startWeek 1 gives 1, then -6, so the
			// first cell never falls after today. vwdate plays no part here.
			if(i == 0) {
				String curdate = G.getDate(cdate, 0, 0, i - curWeek);
				if(!bStartDay) {
					int t = i - curWeek + startWeek;
					curdate = G.getDate(cdate, 0, 0, t);
					if(t > 0)
						curdate = G.getDate(cdate, 0, 0, t-7);
				}
				ntday = Integer.parseInt(curdate.split("-")[2]);
				days[i] = curdate;
			} else {
				// Each later cell is derived from the previous cell's date, so the grid is one
				// continuous run of days.
				days[i] = G.getDate(days[i-1], 0, 0, 1);
				ntday = Integer.parseInt(days[i].split("-")[2]);
			}
			// Back stickers (frontOrBack 1) are painted before the highlights and text. A where of
			// 0 takes automatic slots 1 to 6 in turn, so a seventh automatic sticker gets slot 1
			// again.
			ArrayList<Sticker> stickerlist = stickers.get(days[i]);
			int stickerNum = 0;
			if(stickerlist!=null){
				for(int stpos=0;stpos<stickerlist.size();stpos++) {
					Sticker sticker = stickerlist.get(stpos);
					if(sticker.getFrontOrBack()==1) {
						int where = sticker.getWhere();
						if (where == 0) {
							where = stickerNum + 1;
							stickerNum++;
							if(stickerNum==6){
								stickerNum=0;
							}
						}
						sticker.DrawImageInRectangle(canvas, rcDays[i], backstipaint, where, width, height);
					}
				}
			}

			Vector<String> tmps = null;
			// The today, selected and pressed overlays stack. The pressed cell becomes selectDate
			// here, during drawing, not in the touch handler.
			if(cdate.equals(days[i]) == true)
				canvas.drawRoundRect(rcDays[i], 3, 3, curpaint);
			if(days[i].equals(selectDate))
				canvas.drawRoundRect(rcDays[i], 3, 3, selpaint);
			if (pushX > -1 && rcDays[i].contains(pushX, pushY)) {
				selectDate = days[i];
				tmppaint.setColor(0x77000000);
				canvas.drawRoundRect(rcDays[i], 3, 3, tmppaint);
			}
			int sw = nweek+startWeek;
			if(sw>6) sw -= 7;
			if (sw == 0) // sunday
				daypaint.setColor(sunColor);
			else if (sw == 6) //Saturday
				daypaint.setColor(satColor);
			else
				daypaint.setColor(dayColor);
			// dt is the converted date joined with '-', whose "month-day" suffix is compared
			// below.
			String dt = eumtrans.yangToEum(days[i], "-");
			title = null;
			sy = G.getDip(4);
			// Labels are only computed when G.lang is 1. An empty title marks the day in sunColor
			// with no text, and it also blocks the holiday-map lookup below.
			if(G.lang ==1) {
				if(dt.endsWith("4-8"))
					title = "석가탄신일";
				else if(dt.endsWith("8-14") || dt.endsWith("8-16") || dt.endsWith("-1-2") || dt.endsWith("12-30"))
					title = "";
				else if(dt.endsWith("8-15"))
					title = "추석";
				else if(dt.endsWith("-1-1"))
					title = "설날";
				// Fixed labels keyed by the cell's "MM-DD". At most one of them applies, and it is
				// appended with a comma after any lunar label.
				if(days[i].substring(5).equals("10-09")) {
					if (title != null)
						title += ",한글날";
					else
						title = "한글날";
				} else if(days[i].substring(5).equals("12-25")) {
					if (title != null)
						title += ",크리스마스";
					else
						title = "크리스마스";
				} else if(days[i].substring(5).equals("10-03")) {
					if (title != null)
						title += ",개천절";
					else
						title = "개천절";
				} else if(days[i].substring(5).equals("06-06")) {
					if (title != null)
						title += ",현충일";
					else
						title = "현충일";
				} else if(days[i].substring(5).equals("08-15")) {
					if (title != null)
						title += ",광복절";
					else
						title = "광복절";
				} else if(days[i].substring(5).equals("05-05")) {
					if (title != null)
						title += ",어린이날";
					else
						title = "어린이날";
				} else if(days[i].substring(5).equals("01-01")) {
					if (title != null)
						title += ",신정";
					else
						title = "신정";
				} else if(days[i].substring(5).equals("03-01")) {
					if (title != null)
						title += ",삼일절";
					else
						title = "삼일절";
				}
				// A fixed list of individual dates adds one more label, appended the same way.
				if(days[i].equals("2014-09-10") || days[i].equals("2015-09-29") || days[i].equals("2016-02-10") || days[i].equals("2017-01-30") ||
						days[i].equals("2017-10-06") || days[i].equals("2018-09-26") || days[i].equals("2019-05-06") || days[i].equals("2020-01-27")) {
					if (title != null)
						title += ",대체휴일";
					else
						title = "대체휴일";
				}
				// Any non-null title also turns the day number sunColor. The text is clipped to
				// the cell, starting two textSize widths in to leave room for the number.
				if (title != null) {
					daypaint.setColor(sunColor);
					tmppaint.setColor(sunColor);
					tmppaint.setTextSize(holiTextSize);
					tmppaint.setTextAlign(Paint.Align.LEFT);
					if(title.equals("") == false) {
						canvas.save();
						canvas.clipRect(rcDays[i].left + textSize + textSize, rcDays[i].top, rcDays[i].right, rcDays[i].bottom);
						canvas.drawText(title, xPos + textSize + textSize, yPos + holiTextSize + sy, tmppaint);
						canvas.restore();
					}
				}
			}
			// Runs when there is no title or a non-empty one. The holiday text is drawn at the
			// same spot as the title.
			if(holiday != null && (title == null || title.equals("") == false)){
				tmps = holiday.get(days[i].substring(5));
				if(tmps != null){
					daypaint.setColor(sunColor);
					tmppaint.setColor(sunColor);
					tmppaint.setTextSize(holiTextSize);
					tmppaint.setTextAlign(Paint.Align.LEFT);
					canvas.save();
					canvas.clipRect(rcDays[i].left + textSize + textSize, rcDays[i].top, rcDays[i].right, rcDays[i].bottom);
					canvas.drawText(tmps.get(0), xPos + textSize + textSize, yPos + holiTextSize + sy, tmppaint);
					canvas.restore();
				}
			}
			// Only days with no label get the G.getJulgi text. title takes its result, which then
			// decides whether the month.day text below may use the same spot.
			if((title == null || title.equals("")) && tmps == null) {
				tmppaint.setColor(dayColor);
				tmppaint.setTextSize(holiTextSize);
				tmppaint.setTextAlign(Paint.Align.RIGHT);
				title = G.getJulgi(days[i]);
				canvas.drawText(title, xPos+width - G.getDip(2), yPos + weekHeight - G.getDip(5), tmppaint);
			}
			// eumsu filters on the last digit of dt: 1 shows every day, 2 days ending in 1, 4 or
			// 7, 3 days ending in 1 or 6, and 4 days ending in 1. For example, a converted day of
			// 16 shows only under 1 or 3.
			if((title == null || title.equals("")) && tmps == null && (eumsu ==1 || (eumsu == 2 && (dt.endsWith("1") || dt.endsWith("4") || dt.endsWith("7"))) || (eumsu ==3 && (dt.endsWith("1") || dt.endsWith("6"))) || (eumsu ==4 && dt.endsWith("1")))) {
				String dt2 = dt.replaceAll("-", ".");
				tmppaint.setColor(dayColor);
				tmppaint.setTextSize(holiTextSize);
				tmppaint.setTextAlign(Paint.Align.RIGHT);
				// Shows only the month and day fields of dt, e.g. "3.16".
				canvas.drawText(dt2.split("\\.")[1]+"."+dt2.split("\\.")[2], xPos+width - G.getDip(2), yPos + weekHeight - G.getDip(5), tmppaint);
			}

			daypaint.setTextSize(dayTextSize);
			daypaint.setTextAlign(Paint.Align.LEFT);
			sx = G.getDip(2);
			canvas.drawText("" + ntday, xPos + sx, yPos + weekHeight - G.getDip(4), daypaint);
		}
		// Each range takes the lowest text row that is free in its first visible cell and reserves
		// it in every cell up to the end date. A bar segment is drawn per grid row, closed at the
		// row's last column, the end date or the last cell.
		if(rangeday != null) {
			tmppaint.setTextAlign(Paint.Align.LEFT);
			tmppaint.setTextSize(textSize);
			for (int jj = 0; jj < rangeday.size(); jj++) {
				String[] strs = rangeday.get(jj).split("\\^");
				float startleft = -1, endright = -1;
				boolean bEnd = false, bStart = false;
				int textpos=0;
				for (int i = 0; i < lastsu; i++) {
					xPos = (int) rcDays[i].left;
					yPos = (int) rcDays[i].top;
					// Sorting lets one pass find the first gap, e.g. used rows {0,1,3} move
					// textpos 0→1→2, and 3 does not match, so row 2 is used.
					Collections.sort(usedRange[i]);
					int textypos = yPos + dayTextSize + dayHeight;
					if(strs[0].equals(days[i])) { // start day
						startleft = rcDays[i].left;
						for (int j = 0; j < usedRange[i].size(); j++) {
							if ((int) usedRange[i].get(j) == textpos)
								textpos++;
						}
						bStart = true;
						if(rcDays[i].right == twidth) {
							endright = rcDays[i].right;
						} else if(strs[1].equals(days[i])) {
							endright = rcDays[i].right;
						}
						bEnd = strs[1].equals(days[i]);
						for (int j = i; j < lastsu; j++) {
							usedRange[j].add(textpos);
							if(days[j].equals(strs[1]))
								break;
						}
					} else if(bStart == true && (rcDays[i].left == 0 || i == 0)) {
						startleft = rcDays[i].left;
						if(strs[1].equals(days[i])){
							endright = rcDays[i].right;
							bEnd = true;
						}
					} else {
						// If the end date is reached before any start was seen, the range began
						// before the first cell, so it starts here.
						if(strs[1].equals(days[i])){
							if(bStart == false) {
								startleft = rcDays[i].left;
								for (int j = 0; j < usedRange[i].size(); j++) {
									if ((int) usedRange[i].get(j) == textpos)
										textpos++;
								}
								bStart = true;
								for (int j = i; j < lastsu; j++) {
									usedRange[j].add(textpos);
									if(days[j].equals(strs[1]))
										break;
								}
							}
							endright = rcDays[i].right;
							bEnd=true;
						} else if(bStart == true && (rcDays[i].right == twidth || lastsu-1 == i)) {
							endright = rcDays[i].right;
						} else if(G.SgteT(days[i], strs[0]) == true && G.SgteT(strs[1], days[i]) == true && bStart == false) {
							startleft = rcDays[i].left;
							for (int j = 0; j < usedRange[i].size(); j++) {
								if ((int) usedRange[i].get(j) == textpos)
									textpos++;
							}
							bStart = true;
							for (int j = i; j < lastsu; j++) {
								usedRange[j].add(textpos);
								if(days[j].equals(strs[1]))
									break;
							}
						}
					}
					if(startleft>-1 && endright>-1){
						canvas.save();
						canvas.clipRect(startleft, rcDays[i].top, endright, rcDays[i].bottom);
						// The baseline sits below the day number, one textHeight lower for each
						// reserved row.
						textypos = textypos + (textHeight * textpos);
						// Color.parseColor throws IllegalArgumentException when a color field is
						// malformed.
						tmppaint.setColor(Color.parseColor(strs[3]));
						canvas.drawRoundRect(new RectF(startleft, textypos-textSize + 1, endright, textypos-textSize + textHeight), 2, 2, tmppaint);
						tmppaint.setColor(Color.parseColor(strs[2]));
						tmppaint.setTextAlign(Paint.Align.LEFT);
						canvas.drawText(strs[4], startleft+3, textypos - 1, tmppaint);
						canvas.restore();
						startleft = endright = -1;
					}
					if(bEnd == true) {
						break;
					}
				}
			}
			// Ranges are drawn once; setRangeday must be called again before later frames show
			// them.
			rangeday.removeAllElements();
			rangeday = null;
		}
		for (int i = 0; i < lastsu; i++) {
			xPos = (int) rcDays[i].left;
			yPos = (int) rcDays[i].top;
			int textcnt = 0, textypos = yPos + dayTextSize + dayHeight;
			// The count starts with the range rows reserved in this cell, so the badge includes
			// range bars.
			int taskcnt = usedRange[i].size();
			String[] tmp;
			String tmpdate;
			String dt = eumtrans.yangToEum(days[i], "-");
			if (memday != null) {
				tmppaint.setTextAlign(Paint.Align.LEFT);
				tmppaint.setTextSize(textSize);
				canvas.save();
				canvas.clipRect(rcDays[i].left+3, rcDays[i].top, rcDays[i].right-3, rcDays[i].bottom);
				Collections.sort(usedRange[i]);
				for (int mi = 0; mi < memday.length; mi++) {
					tmp = memday[mi].split("\\^");
					tmpdate = days[i];
					if("1".equals(tmp[0]))
						tmpdate = dt;
					String[] tmp2 = tmpdate.split("-");

					// The month and day parts may lack a leading zero, so both rules accept either
					// form, e.g. "5" or "05".
					String eday = tmp2[2];
					if(eday.length() == 1)
						eday = "0"+eday;
					tmppaint.setColor(memColor);

					if("0".equals(tmp[1])) {
						// month + date
						if(tmp2[1].equals(tmp[2].split("-")[1]) || ("0"+tmp2[1]).equals(tmp[2].split("-")[1])){
							if(tmp2[2].equals(tmp[2].split("-")[2]) || eday.equals(tmp[2].split("-")[2])){
								for (int j = 0; j < usedRange[i].size(); j++) {
									if ((int) usedRange[i].get(j) == textcnt)
										textcnt++;
								}
								usedRange[i].add(textcnt);
								canvas.drawText(tmp[3], xPos + 3, textypos + (textHeight * textcnt++), tmppaint);
								taskcnt++;
							}
						}
					} else if("1".equals(tmp[1])) {
						// date
						if(tmp2[2].equals(tmp[2].split("-")[2]) || eday.equals(tmp[2].split("-")[2])){
							for (int j = 0; j < usedRange[i].size(); j++) {
								if ((int) usedRange[i].get(j) == textcnt)
									textcnt++;
							}
							usedRange[i].add(textcnt);
							canvas.drawText(tmp[3], xPos + 3, textypos + (textHeight * textcnt++), tmppaint);
							taskcnt++;
						}
					} else {
						if(tmpdate.equals(tmp[2])) {
							for (int j = 0; j < usedRange[i].size(); j++) {
								if ((int) usedRange[i].get(j) == textcnt)
									textcnt++;
							}
							usedRange[i].add(textcnt);
							canvas.drawText(tmp[3], xPos + 3, textypos + (textHeight * textcnt++), tmppaint);
							taskcnt++;
						}
					}
				}
				canvas.restore();
			}
			// Schedules begin again at row 0 and skip any rows already taken.
			if(schday != null) {
				Vector<String> tmps = schday.get(days[i]);
				if(tmps != null) {
					tmppaint.setTextAlign(Paint.Align.LEFT);
					tmppaint.setTextSize(textSize);
					canvas.save();
					canvas.clipRect(rcDays[i].left + 3, rcDays[i].top, rcDays[i].right - 3, rcDays[i].bottom);
					textcnt = 0;
					Collections.sort(usedRange[i]);
					for (int jj = 0; jj < tmps.size(); jj++) {
						for (int j = 0; j < usedRange[i].size(); j++) {
							if ((int) usedRange[i].get(j) == textcnt)
								textcnt++;
						}
						usedRange[i].add(textcnt);
						int ypos = textypos + (textHeight * textcnt++);
						// The limit of 2 keeps any later '^' inside the text.
						tmp = tmps.get(jj).split("\\^", 2);
						tmppaint.setColor(Color.parseColor(tmp[0]));
						canvas.drawText(tmp[1], xPos + 3, ypos, tmppaint);
						taskcnt++;
					}
					textypos += textHeight;
					schday.remove(days[i]);
					canvas.restore();
				}
			}
			// The badge shows once the cell's range, memorial and schedule items reach
			// bShowNumber, default 3. It sits in a box 1.3 by 1.5 textSize at the bottom right.
			if(taskcnt >= bShowNumber) {
				RectF rf = new RectF();
				rf.set(rcDays[i].right - textSize*1.3f, rcDays[i].bottom - textSize*1.5f, rcDays[i].right, rcDays[i].bottom);

				tmppaint.setColor(0x77000000);
				canvas.drawRoundRect(rf, 3, 3, tmppaint);
				tmppaint.setTextAlign(Paint.Align.CENTER);
				tmppaint.setTextSize(textSize);
				tmppaint.setColor(0xddffffff);
				canvas.drawText(""+taskcnt, rf.left + (rf.right - rf.left)/2, rf.top + (rf.bottom - rf.top)/2+textSize/2, tmppaint);
			}
		}
		// Front stickers (frontOrBack 0) are painted last, above all text, with automatic slots
		// counted separately for each cell.
		for(int i=0;i <lastsu ; i++) {
			ArrayList<Sticker> stickerlist = stickers.get(days[i]);
			if(stickerlist!=null){
				int stickerNum = 0;
				for(int stpos=0;stpos<stickerlist.size();stpos++){
					Sticker sticker = stickerlist.get(stpos);
					if(sticker.getFrontOrBack()==0){
						int where = sticker.getWhere();
						if(where==0){
							where = stickerNum+1;
							stickerNum++;
							if(stickerNum==6){
								stickerNum=0;
							}
						}
						sticker.DrawImageInRectangle(canvas,rcDays[i],frontstipaint,where,width,height);
					}
				}
			}
		}
		setDrawingCacheEnabled(true);
		super.onDraw(canvas);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * These static fields are shared by every instance of the view.
	 */
	public static VelocityTracker mVTracker = null;
	public static boolean bRTrack = false, bLTrack = false, bTLock = false;
	public static float mx = 0, my = 0;
	public static boolean bLLock = false, bClick = true;
	@Override
	public boolean onTouchEvent(MotionEvent event){
		return true;
	}

	long nStart = 0, nEnd = 0;
	boolean bMove = false;
	OnTouchListener mTouchEvent = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The tracker is created on first use and released only on ACTION_UP after a swipe.
			if(mVTracker == null)
				mVTracker = VelocityTracker.obtain();

			mVTracker.addMovement(event);
			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					mx = event.getX();
					my = event.getY();
					pushX = (int)mx;
					pushY = (int)my;
					bClick = true;
					nStart = System.currentTimeMillis();
					refresh();
					break;
				case MotionEvent.ACTION_MOVE:
					// With units of 1, velocities are in pixels per millisecond. Vertical flings
					// need more than 1.5 and horizontal ones more than 1.3.
					mVTracker.computeCurrentVelocity(1);
					float velocity;
					// The axis with the larger movement since the last event decides which
					// velocity is checked.
					if(Math.abs(mx - event.getX()) < Math.abs(my - event.getY())) {
						velocity = mVTracker.getYVelocity();
						// bRTrack and bLTrack allow one step per direction in each gesture. A
						// swipe also cancels the press highlight and the click.
						if (velocity < -1.5) {
							if(bRTrack) return false;
							bClick = false;
							pushX = -1;
							bTLock = true;
							bRTrack = true; bLTrack = false;
							vwdate = G.getDate(vwdate, 1, 0, 0);
							selectDate = G.getDate(selectDate, 1, 0, 0);
							v.startAnimation(G.mod.getAnimation(5));
							bMove = true;
						} else if (velocity > 1.5) {
							if(bLTrack) return false;
							bClick = false;
							pushX = -1;
							bTLock = true;
							bLTrack = true; bRTrack = false;
							vwdate = G.getDate(vwdate, -1, 0, 0);
							selectDate = G.getDate(selectDate, -1, 0, 0);
							v.startAnimation(G.mod.getAnimation(4));
							bMove = true;
						}
					} else {
						velocity = mVTracker.getXVelocity();
						if (velocity > 1.3) {
							if(bRTrack) return false;
							bClick = false;
							pushX = -1;
							bTLock = true;
							bRTrack = true; bLTrack = false;
							vwdate = G.getDate(vwdate, 0, -1, 0);
							selectDate = G.getDate(selectDate, 0, -1, 0);
							v.startAnimation(G.mod.getAnimation(1));
							bMove = true;
						} else if (velocity < -1.3) {
							if(bLTrack) return false;
							bClick = false;
							pushX = -1;
							bTLock = true;
							bLTrack = true; bRTrack = false;
							vwdate = G.getDate(vwdate, 0, 1, 0);
							selectDate = G.getDate(selectDate, 0, 1, 0);
							v.startAnimation(G.mod.getAnimation(0));
							bMove = true;
						}
					}
					mx = event.getX();
					my = event.getY();
					break;
				// A header press goes to the "month" callback. Otherwise a press over 1000 ms long
				// counts as a long click, shorter ones as clicks, and after a swipe the shifted
				// selectDate is reported as a click.
				case MotionEvent.ACTION_UP:
					bTLock = false;
					bLLock = false;
					v.invalidate();
					nEnd = System.currentTimeMillis() - nStart;
					if(bMonthEvent) {
						bMonthEvent = false;
						if(OnClickListener != null)
							OnClickListener.OnButtonClickListener(v, "month", null);
					} else {
						if (bClick == true && nEnd > 1000) {
							if (OnClickListener != null)
								OnClickListener.OnLongClickListener(v, selectDate, eumtrans.yangToEum(selectDate));
						} else if (bClick == true) {
							if (OnClickListener != null)
								OnClickListener.OnButtonClickListener(v, selectDate, eumtrans.yangToEum(selectDate));
						} else {
							if (mVTracker != null) {
								mVTracker.recycle();
								mVTracker = null;
								if (OnClickListener != null)
									OnClickListener.OnButtonClickListener(v, selectDate, eumtrans.yangToEum(selectDate));
							}
						}
					}
					pushX = -1;
					pushY = -1;
					bLTrack = false;
					bRTrack = false;
					bMove = false;
					break;
				case MotionEvent.ACTION_CANCEL:
					// A cancelled gesture leaves no press, month flag or swipe direction behind.
					pushX = -1;
					pushY = -1;
					bMonthEvent = false;
					bLTrack = false;
					bRTrack = false;
					break;
			}
			// Returning false passes the event on to onTouchEvent.
			return false;
		}
	};

	public void setShowNumber(int cnt) {
		bShowNumber = cnt;
	}

	public void setWeekBarHeight(int hei) {
		weekHeight = hei;
	}
	public void setEumSu(int su) {
		// Out-of-range values fall back to 3, e.g. 7 becomes 3. A value of 0 matches no branch of
		// the filter, so no month.day text is shown.
		eumsu = (su<0 || su>4)? 3 : su; // 0: none, 1:1,2,3... , 2:1,4,7..., 3:1,6... 4: 1
	}
	public void setStartWeek(int week) {
		startWeek = week; //0: Sunday, 1: monday, ...
	}
	/**
	 * Only valid after the first draw; before that the entries are null.
	 */
	public String getDate(int num) {
		return days[num];
	}
	public String getDate() {
		return selectDate;
	}
	/**
	 * Also turns off the per-draw OnChangeListener report.
	 */
	public void setDate(String date) {
		vwdate = date;
		selectDate = date;
		bLis = false;
	}
	public void setDate(String date, boolean lis) {
		vwdate = date;
		selectDate = date;
		bLis = lis;
	}
	/**
	 * backColor also fills the month header, so this sets the background of both the header and
	 * the day cells.
	 */
	public void setColor(int color) {
		backColor = color;
		defpaint.setColor(backColor);
	}
	public void setToDayColor(int color) {
		curpaint.setColor(color);
	}
	public void setMemColor(int color) {
		memColor = color;
	}
	public void setSatColor(int color){
		satColor = color;
	}
	public void setSunColor(int color){
		sunColor = color;
	}
	public void setTextColor(int color){
		dayColor = color;
	}
	/**
	 * The vector is consumed and nulled by the next draw.
	 */
	public void setRangeday(Vector<String> ran) {
		rangeday = null;
		rangeday = ran;
	}
	public void setMemday(String[] mem) {
		memday = null;
		memday = mem;
	}
	public void setSchday(HashMap<String, Vector<String>> sch) {
		schday = null;
		schday = sch;
	}
	public void setMonthViewVisible(boolean bmonth){
		bMonthView = bmonth;
	}
	public void setWeekTitleShort(boolean bv){
		bWeekTitleShort = bv;
	}
	/**
	 * Reallocates the per-cell arrays, so the days entries stay null until the next draw.
	 */
	public void setWeekCnt(int bv){
		weekCnt = bv;
		init2();
	}
	/**
	 * An overload taking the nested listener type; View's own click listener is separate and is
	 * not called by the touch code.
	 */
	public void setOnClickListener(FreeDalView.OnClickListener listener) {
		OnClickListener = listener;
	}
}
