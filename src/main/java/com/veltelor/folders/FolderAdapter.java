/*
 * Renders rows of saved folders from maps keyed folder_id, type, img_id, name, full_dir, cr_date,
 * up_date, memo and visible, binding each view by hand in getView instead of through
 * SimpleAdapter's from/to mapping. Rows whose visible value is not "1" are drawn grey and
 * disabled. The edit icon on each row opens a new InputFolderDlg, kept in G.inputFolderDlg and
 * filled from that row.
 */
package com.veltelor.folders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.veltelor.folders.dialog.InputFolderDlg;

import java.util.List;
import java.util.Map;

public class FolderAdapter extends SimpleAdapter {

    Context context;
    /**
     * The same list handed to the superclass; getView reads its rows from here by position.
     */
    public List<? extends Map<String, Object>> data = null;
    /**
     * Layout inflated whenever no recycled row is supplied.
     */
    protected int res = -1;

    public FolderAdapter(Context context, List<? extends Map<String, Object>> data,
                       int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);

        this.context = context;
        this.data = data;
        this.res = resource;

    }

    public View getSchedule(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // A recycled row is reused, and each of its fields is set again below.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(res, null);
        }

        try {
            TextView tvFolder_id = row.findViewById(R.id.tvFolder_id);
            TextView tvType = row.findViewById(R.id.tvType);
            TextView tvName = row.findViewById(R.id.tvName);
            TextView tvFull_dir = row.findViewById(R.id.tvFull_dir);
            ImageView ivImg_dir = row.findViewById(R.id.ivImg_dir);
            TextView tvCr_date = row.findViewById(R.id.tvCr_date);
            TextView tvUp_date = row.findViewById(R.id.tvUp_date);
            TextView tvMemo = row.findViewById(R.id.tvMemo);
            ImageView ivEdit = row.findViewById(R.id.ivEdit);

            // Every key must be present: a missing one makes toString throw, and the catch below
            // then returns the row without finishing the binding.
            final String folder_id = data.get(position).get("folder_id").toString();
            final String type = data.get(position).get("type").toString();
            final String img_id = data.get(position).get("img_id").toString();
            final String name = data.get(position).get("name").toString();
            final String full_dir = data.get(position).get("full_dir").toString();
            final String cr_date = data.get(position).get("cr_date").toString();
            final String up_date = data.get(position).get("up_date").toString();
            final String memo = data.get(position).get("memo").toString();

            // Only "1" counts as visible. Any other value greys the name and path and disables the
            // row body on a grey background.
            if(data.get(position).get("visible").toString().equals("1")) {
                tvName.setTextColor(0xff333333);
                tvFull_dir.setTextColor(0xff333333);
                row.findViewById(R.id.lyFolderBody).setEnabled(true);
                row.findViewById(R.id.lyFolderBody).setBackgroundColor(Color.TRANSPARENT);
            }
            else {
                tvName.setTextColor(0xff999999);
                tvFull_dir.setTextColor(0xff999999);
                row.findViewById(R.id.lyFolderBody).setEnabled(false);
                row.findViewById(R.id.lyFolderBody).setBackgroundColor(0xdddddddd);
            }

            // img_id names a drawable resource, which G.getRId turns into its id.
            ivImg_dir.setImageResource(G.getRId((Activity)context, "drawable", img_id));
            tvFolder_id.setText(folder_id);
            tvType.setText(type);
            tvName.setText(name);
            tvFull_dir.setText(full_dir);
            tvCr_date.setText(cr_date);
            tvUp_date.setText(up_date);
            tvMemo.setText(memo);

            ivEdit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Any existing dialog is disposed of first, so G.inputFolderDlg holds one
                    // dialog at a time.
                    if (G.inputFolderDlg != null) G.inputFolderDlg.destory();
                    G.inputFolderDlg = new InputFolderDlg((Activity) context);
                    G.inputFolderDlg.Show(full_dir, name, 1, folder_id, img_id);
                }
            });
        }catch (Exception e){}
        return row;
    }
}
