/*
 * Shows a titled dialog with a bottom row of delete, save and close text buttons, in that order;
 * delete starts hidden until setDeleteVisible(true). Each button calls its own listener method and
 * then dismisses the dialog. dismiss is overridden to also call OnBackPressed on the listener, so
 * the buttons, close() and the back key all end with that callback. The setters change the title,
 * the button labels or their visibility after construction.
 */
package com.veltelor.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltelor.util.G;
import com.veltelor.util.L;

import java.util.HashMap;

public class ViewManager extends FreeDialog {

	private Activity mActi = null;
	private int gid = 130000;
	TextView btnDelete = null;
	TextView btnSave = null;
	TextView btnClose = null;
	HashMap<String, Object> item = new HashMap<String, Object>();
	TextView _tvTitle = null;
	public interface OnItemListener {
		void OnOKButtonClickListener(View v);
		void OnCancelButtonClickListener(View v);
		void OnDelButtonClickListener(View v);
		void OnBackPressed();
	}

	OnItemListener OnItemListener = null;

	public void setOnItemListener(OnItemListener listener) {
		OnItemListener = listener;
	}
	public ViewManager(Activity context, String title, int _w, int _h,int corner,boolean isOk) {
		super(context,_w,_h,corner,isOk);
		mActi = context;
		int rowHeight = G.getDip(37);


		_tvTitle = new TextView(mActi);
		_tvTitle.setText(title);
		_tvTitle.setBackgroundDrawable(G.mod.getDrawable(2,
				Color.argb(221, 51, 51, 51),corner));
		

		addTitleView(_tvTitle, G.mod.getLParam(G.FILL_PARENT,
				G.WRAP_CONTENT, new int[]{5, 0, 5, 2}));
		


		LinearLayout rlout = new LinearLayout(mActi);
		rlout.setId(gid++);
		rlout.setGravity(Gravity.CENTER);
		

		 
		

		 btnDelete = new TextView(mActi);
		 
		 
		 btnDelete.setText(L.delete[G.lang]);
		 btnDelete.setTextSize(G.getDip(7));
		 btnDelete.setGravity(Gravity.CENTER);
		 btnDelete.setId(gid++);
		 // Hidden by default; GONE means it takes no space in the row until it is made visible.
		 btnDelete.setVisibility(View.GONE);
		
		 
		 LinearLayout.LayoutParams deleteparam = G.mod.getLParam(0,rowHeight,new int[]{0, 0, 10, 0},true);
		 rlout.addView(btnDelete, deleteparam);
		btnClose = new TextView(mActi);

		
		btnClose.setText(L.close());
		btnClose.setTextSize(G.getDip(7));
		btnClose.setGravity(Gravity.CENTER);
		btnClose.setId(gid++);
		 

		btnSave = new TextView(mActi);
		btnSave.setText(L.save[G.lang]);
		btnSave.setTextSize(G.getDip(7));
		btnSave.setGravity(Gravity.CENTER);
		btnSave.setId(gid++);
		 

		LinearLayout.LayoutParams param = G.mod.getLParam(0,rowHeight,
				new int[]{30, 0, 5, 0},true);

		LinearLayout.LayoutParams param1 = G.mod.getLParam(0,rowHeight,
				new int[]{5, 0, 0, 0},true);
		rlout.addView(btnSave, param);
		rlout.addView(btnClose, param1);

		 // Each handler fires its own callback before dismiss(), and the overridden dismiss then
		 // fires OnBackPressed. Tapping delete therefore delivers OnDelButtonClickListener
		 // followed by OnBackPressed.
		 btnDelete.setOnClickListener(new View.OnClickListener() {
		 public void onClick(View v) {
		 if (OnItemListener != null) {
		 OnItemListener.OnDelButtonClickListener(getView());
		 }
		 dismiss();
		 }
		 });

		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (OnItemListener != null) {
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
				G.WRAP_CONTENT, new int[]{7, 5, 7, 7}));

	}
	public ViewManager(Activity context, String title, int _w, int _h) {
		this(context,title,_w,_h,3,true);
	}
	public ViewManager(Activity context, String title, int _w, int _h,boolean isOk) {
		this(context,title,_w,_h,3,isOk);
	}
	public void setDeleteVisible(boolean bVisible)
	{
		if(btnDelete != null)
		{
			if(bVisible)
				btnDelete.setVisibility(View.VISIBLE);
			else
				btnDelete.setVisibility(View.GONE);
		}
	}
	public void setSaveVisible(boolean bVisible)
	{
		if(btnSave != null)
		{
			if(bVisible)
				btnSave.setVisibility(View.VISIBLE);
			else
				btnSave.setVisibility(View.GONE);
		}
	}
	public void setCloseVisible(boolean bVisible)
	{
		if(btnClose != null)
		{
			if(bVisible)
				btnClose.setVisibility(View.VISIBLE);
			else
				btnClose.setVisibility(View.GONE);
		}
	}
	public TextView getbtnDelete() {
		return btnDelete;
	}
	public TextView getbtnSave() {
		return btnSave;
	}
	
	public TextView getBtnClose(){
		return btnClose;
	}

	public void close() {
		dismiss();
	};
	/**
	 * super.dismiss() runs before the listener is told, so the callback sees the dialog already
	 * dismissed. This path runs for close(), the back key and all three buttons.
	 */
	public void dismiss(){
		super.dismiss();
		if (OnItemListener != null) {
			OnItemListener.OnBackPressed();
		}
	};
	@Override
	public void onBackPressed() {
		// Unlike ViewDialog, no callback is made here directly; OnBackPressed arrives once,
		// through dismiss.
		close();
	}
	/**
	 * Valid only after construction, which always creates the title and both buttons that these
	 * setters use.
	 */
	public void setTitle(String title)
	{
		_tvTitle.setText(title);
	}
	public void setSaveText(String saveText)
	{
		btnSave.setText(saveText);
	}
	public void setCloseText(String closeText)
	{
		btnClose.setText(closeText);
	}
}
