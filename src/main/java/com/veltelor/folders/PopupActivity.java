package com.veltelor.folders;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class PopupActivity extends Activity {
	public FrameLayout framely = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popup);
		Intent intent = getIntent();
		// The launching intent must carry a "Layout_Type" Integer extra. A missing extra fails on
		// unboxing. Any type other than G.MY_PERMISSIONS_REQUEST only shows the empty popup layout.
		int nType = (Integer)intent.getExtras().get("Layout_Type");
		switch(nType){
			case G.MY_PERMISSIONS_REQUEST:{
	            ArrayList<String> pers = new ArrayList<String>();
	            // The check goes through G.acti rather than this activity, so G.acti must already
	            // be set.
	            final int permissionCheck = ContextCompat.checkSelfPermission(G.acti, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
	                pers.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	            }
	            String[] perarr = new String[pers.size()];
	            for(int i=0;i<pers.size();i++) perarr[i] = pers.get(i);
	            // When the permission is already granted, no request is made, and the result callback
	            // below is run at once with nothing to check.
	            if(pers.size() > 0) ActivityCompat.requestPermissions(this, perarr, G.MY_PERMISSIONS_REQUEST);
	            else onRequestPermissionsResult(G.MY_PERMISSIONS_REQUEST, perarr, new int[0]);
			}break;
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){
        switch (requestCode) {
            case G.MY_PERMISSIONS_REQUEST: {
                // permissions and grantResults have equal length. Both are empty when the request
                // is interrupted, which skips the loop and still starts the main activity.
                for(int i=0;i<permissions.length;i++){
                	String per = permissions[i];
                	int res = grantResults[i];
                	if(res != PackageManager.PERMISSION_GRANTED) {
                		com.veltelor.util.G.toastShow(PopupActivity.this, per + " : 권한이 필요합니다. 다시실행해서 권한을 허용해주어야 합니다.");
                		// A denial closes the popup without starting the main activity.
                		this.finish();
                		return;
                	}
                }
                Intent intent = new Intent(PopupActivity.this, FolderMainActivity.class);
                startActivity(intent);
                // Closes this popup once the main activity has been started.
                onBackPressed();
            }break;
        }
    }
	@Override
	public void onPause(){
		super.onPause();
	}
}
