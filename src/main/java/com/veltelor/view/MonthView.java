/*
 * Builds a month picker: a header with the year label and a "Now.." button, above two rows of six
 * month labels inside a fixed-size body. setDate must run after construction, because it fills the
 * year text, highlights the month, and attaches the month click handlers and the body and header
 * swipe handler. A shared touch listener steps cDate through G.getDate by -1 or 1 on a horizontal
 * fling and reports every release to the single OnItemListener.
 */
package com.veltelor.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltelor.util.DaLyeok;
import com.veltelor.util.G;
import com.veltelor.util.L;

public class MonthView extends LinearLayout {
	/**
	 * Tracker and gesture flags are static, so all MonthView instances share them until a release
	 * or cancel resets them.
	 */
	public static VelocityTracker  mVTracker = null;
	/**
	 * Records which direction has already stepped the date in this gesture, so a long drag one way
	 * steps only once.
	 */
	public static boolean bRTrack = false;
	public static boolean bLTrack = false;
	public static boolean bTLock = false;
	/**
	 * Refreshed on down and after every move, so the direction test compares only the latest
	 * move's deltas.
	 */
	public static float mx = 0;
	public static float my = 0;
	public static boolean bLLock = false;
	private Context				mActi		= null;
	private LinearLayout 		yearView  	= null;
	private LinearLayout 		llCol1  	= null;
	private LinearLayout 		llCol2  	= null;
	private LinearLayout 		bodyView  	= null;
	private TextView     		months[]  	= new TextView[12];
	private TextView     		year  		= null;
	/**
	 * setDate needs at least two dash-separated parts, with the second one numeric.
	 */
	private String 	 			cDate 		= G.getCurrentDate();
	public DaLyeok		eumtrans = new DaLyeok();
	OnItemListener 	OnItemListener 	= null;
	
	View.OnTouchListener mTouchEvent = new View.OnTouchListener()
	{
		@SuppressWarnings("deprecation")
		public boolean onTouch(View v, MotionEvent evt)
		{
			// The tracker is obtained lazily and recycled on ACTION_UP or ACTION_CANCEL, so each
			// gesture starts with a fresh one.
			if(mVTracker == null) 
				mVTracker = VelocityTracker.obtain();
			
			mVTracker.addMovement(evt);
			switch( evt.getAction() )
			{
			case MotionEvent.ACTION_DOWN:
			{
				mx = evt.getX();
				my = evt.getY();
				break;
			}
			// The tracker is obtained at the top of every call, so it is never null here; each
			// release, a tap included, reports a null view and cDate.
			case MotionEvent.ACTION_UP:
				bTLock 	= false;
				bLLock 	= false;
				if(mVTracker != null)
				{
					mVTracker.recycle();
					mVTracker = null;
					
					if(OnItemListener != null)
						OnItemListener.OnButtonClickListener(null, cDate);
				}
				
				bLTrack = false;
				bRTrack = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				mVTracker.recycle();
				mVTracker = null;
				bLTrack = false;
				bRTrack = false;
				break;
			case MotionEvent.ACTION_MOVE:
			{
				// A units value of 1 gives pixels per millisecond, so the 0.2 threshold below
				// means 200 pixels per second; the direction test also passes when the horizontal
				// and vertical deltas are equal.
				mVTracker.computeCurrentVelocity(1);
				
				// only horizontal swipes change the year
				if(!(Math.abs(mx - evt.getX()) < Math.abs(my - evt.getY())))
				{
					float velocitx = mVTracker.getXVelocity();
					// A rightward fling uses offset -1 and animation 1, and a leftward one uses
					// offset 1 and animation 0. Reversing in mid-gesture flips the flags, so it
					// steps once the other way.
					if(velocitx > 0.2)
					{
						if(bRTrack) break;
						bTLock = true;
						bRTrack = true;
						bLTrack = false;
						
						setDate(G.getDate(cDate, -1, 0, 0));
						
						bodyView.startAnimation(G.mod.getAnimation(1));
					}
					else if(velocitx < -0.2)
					{
						if(bLTrack) break;
						bTLock = true;
						bLTrack = true;
						bRTrack = false;
						
						setDate(G.getDate(cDate, 1, 0, 0));
						bodyView.startAnimation(G.mod.getAnimation(0));
					}
				}
				mx = evt.getX();	
				my = evt.getY();
				break;
			}
			}
			// Returning false leaves the event to the view's own handling, so click listeners
			// still fire after the release has been reported.
			return false;
		}
	};
	
	public MonthView(Context context, int la, int width, int height, int wcolor) 
	{	
    	super(context);
    	// Sets the global G.lang, so the last view constructed decides the language used by
    	// setDate's year suffix.
    	G.lang = la;
    	mActi = context;
    	// Month row height is 45 below a window height of 700, 85 above 1000, and otherwise 60; a
    	// height of 800 gives 60.
    	int hei = 60;
    	
    	if(G.windowhei < 700)
    		hei = 45;
    	else if(G.windowhei >1000)
    		hei = 85;
        setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundDrawable(G.mod.getDrawable(2, wcolor, 3));

        
        
        bodyView = new LinearLayout(mActi);
        bodyView.setOrientation(LinearLayout.VERTICAL);
        bodyView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        
        yearView = new LinearLayout(mActi);
        yearView.setPadding(0, 0, 0, 0);
        yearView.setBackgroundDrawable(G.mod.getButton(2, 0x66ffffff, 0x774569b4, 3));
        
        year 	= new TextView(mActi);
        year.setSingleLine(true);
        year.setTextSize(24);
        year.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        year.setGravity(Gravity.CENTER);
        year.setTextColor(0xff333333);
        yearView.addView(year, G.mod.getLParam(G.WRAP_CONTENT, G.WRAP_CONTENT, new int[] {7, 0, 0, 3}));
        
        LinearLayout    lltmp  = new LinearLayout(mActi);
        yearView.addView(lltmp, G.mod.getLParam(G.FILL_PARENT, G.WRAP_CONTENT, new int[] {10, 0, 0, 3}, true));
        Button   btnDay  = new Button(mActi);
        btnDay.setSingleLine(true);
        btnDay.setPadding(3, 0, 3, 0);
        btnDay.setTextColor(0xff777777);
        btnDay.setTextSize(18);
        btnDay.setText("Now..");
        btnDay.setGravity(Gravity.CENTER);
        btnDay.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
                setDate(G.getCurrentDate());
                if(OnItemListener != null)
                {
                	OnItemListener.OnButtonClickListener(btnDay, G.getCurrentDate());
                }
            }	
        });
        btnDay.setBackgroundDrawable(G.mod.getButton(2, 0x33dddddd, 0xff4569b4, 3));
        yearView.addView(btnDay, G.mod.getLParam(G.WRAP_CONTENT, 50, new int[] {0, 0, 2, 3}));
        
        // Tapping the header reports "close" instead of a date.
        yearView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) 
			{
				if(OnItemListener != null)
				{
					OnItemListener.OnButtonClickListener(yearView, "close");
				}
			}
    	});
        bodyView.addView(yearView, G.mod.getLParam(G.FILL_PARENT, G.WRAP_CONTENT, new int[] {1, 0, 0, 2}));
        
        llCol1 = new LinearLayout(mActi);
        for(int i = 0; i < 6; i ++)
        {
        	months[i] = new TextView(mActi);
        	months[i].setGravity(Gravity.CENTER);
        	months[i].setTextSize(20);
        	months[i].setSingleLine(true);
        	months[i].setTextColor(0x99000000);
            String mon = "";
        	switch(i)
        	{
        		case 0: mon = L.month01[G.lang]; break;
        		case 1: mon = L.month02[G.lang]; break;
        		case 2: mon = L.month03[G.lang]; break;
        		case 3: mon = L.month04[G.lang]; break;
        		case 4: mon = L.month05[G.lang]; break;
        		case 5: mon = L.month06[G.lang]; break;
        	}
        	months[i].setText(mon);
        	llCol1.addView(months[i], 
        					G.mod.getLParam(G.FILL_PARENT, 
        											G.FILL_PARENT, 
        											new int[] {2, 3, 2, 3}, 
        											true));
        }
        bodyView.addView(llCol1, G.mod.getLParam(G.FILL_PARENT, 
							hei, 
							new int[] {2, 5, 2, 0}, 
							true));
        
        llCol2 = new LinearLayout(mActi);
        for(int i = 6; i < 12; i ++)
        {
        	months[i] = new TextView(mActi);
        	months[i].setGravity(Gravity.CENTER);
        	months[i].setTextSize(20);
        	months[i].setSingleLine(true);
        	months[i].setTextColor(0x99000000);
        	
        	String mon = "";
        	switch(i)
        	{
        		case 6: mon = L.month07[G.lang]; break;
        		case 7: mon = L.month08[G.lang]; break;
        		case 8: mon = L.month09[G.lang]; break;
        		case 9: mon = L.month10[G.lang]; break;
        		case 10: mon = L.month11[G.lang]; break;
        		case 11: mon = L.month12[G.lang]; break;
        	}
        	months[i].setText(mon);
        	llCol2.addView(months[i], 
        					G.mod.getLParam(G.FILL_PARENT, 
        											G.FILL_PARENT, 
        											new int[] {2, 3, 2, 3}, 
        											true));
        }
        llCol1.setOnTouchListener(mTouchEvent);
        llCol2.setOnTouchListener(mTouchEvent);

    	// An empty click listener makes the row clickable, so it keeps the gesture and the touch
    	// listener receives the moves and the release that follow.
    	llCol1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) 
			{
			}
    	});
    	llCol2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) 
			{
			}
    	});
    	
        bodyView.addView(llCol2, G.mod.getLParam(G.FILL_PARENT, 
				hei, 
				new int[] {2, 5, 2, 5}, 
				true));
        addView(bodyView);
    }
	
	public void setOnItemListener(OnItemListener listener)
	{
		OnItemListener = listener;
	}
	
	public String getDate()
	{
		return	cDate;
	}
	
	/**
	 * With "2020-03-15", the year shows 2020, or 2020 plus the L.year suffix when G.lang is not 0,
	 * and months[2] gets the darker background.
	 */
	public void setDate(String date)
	{
		cDate = date;
		// A date with no dash, or a non-numeric month part, throws; a month outside 1..12
		// highlights no label.
		final String sYear 		= date.split("-")[0];
		String sMonth 	= date.split("-")[1];
		int	   nMonth	= Integer.parseInt(sMonth);
		
		if(G.lang == 0)
			year.setText(sYear);
		else
			year.setText(sYear+L.year[G.lang]);
			
		
		
		// Attached here rather than in the constructor, so swipes on the body and header work only
		// after setDate has run.
		bodyView.setOnTouchListener(mTouchEvent);
		yearView.setOnTouchListener(mTouchEvent);

		for(int i = 0; i < 12; i ++)
		{
			// Every label gets the light background first, which clears the previous highlight.
			months[i].setBackgroundDrawable(G.mod.getButton(2, 0x99ffffff, 0x774569b4, 5));
			if(i == (nMonth - 1))
				months[i].setBackgroundDrawable(G.mod.getButton(2, 0x99777777, 0x774569b4, 5));
			
			// Each handler captures this call's year, so after a swipe a click on the third label
			// sets sYear, the formatted 3 and "-01", then reports the string "3".
			final int smon = i + 1;
			months[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) 
				{
					setDate(sYear+"-"+G.decimalFormat.format(smon)+"-01");
					if(OnItemListener != null)
					{
						OnItemListener.OnButtonClickListener(yearView, ""+smon);
					}
				}
	    	});
			months[i].setOnTouchListener(mTouchEvent);
		}
		
	}
	
	/**
	 * The second argument depends on the source: cDate on release with a null view, today's date
	 * from the button, "close" from the header, or a month number from a label.
	 */
	public interface OnItemListener
	{
		public void OnButtonClickListener(View btn, String smon);
	}
	
}
