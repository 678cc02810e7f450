package com.veltelor.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltelor.util.G;
import com.veltelor.util.L;
import com.veltelor.view.MagicView;

import java.util.List;

/**
 * Selection dialog around a MagicView. In single mode a tap reports and closes; in multi mode the
 * user confirms with the OK or Close buttons in the tag strip.
 */
public class MagicSelectDlg extends FreeDialog {
	public static final int MODE_SINGLE_CHK=100;
	public static final int MODE_MULTI_CHK=101;
	
	private Activity mActi=null;
	DialogInterface.OnClickListener click=null;
	private MagicView mvbody = null;
	TextView tvTitle = null;
	/**
	 * This field hides FreeDialog's private mView. It is the holder of the MagicView and is added
	 * to the content area only in show().
	 */
	LinearLayout mView=null;
	int rowcnt=1;
	int cols=1;
	OnItemListener OnItemListener = null;

	public interface OnItemListener{
		public void OnOkListener(int pos, SparseArray<String> selection);
		public void OnCancelListener();
		public void OnBackPressed();
	}

	public MagicSelectDlg(Activity context, String title) {
		this(context, title, MODE_SINGLE_CHK, G.FILL_PARENT, G.WRAP_CONTENT);
	}

	public MagicSelectDlg(Activity context, String title, int opt) {
		this(context, title, opt, G.FILL_PARENT, G.WRAP_CONTENT);
	}

	public MagicSelectDlg(Activity context, String title, int opt, int wid){
		this(context, title, opt, wid, G.WRAP_CONTENT);
	}

	public MagicSelectDlg(Activity context, String title, int opt, int wid, int hei){
		super(context, wid, hei, 3, true);
		mActi=context;
		tvTitle = new TextView(mActi);
		tvTitle.setText(title);
		tvTitle.setBackgroundDrawable(G.mod.getDrawable(2, 0xDD333333, 3));
		tvTitle.setPadding(5, 3, 5, 3);
		tvTitle.setSingleLine(true);
		addTitleView(tvTitle,G.mod.getLParam(G.FILL_PARENT,G.WRAP_CONTENT, new int[]{5,0,5,2}));
		
		mView=new LinearLayout(mActi);
		mView.setGravity(Gravity.CENTER);
		mvbody=new MagicView(mActi);
		// Any opt other than MODE_SINGLE_CHK puts the MagicView in the other mode, but the OK and
		// Close buttons are built only for MODE_MULTI_CHK.
		if (opt == MODE_SINGLE_CHK){
			mvbody.setMode(MagicView.INPUT_RADIO);
		}else{
			mvbody.setMode(MagicView.INPUT_CHECK);
		}
		mvbody.setOnClickListener(new MagicView.OnClickListener() {
			public void OnButtonClickListener(int rowindex, SparseArray<String> selection) {
				// In single mode a tap is the answer: the tapped row and the selection go to
				// OnOkListener and the dialog closes. A listener must be set before the user taps.
				if (opt == MODE_SINGLE_CHK){
					OnItemListener.OnOkListener(rowindex, selection);
					close();
				}
			}
			public void OnLongClickListener(int rowindex, SparseArray<String> selection) {
			}
		});
		mView.addView(mvbody,G.mod.getLParam(G.FILL_PARENT,G.WRAP_CONTENT,new int[]{3,3,3,3}));

		// btnApply and btnClose stay null unless opt is MODE_MULTI_CHK, so getBtnSave and
		// getBtnClose return null in that case.
		if (opt == MODE_MULTI_CHK){
			LinearLayout rlout=new LinearLayout(mActi);
			rlout.setGravity(Gravity.CENTER);
			btnClose = new TextView(mActi);
			btnClose.setText(L.close());
			btnClose.setGravity(Gravity.CENTER);
			btnClose.setTextSize(G.getDip(7));
			btnApply = new TextView(mActi);
			btnApply.setText(L.ok());
			btnApply.setGravity(Gravity.CENTER);
			btnApply.setTextSize(G.getDip(7));
			rlout.addView(btnApply,G.mod.getLParam(0, G.getDip(37), new int[]{30,0,5,0},true));
			rlout.addView(btnClose,G.mod.getLParam(0, G.getDip(37), new int[]{5,0,0,0},true));

			btnApply.setOnClickListener(new View.OnClickListener() {
				public void onClick(View sender) {
					// The reported position is the lowest key in the selection, since SparseArray
					// keeps its keys sorted, or 0 when nothing is selected.
					SparseArray<String> selection = mvbody.getSelection();
					int pos = selection.size() > 0 ? selection.keyAt(0) : 0;
					OnItemListener.OnOkListener(pos, selection);
					close();
				}
			});
			btnClose.setOnClickListener(new View.OnClickListener() {
				public void onClick(View sender) {
					OnItemListener.OnCancelListener();
					close();
				}
			});

			addTagView(rlout, G.mod.getLParam(G.FILL_PARENT, G.WRAP_CONTENT, new int[]{7,G.getDip(7),7,7}));
		}
	}
	
	/**
	 * Overrides FreeDialog.setBackground(int); here the resource goes on the MagicView holder, not
	 * on the window.
	 */
	public void setBackground(int res){
		mView.setBackgroundResource(res);
	}
	public void setTextColor(int col){
		mvbody.setTextColor(col);
	}
	
	TextView btnApply;
	TextView btnClose;
	
	public TextView getBtnSave(){
		return btnApply;
	}

	public TextView getBtnClose(){
		return btnClose;
	}
	public void setOnItemListener(OnItemListener lst) {
		OnItemListener = lst;
	}

	/**
	 * MODE를 지정한다.
	 * @param mode
	 */
	public void setViewMode(int mode){
		mvbody.setViewMode(mode);
	}

	/**
	 * Column를 지정한다.
	 * @param col
	 */
	public void setCols(int col){
		if (col >= 0){
			this.cols = col;
			mvbody.setCol(col);
		}
	}
	
	/**
	 * 보여지는 이미지를 지정한다.
	 * @param bm
	 */
	public void setBitmap(Bitmap[] bm){
		// Row count is item count divided by columns, rounded up: 6 items in 3 columns give 2 rows,
		// and 7 give 3. Call setCols first, since cols starts at 1.
		rowcnt = (bm.length + cols - 1) / cols;
		mvbody.setRow(rowcnt);
		mvbody.setBitmap(bm);
	}

	/**
	 * 보여지는 텍스트를 지정한다.
	 * @param strs
	 */
	public void setTexts(String[] strs){
		rowcnt = (strs.length + cols - 1) / cols;
		mvbody.setRow(rowcnt);
		mvbody.setTexts(strs);
	}

	/**
	 * item bitmap를 지정한다.
	 * @param bm
	 */
	public void setBitmap(List<Bitmap> bm){
		rowcnt = (bm.size() + cols - 1) / cols;
		mvbody.setRow(rowcnt);
		mvbody.setBitmap(bm);
	}

	/**
	 * Item Text을 설정한다.
	 * @param strs
	 */
	public void setTexts(List<String> strs){
		rowcnt = (strs.size() + cols - 1) / cols;
		mvbody.setRow(rowcnt);
		mvbody.setTexts(strs);
	}

	/**
	 * item value를 지정한다.
	 * @param strs
	 */
	public void setValues(String[] strs){
		rowcnt = (strs.length + cols - 1) / cols;
		mvbody.setRow(rowcnt);
		mvbody.setValues(strs);
	}
	
	/**
	 * Item value를 설정한다.
	 * @param strs
	 */
	public void setValues(List<String> strs){
		rowcnt = (strs.size() + cols - 1) / cols;
		mvbody.setRow(rowcnt);
		mvbody.setValues(strs);
	}
	
	/**
	 * MagicView내용을 설정한다.
	 * @param texts
	 * @param vals
	 * @param bm
	 */
	public void setAttrs(List<String> texts, List<String> vals, List<Bitmap> bm){
		rowcnt = (texts.size() + cols - 1) / cols;
		mvbody.setRow(rowcnt);
		mvbody.setAttrs(texts, vals, bm);
	}

	/**
	 * MagicView에 Item를 Adding한다.
	 * @param str
	 */
	public void addItem(String str){
		mvbody.addItem(str);
	}

	/**
	 * 선택위치를 지정한다.
	 * @param slt
	 */
	public void setSelection(List<Integer> slt){
		mvbody.setSelection(slt);
	}
	
	/**
	 * 선택위치를 지정한다.
	 * @param slt
	 */
	public void setSelection(SparseArray<String> slt){
		mvbody.setSelection(slt);
	}
	/**
	 * 선택위치를 지정한다.
	 * @param slt
	 */
	public void setSelection(int[] slt){
		mvbody.setSelection(slt);
	}

	/**
	 * The listener hears OnBackPressed here once; super.dismiss() closes without the notice in
	 * dismiss().
	 */
	public void onBackPressed(){
		if (OnItemListener != null) {
			OnItemListener.OnBackPressed();
		}
    	super.dismiss();
	}
	/**
	 * Dialog를 닫고 Listener에 알린다.
	 */
	public void dismiss(){
    	// Every close path but Back ends here, so OnBackPressed also fires after OK, after Close
    	// and after a single-mode tap.
    	super.dismiss();
		if (OnItemListener != null) {
			OnItemListener.OnBackPressed();
		}
	}

	public void show(){
		// Height is rowcnt times G.getDip(40), so the item setters must run before show(). For
		// example, 3 rows give three times that value. A holder left from an earlier show is taken
		// out first.
		if (mView.getParent() != null) ((ViewGroup) mView.getParent()).removeView(mView);
		addView(mView,G.mod.getLParam(G.FILL_PARENT, G.getDip(40)*rowcnt));
		super.show();
	}
}
