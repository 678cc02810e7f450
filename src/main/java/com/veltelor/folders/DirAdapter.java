/*
 * Binds a list of maps into rows of one layout, reading the keys type, name, full_dir, date, rw
 * and size for each row. Folders get a folder icon and files get an icon chosen by extension; the
 * date, size and rw views are filled only in list mode. Each row's checkbox reads and toggles
 * dirList.fileChk at the row's position and adds or removes its path in dirList.filePath. The
 * first check puts the screen into selection mode through G.bDirEdit. setImage and setCheck cast
 * the context to DirActivity and go through its fragment, so that fragment must already be set
 * when rows are bound.
 */
package com.veltelor.folders;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DirAdapter extends SimpleAdapter {
    /**
     * The same list passed to super, kept so getView can read each row's map by position.
     */
    public List<? extends Map<String, Object>> data = null;
    protected int res = -1;
    Context context;
    ArrayList<PhotoData> photoList;


    public DirAdapter(Context cont, List<? extends Map<String, Object>> data, int resource, String[] from, int[] to) {
        super(cont, data, resource, from, to);
        context = cont;
        this.data = data;
        res = resource;

    }

    public View getSchedule(int position, View convertView, ViewGroup parent) {
        return convertView;
    }


    /**
     * The name is lowercased so the match ignores case: "Photo.JPG" becomes "photo.jpg" and gets
     * the picture icon. The checks run top to bottom, the first matching extension wins, and an
     * unmatched name gets alert_light_frame.
     */
    public void setImage(final ImageView ivImg , String filepath, String full_dir, int pos){
        filepath = filepath.toLowerCase();
        if(filepath.endsWith(".apk")){
            try {
                // Package info is read straight from the archive at full_dir; setting sourceDir
                // and publicSourceDir to that path lets loadIcon find the icon in a package that
                // is not installed. A null result or any exception shows the default frame.
                PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(full_dir, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        appInfo.sourceDir = full_dir;
                        appInfo.publicSourceDir = full_dir;
                    }
                    Drawable icon = appInfo.loadIcon(context.getPackageManager());
                    ivImg.setImageDrawable(icon);
                }else{
                    ivImg.setImageResource(android.R.drawable.alert_light_frame);
                }

            } catch (Exception e) {
                ivImg.setImageResource(android.R.drawable.alert_light_frame);
            }
        }else if(filepath.endsWith(".mp3") || filepath.endsWith(".amr") || filepath.endsWith(".m4a") || filepath.endsWith(".midi") || filepath.endsWith(".dcf") || filepath.endsWith(".wma")){
            ivImg.setImageResource(R.drawable.music);
        }else if(filepath.endsWith(".mp4") || filepath.endsWith(".avi")|| filepath.endsWith(".mkv") ) {
            ivImg.setImageResource(R.drawable.video);
        }else if(filepath.endsWith(".jpg") || filepath.endsWith(".jpeg") || filepath.endsWith(".png") || filepath.endsWith(".bmp") || filepath.endsWith(".gif")) {
            // The picture icon is set first as a placeholder; in grid mode it is replaced by the
            // bitmap that dirList.imageLoader returns for this position and path.
            ivImg.setImageResource(R.drawable.pic);
            if (G.showgridview) {
                DirActivity dacti = (DirActivity) context;
                ivImg.setImageBitmap(dacti.fragment.dirList.imageLoader.getImage(pos, full_dir));
            }
        }else if(filepath.endsWith(".txt") || filepath.endsWith(".ini") || filepath.endsWith(".html") || filepath.endsWith(".htm") || filepath.endsWith(".xml") || filepath.endsWith(".json")) {
            ivImg.setImageResource(R.drawable.edit);
        }else if(filepath.endsWith(".pdf") ){
            ivImg.setImageResource(R.drawable.pdf);
        }else if(filepath.endsWith(".xlsx") || filepath.endsWith(".xls")){
            ivImg.setImageResource(R.drawable.edit);

        }else if(filepath.endsWith(".zip")){
            ivImg.setImageResource(R.drawable.zip);
        }else if(filepath.endsWith(".db")){
            ivImg.setImageResource(R.drawable.db);
        }else{
            ivImg.setImageResource(android.R.drawable.alert_light_frame);
        }

    }
    /**
     * pos indexes dirList.fileChk, which runs parallel to data, while filePath holds the full
     * paths of the checked rows. Because rows are recycled, the icon is reset from the stored flag
     * on every bind and the listener is replaced with one holding this row's pos and path.
     */
    public void setCheck(final ImageView ivChk, final String full_dir, final int pos){
        final DirActivity dacti = (DirActivity) context;
        if (dacti.fragment.dirList.fileChk.get(pos)) {
            ivChk.setImageResource(android.R.drawable.checkbox_on_background);
        } else {
            ivChk.setImageResource(android.R.drawable.checkbox_off_background);
        }

        ivChk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dacti.fragment.dirList.fileChk.get(pos)) {
                    dacti.fragment.dirList.fileChk.set(pos, true);
                    ivChk.setImageResource(android.R.drawable.checkbox_on_background);
                    // Menu items are hidden only on the first check, when G.bDirEdit turns from
                    // false to true.
                    if(!G.bDirEdit){
                        if(dacti.menu != null) {
                            for (int i = 0; i < dacti.menu.size(); i++) {
                                dacti.menu.getItem(i).setVisible(false);
                            }
                        }
                    }
                    G.bDirEdit = true;
                    dacti.lyDirbody.setBackgroundColor(G.eColor);
                    dacti.lyBottom.setBackgroundResource(R.drawable.round_widjet_grad1);
                    dacti.lyDirBottom.setVisibility(View.GONE);
                    dacti.lyDirEdit.setVisibility(View.VISIBLE);
                    dacti.fragment.dirList.filePath.add(full_dir);
                    //set Tiltle
                    String SelectedItem = dacti.fragment.dirList.filePath.size() + " " + dacti.getString(R.string.selecteditem);
                    dacti.getActionBar().setTitle(SelectedItem);
                } else {
                    dacti.fragment.dirList.fileChk.set(pos, false);
                    ivChk.setImageResource(android.R.drawable.checkbox_off_background);
                    // Removes by value, the first path equal to full_dir.
                    dacti.fragment.dirList.filePath.remove(full_dir);
                    //set Tiltle
                    String SelectedItem = dacti.fragment.dirList.filePath.size() + " " + dacti.getString(R.string.selecteditem);
                    // Unchecking never clears G.bDirEdit or restores the bottom bars; after the
                    // last uncheck the title reads "0 " followed by the label.
                    dacti.getActionBar().setTitle(SelectedItem);
                }
            }
        });
    }
    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused as it is; otherwise one is inflated from res with no parent.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(res, null);
        }

        try {

            // Every key must be present: a missing one makes toString throw, which the empty catch
            // below absorbs, so the row is returned only partly bound.
            String type = data.get(pos).get("type").toString();
            String name = data.get(pos).get("name").toString();
            final String full_dir = data.get(pos).get("full_dir").toString();
            String date = data.get(pos).get("date").toString();
            String rw = data.get(pos).get("rw").toString();
            String size = data.get(pos).get("size").toString();
            final TextView tvName = row.findViewById(R.id.tvName);
            final ImageView ivImg_dir = row.findViewById(R.id.ivImg_dir);
            final ImageView ivCheck = row.findViewById(R.id.ivCheck);
            final TextView tvFull_dir = row.findViewById(R.id.tvFull_dir);

            // Any type value containing "d" gets the folder icon; every other entry gets an icon
            // from its name.
            if (type.indexOf("d") > -1) {
                ivImg_dir.setImageResource(R.drawable.folder);
            } else {
                setImage(ivImg_dir, name, full_dir, pos);
            }
            tvName.setText(name);
            tvFull_dir.setText(full_dir);
            // In grid mode the size, date and rw views are left untouched.
            if(!G.showgridview) {
                TextView tvSize = row.findViewById(R.id.tvSize);
                tvSize.setText(size);
            }
            // The ".." parent row gets no checkbox image, and setCheck is skipped for it.
            if (name.equals("..")) {
                ivCheck.setImageBitmap(null);
                if(!G.showgridview) {
                    ((TextView) row.findViewById(R.id.tvDate)).setText(context.getString(R.string.parent)); // relative 에서 ..을 찾으니 현재 부모.. 표시
                    TextView tvRW = row.findViewById(R.id.tvRW);
                    tvRW.setText("");
                }
            } else {
                if(!G.showgridview) {
                    TextView tvRW = row.findViewById(R.id.tvRW);
                    tvRW.setText(rw);
                    ((TextView) row.findViewById(R.id.tvDate)).setText(date);
                }
                setCheck(ivCheck, full_dir, pos);
            }
        } catch (Exception ex) {
        }
        return row;
    }

    public static class PhotoData {
        int photoID;
        String photoPath;
    }
}
