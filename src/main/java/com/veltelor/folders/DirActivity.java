/*
 * Hosts a DirFragment that lists a directory, in one of two modes taken from the launching
 * intent's viewmode extra. Mode 0 browses the folder named by the fullname and name extras; any
 * other mode reads those same extras as a result message and a search word. onCreate loads display
 * settings from preferences into G and saves the mode and paths to preferences before adding the
 * fragment. The menu toggles hidden files and grid view, saving each choice and reloading the
 * fragment's list. While G.bDirEdit is set, up and back call FragReload on the fragment instead of
 * leaving the screen.
 */
package com.veltelor.folders;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;

public class DirActivity extends FragmentActivity {

    public DirFragment fragment = null;
    /**
     * Kept so icons can be swapped after a toggle and so DirAdapter can hide every item when
     * selection begins.
     */
    public Menu menu = null;
    /**
     * Picks the menu in onCreateOptionsMenu and how up and back leave; the up button treats any
     * value other than 0 as the result mode, while back checks for 1 only.
     */
    public int mode = 0; // 일반 검색, 1 : intent 전용;   intent 전용은 파일 선택하고 돌아옴...
    /**
     * The folder opened in mode 0; the home menu item returns the listing to it.
     */
    public String FullDir = "";
    public String FolderName = "";
    /**
     * ResultMsg and Word are read from the same intent extras as FullDir and FolderName, but only
     * in the non-zero mode.
     */
    public String ResultMsg = "";
    public String Word = "";
    public LinearLayout lyDirbody = null;
    public RelativeLayout lyBottom = null;
    public LinearLayout lyDirBottom = null;
    public LinearLayout lyDirEdit = null;

    @Override
    public void onResume() {
        super.onResume();
        getActionBar().setSubtitle(getString(R.string.app_name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dir_activity);
        Log.i("xy", "acti cr 111");
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // G.config is loaded only if not yet set. The settings are copied into G before the
        // fragment is created.
        if (G.config == null)  G.config = PreferenceManager.getDefaultSharedPreferences(this);
        G.modeFixed = G.config.getInt("modeFixed", 0);
        // modeFixed 1 locks portrait and 2 locks landscape, each still following the sensor; any
        // other value leaves orientation unchanged.
        if (G.modeFixed == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (G.modeFixed == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        G.showhiddenfile = G.config.getBoolean("showhiddenfile", false);
        G.showgridview = G.config.getBoolean("showgridview", false);
        G.dirsort = G.config.getInt("dirsort", 0);

        lyDirbody = findViewById(R.id.lyDirbody);
        lyBottom = findViewById(R.id.lyBottom);
        lyDirBottom = findViewById(R.id.lyDirBottom);
        lyDirEdit = findViewById(R.id.lyDirEdit);
        // Skipped on recreation, when the fragment manager restores the fragment. That fragment
        // sets mode from the stored dirmode and, on resume, sets fragment; until then fragment is
        // null, which is why it is null-checked below.
        if (savedInstanceState == null) {
            Log.i("xy", "acti cr 222");
            mode = getIntent().getIntExtra("viewmode", 0);
            // The previous dirmode is read before it is overwritten and is kept as prevdirmode.
            int prevmode = G.config.getInt("dirmode", 0);
            final SharedPreferences.Editor edit = G.config.edit();
            if (mode == 0) {
                FullDir = getIntent().getStringExtra("fullname");
                FolderName = getIntent().getStringExtra("name");
                Word = "";
                edit.putString("folderName", FolderName);
                edit.putString("fullDir", FullDir);
            } else {
                ResultMsg = getIntent().getStringExtra("fullname");
                Word = getIntent().getStringExtra("name");
                FolderName = "";
                edit.putString("dirword", Word);
                edit.putString("resultMsg", ResultMsg);
            }

            edit.putInt("dirmode", mode);
            edit.putInt("prevdirmode", prevmode);
            // lastDir is cleared on every fresh start.
            edit.putString("lastDir", "");
            // commit() writes synchronously, so the saved values are in place before the fragment
            // is added on the next line.
            edit.commit();
            fragment = new DirFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.lyDirbody, fragment).commit();
            //광고 위치 조정
            RelativeLayout.LayoutParams gparams = (RelativeLayout.LayoutParams) findViewById(R.id.gwangview).getLayoutParams();
            // Zeroes the height in gwangview's layout params, on first creation only.
            gparams.height = 0;
            Log.i("xy", "acti cr 333");

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // Only mode 0 inflates dir_menu, so the hide, view and home items handled below exist only
        // in that mode. The hide icon shows the current state, while the view icon shows the mode
        // a tap switches to: the list icon when grid view is on.
        if (mode == 0) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.dir_menu, menu);
            //hide 파일 표시 여부
            if (G.showhiddenfile) {
                menu.findItem(R.id.action_hide).setIcon(R.drawable.hiddenfile_on);
            } else {
                menu.findItem(R.id.action_hide).setIcon(R.drawable.hiddenfile);
            }
            //폴더 보기 모드
            if (G.showgridview) {
                menu.findItem(R.id.action_view).setIcon(R.drawable.list32);
            } else {
                menu.findItem(R.id.action_view).setIcon(R.drawable.grid32);
            }
            menu.findItem(R.id.action_gohome).setIcon(R.drawable.home_on);
        } else {
            getMenuInflater().inflate(R.menu.result_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_gohome:
                if (fragment != null) {
                    // Resets the listing to FullDir, the folder this screen was opened with,
                    // unless that folder no longer exists.
                    File f = new File(FullDir);
                    if(f.exists()) {
                        fragment.dirDetail.setText(FullDir);
                        fragment.dirList.ReFresh(FullDir);
                    } else {
                        Toast.makeText(this, getString(R.string.not_folder), Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.action_hide:
                // Each toggle flips the G flag, saves it, swaps the icon to match and reloads the
                // list.
                G.showhiddenfile = !G.showhiddenfile;
                final SharedPreferences.Editor edit = G.config.edit();
                edit.putBoolean("showhiddenfile", G.showhiddenfile);
                edit.commit();
                if (G.showhiddenfile) {
                    menu.findItem(R.id.action_hide).setIcon(R.drawable.hiddenfile_on);
                } else {
                    menu.findItem(R.id.action_hide).setIcon(R.drawable.hiddenfile);
                }
                if (fragment != null) fragment.dirList.reload();
                break;
            case R.id.action_view:
                 G.showgridview = !G.showgridview;
                final SharedPreferences.Editor edit2 = G.config.edit();
                edit2.putBoolean("showgridview", G.showgridview);
                edit2.commit();
                if (G.showgridview) {
                    menu.findItem(R.id.action_view).setIcon(R.drawable.list32);
                } else {
                    menu.findItem(R.id.action_view).setIcon(R.drawable.grid32);
                }
                if (fragment != null) {
                    // reRootView runs before reload, so the view is rebuilt for the new grid or
                    // list setting first and then filled.
                    fragment.reRootView();
                    fragment.dirList.reload();
                }
                break;
            case android.R.id.home:
                if (mode == 0) {
                    // While G.bDirEdit is set, up calls FragReload and stays on this screen.
                    if(G.bDirEdit){
                        fragment.FragReload();
                        break;
                    }
                    //부모로 이동함.
                    Intent upIntent = new Intent(this, FolderMainActivity.class);
                    NavUtils.navigateUpTo(this, upIntent);
                    break;
                } else {
                    // In any non-zero mode, up resets the saved dirmode to 0 and finishes,
                    // returning true directly instead of through the break.
                    final SharedPreferences.Editor edit3 = G.config.edit();
                    edit3.putInt("dirmode", 0);
                    edit3.commit();
                    finish();
                    return true;
                }
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //onBackPressed와 같은 버튼.

        // Back mirrors up: while editing it calls FragReload; otherwise it finishes, resetting
        // dirmode to 0 only when mode is 1. false is returned for every key, back included.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // back key event
                if( G.bDirEdit){
                    fragment.FragReload();
                }else {
                    if(mode == 1){
                        final SharedPreferences.Editor edit3 = G.config.edit();
                        edit3.putInt("dirmode", 0);
                        edit3.commit();
                    }
                    finish();
                }
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
