/*
 * Shows a modal prompt with a message, a checkbox and three choices (skip, the tvMerage action,
 * cancel), and forwards the chosen one to a caller-supplied ClickListener before closing. The
 * caller sets the listener, optionally relabels the middle button, then calls Show; getCheck reads
 * the checkbox. A back press without a choice is reported as a cancel.
 */
package com.veltelor.folders.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltelor.dialog.ViewManager;
import com.veltelor.folders.G;
import com.veltelor.folders.R;
import com.veltelor.util.L;

public class OverwriteDlg {

	public interface ClickListener {
		public void OnSkipClickListener(View view);
		public void OnChangeClickListener(View view);
		public void OnCancelClickListener(View view);
	}

	ViewManager vManager = null;
	View view = null;
	Activity acti = null;

	TextView tvDetail = null;
	TextView tvSkip = null;
	TextView tvMerage = null;
	TextView tvCancel = null;
	public CheckBox cbChk = null;
	
	public OverwriteDlg(Activity a) {
		acti = a;
		vManager = new ViewManager(a, L.ok(), G.MATCH_PARENT, G.WRAP_CONTENT);
		vManager.setSaveVisible(false);
		vManager.setCloseVisible(false);
		// Not cancelable and with no save or close button, so the dialog ends only through the
		// three text buttons or back.
		vManager.setCancelable(false);
		view = LayoutInflater.from(a).inflate(R.layout.overwrite_dlg, null);
		tvDetail = view.findViewById(R.id.tvDetail);
		tvSkip = view.findViewById(R.id.tvSkip);
		tvMerage = view.findViewById(R.id.tvMerage);
		tvCancel = view.findViewById(R.id.tvCancel);
		cbChk = view.findViewById(R.id.cbChk);
		vManager.addView(view);
	}

	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// close() reports OnBackPressed, which would turn the choice into a cancel.
			vManager.setOnItemListener(null);
			switch (v.getId()) {
			case R.id.tvSkip:
				if (clickListener != null) {
					clickListener.OnSkipClickListener(view);
				}
				vManager.close();
				break;
			case R.id.tvMerage:
				if (clickListener != null) {
					clickListener.OnChangeClickListener(view);
				}
				vManager.close();
				break;
			case R.id.tvCancel:
				if (clickListener != null) {
					clickListener.OnCancelClickListener(view);
				}
				vManager.close();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * May stay null: every branch then just closes the dialog without reporting the choice.
	 */
	ClickListener clickListener = null;
	public void setClickListener(ClickListener clicklistener) {
		this.clickListener = clicklistener;
	}
	/**
	 * Reads the checkbox at call time, so a callback can query it before the dialog closes.
	 */
	public boolean getCheck() {
		return cbChk.isChecked();
	}
	/**
	 * Relabels the button whose press is reported as OnChangeClickListener.
	 */
	public void setBtnName(String btnstr){
		tvMerage.setText(btnstr);
	}
	public void Show( String msg) {		
		
		vManager.setBackground(G.mainColor);
		tvDetail.setText(msg);
		// Button listeners are attached here rather than in the constructor, so no choice reaches
		// the ClickListener before Show runs.
		tvSkip.setOnClickListener(onclick);
		tvMerage.setOnClickListener(onclick);
		tvCancel.setOnClickListener(onclick);
		vManager.show();

		// Registered after show(); only OnBackPressed does anything, mapping back to
		// OnCancelClickListener.
		vManager.setOnItemListener(new ViewManager.OnItemListener() {

			@Override
			public void OnOKButtonClickListener(View view) {
			}

			@Override
			public void OnDelButtonClickListener(View view) {
			}

			@Override
			public void OnCancelButtonClickListener(View view) {
				
			}

			@Override
			public void OnBackPressed() {
				if (clickListener != null) {
					clickListener.OnCancelClickListener(view);
				}
			}
		});
	}
	
	public void destory() {
		if( vManager != null ){
			vManager.removeAllViews();
			vManager = null;
		}
	}
}
