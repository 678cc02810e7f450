/*
 * Shows a dialog where the user picks a target folder and pastes a list of paths into it, copying
 * or moving them on a background thread. Show sets the mode and the file list and opens the folder
 * browser at G.lastDir. Taps on the list, the folder picker and the new-folder dialog each set
 * tvDetail and refresh pdirList, so tvDetail holds the target. The paste button shows a cancelable
 * progress dialog in G.pd and then starts a PasteRunable. The worker walks the sources, asks the
 * UI thread about name clashes while it waits, and closes both dialogs at the end. The worker and
 * the UI thread share the volatile state string and the remembered clash choices.
 */
package com.veltelor.folders.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltelor.dialog.MagicSelectDlg;
import com.veltelor.dialog.ViewManager;
import com.veltelor.folders.DirActivity;
import com.veltelor.folders.G;
import com.veltelor.folders.R;
import com.veltelor.view.MagicView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class PasteFileDlg {
	ViewManager 			vManager = null;
	View 					view = null;
	DirActivity				dacti = null;
	SharedPreferences.Editor	edit;
	List<String>			filelist = null;
	boolean					bMove = false;
	/**
	 * Verb shown in progress messages; the paste button replaces it with the moving or copying
	 * string before the worker starts.
	 */
	String					cpmv = "Copying";
	/**
	 * Created anew by each Show call; the picker and new-folder handlers call ReFresh on it, so
	 * Show must run before those buttons are used.
	 */
	public PasteFileList 	pdirList = null;
	public TextView			tvDetail = null;
	ListView				lvDir = null;
	TextView				tvHere = null ;
	ImageView				ivSelect = null;
	ImageView				ivAddFolder = null;
	TextView				tvCancel = null;
	/**
	 * Null until the first paste starts; the cancel and back handlers check for null before
	 * cancelling it.
	 */
	PasteRunable			mThread = null; 
	
	public PasteFileDlg(Activity activity){
		dacti = (DirActivity)activity;
		vManager = new ViewManager(activity, dacti.getString(R.string.sort), G.MATCH_PARENT, G.WRAP_CONTENT, false);
		vManager.setSaveVisible(false);
		vManager.setCloseVisible(false);
		vManager.setCancelable(false);
		view = LayoutInflater.from(activity).inflate(R.layout.paste_file_dlg, null);

		tvDetail = view.findViewById(R.id.tvDetail);
		tvHere = view.findViewById(R.id.tvHere);
		ivSelect = view.findViewById(R.id.ivSelect);
		ivAddFolder = view.findViewById(R.id.ivAddFolder);
		tvCancel = view.findViewById(R.id.tvCancel);
		
		tvHere.setOnClickListener(onclick);
		ivSelect.setOnClickListener(onclick);
		ivAddFolder.setOnClickListener(onclick);
		tvCancel.setOnClickListener(onclick);
		
        vManager.addView(view);
	}
	
	View.OnClickListener onclick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.tvHere:{
				// The target is whatever tvDetail shows, which each navigation path keeps current.
				String tardir = ((TextView)view.findViewById(R.id.tvDetail)).getText().toString();
				File f = new File(tardir);
				// A missing path means no valid folder was chosen; an existing but read-only one
				// is refused before any work starts.
				if(f.exists() == true){
					if(!f.canWrite()){
						Toast.makeText(dacti, dacti.getString(R.string.nonwritable), Toast.LENGTH_LONG).show();
						break;
					}
					if(bMove)
						cpmv = dacti.getString(R.string.moving);
					else 
						cpmv = dacti.getString(R.string.copying);
					// The progress dialog must exist before the PasteRunable is built, because its
					// constructor attaches the cancel listener to G.pd; being cancelable lets the
					// back key set EXIT through that listener.
					G.pd = ProgressDialog.show(dacti, "Paste", dacti.getString(R.string.working));
				    G.pd.setCancelable(true);
				    mThread =  new PasteRunable(filelist, tardir);
				    mThread.start(); 
				}
				else
					Toast.makeText(dacti, dacti.getString(R.string.noselected), Toast.LENGTH_LONG).show();
				break;
			}
			case R.id.ivSelect:{
				MagicSelectDlg cbIcon = new MagicSelectDlg(dacti, dacti.getString(R.string.sumtarfolder), MagicSelectDlg.MODE_SINGLE_CHK, 250);
				cbIcon.setBackground(G.mainColor);
				cbIcon.setViewMode(MagicView.VIEW_MODE_ALL);
				List<Bitmap> bm = new ArrayList<Bitmap>();
				List<String> names = new ArrayList<String>();
				List<String> values = new ArrayList<String>();
			    bm.add(BitmapFactory.decodeResource(dacti.getResources(), R.drawable.phone));
			    // Each name packs a label and a path around the "%^%^" marker, while values hold
			    // the bare path.
			    names.add("ROOT%^%^/");
			    values.add("/");

			    bm.add(BitmapFactory.decodeResource(dacti.getResources(), R.drawable.sdcard));
			    names.add("SDCard%^%^" + G.sdcardpath);
			    values.add(G.sdcardpath);
			    
			    File f = new File(G.extsdcard);
			    // The external card is offered only if it exists and is writable.
			    if(f.exists() == true && f.canWrite() == true)  {
				    bm.add(BitmapFactory.decodeResource(dacti.getResources(), R.drawable.sdcard));
				    names.add("ExtSDCard%^%^" + G.extsdcard);
				    values.add(G.extsdcard);
			    }
			    
			    Cursor cr = G.DB.rawQuery("Select img_id, name, full_dir from tbFolders", null);
			    if (cr.moveToFirst()) {
			        do {
			        	String fulldir = cr.getString(2);
			        	File ff = new File(fulldir);
			        	// In a do-while, continue jumps to the moveToNext condition, so saved
			        	// folders that no longer exist are skipped without ending the loop.
			        	if(!ff.exists()) continue;
			        	
			        	bm.add(BitmapFactory.decodeResource(dacti.getResources(), G.getRId(dacti, "drawable", cr.getString(0))));
			            names.add(cr.getString(1) + "%^%^" + cr.getString(2));
			            values.add(cr.getString(2));	
			        } while (cr.moveToNext());
			    }
			    cr.close();
			    cbIcon.setAttrs(names, values, bm);
			    cbIcon.setSelection(new int[1]);
			    cbIcon.show();
			    
			    
			    cbIcon.setOnItemListener(new MagicSelectDlg.OnItemListener(){
					@Override
					public void OnOkListener(int pos, SparseArray<String> selectedindex) {
						String value = selectedindex.get(pos);
						// Taking the text after the last '^' gives the path whether the entry is a
						// packed name or a bare value, since a string without '^' gives index 0
						// and so stays whole.
						String dir = value.substring(value.lastIndexOf("^")+1);
						tvDetail.setText(dir);
						pdirList.ReFresh(dir);
					}
					@Override
					public void OnBackPressed() {
						
					}
					@Override
					public void OnCancelListener() {
						
					}
			    });
				break;
			}
			case R.id.ivAddFolder: {
				File ff = new File(tvDetail.getText().toString());
				// canWrite is also false for a missing path, so the toast covers both cases.
				if(!ff.canWrite()){
					Toast.makeText(dacti, dacti.getString(R.string.nonwritable), Toast.LENGTH_LONG).show();
					break;
				}
				AddDirDlg add =new AddDirDlg(dacti);
				
				add.setClickListener(new AddDirDlg.ClickListener(){
					@Override
					public void OnSaveClickListener(View ivImgPreView, String inputText) {
						// The entered text becomes the new target, and the list is reloaded from
						// it.
						tvDetail.setText(inputText);
						pdirList.ReFresh(inputText);
					}
					@Override
					public void OnCloseClickListener(View ivImgPreView) {
						
					}
				});
				add.Show(tvDetail.getText().toString());
				break;
			}
			case R.id.tvCancel:
				vManager.close();
				break;
			}
		}
    	
    };
    
    /**
     * Sets the file list and mode and creates pdirList, so it must run before the other buttons
     * are used; b selects move over copy.
     */
    public void Show(List<String> flist, boolean b){
    	bMove = b;
    	if(bMove)
    		tvHere.setText(dacti.getString(R.string.heremove));
    	else 
    		tvHere.setText(dacti.getString(R.string.herecopy));
    	filelist = flist;
    	vManager.setTitle(dacti.getString(R.string.pastefile));
		vManager.setBackground(G.mainColor);
		pdirList = new PasteFileList(dacti, R.layout.paste_file_dlg_layout);
		lvDir = view.findViewById(R.id.lvDir);
		lvDir.setAdapter(pdirList.adapter);
		lvDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> ad, View view, int position, long id) {
	        	String dir = ((TextView)view.findViewById(R.id.tvFull_dir)).getText().toString();
	        	File fd = new File(dir);
	        	// Only folders navigate; tapping a file row leaves the target unchanged.
	        	if(fd.isDirectory()){
	        		tvDetail.setText(dir);
	        		pdirList.ReFresh(dir);
	        	}
	        }
	    });
		tvDetail.setText(G.lastDir);
		pdirList.ReFresh(G.lastDir);
		
    	vManager.show();
    	vManager.setOnItemListener(new ViewManager.OnItemListener(){
			@Override
			public void OnOKButtonClickListener(View button) {
				
			}
			@Override
			public void OnCancelButtonClickListener(View button) {
				// Cancel and back only set EXIT; the worker stops at its next state check.
				if(mThread != null)  mThread.cancel();
			}
			@Override
			public void OnDelButtonClickListener(View button) {
				
			}
			@Override
			public void OnBackPressed() {
				if(mThread != null)  mThread.cancel();
			} 	
    	});
    	
    }
    
    public void destory(){
    	if(vManager != null){
	    	vManager.removeAllViews();
	    	vManager = null;
    	}
    }  
    
/**
 * Runs the paste on its own thread; as an inner class it reads the outer bMove, cpmv, dacti and
 * vManager directly.
 */
class PasteRunable implements Runnable {     
	Thread thisThread = null; 
    private String INIT = "INIT";
    private String RUNNING = "RUNNING";
    private String PAUSED = "PAUSED";
    private String SKIP = "SKIP";
    private String EXIT = "EXIT";
    /**
     * Read by the worker and written by UI listeners, hence volatile; start compares it by
     * reference, which holds because state is only ever set to the constant fields above.
     */
    private volatile String state = INIT;
    /**
     * Remembered answer for existing files: 0 asks each time, 1 skips all, 2 overwrites all.
     */
    public int nOverwrite = 0;
    /**
     * Remembered answer for existing folders: 0 asks, 1 skips all, 2 merges all.
     */
    public int nDirMerge = 0;
    
    List<String> slist = null;
    /**
     * Counter for the next "(n)" suffix; compName resets it to 1 at the start of each search.
     */
    int pos = 1;
    String tardir;
    
    public PasteRunable( List<String> sl, String t ) {
    	slist = sl;
    	tardir = t;
        // Cancelling the progress dialog, for example with the back key, sets EXIT.
        G.pd.setOnCancelListener(new DialogInterface.OnCancelListener(){    
	        @Override
	        public void onCancel(DialogInterface dialog) {
	        	state = EXIT;
	        }
		});
    }      
    
    public void start(){   
        // Each instance can run once; state leaves INIT as the thread is started, before the
        // worker can pause itself for a question.
        if (state != INIT) throw new IllegalStateException("already started");   
        state = RUNNING;   
        thisThread = new Thread( this );   
        thisThread.start();   
    }   
      
    
    public void cancel(){   
        state = EXIT;
    }      
    
    public void pause(){   
        state = PAUSED;
    }      
    
    public void resume() {   
        state = RUNNING;    
        this.notify();   
    }      
    
    public void exit(){
    	state = EXIT;
    	dacti.runOnUiThread(new Runnable(){
    		public void run() {
    			vManager.close();
    			G.pd.dismiss();
    		}});     
    }
    
    
    /**
     * Copies the whole file through its channels. In move mode the source is then deleted. On any
     * exception the run is cancelled from the UI thread, the message is shown as a toast and the
     * source is kept.
     */
    public void fastCopy(final String soufile, final String tarfile){
    	try(FileInputStream inputStream = new FileInputStream(soufile);
            FileOutputStream outputStream = new FileOutputStream(tarfile)){
            FileChannel fcin =  inputStream.getChannel();
            FileChannel fcout = outputStream.getChannel();
             
            long size = fcin.size();
            // transferTo may move fewer bytes than asked, so it is called until all are copied.
            for (long done = 0; done < size; ) done += fcin.transferTo(done, size - done, fcout);
             
            fcout.close();
            fcin.close();
             
            outputStream.close();
            inputStream.close();
         } catch (Exception e) {
        	 dacti.runOnUiThread(new Runnable(){
     			public void run() {
     				// cancel sets EXIT, so once this runs, later copyFile calls return at their
     				// first check.
     				cancel();
     				Log.i("xy", e.getMessage());
    				Toast.makeText(dacti, e.getMessage(), Toast.LENGTH_LONG).show();    
     			}}); 
        	 return;
         }
        if(bMove) new File(soufile).delete();
    }
    
    public void alertOverwrite(final int type, final String sname){
    	// The worker marks itself PAUSED, posts the question to the UI thread, and then waits
    	// below. It continues only after a button sets SKIP, RUNNING or EXIT.
    	state = PAUSED;
		dacti.runOnUiThread(new Runnable(){
			public void run() {
				final OverwriteDlg owd = new OverwriteDlg(dacti);
				owd.setClickListener(new OverwriteDlg.ClickListener(){
					@Override
					public void OnSkipClickListener(View arg0) {
						// Skip leaves the clash alone; with the box checked, the same choice
						// applies to all later clashes of this type.
						state = SKIP;
						if(owd.getCheck() == true){
							if(type == 0)	
								nDirMerge = 1;
							else 	
								nOverwrite = 1;
						}
					}

					@Override
					public void OnChangeClickListener(View arg0) {
						state = RUNNING;
						// nOverwrite is reset first, so a checked box on a folder clash also
						// clears any remembered file choice, and an unchecked one returns file
						// clashes to asking.
						nOverwrite = 0;
						if(owd.getCheck() == true){
							if(type == 0) 	
								nDirMerge = 2;
							else 	
								nOverwrite = 2;
						}
					}
					@Override
					public void OnCancelClickListener(View arg0) {
						state = EXIT;
					}
				});
				
				String msg = dacti.getString(R.string.overwrite);
				if(type == 0) msg = dacti.getString(R.string.compdirmsg);
				
				if(type == 0) owd.setBtnName(dacti.getString(R.string.merge));
				else owd.setBtnName(dacti.getString(R.string.change));
				owd.Show(sname + " " + msg);
			}
		});
		
	    // wait until the user has answered the dialog
	    while (state.equals(PAUSED)) {
	    	// Polls every 20 ms; cancelling G.pd also ends the wait, since it sets EXIT.
	    	SystemClock.sleep(20);
	    }
    }
    
    /**
     * s is a source path and t is the folder to paste it into. An existing target folder is merged
     * after asking, or by the remembered nDirMerge; otherwise the folder is created.
     */
    public void copyFile(final String s, String t) throws InterruptedException{
    	// Checked on entry, which lets each level of the recursion stop once EXIT is set.
    	if(state.equals(EXIT))  return;
    	
		dacti.runOnUiThread(new Runnable(){
			public void run() {
				G.pd.setMessage(s + " ... " + cpmv + "\n\n" + dacti.getString(R.string.tocancel));    
			}}); 
		
		File sfile = new File(s);
		// A source that has vanished is skipped silently.
		if(sfile.exists() == false) return;
		
		String tarfile = t + "/" + sfile.getName();
		File tfile = new File(tarfile);
	
		if (sfile.isDirectory()) {
			if(tfile.exists()){
				//dir overwrite
				if(nDirMerge == 1) return;
				final String sname = sfile.getName();
				// With nDirMerge at 2, no question is asked and the state stays RUNNING, so the
				// folder is merged.
				if(nDirMerge == 0) alertOverwrite(0, sname);
		    	if(state.equals(EXIT))  return;
		    	
		    	// SKIP is consumed here and reset to RUNNING so that later items proceed.
		    	if(state.equals(SKIP)) {
		    		state = RUNNING;
		    		return;
		    	}
		    }
			
			else tfile.mkdir();
			
			File[] list = sfile.listFiles();
			// Moving renames each child into the target, whole folders included, instead of
			// recursing; children that clash and are skipped stay behind.
			if(bMove){
				for(File f: list){
					String strtfile = tarfile + "/" + f.getName();
					File tf = new File(strtfile);
					if(tf.exists()){
						if(nOverwrite == 0){
							final String sname = f.getName();
							alertOverwrite(1, sname);
					    	if(state.equals(EXIT))  return;
					    	
					    	if(state.equals(SKIP)) {
					    		state = RUNNING;
					    	}
					    	else f.renameTo(tf);
					    }
						else if(nOverwrite == 2){
							f.renameTo(tf);
						}
					}
					else f.renameTo(tf);					
				}
				// File.delete does not remove a non-empty folder, so the source folder is removed
				// only if every child was moved out.
				sfile.delete();
			}else{
				for(File f: list){
					String strtfile = tarfile + "/" + f.getName();
					// Subfolders recurse, with this folder's target as their parent.
					if(f.isDirectory())
						copyFile(f.getPath(), tarfile);
					else{
						File tf = new File(strtfile);
						if(tf.exists()){
							if(nOverwrite == 0){
								final String sname = f.getName();
								alertOverwrite(1, sname);
						    	if(state.equals(EXIT))  return;
						    	
						    	if(state.equals(SKIP)) {
						    		state = RUNNING;
						    	}
						    	else fastCopy(f.getPath(), strtfile);
						    }
							else if(nOverwrite == 2){
								fastCopy(f.getPath(), strtfile);
							}
						}
						else fastCopy(f.getPath(), strtfile);
					}
				}
			}
		} else {
			File tf = new File(tarfile);
	    	// Same clash rule as inside folders: ask when nOverwrite is 0, overwrite when it is 2,
	    	// and leave the target when it is 1.
	    	if(tf.exists()){
	    		if(nOverwrite == 0){
					final String sname = sfile.getName();
					alertOverwrite(1, sname);
			    	if(state.equals(EXIT))  return;
			    	
			    	if(state.equals(SKIP)) {
			    		state = RUNNING;
			    	}
			    	else fastCopy(s, tarfile);
			    }
				else if(nOverwrite == 2){
					fastCopy(s, tarfile);
				}
	    	}
	    	else fastCopy(s, tarfile);
		}
    }
    
    public String  compName(String tar){
    	return compName(tar, true);
    }
    
    /**
     * Returns tar, or, if that exists, the first free name with a "(n)" counter before the
     * extension. Example: if /d/a.txt and /d/a(1).txt both exist, the first step tries
     * /d/a(1).txt, which exists. The recursion then cuts "(1)" and tries /d/a(2).txt, which is
     * returned.
     */
    public String  compName(String tar, boolean bStart){
    	if(bStart) pos = 1;
		String ret = tar;
		String ext = "";
    	
    	// Only a dot in the last name starts an extension, not one in a parent folder.
    	if (tar.lastIndexOf(".") > tar.lastIndexOf("/")){
			ret = tar.substring(0, tar.lastIndexOf("."));
			ext = tar.substring(tar.lastIndexOf("."));
		}
		
		File tfile = new File(tar);
		if(tfile.exists()){
			String str = ret;
			if(ret.endsWith(")") && ret.lastIndexOf("(") > -1){
				// Cutting at the last "(" removes the old counter. An earlier "(" in the name or
				// in a parent folder stays.
				str = ret.substring(0, ret.lastIndexOf("("));
			}
			ret = str + "(" + pos ++ + ")";
			return compName(ret + ext, false);
		}
    	return ret + ext;
    }
      
    @Override
    public void run() {   
        try {   
        	for(final String p : slist){
        		File sfile = new File(p);
        		// Pasting into the source's own folder would make the target the source itself, so
        		// a free "(n)" name is made instead and the item is copied to it directly.
        		if(sfile.getParent().equals(tardir)){
        			String tarfile = tardir + "/" + sfile.getName();
        			tarfile = compName(tarfile);
        			dacti.runOnUiThread(new Runnable(){
                    	public void run() {
        					G.pd.setMessage(p + " ... " + cpmv + "\n\n" + dacti.getString(R.string.tocancel));    
        				}}); 
        			if(sfile.exists()){
        				if(sfile.isDirectory()){
        					// The new folder is filled by copyFile for each child; in move mode
        					// the source is then deleted, which succeeds only if it is empty by
        					// then.
        					new File(tarfile).mkdir();
        					File[] list = sfile.listFiles();
        					for(File f: list){
        						copyFile(f.getPath(), tarfile);
        					}
        					if(bMove) sfile.delete();
        				}
        				else fastCopy(p, tarfile);
        			}
        			else copyFile(p, tardir);
        		}
        		else copyFile(p, tardir);
        	}
        }catch(InterruptedException   e){
        	Log.i("xy", e.getMessage());
        }
        dacti.runOnUiThread(new Runnable(){
        	public void run() {
        		// The list is reloaded only if the run ended normally. After a cancel the state is
        		// EXIT. Checked before close, whose OnBackPressed cancels and so sets EXIT.
        		if (state.equals(RUNNING)) {
        			dacti.fragment.FragReload(tardir);
        		}
        		// Runs after both a finished and a cancelled run, so both dialogs close either
        		// way.
        		vManager.close();
                G.pd.dismiss();
			}});
    }   
};    
}
