/*
 * Shows a dialog holding a time picker, a button that sets the picker to the device's current hour
 * and minute, and an apply/close button row. The constructor builds every view and wires its click
 * handlers, so the dialog is usable as soon as it is created. Apply and close each call the
 * registered listener first, if there is one, and then dismiss the dialog. Callers read the chosen
 * time through getTimePicker.
 */
package com.veltelor.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.veltelor.util.G;
import com.veltelor.util.L;

import java.util.Calendar;

public class SelectTime extends FreeDialog {

	public static final int SELECT_DAY = 0;
	public static final int SELECT_WEEK = 1;
	public static final int SELECT_MONTH = 2;
	public static final int SELECT_YEAR = 3;
	
	

	private Activity mActi = null;

	private TimePicker tp = null;
	private Button btnNow = null;
	
	private TextView btnSave;
	private TextView btnClose;
	
	/**
	 * Next view id to hand out. Each view built in the constructor takes the current value and
	 * increments it, so ids start at 160000 and rise by one. This lets the RelativeLayout rules
	 * refer to sibling views by id.
	 */
	private int gid = 160000;
	TextView _tvTitle = null;
	public interface OnItemListener {
		void OnOKButtonClickListener(View v);
		void OnCancelButtonClickListener(View v);
	}

	/**
	 * Stays null until setOnItemListener is called; the button handlers check for null and in that
	 * case only dismiss.
	 */
	OnItemListener OnItemListener = null;

	public void setOnItemListener(OnItemListener listener) {
		OnItemListener = listener;
	}
	


	public TextView getBtnSave() {
		return btnSave;
	}
	
	public TextView getBtnClose() {
		return btnClose;
	}
	
	public SelectTime(Activity context,String title) {
		super(context,330,G.WRAP_CONTENT,5,false);
		mActi = context;
		int buttonHeight = G.getDip(40);
		int buttonWidth = G.getDip(120);
		_tvTitle = new TextView(mActi);
		_tvTitle.setText(title);
		_tvTitle.setBackgroundDrawable(G.mod.getDrawable(2,
				Color.argb(221, 51, 51, 51), 3));
		_tvTitle.setTextSize(G.getDip(7));
		_tvTitle.setTextColor(Color.WHITE);

		addTitleView(_tvTitle, G.mod.getLParam(G.FILL_PARENT,
				G.WRAP_CONTENT, new int[]{5, 0, 5, 2}));
		
		tp = new TimePicker(mActi);
		tp.setId(gid++);
		
		btnNow = new Button(mActi);
		btnNow.setId(gid++);
		btnNow.setTextSize(G.getDip(12));
		btnNow.setText("N o w........");
		RelativeLayout.LayoutParams bparam = G.mod.getRParam(G.FILL_PARENT, G.WRAP_CONTENT, new int[]{5, 0, 5, 0});
		RelativeLayout.LayoutParams bparam1 = G.mod.getRParam(G.FILL_PARENT,buttonHeight);
		// The picker must already have its id when this rule is added.
		bparam1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// With both ALIGN_PARENT_BOTTOM and BELOW the picker, the Now button sits under the picker
		// at the bottom of the dialog body, inset 100 on each side.
		bparam1.addRule(RelativeLayout.BELOW, tp.getId());
		bparam1.setMargins(100, 5, 100, 0);
		
    	
    	addView(tp, bparam);
    	addView(btnNow, bparam1);

    	btnNow.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Reads the local clock at click time. HOUR_OF_DAY runs from 0 to 23, so at 2:05
				// pm the picker is set to hour 14 and minute 5.
				Calendar todayCalendar= Calendar.getInstance();
				int hour = todayCalendar.get(Calendar.HOUR_OF_DAY);
                int min = todayCalendar.get(Calendar.MINUTE);
                tp.setCurrentHour(hour);
                tp.setCurrentMinute(min);
			}
		});

		RelativeLayout rlout = new RelativeLayout(mActi);
		rlout.setId(gid++);

		btnClose = new TextView(mActi);

	
		btnClose.setText(L.close());
		btnClose.setTextSize(G.getDip(7));
		btnClose.setGravity(Gravity.CENTER);
		btnClose.setId(gid++);
		 

		btnSave = new TextView(mActi);
		btnSave.setText(L.apply[G.lang]);
		btnSave.setTextSize(G.getDip(7));
		btnSave.setGravity(Gravity.CENTER);
		btnSave.setId(gid++);
		 

		RelativeLayout.LayoutParams param = G.mod.getRParam(
				buttonWidth, G.FILL_PARENT, new int[]{3, 0, 0, 0});
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		RelativeLayout.LayoutParams param1 = G.mod.getRParam(
				buttonWidth, G.FILL_PARENT, new int[]{0, 0, 3, 0});
		// Apply is placed to the left of close, so btnClose must already have its id when this
		// rule is built. The row reads apply then close from left to right, with close anchored to
		// the right edge.
		param1.addRule(RelativeLayout.LEFT_OF, btnClose.getId());
		rlout.addView(btnClose, param);
		rlout.addView(btnSave, param1);

		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (OnItemListener != null) {
					// The listener receives the dialog's view from getView(), not the clicked
					// button, and runs before dismiss().
					OnItemListener.OnOKButtonClickListener(getView());
				}
				 
				dismiss();
			}
		});

		 
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (OnItemListener != null) {
					OnItemListener.OnCancelButtonClickListener(getView());
				}
				dismiss();
			}
		});

	 
		rlout.setBackgroundDrawable(G.mod.getDrawable(0));
		addTagView(rlout, G.mod.getLParam(G.FILL_PARENT,
				buttonHeight, new int[]{7, 5, 7, 7}));
	}

	public TimePicker getTimePicker() {
		return tp;
	}
	
	
	/**
	 * Sets the picker's hour and minute directly; the hour uses the 0 to 23 range that
	 * TimePicker.setCurrentHour expects, as the Now button does.
	 */
	public void setDate(int hour, int min,DatePicker.OnDateChangedListener onDCListener) {
		tp.setCurrentHour(hour);
		tp.setCurrentMinute(min);
	}

	

}
