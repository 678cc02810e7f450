/*
 * Builds a LinearLayout row that pairs one fixed-size value widget with a text label. Which widget
 * it holds depends on the constructor called: a colour swatch View, a text box, a checkbox image,
 * or an image taken from an array of resource ids; the String[] constructor also uses the text
 * box. Each constructor clears every widget field, sizes the cell with setPx, builds its one
 * widget, and then adds that widget followed by the label. The setValue overloads and isChecked
 * first test for their own widget, so a call that does not match how the view was built changes
 * nothing.
 */
package com.veltelor.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltelor.util.G;

public class ConfigView extends LinearLayout{
	private TextView _tv;
	private View _v;
	private ImageView _cb;
	private ImageView _img;
	private TextView _btn;
	/**
	 * Drawable resource ids, indexed by the value passed to setValue(int); set only by the image
	 * constructor.
	 */
	private int[] _imgs;

	/**
	 * These starting sizes are replaced by setPx in every constructor before any child is added.
	 */
	private int wid = 55;
	private int hei = 55;
	/**
	 * Defaults to true, but isChecked reports it only when the checkbox widget exists.
	 */
	private boolean bChecked = true;
	Activity _context;
	public ConfigView(Activity context, String btnName, int viewValue) {
		super(context);
		_tv = null;
		_v = null;
		_cb = null;
		_img = null;
		_imgs = null;
		_context = context;
		// This must run before the addView calls below, because their LayoutParams read wid and
		// hei when they are built.
		setPx(context);
		
		_v = new View(context);
		// This is the same drawable call that setValue(int) makes, so a later setValue(int)
		// replaces the swatch background the same way.
		_v.setBackgroundDrawable(G.mod.getDrawable(3, viewValue,3));
		_btn = new TextView(context);
		_btn.setText(btnName);
		_btn.setGravity(Gravity.CENTER);
		_btn.setTextSize(G.getDip(12));
		
		this.addView(_v,new LayoutParams(wid,hei));
		// hei is passed as the label's height so it matches the value widget's height.
		this.addView(_btn, G.mod.getLParam(G.FILL_PARENT, hei, new int[] {3, 0, 0, 0}));
	}
	public ConfigView(Activity context, String btnName, String viewValue) {
		super(context);
		_tv = null;
		_v = null;
		_cb = null;
		_img = null;
		_imgs = null;
		_context = context;
		setPx(context);
		
		_tv = new TextView(context);
		_tv.setBackgroundDrawable(G.mod.getDrawable(3, 0x99ffffff,3));
		_tv.setGravity(Gravity.CENTER);
		_tv.setSingleLine(true);
		_tv.setTextSize(15);
		_tv.setTextColor(0xEE333333);
		_tv.setText(viewValue);
		
		_btn = new TextView(context);
		_btn.setText(btnName);
		_btn.setGravity(Gravity.CENTER);
		_btn.setTextSize(G.getDip(12));
		
		this.addView(_tv,new LayoutParams(wid,hei));
		this.addView(_btn, G.mod.getLParam(G.FILL_PARENT, hei, new int[] {3, 0, 0, 0}));
	}
	public ConfigView(Activity context, String btnName, boolean bChecked) {
		super(context);
		_tv = null;
		_v = null;
		_cb = null;
		_img = null;
		_imgs = null;
		_context = context;
		setPx(context);
		
		_cb = new ImageView(context);
		_cb.setBackgroundDrawable(G.mod.getDrawable(3, 0x33ffffff,3));
		_cb.setScaleType(ScaleType.CENTER_INSIDE);
		this.bChecked = bChecked;
		// The starting image follows the flag, exactly as in setValue(boolean).
		if(this.bChecked){
			_cb.setImageResource(android.R.drawable.checkbox_on_background);
		} else {
			_cb.setImageResource(android.R.drawable.checkbox_off_background);
		}
		
		_btn = new TextView(context);
		_btn.setText(btnName);
		_btn.setGravity(Gravity.CENTER);
		_btn.setTextSize(G.getDip(12));
		
		this.addView(_cb,new LayoutParams(wid,hei));
		this.addView(_btn, G.mod.getLParam(G.FILL_PARENT, hei, new int[] {3, 0, 0, 0}));
	}
	public ConfigView(Activity context, String btnName, int[] imgs, int viewValue) {
		super(context);
		_tv = null;
		_v = null;
		_cb = null;
		_img = null;
		_imgs = null;
		_context = context;
		setPx(context);
		// _imgs and _img must both be set before setValue runs: it takes the image branch only
		// when _img is non-null (_v is null here), and it indexes _imgs.
		_imgs = imgs;
		_img = new ImageView(context);
		_img.setScaleType(ScaleType.CENTER_CROP);
		setValue(viewValue);
		_btn = new TextView(context);
		_btn.setText(btnName);
		_btn.setGravity(Gravity.CENTER);
		_btn.setTextSize(G.getDip(12));
		
		this.addView(_img,new LayoutParams(wid,hei));
		this.addView(_btn, G.mod.getLParam(G.FILL_PARENT, hei, new int[] {3, 0, 0, 0}));
	}
	public ConfigView(Activity context, String btnName, String[] viewValue, int viewValue2) {
		super(context);
		_tv = null;
		_v = null;
		_cb = null;
		_img = null;
		_imgs = null;
		_context = context;
		setPx(context);
		
		_tv = new TextView(context);
		_tv.setBackgroundDrawable(G.mod.getDrawable(3, 0x99ffffff,3));
		_tv.setGravity(Gravity.CENTER);
		_tv.setSingleLine(true);
		_tv.setTextSize(15);
		_tv.setTextColor(0xEE333333);
		// Only the first element of the array is displayed.
		_tv.setText(viewValue[0]);
		
		_btn = new TextView(context);
		_btn.setText(btnName);
		_btn.setGravity(Gravity.CENTER);
		_btn.setTextSize(G.getDip(12));
		
		this.addView(_tv,new LayoutParams(wid,hei));
		this.addView(_btn, G.mod.getLParam(G.FILL_PARENT, hei, new int[] {3, 0, 0, 0}));
	}
	/**
	 * Picks cell sizes from the longer screen side, so portrait and landscape give the same
	 * result. For example, 720x1280 and 1280x720 both give dh = 1280, which falls in the 1000 to
	 * 1499 band: hei 80, wid 125.
	 */
	public void setPx(Activity context){
		DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
		int dh = mDisplayMetrics.heightPixels;
		if (mDisplayMetrics.widthPixels > mDisplayMetrics.heightPixels)
			dh = mDisplayMetrics.widthPixels;
		if(dh < 700){
			hei = 30;
			wid = 55;
		} else if(dh < 1000){
			hei = 55;
			wid = 90;
		} else if(dh < 1500){
			hei = 80;
			wid = 125;
		} else {
			hei = 120;
			wid = 150;
		}
	}
	public TextView getBtn() {
		return _btn;
	}
	/**
	 * Updates the swatch if this is a colour view, otherwise the image. Even values show the
	 * decoded bitmap as is. Odd values show it mirrored, so a value of 3 displays _imgs[3] flipped
	 * left to right.
	 */
	public void setValue(int viewValue) {
		if(_v!=null) _v.setBackgroundDrawable(G.mod.getDrawable(3, viewValue,3));
		else if(_img!=null){
			Bitmap bt = BitmapFactory.decodeResource(_context.getResources(), _imgs[viewValue]);
			if(viewValue%2==0){
				_img.setImageBitmap(bt);
			} else {
				Matrix matrixReverse = new Matrix();
			    // A horizontal scale of -1 mirrors the image. createBitmap applies this matrix to
			    // the full width and height and returns a new bitmap without filtering.
			    matrixReverse.preScale(-1f, 1f);
			    bt = Bitmap.createBitmap(bt, 0, 0, bt.getWidth(), bt.getHeight(), matrixReverse, false);
				_img.setImageBitmap(bt);
			}
		}
	}
	public void setValue(String viewValue) {
		if(_tv!=null) _tv.setText(viewValue);
	}
	public void setValue(boolean bChecked) {
		if(_cb!=null) {
			this.bChecked = bChecked;
			if(this.bChecked){
				_cb.setImageResource(android.R.drawable.checkbox_on_background);
			} else {
				_cb.setImageResource(android.R.drawable.checkbox_off_background);
			}
		}
	}
	/**
	 * Views built without a checkbox report false, even though bChecked starts as true.
	 */
	public boolean isChecked(){
		if(_cb!=null) return bChecked;
		return false;
	}
}
