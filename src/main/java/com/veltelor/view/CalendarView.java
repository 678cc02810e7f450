/*
 * Draws a six-week month grid on an Android View and turns touches into date selection, long
 * presses and swipe navigation. Callers supply data through setters (range bars, anniversaries,
 * schedules, stickers, colors, start weekday), and onDraw rebuilds the whole grid from vwdate on
 * every pass, filling days with the dates of the 42 cells. Selection is resolved inside onDraw:
 * the touch listener only records pushX/pushY and calls refresh, and the drawing pass hit-tests
 * those coordinates against the cell rectangles to update selectDate. Range, anniversary and
 * schedule lines share per-cell slot lists in usedRange so their text rows do not overlap. Swipes
 * change vwdate through G.getDate and are reported through the CalendarView.OnClickListener
 * callbacks.
 */
package com.veltelor.view;

import android.annotation.SuppressLint;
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
import com.veltelor.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

/**
 * The annotation silences the lint warning about touch handling without performClick; input
 * arrives through mTouchEvent plus an onTouchEvent that always consumes the event.
 */
@SuppressLint("ClickableViewAccessibility")
public class CalendarView extends View implements View.OnClickListener {

	/**
	 * Static, so a single tracker is shared by every CalendarView in the process; it is obtained
	 * lazily on the first touch and recycled and nulled only on ACTION_UP after a swipe.
	 */
	public static VelocityTracker mVTracker = null;
	/**
	 * Mark that a flick in one direction already fired during the current gesture, so later MOVE
	 * events in that direction return early until UP or CANCEL clears them; upward and rightward
	 * flicks share bRTrack, downward and leftward share bLTrack.
	 */
	public static boolean bRTrack = false;
	public static boolean bLTrack = false;
	public static boolean bTLock = false;
	/**
	 * Last touch position, set on DOWN and again at the end of every MOVE, so each MOVE compares
	 * its displacement with the previous event rather than with the gesture start.
	 */
	public static float mx = 0;
	public static float my = 0;
	public static boolean bLLock = false;
	/**
	 * True from ACTION_DOWN until a flick, the long-press timeout, UP or CANCEL clears it; while
	 * it is true, UP reports a plain click.
	 */
	public static boolean bClick = true;

	/**
	 * Every callback gets the view, a yyyy-MM-dd date and the eumtrans.yangToEum form of it;
	 * OnButtonClickListener also receives the literal "month" with null when the header is tapped,
	 * and OnChangeListener always gets null as the third argument.
	 */
	public interface OnClickListener {
		public void OnButtonClickListener(View v, String date, String eumDate);

		public void OnLongClickListener(View v, String date, String eumDate);

		public void OnChangeListener(View v, String date, String eumDate);
	}

	private Paint linepaint; // 라인
	private Paint defpaint; // 배경색
	private Paint curpaint; // 현재날짜 배경
	private Paint selpaint; // 선택날짜 배경
	private Paint weekpaint; // 주
	private Paint daypaint; // 일
	private Paint largedaypaint; // 일(대)
	private Paint monthpaint; // 월
	/**
	 * Scratch paint shared by press overlays, holiday and converted-date labels, range bars, the
	 * today button and badges; each use sets color, size and alignment first because earlier
	 * blocks leave them changed.
	 */
	private Paint tmppaint;
	/**
	 * backstipaint paints stickers whose getFrontOrBack() is 1 beneath the numbers; frontstipaint
	 * paints those with 0 after everything else.
	 */
	private Paint backstipaint;
	private Paint frontstipaint;

	/**
	 * Its two-argument yangToEum gives the dt string used for holiday titles, the MM.DD label and
	 * anniversary matching; the one-argument form feeds the callbacks.
	 */
	public DaLyeok eumtrans = new DaLyeok();

	/**
	 * Measured view size and the standard cell size, recomputed at the start of each onDraw; xPos
	 * and yPos are scratch coordinates reused by each drawing loop.
	 */
	private int twidth;
	private int theight;
	private int height;
	private int width;
	private int xPos;
	private int yPos;

	/**
	 * Drawing inputs: memday holds '^'-separated anniversary records, rangeday range bars, schday
	 * maps a full date to 'color^text' strings, and holiday maps MM-dd keys to label lists.
	 */
	private String[] memday = null;
	private Vector<String> rangeday = null;
	private HashMap<String, Vector<String>> schday = null;
	private HashMap<String, Vector<String>> holiday = null;
	/**
	 * Keyed by the same date strings as days; each date's list is drawn in insertion order.
	 */
	private HashMap<String, ArrayList<Sticker>> stickers = new HashMap<String, ArrayList<Sticker>>();

	/**
	 * Below 700, current-month day numbers get a 2 px left inset instead of 5.
	 */
	private int dh = 1200;

	public HashMap<String, ArrayList<Sticker>> getStickers() {
		return stickers;
	}

	public void clearSticker() {
		stickers.clear();
	}

	/**
	 * Creates the list the first time a date appears, so repeated calls for one date accumulate in
	 * order.
	 */
	public void putSticker(String date, Sticker sticker) {
		ArrayList<Sticker> stickerList = stickers.get(date);
		if (stickerList == null) {
			stickerList = new ArrayList<Sticker>();
			stickers.put(date, stickerList);
		}

		stickers.get(date).add(sticker);
	}

	/**
	 * Stores the caller's map itself, so the caller's later changes appear on the next draw and
	 * putSticker/clearSticker then act on that same map.
	 */
	public void setStickers(HashMap<String, ArrayList<Sticker>> stickers) {
		this.stickers = stickers;
	}

	/**
	 * Per-cell state for six rows of seven: days holds each cell's date after a draw, rcDays its
	 * rectangle, usedRange the text slots already taken in it.
	 */
	private String[] days = new String[42];
	private RectF rcMonth = new RectF();
	private RectF[] rcDays = new RectF[42];
	private Vector[] usedRange = new Vector[42];

	/**
	 * ARGB ints; each large variant is the same RGB at alpha 0x70 for the big background numbers,
	 * kept in step by setTextColor, setSatColor and setSunColor.
	 */
	private int dayColor = 0xffffffff;
	private int sunColor = 0xffff0000;
	private int satColor = 0xff0000ff;
	private int daylargeColor = 0x70ffffff;
	private int sunlargeColor = 0x70ff0000;
	private int satlargeColor = 0x700000ff;
	private int backColor = 0x00ffffff;
	private int notmonTextColor = 0Xff999999;
	/**
	 * Weekday of column 0, 0 for Sunday through 6 for Saturday as the switch in onDraw reads it;
	 * expected in 0..6 because the code wraps with a single subtraction of 7.
	 */
	private int startWeek = 0;

	/**
	 * Gap in pixels between cells on both axes; setDisplayMetrics makes it 1 dip.
	 */
	private int sf = 2;

	private int memColor = 0xff007700;
	/**
	 * Which converted dates show their MM.DD label: 1 every day, 2 days ending in 1, 4 or 7, 3
	 * ending in 1 or 6, 4 ending in 1, 0 none.
	 */
	private int eumsu = 2;
	private int monthHeight = 62;
	private int weekHeight = 37;
	private int monthTextSize = 32;
	private int weekTextSize = 32;
	private int dayTextSize = 32;
	private int largeDayTextSize = 70;
	private int dayHeight = 23;
	private int textSize = 20;
	private int textHeight = 22;
	private int holiTextSize = 18;
	/**
	 * Point of the current press, -1 when none; any redraw during a press selects the cell under
	 * it.
	 */
	private int pushX = -1;
	private int pushY = -1;
	RectF stickerRect = new RectF();

	private boolean bDrawLineX = true;
	private boolean bDrawLineY = false;

	/**
	 * When true, cell 41 becomes a button that jumps to today, and every loop over date cells
	 * stops before it.
	 */
	private boolean bLastNow = true;
	private boolean bMonthView = true;
	private boolean bWeekTitleShort = false;
	/**
	 * When true, each onDraw calls OnChangeListener; setDate(date) clears it and taps set it
	 * again.
	 */
	private boolean bLis = false;
	private boolean bDayShow = true;
	private boolean bDayLargeShow = false;
	
	/**
	 * Minimum number of bars, anniversaries and schedules in a cell before its count badge is
	 * drawn.
	 */
	private int bShowNumber = 3;
	/**
	 * Set by onDraw when the press falls in the month header; ACTION_UP consumes it to report
	 * "month" instead of a date.
	 */
	private boolean bMonthEvent = false;

	/**
	 * vwdate picks the shown month, selectDate the highlighted cell, cdate today; onDraw splits
	 * them on '-' and slices substring(5) and substring(0, 8), so they must be yyyy-MM-dd.
	 */
	private String vwdate;
	private String selectDate;
	private String cdate;

	CalendarView.OnClickListener OnClickListener = null;

	public CalendarView(Context context) {
		super(context);

		setDisplayMetrics();
		init();
	}

	public CalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setDisplayMetrics();
		init();
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDisplayMetrics();
		init();
	}

	public boolean isDayShow() {
		return bDayShow;
	}

	public void setDayShow(boolean bDayShow) {
		this.bDayShow = bDayShow;
	}

	/**
	 * Must run before any draw: it allocates the rectangles and slot lists that onDraw indexes
	 * without null checks, seeds vwdate and selectDate with today and installs mTouchEvent.
	 */
	private void init() {
		linepaint = new Paint();
		defpaint = new Paint();
		curpaint = new Paint();
		selpaint = new Paint();
		weekpaint = new Paint();
		daypaint = new Paint();
		largedaypaint = new Paint();
		monthpaint = new Paint();
		tmppaint = new Paint();

		linepaint.setAntiAlias(true);
		defpaint.setAntiAlias(true);
		curpaint.setAntiAlias(true);
		selpaint.setAntiAlias(true);
		daypaint.setAntiAlias(true);
		largedaypaint.setAntiAlias(true);
		weekpaint.setAntiAlias(true);
		monthpaint.setAntiAlias(true);
		tmppaint.setAntiAlias(true);

		backstipaint = new Paint();
		frontstipaint = new Paint();

		linepaint.setColor(0xffaaaaaa);
		defpaint.setColor(0x33ffffff);
		curpaint.setColor(0x33ffffff);
		selpaint.setColor(0x55000000);
		weekpaint.setColor(0x33ffffff);
		monthpaint.setColor(0x33ffffff);

		yPos = 0;
		xPos = 0;

		// Read once here; onDraw looks it up by the MM-dd part of current-month dates and shows
		// only the first label of a hit.
		holiday = DeviceApi.getHoliday(this);
		cdate = G.getCurrentDate();

		selectDate = vwdate = cdate;

		for (int i = 0; i < 42; i++) {
			rcDays[i] = new RectF();
			usedRange[i] = new Vector();
		}

		setOnTouchListener(mTouchEvent);
	}

	/**
	 * Overwrites every size field with its dip value, so a weekHeight given earlier to
	 * setWeekBarHeight is lost if this runs again.
	 */
	public void setDisplayMetrics() {
		monthHeight = G.getDip(32);
		weekHeight = G.getDip(18);
		monthTextSize = G.getDip(22);
		weekTextSize = G.getDip(13);
		dayTextSize = G.getDip(14);
		largeDayTextSize = G.getDip(27);
		dayHeight = G.getDip(15);
		textSize = G.getDip(10);
		textHeight = G.getDip(10);
		holiTextSize = G.getDip(9);
		sf = G.getDip(1);

	}

	Object timeoutEvent = null;

	/**
	 * Pairs with setDrawingCacheEnabled(true) at the end of onDraw: the cache is turned off, the
	 * view invalidated, and the next pass turns it back on.
	 */
	public void refresh() {
		this.setDrawingCacheEnabled(false);
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Re-read each pass so the today highlight follows the clock without a setter call.
		cdate = G.getCurrentDate();

		twidth = this.getWidth();
		theight = this.getHeight();

		// Seven columns share the width minus six gaps: 720 px with sf 2 gives (720 - 12) / 7 =
		// 101, and column 6 is stretched to twidth to absorb the remainder.
		width = (twidth - sf * 6) / 7;

		// Height above the date rows: the weekday bar, plus the month header when it is shown.
		int sfhei = weekHeight;

		if (bMonthView) {
			sfhei = monthHeight + weekHeight;
		}

		// Six date rows share what is left after seven gaps: theight 700, sf 2 and sfhei 50 give
		// (700 - 14 - 50) / 6 = 106.
		height = (theight - sf * 7 - sfhei) / 6;

		xPos = 0;
		yPos = 0;

		// Fires on every draw while bLis holds, not only on a change, and before this pass updates
		// selectDate from the press.
		if (bLis && OnClickListener != null) {
			OnClickListener.OnChangeListener(this, selectDate, null);
		}

		// Only year and month of vwdate are used; the grid is laid out from the 1st.
		String sYear = vwdate.split("-")[0];
		String sMonth = vwdate.split("-")[1];

		int nyear = Integer.parseInt(sYear);

		String fDate = sYear + "-" + sMonth + "-01";
		int sWeek = G.getWeek2Int(fDate); // 1일의 요일

		if (bMonthView) {
			String strMonth = G.getMonth(vwdate);
			// 상단 년월 보기
			rcMonth.set(xPos, yPos, xPos + twidth, yPos + monthHeight);
			monthpaint.setColor(backColor);

			canvas.drawRoundRect(rcMonth, 3, 3, monthpaint);
			if (pushX > -1) {
				// 년월 영역을 선택한 경우
				if (rcMonth.contains(pushX, pushY)) {
					// Remembered for ACTION_UP, which then reports the header tap instead of a
					// date.
					bMonthEvent = true;
					canvas.drawRoundRect(rcMonth, 3, 3, selpaint);
				}
			}

			monthpaint.setTextSize(monthTextSize);
			monthpaint.setColor(dayColor);

			int sY = G.getDip(23);
			int sX = G.getDip(45);
			canvas.drawText(strMonth, xPos + 7, yPos + sY, monthpaint);
			monthpaint.setTextSize(monthTextSize - 5);
			
			// Language 0 draws the bare year; others append L.year and shift 7 px right for month
			// names longer than two characters, or 12 px left otherwise.
			if (G.lang == 0) {
				canvas.drawText("" + nyear, xPos + sX, yPos + sY + 2,
						monthpaint);
			} else {
				if (strMonth.length() > 2) {
					canvas.drawText("" + nyear + L.year[G.lang], xPos + sX + 7, yPos + sY + 2,
							monthpaint);
				} else {
					canvas.drawText("" + nyear + L.year[G.lang], xPos + sX - 12, yPos + sY + 2,
							monthpaint);

				}
			}

			linepaint.setStrokeWidth(2);
			canvas.drawLine(0, rcMonth.bottom + 1, twidth, rcMonth.bottom + 1,
					linepaint);
		}

		// Without the header the weekday row starts 2 px down; with it, 4 px below the header.
		yPos = 2;

		int dayY = 4;

		if (bMonthView) {
			yPos = monthHeight + 4;
		}

		int pos = 0;

		// 요일 및 날짜 칸 배치
		for (int yi = 0; yi < 7; yi++) {
			for (int xi = 0; xi < 7; xi++) {
				// Row 0 is the weekday bar; rows 1 to 6 are date cells numbered 0 to 41 by pos in
				// reading order.
				xPos = (width + sf) * xi;

				if (yi == 0) {
					// 요일 보기
					weekpaint.setTextAlign(Paint.Align.CENTER);

					if (xi == 6) {
						// Row 0 borrows rcDays[0] as a scratch rectangle for each weekday label;
						// row 1 then overwrites it with the first date cell.
						rcDays[0].set(xPos, yPos, twidth, yPos + weekHeight);
					} else {
						rcDays[0].set(xPos, yPos, xPos + width, yPos
								+ weekHeight);
					}

					canvas.drawRoundRect(rcDays[0], 3, 3, defpaint);

					weekpaint.setTextSize(weekTextSize);

					String sweek = "";

					// Adds startWeek and wraps once: with startWeek 1, column 6 gives 7 - 7 = 0,
					// Sunday.
					int sw = xi + startWeek;

					if (sw > 6) {
						sw = sw - 7;
					}

					switch (sw) { // 시작 요일 맞추기
					// 토:6, 금:5, 목:4, 수:3, 화:2, 월:1, 일:0
					case 0:
						weekpaint.setColor(sunColor);
						sweek = L.sunday[G.lang];
						break;
					case 1:
						weekpaint.setColor(dayColor);
						sweek = L.monday[G.lang];
						break;
					case 2:
						weekpaint.setColor(dayColor);
						sweek = L.tuesday[G.lang];
						break;
					case 3:
						weekpaint.setColor(dayColor);
						sweek = L.wednesday[G.lang];
						break;
					case 4:
						weekpaint.setColor(dayColor);
						sweek = L.thursday[G.lang];
						break;
					case 5:
						weekpaint.setColor(dayColor);
						sweek = L.friday[G.lang];
						break;
					case 6:
						weekpaint.setColor(satColor);
						sweek = L.saturday[G.lang];
						break;
					}
					
					// Short titles keep one character for languages other than 0 and two for
					// language 0.
					if (bWeekTitleShort) {
						if (G.lang > 0) {
							sweek = sweek.substring(0, 1);
						} else {
							sweek = sweek.substring(0, 2);
						}
					}

					canvas.drawText(sweek, rcDays[0].centerX(), rcDays[0]
							.centerY() + G.getDip(5), weekpaint);
				} else {
					if (xi == 6) {
						rcDays[pos].set(xPos, yPos, twidth, yPos + height);
					} else {
						rcDays[pos].set(xPos, yPos, xPos + width, yPos + height);
					}

					// Clearing each slot list every pass keeps the previous draw's slots from
					// pushing this draw's text down.
					usedRange[pos].clear();

					canvas.drawRoundRect(rcDays[pos++], 3, 3, defpaint);
				}
			}
			// Top of the next row: after row 0 it is sfhei + sf + 4, and each finished date row
			// adds height + sf.
			yPos = (height + sf) * yi + sfhei + sf + 4;
		}

		linepaint.setStrokeWidth(1);

		if (bDrawLineX) {
			// Rules run along the top of the first cell of each date row, indices 0, 7, ..., 35.
			for (int i = 0; i < 42; i += 7) {
				canvas.drawLine(2, rcDays[i].top + 1, twidth - 2,
						rcDays[i].top + 1, linepaint);
			}
		}
		
		if (bDrawLineY) {
			int startY = 2;
			if (bMonthView) {
				startY = monthHeight;
			}
			// Vertical rules follow the right edges of the first row's cells from startY to the
			// bottom.
			for (int i = 0; i < 7; i++) {
				canvas.drawLine(rcDays[i].right + 1, startY,
						rcDays[i].right + 1, theight - 2, linepaint);
			}
		}

		daypaint.setTextAlign(Paint.Align.LEFT);
		daypaint.setTextSize(dayTextSize);
		
		if (bDayLargeShow) {
			largedaypaint.setTextAlign(Paint.Align.CENTER);
			largedaypaint.setTextSize(largeDayTextSize);
		}

		// sw - 1 is the cell of the 1st. With startWeek 0 and sWeek 4, sw is 4 + 7 = 11, wrapped
		// to 4, so the 1st is cell 3 and cells 2, 1, 0 are filled backwards; with startWeek 1 and
		// sWeek 1, sw stays 7 and the 1st lands in column 6.
		int sw = sWeek + Math.abs(startWeek - 7);

		if (sw > 7) {
			sw = sw - 7;
		}

		for (int i = sw - 2; i >= 0; i--) {
			xPos = (int) rcDays[i].left;
			yPos = (int) rcDays[i].top;

			// Steps fDate back once per cell from the 1st, so the cell next to the 1st gets the
			// previous month's last day.
			fDate = G.getDate(fDate, 0, 0, -1);
			days[i] = fDate;

			int width = (int) (rcDays[i].right - rcDays[i].left);
			int height = (int) (rcDays[i].bottom - rcDays[i].top);

			ArrayList<Sticker> stickerlist = stickers.get(days[i]);
			if (stickerlist != null) {
				int stickerNum = 0;
				for (int stpos = 0; stpos < stickerlist.size(); stpos++) {
					Sticker sticker = stickerlist.get(stpos);
					// Only back stickers are painted here, beneath highlight and numbers; where 0
					// asks for automatic placement, numbered 1 to 6 and wrapping, so seven such
					// stickers get 1, 2, 3, 4, 5, 6, 1.
					if (sticker.getFrontOrBack() == 1) {
						int where = sticker.getWhere();
						if (where == 0) {
							where = ++stickerNum;
							if (stickerNum == 6) {
								stickerNum = 0;
							}
						}

						sticker.DrawImageInRectangle(canvas, rcDays[i],
								backstipaint, where, width, height);
					}
				}
			}

			if (days[i].equals(selectDate)) {
				canvas.drawRoundRect(rcDays[i], 3, 3, selpaint);
			}

			// The press turns this cell into the selection during drawing; selpaint above was
			// tested against the previous selectDate, so the new cell shows the darker press
			// overlay.
			if (pushX > -1 && rcDays[i].contains(pushX, pushY)) { // 날짜 선택한 경우
				selectDate = days[i];
				tmppaint.setColor(0x77000000);
				canvas.drawRoundRect(rcDays[i], 3, 3, tmppaint);
			}

			if (bDayLargeShow) {
				int xpos = (int) rcDays[i].left + width / 2;
				int ypos = (int) rcDays[i].top + height / 2;

				largedaypaint.setColor(0x30FFFFFF);
				canvas.drawText(days[i].split("-")[2], xpos,
						ypos + G.getDip(10), largedaypaint);
			}
			
			if (bDayShow) {
				daypaint.setColor(notmonTextColor);
				canvas.drawText(days[i].split("-")[2], xPos + 5, yPos
						+ weekHeight - G.getDip(dayY), daypaint);
			}
		}

		int lpos = 0;
		String nextMonth = "";

		// Writes day numbers from cell sw - 1 on; the loop stops through the break at the month's
		// last day, leaving lpos on that cell and nextMonth on the following 1st, both needed by
		// the next-month loop.
		for (int i = 0; i < 41 - sw - 1; i++) {
			lpos = i + sw - 1;
			int ntday = (i + 1);
			// Column of this cell, 0 to 6.
			int nweek = lpos % 7;

			xPos = (int) rcDays[lpos].left;
			yPos = (int) rcDays[lpos].top;

			days[lpos] = sYear + "-" + sMonth + "-"
					+ G.decimalFormat.format(ntday);

			int width = (int) (rcDays[lpos].right - rcDays[lpos].left);
			int height = (int) (rcDays[lpos].bottom - rcDays[lpos].top);

			ArrayList<Sticker> stickerlist = stickers.get(days[lpos]);
			if (stickerlist != null) {
				int stickerNum = 0;
				for (int stpos = 0; stpos < stickerlist.size(); stpos++) {
					Sticker sticker = stickerlist.get(stpos);
					if (sticker.getFrontOrBack() == 1) {
						int where = sticker.getWhere();

						if (where == 0) {
							where = ++stickerNum;
							if (stickerNum == 6) {
								stickerNum = 0;
							}
						}

						sticker.DrawImageInRectangle(canvas, rcDays[lpos],
								backstipaint, where, width, height);
					}
				}
			}

			// 오늘
			if (cdate.equals(days[lpos])) {
				canvas.drawRoundRect(rcDays[lpos], 3, 3, curpaint);
			}

			if (days[lpos].equals(selectDate)) {
				canvas.drawRoundRect(rcDays[lpos], 3, 3, selpaint);
			}

			if (pushX > -1) { // 날짜(본월) 선택한 경우
				if (rcDays[lpos].contains(pushX, pushY)) {
					selectDate = days[lpos];
					tmppaint.setColor(0x77000000);
					canvas.drawRoundRect(rcDays[lpos], 3, 3, tmppaint);
				}
			}

			// Sunday gets sunColor, Saturday satColor, others dayColor; holiday titles below
			// override to sunColor.
			int sw1 = nweek + startWeek;

			if (sw1 > 6) {
				sw1 = sw1 - 7;
			}

			if (sw1 == 0) { // 일요일
				largedaypaint.setColor(sunlargeColor);
				daypaint.setColor(sunColor);
			} else {
				// 토요일
				if (sw1 == 6) {
					largedaypaint.setColor(satlargeColor);
					daypaint.setColor(satColor);
				} else {
					largedaypaint.setColor(daylargeColor);
					daypaint.setColor(dayColor);
				}
			}

			// Converted form of this date; the endsWith checks below read its month-day tail.
			String dt = eumtrans.yangToEum(days[lpos], "-");

			String title = null;

			int sy = G.getDipDesc(6);

			// Language 1 only: null title means no fixed holiday, an empty title marks the day red
			// without text; dt-based titles come first and month-day titles from days are appended
			// after a comma.
			if (G.lang == 1) {
				if (dt.endsWith("4-8")) {
					title = "석가탄신일";
				} else if (dt.endsWith("8-14") || dt.endsWith("8-16") || dt.endsWith("-1-2")
						|| dt.endsWith("12-30")) {
					title = "";
				} else if (dt.endsWith("8-15")) {
					title = "추석";
				} else if (dt.endsWith("-1-1")) {
					title = "설날";
				}

				// substring(5) drops "yyyy-", comparing the zero-padded MM-dd.
				if (days[lpos].substring(5).equals("10-09")) {
					if (title != null) {
						title += ",한글날";
					} else {
						title = "한글날";
					}
				} else if (days[lpos].substring(5).equals("12-25")) {
					if (title != null) {
						title += ",크리스마스";
					} else {
						title = "크리스마스";
					}
				} else if (days[lpos].substring(5).equals("10-03")) {
					if (title != null) {
						title += ",개천절";
					} else {
						title = "개천절";
					}
				} else if (days[lpos].substring(5).equals("06-06")) {
					if (title != null) {
						title += ",현충일";
					} else {
						title = "현충일";
					}
				} else if (days[lpos].substring(5).equals("08-15")) {
					if (title != null) {
						title += ",광복절";
					} else {
						title = "광복절";
					}
				} else if (days[lpos].substring(5).equals("05-05")) {
					if (title != null) {
						title += ",어린이날";
					} else {
						title = "어린이날";
					}
				} else if (days[lpos].substring(5).equals("01-01")) {
					if (title != null) {
						title += ",신정";
					} else {
						title = "신정";
					}
				} else if (days[lpos].substring(5).equals("03-01")) {
					if (title != null) {
						title += ",삼일절";
					} else {
						title = "삼일절";
					}
				}

				// A fixed list of full dates gets one more title appended.
				if (days[lpos].equals("2014-09-10")
						|| days[lpos].equals("2015-09-29")
						|| days[lpos].equals("2016-02-10")
						|| days[lpos].equals("2017-01-30")
						|| days[lpos].equals("2017-10-06")
						|| days[lpos].equals("2018-09-26")
						|| days[lpos].equals("2019-05-06")
						|| days[lpos].equals("2020-01-27")) {
					if (title != null) {
						title += ",대체휴일";
					} else {
						title = "대체휴일";
					}
				}

				if (title != null) {
					daypaint.setColor(sunColor);
					largedaypaint.setColor(sunlargeColor);
					
					tmppaint.setColor(sunColor);
					tmppaint.setTextSize(holiTextSize);
					tmppaint.setTextAlign(Paint.Align.LEFT);
					
					// An empty title only recolors; text is clipped to the cell and starts two
					// textSize widths in to clear the day number.
					if (!title.equals("")) {
						canvas.save();
						canvas.clipRect(rcDays[lpos].left + textSize
								+ textSize, rcDays[lpos].top,
								rcDays[lpos].right, rcDays[lpos].bottom);

						canvas.drawText(title, xPos + textSize + textSize, yPos
								+ holiTextSize + sy, tmppaint);
						canvas.restore();
					}
				}
			}

			Vector<String> tmps = null;

			// The holiday map is skipped when an empty title was set, which keeps a label off
			// those days.
			if (holiday != null && (title == null || !title.equals(""))) {
				tmps = holiday.get(days[lpos].substring(5));
				if (tmps != null) {
					daypaint.setColor(sunColor);
					largedaypaint.setColor(sunlargeColor);
					
					tmppaint.setColor(sunColor);
					tmppaint.setTextSize(holiTextSize);
					tmppaint.setTextAlign(Paint.Align.LEFT);
					
					canvas.save();
					canvas.clipRect(rcDays[lpos].left + textSize + textSize,
							rcDays[lpos].top, rcDays[lpos].right,
							rcDays[lpos].bottom);

					canvas.drawText(tmps.get(0), xPos + textSize + textSize, yPos + holiTextSize + sy,
							tmppaint);
					canvas.restore();
				}
			}

			// With no holiday text, G.getJulgi's label goes right-aligned in the top strip; title
			// is reused for it, so the MM.DD label below appears only when getJulgi returned an
			// empty string.
			if ((title == null || title.equals("")) && tmps == null) {
				tmppaint.setColor(dayColor);
				tmppaint.setTextSize(holiTextSize);
				tmppaint.setTextAlign(Paint.Align.RIGHT);
				
				title = G.getJulgi(days[lpos]);

				canvas.drawText(title, xPos + width - G.getDip(2), yPos + weekHeight - G.getDip(5), tmppaint);
			}

			// 음력 MM.DD 표시
			if ((title == null || title.equals(""))
					&& tmps == null
					&& (eumsu == 1
							|| eumsu == 2
							&& (dt.endsWith("1") || dt.endsWith("4") || dt
									.endsWith("7")) || eumsu == 3
							&& (dt.endsWith("1") || dt.endsWith("6")) || eumsu == 4
							&& dt.endsWith("1"))) {
				// Because && binds tighter than ||, each eumsu value pairs with its own suffix
				// test; endsWith reads only the last digit, so eumsu 4 labels days 1, 11 and 21.
				dt = dt.replaceAll("-", ".");

				tmppaint.setColor(dayColor);
				tmppaint.setTextSize(holiTextSize);
				tmppaint.setTextAlign(Paint.Align.RIGHT);

				// After '-' becomes '.', parts 1 and 2 are month and day, so a dt of y-3-16 is
				// drawn as 3.16.
				canvas.drawText(dt.split("\\.")[1] + "." + dt.split("\\.")[2], xPos + width - G.getDip(2),
						yPos + weekHeight - G.getDip(5), tmppaint);
			}

			int sx = 5;

			if (dh < 700)
				sx = 2;

			if (bDayLargeShow) {
				int xpos = (int) rcDays[lpos].left
						+ (int) (rcDays[lpos].right - rcDays[lpos].left) / 2;
				int ypos = (int) rcDays[lpos].top
						+ (int) (rcDays[lpos].bottom - rcDays[lpos].top) / 2;

				largedaypaint.setTextSize(largeDayTextSize);
				largedaypaint.setTextAlign(Paint.Align.CENTER);
					
				canvas.drawText("" + ntday, xpos,
						ypos + G.getDip(10), largedaypaint);
			}
			
			if (bDayShow) {
				daypaint.setTextSize(dayTextSize);
				daypaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText("" + ntday, xPos + sx,
						yPos + weekHeight - G.getDip(dayY), daypaint);
			}

			// Past day 26 the next date is computed; a 1st there means this was the last day, so
			// the loop stops with lpos on it.
			if (ntday > 26) {
				nextMonth = G.getDate(sYear + "-" + sMonth + "-" + ntday, 0, 0, 1);

				int tmpDay = Integer.parseInt(nextMonth.split("-")[2]);
				if (tmpDay == 1) {
					break;
				}
			}
		}

		int lastsu = 42;

		// The final cell is excluded from date filling; a press there resets vwdate and selectDate
		// to cdate, jumping the grid to today's month.
		if (bLastNow) {
			lastsu = 41;
			tmppaint.setTextAlign(Paint.Align.CENTER);
			tmppaint.setTextSize(dayTextSize);
			tmppaint.setColor(0x99777777);

			canvas.drawRoundRect(rcDays[41], 3, 3, tmppaint);

			tmppaint.setColor(0xaaffffff);
			canvas.drawText(L.now[G.lang], rcDays[41].centerX(),
					rcDays[41].centerY() + dayTextSize / 2, tmppaint);

			// 오늘 버튼을 선택한 경우
			if (pushX > 0 && rcDays[41].contains(pushX, pushY)) {
				selectDate = vwdate = cdate;
				tmppaint.setColor(0x77000000);
				canvas.drawRoundRect(rcDays[41], 3, 3, tmppaint);
			}
		}

		// Fills cells after the month's last day: last day in cell 33 with lastsu 41 gives i = 1
		// to 7 in cells 34 to 40; substring(0, 8) keeps "yyyy-MM-" of the following 1st.
		for (int i = 1; i < lastsu - lpos; i++) {
			int llday = i + lpos;

			xPos = (int) rcDays[llday].left;
			yPos = (int) rcDays[llday].top;

			int width = (int) (rcDays[llday].right - rcDays[llday].left);
			int height = (int) (rcDays[llday].bottom - rcDays[llday].top);

			days[llday] = nextMonth.substring(0, 8)
					+ G.decimalFormat.format(i);

			ArrayList<Sticker> stickerlist = stickers.get(days[llday]);
			if (stickerlist != null) {
				int stickerNum = 0;
				for (int stpos = 0; stpos < stickerlist.size(); stpos++) {
					Sticker sticker = stickerlist.get(stpos);
					if (sticker.getFrontOrBack() == 1) {
						int where = sticker.getWhere();

						if (where == 0) {
							where = ++stickerNum;
							if (stickerNum == 6) {
								stickerNum = 0;
							}
						}

						sticker.DrawImageInRectangle(canvas, rcDays[llday],
								backstipaint, where, width, height);
					}
				}
			}

			// 선택날 그리기
			if (days[llday].equals(selectDate)) {
				canvas.drawRoundRect(rcDays[llday], 3, 3, selpaint);
			}

			if (pushX > -1 && rcDays[llday].contains(pushX, pushY)) { // 날짜 선택한 경우
				selectDate = days[llday];
				tmppaint.setColor(0x77000000);
				canvas.drawRoundRect(rcDays[llday], 3, 3, tmppaint);
			}

			if (bDayLargeShow) {
				int xpos = (int) rcDays[llday].left
						+ (int) (rcDays[llday].right - rcDays[llday].left) / 2;
				int ypos = (int) rcDays[llday].top
						+ (int) (rcDays[llday].bottom - rcDays[llday].top) / 2;

				largedaypaint.setColor(0x30FFFFFF);
				canvas.drawText("" + i, xpos, ypos + G.getDip(10),
						largedaypaint);
			}
			
			if (bDayShow) {	
				daypaint.setColor(notmonTextColor);
				canvas.drawText("" + i, xPos + 5, yPos + weekHeight
						- G.getDip(dayY), daypaint);
			}
		}

		// Each entry splits into start date, end date, label color, bar color and label at indices
		// 0 to 4; Color.parseColor throws IllegalArgumentException for an unknown color string.
		if (rangeday != null) {
			tmppaint.setTextAlign(Paint.Align.LEFT);
			tmppaint.setTextSize(textSize);

			for (int jj = 0; jj < rangeday.size(); jj++) {
				String[] strs = rangeday.get(jj).split("\\^");
				float startleft = -1;
				float endright = -1;

				boolean bEnd = false;
				boolean bStart = false;

				int textpos = 0;

				// Opens a segment (startleft) at the start date, at column 0 of each later row, or
				// at the first in-range cell if the range began earlier; closes it (endright) at
				// the end date, a row's last column or the last cell; each closed pair draws one
				// bar piece.
				for (int i = 0; i < lastsu; i++) {
					xPos = (int) rcDays[i].left;
					yPos = (int) rcDays[i].top;

					// Sorting lets one pass find the lowest free slot: with slots [0, 1, 3],
					// textpos steps 0, 1, 2 and stops at 2.
					Collections.sort(usedRange[i]);

					int textypos = yPos - G.getDip(4) + dayTextSize + dayHeight;

					if (strs[0].equals(days[i])) {
						startleft = rcDays[i].left;

						// 비어 있는 줄 찾기
						for (int j = 0; j < usedRange[i].size(); j++) {
							if ((Integer) usedRange[i].get(j) == textpos) {
								textpos += 1;
							}
						}

						bStart = true;

						if (rcDays[i].right == twidth 	|| strs[1].equals(days[i])) {
							endright = rcDays[i].right;
						}
						bEnd = strs[1].equals(days[i]);

						// Claims the slot from here to the end date so anniversary and schedule
						// lines skip it; textpos is kept, so later rows continue in the same slot.
						for (int su = i; su < lastsu; su++) {
							usedRange[su].add(textpos);
							if (days[su].equals(strs[1]))
								break;
						}
					} else if (bStart
							&& (rcDays[i].left == 0 || i == 0)) {
						
						// rcDays[i].left is 0 only in column 0, so this reopens a running range at
						// each row start.
						startleft = rcDays[i].left;

						if (strs[1].equals(days[i])) {
							endright = rcDays[i].right;
							bEnd = true;
						}
					} else if (strs[1].equals(days[i])) {
						if (!bStart) {
							startleft = rcDays[i].left;

							// 비어 있는 줄 찾기
							for (int j = 0; j < usedRange[i].size(); j++) {
								if ((Integer) usedRange[i].get(j) == textpos) {
									textpos += 1;
								}
							}

							bStart = true;

							for (int su = i; su < lastsu; su++) {
								usedRange[su].add(textpos);

								if (days[su].equals(strs[1]))
									break;
							}
						}

						endright = rcDays[i].right;
						bEnd = true;
					} else if (bStart && (rcDays[i].right == twidth 	|| i == lastsu - 1)) {
						endright = rcDays[i].right;
					} else if (G.SgteT(days[i], strs[0])
							&& G.SgteT(strs[1], days[i]) && !bStart) {

						// Opens a range that began before the grid at the first cell G.SgteT
						// places inside it.
						startleft = rcDays[i].left;

						// 비어 있는 줄 찾기
						for (int j = 0; j < usedRange[i].size(); j++) {
							if ((Integer) usedRange[i].get(j) == textpos) {
								textpos += 1;
							}
						}

						bStart = true;

						for (int su = i; su < lastsu; su++) {
							usedRange[su].add(textpos);
							if (days[su].equals(strs[1]))
								break;
						}
					}

					// Pieces stack by slot: the baseline rises by textHeight per slot and the clip
					// keeps the label inside the segment.
					if (startleft > -1 && endright > -1) {
						canvas.save();
						canvas.clipRect(startleft, rcDays[i].top, endright,
								rcDays[i].bottom);

						textypos = textypos + (textHeight * textpos);
						// 기간 막대 그리기
						tmppaint.setColor(Color.parseColor(strs[3]));
						canvas.drawRoundRect(new RectF(startleft, textypos - textSize + 1, endright, textypos
								+ textHeight - textSize), 2, 2, tmppaint);

						tmppaint.setColor(Color.parseColor(strs[2]));
						tmppaint.setTextAlign(Paint.Align.LEFT);
						canvas.drawText(strs[4], 3 + startleft,	textypos - 1, tmppaint);

						canvas.restore();

						startleft = -1;
						endright = -1;
					}

					// Stopping at the end cell keeps later cells from reopening the range.
					if (bEnd) {
						break;
					}
				}
			}

			// Clearing the vector also empties the caller's vector passed to setRangeday, so
			// ranges must be supplied again before every draw.
			rangeday.removeAllElements();
			rangeday = null;
		}

		for (int i = 0; i < lastsu; i++) {
			xPos = (int) rcDays[i].left;
			yPos = (int) rcDays[i].top;

			// taskcnt starts at the range slots reserved here so the badge counts bars too;
			// textypos is slot 0's baseline, each slot adding textHeight.
			int textcnt = 0;
			int textypos = yPos - G.getDip(4) + dayTextSize + dayHeight;
			int taskcnt = usedRange[i].size();

			String dt = eumtrans.yangToEum(days[i], "-");

			// 기념일 보기
			if (memday != null) {
				tmppaint.setTextAlign(Paint.Align.LEFT);
				tmppaint.setTextSize(textSize);

				canvas.save();
				canvas.clipRect(rcDays[i].left + 3, rcDays[i].top,
						rcDays[i].right - 3, rcDays[i].bottom);

				Collections.sort(usedRange[i]);

				for (int mi = 0; mi < memday.length; mi++) {
					// Fields: kind '1' compares the converted dt; repeat '0' matches month and day
					// yearly, '1' the day monthly, anything else needs an exact date match; tmp[3]
					// is the text.
					String[] tmp = memday[mi].split("\\^");

					String tmpdate = days[i];
					// "1"이면 음력 날짜로 비교
					if ("1".equals(tmp[0])) {
						tmpdate = dt;
					}

					String[] tmp2 = tmpdate.split("-");

					// The month and day are compared as given and zero-padded, so a stored day of 05
					// matches both "5" and "05".
					String eday = tmp2[2];

					if (eday.length() == 1) {
						eday = "0" + eday;
					}

					tmppaint.setColor(memColor);

					if ("0".equals(tmp[1])) { // 매년 (월, 일 비교)

						// For a stored 2000-03-05 and a cell date y-3-5, "0" + "3" equals "03" and
						// eday is "05", so it matches.
						if ((tmp2[1].equals(tmp[2].split("-")[1]) || ("0" + tmp2[1]).equals(tmp[2].split("-")[1]))
								&& (tmp2[2].equals(tmp[2].split("-")[2]) || eday
										.equals(tmp[2].split("-")[2]))) {
							// Same lowest-free-slot search as for range bars, then the slot is
							// claimed so schedule lines skip it.
							for (int j = 0; j < usedRange[i].size(); j++) {
								if ((Integer) usedRange[i].get(j) == textcnt) {
									textcnt += 1;
								}
							}

							usedRange[i].add(textcnt);
							canvas.drawText(tmp[3], xPos + 3, textypos
									+ (textHeight * textcnt++), tmppaint);
							taskcnt++;
						}
					} else if ("1".equals(tmp[1])) { // 매월

						if (tmp2[2].equals(tmp[2].split("-")[2]) || eday.equals(tmp[2].split("-")[2])) {
							for (int j = 0; j < usedRange[i].size(); j++) {
								if ((Integer) usedRange[i].get(j) == textcnt) {
									textcnt += 1;
								}
							}

							usedRange[i].add(textcnt);
							canvas.drawText(tmp[3], xPos + 3, textypos
									+ (textHeight * textcnt++), tmppaint);
							taskcnt++;
						}
					} else if (tmpdate.equals(tmp[2])) { // 날짜 전체 일치
						// No padding here: tmpdate must equal tmp[2] character for character.
						for (int j = 0; j < usedRange[i].size(); j++) {
							if ((Integer) usedRange[i].get(j) == textcnt) {
								textcnt += 1;
							}
						}

						usedRange[i].add(textcnt);
						canvas.drawText(tmp[3], xPos + 3, textypos
								+ (textHeight * textcnt++), tmppaint);
						taskcnt++;
					}
				}
				canvas.restore();
			}

			// Drawn after anniversaries in the next free slots, then removed from the caller's
			// map, so a later redraw shows them only when setSchday supplies them again.
			if (schday != null) {
				// 일정 보기
				Vector<String> tmps = schday.get(days[i]);

				if (tmps != null) {
					tmppaint.setTextAlign(Paint.Align.LEFT);
					tmppaint.setTextSize(textSize);

					canvas.save();
					canvas.clipRect(rcDays[i].left + 3, rcDays[i].top,
							rcDays[i].right - 3, rcDays[i].bottom);

					textcnt = 0;

					Collections.sort(usedRange[i]);

					for (int jj = 0; jj < tmps.size(); jj++) {
						for (int j = 0; j < usedRange[i].size(); j++) {
							if ((Integer) usedRange[i].get(j) == textcnt) {
								textcnt += 1;
							}
						}

						usedRange[i].add(textcnt);

						// Limit 2 keeps further '^' inside the text; tmp[0] must be a color
						// Color.parseColor accepts.
						String[] tmp = tmps.get(jj).split("\\^", 2);

						tmppaint.setColor(Color.parseColor(tmp[0]));
						canvas.drawText(tmp[1], xPos + 3, textypos
								+ (textHeight * textcnt++), tmppaint);
						taskcnt++;
					}

					textypos += textHeight;
					
					schday.remove(days[i]);

					canvas.restore();
				}
			}

			// 일정이 bShowNumber개 이상이면 카운트 보여줌
			if (taskcnt >= bShowNumber) {
				RectF rf = new RectF();

				// Bottom-right corner, 1.3 by 1.5 textSize: with textSize 20 the badge is 26 by 30
				// px.
				rf.set(rcDays[i].right - textSize * 1.3f, rcDays[i].bottom
						- textSize * 1.5f, rcDays[i].right, rcDays[i].bottom);

				tmppaint.setColor(0x77000000);
				canvas.drawRoundRect(rf, 3, 3, tmppaint);
				tmppaint.setTextAlign(Paint.Align.CENTER);
				tmppaint.setTextSize(textSize);
				tmppaint.setColor(0xddffffff);

				canvas.drawText("" + taskcnt, rf.left + (rf.right - rf.left) / 2f, 
						rf.top + (rf.bottom - rf.top) / 2f + textSize / 2, tmppaint);
			}
		}

		// Front stickers go last so they cover numbers, bars and badges; automatic positions
		// restart from 1 for each cell.
		for (int iiiii = 0; iiiii < lastsu; iiiii++) {
			ArrayList<Sticker> stickerlist = stickers.get(days[iiiii]);
			if (stickerlist != null) {
				int stickerNum = 0;
				for (int stpos = 0; stpos < stickerlist.size(); stpos++) {
					Sticker sticker = stickerlist.get(stpos);
					if (sticker.getFrontOrBack() == 0) {
						int where = sticker.getWhere();

						if (where == 0) {
							where = ++stickerNum;
							if (stickerNum == 6) {
								stickerNum = 0;
							}
						}

						sticker.DrawImageInRectangle(canvas, rcDays[iiiii],frontstipaint, where, (int) rcDays[iiiii].width(), (int) rcDays[iiiii].height());
					}
				}
			}			
		}

		setDrawingCacheEnabled(true);
		super.onDraw(canvas);
	}

	/**
	 * Always consumes, so the view keeps getting MOVE and UP; mTouchEvent returns false, so
	 * Android passes each event here after the listener.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void onClick(View v) {
	}

	public void setShowNumber(int cnt) {
		bShowNumber = cnt;
	}
	
	public void setLastNow(boolean bnow) {
		bLastNow = bnow;
	}

	/**
	 * Takes pixels, not dips; day numbers and top-strip labels are placed relative to it.
	 */
	public void setWeekBarHeight(int hei) {
		weekHeight = hei;
	}

	/**
	 * Out-of-range values become 3; 0 turns labels off.
	 */
	public void setEumSu(int su) {
		if (su < 0 || su > 4)
			su = 3;
		eumsu = su;
	}

	/**
	 * Expected 0..6; takes effect on the next draw.
	 */
	public void setStartWeek(int week) {
		startWeek = week;
	}

	/**
	 * Grid index 0..41; entries are null before the first draw, and with setLastNow(true) cell 41
	 * is not rewritten by a draw.
	 */
	public String getDate(int num) {
		return days[num];
	}

	public String getDate() {
		return selectDate;
	}

	/**
	 * Neither form redraws; call refresh or invalidate afterwards. This form also stops
	 * OnChangeListener calls.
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
	 * Sets both the header fill and every cell's background paint.
	 */
	public void setColor(int color) {
		backColor = color;
		defpaint.setColor(color);
	}
	
	public void setNotMonthTextColor(int color) {
		notmonTextColor = color;
	}

	public void setLineColor(int color) {
		linepaint.setColor(color);
	}

	public void setToDayColor(int color) {
		curpaint.setColor(color);
	}

	public void setMemColor(int color) {
		memColor = color;
	}

	/**
	 * "#%08X" gives "#AARRGGBB"; substring(3) keeps RRGGBB and "#70" sets the alpha: 0xFF336699
	 * becomes "#70336699".
	 */
	public void setTextColor(int color) {
		dayColor = color;
		daylargeColor = Color.parseColor("#70"
				+ String.format("#%08X", color).substring(3));
	}

	public void setSatColor(int color) {
		satColor = color;
		satlargeColor = Color.parseColor("#70"
				+ String.format("#%08X", color).substring(3));
	}

	public void setSunColor(int color) {
		sunColor = color;
		sunlargeColor = Color.parseColor("#70"
				+ String.format("#%08X", color).substring(3));
	}

	/**
	 * Keeps the caller's vector itself; onDraw empties it and drops the reference after drawing.
	 */
	public void setRangeday(Vector<String> ran) {
		rangeday = null;
		rangeday = ran;
	}

	public void setMemday(String[] mem) {
		memday = null;
		memday = mem;
	}

	/**
	 * Keeps the caller's map itself; onDraw removes each date it draws from it.
	 */
	public void setSchday(HashMap<String, Vector<String>> sch) {
		schday = null;
		schday = sch;
	}

	public void setMonthViewVisible(boolean bmonth) {
		bMonthView = bmonth;
	}

	public void setWeekTitleShort(boolean bv) {
		bWeekTitleShort = bv;
	}

	public void setOnClickListener(CalendarView.OnClickListener listener) {
		OnClickListener = listener;
	}

	public boolean isDrawLineX() {
		return bDrawLineX;
	}

	public void setDrawLineX(boolean bDrawLineX) {
		this.bDrawLineX = bDrawLineX;
	}

	public boolean isDrawLineY() {
		return bDrawLineY;
	}

	public void setDrawLineY(boolean bDrawLineY) {
		this.bDrawLineY = bDrawLineY;
	}

	public boolean isDayLargeShow() {
		return bDayLargeShow;
	}

	public void setDayLargeShow(boolean bLargeFont) {
		this.bDayLargeShow = bLargeFont;
	}

	long nStart = 0;
	long nEnd = 0;

	boolean bMove = false;

	/**
	 * DOWN arms a long press and redraws to resolve the pressed cell, MOVE turns fast flicks into
	 * month or step changes, UP reports header tap, click or swipe result, CANCEL clears press
	 * state.
	 */
	View.OnTouchListener mTouchEvent = new View.OnTouchListener() {

		@Override
		public boolean onTouch(final View v, MotionEvent event) {
			if (mVTracker == null) {
				mVTracker = VelocityTracker.obtain();
			}

			mVTracker.addMovement(event);

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// Stored for the draw pass, which resolves the cell and updates selectDate before
				// UP reads it.
				CalendarView.mx = event.getX();
				CalendarView.my = event.getY();

				pushX = (int) CalendarView.mx;
				pushY = (int) CalendarView.my;

				CalendarView.bClick = true;

				nStart = System.currentTimeMillis();

				// After 500 ms, if nothing cleared bClick, reports a long press on the cell picked
				// by the press-time draw, enables change callbacks and clears bClick so UP reports
				// nothing more.
				timeoutEvent = Utils.setTimeout(new Runnable() {
					@Override
					public void run() {
						if (bClick) {
							if (OnClickListener != null)
								OnClickListener.OnLongClickListener(v,
										selectDate, eumtrans.yangToEum(selectDate));

							setDate(selectDate, true);
							bClick = false;
						}

						Utils.clearTimeout(timeoutEvent);
					}
				}, 500L);

				// This redraw turns pushX/pushY into selectDate and shows the press overlay.
				refresh();
				break;
			case MotionEvent.ACTION_UP:
				bTLock = false;
				bLLock = false;

				v.invalidate();

				// Release priority: header tap first, then a plain click, then the date reached by
				// a swipe.
				if (bMonthEvent) {
					bMonthEvent = false;
					if (OnClickListener != null) {
						OnClickListener.OnButtonClickListener(v, "month", null);
					}		
				} else if (bClick) {
					if (OnClickListener != null) {
						OnClickListener.OnButtonClickListener(v, selectDate,
								eumtrans.yangToEum(selectDate));
					}

					setDate(selectDate, true);
				} else if (bMove) {
					// After a swipe the new date is reported; after a long press nothing more is.
					if (mVTracker != null) {
						// The tracker is recycled only after a swipe; the next touch obtains one
						// again.
						mVTracker.recycle();
						mVTracker = null;

						if (OnClickListener != null) {
							OnClickListener.OnButtonClickListener(v, selectDate,
									eumtrans.yangToEum(selectDate));
						}
					}
				}

				// Clearing the press point stops later draws from reselecting a cell.
				pushX = -1;
				pushY = -1;

				bLTrack = false;
				bRTrack = false;
				bMove = false;

				Utils.clearTimeout(timeoutEvent);
				bClick = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Units of 1 make velocities pixels per millisecond, so the thresholds are 1.5
				// px/ms vertically and 1.3 px/ms horizontally.
				mVTracker.computeCurrentVelocity(1);

				// The dominant axis comes from movement since the previous event: vertical flicks
				// pass their offset to G.getDate first, horizontal ones second.
				if (Math.abs(mx - event.getX()) < Math.abs(my - event.getY())) {
					float velocity = mVTracker.getYVelocity();

					if (velocity < -1.5) {
						if (bRTrack)
							return false;
						bClick = false;
						pushX = -1;
						bTLock = true;
						bRTrack = true;
						bLTrack = false;

						// Shown month and selection move by the same offset; pushX was cleared so
						// the next draw does not reselect under the finger.
						vwdate = G.getDate(vwdate, 1, 0, 0);
						selectDate = G.getDate(selectDate, 1, 0, 0);

						v.startAnimation(G.mod.getAnimation(5));
						bMove = true;
					} else if (velocity > 1.5) {
						if (bLTrack)
							return false;
						bClick = false;
						pushX = -1;
						bTLock = true;
						bLTrack = true;
						bRTrack = false;

						vwdate = G.getDate(vwdate, -1, 0, 0);
						selectDate = G.getDate(selectDate, -1, 0, 0);

						v.startAnimation(G.mod.getAnimation(4));
						bMove = true;
					}
				} else {
					float velocitx = mVTracker.getXVelocity();

					if (velocitx > 1.3) {
						if (bRTrack)
							return false;
						bClick = false;
						pushX = -1;
						bTLock = true;
						bRTrack = true;
						bLTrack = false;

						// A rightward flick moves back one step of the second offset, a leftward
						// flick forward.
						vwdate = G.getDate(vwdate, 0, -1, 0);
						selectDate = G.getDate(selectDate, 0, -1, 0);

						v.startAnimation(G.mod.getAnimation(1));
						bMove = true;
					} else if (velocitx < -1.3) {
						if (bLTrack)
							return false;
						bClick = false;
						pushX = -1;
						bTLock = true;
						bLTrack = true;
						bRTrack = false;

						vwdate = G.getDate(vwdate, 0, 1, 0);
						selectDate = G.getDate(selectDate, 0, 1, 0);

						v.startAnimation(G.mod.getAnimation(0));
						bMove = true;

					}
				}

				// Updated after the checks so the next MOVE compares against this event.
				mx = event.getX();
				my = event.getY();
				break;
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_CANCEL:
				// Cancels the pending long press and clears press state; the tracker and bMove
				// stay until the next UP.
				Utils.clearTimeout(timeoutEvent);
				bClick = false;
				bMonthEvent = false;
				pushX = -1;
				pushY = -1;
				bLTrack = false;
				bRTrack = false;
				break;
			}

			// Returning false lets the event continue to onTouchEvent.
			return false;
		}

	};
}
