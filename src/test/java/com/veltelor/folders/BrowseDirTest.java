/*
 * Exercises the add-folder dialog of DirActivity on sd/Docs, which holds only Old at first. Each
 * addDir call clicks the toolbar icon, types a name into the dialog and taps its save button. The
 * test then checks the disk, the refreshed rows and the toast raised for each rejected name.
 */
package com.veltelor.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

public class BrowseDirTest extends BrowseBase {
	@Test
	public void addDirButtonMakesAFolderAndRefusesBadNames() throws Exception {
		File docs = new File(sd, "Docs");
		new File(docs, "Old").mkdirs();
		DirActivity acti = browse(docs).get();
		addDir(acti, "New");
		assertTrue(new File(docs, "New").isDirectory());
		assertEquals(Arrays.asList("..", "New", "Old"), names(acti));

		addDir(acti, "");
		assertEquals(acti.getString(R.string.emptyname), ShadowToast.getTextOfLatestToast());
		addDir(acti, "a/b");
		assertEquals(acti.getString(R.string.specialchar), ShadowToast.getTextOfLatestToast());
		assertFalse(new File(docs, "a").exists());
		addDir(acti, "Old");
		assertEquals(acti.getString(R.string.samedir), ShadowToast.getTextOfLatestToast());
		// Only Old and New remain, so none of the three rejected names created anything.
		assertEquals(2, docs.list().length);
	}

	private static void addDir(DirActivity acti, String name) {
		acti.findViewById(R.id.ivAddDir).performClick();
		idle();
		((EditText) dialogView().findViewById(R.id.edDirName)).setText(name);
		// The save button is found by its label, taken from L.save at index G.lang.
		tap(dialogView(), com.veltelor.util.L.save[com.veltelor.util.G.lang]);
	}
}
