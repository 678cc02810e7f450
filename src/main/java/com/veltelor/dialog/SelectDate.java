/*
 * Shows a date-picking dialog whose body is a calendar, month or year view chosen by the mode
 * argument, with Apply and Close buttons along the bottom. getDate, setDate, getCalendar and
 * setTextColor all dispatch on the same mode to the held view, so mode must stay fixed after
 * construction. Apply sends getDate() to OnOKButtonClickListener and Close calls
 * OnCancelButtonClickListener. Both then call dismiss, which also fires OnBackPressed, so a
 * listener receives two callbacks per button press.
 */
package com.veltelor.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltelor.util.G;
import com.veltelor.util.L;
import com.veltelor.view.CalendarView;
import com.veltelor.view.MonthView;
import com.veltelor.view.YearView;

public class SelectDate extends FreeDialog {

	private Activity mActi = null;
	/**
	 * The picker view for the mode. It stays null for SELECT_WEEK and for any unlisted mode, so
	 * the casts elsewhere run only in modes that create it.
	 */
	private View dp = null;
	
	public static final int SELECT_DAY = 0;
	public static final int SELECT_WEEK = 1;	
	public static final int SELECT_MONTH = 2;
	public static final int SELECT_YEAR = 3;
	
	private int mode = 0; // 0 : 일정선택, 1 : 주선택, 2 : 월선택

	/**
	 * Counter for view ids. Each instance starts at 200000 and hands out ids in order to the
	 * button row, Close and Save.
	 */
	private int gid = 200000;
	
	TextView _tvTitle = null;
	
	/**
	 * Defaults to picking a single day.
	 */
	public SelectDate(Activity a,int lang,String title) {
		this(a,lang,title,SELECT_DAY);
	}
	
	public SelectDate(Activity a,int lang,String title,int md) {
		super(a,330,G.WRAP_CONTENT,5,false);
		mActi = a;
		
		int chei = G.getDip(37);
		int wid = G.getDip(120);		
		
		G.lang = lang;
		
		mode = md;

		_tvTitle = new TextView(mActi);
		_tvTitle.setText(title);
		_tvTitle.setBackgroundDrawable(G.mod.getDrawable(2, 0xdd333333, 3));
		_tvTitle.setTextSize(G.getDip(7));
		_tvTitle.setTextColor(0xffffffff);
		addTitleView(_tvTitle,G.mod.getLParam(G.FILL_PARENT,G.WRAP_CONTENT,new int[]{5,0,5,2}));
		
		// SELECT_WEEK has no case, so no picker view is added in that mode.
		switch( mode) {
		case SELECT_DAY: // 일정선택
			dp = new CalendarView(mActi);
			((CalendarView)dp).setTextColor( Color.parseColor("#dd000000"));
			addView(dp,G.mod.getRParam(G.FILL_PARENT, G.getDip(300), new int[]{3, 0, 5, 3}));
			break;
		case SELECT_MONTH: // 월선택
			dp = new MonthView(mActi,G.lang,G.FILL_PARENT,G.WRAP_CONTENT,Color.parseColor("#30ffffff"));
			addView(dp,G.mod.getRParam(G.FILL_PARENT, G.WRAP_CONTENT, new int[]{5, 0, 5, 10}));
			break;
		case SELECT_YEAR:
			dp = new YearView(mActi,G.lang,G.FILL_PARENT,G.WRAP_CONTENT,Color.parseColor("#30ffffff"));
			addView(dp,G.mod.getRParam(G.FILL_PARENT, G.WRAP_CONTENT, new int[]{5, 0, 5, 10}));
			break;
		};
		
		RelativeLayout rlout = new RelativeLayout(mActi);
		rlout.setId(gid++);
		
		 btnClose = new TextView(mActi);
		btnClose.setText(L.close());
		btnClose.setTextSize(G.getDip(7));
		btnClose.setGravity(Gravity.CENTER);	
		btnClose.setId(gid++);

		btnSave = new TextView(mActi);
		// L.apply is indexed by G.lang, so lang must be a valid index of that array.
		btnSave.setText(L.apply[G.lang]);
		btnSave.setTextSize(G.getDip(7));
		btnSave.setGravity(Gravity.CENTER);
		btnSave.setId(gid++);
		
		RelativeLayout.LayoutParams closeParam = G.mod.getRParam(wid, chei, new int[]{3, 0, 0, 0});
		// Close is pinned to the right edge, and Save is placed left of it by id. This needs
		// Close's id to be set first, as it is above.
		closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		RelativeLayout.LayoutParams saveParam = G.mod.getRParam(wid, chei, new int[]{0, 0, 3, 0});
		saveParam.addRule(RelativeLayout.LEFT_OF,btnClose.getId());
		
		rlout.addView(btnClose,closeParam);
		rlout.addView(btnSave,saveParam);
		
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In SELECT_WEEK getDate returns "", so the listener gets an empty string.
				if( OnItemListener != null ) {
					OnItemListener.OnOKButtonClickListener(getView(),getDate());
				}
				dismiss();
			}
		});
		
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if( OnItemListener != null ) {
					OnItemListener.OnCancelButtonClickListener(getView());
				}
				dismiss();
			}
		});
		
		rlout.setBackgroundDrawable(G.mod.getDrawable(0));
	
		// The button row goes in through addTagView, separate from the picker body.
		addTagView(rlout,G.mod.getLParam(G.WRAP_CONTENT,chei,new int[]{7,5,7,7}));
	}

    public interface OnItemListener {
    	void OnOKButtonClickListener(View v,String date); // 적용
    	void OnCancelButtonClickListener(View v); // 돌아가기
        void OnBackPressed();
    }
	    
	private TextView btnClose;
	private TextView btnSave;
 	
	OnItemListener OnItemListener = null;

	public void setOnItemListener(OnItemListener listener) {
		OnItemListener = listener;
	}

	/**
	 * Returns null in every mode except SELECT_DAY.
	 */
	public CalendarView getCalendar() {
		return mode == SELECT_DAY ? (CalendarView)dp : null;
	}
	
	public TextView getBtnSave() {
		return btnSave;
	}

	public TextView getBtnClose() {
		return btnClose;
	}

	/**
	 * Every dismissal, including the ones made by Apply and Close, ends with OnBackPressed on the
	 * listener.
	 */
	@Override
	public void dismiss() {
		super.dismiss();

		if( OnItemListener != null ) {
			OnItemListener.OnBackPressed();
		}
	
	}

	/**
	 * A back press calls close(), not the listener directly.
	 */
	@Override
	public void onBackPressed() {
		close();
	}

	/**
	 * Has no effect unless the mode is SELECT_DAY.
	 */
	public void setTextColor(int col) {
		if( mode == SELECT_DAY)
			((CalendarView)dp).setTextColor(col);
	}

	/**
	 * Returns null for a mode outside the four constants.
	 */
	public String getDate() {
		String date = null;
		switch( mode ) {

		case SELECT_DAY: {
			date = ((CalendarView)dp).getDate();
		} break;
		case SELECT_WEEK: {
			date = "";
		} break;
		case SELECT_MONTH: {
			date = ((MonthView)dp).getDate();
		} break;
		case SELECT_YEAR: {
			date = ((YearView)dp).getDate();
		} break;
		}

		return date;
	}

	/**
	 * Joins year, month and day with hyphens, each formatted by G.decimalFormat, and forwards the
	 * result to the picker. SELECT_WEEK ignores it.
	 */
	public void setDate(int year,int month,int day) {
		switch( mode ) {

		case SELECT_DAY: {
			((CalendarView)dp).setDate(G.decimalFormat.format(year)+"-"+G.decimalFormat.format(month)+"-"+
					G.decimalFormat.format(day));
			((CalendarView)dp).invalidate();
		} break;
		case SELECT_WEEK: {
		} break;
		case SELECT_MONTH: {
			((MonthView)dp).setDate(G.decimalFormat.format(year)+"-"+G.decimalFormat.format(month)+"-"+
					G.decimalFormat.format(day));
		} break;
		case SELECT_YEAR: {
			((YearView)dp).setDate(G.decimalFormat.format(year)+"-"+G.decimalFormat.format(month)+"-"+
					G.decimalFormat.format(day));
		} break;
		}
	}

	/**
	 * Unlike the numeric overload, this version ignores the date in SELECT_YEAR as well as in
	 * SELECT_WEEK.
	 */
	public void setDate(String date) {
		switch( mode ) {

		case SELECT_DAY: {
			((CalendarView)dp).setDate(date);
			((CalendarView)dp).invalidate();
		} break;
		case SELECT_WEEK: {

		} break;
		case SELECT_MONTH: {
			((MonthView)dp).setDate(date);
		} break;
		case SELECT_YEAR: {

		} break;
		}
	}
	
}
