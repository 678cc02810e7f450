/*
 * Dialog that searches a folder tree for names containing a word and opens the results in
 * DirActivity. The search button starts a SearchThread on the folder shown in tvTarFolder. The
 * thread walks subfolders depth-first, appends each matching path to the static DirList.filelist
 * and posts the folder it is reading to tvDetail. If it finishes without being stopped, the UI
 * thread either reports no match or starts DirActivity and closes the dialog. Cancel, back and a
 * new search stop the running thread through its release flag.
 */
package com.veltelor.folders.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltelor.dialog.ViewManager;
import com.veltelor.folders.DirActivity;
import com.veltelor.folders.DirList;
import com.veltelor.folders.G;
import com.veltelor.folders.R;

import java.io.File;

public class SearchFileDlg {
	
	ViewManager vManager=null;
	View view=null;
	Activity acti=null;
	EditText edSearchWord=null;
	ImageView ivSearchFile=null;
	LinearLayout lyPgBar=null;
	TextView tvTarFolder=null;
	TextView tvDetail=null;
	SharedPreferences.Editor edit;
	SearchThread mThread=null;
	public SearchFileDlg(Activity activity) {
		acti=activity;
		vManager=new ViewManager(activity,activity.getString(R.string.sort),G.MATCH_PARENT,G.WRAP_CONTENT);
		vManager.setSaveVisible(false);
		vManager.setCancelable(false);
		LayoutInflater inflater=LayoutInflater.from(activity);
		view=inflater.inflate(R.layout.search_file_dlg, null);
		vManager.addView(view);
		//Declare
		edSearchWord=view.findViewById(R.id.edSearchWord);
		ivSearchFile=view.findViewById(R.id.ivSearchFile);
		lyPgBar=view.findViewById(R.id.lyPgBar);
		tvDetail=view.findViewById(R.id.tvDetail);
		tvTarFolder=view.findViewById(R.id.tvTarFolder);
		
		ivSearchFile.setOnClickListener(onclick);
	}
	
	View.OnClickListener onclick=new View.OnClickListener()
	{

		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
				case R.id.ivSearchFile://파일 검색
					String word=edSearchWord.getText().toString();
					String tardir=tvTarFolder.getText().toString();
					if(!word.equals("")) {
						lyPgBar.setVisibility(View.VISIBLE);
						//파일 리스트 클리어
						// A search still running is stopped before the new one fills the list.
						if(mThread!=null) mThread.release();
						// DirList.filelist is static and is read by the result screen, so it is
						// emptied before each new search fills it.
						DirList.filelist.clear();
						mThread=new SearchThread(tardir,word);
						mThread.start();
					}
					break;
			}
		}
	};
	
	class SearchThread extends Thread {
		String tardir;
		String word;
		/**
		 * volatile makes the flag set by release on the UI thread visible to the worker; once it
		 * is false, nothing sets it back to true.
		 */
		private volatile boolean loopEnable=true;
		public SearchThread(String dir,String keyword){tardir=dir;word=keyword;};
		
		/**
		 * The check at entry stops further recursion once the thread is released; the current loop
		 * still runs to its end but adds nothing after that. Matching is a case-sensitive
		 * substring test, so "doc" finds "mydoc.txt" but not "Doc.txt". Matching folders are added
		 * and are still searched.
		 */
		public void searchFile(final String tdir,String wd) {
			if(loopEnable) {
			acti.runOnUiThread(new Runnable() {
				public void run() {
					//검색 중인 폴더 표시
					tvDetail.setText(tdir+"\n\n"+acti.getString(R.string.tocancel));
				}
			});

			File file=new File(tdir);
			if(file.exists()) {
				File[] list=file.listFiles();
				// listFiles returns null when the path cannot be listed, and such a folder is
				// passed over.
				if(list!=null) {
				for(File f:list) {
					//이름에 검색어가 포함된 파일 추가
					if(loopEnable && f.getName().indexOf(wd)>-1) DirList.filelist.add(f.getPath());
					if(f.isDirectory()) {
						searchFile(f.getPath(), wd);
					}
				}
				}
			}
			}
		}

		@Override
		public void run() {
			searchFile(tardir,word);
			// A released run posts nothing, so a cancelled or replaced search neither opens
			// results nor hides the progress bar shown for the newer one.
			if(loopEnable) {
			acti.runOnUiThread(new Runnable() {
				public void run() {
					//완료되었을 때
					lyPgBar.setVisibility(View.GONE);
					if(DirList.filelist.size()==0) {
						Toast.makeText(acti, acti.getString(R.string.notsearch), Toast.LENGTH_LONG).show();
					} else {
						//완료되었을 때 검색결과 창을 보여줍니다.
						Intent detailIntent = new Intent(acti, DirActivity.class);
						detailIntent.putExtra("viewmode", 1);
						detailIntent.putExtra("name", word);
						detailIntent.putExtra("fullname", DirList.filelist.size()+" "+acti.getString(R.string.resultfile));
						acti.startActivity(detailIntent);
						vManager.close();
					}
				}
			});
			}
		}
		
		public void release() {
			loopEnable=false;
		}
	}
	
	public void Show() {Show("",0);}
	public void Show(String name) {Show(name,0);}
	
	@SuppressWarnings("deprecation")
	public void Show(String fname,final int mode) {
		vManager.setTitle(acti.getString(R.string.searchfile));
		vManager.setBackground(G.mainColor);
		tvTarFolder.setText(fname);
		vManager.show();
		vManager.setOnItemListener(new ViewManager.OnItemListener() {
			
			@Override
			public void OnOKButtonClickListener(View view) {
			}
			
			@Override
			public void OnDelButtonClickListener(View arg0) {
			}
			
			@Override
			public void OnCancelButtonClickListener(View arg0) {
				if(mThread!=null) {
					mThread.release();
					mThread.interrupt();
				}
			}
			
			@Override
			public void OnBackPressed() {
				if(mThread!=null) {
					mThread.release();
					mThread.interrupt();
				}
			}
		});
	}
	
	public void destory()
	{
		if(vManager!=null){vManager.removeAllViews();vManager=null;}
	}
	
}
