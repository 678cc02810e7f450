package com.veltelor.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class OpsPasteTest extends OpsBase {
	@Test
	public void copyAndMoveIntoFolderPickedInDialog() throws Exception {
		DirActivity a = open(fill());
		paste(a, R.id.ivCopy, "t", "a.txt");
		done();
		// the list shows the target afterwards
		assertEquals(new File(w, "t").getPath(), a.fragment.dirDetail.getText().toString());
		assertEquals("A", read(new File(w, "t/a.txt")));
		assertEquals("A", read(new File(w, "a.txt")));

		paste(a, R.id.ivMove, "t", "d");
		done();
		assertEquals("C", read(new File(w, "t/d/c.txt")));
		assertFalse(new File(w, "d").exists());
	}

	@Test
	public void aMoveWhoseCopyFailsKeepsTheSource() throws Exception {
		DirActivity a = open(fill());
		// a folder of that name cannot be written as a file
		new File(w, "t/a.txt").mkdir();
		paste(a, R.id.ivMove, "t", "a.txt");
		answer(R.id.tvMerage, false);
		done();
		assertEquals("A", read(new File(w, "a.txt")));
	}

	/** Answers the overwrite question with the button id, ticking "apply to all" first if all,
	 *  and returns the question. */
	static String answer(int id, boolean all) throws Exception {
		await(() -> ShadowDialog.getLatestDialog().isShowing() && dialogView().findViewById(R.id.tvMerage) != null);
		View dlg = dialogView();
		((CheckBox) dlg.findViewById(R.id.cbChk)).setChecked(all);
		dlg.findViewById(id).performClick();
		idle();
		return ((TextView) dlg.findViewById(R.id.tvDetail)).getText().toString();
	}

	@Test
	public void existingNameAsksSkipOverwriteMergeOrCancel() throws Exception {
		DirActivity a = open(fill());
		new File(w, "t/d").mkdir();
		write(new File(w, "t/a.txt"), "old");
		write(new File(w, "t/b.txt"), "old");
		paste(a, R.id.ivCopy, "t", "a.txt");
		answer(R.id.tvSkip, false);
		done();
		assertEquals("old", read(new File(w, "t/a.txt")));

		// "apply to all": the second name is not asked about
		paste(a, R.id.ivCopy, "t", "a.txt", "b.txt");
		answer(R.id.tvMerage, true);
		done();
		assertEquals("A", read(new File(w, "t/a.txt")));
		assertEquals("B", read(new File(w, "t/b.txt")));

		// a folder of that name is merged into
		paste(a, R.id.ivCopy, "t", "d");
		answer(R.id.tvMerage, false);
		done();
		assertEquals("C", read(new File(w, "t/d/c.txt")));

		write(new File(w, "t/a.txt"), "old");
		write(new File(w, "t/b.txt"), "old");
		paste(a, R.id.ivCopy, "t", "a.txt", "b.txt");
		answer(R.id.tvCancel, false);
		done();
		assertEquals("old", read(new File(w, "t/a.txt")));
		assertEquals("old", read(new File(w, "t/b.txt")));
	}

	/** Merge with "apply to all" merges the next existing folder unasked; a file that exists in a
	 *  merged folder is asked about by its own name. */
	@Test
	public void mergeAllFoldersAndAskForFilesByName() throws Exception {
		new File(fill(), "e").mkdir();
		write(new File(w, "e/f.txt"), "F");
		new File(w, "t/e").mkdir();
		new File(w, "t/d").mkdir();
		write(new File(w, "t/d/c.txt"), "old");
		DirActivity a = open(w);
		paste(a, R.id.ivCopy, "t", "d", "e");
		assertTrue(answer(R.id.tvMerage, true).startsWith("d "));
		assertTrue(answer(R.id.tvMerage, false).startsWith("c.txt "));
		done();
		assertEquals("C", read(new File(w, "t/d/c.txt")));
		assertEquals("F", read(new File(w, "t/e/f.txt")));
	}

	@Test
	public void pasteDialogQuickTargetAndNewFolder() throws Exception {
		DirActivity a = open(fill());
		select(a, "a.txt");
		click(a, R.id.ivCopy);
		View dlg = dialogView();
		// quick targets: ROOT, then the internal storage
		dlg.findViewById(R.id.ivSelect).performClick();
		idle();
		tapCell(1, 2);
		assertEquals(sd.getPath(), ((TextView) dlg.findViewById(R.id.tvDetail)).getText().toString());
		dlg.findViewById(R.id.ivAddFolder).performClick();
		idle();
		((EditText) dialogView().findViewById(R.id.edDirName)).setText("n");
		tap(dialogView(), com.veltelor.util.L.save[com.veltelor.util.G.lang]);
		tap(dlg, a.getString(R.string.herecopy));
		done();
		assertEquals("A", read(new File(sd, "n/a.txt")));
	}
}
