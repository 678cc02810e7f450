/*
 * Shows a dialog with a title and a row of text buttons, one per string passed in, and reports
 * which button was tapped by its index. Tapping a button does not close the dialog; only the back
 * key or close() does, and the back key notifies the listener before closing. The shorter
 * constructors fill in a corner value of 3 and isOk true where those are not given.
 */
package com.veltelor.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltelor.util.G;

import java.util.HashMap;

public class ViewDialog extends FreeDialog {

	private Activity mActi = null;
	private int gid = 190000;
	Button btnDelete = null;

	
	HashMap<String, Object> item = new HashMap<String, Object>();
	public interface OnItemListener {
		 
		void OnButtonClickListener(View v, int index);
		void OnBackPressed();
	}
	
	 
	OnItemListener OnItemListener = null;

	public void setOnItemListener(OnItemListener listener) {
		OnItemListener = listener;
	}
	
	public ViewDialog(Activity context,int lang, String title, String[] strs, int _w, int _h,int corner, boolean isOk) {
		super(context,_w,_h,corner,isOk);
		mActi = context;
		// Writes the shared language index. Other dialogs that pick labels with G.lang, such as
		// SelectTime and ViewManager, use this value once any ViewDialog has been built.
		G.lang = lang;
		int rowHeight = G.getDip(40);


		TextView _tvTitle = new TextView(mActi);
		_tvTitle.setText(title);
		_tvTitle.setBackgroundDrawable(G.mod.getDrawable(0,Color.argb(221,51,51,51),corner));
		addTitleView(_tvTitle, G.mod.getLParam(G.FILL_PARENT,
				G.WRAP_CONTENT, new int[]{5, 0, 5, 2}));


		LinearLayout.LayoutParams lparam =  G.mod.getLParam(G.FILL_PARENT,rowHeight,new int[]{2, 5, 2, 5},true);  
		final LinearLayout rlout = new LinearLayout(mActi);
		rlout.setId(gid++);
		// An empty strs array gives an empty row; the row keeps its fixed height of rowHeight+5
		// either way.
		for(int i = 0;i < strs.length;i++)
		{
			final TextView btn = new TextView(mActi);
			btn.setText(strs[i]);
			btn.setGravity(Gravity.CENTER);
			btn.setTextSize(G.getDip(12));
			btn.setId(gid++);

			
			rlout.setBackgroundDrawable(G.mod.getDrawable(0));
			// The anonymous listener needs a fixed copy of the loop index. With strs {"Yes","No"},
			// taps report 0 and 1.
			final int j = i;
			rlout.addView(btn, lparam);
			
			
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (OnItemListener != null) {
						// Passes the tapped TextView itself, and the dialog stays open afterwards.
						OnItemListener.OnButtonClickListener(btn,j);
					}
				}
			});
		}
		 
		
		LinearLayout.LayoutParams param = G.mod.getLParam(G.FILL_PARENT,
				rowHeight+5, new int[]{7, 0, 7, 7});
		rlout.setBackgroundDrawable(G.mod.getDrawable(0));
		addTagView(rlout, param);

	}
	
	
	public ViewDialog(Activity context,int lang, String title, String[] strs, int _w, int _h) {
		this(context,lang,title, strs, _w, _h,3,true);
	}
	public ViewDialog(Activity context,int lang, String title, String[] strs, int _w, int _h,boolean isOk) {
		this(context,lang,title, strs, _w, _h,3,isOk);
	}
	public ViewDialog(Activity context,int lang, String title, String[] strs, int _w, int _h,int corner) {
		this(context,lang,title, strs, _w, _h,corner,true);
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
	public void close() {
		dismiss();
	}
	/**
	 * The listener is called first, then the dialog is dismissed.
	 */
	@Override
	public void onBackPressed() {
		if (OnItemListener != null) {
			OnItemListener.OnBackPressed();
		}
		close();
	}

}
