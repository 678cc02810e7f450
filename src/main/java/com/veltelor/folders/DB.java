/*
 * Opens the app's SQLite database into G.DB and prepares its tables and starting rows. dbConn
 * picks and opens the file, createTable calls dbConn and creates tbFolders and tbChk, and initDB,
 * which needs G.DB already open, fills tbFolders with common media folders and tbChk with its
 * single row when either is empty. Each method reports failure by returning false instead of
 * throwing.
 */
package com.veltelor.folders;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

public class DB {
    /**
     * Prefers folders.db in an "oren" directory on external storage, opening it read-write and
     * creating it only if that open fails. Any exception on that path, including one from the
     * create, falls through to the bare name "folders", which is tried the same way. Returns false
     * only when both locations fail.
     */
    public static boolean dbConn(){
        try {
            File dbpath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "oren");
            if (!dbpath.exists()) dbpath.mkdirs();
            G.dbfile = dbpath.getAbsolutePath() + File.separator + "folders.db";
            try {
                G.DB = SQLiteDatabase.openDatabase(G.dbfile, null, SQLiteDatabase.OPEN_READWRITE);
            }catch (Exception e1){
                G.DB = SQLiteDatabase.openOrCreateDatabase(G.dbfile, null);
            }
        } catch (Exception e) {
            // G.dbfile is overwritten so it names the file that is actually opened.
            G.dbfile = "folders";
            try {
                G.DB = SQLiteDatabase.openDatabase(G.dbfile, null, SQLiteDatabase.OPEN_READWRITE);
            }catch (Exception e1){
                try {
                    G.DB = SQLiteDatabase.openOrCreateDatabase(G.dbfile, null);
                }catch (Exception e2){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Does its work only while G.DB is null; once a connection exists it returns true at once, so
     * the tables are created only on the call that opens the database. Because of IF NOT EXISTS,
     * an existing database keeps its tables and rows.
     */
    public static boolean createTable() {
        if (G.DB == null) {
            if (!dbConn()) return  false;
            try {
                G.DB.execSQL("create table IF NOT EXISTS tbFolders(" +
                        "folder_id integer primary key autoincrement, "+
                        "type integer default 0, "+
                        "img_id varchar, "+ //디폴트 폴더의 경우에 사용
                        "name varchar, "+
                        "full_dir varchar, "+
                        "img_dir varchar, "+
                        "cr_date varchar,"+
                        "up_date varchar,"+
                        "memo varchar)");
                //체크박스 처리용
                G.DB.execSQL("create table IF NOT EXISTS tbChk(" +
                        "chk integer default 0, "+
                        "ads varchar default '0', "+
                        "ads2 varchar default '0' "+
                        ")");
            } catch (Exception er) {
                // G.DB is cleared here, so the next call opens it and creates the tables again.
                G.DB = null;
                return false;
            }
        }
        return true;
    }

    /**
     * Expects G.DB to be open, as after createTable; with a null G.DB the query throws, the
     * exception is caught and false is returned. Seeding runs only when tbFolders has no rows, so
     * a non-empty folder list is never seeded again. Every insert uses the same date string for
     * cr_date and up_date.
     */
    public static boolean initDB() {
        Cursor cr = null;
        try {
            String date= com.veltelor.util.G.getCurrentDate("");
            cr = G.DB.rawQuery("Select folder_id from tbFolders", null);
            if (!cr.moveToFirst()) {
                // The base path is /sdcard when that exists, otherwise the external storage path;
                // each folder below gets a row only if it exists on disk.
                G.sdcardpath = "/sdcard";
                File folder = new File(G.sdcardpath);
                if (!folder.exists()){
                	G.sdcardpath = Environment.getExternalStorageDirectory().getPath();
                }
                folder = new File(G.sdcardpath + "/DCIM/Camera");
                // At most one camera row is added: DCIM/Camera when it exists, otherwise DCIM
                // itself.
                if (folder.exists()) {
                    G.DB.execSQL("Insert into tbFolders(img_id, name, full_dir, img_dir, cr_date, up_date, memo) values(" +
                            "'camera', '"+G.acti.getString(R.string.camera)+"', '" + G.sdcardpath + "/DCIM/Camera', '', '" + date + "', '" + date + "', '')");
                } else {
                	folder = new File(G.sdcardpath+"/DCIM");
                	if(folder.exists()){
                		G.DB.execSQL("Insert into tbFolders(img_id, name, full_dir, img_dir, cr_date, up_date, memo) values(" +
                                "'camera', '"+G.acti.getString(R.string.camera)+"', '"+ G.sdcardpath + "/DCIM', '', '" + date + "', '" + date + "', '')");
                	}
                }
                folder = new File(G.sdcardpath + "/Download");
                if (folder.exists()) {
                    G.DB.execSQL("Insert into tbFolders(img_id, name, full_dir, img_dir, cr_date, up_date, memo) values(" +
                            "'download', '"+G.acti.getString(R.string.download)+"', '" + G.sdcardpath + "/Download', '', '" + date + "', '" + date + "', '')");
                }
                folder = new File(G.sdcardpath + "/Pictures/Screenshots");
                if (folder.exists()) {
                    G.DB.execSQL("Insert into tbFolders(img_id, name, full_dir, img_dir, cr_date, up_date, memo) values(" +
                            "'screenshot', '"+G.acti.getString(R.string.screenshot)+"', '" + G.sdcardpath + "/Pictures/Screenshots', '', '" + date + "', '" + date + "', '')");
                }
            }
            cr.close();
            // tbChk holds one row, whose chk is the versionCode whose update notes were last seen.
            cr = G.DB.rawQuery("Select chk from tbChk", null);
            if (!cr.moveToFirst()) G.DB.execSQL("Insert into tbChk(chk) values(?)", new Object[]{0});
            cr.close();
        }catch ( Exception e){
            // Rows inserted before an exception stay in the table, since the inserts run without a
            // transaction.
            if (cr != null) cr.close();
            return false;
        }

        return true;
    }
}
