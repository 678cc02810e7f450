/*
 * Loads the saved folders from the tbFolders table into row maps, which the FolderAdapter built in
 * the constructor displays. ReFresh clears the rows, adds one map per record in the order set by
 * G.orderby, marks each record visible when its path exists on disk, and then notifies the
 * adapter.
 */
package com.veltelor.folders;

import android.app.Activity;
import android.database.Cursor;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FolderList {
    private Activity _acti = null;
    public FolderAdapter adapter = null;
    /**
     * The adapter holds this same list, so ReFresh fills it in place.
     */
    private ArrayList<HashMap<String, Object>> _DataSource = new ArrayList<HashMap<String, Object>>();

    /* constructor */
    public FolderList(Activity activity, int layout_type) {
        _acti = activity;
        adapter = new FolderAdapter(_acti, _DataSource, layout_type, null, null);
    }

    public static void AppendTask(Activity _acti, int gubun, HashMap<String, Object> values) {
    }

    public void setImportant(String task_ids, String google_task_ids, int v) {
    }

    public void Delete(String task_ids, String google_task_ids) {
    }

    public static void modify(String task_ids, String google_task_ids, String notification_ids, String alarm_at, String reg_dat) {
    }

    public void ReFresh() {
        Cursor cr = null;
        try {
            _DataSource.clear();

            // Column positions 0 to 8 follow this select list; the getString indexes below depend
            // on that order.
            cr = G.DB.rawQuery("Select folder_id , img_id, type, name, full_dir, img_dir, cr_date, up_date, memo from tbFolders "+ G.orderby, null);
            if (cr.moveToFirst()) {
                do {
                    HashMap<String, Object> item = new HashMap<String, Object>();
                    String fulldir = cr.getString(4);
                    item.put("folder_id", cr.getString(0));
                    item.put("img_id", cr.getString(1));
                    item.put("type", cr.getString(2));
                    item.put("name", cr.getString(3));
                    item.put("full_dir", fulldir);
                    item.put("img_dir", cr.getString(5));
                    item.put("cr_date", cr.getString(6));
                    item.put("up_date", cr.getString(7));
                    item.put("memo", cr.getString(8));

                    // visible is "1" only when the stored path exists right now; FolderAdapter
                    // greys out the other rows.
                    File f = new File(fulldir);
                    if(f.exists()) item.put("visible", "1");
                    else item.put("visible", "0");

                    _DataSource.add(item);
                } while (cr.moveToNext());
            }
            cr.close();

            adapter.notifyDataSetChanged();
        } catch (Exception e){
            if (cr != null) cr.close();
            Toast.makeText(_acti, _acti.getString(R.string.not_sdcard), Toast.LENGTH_LONG).show();
        }
    }
}
