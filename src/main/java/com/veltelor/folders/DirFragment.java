/*
 * Shows the contents of a folder, or a separate result list, inside a host DirActivity, and runs
 * file actions on the entries the user checks. FragReload reads saved state from the G.config
 * preferences, refreshes the DirList adapter and wires the bottom bar and the edit bar to two
 * click listeners. The item listener either toggles checks in edit mode or opens folders and
 * files. Delete, zip and unzip run on background threads that share the progress dialog in G.pd,
 * post UI work with runOnUiThread, stop when that dialog is cancelled and call FragReload on
 * success. The compName helpers choose a free path by adding a counted suffix such as "(1)".
 */
package com.veltelor.folders;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltelor.dialog.MagicSelectDlg;
import com.veltelor.dialog.MsgManager;
import com.veltelor.folders.dialog.AddDirDlg;
import com.veltelor.folders.dialog.InputFolderDlg;
import com.veltelor.folders.dialog.PasteFileDlg;
import com.veltelor.folders.dialog.RenameFileDlg;
import com.veltelor.folders.dialog.SearchFileDlg;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Silences the lint check on locale-dependent calls, such as the toLowerCase() used below to match
 * file extensions.
 */
@SuppressLint("DefaultLocale")
public class DirFragment extends Fragment {

    public static final String VIEW_MODE = "viewmode";
    public static final String FULL_DIR_NAME = "fullname";
    public static final String FOLDER_NAME = "name";

    /**
     * Chunk size in bytes for each read and write when zipping and unzipping; it limits only the
     * size of one step, not the size of a file.
     */
    private final int BUFFER_SIZE = 2048;

    /**
     * Replaced by reRootView each time the view is built. The listeners below keep its fileChk
     * flags (one per row) and its filePath list (the checked full paths) in step with each other.
     */
    public DirList dirList = null;

    /**
     * Shows the current folder path in mode 0 and the result message in other modes.
     */
    public TextView dirDetail = null;
    ListView lvDir = null;
    GridView gvDir = null;

    /**
     * Host activity, cast in onCreate. Its mode, menu, title and saved strings are read and
     * written throughout this class.
     */
    DirActivity dacti = null;

    /**
     * Kept in fields so the OK handlers can call release on the thread they started.
     */
    DelThread delThread = null;
    ZipThread zipThread = null;
    UnZipThread unZipThread = null;


    /**
     * An empty string tells the overload to restore the folder saved under "lastDir" rather than
     * show a given one.
     */
    public void FragReload() {
        FragReload("");
    }

    /**
     * Refreshes the list and rebuilds the bar wiring. With a non-empty dir that folder is shown;
     * with "" the saved one is shown. Every call also leaves edit mode.
     */
    public void FragReload(String dir) {
        dacti.fragment = this;

        // dirList is null until onCreateView has run reRootView; in that case only the bar wiring
        // below happens.
        if (dirList != null) {
            // Mode 0 browses real folders. Any other mode fills the list from dirList.resultList()
            // and titles it with the saved word.
            if (dacti.mode == 0) {
                if ( dacti.menu != null ) {
                    // Every menu item is made visible again, which undoes any hiding done while
                    // selecting.
                    for( int i = 0 ; i < dacti.menu.size() ; i ++ )
                        dacti.menu.getItem(i).setVisible(true);
                }

                // Saved preference values win; the activity's current values are only defaults
                // used when a key is missing.
                dacti.FolderName = G.config.getString("folderName",
                        dacti.FolderName);
                dacti.getActionBar().setTitle(dacti.FolderName);

                // For example, with "lastDir" saved as "/sdcard/Docs" that folder is listed. When
                // the key is missing or empty, the saved "fullDir" is listed instead.
                if (dir.equals("")) {
                    dacti.FullDir = G.config.getString("fullDir", dacti.FullDir);

                    G.lastDir = G.config.getString("lastDir", "");
                    // The null check covers a missing key, because getString returns its default
                    // "" here but G.lastDir may be read elsewhere before this line runs.
                    if (G.lastDir == null || G.lastDir.equals(""))
                        G.lastDir = dacti.FullDir;

                    dirList.ReFresh(G.lastDir);
                    dirDetail.setText(G.lastDir);
                } else {
                    dirList.ReFresh(dir);
                    dirDetail.setText(dir);
                }
            } else {
                // Result mode reads its message and its title word from the same preferences,
                // keeping the current activity values as defaults.
                dacti.ResultMsg = G.config.getString("resultMsg",
                        dacti.ResultMsg);
                dacti.Word = G.config.getString("dirword", dacti.Word);

                dacti.getActionBar().setTitle(dacti.Word);
                dirList.resultList();
                dirDetail.setText(dacti.ResultMsg);
            }
        }

        LinearLayout lyDirbody = dacti.findViewById(R.id.lyDirbody);// 메인 그리드뷰 배경
        RelativeLayout lyBottom = dacti.findViewById(R.id.lyBottom);
        LinearLayout lyDirEdit = dacti.findViewById(R.id.lyDirEdit);
        LinearLayout lyDirBottom = dacti.findViewById(R.id.lyDirBottom);

        // A reload always ends edit mode: the flag is cleared here, the edit bar is hidden, and
        // item clicks go back to opening entries.
        G.bDirEdit = false;

        lyDirbody.setBackgroundColor(G.mColor);
        lyBottom.setBackgroundResource(R.drawable.round_widjet_grad2);
        lyDirEdit.setVisibility(View.GONE);

        // The edit bar icons are looked up on the activity, not on rootView, so they must belong
        // to the activity layout.
        ImageView ivCopy = dacti.findViewById(R.id.ivCopy);
        ImageView ivMove = dacti.findViewById(R.id.ivMove);
        ImageView ivDelete = dacti.findViewById(R.id.ivDelete);
        ImageView ivRename = dacti.findViewById(R.id.ivRename);
        ImageView ivSelectAll = dacti.findViewById(R.id.ivSelectAll);
        ImageView ivZip = dacti.findViewById(R.id.ivZip);
        ImageView ivShare = dacti.findViewById(R.id.ivShare);

        // All seven edit-bar icons share onclick2, which dispatches on the view id.
        ivCopy.setOnClickListener(onclick2);
        ivMove.setOnClickListener(onclick2);
        ivDelete.setOnClickListener(onclick2);
        ivRename.setOnClickListener(onclick2);
        ivSelectAll.setOnClickListener(onclick2);
        ivZip.setOnClickListener(onclick2);
        ivShare.setOnClickListener(onclick2);


        // The bottom bar with add, search, sort, refresh and up actions is shown and wired only
        // when browsing folders.
        if (dacti.mode == 0) {

            lyDirBottom.setVisibility(View.VISIBLE);

            ImageView ivAddFolder = dacti.findViewById(R.id.ivAddfolder);
            ImageView ivAddDir = dacti.findViewById(R.id.ivAddDir);
            ImageView ivSearchFile = dacti.findViewById(R.id.ivSearchFile);
            ImageView ivSort = dacti.findViewById(R.id.ivSort);
            ImageView ivReFresh = dacti.findViewById(R.id.ivRefresh);
            ImageView ivRevert = dacti.findViewById(R.id.ivRevert);


            ivAddFolder.setOnClickListener(onclick);
            ivAddDir.setOnClickListener(onclick);
            ivSearchFile.setOnClickListener(onclick);
            ivSort.setOnClickListener(onclick);
            ivReFresh.setOnClickListener(onclick);
            ivRevert.setOnClickListener(onclick);
        } else {
            lyDirBottom.setVisibility(View.GONE);
        }

        Log.i("xy", "frag re eee");
    }

    @Override
    public void onResume() {
        super.onResume();
        FragReload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a DirActivity; any other activity makes this cast throw.
        dacti = (DirActivity) getActivity();

        // The default preferences are loaded here only when G.config is still unset, so FragReload
        // can read from them later.
        if (G.config == null)
            G.config = PreferenceManager.getDefaultSharedPreferences(dacti);

        // When the fragment is recreated, the mode comes back from "dirmode". The item listener
        // resets that key to 0 before it finishes a result-mode screen.
        if (savedInstanceState != null) {
            dacti.mode = G.config.getInt("dirmode", 0);
        }
    }

    /**
     * Builds a new DirList and attaches its adapter and the item listener to the grid or to the
     * list, depending on G.showgridview. The other view is hidden. rootView must be inflated
     * first.
     */
    public void reRootView() {
        dirList = new DirList(getActivity());

        // Only one of the two views is visible at a time. Both get the same adapter and listener,
        // so the rest of the class does not need to know which view is in use.
        if (G.showgridview) {
            rootView.findViewById(R.id.lvDir).setVisibility(View.GONE);
            gvDir = rootView.findViewById(R.id.gvDir);
            gvDir.setVisibility(View.VISIBLE);
            gvDir.setAdapter(dirList.adapter);
            gvDir.setOnItemClickListener(onclicklistener);

        } else {

            rootView.findViewById(R.id.gvDir).setVisibility(View.GONE);
            lvDir = rootView.findViewById(R.id.lvDir);
            lvDir.setVisibility(View.VISIBLE);
            lvDir.setAdapter(dirList.adapter);
            lvDir.setOnItemClickListener(onclicklistener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is assigned before reRootView runs because that method looks up both views
        // through it.
        rootView = inflater.inflate(R.layout.dir_fragment, container, false);

        dirDetail = rootView.findViewById(R.id.dir_detail);

        reRootView();

        return rootView;
    }

    /**
     * Inflated layout root, set in onCreateView and used by reRootView.
     */
    public View rootView = null;

    /**
     * Starts a fresh search for a free name, with the suffix counter reset to 1.
     */
    public String compName(String tar) {
        return compName(tar, true);
    }

    /**
     * Suffix counter shared across one recursive compName search. It is reset only when bStart is
     * true.
     */
    int pos = 1;

    /**
     * Returns tar if nothing exists there. Otherwise it tries "name(n).ext" with n counting up
     * from 1 until a path is free, calling itself with bStart false so the counter keeps rising.
     */
    public String compName(String tar, boolean bStart) {

        if(bStart)
            pos = 1;

        String ret = tar;
        String ext = "";

        // The last dot splits the name from its extension. A name with no dot gets an empty
        // extension and its suffix goes at the end.
        if (tar.lastIndexOf(".") > -1) {
            ret = tar.substring(0, tar.lastIndexOf("."));
            ext = tar.substring(tar.lastIndexOf("."));
        }

        File tfile = new File(tar);
        if (tfile.exists()) {
            String str = ret;
            // Any earlier "(...)" ending is removed first, so suffixes replace each other instead
            // of piling up. For example, an existing "/x/b(3).txt" is tried next as "/x/b(1).txt".
            if (ret.endsWith(")") && ret.lastIndexOf("(") > -1) {
                str = ret.substring(0, ret.lastIndexOf("("));
            }

            // Trace: if "/sdcard/a.txt" and "/sdcard/a(1).txt" both exist, the first call tries
            // "/sdcard/a(1).txt" with pos now 2, and the second call strips "(1)" and returns
            // "/sdcard/a(2).txt" if it is free.
            ret = str + "(" + (pos++) + ")";
            return compName(ret + ext, false);
        } else
            return ret + ext;
    }

    /**
     * Deletes each selected path, recursing into folders, and shows the path being processed in
     * G.pd. It stops early when the dialog is cancelled or release is called, then reloads the
     * list and dismisses the dialog.
     */
    class DelThread extends Thread {
        /**
         * Cleared by cancelling the dialog or by release. The worker checks it at the start of
         * each subDir call, so a cancel takes effect at the next file or folder.
         */
        private boolean loopEnable = true;

        List<String> tarfile;

        public DelThread(List<String> t) {
            tarfile = t;

            // The listener is attached to whatever dialog G.pd holds at construction time, so
            // callers create the dialog before they create the thread.
            G.pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    loopEnable = false;
                }
            });
        }

        /**
         * Removes tdir and everything under it, depth first. A cancel seen on entry leaves tdir
         * and the rest of the tree as they are.
         */
        public void subDir(String tdir) {
            if (loopEnable != true)
                return;

            // Dialog text can be changed only on the main thread, so the message update is posted
            // there.
            dacti.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    G.pd.setMessage(tdir + "\n\n"
                            + dacti.getString(R.string.tocancel));
                }
            });

            File file = new File(tdir);
            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] list = file.listFiles();
                    // File.delete removes a folder only when it is empty, so subfolders are
                    // emptied by the recursive call before their own delete.
                    for (File f : list) {
                        if (f.isDirectory()) {
                            subDir(f.getPath());
                            f.delete();
                        } else
                            f.delete();
                    }
                    // The folder is deleted after its children; if any child could not be removed,
                    // this delete fails quietly because its result is ignored.
                    file.delete();
                } else
                    file.delete();
            }

        }

        @Override
        public void run() {

            try {
                // Iterates the list it was given, which is the live dirList.filePath passed in by
                // the delete handler.
                for (String p : tarfile) {

                    subDir(p);
                }

                // On success the list is reloaded, which also leaves edit mode, and the progress
                // dialog is closed, both on the main thread.
                dacti.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        FragReload();
                        G.pd.dismiss();
                    }
                });
            } catch (final Exception e) {
                dacti.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The flag is cleared so that any worker still checking it stops. The
                        // exception text is shown to the user.
                        loopEnable = false;
                        Toast.makeText(dacti, e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
        }

        /**
         * Lets the caller stop the deletion at the next subDir call, the same way cancelling the
         * dialog does.
         */
        public void release() {
            loopEnable = false;
        }
    }

    /** Shows why a zip or unzip failed and closes its progress dialog. */
    void showFailure(final Exception e) {
        dacti.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(dacti, e.getMessage(), Toast.LENGTH_LONG).show();
                G.pd.dismiss();
            }
        });
    }

    /**
     * Packs the selected paths into one new archive in G.lastDir. Entry names are made relative to
     * that folder. The run method picks the archive name and then hands the writing to an inner
     * thread. A cancel or a failure deletes the partial archive; success shows a toast, dismisses
     * G.pd and reloads the list.
     */
    class ZipThread extends Thread {
        private boolean loopEnable = true;

        List<String> tarfile;

        public ZipThread(List<String> t) {

            tarfile = t;

            G.pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    loopEnable = false;
                }
            });
        }

        /**
         * Same free-name search as the fragment's compName, but it uses this thread's own pos
         * counter.
         */
        public String compName(String tar) {
            return compName(tar, true);
        }

        int pos = 1;

        public String compName(String tar, boolean bStart) {

            if(bStart)
                pos = 1;

            String ret = tar;
            String ext = "";

            if (tar.lastIndexOf(".") > -1) {
                ret = tar.substring(0, tar.lastIndexOf("."));
                ext = tar.substring(tar.lastIndexOf("."));
            }

            File tfile = new File(tar);
            if (tfile.exists()) {
                String str = ret;
                if (ret.endsWith(")") && ret.lastIndexOf("(") > -1) {
                    str = ret.substring(0, ret.lastIndexOf("("));
                }

                ret = str + "(" + (pos++) + ")";

                return compName(ret + ext, false);
            } else
                return ret + ext;
        }

        public void release() {
            loopEnable = false;
        }

        /**
         * Adds sourceFile to zos under a name relative to sourcePath. Folders are walked
         * recursively and get no entry of their own, so an empty folder adds nothing to the
         * archive.
         */
        private void zipEntry(final File sourceFile, String sourcePath,
                              ZipOutputStream zos) throws Exception {

            // Checked on every file and folder, so a cancel stops the walk within one file.
            if (loopEnable != true) {
                return;
            }

            dacti.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    G.pd.setMessage(sourceFile.getPath() + "\n\n"
                            + dacti.getString(R.string.tocancel));
                }
            });

            if (sourceFile.isDirectory()) {
                for (File f : sourceFile.listFiles()) {
                    // The same sourcePath is passed down, so nested files keep their folder path
                    // inside the archive.
                    zipEntry(f, sourcePath, zos);
                }
            } else {
                BufferedInputStream bis = null;
                try {
                    String sFilePath = sourceFile.getPath();

                    // Cuts sourcePath and the separator after it from the front. For example, with
                    // sourcePath "/sdcard/Docs", the file "/sdcard/Docs/pics/a.jpg" becomes the
                    // entry "pics/a.jpg". Each path must therefore start with sourcePath plus one
                    // character.
                    String zipEntryName = sFilePath.substring(
                            sourcePath.length() + 1, sFilePath.length());

                    bis = new BufferedInputStream(new FileInputStream(
                            sourceFile));

                    ZipEntry zentry = new ZipEntry(zipEntryName);
                    // The archive keeps each file's modification time.
                    zentry.setTime(sourceFile.lastModified());

                    zos.putNextEntry(zentry);

                    byte[] buffer = new byte[BUFFER_SIZE];
                    int cnt = 0;

                    // Copies in BUFFER_SIZE chunks until read returns -1 at the end of the file.
                    while ((cnt = bis.read(buffer, 0, BUFFER_SIZE)) != -1) {

                        zos.write(buffer, 0, cnt);
                    }

                    zos.closeEntry();
                } finally {
                    if (bis != null) {
                        bis.close();
                    }

                }
            }

        }

        @Override
        public void run() {

            try {

                // Default name: the current folder name plus ".zip". For example, "/sdcard/Docs"
                // gives "Docs.zip". When G.lastDir is "/", the name stays ".zip".
                String ext = ".zip";

                if (G.lastDir.lastIndexOf("/") > -1
                        && !G.lastDir.equals("/"))
                    ext = G.lastDir.substring(G.lastDir.lastIndexOf("/") + 1)
                            + ext;

                // A single selection names the archive after that item, with its extension
                // replaced. For example, "/sdcard/Docs/report.pdf" gives "report.zip" and the
                // folder "/sdcard/Docs/pics" gives "pics.zip".
                if (tarfile.size() == 1) {
                    String tmp = tarfile.get(0);
                    if (tmp.lastIndexOf("/") > -1 && !tmp.equals("/"))
                        tmp = tmp.substring(tmp.lastIndexOf("/") + 1);
                    ext = tmp + ".zip";

                    if (tmp.lastIndexOf(".") > -1)
                        ext = tmp.substring(0, tmp.lastIndexOf("."))
                                + ".zip";
                }

                // compName adds "(1)", "(2)" and so on, so an existing archive of the same name is
                // never overwritten.
                final String tarFile = compName(G.lastDir + File.separator + ext);

                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        FileOutputStream fos = null;
                        BufferedOutputStream bos = null;
                        ZipOutputStream zos = null;

                        try {
                            fos = new FileOutputStream(tarFile);
                            bos = new BufferedOutputStream(fos);
                            zos = new ZipOutputStream(bos);
                            // Deflate level 8 on the 0 to 9 scale, close to the strongest
                            // compression.
                            zos.setLevel(8);

                            // Cancel is checked before each selected item; on cancel the partial
                            // archive is deleted here.
                            for (String fstr : tarfile) {

                                if (loopEnable != true) {
                                    File ff = new File(tarFile);
                                    if (ff.exists())
                                        ff.delete();

                                    return;
                                }

                                // Every entry name is cut relative to G.lastDir, which assumes
                                // each selected path lies under the current folder.
                                zipEntry(new File(fstr), G.lastDir, zos);
                            }

                            // finish writes the archive's central directory; without it the file
                            // cannot be read as a zip.
                            zos.finish();
                        } catch (final Exception e) {
                            // A failure is reported like a cancel: the partial archive is removed
                            // below and no success message is shown.
                            loopEnable = false;
                            showFailure(e);
                        } finally {
                            // Streams are closed outermost first. Closing the zip stream also
                            // closes the streams it wraps, so the later closes only matter when an
                            // earlier constructor failed.
                            try {
                                if (zos != null)
                                    zos.close();
                                if (bos != null)
                                    bos.close();
                                if (fos != null)
                                    fos.close();
                            } catch (Exception e) {
                                Log.i("xy", e.getMessage());
                            }
                        }

                        // This runs after the streams are closed, so a cancelled or failed archive
                        // is deleted and no success toast follows.
                        if (loopEnable != true) {
                            File ff = new File(tarFile);
                            if (ff.exists())
                                ff.delete();

                            return;
                        }

                        // Success: the toast shows the archive path, the dialog closes and the
                        // list reloads so the new archive appears.
                        dacti.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(dacti, tarFile + " SUCCESS~!",
                                        Toast.LENGTH_LONG).show();
                                G.pd.dismiss();

                                FragReload();
                            }
                        });
                    }
                }).start();

            } catch (final Exception e) {
                dacti.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        loopEnable = false;
                        Toast.makeText(dacti, e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                });
            }

        }

    }

    /**
     * Extracts the archive at souzip into a new folder next to it and shows each entry name in
     * G.pd. It stops when the dialog is cancelled. On success it shows a toast, dismisses the
     * dialog and reloads the list.
     */
    class UnZipThread extends Thread {
        private boolean loopEnable = true;

        String souzip;

        /**
         * As in the other threads, G.pd must already hold the dialog whose cancel should stop this
         * extraction.
         */
        public UnZipThread(String szip) {

            souzip = szip;

            G.pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    loopEnable = false;
                }
            });
        }

        public String compName(String tar) {
            return compName(tar, true);
        }

        int pos = 1;

        /**
         * Free-name search for the target folder. Unlike the other two copies, it takes an
         * extension only from the last path segment.
         */
        public String compName(String tar, boolean bStart) {

            if(bStart)
                pos = 1;

            String ret = tar;
            String ext = "";

            // Only a dot in the last name starts an extension, not one in a parent folder.
            if (tar.lastIndexOf(".") > tar.lastIndexOf("/")) {
                ret = tar.substring(0, tar.lastIndexOf("."));
                ext = tar.substring(tar.lastIndexOf("."));
            }

            File tfile = new File(tar);
            if (tfile.exists()) {
                String str = ret;
                if (ret.endsWith(")") && ret.lastIndexOf("(") > -1) {
                    str = ret.substring(0, ret.lastIndexOf("("));
                }

                // For example, when "/sdcard/a" exists the first try is "/sdcard/a(1)", then
                // "/sdcard/a(2)", and so on.
                ret = str + "(" + (pos++) + ")";

                return compName(ret + ext,false);
            } else
                return ret + ext;
        }

        public void release() {
            loopEnable = false;
        }

        @Override
        public void run() {

            try {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        FileInputStream fis = null;
                        ZipInputStream zis = null;
                        FileOutputStream fos = null;

                        try {
                            // The target folder is the archive path without its extension. For
                            // example, "/sdcard/a.zip" or "/sdcard/A.ZIP" becomes "/sdcard/a" or
                            // "/sdcard/A", or "/sdcard/a(1)" if that folder already exists.
                            String tardir = souzip.substring(0, souzip.lastIndexOf("."));
                            tardir = compName(tardir);


                            fis = new FileInputStream(new File(souzip));
                            zis = new ZipInputStream(fis);
                            ZipEntry zentry = null;

                            // getNextEntry moves to the next entry; reads from zis then return
                            // only that entry's bytes.
                            while ((zentry = zis.getNextEntry()) != null) {
                                // On cancel the method returns from inside the try. The finally
                                // block still closes the streams, files already written stay on
                                // disk, and no success message is shown.
                                if (loopEnable != true) {
                                    return;
                                }

                                // A final copy is needed so the posted runnable can use the name.
                                final String zename = zentry.getName();
                                dacti.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        G.pd.setMessage(zename + "\n\n"
                                                + dacti.getString(R.string.tocancel));
                                    }
                                });

                                String fileNameToUnzip = zentry.getName();
                                // Entry names are resolved under tardir, so a name such as
                                // "pics/a.jpg" becomes tardir + "/pics/a.jpg".
                                File targetFile = new File(tardir,
                                        fileNameToUnzip);

                                // skip entries that would land outside the target folder
                                if (!targetFile.getCanonicalPath().startsWith(
                                        new File(tardir).getCanonicalPath() + File.separator)) {
                                    continue;
                                }

                                // Folder entries only create their folder. File entries also
                                // create any missing parent folders, because an archive may list a
                                // file without a separate entry for its folder.
                                if (zentry.isDirectory()) {
                                    targetFile.mkdirs();
                                } else {
                                    File fdir = new File(targetFile.getParent());
                                    if (!fdir.exists())
                                        fdir.mkdirs();

                                    // Each file gets its own stream, closed right after its copy;
                                    // the finally block closes only the last one again.
                                    fos = new FileOutputStream(targetFile);
                                    byte[] buffer = new byte[BUFFER_SIZE];
                                    int len;
                                    // The read returns -1 at the end of the current entry, not at
                                    // the end of the archive.
                                    while ((len = zis.read(buffer)) != -1) {
                                        fos.write(buffer, 0, len);
                                    }
                                    fos.close();
                                }
                            }

                        } catch (final Exception e) {
                            // A failure ends the extraction with its message instead of success.
                            loopEnable = false;
                            showFailure(e);
                        } finally {
                            try {
                                if (fos != null)
                                    fos.close();

                                if (zis != null)
                                    zis.close();

                                if (fis != null)
                                    fis.close();
                            } catch (IOException e) {
                            }
                        }

                        // A cancel or a failure skips the success toast and the reload.
                        if (loopEnable != true)
                            return;

                        dacti.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(dacti, souzip + " SUCCESS~",
                                        Toast.LENGTH_LONG).show();
                                G.pd.dismiss();

                                FragReload();
                            }
                        });


                    }
                }).start();

            } catch (final Exception e) {
                dacti.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        loopEnable = false;

                        Toast.makeText(dacti, e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                });
            }

        }

    }

    /**
     * Handles the bottom-bar actions that FragReload wires only in mode 0. Each one acts on the
     * folder in G.lastDir.
     */
    public View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.ivAddfolder:
                    // Any earlier folder dialog is torn down with its destory method before a new
                    // one opens.
                    if (G.inputFolderDlg != null)
                        G.inputFolderDlg.destory();
                    G.inputFolderDlg = new InputFolderDlg(dacti);
                    G.inputFolderDlg.Show(G.lastDir);
                    break;
                case R.id.ivAddDir:

                    // Adding into the folder needs write access; without it the user only sees a
                    // toast.
                    File f = new File(G.lastDir);
                    if (!f.canWrite())
                        Toast.makeText(dacti,
                                dacti.getString(R.string.nonwritable),
                                Toast.LENGTH_LONG).show();
                    else
                        new AddDirDlg(dacti).Show(G.lastDir);
                    break;
                case R.id.ivSearchFile:

                    // Searching needs read access to the current folder.
                    File sf = new File(G.lastDir);
                    if (!sf.canRead())
                        Toast.makeText(dacti, dacti.getString(R.string.noread),
                                Toast.LENGTH_LONG).show();
                    else
                        new SearchFileDlg(dacti).Show(G.lastDir);
                    break;

                case R.id.ivSort:

                    MagicSelectDlg cbSort = new MagicSelectDlg(dacti, getString(R.string.sort), MagicSelectDlg.MODE_SINGLE_CHK, 250);

                    cbSort.setBackground(G.mainColor);

                    // The position of each label is the value stored under "dirsort", so the order
                    // of this array must match what DirList sorts by.
                    final String[] names = {getString(R.string.dirsort0),
                            getString(R.string.dirsort1),
                            getString(R.string.dirsort2),
                            getString(R.string.dirsort3),
                            getString(R.string.dirsort4),
                            getString(R.string.dirsort5),
                            getString(R.string.dirsort6)

                    };


                    // The saved choice is pre-checked, defaulting to index 0.
                    cbSort.setSelection(new int[]{G.config.getInt("dirsort", 0)});

                    cbSort.setTexts(names);
                    cbSort.show();
                    cbSort.setOnItemListener(new MagicSelectDlg.OnItemListener() {

                        @Override
                        public void OnOkListener(int pos, SparseArray<String> selectedindex) {

                            // pos is the chosen label's index; it is kept both in G.dirsort and in
                            // the preferences.
                            G.dirsort = pos;

                            SharedPreferences.Editor edit = G.config.edit();
                            edit.putInt("dirsort", G.dirsort);
                            // commit writes synchronously, so the saved choice is in place before
                            // reload runs.
                            edit.commit();

                            if (dirList != null)
                                dirList.reload();
                        }

                        @Override
                        public void OnBackPressed() {
                        }

                        @Override
                        public void OnCancelListener() {
                        }
                    });


                    break;

                // Reloads the current list without changing folder.
                case R.id.ivRefresh:
                    dirList.reload();
                    break;
                case R.id.ivRevert:
                    // The parent is the text before the last "/". For example, "/sdcard/Docs"
                    // gives "/sdcard", and "/sdcard" gives "", which is replaced by the root "/".
                    String dir = G.lastDir.substring(0,
                            G.lastDir.lastIndexOf("/"));
                    if (dir.equals(""))
                        dir = "/";

                    dirDetail.setText(dir);
                    dirList.ReFresh(dir);
                    break;

            }
        }
    };

    /**
     * Handles the edit-bar actions. Select-all and share act on the checked paths; every other
     * action first needs a non-empty selection and read and write access to the current folder.
     */
    public View.OnClickListener onclick2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ivSelectAll:
                    // In mode 0 row 0 cannot be checked, so it is left out of the count and every
                    // index below is shifted by one.
                    int soucnt = dirList.fileChk.size();
                    int tarcnt = dirList.filePath.size();
                    if (dacti.mode == 0)
                        soucnt--;

                    dirList.filePath.clear();

                    // When everything is already checked, a press clears all checks; otherwise it
                    // checks every row. For example, in mode 0 with six rows and five paths
                    // checked, all are cleared; with three checked, the list is rebuilt with all
                    // five paths.
                    if (soucnt == tarcnt) {
                        for (int i = 0; i < soucnt; i++) {
                            int pos = i;
                            if (dacti.mode == 0)
                                pos++;

                            dirList.fileChk.set(pos, false);
                        }
                    } else {
                        for (int i = 0; i < soucnt; i++) {
                            int pos = i;
                            if (dacti.mode == 0)
                                pos++;

                            // Paths are taken from the adapter's data rather than from the views,
                            // so rows that are off screen are included too.
                            String fulldir = (String) dirList._DataSource.get(pos).get("full_dir");
                            dirList.filePath.add(fulldir);
                            dirList.fileChk.set(pos, true);
                        }
                    }
                    // The title shows the selection count, and the adapter is told to redraw the
                    // check boxes.
                    dacti.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            dacti.getActionBar().setTitle(
                                    new StringBuilder().append(
                                            dirList.filePath.size())
                                            .append(" ")
                                            .append(dacti.getString(R.string.selecteditem))
                                            .toString());

                            dirList.adapter.notifyDataSetChanged();
                        }
                    });

                    break;

                case R.id.ivShare:

                    // Sharing needs at least one checked path.
                    int cnt = dirList.filePath.size();
                    if (cnt <= 0) {
                        Toast.makeText(dacti,
                                dacti.getString(R.string.noselected),
                                Toast.LENGTH_LONG).show();
                        break;
                    }

                    if (cnt == 1) {

                        Intent intentSend = new Intent(Intent.ACTION_SEND);


                        String type = "*/*";
                        String ss = dirList.filePath.get(0).toLowerCase();
                        File f = new File(dirList.filePath.get(0));
                        if (ss.endsWith(".jpeg") || ss.endsWith(".jpg")
                                || ss.endsWith(".png") || ss.endsWith(".gif")
                                || ss.endsWith(".tif") || ss.endsWith(".ico")) {
                            type = "image/*";

                        } else if (ss.endsWith(".mp3") || ss.endsWith(".amr")
                                || ss.endsWith(".m4a") || ss.endsWith(".midi")
                                || ss.endsWith(".dcf") || ss.endsWith(".wma")) {
                            type = "audio/*";


                        } else if (ss.endsWith(".mp4") || ss.endsWith(".avi")
                                || ss.endsWith(".mkv")) {
                            type = "video/*";


                        }

                        try {
                            intentSend.setType(type);
                            // The file is passed as a content URI built by FileProvider with the
                            // ".fileprovider" authority. If building or starting fails, the
                            // exception text goes to com.veltelor.util.G.mailToMe.
                            intentSend.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), ".fileprovider", f));
                            startActivity(Intent.createChooser(intentSend, dacti.getString(R.string.share)));
                        }catch(Exception e) {
                            com.veltelor.util.G.mailToMe(G.acti, "개발자에게 오류 알려주기", e.toString());
                        }


                    } else {

                        Intent intentSend = new Intent(Intent.ACTION_SEND_MULTIPLE);

                        String type = "*/*";
                        int imgCnt = 0;
                        ArrayList<Uri> files = new ArrayList<Uri>();
                        // Each path is checked for an image extension and, if the file exists,
                        // turned into a content URI.
                        for (String ss : dirList.filePath) {
                            if (ss.toLowerCase().endsWith(".jpeg")
                                    || ss.toLowerCase().endsWith(".jpg")
                                    || ss.toLowerCase().endsWith(".png")
                                    || ss.toLowerCase().endsWith(".gif")
                                    || ss.toLowerCase().endsWith(".tif")
                                    || ss.toLowerCase().endsWith(".ico")) {

                                imgCnt++;
                            }

                            File f = new File(ss);
                            // Missing files are left out of the URI list but still counted in
                            // imgCnt, since that counter looks only at names.
                            if (f.exists()) {
                                try {
                                    files.add(FileProvider.getUriForFile(getContext(), ".fileprovider", f));
                                }catch(Exception e) {
                                    com.veltelor.util.G.mailToMe(G.acti, "개발자에게 오류 알려주기", e.toString());
                                }
                            }
                        }

                        if( cnt == imgCnt ) {
                            type = "image/*";
                        }

                        intentSend.setType(type);
                        intentSend.putExtra(Intent.EXTRA_STREAM, files);

                        startActivity(Intent.createChooser(intentSend, dacti.getString(R.string.share)));
                    }

                    break;

                default:
                    int cnt2 = dirList.filePath.size();
                    if (cnt2 <= 0) {
                        Toast.makeText(dacti,
                                dacti.getString(R.string.noselected),
                                Toast.LENGTH_LONG).show();
                        break;
                    }


                    // Access is checked on the current folder, not on each selected item; return
                    // and break have the same effect here.
                    File f = new File(G.lastDir);
                    if (!f.canWrite() || !f.canRead()) {
                        Toast.makeText(dacti,
                                dacti.getString(R.string.nonwritable),
                                Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Second dispatch, reached only after the selection and access checks above
                    // passed.
                    switch(v.getId()) {
                        case R.id.ivDelete:

                            String delmsg = dacti.getString(R.string.delmsg);

                            MsgManager msgdlg = new MsgManager(dacti, dacti.getString(R.string.ok), "\n" + delmsg + "\n",
                                new String[]{dacti.getString(R.string.no), dacti.getString(R.string.yes)});

                            msgdlg.show(R.drawable.rect_white,0xff333333,R.drawable.btn_rect_darkblue,0xffffffff);

                            msgdlg.getBtnClose().setBackgroundResource(R.drawable.btn_rect_blue);

                            msgdlg.setOnItemListener(new MsgManager.OnItemListener()
                            {

                                @Override
                                public void OnOKButtonClickListener(View v)
                                {
                                    try {
                                        // The dialog is assigned to G.pd before the thread is
                                        // built, because the thread's constructor hooks its cancel
                                        // listener to G.pd.
                                        G.pd = ProgressDialog.show(dacti, "Delete", dacti.getString(R.string.working));
                                        G.pd.setCancelable(true);

                                        // The thread gets the live selection list itself, not a
                                        // copy.
                                        delThread = new DelThread(dirList.filePath);
                                        delThread.start();
                                    } catch (Exception e) {
                                        delThread.release();
                                        dacti.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                Toast.makeText(dacti, e.getMessage(), Toast.LENGTH_LONG).show();
                                                G.pd.dismiss();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void OnOptButtonClickListener(View v) {

                                }

                                @Override
                                public void OnCancelButtonClickListener(View v)
                                {
                                }
                            });

                            break;
                        case R.id.ivZip:

                            String zipmsg = dacti.getString(R.string.zipmsg);

                            MsgManager zipmsgdlg = new MsgManager(dacti, dacti.getString(R.string.ok), "\n" + zipmsg + "\n",
                                    new String[]{dacti.getString(R.string.no), dacti.getString(R.string.yes)});

                            zipmsgdlg.show(R.drawable.rect_white,0xff333333,R.drawable.btn_rect_darkblue,0xffffffff);
                            zipmsgdlg.getBtnClose().setBackgroundResource(R.drawable.btn_rect_blue);

                            zipmsgdlg.setOnItemListener(new MsgManager.OnItemListener() {

                                @Override
                                public void OnOKButtonClickListener(View v)
                                {
                                    try {
                                        // G.pd is set before ZipThread is built, for the same
                                        // cancel-listener reason as for delete.
                                        G.pd = ProgressDialog.show(dacti,dacti.getString(R.string.zip),dacti.getString(R.string.zip));
                                        G.pd.setCancelable(true);

                                        zipThread = new ZipThread(dirList.filePath);
                                        zipThread.start();
                                    } catch (Exception e) {
                                        zipThread.release();
                                        dacti.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                Toast.makeText(dacti, e.getMessage(), Toast.LENGTH_LONG).show();
                                                G.pd.dismiss();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void OnOptButtonClickListener(View v) {

                                }

                                @Override
                                public void OnCancelButtonClickListener(View v)
                                {
                                }
                            });
                            break;

                        case R.id.ivCopy:
                        case R.id.ivMove:

                            // The same dialog serves both actions; its boolean is true for move
                            // and false for copy.
                            if(v.getId() == R.id.ivCopy)
                                new PasteFileDlg(dacti).Show(dirList.filePath, false);
                            else
                                new PasteFileDlg(dacti).Show(dirList.filePath, true);

                            break;
                        case R.id.ivRename:
                            // Renaming receives the whole selection list; the dialog decides how
                            // to use it.
                            new RenameFileDlg(dacti).Show(dirList.filePath);
                            break;
                    }

                    break;
            }

        }
    };


    /**
     * In edit mode a tap toggles the row's check. Otherwise it opens a folder, hands a folder back
     * from result mode, offers to extract a zip, or opens a file with an app chosen by its
     * extension.
     */
    AdapterView.OnItemClickListener onclicklistener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int pos,
                                long arg3) {

            if (G.bDirEdit) {

                // Row 0 in mode 0 cannot be checked, which matches the offset used by ivSelectAll.
                if (pos != 0 || dacti.mode != 0) {

                    ImageView ivCheck = view.findViewById(R.id.ivCheck);

                    // The full path comes from the row's tvFull_dir text, which is the same value
                    // select-all reads from "full_dir".
                    String fulldir = ((TextView) view
                            .findViewById(R.id.tvFull_dir)).getText()
                            .toString();


                    // The flag and the path list are updated together, so filePath always holds
                    // exactly the checked rows' paths.
                    if (dirList.fileChk.get(pos)) {
                        dirList.fileChk.set(pos, false);

                        ivCheck.setImageResource(android.R.drawable.checkbox_off_background);
                        dirList.filePath.remove(fulldir);
                    } else {
                        dirList.fileChk.set(pos, true);

                        ivCheck.setImageResource(android.R.drawable.checkbox_on_background);
                        dirList.filePath.add(fulldir);
                    }

                    // After every toggle the action bar title shows the new selection count.
                    dacti.getActionBar().setTitle(
                            new StringBuilder().append(dirList.filePath.size())
                                    .append(" ")
                                    .append(dacti.getString(R.string.selecteditem))
                                    .toString());

                }

                // In edit mode a tap never opens anything, even on row 0.
                return;
            }

            String dir = ((TextView) view.findViewById(R.id.tvFull_dir))
                    .getText().toString();

            File fd = new File(dir);
            if (fd.isDirectory()) {

                // An unreadable folder only shows a toast and the list stays where it is.
                if (!fd.canRead()) {
                    Toast.makeText(getActivity(),
                            getActivity().getString(R.string.not_file_read),
                            Toast.LENGTH_LONG).show();
                } else {

                    // When browsing, the path label and the list move into the tapped folder.
                    if (dacti.mode == 0) {
                        dirDetail.setText(dir);
                        dirList.ReFresh(dir);
                    } else {
                        // 상위로 set
                        SharedPreferences.Editor edit = G.config.edit();
                        // Switching "dirmode" back to 0 and saving the folder as "lastDir" means
                        // the next FragReload with no argument opens it in browse mode.
                        edit.putInt("dirmode", 0);
                        edit.putString("lastDir", dir);
                        edit.commit();

                        dacti.finish();
                    }
                }

            } else {
                // The name is lowercased only for the extension checks; the path from tvFull_dir
                // keeps its case for the File.
                String filename = ((TextView) view.findViewById(R.id.tvName)).getText().toString().toLowerCase();

                String filepath = ((TextView) view.findViewById(R.id.tvFull_dir)).getText().toString();
                File f = new File(filepath);

                // Each branch below builds a FileProvider content URI, sets a MIME type, grants
                // read and write URI permission and starts a viewer. If no app accepts it, the
                // exception is swallowed and, in some branches, logged.
                if (filename.endsWith(".apk")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(FileProvider.getUriForFile(getContext(), ".fileprovider", f), "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {}
                }
                else if (filename.endsWith(".mp3") || filename.endsWith(".amr")
                        || filename.endsWith(".m4a")
                        || filename.endsWith(".midi")
                        || filename.endsWith(".dcf")
                        || filename.endsWith(".wma")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(FileProvider.getUriForFile(getContext(), ".fileprovider", f), "audio/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {}
                } else if (filename.endsWith(".mp4")
                        || filename.endsWith(".avi")
                        || filename.endsWith(".mkv")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(FileProvider.getUriForFile(getContext(), ".fileprovider", f), "video/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {}
                } else if (filename.endsWith(".jpg") // Image files
                        || filename.endsWith(".jpeg")
                        || filename.endsWith(".png")
                        || filename.endsWith(".bmp")
                        || filename.endsWith(".gif") // Image files
                        || filename.endsWith(".tif")
                        || filename.endsWith(".tiff")
                        || filename.endsWith(".ico"))
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(FileProvider.getUriForFile(getContext(), ".fileprovider", f), "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {Log.i("xy",e.toString());}
                else if (filename.endsWith(".html") || filename.endsWith(".htm")
                        || filename.endsWith(".xml")) {
                    try {
                        // ".html" and ".htm" map to "text/html"; ".xml" takes its extension,
                        // giving "text/xml".
                        String chum = "html";
                        if( filename.endsWith(".html") || filename.endsWith(".htm") ) {
                            chum = "html";
                        } else {
                            chum = filename.substring(filename.lastIndexOf(".")+1);
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(FileProvider.getUriForFile(getContext(), ".fileprovider", f), "text/" + chum);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {}
                } else if (filename.endsWith(".txt")
                        || filename.endsWith(".ini")
                        || filename.endsWith(".json")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(FileProvider.getUriForFile(getContext(), ".fileprovider", f), "text/txt");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {}
                } else if (filename.endsWith(".doc") || filename.endsWith(".docx")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(FileProvider.getUriForFile(getContext(), ".fileprovider", f), "application/msword");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {}
                } else if (filename.endsWith(".xls") || filename.endsWith(".xlsx")) {
                    try {

                        Log.i("xy","tes t: "+getContext().getPackageName()+" ::: "+G.acti.getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(FileProvider.getUriForFile(getContext(), ".fileprovider", f), "application/vnd.ms-excel");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {Log.i("xy",e.toString());}
                } else if (filename.endsWith(".ppt") || filename.endsWith(".pptx")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(FileProvider.getUriForFile(getContext(), ".fileprovider", f), "application/vnd.ms-powerpoint");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {}
                } else if (filename.endsWith(".pdf")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(FileProvider.getUriForFile(getContext(), ".fileprovider", f), "application/pdf");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {}
                } else if (filename.endsWith(".hwp")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(FileProvider.getUriForFile(getContext(), ".fileprovider", f), "application/haansofthwp");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {}
                } else if (filename.endsWith(".zip")) {

                    // A zip is not opened in another app. After the user confirms, it is extracted
                    // by UnZipThread.
                    String zipmsg = dacti.getString(R.string.unzipmsg);
                    MsgManager zipmsgdlg = new MsgManager(dacti, com.veltelor.util.L.ok(), "\n" + zipmsg + "\n",
                            new String[]{com.veltelor.util.L.no(), com.veltelor.util.L.yes()});

                    zipmsgdlg.show(R.drawable.rect_white,0xff333333,R.drawable.btn_rect_darkblue,0xffffffff);
                    zipmsgdlg.getBtnClose().setBackgroundResource(R.drawable.btn_rect_blue);

                    zipmsgdlg.setOnItemListener(new MsgManager.OnItemListener() {

                        @Override
                        public void OnOKButtonClickListener(View v)
                        {
                            try {
                                // G.pd must exist before UnZipThread is built, because the
                                // thread's constructor attaches its cancel listener to it.
                                G.pd = ProgressDialog.show(dacti,dacti.getString(R.string.zip),dacti.getString(R.string.zip));
                                G.pd.setCancelable(true);

                                // The archive's own path is passed; UnZipThread derives the target
                                // folder from it.
                                unZipThread = new UnZipThread(f.getPath());
                                unZipThread.start();
                            } catch (Exception e) {
                                unZipThread.release();
                                dacti.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(dacti, e.getMessage(), Toast.LENGTH_LONG).show();
                                        G.pd.dismiss();
                                    }
                                });
                            }
                        }

                        @Override
                        public void OnOptButtonClickListener(View v) {

                        }

                        @Override
                        public void OnCancelButtonClickListener(View v)
                        {
                        }
                    });


                }
                else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(FileProvider.getUriForFile(getContext(), ".fileprovider", f), "application/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {}
                }

                Log.i("xy", "tes t: eeeeeeeeeeend");
            }

        }
    };
}
