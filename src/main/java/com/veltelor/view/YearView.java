/*
 * Shows a year picker of three stacked labels for the previous, current and next year. setDate
 * fills the labels from the year part of the date and attaches the swipe listener to the stack, so
 * swipes work only after it has run. A vertical fling steps cDate through G.getDate by 1 or -1 and
 * animates the stack. Every touch release reports a null view and the current date to the single
 * OnItemListener.
 */
package com.veltelor.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltelor.util.G;

public class YearView extends LinearLayout {
	/**
	 * These statics are shared by all YearView instances and are separate from MonthView's.
	 */
	public static VelocityTracker  mVTracker = null;
	public static boolean bRTrack = false;
	public static boolean bLTrack = false;
	public static boolean bTLock = false;
	public static float mx = 0;
	public static float my = 0;
	public static boolean bLLock = false;
	private Context				mActi		= null;
	private LinearLayout 		yearView  	= null;
	private LinearLayout 		bodyView  	= null;
	private TextView     		curyear  	= null;
	private TextView     		nextyear  	= null;
	private TextView     		prevyear  	= null;
	private String 	 			cDate 		= G.getCurrentDate();
	OnItemListener 	OnItemListener 	= null;
	
	View.OnTouchListener mTouchEvent = new View.OnTouchListener()
	{
		public boolean onTouch(View v, MotionEvent evt)
		{
			// Obtained lazily at the top, so the release branch always finds a tracker and always
			// notifies the listener.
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
			// Clears the direction flags, so the next gesture may step again; only DOWN, UP and
			// MOVE are handled.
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
			case MotionEvent.ACTION_MOVE:
			{
				// The velocity is in pixels per millisecond, so the 0.1 threshold is 100 pixels
				// per second; the direction test is strict, so equal deltas do not step.
				mVTracker.computeCurrentVelocity(1);
				
				// only vertical swipes change the year
				if(Math.abs(mx - evt.getX()) < Math.abs(my - evt.getY()))
				{
					float velocity = mVTracker.getYVelocity();
					// An upward fling (negative y) uses offset 1 and animation 5, and a downward
					// one uses offset -1 and animation 4; each direction steps only once per
					// gesture.
					if(velocity < -0.1)
					{
						if(bRTrack) break;
						bTLock = true;
						bRTrack = true;
						bLTrack = false;
						
						setDate(G.getDate(cDate, 1, 0, 0));
						
						yearView.startAnimation(G.mod.getAnimation(5));
					}
					else if(velocity > 0.1)
					{
						if(bLTrack) break;
						bTLock = true;
						bLTrack = true;
						bRTrack = false;
						
						setDate(G.getDate(cDate, -1, 0, 0));
						yearView.startAnimation(G.mod.getAnimation(4));
					}
				}
				mx = evt.getX();	
				my = evt.getY();
				break;
			}
			}
			// Returning false lets the clickable stack keep the gesture, so the moves and the
			// release that follow still arrive here.
			return false;
		}
	};
	
	public YearView(Context context, int la, int width, int height, int wcolor) 
	{	
    	super(context);
    	// Sets the shared global language index, which also affects other views that read G.lang.
    	G.lang = la;
    	mActi = context;
        setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundDrawable(G.mod.getDrawable(2, wcolor, 3));
        
        bodyView = new LinearLayout(mActi);
        bodyView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        bodyView.setPadding(5, 5, 5, 5);
        bodyView.setBackgroundDrawable(G.mod.getDrawable(3, 0x99000000, 3));
        yearView = new LinearLayout(mActi);
        yearView.setOrientation(LinearLayout.VERTICAL);
        yearView.setPadding(0, 0, 0, 0);
        yearView.setBackgroundDrawable(G.mod.getButton(2, 0x66ffffff, 0x774569b4, 3));
        
        prevyear 	= new TextView(mActi);
        curyear 	= new TextView(mActi);
        nextyear 	= new TextView(mActi);
        prevyear.setGravity(Gravity.CENTER);
        curyear.setGravity(Gravity.CENTER);
        nextyear.setGravity(Gravity.CENTER);
        
        prevyear.setTextSize(20);
        curyear.setTextSize(24);
        nextyear.setTextSize(20);
        
        prevyear.setTextColor(0x99999999);
        curyear.setTextColor(0xff555555);
        nextyear.setTextColor(0x99999999);
        
        prevyear.setBackgroundDrawable(G.mod.getDrawable(1, 0x99777777, 3));
        curyear.setBackgroundDrawable(G.mod.getButton(2, 0x66ffffff, 0x774569b4, 3));
        nextyear.setBackgroundDrawable(G.mod.getDrawable(1, 0x99777777, 3));
        
        yearView.addView(prevyear, G.mod.getLParam(G.FILL_PARENT, 50, new int[] {0, 0, 0, 0}));
        yearView.addView(curyear, G.mod.getLParam(G.FILL_PARENT, 70, new int[] {0, 0, 0, 0}));
        yearView.addView(nextyear, G.mod.getLParam(G.FILL_PARENT, 50, new int[] {0, 0, 0, 0}));
        
        bodyView.addView(yearView, G.mod.getLParam(G.FILL_PARENT, G.WRAP_CONTENT, new int[] {0, 0, 0, 0}));
        // The empty click listener makes the stack clickable, so it receives the whole gesture.
        yearView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) 
			{
			}
    	});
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
	 * Reads only the text before the first dash, so "2021-05-01" shows 2020, 2021 and 2022; a
	 * non-numeric year throws.
	 */
	public void setDate(String date)
	{
		cDate = date;
		final String sYear 		= date.split("-")[0];
		int	   nYear	= Integer.parseInt(sYear);
		
		prevyear.setText((nYear-1)+"");
		curyear.setText((nYear)+"");
		nextyear.setText((nYear+1)+"");
		yearView.setOnTouchListener(mTouchEvent);
	}
	
	/**
	 * In this class it is called only on touch release, with a null view and cDate.
	 */
	public interface OnItemListener
	{
		public void OnButtonClickListener(View btn, String date);
	}
	
}
