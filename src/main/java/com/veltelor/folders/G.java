/*
 * Holds app-wide static state that every screen reads and writes: preference-backed settings,
 * display and language values, the open database, the current activity and colors. Helpers format
 * byte counts, map the language index to resource suffixes and messages, request missing storage
 * permissions and find removable storage paths. acti, config and appInfo are filled by the start
 * screen and must be set before the helpers that read them run.
 */
package com.veltelor.folders;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.os.EnvironmentCompat;
import android.util.DisplayMetrics;
import android.view.ViewGroup.LayoutParams;

import com.veltelor.folders.dialog.InputFolderDlg;

import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class G {

	/**
	 * Matched by FolderMainActivity.onRequestPermissionsResult.
	 */
	public static final int MY_PERMISSIONS_REQUEST = 3000001;
	public static DisplayMetrics displayMetrics;
	public static int lang = -1; // 0:en, 1:kr, 2:ja, 3:chineseS, 4:chineseT
	public static String contry = "";
	public static String calurl = "";
	/**
	 * Read once at class load.
	 */
	public static String sdcardpath = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Starting guess only; the start screen replaces it with the first candidate path that exists.
	 */
	public static String extsdcard = "/storage/extSdCard";
	public static int winSize = 1;
	public static int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;
	public static int MATCH_PARENT = LayoutParams.MATCH_PARENT;
	public static String device = Build.MODEL;
	public static PackageInfo appInfo = null;
	/**
	 * Set from the remote file: 9 means the web ad only, 1 the network ad only, and other values
	 * both.
	 */
	public static int adtype = 1;

	public static String OSVer = Build.VERSION.RELEASE;

	public static com.veltelor.util.Module mod = new com.veltelor.util.Module();
	public static String dbfile = "";
	public static SQLiteDatabase DB = null;


	public static DecimalFormat numFormat2 = new DecimalFormat("00");
	public static DecimalFormat numFormat4 = new DecimalFormat("0000");

	public static DecimalFormat sizeFormat = new DecimalFormat("#,###,###,###,###.##");
	/**
	 * Uses decimal steps of 1000 and up to two fraction digits with grouping. For example,
	 * 1,500,000 gives "1.5MB" and 2,345,678,901 gives "2.35GB". Rounding can push a value to the
	 * next step's size, so 999,999 gives "1,000KB".
	 */
	public static String byteCalc(double used){
		String ret;
		if(used>999999999.0) ret = sizeFormat.format(used/1000000000.0)+"GB";
		else if(used>999999.0) ret = sizeFormat.format(used/1000000.0)+"MB";
		else if(used>999) ret = sizeFormat.format(used/1000.0)+"KB";
		else ret = sizeFormat.format(used)+"byte";
		return ret;
	}

	public static Activity acti = null;

	public static Context mContext = null;
	public static File appRoot = null;

	public static String loginId = "";
	public static String passwd  = "";

	public static boolean bCreate = false;

	public static String shtml = "ko.html";
	public static int defhei = 55;

	public static form		form = new form();

	public static ProgressDialog pd = null;

	public static InputFolderDlg inputFolderDlg = null;
	public static String lastDir = "";

	public static boolean bStarted = false;

	public static SharedPreferences config = null;

	public static String	mainColor = "#FFeeeeee";
	public static String	editColor = "#aaaaaaaa";
	public static String	FontColor = "#ff222222";
	public static boolean	showGradation = false;
	public static int		gradationType = 2;
	/**
	 * Parsed from the initial colors at class load; setConfig parses them again after reading
	 * preferences.
	 */
	public static int mColor = Color.parseColor(G.mainColor);
	public static int eColor = Color.parseColor(G.editColor);

	/* 폴더 디비정렬방법 */
	public static String orderby = " order by folder_id";

	/* 화면고정 방법 0:센서, 1:PORTRAIT, 2:LANDSCAPE   */
	public static int modeFixed = 0;

	/**
	 * config must be set first. Any exception, such as an unparsable color string, is swallowed,
	 * and fields assigned before it keep their new values.
	 */
	public static void setConfig(){
		try{
			orderby = config.getString("orderby", " order by folder_id");
			showGradation = config.getBoolean("showGradation", false);
			mainColor = config.getString("backColor", "#FF223256");
			FontColor = config.getString("FontColor", "#FF222222");
			editColor = config.getString("editColor", "#aaaaaaaa");

			modeFixed = config.getInt("modeFixed", 0);

			mColor = Color.parseColor(G.mainColor);
			eColor = Color.parseColor(G.editColor);
		} catch(Exception e){}
	}


	public static boolean bDirEdit = false;
	/* hidden 파일 표시여부 false : 비표시 */
	public static boolean showhiddenfile = false;
	/* true -> 그리드형태로 보여줌 false -> 리스트형태 */
	public static boolean showgridview = false;
	public static int dirsort = 0;

	/**
	 * Values outside 1 to 4 give "en".
	 */
	public static String lang(){
		String strlang;
		switch(G.lang){
			case 1: strlang = "ko"; break;
			case 2: strlang = "ja"; break;
			case 3: strlang = "zh-rCN"; break;
			case 4: strlang = "zh-rTW"; break;
			default: strlang = "en";
		}
		return strlang;
	}

	/**
	 * G.appInfo must be set. lang 1 gets the Korean text, and every other value gets the English
	 * text.
	 */
	public static String getUpdateMsg(){
		String msg = "Ver "+G.appInfo.versionName;
		if(G.lang==1){
			msg += " 업데이트 내용\n";
			msg += " - 안녕하세요.^^.\n";
		}else{
			msg += " Update description\n";
			msg += " - Hi~~~\n";
		}
		return msg;
	}

	public static String update_history(){
		String msg;
		switch(G.lang){
			case 1: msg = "업데이트 이력 보기"; break;
			case 2: msg = "アップデート履歴"; break;
			case 3: msg = "更新历史记录"; break;
			case 4: msg = "更新歷史記錄"; break;
			default: msg = "Update History";
		}
		return msg;
	}

	/**
	 * getIdentifier returns 0 when no resource has that name and type.
	 */
	public static int getRId(Activity activity, String resType, String strId){
		return activity.getResources().getIdentifier(strId, resType, activity.getPackageName());
	}

	/* 권한체크 */
	public static boolean bPermission = true;
	/**
	 * Collects only the storage permissions not yet granted. If there are any, they are requested
	 * together under MY_PERMISSIONS_REQUEST and the method returns false, so the caller waits for
	 * the callback. It returns true only when both permissions are held.
	 */
	public static boolean getPermissionCheck(Activity activity){
		ArrayList<String> pers = new ArrayList<>();

		//권한이 승인되어있지 않다면
		if(ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			pers.add(Manifest.permission.READ_EXTERNAL_STORAGE);

		if(ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			pers.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if(pers.size()>0){
			String[] perarr = new String[pers.size()];
			for(int i=0;i<pers.size();i++){
				perarr[i] = pers.get(i);
			}

			ActivityCompat.requestPermissions(activity, perarr,MY_PERMISSIONS_REQUEST);
			return false;
		}
		return true;
	}

	/**
	 * This will return the available external storage directories as a String[] of paths.
	 * If there are no available storage, an String[0] will be returned
	 * @return String[] cardInfo
	 */
	public static String[] getExternalStorageDirectories() {
		// App-specific directories come first, keeping removable volumes (before Lollipop, mounted
		// ones). If none are found, the vold lines of the mount output are used, and the list is
		// then filtered by OS level.
		List<String> results = new ArrayList<String>();

		//Method 1 for KitKat & above
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			File[] externalDirs = acti.getExternalFilesDirs(null);

			for (File file : externalDirs) {
				// entries are null for storage that is currently unavailable
				if (file == null) continue;

				//Need to make sure it's not emulated..
				String path = file.getPath().split("/Android")[0];

				// path is the part before "/Android", e.g. /storage/1a2b-3c4d/Android/data/x
				// becomes /storage/1a2b-3c4d.
				boolean addPath = false;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					addPath = Environment.isExternalStorageRemovable(file);
				} else {
					addPath = Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(file));
				}

				if (addPath) {
					results.add(path);
				}
			}
		}

		//Fallback for all versions: read the vold mount points
		if (results.isEmpty()) {

			String output = "";
			try {
				final Process process = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold").redirectErrorStream(true).start();
				process.waitFor();
				final InputStream is = process.getInputStream();
				final byte[] buffer = new byte[1024];
				int n;
				while ((n = is.read(buffer)) != -1) {
					output = output + new String(buffer, 0, n);
				}
				is.close();
			} catch (final Exception e) {
				e.printStackTrace();
			}
			if (!output.trim().isEmpty()) {
				String devicePoints[] = output.split("\n");
				for (String voldPoint: devicePoints) {
					// The third space-separated field of each mount line is taken as the mount
					// point.
					results.add(voldPoint.split(" ")[2]);
				}
			}

		}

		/* 걸른다 */
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			// From Marshmallow on, only paths ending in two 4-hex-digit groups joined by "-" are
			// kept. Earlier versions keep paths containing "ext" or "sdcard".
			for(int i=0;i < results.size();i++){
				if(results.get(i).toLowerCase().matches(".*[0-9a-f]{4}[-][0-9a-f]{4}") == false){
					results.remove(i);
					// Stepping back after a removal keeps the element that shifted into index i
					// from being skipped.
					i--;
				}
			}
		}else{
			for(int i=0;i < results.size();i++){
				if(results.get(i).toLowerCase().contains("ext") == false && results.get(i).toLowerCase().contains("sdcard")==false){
					results.remove(i);
					i--;
				}
			}
		}

		String[] storageDirectories = new String[results.size()];
		for (int i = 0; i < results.size(); ++i) storageDirectories[i] = results.get(i);

		return storageDirectories;
	}

}
