/*
 * Holds a sort dialog. The constructor creates an empty ViewManager with the sort title and no
 * save button, and takes a G.config editor. Show colors and displays the dialog, and destory drops
 * the reference, after which Show fails.
 */
package com.veltelor.folders.dialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.veltelor.dialog.ViewManager;
import com.veltelor.folders.G;
import com.veltelor.folders.R;

public class DirSortDlg {
	ViewManager vmSort = null;
	View sort_manager = null;
	Activity acti = null;
	SharedPreferences.Editor edit;
    public DirSortDlg(Activity activity){
    	acti = activity;
    	vmSort = new ViewManager(activity, acti.getString(R.string.sort), G.MATCH_PARENT, G.WRAP_CONTENT);
    	vmSort.setSaveVisible(false);
    	edit = G.config.edit();
    }
    public void Show(){
    	vmSort.setBackground(G.mainColor);
    	vmSort.show();
    }
    public void destory(){
    	vmSort = null;
    }
}
