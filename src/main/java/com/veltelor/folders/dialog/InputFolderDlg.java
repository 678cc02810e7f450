/*
 * Builds a dialog that adds a folder row to tbFolders or edits an existing one, with an icon
 * picker. Show picks the mode: mode 0 refuses a full_dir already in the table and prefills the
 * last path segment as the name; any other mode loads the stored img_id and uses the given title.
 * The img_id field is shared between the picker, Show and the save handler, and whichever set it
 * last is what gets written. The constructor builds the views, so it must run before Show.
 */
package com.veltelor.folders.dialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltelor.dialog.MagicSelectDlg;
import com.veltelor.dialog.MsgManager;
import com.veltelor.dialog.ViewManager;
import com.veltelor.folders.FolderMainActivity;
import com.veltelor.folders.G;
import com.veltelor.folders.R;
import com.veltelor.util.L;
import com.veltelor.view.MagicView;

import java.io.File;

public class InputFolderDlg {
	ViewManager vManager = null;
	View view = null;
	Activity acti = null;
	EditText edFolderName = null;
	TextView tvFull_dir = null;
	
	ImageView ivIcon = null;
	SharedPreferences.Editor edit;
	/**
	 * Icon name saved with the row; starts as "collection", the first picker entry, and is
	 * replaced by Show's imgid argument, by the stored row in edit mode, or by the picker,
	 * whichever ran last.
	 */
	String img_id = "collection";

	public InputFolderDlg(Activity a) {
		acti = a;
		vManager = new ViewManager(a, a.getString(R.string.sort), G.MATCH_PARENT, G.WRAP_CONTENT);
		vManager.setSaveVisible(true);
		view = LayoutInflater.from(a).inflate(R.layout.input_folder_dlg, null);
		vManager.addView(view);

		edFolderName = view.findViewById(R.id.edFolderName);
		tvFull_dir = view.findViewById(R.id.tvFull_dir);
		ivIcon = view.findViewById(R.id.ivIcon);
		ivIcon.setOnClickListener(onclick);
	}

	View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ivIcon:
				MagicSelectDlg cbIcon = new MagicSelectDlg(acti, acti.getString(R.string.icon), MagicSelectDlg.MODE_SINGLE_CHK, 150);
				cbIcon.setBackground(G.mainColor);
				cbIcon.setViewMode(MagicView.VIEW_MODE_IMAGE);
				// The bitmap array and strs below are parallel, 21 entries each: entry i of both
				// must be the same icon, so a new icon goes into both at the same index.
				Bitmap[] bm = { BitmapFactory.decodeResource(acti.getResources(), R.drawable.collection),
						BitmapFactory.decodeResource(acti.getResources(), R.drawable.sdcard), BitmapFactory.decodeResource(acti.getResources(), R.drawable.storage),
						BitmapFactory.decodeResource(acti.getResources(), R.drawable.image), BitmapFactory.decodeResource(acti.getResources(), R.drawable.home),
						BitmapFactory.decodeResource(acti.getResources(), R.drawable.share), BitmapFactory.decodeResource(acti.getResources(), R.drawable.send),
						BitmapFactory.decodeResource(acti.getResources(), R.drawable.video_48), BitmapFactory.decodeResource(acti.getResources(), R.drawable.screenshot),
						BitmapFactory.decodeResource(acti.getResources(), R.drawable.list), BitmapFactory.decodeResource(acti.getResources(), R.drawable.labels),
						BitmapFactory.decodeResource(acti.getResources(), R.drawable.headphones), BitmapFactory.decodeResource(acti.getResources(), R.drawable.half_star),
						BitmapFactory.decodeResource(acti.getResources(), R.drawable.good), BitmapFactory.decodeResource(acti.getResources(), R.drawable.favorite),
						BitmapFactory.decodeResource(acti.getResources(), R.drawable.download), BitmapFactory.decodeResource(acti.getResources(), R.drawable.discard),
						BitmapFactory.decodeResource(acti.getResources(), R.drawable.config), BitmapFactory.decodeResource(acti.getResources(), R.drawable.cloud),
						BitmapFactory.decodeResource(acti.getResources(), R.drawable.camera), BitmapFactory.decodeResource(acti.getResources(), R.drawable.bad) };
				cbIcon.setBitmap(bm);
				String[] strs = { "collection", "sdcard", "storage", "image", "home", "share", "send", "video_48", "screenshot", "list", "labels", "headphones", "half_star",
						"good", "favorite", "download", "discard", "config", "cloud", "camera", "bad" };
				cbIcon.setTexts(strs);
				cbIcon.show();

				// The listener is attached after show(); on OK the name picked at pos goes into
				// img_id and onto ivIcon at once, so a later save writes it.
				cbIcon.setOnItemListener(new MagicSelectDlg.OnItemListener() {
					@Override
					public void OnOkListener(int pos, SparseArray<String> selectedindex) {
						img_id = selectedindex.get(pos);
						ivIcon.setImageResource(G.getRId(acti, "drawable", img_id));
					}

					@Override
					public void OnCancelListener() {
					}

					@Override
					public void OnBackPressed() {
					}
				});
				break;
			default:
				break;
			}
		}
	};

	public void Show() {
		// Add mode with no path: the duplicate check runs against an empty full_dir, and the empty
		// name then becomes "Root".
		Show("", "", 0, "", null);
	}

	public void Show(String name) {
		Show(name, "", 0, "", null);
	}

	/**
	 * Mode 0 adds a folder at fname and ignores title and fid; any other mode edits the row whose
	 * full_dir is fname, shows title as its name and uses fid as the folder_id for update and
	 * delete.
	 */
	public void Show(final String fname, String title, final int mode, final String fid, String imgid) {
		String name = fname;
		if (mode == 0) {
			if (imgid != null) {
				img_id = imgid;
			}
			vManager.setDeleteVisible(false);
			vManager.setTitle(acti.getString(R.string.inputfolder));
			try {
				// If a row with the same full_dir exists, warn and return before the dialog is
				// shown; any query exception is swallowed and the dialog opens anyway.
				Cursor cr = G.DB.rawQuery("Select folder_id from tbFolders where full_dir = ? ", new String[] { String.valueOf(fname) });
				if (cr.moveToFirst()) {
					Toast.makeText(acti, acti.getString(R.string.not_addfolder), Toast.LENGTH_LONG).show();
					cr.close();
					return;
				}
				cr.close();
			} catch (Exception e) {
			}

			// The default name is the last path segment, e.g. "/sdcard/DCIM/Camera" gives
			// "Camera"; "/" gives "", which below becomes "Root".
			if (name.lastIndexOf("/") > -1) {
				name = name.substring(name.lastIndexOf("/") + 1);
			}
		} else {
			vManager.setDeleteVisible(true);
			// If no row matches, img_id keeps whatever value it already held.
			Cursor cr = G.DB.rawQuery("Select img_id from tbFolders where full_dir = ? ", new String[] { String.valueOf(fname) });
			if (cr.moveToFirst()) {
				img_id = cr.getString(0);
			}
			cr.close();
			ivIcon.setImageResource(G.getRId(acti, "drawable", img_id));
			vManager.setTitle(acti.getString(R.string.modifyfolder));
			name = title;
		}

		if (name.equals("")) {
			name = "Root";
		}
		edFolderName.setText(name);
		tvFull_dir.setText(fname);

		vManager.setBackground(G.mainColor);
		vManager.show();

		vManager.setOnItemListener(new ViewManager.OnItemListener() {

			@Override
			public void OnOKButtonClickListener(View view) {
				// The path is read back from tvFull_dir, not fname, and nothing is written when it
				// does not exist on disk.
				String filepath = tvFull_dir.getText().toString();
				File f = new File(filepath);
				if (!f.exists()) {
					return;
				}

				if (mode == 0) {
					// The insert leaves img_dir and memo empty and stamps cr_date and up_date with
					// the same current date.
					G.DB.execSQL("Insert into tbFolders(img_id, name, full_dir, img_dir, cr_date, up_date, memo) values(?, ?, ?, '', ?, ?, '')",
							new Object[] { img_id, edFolderName.getText().toString(), filepath, com.veltelor.util.G.getCurrentDate(""),
									com.veltelor.util.G.getCurrentDate("") });
					Toast.makeText(acti, acti.getString(R.string.sumaddfolder), Toast.LENGTH_LONG).show();
				} else {
					G.DB.execSQL("update tbFolders set img_id=?, name=?, full_dir=? , up_date=? where folder_id = ?",
							new Object[] { img_id, edFolderName.getText().toString(), filepath, com.veltelor.util.G.getCurrentDate(""), fid });
					Toast.makeText(acti, acti.getString(R.string.summodfolder), Toast.LENGTH_LONG).show();
				}
				// Only edit mode refreshes the list here, and the cast requires acti to be a
				// FolderMainActivity.
				if (mode == 1) {
					((FolderMainActivity) acti).folderList.ReFresh();
				}
			}

			@Override
			public void OnDelButtonClickListener(View arg0) {
				String delmsg = acti.getString(R.string.ausure);
				// The buttons are no and yes; the row is deleted only from the OK callback below.
				final MsgManager msgdlg = new MsgManager(acti, L.ok(), "\n" + delmsg + "\n", new String[] { L.no(), L.yes() });
				msgdlg.show(R.drawable.rect_white, 0xff333333, R.drawable.btn_rect_darkblue, 0xffffffff);
				msgdlg.getBtnClose().setBackgroundResource(R.drawable.btn_rect_blue);
				msgdlg.setOnItemListener(new MsgManager.OnItemListener() {
					@Override
					public void OnOptButtonClickListener(View opt) {
					}

					@Override
					public void OnOKButtonClickListener(View ok) {
						try {
							// Deletes by fid; an exception is ignored, but the list is still
							// refreshed afterwards.
							G.DB.execSQL("delete from tbFolders where folder_id = ?", new Object[] { fid });

							Toast.makeText(acti, acti.getString(R.string.del_folder), Toast.LENGTH_LONG).show();
						} catch (Exception e) {
						}
						((FolderMainActivity) acti).folderList.ReFresh();
					}

					@Override
					public void OnCancelButtonClickListener(View cancel) {
					}
				});
			}

			@Override
			public void OnCancelButtonClickListener(View arg0) {
			}

			@Override
			public void OnBackPressed() {
			}

		});
	}
	
	/**
	 * Removes the views and drops vManager, so neither Show nor a second call to the picker should
	 * follow, since both dereference vManager.
	 */
	public void destory() {
		if( vManager != null ){
			vManager.removeAllViews();
			vManager = null;
		}
	}
}
