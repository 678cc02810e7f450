/*
 * Builds the rows of a file browser list, each row a map of display strings (type, name, path,
 * size, date, permission flags) held in _DataSource, which the DirAdapter built in the constructor
 * renders. ReFresh lists one directory, sorts it by G.dirsort and stores the path as G.lastDir.
 * resultList shows the paths collected in the static filelist, and reload picks between the two by
 * the activity's mode. Both put directories ahead of files and keep fileChk at one entry per row.
 * Listings over 500 entries are built on a new thread behind a progress dialog, and their rows are
 * added back on the UI thread.
 */
package com.veltelor.folders;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class DirList {

    /**
     * Static, so it is shared by every instance; resultList reads it in its given order, without
     * sorting or hiding any entries.
     */
    public static List<String> filelist = new ArrayList<String>();
    /**
     * The adapter is its listener, and it is reset each time the rows are rebuilt.
     */
    public ImageLoader imageLoader = new ImageLoader();
    private Activity _acti = null;
    public DirAdapter adapter = null;
    /**
     * The adapter was given this same list object, so rows are changed in place and appear only
     * after notifyDataSetChanged; the field is never reassigned here.
     */
    public ArrayList<HashMap<String, Object>> _DataSource = new ArrayList<HashMap<String, Object>>();
    /**
     * One check flag per row, in row order, including the '..' row that ReFresh adds; every
     * rebuild clears it and adds false for each new row.
     */
    public List<Boolean> fileChk = new ArrayList<Boolean>();
    /**
     * Cleared along with the rows on each rebuild; nothing in this class adds to it.
     */
    public List<String> filePath = new ArrayList<String>();

    /* constructor */
    public DirList(Activity activity) {
        _acti = activity;
        // The layout is chosen once, at construction, so changing G.showgridview later does not
        // change this adapter.
        int layout_type = R.layout.dir_layout;
        if (G.showgridview) layout_type = R.layout.dir_layout_grid;
        adapter = new DirAdapter(_acti, _DataSource, layout_type, null, null);
        imageLoader.setListener(adapter);
    }

    public static void Add(Activity _acti, int gubun, HashMap<String, Object> values) {
    }

    public void Delete(String task_ids, String google_task_ids) {
    }

    public static void rename(String task_ids, String google_task_ids, String notification_ids, String alarm_at, String reg_dat) {
    }

    public void reload() {
        // Mode 0 lists the last directory browsed again; any other mode redraws the result list
        // from filelist.
        if(((DirActivity) _acti).mode == 0) ReFresh(G.lastDir);
        else resultList();
    }

    /**
     * Sorts the array in place and returns the same array. compareType 0 and 1 sort by name, 2 and
     * 3 by last-modified time, 4 and 5 by size, and any other value by extension. Name and
     * extension comparisons ignore case.
     */
    public File[] sortFileList(File[] f, final int compareType) {
        Arrays.sort(f, new Comparator() {
            public int compare(Object o1, Object o2) {
                String s1 = "", s2 = "";
                File f1 = (File) o1, f2 = (File) o2;
                switch (compareType) {
                    case 0: // 파일명(오름차순)
                        s1 = f1.getName();
                        s2 = f2.getName();
                        break;
                    // Swapping the operands reverses the order while still using the shared
                    // case-insensitive compare at the end.
                    case 1: // 파일명(내림차순)
                        s1 = f2.getName();
                        s2 = f1.getName();
                        break;
                    case 2: // 시간 (오름차순)
                        // Times are compared as numbers, so a 12-digit time sorts before a 13-digit one.
                        return Long.compare(f1.lastModified(), f2.lastModified());
                    case 3: // 시간 (내림차순)
                        return Long.compare(f2.lastModified(), f1.lastModified());
                    case 4: // 크기 (오름차순)
                        // Explicit comparisons give -1, 0 or 1 for any pair of long lengths.
                        if (f1.length() < f2.length()) return -1;
                        else if (f1.length() > f2.length()) return 1;
                        return 0;
                    case 5: // 크기 (내림차순)
                        // The same tests as case 4 with the results swapped, so larger files come
                        // first.
                        if (f1.length() < f2.length()) return 1;
                        else if (f1.length() > f2.length()) return -1;
                        return 0;
                    // The key is the text from the last dot on, dot included, or empty when there
                    // is no dot: "a.TXT" gives ".TXT" and "Makefile" gives "", so names without an
                    // extension sort first and ".txt" equals ".TXT".
                    default: // 종류 (오름차순)
                        String sou = f1.getName();
                        String tar = f2.getName();
                        int sn = sou.lastIndexOf(".");
                        if (sn < 0) sn = sou.length();
                        int tn = tar.lastIndexOf(".");
                        if (tn < 0) tn = tar.length();
                        s1 = sou.substring(sn, sou.length());
                        s2 = tar.substring(tn, tar.length());
                }
                // Only the name cases and the extension case reach this line.
                return s1.compareToIgnoreCase(s2);
            }
        });
        return f;
    }

    /**
     * Rebuilds the rows from filelist. Up to 500 paths are built on the calling thread and shown
     * at once; larger lists go to a worker thread.
     */
    public void resultList() {
        // Remove all Item from _DataSouce
        _DataSource.clear();
        imageLoader.reset();
        fileChk.clear(); // 파일 체크여부 삭제
        filePath.clear();

        // Directories go straight into _DataSource while files wait in TempSource, so once
        // TempSource is appended every directory is ahead of every file.
        if(filelist.size() <= 500) {
            ArrayList<HashMap<String, Object>> TempSource = new ArrayList<HashMap<String, Object>>();
            for (String dir_strr : filelist) {
                HashMap<String, Object> item = new HashMap<String, Object>();
                File f = new File(dir_strr);
                // type is "h" for hidden or "-" otherwise, followed by "d" or "f": a hidden
                // directory gives "hd" and a plain file gives "-f".
                String type = "-";
                if (f.isHidden()) type = "h";
                String rw = "-";
                if (f.isDirectory()) {
                    type += "d";
                    rw = "d";
                    item.put("size", "");
                } else {
                    type += "f";
                    rw = "-";
                    double size = f.length();
                    // Units are decimal. Above 999,999,999 bytes the size is divided by 10^9, so
                    // 1,500,000 bytes falls to the MB branch and G.sizeFormat formats 1.5 before "
                    // MB" is added; 999 bytes or fewer stay in bytes.
                    if (size > 999999999) {
                        item.put("size", G.sizeFormat.format(size / 1000000000) + " GB");
                    } else if (size > 999999) {
                        item.put("size", G.sizeFormat.format(size / 1000000) + " MB");
                    } else if (size > 999) {
                        item.put("size", G.sizeFormat.format(size / 1000) + " KB");
                    } else
                        item.put("size", G.sizeFormat.format(size) + " byte");
                }

                // rw starts as "d" or "-" and then gains r, w and x, or "-" for each one missing,
                // so a readable, writable file gives "-rw-".
                if (f.canRead()) rw += "r";
                else rw += "-";
                if (f.canWrite()) rw += "w";
                else rw += "-";
                if (f.canExecute()) rw += "x";
                else rw += "-";

                item.put("type", type);
                item.put("name", f.getName());
                item.put("full_dir", f.getPath());

                String date = com.veltelor.util.G.getDate(f.lastModified(), ".");
                String time = com.veltelor.util.G.getTime(f.lastModified());
                item.put("date", date +" "+ time);

                item.put("rw", rw);

                // Every flag is false, so only the count has to match the rows, not their order.
                fileChk.add(false);
                if (f.isDirectory()) {
                    _DataSource.add(item);
                } else {
                    TempSource.add(item);
                }
            }

            _DataSource.addAll(TempSource);

            adapter.notifyDataSetChanged();
            return;
        }

        // Larger lists show a progress dialog and build their rows on a new thread; this method
        // returns before those rows are added.
        final ProgressDialog pd = ProgressDialog.show(_acti, "", _acti.getString(R.string.loading));

        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<HashMap<String, Object>> TempSource = new ArrayList<HashMap<String, Object>>();
                // Directories and files go into separate local lists, which are joined in that
                // order when they are handed back.
                final ArrayList<HashMap<String, Object>> DirSource = new ArrayList<HashMap<String, Object>>();

                    for (String dir_strr : filelist) {
                        final HashMap<String, Object> item = new HashMap<String, Object>();
                        File f = new File(dir_strr);
                        String type = "-";
                        if (f.isHidden()) type = "h";
                        String rw = "-";
                        if (f.isDirectory()) {
                            type += "d";
                            rw = "d";
                            item.put("size", "");
                        } else {
                            type += "f";
                            rw = "-";
                            double size = f.length();
                            if (size > 999999999) {
                                item.put("size", G.sizeFormat.format(size / 1000000000) + " GB");
                            } else if (size > 999999) {
                                item.put("size", G.sizeFormat.format(size / 1000000) + " MB");
                            } else if (size > 999) {
                                item.put("size", G.sizeFormat.format(size / 1000) + " KB");
                            } else
                                item.put("size", G.sizeFormat.format(size) + " byte");
                        }

                        if (f.canRead()) rw += "r";
                        else rw += "-";
                        if (f.canWrite()) rw += "w";
                        else rw += "-";
                        if (f.canExecute()) rw += "x";
                        else rw += "-";

                        item.put("type", type);
                        item.put("name", f.getName());
                        item.put("full_dir", f.getPath());

                        String date = com.veltelor.util.G.getDate(f.lastModified(), ".");
                        String time = com.veltelor.util.G.getTime(f.lastModified());
                        item.put("date", date +" "+ time);

                        item.put("rw", rw);

                        if (f.isDirectory()) {
                            DirSource.add(item);
                        } else {
                            TempSource.add(item);
                        }
                    }

                // The adapter's rows change and it is notified on the UI thread. The dialog closes
                // only after the list is filled.
                _acti.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _DataSource.addAll(DirSource);
                        _DataSource.addAll(TempSource);
                        // nCopies adds one false for each row just appended, in a single call.
                        fileChk.addAll(Collections.nCopies(DirSource.size() + TempSource.size(), false));
                        adapter.notifyDataSetChanged();
                        pd.dismiss();
                    }
                });
            }
        }).start();

    }

    /**
     * These are fields, not locals, because the worker thread in ReFresh reads list after the
     * method has returned; file is set to null once a listing is built.
     */
    File file = null;
    File[] list = null;
    /**
     * Lists the directory Full_dir. It updates the home icon, stores the path as G.lastDir in
     * G.config, then rebuilds the rows: a '..' row first when the path has a parent, then the
     * sorted directories, then the files. Hidden entries are skipped unless G.showhiddenfile is
     * set.
     */
    public synchronized void ReFresh(String Full_dir) {
        try {
            // menu is null until the activity has built its options menu, so the icon is only set
            // once it exists; it shows as on when Full_dir equals the activity's FullDir.
            if (((DirActivity) _acti).menu != null) {
                if(Full_dir.equals(((DirActivity) _acti).FullDir)) {
                    ((DirActivity) _acti).menu.findItem(R.id.action_gohome).setIcon(R.drawable.home_on);
                } else ((DirActivity) _acti).menu.findItem(R.id.action_gohome).setIcon(R.drawable.home_off);
            }

            imageLoader.reset();

            G.lastDir = Full_dir;
            // commit writes the preference synchronously before returning.
            SharedPreferences.Editor settings = G.config.edit();
            settings.putString("lastDir", G.lastDir);
            settings.commit();

            // Remove all Item from _DataSouce
            _DataSource.clear();
            fileChk.clear(); // 파일 체크여부 삭제
            filePath.clear();

            file = new File(Full_dir);
            // The root has no parent, so it gets no '..' row. The type of that row describes the
            // current directory, while full_dir points at the parent.
            if (file.getParent() != null) {
                HashMap<String, Object> upItem = new HashMap<String, Object>();

                String type = "-";
                if (file.isHidden()) type = "h";
                if (file.isDirectory()) type += "d";
                else type += "f";

                upItem.put("type", type);
                upItem.put("name", "..");
                upItem.put("full_dir", file.getParent());
                upItem.put("date", "");
                upItem.put("rw", "");
                upItem.put("size", "");
                // The '..' row takes its own fileChk slot, so flags stay aligned with row
                // positions.
                fileChk.add(false);
                _DataSource.add(upItem);
            }

            // listFiles returns null for a path it cannot list as a directory; reading length then
            // throws, and the catch below handles it.
            list = file.listFiles();
            if(list.length <= 500) {
                ArrayList<HashMap<String, Object>> TempSource = new ArrayList<HashMap<String, Object>>();

                // Sorting happens before the split into directories and files, so each group keeps
                // the G.dirsort order.
                list = sortFileList(list, G.dirsort);

                for (File f : list) {
                    // Hidden entries are skipped before a fileChk slot is added, so flags and rows
                    // stay one to one.
                    if (!G.showhiddenfile && f.isHidden()) continue;

                    final HashMap<String, Object> item = new HashMap<String, Object>();

                    fileChk.add(false);
                    if (f.isDirectory()) {
                        // With an empty suffix getFileInfo writes the plain keys. These rows match
                        // those of the threaded branch, except that size comes from G.byteCalc.
                        _DataSource.add(getFileInfo(item, f, ""));
                    } else {
                        TempSource.add(getFileInfo(item, f, ""));
                    }
                }

                _DataSource.addAll(TempSource);

                file = null;
                adapter.notifyDataSetChanged();
                return;
            }

            // The dialog shows the path of the directory being listed.
            final ProgressDialog pd = ProgressDialog.show(_acti, "", Full_dir);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<HashMap<String, Object>> TempSource = new ArrayList<HashMap<String, Object>>();
                    final ArrayList<HashMap<String, Object>> DirSource = new ArrayList<HashMap<String, Object>>();

                    // Large listings are sorted here, so the sort also runs off the calling
                    // thread.
                    list = sortFileList(list, G.dirsort);

                    for (File f : list) {
                        if (!G.showhiddenfile && f.isHidden()) continue;

                        final HashMap<String, Object> item = new HashMap<String, Object>();
                        String type = "-";
                        if (f.isHidden()) type = "h";
                        String rw = "-";

                        if (f.isDirectory()) {
                            type += "d";
                            rw = "d";
                            item.put("size", "");
                        } else {
                            type += "f";
                            rw = "-";
                            double size = f.length();
                            if (size > 999999999) {
                                item.put("size", G.sizeFormat.format(size / 1000000000) + " GB");
                            } else if (size > 999999) {
                                item.put("size", G.sizeFormat.format(size / 1000000) + " MB");
                            } else if (size > 999) {
                                item.put("size", G.sizeFormat.format(size / 1000) + " KB");
                            } else
                                item.put("size", G.sizeFormat.format(size) + " byte");
                        }

                        if (f.canRead()) rw += "r";
                        else rw += "-";
                        if (f.canWrite()) rw += "w";
                        else rw += "-";
                        if (f.canExecute()) rw += "x";
                        else rw += "-";

                        item.put("type", type);
                        item.put("name", f.getName());
                        item.put("full_dir", f.getPath());

                        String date = com.veltelor.util.G.getDate(f.lastModified(), ".");
                        String time = com.veltelor.util.G.getTime(f.lastModified());
                        item.put("date", date +" "+ time);

                        item.put("rw", rw);

                        if (f.isDirectory()) {
                            DirSource.add(item);
                        } else {
                            TempSource.add(item);
                        }

                    }

                    file = null;

                    // The rows the list view reads change on the UI thread only.
                    _acti.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            _DataSource.addAll(DirSource);
                            _DataSource.addAll(TempSource);
                            fileChk.addAll(Collections.nCopies(DirSource.size() + TempSource.size(), false));
                            adapter.notifyDataSetChanged();
                            pd.dismiss();
                        }
                    });
                }
            }).start();
        }catch (Exception e){
            Log.i("xy",e.getMessage());
            Toast.makeText(_acti, e.getMessage(),Toast.LENGTH_LONG).show();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills item with the row fields for f and returns it. chr is appended to every key except
     * size, so chr "2" writes "type2", "name2" and so on while the size text, from G.byteCalc,
     * stays under "size".
     */
    public HashMap<String, Object> getFileInfo(HashMap<String, Object> item, File f, String chr) {
        String type = "-";
        if (f.isHidden()) type = "h";
        String rw = "-";

        if (f.isDirectory()) {
            type += "d";
            rw = "d";
            item.put("size", "");
        } else {
            type += "f";
            rw = "-";
            item.put("size", G.byteCalc(f.length()));
        }

        if (f.canRead()) rw += "r";
        else rw += "-";
        if (f.canWrite()) rw += "w";
        else rw += "-";
        if (f.canExecute()) rw += "x";
        else rw += "-";

        item.put("type" + chr, type);
        item.put("name" + chr, f.getName());
        item.put("full_dir" + chr, f.getPath());
        // The date and time both come from the file's last-modified time and are joined with a
        // space.
        String date = com.veltelor.util.G.getDate(f.lastModified(), ".");
        String time = com.veltelor.util.G.getTime(f.lastModified());
        item.put("date" + chr, date +" "+ time);

        item.put("rw" + chr, rw);

        return item;
    }
}
