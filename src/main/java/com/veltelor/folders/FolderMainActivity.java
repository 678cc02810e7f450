/*
 * Sets up the app's start screen. onCreate fills the shared G state (preferences, display metrics,
 * language, orientation lock and package info), then asks for the storage permissions, and start()
 * runs only once both are held. start() launches a background thread that reads a remote XML file
 * to choose the ad mode and offer an update. It then wires the ad view, opens the database, fills
 * the folder list and the root, internal and external storage buttons, and sets bstart so onResume
 * can refresh the list. Every list row and storage button opens DirActivity with viewmode 0, a
 * display name and a full path.
 */
package com.veltelor.folders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.veltelor.util.L;
import com.veltelor.xml.Document;
import com.veltelor.xml.Element;
import com.veltelor.xml.XmlParser;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FolderMainActivity extends Activity {
	public static final int DIR_RESULT1 = 333;

	public Menu menu = null;
	public FolderList folderList = null;
	ListView	lvFolder = null;
	/**
	 * Set only at the end of start(); until then folderList is null, so onResume must not refresh
	 * it.
	 */
	boolean bstart = false;

	@Override
	public void onResume()
	{
		super.onResume();
		if(bstart==true) folderList.ReFresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folder_main_activity);

		// The network thread, the ad listener and G.getExternalStorageDirectories all read G.acti,
		// so it must be set before start() runs.
		G.acti = this;

		G.config = PreferenceManager.getDefaultSharedPreferences(this);
		G.displayMetrics = getResources().getDisplayMetrics();
		// Overwrites the resource metrics with the default display's real metrics before they are
		// shared.
		getWindowManager().getDefaultDisplay().getMetrics(G.displayMetrics);
		com.veltelor.util.G.setDisplayMetrics(G.displayMetrics);

		// A missing key yields "-1", which falls into the country-based choice below.
		G.lang = Integer.parseInt(G.config.getString("lang", "-1"));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			G.contry = getResources().getConfiguration().getLocales().get(0).getCountry();
		} else{
			G.contry = getResources().getConfiguration().locale.getCountry();
		}
		// Only 0 to 4 are valid, and anything else is derived from the device country. For
		// example, a JP device with no saved setting gets 2, and any unlisted country gets 0.
		if(G.lang<0 || G.lang>4){
			if(G.contry.equals("KR")) G.lang = 1;
			else if(G.contry.equals("JP")) G.lang = 2;
			else if(G.contry.equals("CN")) G.lang = 3;
			else if(G.contry.equals("TW")) G.lang = 4;
			else G.lang = 0;
		}
		com.veltelor.util.G.lang = G.lang;

		// lang 1 matches none of these branches, so G.shtml keeps its default Korean page.
		if(G.lang == 2) G.shtml = "ja.html";
		else if(G.lang == 3) G.shtml = "cn.html";
		else if(G.lang == 4) G.shtml = "tw.html";
		else if(G.lang == 0) G.shtml = "en.html";

		// 0 leaves rotation free, while 1 and 2 lock to sensor-portrait or sensor-landscape, the
		// same values the menu toggle stores.
		G.modeFixed = G.config.getInt("modeFixed", 0);
		if(G.modeFixed==1) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		else if(G.modeFixed==2) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		// If the lookup fails, G.appInfo stays null, yet both the version check in start() and the
		// network thread read its versionCode.
		try{
			G.appInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (Exception e) {}

		MobileAds.initialize(this);

		// A true result means both storage permissions are already held. Otherwise the request has
		// been issued and start() runs later from onRequestPermissionsResult.
		if(G.getPermissionCheck(this) == true){
			start();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case G.MY_PERMISSIONS_REQUEST: {
				boolean bstart = true;
				// Any denied permission shows a toast naming it, closes the screen and skips
				// start().
				for(int i=0;i<permissions.length;i++){
					String per = permissions[i];
					int res = grantResults[i];
					if(res!=PackageManager.PERMISSION_GRANTED){
						com.veltelor.util.G.toastShow(this,per+" : 권한이 필요합니다. 다시실행해서 권한을 허용해주어야 합니다.");
						finish();
						bstart = false;
						break;
					}
				}
				if(bstart == true) start();
				return;
			}
		}
	}

	public void start(){
		// Runs as a daemon so the network lookup does not keep the process alive. A Thread can be
		// started only once, so start() must run at most once per instance.
		thread.setDaemon(true);
		thread.start();
		// setAdType's UI-thread runnables load the ad through these two fields.
		adRequest = new AdRequest.Builder().build();
		admob_adView = findViewById(R.id.gwangview);
		admob_adView.setAdListener( new AdListener() {
			@Override
			public void onAdLoaded() {
				// Code to be executed when an ad finishes loading.
				Log.i("xy","onAdLoaded");
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Code to be executed when an ad request fails.
				Log.i("xy","onAdFailedToLoad => "+errorCode);
				// A failed network ad falls back to the in-app web ad, except when G.adtype is 0
				// or 9. Mode 9 has already shown the web ad from setAdType.
				if(G.adtype!=0 && G.adtype!=9) myadview(G.acti);
			}
			@Override
			public void onAdOpened() {
				// Code to be executed when an ad opens an overlay that
				// covers the screen.
				Log.i("xy","onAdOpened");
			}
			@Override
			public void onAdLeftApplication() {
				// Code to be executed when the user has left the app.

				Log.i("xy","onAdLeftApplication");
			}
			@Override
			public void onAdClosed() {
				// Code to be executed when the user is about to return
				// to the app after tapping on an ad.
				Log.i("xy","onAdClosed");
			}
		});

		// A false result means storage is unusable: a toast shows, the screen closes, and the
		// isFinishing() check below then skips the dialogs.
		if(DB.createTable()==false){
			Toast.makeText(this, getString(R.string.not_sdcard), Toast.LENGTH_LONG).show();
			finish();
		}
		DB.initDB();

		folderList = new FolderList(this, R.layout.folder_main_layout);

		lvFolder = findViewById(R.id.lvFolder);
		lvFolder.setAdapter(folderList.adapter);

		lvFolder.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> views, View view, int arg2, long arg3) {
				// Taps on rows with a disabled body are ignored. The name and path are read back
				// from the row's tvName and tvFull_dir views, not from adapter data.
				if(view.findViewById(R.id.lyFolderBody).isEnabled()){
					Intent detailIntent = new Intent(FolderMainActivity.this, DirActivity.class);
					detailIntent.putExtra("viewmode", 0);
					TextView tv = view.findViewById(R.id.tvName);
					String name = tv.getText().toString();
					detailIntent.putExtra("name", name);

					String dir = ((TextView)view.findViewById(R.id.tvFull_dir)).getText().toString();
					detailIntent.putExtra("fullname", dir);

					startActivity(detailIntent);
				}
			}
		});

		lvFolder.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view, int arg2, long arg3) {

				// Returning false leaves the long press unconsumed.
				return false;
			}
		});

		/* root, sdcard */
		TextView tvRoot = findViewById(R.id.tvRoot);
		TextView tvSdcard = findViewById(R.id.tvSdcard);
		TextView tvExtSdcard = findViewById(R.id.tvExtSdcard);

		/* get external sdcard path */

		Log.i("xy","def :: "+G.extsdcard);
		// Candidates are tried in order: the current G.extsdcard, then /storage/external_SD, then
		// each path from G.getExternalStorageDirectories. The first that exists is stored in
		// G.extsdcard and enables the button.
		File f = new File(G.extsdcard);
		if(f.exists()){
			tvExtSdcard.setEnabled(true);
			tvExtSdcard.setBackgroundResource(R.drawable.btnwhite);
			// Shows used over total space. For example, total 64,000,000,000 with 16,000,000,000
			// usable reads "48GB/64GB".
			tvExtSdcard.setText(
					getString(R.string.extsdcard)+"\n"+
					G.byteCalc(f.getTotalSpace() - f.getUsableSpace())+"/"+
					G.byteCalc(f.getTotalSpace()));
			tvExtSdcard.setOnClickListener(onclick);
		}else{
			G.extsdcard = "/storage/external_SD";
			f = new File(G.extsdcard);
			if(f.exists()==false){
				for(String dir : G.getExternalStorageDirectories()){
					f = new File(dir);
					if(f.exists()){
						G.extsdcard = f.getAbsolutePath();
						tvExtSdcard.setEnabled(true);
						tvExtSdcard.setBackgroundResource(R.drawable.btnwhite);
						tvExtSdcard.setText(getString(R.string.extsdcard)+"\n"+
								G.byteCalc(f.getTotalSpace() - f.getUsableSpace())+"/"+
								G.byteCalc(f.getTotalSpace()));
						tvExtSdcard.setOnClickListener(onclick);
						break;
					}
				}
				// If nothing exists, the button stays disabled with the gradient background and
				// G.extsdcard is left at /storage/external_SD.
				if(f.exists()==false){
					tvExtSdcard.setEnabled(false);
					tvExtSdcard.setBackgroundResource(R.drawable.round_widjet_grad2);
				}
			}else{
				tvExtSdcard.setEnabled(true);
				tvExtSdcard.setBackgroundResource(R.drawable.btnwhite);
				tvExtSdcard.setText(getString(R.string.extsdcard)+"\n"+
						G.byteCalc(f.getTotalSpace() - f.getUsableSpace())+"/"+
						G.byteCalc(f.getTotalSpace()));
				tvExtSdcard.setOnClickListener(onclick);
			}
		}

		// Internal storage gets no existence check, and its button is always clickable.
		f = new File(G.sdcardpath);
		tvSdcard.setText(getString(R.string.sdcard)+"\n"+
				G.byteCalc(f.getTotalSpace() - f.getUsableSpace())+"/"+
				G.byteCalc(f.getTotalSpace()));

		tvRoot.setOnClickListener(onclick);
		tvSdcard.setOnClickListener(onclick);

		bstart = true;

		// The update notes show once per new versionCode; after them, or instead of them, the
		// password step. Both end by uncovering blackView. A screen closed for want of storage
		// shows neither.
		if(isFinishing()) return;
		// chk is compared with the installed versionCode. An empty table counts as 0, so the first
		// run shows the update notes.
		Cursor cr = G.DB.rawQuery("Select chk from tbChk", null);
		int seen = cr.moveToFirst() ? cr.getInt(0) : 0;
		cr.close();
		if(seen < G.appInfo.versionCode) G.form.updateDlg(this);
		else G.form.passDlg(this);
	}

	/**
	 * Shared by the three storage buttons; the view id picks the name and path, e.g. tvRoot opens
	 * "/" under the root label.
	 */
	View.OnClickListener onclick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent detailIntent = new Intent(FolderMainActivity.this, DirActivity.class);
			detailIntent.putExtra("viewmode", 0);
			switch(v.getId()){
				case R.id.tvRoot:
					detailIntent.putExtra("name", getString(R.string.root));
					detailIntent.putExtra("fullname", "/");
					break;
				case R.id.tvSdcard:
					detailIntent.putExtra("name", getString(R.string.sdcard));
					detailIntent.putExtra("fullname", G.sdcardpath);
					break;
				case R.id.tvExtSdcard:
					detailIntent.putExtra("name", getString(R.string.extsdcard));
					detailIntent.putExtra("fullname", G.extsdcard);
					break;
			}
			startActivity(detailIntent);
		}
	};

	/**
	 * Runs off the UI thread. The root element supplies the ad-type and version-code attributes,
	 * and its text is the update message. Any failure (network, parsing, a missing or non-numeric
	 * attribute) is only logged, leaving G.adtype unchanged and showing no prompt.
	 */
	Thread thread = new Thread(new Runnable(){
		@Override
		public void run() {
			try{
				URL url = new URL("https://app.vendor.example/folders.xml");
				URLConnection urlcon = url.openConnection();
				Document doc;
				try (InputStream in = urlcon.getInputStream()) {
					doc = new XmlParser().parse(in);
				}
				if(doc!=null){
					Element root = doc.gRootElem();
					setAdType(Integer.parseInt(root.gAttrValue("ad-type")));
					// A remote version-code above the installed one offers the update. The dialog
					// has to be built on the UI thread.
					if(G.appInfo.versionCode < Integer.parseInt(root.gAttrValue("version-code"))){
						G.acti.runOnUiThread(new Runnable(){
							@Override
							public void run() {
								AlertDialog.Builder yesno = new AlertDialog.Builder(FolderMainActivity.this);
								yesno.setTitle(L.ok());
								String msg = root.gText();
								yesno.setMessage(msg+"\n");
								yesno.setPositiveButton(L.ok(), new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
										Intent intent = new Intent(Intent.ACTION_VIEW);
										// Accepting opens the app's store listing and closes this
										// screen, while declining only dismisses the dialog.
										intent.setData(Uri.parse("market://details?id=com.veltelor.folders"));
										G.acti.startActivity(intent);
										dialog.dismiss();
										finish();
									}
								});

								yesno.setNegativeButton(L.no(), new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
										dialog.dismiss();
									}
								});
								yesno.create();
								yesno.show();
							}
						});
					}
				}
			}catch(Exception e){
				Log.i("xy", e.toString());
			}
		}
	});

	AdRequest adRequest;
	AdView admob_adView;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.folders_main, menu);
		// locate_on marks sensor-driven rotation and locate_off a locked orientation.
		if(G.modeFixed==0) menu.findItem(R.id.action_locate).setIcon(R.drawable.locate_on);
		else  menu.findItem(R.id.action_locate).setIcon(R.drawable.locate_off);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bret = true;
		switch(item.getItemId()){
			case R.id.action_locate:
				// Toggles the lock. A lock is released to full sensor rotation; otherwise the
				// current orientation is locked, e.g. holding the device in landscape stores 2.
				// The committed value is what onCreate reapplies on the next launch.
				if(G.modeFixed>0){
					G.modeFixed = 0;
					G.acti.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					SharedPreferences.Editor edit = G.config.edit();
					edit.putInt("modeFixed", G.modeFixed);
					edit.commit();
					menu.findItem(R.id.action_locate).setIcon(R.drawable.locate_on);
				}else{
					menu.findItem(R.id.action_locate).setIcon(R.drawable.locate_off);
					SharedPreferences.Editor edit = G.config.edit();
					if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
						G.modeFixed = 1;
						G.acti.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
					}else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
						G.acti.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
						G.modeFixed = 2;
					}
					edit.putInt("modeFixed", G.modeFixed);
					edit.commit();
				}
				break;
			default:
				bret = super.onOptionsItemSelected(item);
		}

		return bret;
	}

	/**
	 * Called from the network thread. Mode 9 shows only the web ad, 1 only the network ad, and any
	 * other value both. Ad loads are posted to the UI thread because views may only be touched
	 * there.
	 */
	public void setAdType(int type){
		G.adtype = type;
		if(type==9) myadview(G.acti);
		else if(type==1){
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					admob_adView.loadAd(adRequest);
				}
			});
		}else{
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					admob_adView.loadAd(adRequest);
				}
			});
			myadview(G.acti);
		}
	}

	/**
	 * Reveals the WebView ad and loads its page with JavaScript on, after clearing cache, history
	 * and form data so each load starts fresh.
	 */
	public void myadview(final Activity activity){
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				Log.i("xy","나의 광고eee");
				WebView myadview = activity.findViewById(R.id.myadview);
				myadview.getSettings().setJavaScriptEnabled(true);
			    myadview.clearCache(true);
			    myadview.clearHistory();
			    myadview.clearFormData();
			    myadview.setVisibility(View.VISIBLE);
				myadview.loadUrl("https://app.vendor.example/folders-ad.html");
			}
		});
	}

}
