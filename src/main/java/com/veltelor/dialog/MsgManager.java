/*
 * Builds a modal message box: a title bar, a scrolling message text and a row of one to three text
 * buttons, all held in a platform Dialog that this class wraps rather than extends. The
 * constructor assembles the whole view tree, so every later method works on views that already
 * exist. Each button calls the matching listener method, when a listener is set, and then
 * dismisses the dialog. Callers restyle it through the getters and setters, or in one step through
 * the four-argument show.
 */
package com.veltelor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltelor.util.G;

public class MsgManager {
	private Dialog abdlg=null;
	private Activity mActi=null;
	private LinearLayout bodyView=null;
	private LinearLayout subView=null;
	/**
	 * Next view id. It restarts at 110000 for each instance: with two labels, rlout takes 110000,
	 * the save button 110001 and close 110002.
	 */
	private int gid=110000;
	/**
	 * May stay null; every button handler checks it before calling.
	 */
	OnItemListener OnItemListener = null;
	
	public interface OnItemListener{
		public void OnOptButtonClickListener(View sender);
		public void OnOKButtonClickListener(View sender);
		public void OnCancelButtonClickListener(View sender);
	}
	
	/**
	 * MsgManager를 구성한다.
	 * @param context
	 * @param title
	 * @param msg
	 * @param btns
	 */
	public MsgManager(Activity context, String title, String msg, String[] btns) {
		this.mActi=context;
		int hh = G.getDip(40);
		abdlg=new Dialog(mActi);

		abdlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Transparent window background, so only the layouts drawn below show instead of the
		// default window backdrop.
		abdlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		LinearLayout mView=new LinearLayout(mActi);
		mView.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout titlebar = G.mod.makeTitlebar(context, title, 0xff777777);
		mView.addView(titlebar,G.mod.getLParam(ViewGroup.LayoutParams.FILL_PARENT,android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,new int[]{0,0,0,3}));
		
		bodyView=new LinearLayout(mActi);
		bodyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		bodyView.setOrientation(LinearLayout.VERTICAL);

		LinearLayout rlout=new LinearLayout(mActi);
		rlout.setId(gid++);
		rlout.setGravity(Gravity.CENTER);
		// The message sits inside a ScrollView, so text taller than the space it is given scrolls.
		ScrollView svView=new ScrollView(mActi);
		subView=new LinearLayout(mActi);
		subView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		subView.setOrientation(LinearLayout.VERTICAL);

		tvMsg=new TextView(mActi);
		tvMsg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		tvMsg.setGravity(Gravity.CENTER);
		tvMsg.setTextSize(G.getDip(8));
		tvMsg.setText(msg);
		tvMsg.setPadding(G.getDip(5), G.getDip(20), G.getDip(5), G.getDip(25));
		tvMsg.setTextColor(0xffffffff);
		subView.addView(tvMsg);
		svView.addView(subView);
		bodyView.addView(svView,G.mod.getLParam(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,new int[]{3,0,3,5},true));
		// The button row is five units taller than each button's hh.
		bodyView.addView(rlout,G.mod.getLParam(ViewGroup.LayoutParams.FILL_PARENT,hh+5));
		// Buttons are added as btns[2], btns[1], then btns[0], so with three labels opt sits
		// leftmost and close rightmost. btns[0] is always read, so an empty array throws
		// ArrayIndexOutOfBoundsException.
		if (btns.length >= 3) {
			btnOpt = new TextView(mActi);
			btnOpt.setText(btns[2]);
			btnOpt.setGravity(Gravity.CENTER);
			btnOpt.setTextSize(G.getDip(7));
			btnOpt.setId(gid++);
			rlout.addView(btnOpt,G.mod.getLParam(0,hh,new int[]{5,3,5,3},true));
			
			btnOpt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The listener is called before the dialog closes; with no listener the button
					// only closes it.
					if (OnItemListener != null){OnItemListener.OnOptButtonClickListener(v);}
					abdlg.dismiss();
				}
			});
		}
		
		if (btns.length >= 2) {
			btnSave = new TextView(mActi);
			btnSave.setText(btns[1]);
			btnSave.setGravity(Gravity.CENTER);
			btnSave.setTextSize(G.getDip(7));
			btnSave.setId(gid++);
			rlout.addView(btnSave,G.mod.getLParam(0,hh,new int[]{5,3,5,3},true));
			
			btnSave.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (OnItemListener != null){OnItemListener.OnOKButtonClickListener(v);}
					abdlg.dismiss();
				}
			});
		}
		
		btnClose = new TextView(mActi);
		btnClose.setText(btns[0]);
		btnClose.setGravity(Gravity.CENTER);
		btnClose.setTextSize(G.getDip(7));
		btnClose.setId(gid++);
		rlout.setBackgroundDrawable(G.mod.getDrawable(0));
		rlout.addView(btnClose,G.mod.getLParam(0,hh,new int[]{5,3,5,3},true));
		
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (OnItemListener != null){OnItemListener.OnCancelButtonClickListener(v);}
				abdlg.dismiss();
			}
		});

	    mView.addView(bodyView);
	    int borderpx=10;
		// Side margins are raw pixels, 10 or 50 in landscape, not passed through G.getDip.
		if (mActi.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){borderpx=50;}
		LinearLayout.LayoutParams mParam=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mParam.setMargins(borderpx, 10, borderpx, 10);
		LinearLayout transView=new LinearLayout(mActi);
		// 0xffffff has a zero alpha byte, so this holder is fully transparent.
		transView.setBackgroundColor(0xffffff);
		transView.addView(mView,mParam);
	    
		abdlg.setContentView(transView);
	}

	/**
	 * Listener설정
	 * @param lst
	 */
	public void setOnItemListener(OnItemListener lst){
		OnItemListener=lst;
	}

	TextView tvMsg;
	TextView btnOpt;
	TextView btnSave;
	TextView btnClose;
	
	public void setTextColor(){
		
	}
	
	/**
	 * opt버튼을 가져온다.
	 * @return
	 */
	public TextView getbtnOpt(){
		// Null when fewer than three labels were given.
		return btnOpt;
	}
	
	/**
	 * 저장버튼을 가져온다.
	 * @return
	 */
	public TextView getBtnSave(){
		// Null when only one label was given.
		return btnSave;
	}
	
	/**
	 * close버튼을 가져온다.
	 * @return
	 */
	public TextView getBtnClose(){
		return btnClose;
	}
	
	/**
	 * 배경을 설정한다.
	 * @param res
	 */
	public void setViewBackground(int res){
		 bodyView.setBackgroundResource(res);
	}
	
	public void setTextColor(int col){
		tvMsg.setTextColor(col);
	}

	/**
	 * 텍스트 Size를 지정한다.
	 * @param ss
	 */
	public void setTextSize(int ss){
		tvMsg.setTextSize(ss);
	}
	
	/**
	 * Closes without calling any listener method.
	 */
	public void close(){
		abdlg.dismiss();
	}

	/**
	 * 화면에 View를 Adding한다.
	 * @param view
	 */
	public void addView(ViewGroup view){
		// Appends below the message, inside the scrolling area.
		subView.addView(view);
	}

	/**
	 * 화면에 View를 Adding한다.
	 * @param view
	 * @param layoutparams
	 */
	public void addView(ViewGroup view, LinearLayout.LayoutParams layoutparams){
		subView.addView(view, layoutparams);
	}

	public void setTitle(String title){
	}
	
	/**
	 * 배경 및 색상을 설정한다.
	 * @param id1
	 * @param col1
	 * @param id2
	 * @param col2
	 */
	public void show(int id1, int col1, int id2, int col2) {
		bodyView.setBackgroundResource(id1);
		tvMsg.setTextColor(col1);
		// btnOpt and btnSave exist only when enough labels were given, so they need the null
		// checks; the constructor always creates btnClose.
		if (btnOpt != null) {
			btnOpt.setTextColor(col2);
			btnOpt.setBackgroundResource(id2);
		}
		if (btnSave != null) {
			btnSave.setTextColor(col2);
			btnSave.setBackgroundResource(id2);
		}
		if (btnClose != null) {
			btnClose.setTextColor(col2);
			btnClose.setBackgroundResource(id2);
		}
		abdlg.show();
	}
	
	/**
	 * MsgManager를 표시한다.
	 */
	public void show() {
		// Shows with the constructor's styling, or whatever the setters have applied since.
		abdlg.show();
	}
}
