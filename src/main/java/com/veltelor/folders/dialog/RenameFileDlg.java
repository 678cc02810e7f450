/*
 * Dialog that steps through a list of paths one at a time to rename each file inside its own
 * folder. Show fills the name box with the last path segment of the current entry and wires up
 * Skip and Change; pos is the shared index that both handlers advance. Change renames only when
 * the file is writable and no other item already has the new name, then moves on. Skip moves on
 * without renaming. After the last entry, close shows a message, reloads the activity's fragment
 * and closes the dialog.
 */
package com.veltelor.folders.dialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veltelor.dialog.ViewManager;
import com.veltelor.folders.DirActivity;
import com.veltelor.folders.G;
import com.veltelor.folders.R;

import java.io.File;
import java.util.List;

public class RenameFileDlg {
	
	ViewManager vManager=null;
	View view=null;
	/**
	 * The activity must be a DirActivity, since close reloads its fragment; the cast in the
	 * constructor throws otherwise.
	 */
	DirActivity dacti=null;
	TextView tvFiles=null;
	EditText edName=null;
	TextView tvSkip=null;
	TextView tvChange=null;
	SharedPreferences.Editor edit;
	/**
	 * Index into filelist of the entry being edited; the counter shows it one-based, so pos 0 of 3
	 * entries reads "(1/3) Files".
	 */
	int pos=0;
	List<String> filelist=null;
	public RenameFileDlg(Activity activity) {
		dacti=(DirActivity)activity;
		vManager=new ViewManager(activity,activity.getString(R.string.sort),G.MATCH_PARENT,G.WRAP_CONTENT);
		vManager.setSaveVisible(false);
		vManager.setCloseVisible(false);
		vManager.setCancelable(true);
		LayoutInflater inflater=LayoutInflater.from(activity);
		view=inflater.inflate(R.layout.rename_file_dlg, null);
		vManager.addView(view);
		//Declare
		tvFiles=view.findViewById(R.id.tvFiles);
		edName=view.findViewById(R.id.edName);
		tvSkip=view.findViewById(R.id.tvSkip);
		tvChange=view.findViewById(R.id.tvChange);
		//Declare
	}
	
	public void close(String msg) {
		Toast.makeText(dacti, msg, Toast.LENGTH_LONG).show();
		//리로드
		dacti.fragment.FragReload();
		//리로드
		vManager.close();
	}
	
	View.OnClickListener onclick=new View.OnClickListener()
	{

		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.ivSearchFile:
				if(edName.getText().toString().equals("")) break;
				break;
			}
		}
	};
	
	@SuppressWarnings("deprecation")
	public void Show(List<String> flist) {
		filelist=flist;
		vManager.setTitle(dacti.getString(R.string.renamefile));
		vManager.setBackground(G.mainColor);
		tvFiles.setText("("+(pos+1)+"/"+flist.size()+")"+" Files");
		// Only the part after the last "/" is shown, so "/sdcard/a/b.txt" gives "b.txt".
		String name=flist.get(0);
		name=name.substring(name.lastIndexOf("/")+1);
		edName.setText(name);
		tvSkip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Skip still requires a non-empty name box, even though it renames nothing.
				if(edName.getText().toString().equals("")) {
					Toast.makeText(dacti, dacti.getString(R.string.nonamemsg), Toast.LENGTH_LONG).show();
				} else {
					try {
					if(filelist.size()==pos+1) {
						close(dacti.getString(R.string.completerename));
					} else {
						pos++;
						tvFiles.setText("("+(pos+1)+"/"+filelist.size()+")"+" Files");
						String name=filelist.get(pos);
						name=name.substring(name.lastIndexOf("/")+1);
						edName.setText(name);
					}
					} catch(Exception e) {
						Log.i("xy",e.getMessage());
						close(e.getMessage());
						vManager.close();
					}
				}
			}
		});
		tvChange.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String rename=edName.getText().toString();
				if(rename.equals("")) {
					Toast.makeText(dacti, dacti.getString(R.string.nonamemsg), Toast.LENGTH_LONG).show();
				} else {
					String name=filelist.get(pos);
					//쓰기 가능여부 검색
					File sf = new File(name);
					// A file that is not writable only shows a message and keeps pos, so the user
					// can skip it.
					if(sf.canWrite()) {
						try {
						//full이름 찾기
						String dir=name.substring(0,name.lastIndexOf("/")+1);
						//이름바꾸기
						// Another item of the new name is kept, since renameTo would replace a
						// file. A refused or failed rename stays on this entry.
						File tf = new File(dir+rename);
						// Entering the unchanged name makes tf equal sf, so the exists check is
						// passed over and renameTo is tried on the file itself.
						if((!tf.equals(sf) && tf.exists()) || !sf.renameTo(tf)) {
							Toast.makeText(dacti, dacti.getString(R.string.notrename), Toast.LENGTH_LONG).show();
							return;
						}
						//다음으로 넘어가도록
						if(filelist.size()==pos+1) {
							close(dacti.getString(R.string.completerename));
						} else {
							pos++;
							tvFiles.setText("("+(pos+1)+"/"+filelist.size()+")"+" Files");
							name=filelist.get(pos);
							name=name.substring(name.lastIndexOf("/")+1);
							edName.setText(name);
						}
						} catch(Exception e) {
							Log.i("xy",e.getMessage());
							close(e.getMessage());
						}
					} else {
						//메시지 출력 파일 수정할 수 없습니다.
						Toast.makeText(dacti, dacti.getString(R.string.nonwritable), Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		vManager.show();
		vManager.setOnItemListener(new ViewManager.OnItemListener() {
			
			@Override
			public void OnOKButtonClickListener(View arg0) {
			}
			
			@Override
			public void OnDelButtonClickListener(View arg0) {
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
	 * Afterwards vManager is null, so Show and close must not be called again on this instance.
	 */
	public void destory()
	{
		if(vManager!=null){vManager.removeAllViews();vManager=null;}
	}
	
}
