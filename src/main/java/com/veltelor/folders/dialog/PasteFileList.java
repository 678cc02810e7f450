/*
 * Lists only the subfolders of one folder as rows of string maps for a PastFileAdapter. ReFresh
 * clears the rows and adds a ".." row for the parent when there is one. It then sorts the entries
 * by G.dirsort through sortFileList and skips plain files. Up to 500 entries become rows on the
 * calling thread; larger folders are built on a worker thread behind a progress dialog and handed
 * back on the UI thread.
 */
package com.veltelor.folders.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.veltelor.folders.G;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

public class PasteFileList {
	private Activity _acti=null;
	public  PastFileAdapter adapter=null;
	public ArrayList<HashMap<String, Object>> _DataSource=new ArrayList<HashMap<String,Object>>();
	File file=null;
	File[] list=null;
	public PasteFileList(final Activity activity,int layout_type) {
		_acti=activity;
		
		// The adapter is given _DataSource, and ReFresh edits that list and then calls
		// notifyDataSetChanged.
		adapter=new PastFileAdapter(_acti, _DataSource,layout_type,null,null);
	}
	
	/**
	 * 파일리스트를 정렬
	 */
	public File[] sortFileList(File[] list, final int compareType) {
		//파일 정렬
		Arrays.sort(list, new Comparator<Object>() {
			// compareType picks the key: 0 and 1 sort by name, 2 and 3 by modification time, 4 and
			// 5 by length, and any other value by extension. Each odd type reverses the order by
			// swapping the two files.
			public int compare(Object object1, Object object2) {
				File f1 = (File)object1;
				File f2 = (File)object2;
				String s1="";
				String s2=""; 
				switch(compareType) {
				case 0://이름순
					s1=f1.getName();
					s2=f2.getName();
					break;
				case 1://이름 역순
					s1=f2.getName(); 
					s2=f1.getName(); 
					break;
				case 2://날자 순
					s1=f1.lastModified()+"";
					s2=f2.lastModified()+"";
					break;
				case 3://날자 역순
					s1=f2.lastModified()+"";
					s2=f1.lastModified()+"";
					break;
				case 4://크기순
					if(f1.length() < f2.length()) {
						return -1;
					} else if(f1.length() > f2.length()) {
						return 1;
					} else {
						return 0;
					}
				case 5://크기 역순
					if(f1.length() < f2.length()) {
						return 1;
					} else if(f1.length() > f2.length()) {
						return -1;
					} else {
						return 0;
					}
				default:
					// The extension key runs from the last dot to the end, dot included, and is
					// empty for a name without a dot; "a.TXT" and "b.txt" give ".TXT" and ".txt",
					// which are equal ignoring case.
					String sou=f1.getName();
					String tar=f2.getName();
					int sn=sou.lastIndexOf(".");
					if(sn<0) sn=sou.length();
					int tn=tar.lastIndexOf(".");
					if(tn<0) tn=tar.length();
					s1=sou.substring(sn,sou.length());
					s2=tar.substring(tn,tar.length());
				}
				return s1.compareToIgnoreCase(s2);
			}
		});
		//파일 정렬
		return list;
	}
	
	/**
	 * synchronized stops two calls on this object from refilling _DataSource at the same time, but
	 * the worker thread it may start runs outside the lock.
	 */
	synchronized public void ReFresh(String Full_dir)
	{
		try {
			_DataSource.clear();
			file=new File(Full_dir);
			// A root folder has no parent, so it gets no ".." row. That row's type flags come from
			// the folder being listed, not from its parent.
			if (file.getParent()!=null) {
				HashMap<String, Object> item0=new HashMap<String, Object>();
				String type="";
				if(file.isHidden()) type="h";else type="-";
				if(file.isDirectory()){type+="d";}else{type+="f";}
				item0.put("type", type);
				item0.put("name","..");
				item0.put("rw","");
				item0.put("full_dir",file.getParent());
				_DataSource.add(item0);
			}
			String name="",rw="";
			list=file.listFiles();
			//정렬하기
			list=sortFileList(list, G.dirsort);
			if(list.length<=500) {
			for (File f : list) {
				HashMap<String, Object> item=new HashMap<String, Object>();
				String type="";
				if(f.isHidden()) type="h";else type="-";
				if(f.isDirectory()){type+="d";}else{type+="f";continue;}
				// rw is "d" plus r, w, x or "-" for each permission, so a readable, writable,
				// non-executable folder gives "drw-".
				rw="d";
				
				if(f.canRead()) rw+="r"; else rw+="-";
				if(f.canWrite()) rw+="w"; else rw+="-";
				if(f.canExecute()) rw+="x"; else rw+="-";
				item.put("type", type);
				name=f.getName();
				item.put("name", name);
				item.put("full_dir", f.getPath());
				item.put("rw",rw);
				_DataSource.add(item);
				
			}
			file = null;
			adapter.notifyDataSetChanged();
			}else{
				//스레드 처리
				final ProgressDialog pd=ProgressDialog.show(_acti, "", Full_dir);
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						String name="",rw="";
						// Rows gather in a local list so that _DataSource changes only on the UI
						// thread, after the ".." row that was already added.
						final ArrayList<HashMap<String, Object>> DirSource=new ArrayList<HashMap<String, Object>>();
						for (File f : list) {
							HashMap<String, Object> item=new HashMap<String, Object>();
							String type="";
							if(f.isHidden()) type="h";else type="-";
							if(f.isDirectory()){type+="d";}else{type+="f";continue;}
							rw="d";
							if(f.canRead()) rw+="r"; else rw+="-";
							if(f.canWrite()) rw+="w"; else rw+="-";
							if(f.canExecute()) rw+="x"; else rw+="-";
							item.put("type", type);
							name=f.getName();
							item.put("name", name);
							item.put("full_dir", f.getPath());
							item.put("rw",rw);
							DirSource.add(item);
							
						}
						file = null;
						// The rows, notifyDataSetChanged and dismiss must change on the UI thread,
						// so they are posted back from the worker.
						_acti.runOnUiThread(new Runnable() {
							public void run() {
								_DataSource.addAll(DirSource);
								adapter.notifyDataSetChanged();
								pd.dismiss();
							}
						});
					}
				}).start();
			}
			} catch (Exception e) {
				Log.i("xy", e.getMessage());
				Toast.makeText(_acti, e.getMessage(), Toast.LENGTH_LONG).show();
				adapter.notifyDataSetChanged();
		}
	}
}
