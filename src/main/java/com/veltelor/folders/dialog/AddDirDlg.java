/*
 * Dialog that makes a new folder inside a given directory. The constructor wraps the add_dir_dlg
 * layout in a ViewManager. Show sets the title by mode, puts the parent path in tvFullDir and
 * registers the OK handler. That handler checks the typed name, creates the folder, then passes
 * the full path to the ClickListener or reloads DirActivity's list.
 */
package com.veltelor.folders.dialog;

import android.app.Activity;
import android.content.SharedPreferences;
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

public class AddDirDlg {
	ViewManager vManager = null;
	View view = null;
	Activity acti = null;
	EditText edDirName = null;
	TextView tvFullDir = null;
	SharedPreferences.Editor edit;
    public AddDirDlg(Activity activity){
    	acti = activity;
    	vManager = new ViewManager(activity, acti.getString(R.string.sort), G.MATCH_PARENT, G.WRAP_CONTENT);
    	vManager.setSaveVisible(true);
    	view = LayoutInflater.from(acti).inflate(R.layout.add_dir_dlg, null);
    	vManager.addView(view);
    	edDirName = view.findViewById(R.id.edDirName);
    	tvFullDir = view.findViewById(R.id.tvFullDir);
    }
    View.OnClickListener onclick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			int id = v.getId();
		}};
	ClickListener clickListener = null;
	public void setClickListener(ClickListener clicklistener){
		clickListener = clicklistener;
	}
    public void Show(){Show("");}
    public void Show(String name){Show(name, 0);}
    /**
     * Mode 0 gives the add title and any other value the rename title; both modes run the same OK
     * handler, which creates a folder.
     */
    public void Show(String fname, int mode){//0:add, 1:rename
    	String name = fname;
    	if(mode == 0) vManager.setTitle(acti.getString(R.string.adddir));
    	else vManager.setTitle(acti.getString(R.string.renamedir));
    	// With an empty path the dialog is neither shown nor given a handler, so the no-argument
    	// Show displays nothing.
    	if(!name.equals("")){
    		tvFullDir.setText(name);
	    	vManager.setBackground(G.mainColor);
	    	vManager.show();
	    	vManager.setOnItemListener(new ViewManager.OnItemListener(){
				@Override
				public void OnBackPressed() {
				}
				@Override
				public void OnCancelButtonClickListener(View arg0) {
				}
				@Override
				public void OnDelButtonClickListener(View arg0) {
				}
				@Override
				public void OnOKButtonClickListener(View view) {
					String name = edDirName.getText().toString();
					// Empty names are refused first, then names holding any of / \ : * ? % < >.
					if(name.equals("")) Toast.makeText(acti, acti.getString(R.string.emptyname), Toast.LENGTH_LONG).show();
					else if(name.indexOf("/") > -1 || name.indexOf("\\") > -1 || name.indexOf(":") > -1 ||
							name.indexOf("*") > -1 || name.indexOf("?") > -1 || name.indexOf("%") > -1 ||
							name.indexOf("<") > -1 || name.indexOf(">") > -1){
						Toast.makeText(acti, acti.getString(R.string.specialchar), Toast.LENGTH_LONG).show();
					}else{
						// For example, path /sdcard/Docs and name Notes give /sdcard/Docs/Notes.
						// When no listener is set, acti must be a DirActivity for the reload cast
						// below.
						String filepath = tvFullDir.getText().toString() + "/" + name;
						File f = new File(filepath);
						// An existing file or folder of that name gets the samedir message, and
						// nothing is created.
						if(!f.exists()){
							// mkdir creates only the last segment. When it fails, the nonwritable
							// message shows instead of the callback or reload.
							if(!f.mkdir()) Toast.makeText(acti, acti.getString(R.string.nonwritable), Toast.LENGTH_LONG).show();
							else if(clickListener != null) clickListener.OnSaveClickListener(view, filepath);
							else ((DirActivity)acti).fragment.dirList.reload();
						}else{
							Toast.makeText(acti, acti.getString(R.string.samedir), Toast.LENGTH_LONG).show();
						}
					}
				}
	    	});
    	}
    }
    /**
     * Callbacks for the caller; OnSaveClickListener receives the full path of the created folder,
     * not just the typed name.
     */
    public interface ClickListener{
    	public void OnSaveClickListener(View view, String name);
    	public void OnCloseClickListener(View view);
    }
    /**
     * Drops the views and the ViewManager; Show must not be called afterwards, because vManager is
     * then null.
     */
    public void destory(){
    	if(vManager != null){
    		vManager.removeAllViews();
    		vManager = null;
    	}
    }
}
