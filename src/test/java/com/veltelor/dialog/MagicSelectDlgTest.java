package com.veltelor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.veltelor.LibTest;
import com.veltelor.view.MagicView;

import org.junit.Test;

public class MagicSelectDlgTest extends LibTest {
	private int pos = -1;
	private SparseArray<String> picked;

	private MagicView open(MagicSelectDlg dlg) {
		dlg.setOnItemListener(new MagicSelectDlg.OnItemListener() {
			public void OnOkListener(int p, SparseArray<String> selection) {
				pos = p;
				picked = selection;
			}

			public void OnCancelListener() {
			}

			public void OnBackPressed() {
			}
		});
		dlg.show();
		idle();
		return find(dlg.getWindow().getDecorView(), MagicView.class);
	}

	/** Taps cell i of a grid of cols columns and rows rows. */
	private static void tapCell(MagicView mv, int i, int cols, int rows) {
		tap(mv, mv.getWidth() * (i % cols + 0.5f) / cols, mv.getHeight() * (i / cols + 0.5f) / rows);
	}

	/** In MODE_MULTI_CHK with columns, two tapped cells come back from OK. */
	@Test
	public void multiPickReturnsTwoItems() {
		MagicSelectDlg dlg = new MagicSelectDlg(acti, "Pick", MagicSelectDlg.MODE_MULTI_CHK);
		dlg.setCols(3);
		dlg.setTexts(new String[] {"A", "B", "C", "D", "E", "F"});
		MagicView mv = open(dlg);
		frame(mv);
		tapCell(mv, 1, 3, 2);
		tapCell(mv, 4, 3, 2);
		dlg.getBtnSave().performClick();
		idle();
		assertFalse(dlg.isShowing());
		assertEquals(1, pos);
		assertEquals(2, picked.size());
		assertEquals("B", picked.get(1));
		assertEquals("E", picked.get(4));
	}

	/** Slip mended: three items in two columns take two rows, so the third shows and can be picked. */
	@Test
	public void twoColumnsShowAndReportTheThirdItem() {
		MagicSelectDlg dlg = new MagicSelectDlg(acti, "Pick");
		dlg.setCols(2);
		dlg.setTexts(new String[] {"A", "B", "C"});
		MagicView mv = open(dlg);
		assertTrue(frame(mv).texts.contains("C"));
		tapCell(mv, 2, 2, 2);
		assertEquals(2, pos);
		assertEquals("C", picked.get(2));
	}

	/** The dialog shows again after Close. */
	@Test
	public void showsAgainAfterClose() {
		MagicSelectDlg dlg = new MagicSelectDlg(acti, "Pick", MagicSelectDlg.MODE_MULTI_CHK);
		dlg.setTexts(new String[] {"A"});
		open(dlg);
		dlg.getBtnClose().performClick();
		dlg.show();
		assertTrue(dlg.isShowing());
	}

	/** A tap on an empty cell after the last item does nothing, and OK with nothing ticked reports
	 *  position 0 and the empty selection. */
	@Test
	public void emptyCellAndEmptySelection() {
		MagicSelectDlg dlg = new MagicSelectDlg(acti, "Pick", MagicSelectDlg.MODE_MULTI_CHK);
		dlg.setCols(3);
		dlg.setTexts(new String[] {"A", "B", "C", "D", "E", "F", "G"});
		MagicView mv = open(dlg);
		frame(mv);
		tapCell(mv, 7, 3, 3);
		dlg.getBtnSave().performClick();
		idle();
		assertEquals(0, pos);
		assertEquals(0, picked.size());
	}
}
