package com.veltelor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.veltelor.util.G;

/**
 * Builds a vertical frame. A title strip sits on top, then a body holding a head strip, the
 * content area and a tag strip. Callers fill each part through the add methods below.
 */
public class FreeDialog extends Dialog {

	private Activity mActi = null;
	private LinearLayout titleView=null;
	private LinearLayout headView=null;
	private LinearLayout bodyView=null;
	private LinearLayout subView=null;
	private LinearLayout tagView=null;
	private LinearLayout mView=null;

	public FreeDialog(Activity context, int wid, int hei, int rnd, boolean bScoll) {
		super(context);
		mActi = context;
		// Display metrics are handed to G before any size below is converted with G.getDip.
		G.setDisplayMetrics(mActi.getResources().getDisplayMetrics());
		// FILL_PARENT is swapped for a fixed width from G.getDip(337), and WRAP_CONTENT passes
		// through unchanged. Any other width is taken as a unit count for G.getDip. The height is
		// never converted.
		if (wid == G.FILL_PARENT){wid = G.getDip(337);}
		else if (wid != G.WRAP_CONTENT){wid = G.getDip(wid);}
		// Android requires this call before setContentView and throws if it comes later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window is transparent so that only the rounded drawable on mView shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mView = new LinearLayout(mActi);
		mView.setOrientation(LinearLayout.VERTICAL);
		mView.setBackgroundDrawable(G.mod.getDrawable(2, 0x33000000|0x00ffffff, rnd));

		titleView=new LinearLayout(mActi);
		mView.addView(titleView);
		
		bodyView=new LinearLayout(mActi);
		bodyView.setOrientation(LinearLayout.VERTICAL);
		bodyView.setLayoutParams(new android.view.ViewGroup.LayoutParams(wid,hei));
		bodyView.setBackgroundDrawable(G.mod.getDrawable(2, 0x11000000|0x00ffffff, rnd));
		headView=new LinearLayout(mActi);
		bodyView.addView(headView);

		// With scrolling on, only the content area moves; the head and tag strips stay fixed above
		// and below it.
		if (bScoll) {
			ScrollView svView=new ScrollView(mActi);
			subView=new LinearLayout(mActi);
			subView.setOrientation(LinearLayout.VERTICAL);
			subView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(wid,hei));
			svView.addView(subView);
			bodyView.addView(svView,G.mod.getLParam(wid,hei,true));
		} else {
			subView=new LinearLayout(mActi);
			subView.setOrientation(LinearLayout.VERTICAL);
			subView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(wid,hei));
			bodyView.addView(subView,G.mod.getLParam(wid,hei,true));
		}
		tagView=new LinearLayout(mActi);
		bodyView.addView(tagView);
		
		mView.addView(bodyView);
		setContentView(mView);
	}

	/**
	 * 색상을 지정한다. (ex:"#00ff00")
	 * @param color
	 */
	public void setBackground(String color){
		// Color.parseColor throws IllegalArgumentException for a string it cannot read, such as an
		// unknown name or a missing '#'.
		int icol = Color.parseColor(color);
		// This replaces the window background, which lies behind mView; setViewBackground paints
		// mView itself.
		getWindow().setBackgroundDrawable(G.mod.getDrawable(3, icol, 3));
	}

	/**
	 * 백그라운드로 Drawable을 지정한다.
	 * @param drawable
	 */
	public void setBackground(Drawable drawable){
		getWindow().setBackgroundDrawable(drawable);
	}

	/**
	 * 백그라운드로 resource Image을 지정한다.
	 * @param resid
	 */
	public void setBackground(int resid){
		getWindow().setBackgroundDrawableResource(resid);
	}

	/**
	 * 색상을 지정한다. (ex:"#00ff00")
	 * @param color
	 */
	public void setViewBackground(String color){
		int icol = Color.parseColor(color);
		mView.setBackgroundDrawable(G.mod.getDrawable(3, icol, 3));
	}

	/**
	 * 백그라운드로 Drawable을 지정한다.
	 * @param drawable
	 */
	public void setViewBackground(Drawable drawable){
		mView.setBackgroundDrawable(drawable);
	}

	/**
	 * 백그라운드로 resource Image을 지정한다.
	 * @param resid
	 */
	public void setViewBackground(int resid){
		mView.setBackgroundResource(resid);
	}
	
	public FreeDialog(Activity context, int wid, int hei, int rnd) {
		// Defaults to a scrolling content area.
		this(context, wid, hei, rnd, true);
	}

	/**
	 * Dialog를 닫는다.
	 */
	public void close(){
		dismiss();
	}

	/**
	 * SubView를 가져온다.
	 * @return
	 */
	public View getView(){
		// Returns the content area, not the outer frame; with scrolling on, it sits inside the
		// ScrollView.
		return subView;
	}
	
	/**
	 * title View를 가져온다.
	 * @return
	 */
	public View getTitleView(){
		return titleView;
	}
	
	/**
	 * Title 영역에 View를 Adding한다.
	 * @param view
	 */
	public void addTitleView(View view){
		titleView.addView(view);
	}

	/**
	 * Title 영역에 View를 Adding한다.
	 * @param view
	 * @param layoutparams
	 */
	public void addTitleView(View view, LinearLayout.LayoutParams layoutparams){
		titleView.addView(view, layoutparams);
	}
	
	/**
	 * body 영역에 view를 adding한다.
	 * @param view
	 */
	public void addHeadView(View view){
		headView.addView(view);
	}

	/**
	 * body 영역에 view를 adding한다.
	 * @param view
	 * @param layoutparams
	 */
	public void addHeadView(View view, LinearLayout.LayoutParams layoutparams){
		headView.addView(view, layoutparams);
	}

	/**
	 * 기본 view영역에 추가한다.
	 * @param view
	 */
	public void addView(View view){
		// Every addView overload puts views into the content area, between the head and tag
		// strips.
		subView.addView(view);
	}

	/**
	 * 기본 view영역에 추가한다.
	 * @param view
	 * @param layoutparams
	 */
	public void addView(View view, ViewGroup.LayoutParams layoutparams){
		subView.addView(view, layoutparams);
	}

	/**
	 * 기본 view영역에 추가한다.
	 * @param view
	 * @param layoutparams
	 */
	public void addView(LinearLayout view, LinearLayout.LayoutParams layoutparams){
		subView.addView(view, layoutparams);
	}
	
	/**
	 * 기본 view영역에 추가한다.
	 * @param view
	 * @param layoutparams
	 */
	public void addView(RelativeLayout view, LinearLayout.LayoutParams layoutparams){
		subView.addView(view, layoutparams);
	}
	
	/**
	 * 기본 view영역에 추가한다.
	 * @param view
	 * @param layoutparams
	 */
	public void addView(LinearLayout view, RelativeLayout.LayoutParams layoutparams){
		subView.addView(view, layoutparams);
	}

	/**
	 * 기본 view영역에 추가한다.
	 * @param view
	 * @param layoutparams
	 */
	public void addView(RelativeLayout view, RelativeLayout.LayoutParams layoutparams){
		subView.addView(view, layoutparams);
	}

	/**
	 * 기본 view영역을 Clear한다.
	 */
	public void removeAllViews(){
		subView.removeAllViews();
	}

	/**
	 * Tag영역에 추가한다.
	 * @param view
	 */
	public void addTagView(View view){
		tagView.addView(view);
	}

	/**
	 * Tag영역에 추가한다.
	 * @param view
	 * @param layoutparams
	 */
	public void addTagView(View view, LinearLayout.LayoutParams layoutparams){
		tagView.addView(view, layoutparams);
	}
}
