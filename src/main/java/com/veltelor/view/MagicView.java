/*
 * Draws a grid of cols by rows cells from parallel lists of texts and bitmaps, with a selection
 * flag per cell kept in a SparseBooleanArray keyed by row-major cell index. onDraw works out each
 * cell's rectangle into rcDays, and onTouchEvent hit-tests against those rectangles, so touches
 * use the geometry of the last draw. A press and release inside the same filled cell updates the
 * flags according to the input mode (radio clears the others, check toggles) and then notifies the
 * listener with the cell index and the current selection. Press-tracking flags are static and so
 * are shared by every instance.
 */
package com.veltelor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import com.veltelor.util.G;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MagicView extends View {
	private Paint curpaint; 
	private Paint defpaint; 
	private Paint selpaint;
	private Paint txtpaint;
	private Paint tmppaint;
	private Paint trpaint;
	
	private int yPos;
	private int xPos;
	/**
	 * One rectangle per cell in row-major order, cols*rows long. setColRow reallocates it, and the
	 * new rectangles stay empty until the next onDraw.
	 */
	private RectF[] rcDays;

	private int cols = 1;
	private int rows = 1;
	private int width;
	private int height;
	private int twidth;
	private int theight;
	private List<String> texts; 
	private List<String> values; 
	private List<Bitmap> bm; 
	private int textSize = G.getDip(16);
	private int[] textColors;
	private int textColor = 0xFF333333;
	/**
	 * Gap between cells in pixels, also used as the inset of the icon area.
	 */
	private int sf = 3;
	/**
	 * -1 means no press is in progress.
	 */
	private int pushX = -1;
	private int pushY = -1;
	/**
	 * Captured in init and put back by onDraw whenever the view is enabled, undoing the grey
	 * background used while disabled.
	 */
	private Drawable backcolor = null;
	private SparseBooleanArray selectIndex;
	private int index = 0;
	private int inputMode = INPUT_RADIO;

	public static final int INPUT_RADIO = 1000;
	public static final int INPUT_CHECK = 1001;
	public static final int VIEW_MODE_TEXT = 2001;
	public static final int VIEW_MODE_IMAGE = 2002;
	public static final int VIEW_MODE_ALL = 2009;
	private int viewmode = VIEW_MODE_TEXT;
	
	RectF rc = new RectF();

    /**
     * These are static, so a press on one MagicView sets bMouseDown for every instance that draws
     * afterwards.
     */
    public static VelocityTracker mVTracker = null;  
    public static boolean bRTrack = false; // tracking Right
    public static boolean bLTrack = false; // tracking Left
    public static boolean bTLock = false;
	public static float mx=0;
	public static float my=0;
    public static boolean bLLock = false;
    public static boolean bMouseDown = false;
    public static boolean bMouseUp = false;
	long nStart = 0, nEnd = 0;
	// cell index found under the last ACTION_DOWN
	int dpos = -1;

	
	public MagicView(Context context) {
		super(context);
		init(context);
	}

	public MagicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);		
	}

	public MagicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * cols and rows are still 1 here, so rcDays holds one cell until setColRow is called.
	 */
	private void init(Context context) {
		G.setDisplayMetrics(context.getResources().getDisplayMetrics());
		defpaint = new Paint();
		curpaint = new Paint();
		selpaint = new Paint();
		txtpaint = new Paint();
		tmppaint = new Paint();
		trpaint = new Paint();
		trpaint.setColor(0x00333333);
		defpaint.setAntiAlias(true);
		curpaint.setAntiAlias(true);
		selpaint.setAntiAlias(true);
		txtpaint.setAntiAlias(true);
		tmppaint.setAntiAlias(true);
		defpaint.setColor(0xFFFFFFFF);
		curpaint.setColor(0x66777777);
		selpaint.setColor(0x66DDDDDD);
		txtpaint.setColor(0xdd000000);
		textSize = G.getDip(15);
		sf = G.getDip(2);
	
		int su = cols*rows;
		rcDays = new RectF[su];
		texts = new ArrayList<String>();
		values = new ArrayList<String>();
		bm = new ArrayList<Bitmap>();
		yPos = xPos = 0;
		for(int i=0;i<su;i++) rcDays[i] = new RectF();
		// Constructors that take attrs let super apply them before this line, so a background set
		// in a layout is the one captured here.
		backcolor = this.getBackground();
		selectIndex = new SparseBooleanArray();
		
	}

	public void setMode(int opt){
		inputMode = opt;
	}
	public void setTextSize(int size){
		textSize = G.getDip(size);
		refresh();
	}
	public void setDisplayMetrics() {
	}

	/**
	 * The drawing cache is turned off here and turned back on at the end of onDraw.
	 */
	public void refresh(){
		setDrawingCacheEnabled(false);
		this.invalidate();
	}
	public void setViewMode(int viewmode) {
		this.viewmode = viewmode;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		twidth = getWidth();
		theight  = getHeight();
		// Example: a width of 310 with 3 columns and sf 5 gives (310-10)/3 = 100, so cells start
		// at x 0, 105 and 210. The remainder from the integer division stays unused at the right
		// edge.
		width = (twidth-(sf*(cols-1)))/cols;
		height = (theight-(sf*(rows-1)))/rows;
		yPos = 0;
		int pos = 0;
		for(int yi=0;yi<rows;yi++){
			xPos = 0;
			for(int xi=0;xi<cols;xi++){
				// The break only leaves the column loop, so with both lists empty every row is
				// skipped and nothing is drawn.
				if(texts.size()==0 && (bm==null || bm.size()==0)) break;
				rcDays[pos].set(xPos, yPos, xPos + width, yPos + height);
				// Icon area for VIEW_MODE_ALL: a square of side height-sf, inset by sf at the
				// cell's top-left.
				rc.set(sf+xPos, sf+yPos, xPos+height, yPos+height);
				if(selectIndex.get(pos)) canvas.drawRoundRect(rcDays[pos], 3, 3, curpaint);
				else canvas.drawRoundRect(rcDays[pos], 3, 3, defpaint);
				txtpaint.setTextAlign(Paint.Align.CENTER);
				txtpaint.setTextSize(textSize);
				
				// The clip keeps text and images inside the cell; restore undoes it before the
				// next cell.
				canvas.save();
				canvas.clipRect(rcDays[pos]);
				// Per-cell colours take precedence, then black for selected cells, then the
				// default textColor.
				if(textColors!=null) txtpaint.setColor(textColors[pos]);
				else if( (selectIndex.get(pos) )) txtpaint.setColor(0xFF000000);
				else txtpaint.setColor(textColor);
				
				// In VIEW_MODE_ALL the bitmap is stretched into the icon square; in image mode it
				// is fitted with its aspect ratio kept.
				if((bm!=null && bm.size()>0 && viewmode==VIEW_MODE_IMAGE) || viewmode==VIEW_MODE_ALL){
					if(bm!=null && bm.size()>pos && bm.get(pos)!=null){
						if(viewmode==VIEW_MODE_ALL) canvas.drawBitmap(bm.get(pos), null, rc, txtpaint);
						else DrawImageInRectangle(canvas, bm.get(pos),rcDays[pos], txtpaint);
					}
				}
				if((texts.size()>0 && viewmode==VIEW_MODE_TEXT) || viewmode==VIEW_MODE_ALL){
					if(texts.size()>0 && texts.size()>pos && !texts.get(pos).equals("")){
						// Only the part of the text before the first "%^%^" separator is drawn.
						// Adding textSize/4 to the middle y places the baseline so the text sits
						// near the vertical centre.
						if(viewmode==VIEW_MODE_ALL) canvas.drawText(texts.get(pos).split("\\%\\^\\%\\^")[0], rc.right+height+sf, yPos+height/2+textSize/4, txtpaint);
						else canvas.drawText(texts.get(pos).split("\\%\\^\\%\\^")[0], xPos+width/2, yPos+height/2+textSize/4, txtpaint);
					}
				}
				canvas.restore();
				
				// Drawn after restore, so the press highlight sits on top of the cell's content.
				if( bMouseDown && rcDays[pos].contains(pushX, pushY) ) canvas.drawRoundRect(rcDays[pos], 3, 3, curpaint);
				pos++;
				xPos+=(width+sf);
			}
			yPos+=(height+sf);
		}
		if( !isEnabled() ){
            this.setBackgroundColor(0x99DDDDDD);
		} else {
            this.setBackgroundDrawable(backcolor);
		}
		
		setDrawingCacheEnabled(true);
		super.onDraw(canvas);
	}
	public void setTextColors(int[] color){
		this.textColors = color;
	}
	public void setTexts(String[] opt){
		texts.clear();
		for(int i=0;i<opt.length;i++) {
			index = i;
			// Writes false only where the flag is missing or already false, so existing selections
			// survive.
			if(!selectIndex.get(index)) selectIndex.put(index, false);
			texts.add(opt[i]);
		}
	}
	/**
	 * Unlike the array overload, this clears all flags, and it keeps the caller's list itself, so
	 * later changes to that list show up here.
	 */
	public void setTexts(List<String> opt) {
		selectIndex.clear();
		texts = opt;
		for(int i=0;i<opt.size();i++) {
			index = i;
			if(!selectIndex.get(index)) selectIndex.put(index, false);
		}
	}	
	public void setValues(String[] opt) {
		values.clear();
		for(int i=0;i<opt.length;i++){
			index = i;
			if(!selectIndex.get(index)) selectIndex.put(index, false);
			values.add(opt[i]);
		}
	}	
	
	public void setValues(List<String> opt) {
		selectIndex.clear();
		values = opt;
		for(int i=0;i<opt.size();i++) {
			index = i;
			if(!selectIndex.get(index)) selectIndex.put(index, false);
		}
	}
	
	public void setBitmap(List<Bitmap> bm) {
		selectIndex.clear();
		this.bm = bm;
		for(int i=0;i<bm.size();i++) {
			index = i;
			if(!selectIndex.get(index)) selectIndex.put(index, false);
		}
	}
	public void setBitmap(Bitmap[] bm) {
		this.bm.clear();
		for(int i=0;i<bm.length;i++){
			index = i;
			if(!selectIndex.get(index)) selectIndex.put(index, false);
			this.bm.add(bm[i]);
		}
	}
	/**
	 * Flags are added only for text indices, and existing selections are kept.
	 */
	public void setAttrs(List<String> texts,List<String> values,List<Bitmap> bm){
		this.texts = texts;
		this.values = values;
		this.bm = bm;
		for(int i=0;i<texts.size();i++) {
			index = i;
			if(!selectIndex.get(index)) selectIndex.put(index, false);
		}
	}
	/**
	 * Returns the key of the first selected entry, or the first key when nothing is selected, or 0
	 * when there are no flags.
	 */
	public int getSelectIndex(){
		for(int pt=0;pt<selectIndex.size();pt++) if(selectIndex.valueAt(pt)) return selectIndex.keyAt(pt);
		return selectIndex.size() > 0 ? selectIndex.keyAt(0) : 0;
	}
	/**
	 * Returns null when there are no texts. Otherwise it checks keys 0 through size()-1 and maps
	 * each selected index to its full text, separator included.
	 */
	public SparseArray<String> getSelection(){
		SparseArray<String> ret = new SparseArray<String>();
		if(texts.size()==0) ret = null;
		else for(int pt=0;pt<selectIndex.size();pt++) if(selectIndex.get(pt)) ret.put(pt, texts.get(pt));
		return ret;
	}
	public void setSelection(List<Integer> slt) {
		int pt;
		// Clears keys 0 through size()-1, then sets the given indices, adding keys that were
		// missing.
		for(pt=0;pt<selectIndex.size();pt++) selectIndex.put(pt, false);
		for(int i:slt) {
			pt = i;
			selectIndex.put(pt, true);
		}
	}
	public void setSelection(SparseArray<String> slt) {
		int pt;
		for(pt=0;pt<selectIndex.size();pt++) selectIndex.put(pt, false);
		for(int i=0;i<slt.size();i++) selectIndex.put(slt.keyAt(i), true);
	}
	public void setSelection(int[] slt){
		int pt;
		for(pt=0;pt<selectIndex.size();pt++) selectIndex.put(pt, false);
		for(int i:slt) {
			pt = i;
			selectIndex.put(pt, true);
		}
	}
	/**
	 * Applies the same radio-or-toggle rule as a tap, but makes no listener call.
	 */
	public void setPos(int pos) {
		if(inputMode==INPUT_RADIO){
			int pt;
			for(pt=0;pt<selectIndex.size();pt++) selectIndex.put(pt, false);
			selectIndex.put(pos, true);
		}
		else {
			if(selectIndex.get(pos)) selectIndex.put(pos, false);
			else selectIndex.put(pos, true);
		}
		boolean bOut = false;
		int ps = 0;
		for(int y=0;y<rows;y++){
			for(int x=0;x<cols;x++) if(ps==pos) {
				bOut = true;
				break;
			}
			if(bOut) break;
		}
		refresh();
	}
	/**
	 * Drawing or touching more than one cell needs this call first, since rcDays sizes the grid.
	 */
	public void setColRow(int w,int h){
		cols = w;
		rows = h;
		int su = cols*rows;
		rcDays = new RectF[su]; 
		yPos = xPos = 0;
		for(int i=0;i<su;i++) rcDays[i] = new RectF();
	}
	public void setRow(int h){
		setColRow(cols, h);
	}
	public void setCol(int w){
		setColRow(w, rows);
	}
	public void setColor(int color){
		this.defpaint.setColor(color);
	}
	public void setTextColor(int color){
		this.textColor = color;
	}
	public void setWidth(int width) {
    	ViewGroup.LayoutParams lp = this.getLayoutParams();
    	lp.width = width;
    	this.setLayoutParams(lp);
	}
	public void setHeight(int height) {
    	ViewGroup.LayoutParams lp = this.getLayoutParams();
    	lp.height = height;
    	this.setLayoutParams(lp);
	}
	
    @Override
    @SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {  
    	if(this.isEnabled()){
    	    switch (event.getAction()) {  
    	    case MotionEvent.ACTION_DOWN:
    	    	mx = event.getX();
    	    	my = event.getY();
    	    	bMouseDown = true;
    	    	bMouseUp = false;
    	    	nStart = System.currentTimeMillis();
    	        pushX = (int) mx;
    	        pushY = (int) my;    	    	
    	    	dpos = -1;
    	    	// The pre-increment makes the first index tested 0, and the labelled break leaves
    	    	// both loops on a hit. On a miss dpos ends at the last cell, which fails the
    	    	// ACTION_UP test because it does not contain the press point.
    	    	YL : for(int yi=0;yi<rows;yi++){
    				for(int xi=0;xi<cols;xi++) if(rcDays[++dpos].contains(pushX, pushY)) break YL;
    			}
    	    	refresh();
    	        break;
    	    case MotionEvent.ACTION_MOVE:
    	        break;
    	    case MotionEvent.ACTION_UP:
	    		bTLock = false;
	    		bLLock = false;
	    		bMouseUp = true;
	    		nEnd = System.currentTimeMillis() - nStart;
	    		float cx = event.getX();
	    		float cy = event.getY();
	    		// A release counts as a click only inside the cell found on ACTION_DOWN, when the
	    		// press fell inside it too, and only on a cell that holds an item.
	    		if(rcDays[dpos].contains(pushX, pushY) && rcDays[dpos].contains(cx, cy) && dpos < Math.max(texts.size(), bm == null ? 0 : bm.size())){
	    			if(inputMode==INPUT_RADIO){
	    				int pt;
	    				for(pt=0;pt<selectIndex.size();pt++) selectIndex.put(pt, false);
	    				selectIndex.put(dpos, true);
	    			}
	    			else {
	    				if(selectIndex.get(dpos)) selectIndex.put(dpos, false);
	    				else selectIndex.put(dpos, true);
	    			}
	    			// The listener sees the flags after the update; getSelection returns null if
	    			// only bitmaps are loaded.
	    			if( bMouseDown && OnClickListener != null ) OnClickListener.OnButtonClickListener(dpos, getSelection());
	    		}
    	        pushX = -1;
    	        pushY = -1;    	        
    	    	bMouseDown = false;
    	    	bMouseUp = false;
    	        bLTrack = false; 
    	    	bRTrack = false; 
    	    	refresh();
    	    	break;
    	    // The press is dropped without changing any selection; pushX and pushY are reset only
    	    // on the next ACTION_UP.
    	    case MotionEvent.ACTION_CANCEL:  
    	    case MotionEvent.ACTION_OUTSIDE:
    	    	bMouseDown = false;
    	    	bTLock = true; 
    	    	bRTrack = true; 
    	    	bLTrack = false; 
    	    	refresh();
    	    	break;
    	    }
    	}
        // Returns true even while disabled, so the view consumes every touch event.
        return true;
    }
	
    /**
     * Fits the bitmap inside the rectangle with its aspect ratio kept, centred. Example: a 200x100
     * bitmap in a 100x100 cell has ratio 2 > 1, so it gets height 100/2 = 50 and is drawn 100x50
     * at 25 below the top.
     */
    public void DrawImageInRectangle(Canvas cv,Bitmap bt,  RectF  rtDay, Paint tmppaint) {
        float nDestWidth  = rtDay.right - rtDay.left;
        float nDestHeight = rtDay.bottom - rtDay.top;
        float nSourceWidth  = bt.getWidth();
        float nSourceHeight = bt.getHeight();
        double fRateSource = (double) nSourceWidth /  nSourceHeight;
        double fRateDest   = (double) nDestWidth   /  nDestHeight;
        if(fRateSource > fRateDest) nDestHeight = (int)(nDestWidth / fRateSource);
        else nDestWidth = (int)(nDestHeight * fRateSource);
        float nDestX = rtDay.left +(rtDay.right - rtDay.left - nDestWidth )/2;
        float nDestY = rtDay.top +(rtDay.bottom - rtDay.top - nDestHeight)/2;
        RectF rtDest = new RectF(nDestX,nDestY,nDestX+nDestWidth,nDestY+nDestHeight);
        cv.drawBitmap(bt, null, rtDest, tmppaint);
    }
    public interface OnClickListener {
		void OnButtonClickListener(int id, SparseArray<String> texts);
		void OnLongClickListener(int id, SparseArray<String> texts);
	}

	/**
	 * One listener per view; each setOnClickListener call replaces it.
	 */
	OnClickListener OnClickListener = null;
	public void setOnClickListener( OnClickListener onClickListener ) {
		OnClickListener = onClickListener;
	}
    /**
     * The new item's flag is written at its own position, the number of texts before it.
     */
    public void addItem(String item) {
		index = texts.size();
		// Unlike the set methods, this overwrites any existing flag at that key with false.
		// Nothing is redrawn until refresh() or another invalidation.
		selectIndex.put(index, false);
		texts.add(item);
	}    
}
