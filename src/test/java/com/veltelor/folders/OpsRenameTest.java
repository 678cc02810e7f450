/*
 * Drives the rename dialog of the folder screen over files selected in a filled test folder, where
 * a.txt holds "A" and b.txt holds "B", and checks the files on disk and the toasts shown. answer
 * types a name into the dialog's edit field, clicks the given button and idles, and each test
 * calls it once per step on the same dialog view. The steps follow the selected files in order, so
 * every answer applies to the next file still waiting.
 */
package com.veltelor.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class OpsRenameTest extends OpsBase {
	static void answer(View dlg, String name, int button) {
		((EditText) dlg.findViewById(R.id.edName)).setText(name);
		dlg.findViewById(button).performClick();
		// Idling after the click lets the rename's work finish before the next answer or assertion
		// looks at the disk or the toast.
		idle();
	}

	@Test
	public void renameStepsThroughSelectedFiles() throws Exception {
		DirActivity a = open(fill());
		select(a, "a.txt", "b.txt");
		click(a, R.id.ivRename);
		View dlg = dialogView();
		// The first answer renames a.txt and the second renames b.txt, in the order they were
		// selected.
		answer(dlg, "a2.txt", R.id.tvChange);
		answer(dlg, "b2.txt", R.id.tvChange);
		assertEquals("A", read(new File(w, "a2.txt")));
		assertEquals("B", read(new File(w, "b2.txt")));
		assertFalse(new File(w, "a.txt").exists());
		assertFalse(new File(w, "b.txt").exists());
		// The list row is looked up by its new name, so the list is expected to show b2.txt after
		// the last step.
		row(a.findViewById(R.id.lvDir), "b2.txt");
	}

	@Test
	public void emptyNameIsRefusedAndSkipKeepsName() throws Exception {
		DirActivity a = open(fill());
		select(a, "a.txt", "b.txt");
		click(a, R.id.ivRename);
		View dlg = dialogView();
		// An empty name is refused with the nonamemsg toast, and the dialog stays on a.txt.
		answer(dlg, "", R.id.tvChange);
		assertEquals(a.getString(R.string.nonamemsg), ShadowToast.getTextOfLatestToast());
		// Skip ignores the typed "x.txt" and moves on to b.txt, so a.txt keeps its name.
		answer(dlg, "x.txt", R.id.tvSkip);
		answer(dlg, "b2.txt", R.id.tvChange);
		assertEquals("A", read(new File(w, "a.txt")));
		assertEquals("B", read(new File(w, "b2.txt")));
	}

	@Test
	public void aTakenNameOrAFailedRenameKeepsTheFileOnItsEntry() throws Exception {
		DirActivity a = open(fill());
		select(a, "a.txt");
		click(a, R.id.ivRename);
		View dlg = dialogView();
		// b.txt already exists, so renaming a.txt to it is refused with notrename and a.txt stays
		// on the dialog.
		answer(dlg, "b.txt", R.id.tvChange);
		assertEquals(a.getString(R.string.notrename), ShadowToast.getTextOfLatestToast());
		// there is no folder x to rename into
		ShadowToast.reset();
		answer(dlg, "x/a.txt", R.id.tvChange);
		assertEquals(a.getString(R.string.notrename), ShadowToast.getTextOfLatestToast());
		assertEquals("A", read(new File(w, "a.txt")));
		assertEquals("B", read(new File(w, "b.txt")));
	}
}
