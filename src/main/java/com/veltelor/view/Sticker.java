/*
 * Holds a sticker bitmap with placement and transparency settings, and draws it aspect-fitted and
 * centred into a region of a day rectangle. The setters only store values. DrawImageInRectangle
 * takes its region from its where argument and uses the stored trans and bitmap, and the bitmap
 * must be set before drawing.
 */
package com.veltelor.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class Sticker {

	final static public int WHERE_auto 			= 0;
	final static public int WHERE_righttop 		= 1;
	final static public int WHERE_rightbottom 	= 2;
	final static public int WHERE_leftbottom 	= 3;
	final static public int WHERE_lefttop 		= 4;
	final static public int WHERE_center 		= 5;
	final static public int WHERE_fit 			= 6;

	/**
	 * A transparency percentage: 0 is opaque, and the default of 100 gives alpha 0, so the sticker
	 * stays invisible until this is lowered.
	 */
	private int trans			= 100;
	private int where			= WHERE_auto;
	private int left			= 0;
	private int right			= 0;
	private Bitmap	btSticker	= null;
	private int frontorback 	= 0;

	public int getFrontOrBack() {
		return frontorback;
	}

	public void setFrontOrBack(int frontorback) {
		this.frontorback = frontorback;
	}

	public int getTrans() {
		return trans;
	}

	public Bitmap getSticker() {
		return btSticker;
	}

	public void setSticker(Bitmap btSticker) {
		this.btSticker = btSticker;
	}

	public void setTrans(int trans) {
		this.trans = trans;
	}

	public int getWhere() {
		return where;
	}

	public void setWhere(int where) {
		this.where = where;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}


	/**
	 * Reused across calls; WHERE_auto, or any value without a case, leaves it unchanged, so the
	 * previous area is used, or an empty one on the first call.
	 */
	RectF             rtArea    = new RectF();
	
	public void DrawImageInRectangle(Canvas canvas, RectF rtDay, Paint paint, int where, int width, int height)
	{
		// Offsets come from the width and height arguments, not from rtDay. With rtDay
		// (0,0,100,80), width 100 and height 80, righttop gives (50,0,100,40) and center gives
		// (25,20,75,60).
		int halfwid = width / 2;
		int halfhei = height / 2;
		switch(where)
		{
		case WHERE_righttop:
			rtArea.set(rtDay.left + halfwid, rtDay.top, rtDay.right, rtDay.bottom - halfhei);
			break;
		case WHERE_rightbottom:
			rtArea.set(rtDay.left + halfwid, rtDay.top + halfhei, rtDay.right, rtDay.bottom);
			break;
		case WHERE_leftbottom:
			rtArea.set(rtDay.left, rtDay.top + halfhei, rtDay.right - halfwid, rtDay.bottom);
			break;
		case WHERE_lefttop:
			rtArea.set(rtDay.left, rtDay.top, rtDay.right - halfwid, rtDay.bottom - halfhei);
			break;
		case WHERE_center:
			rtArea.set(rtDay.left + halfwid / 2, rtDay.top + halfhei/2, rtDay.right - halfwid / 2, rtDay.bottom - halfhei/2);
			break;
		case WHERE_fit:
			rtArea.set(rtDay);
			break;
		}
		
		// For example, trans 40 gives 60*255/100 = 153, and the alpha stays on the caller's Paint
		// after drawing.
		paint.setAlpha((100 - trans) * 255 / 100);
		
		float nDestWidth 	= rtArea.right - rtArea.left;
		float nDestHeight 	= rtArea.bottom - rtArea.top;
		
		float nSourceWidth 	= btSticker.getWidth();
		float nSourceHeight = btSticker.getHeight();
		// A 200x100 bitmap drawn into a 50x40 area is wider (2 > 1.25), so its height becomes 25.
		double fRateSource 	= (double)nSourceWidth / nSourceHeight;
		double fRateDest 	= (double)nDestWidth / nDestHeight;
		
		// keep the bitmap's aspect ratio inside the target area
		if(fRateSource > fRateDest)
			nDestHeight 	= (int)(nDestWidth / fRateSource);
		else
			nDestWidth 	    = (int)(nDestHeight * fRateSource);
		
		// Centres the fitted size in the area; the 25-high example is placed 7.5 below the top.
		float nDestX 		= rtArea.left + (rtArea.right  - rtArea.left  - nDestWidth)  / 2;
		float nDestY        = rtArea.top  + (rtArea.bottom - rtArea.top   - nDestHeight) / 2;
		 
		RectF rtDest 		= new RectF(nDestX, nDestY, nDestX + nDestWidth, nDestY + nDestHeight);

		canvas.drawBitmap(btSticker, null, rtDest, paint);
	}
}
