/*
 * Shows the update notes, then the optional password lock that uncovers the main screen. updateDlg
 * builds a ViewDialog with the G.getUpdateMsg text and two buttons, each asking for confirmation
 * before opening a history or help web page. Closing the dialog by its button records the current
 * version code and calls passDlg, while back calls passDlg without recording. passDlg needs an
 * activity whose layout has R.id.blackView, which it hides once the lock is passed or absent.
 */
package com.veltelor.folders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltelor.dialog.MsgManager;
import com.veltelor.dialog.PasswdDlg;
import com.veltelor.dialog.ViewDialog;

public class form {
	public void updateDlg(final Activity activity){
		final ViewDialog vdUMsg = new ViewDialog(activity, G.lang, activity.getString(R.string.app_name) + "...",
				new String[]{com.veltelor.util.L.ok()}, G.MATCH_PARENT, G.WRAP_CONTENT);
		// The message sits in its own row with 10-pixel side margins, so the white text does not
		// touch the dialog edges.
		LinearLayout llmsg = new LinearLayout(activity);
		{
			TextView tvmsg = new TextView(activity);
			tvmsg.setTextSize(17);
			tvmsg.setText(G.getUpdateMsg());
			tvmsg.setTextColor(Color.WHITE);
			llmsg.addView(tvmsg);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(G.MATCH_PARENT, G.WRAP_CONTENT);
			param.setMargins(10, 0, 10, 0);
			vdUMsg.addView(llmsg, param);
		}
		//bottombar
		LinearLayout llbar = new LinearLayout(activity);
		{
			TextView btnHis = new TextView(activity);
			btnHis.setTextSize(17);
			btnHis.setTextColor(0xdd000000);
			btnHis.setBackground(G.mod.getButton(2, 0x66ffffff, 0x774569b4, 3));
			btnHis.setText(G.update_history());
			btnHis.setGravity(Gravity.CENTER);
			llbar.addView(btnHis, G.mod.getLParam(0, G.defhei, new int[]{10, 0, 2, 0}, true));
			btnHis.setOnClickListener(new View.OnClickListener(){ @Override
				public void onClick(View v) {
					// Only the OK callback of this confirmation opens the page; the other two
					// callbacks do nothing.
					MsgManager msgdlg = new MsgManager(activity, com.veltelor.util.L.ok(), com.veltelor.util.L.msg_3g(), new String[]{com.veltelor.util.L.no(), com.veltelor.util.L.yes()});
					msgdlg.show(R.drawable.rect_white , 0xff333333, R.drawable.btn_rect_darkblue, Color.WHITE);
					msgdlg.getBtnClose().setBackgroundResource(R.drawable.btn_rect_blue);
					msgdlg.setOnItemListener(new MsgManager.OnItemListener(){
						@Override
						public void OnOptButtonClickListener(View view) {
						}
						@Override
						public void OnOKButtonClickListener(View view) {
							// The page name ends in G.shtml, so which history page opens depends
							// on that value.
							Uri uri = Uri.parse("http://app-site.example/folders/history_" + G.shtml);
							Intent it = new Intent(Intent.ACTION_VIEW,uri);
							activity.startActivity(it);
						}
						@Override
						public void OnCancelButtonClickListener(View view) {
						}});
				}
			});
			TextView btnHelp = new TextView(activity);
			btnHelp.setTextSize(17);
			btnHelp.setTextColor(0xdd000000);
			btnHelp.setBackground(G.mod.getButton(2, 0x66ffffff, 0x774569b4, 3));
			btnHelp.setText(com.veltelor.util.L.help());
			btnHelp.setGravity(Gravity.CENTER);
			llbar.addView(btnHelp, G.mod.getLParam(0, G.defhei, new int[]{2, 0, 10, 0}, true));
			btnHelp.setOnClickListener(new View.OnClickListener(){ @Override
				public void onClick(View v) {
					MsgManager msgdlg = new MsgManager(activity, com.veltelor.util.L.ok(), com.veltelor.util.L.msg_3g(), new String[]{com.veltelor.util.L.no(), com.veltelor.util.L.yes()});
					msgdlg.show(R.drawable.rect_white , 0xff333333, R.drawable.btn_rect_darkblue, Color.WHITE);
					msgdlg.getBtnClose().setBackgroundResource(R.drawable.btn_rect_blue);
					msgdlg.setOnItemListener(new MsgManager.OnItemListener(){
						@Override
						public void OnOptButtonClickListener(View view) {
						}
						@Override
						public void OnOKButtonClickListener(View view) {
							// Same confirmation flow as the history button, but this one opens the
							// help page.
							Uri uri = Uri.parse("http://app-site.example/folders/help_" + G.shtml);
							Intent it = new Intent(Intent.ACTION_VIEW,uri);
							activity.startActivity(it);
						}
						@Override
						public void OnCancelButtonClickListener(View view) {
						}});
				}
			});
			vdUMsg.addView(llbar, G.mod.getLParam(G.MATCH_PARENT, G.WRAP_CONTENT, new int[]{0, 0, 0, 10}));
		}
		vdUMsg.show();
		
		vdUMsg.setOnItemListener(new ViewDialog.OnItemListener(){
			@Override
			public void OnButtonClickListener(View view, int index) {
				// Every button index closes the dialog the same way, because index is not checked.
				vdUMsg.dismiss();
				try{
					// Writes the running version code into every tbChk row; a failed write is
					// ignored so that the lock check below still runs.
					G.DB.execSQL("update tbChk set chk = " + G.appInfo.versionCode);
				}catch(Exception e){
				}
				G.form.passDlg(activity);
			}
			@Override
			public void OnBackPressed() {
				// Back skips the version write but still moves on to the lock check.
				G.form.passDlg(activity);
			}});
	}
	public void passDlg(final Activity activity){
		try{
			// Lock state and password come from the G.config keys locks and passwd, and locks
			// defaults to off.
			boolean bLocks = G.config.getBoolean("locks", false);
			if(bLocks){
				PasswdDlg passdlg = new PasswdDlg(activity, G.lang, 0, G.config.getString("passwd", "1111"));
				passdlg.show();
				passdlg.setOnItemListener(new PasswdDlg.OnItemListener(){
					@Override
					public void OnOKButtonClickListener(View view,String pass) {
						// When locked, only this callback uncovers the screen; back on the
						// password dialog closes the activity instead.
						activity.findViewById(R.id.blackView).setVisibility(View.GONE);
					}
					@Override
					public void OnBackPressed() {
						activity.finish();
					}
				});
			}else{
				activity.findViewById(R.id.blackView).setVisibility(View.GONE);
			}
		}catch(Exception e){
			activity.findViewById(R.id.blackView).setVisibility(View.GONE);
		}
	}
}
