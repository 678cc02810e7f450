/*
 * Saves folders into the tbFolders table through the add-folder dialog of the folder screen, and
 * edits or deletes them through the main screen's folder list. Each test then checks the rows
 * directly in G.DB. dbRow reads a row's name and icon name by full path, which lets a test assert
 * what the dialogs stored.
 */
package com.veltelor.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.veltelor.util.L;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class OpsSavedFolderTest extends OpsBase {
	/** Taps icon i of the 21 that the icon button of dlg offers. */
	static void pickIcon(View dlg, int i) {
		dlg.findViewById(R.id.ivIcon).performClick();
		idle();
		tapCell(i, 21);
	}

	static String[] dbRow(String dir) {
		Cursor c = G.DB.rawQuery("Select name, img_id from tbFolders where full_dir = ?", new String[]{dir});
		// Returns null when no row has this path, and the delete check relies on that.
		String[] r = c.moveToFirst() ? new String[]{c.getString(0), c.getString(1)} : null;
		c.close();
		return r;
	}

	@Test
	public void saveCurrentFolderOnceWithNameAndIcon() throws Exception {
		DirActivity a = open(fill());
		click(a, R.id.ivAddfolder);
		View dlg = dialogView();
		((EditText) dlg.findViewById(R.id.edFolderName)).setText("Work");
		// Icon cell 4 of the 21 is stored as "home".
		pickIcon(dlg, 4);
		tap(dlg, L.save[com.veltelor.util.G.lang]);
		assertEquals("Work", dbRow(w.getPath())[0]);
		assertEquals("home", dbRow(w.getPath())[1]);

		click(a, R.id.ivAddfolder);
		// A second save of the same folder is refused with the not_addfolder toast, and the table
		// still holds one row.
		assertEquals(a.getString(R.string.not_addfolder), ShadowToast.getTextOfLatestToast());
		Cursor c = G.DB.rawQuery("Select count(*) from tbFolders", null);
		c.moveToFirst();
		assertEquals(1, c.getInt(0));
		c.close();

		// saved without picking an icon, a folder keeps the default one
		tapRow(a.findViewById(R.id.lvDir), "d");
		click(a, R.id.ivAddfolder);
		tap(dialogView(), L.save[com.veltelor.util.G.lang]);
		// The folder d was saved without choosing an icon, so its row holds "collection".
		assertEquals("collection", dbRow(new File(w, "d").getPath())[1]);
	}

	@Test
	public void editSavedFolderRenamesChangesIconAndDeletes() throws Exception {
		new File(sd, "Download").mkdirs();
		grantStorage();
		FolderMainActivity m = Robolectric.buildActivity(FolderMainActivity.class).setup().get();
		// The dialog shown first at start is closed with OK before the list is used.
		tap(dialogView(), L.ok());
		String dir = new File(sd, "Download").getPath();
		ListView lv = m.findViewById(R.id.lvFolder);

		// sd/Download is created before start, and the list is expected to show it under the
		// download string; the row's edit icon opens the same folder dialog.
		row(lv, m.getString(R.string.download)).findViewById(R.id.ivEdit).performClick();
		idle();
		View dlg = dialogView();
		((EditText) dlg.findViewById(R.id.edFolderName)).setText("Dl");
		pickIcon(dlg, 9);
		tap(dlg, L.save[com.veltelor.util.G.lang]);
		assertEquals("Dl", dbRow(dir)[0]);
		// Icon cell 9 is stored as "list".
		assertEquals("list", dbRow(dir)[1]);
		row(lv, "Dl");

		row(lv, "Dl").findViewById(R.id.ivEdit).performClick();
		idle();
		tap(dialogView(), L.delete[com.veltelor.util.G.lang]);
		// Delete asks for confirmation, and yes removes the row from tbFolders and leaves the list
		// empty.
		tap(dialogView(), L.yes());
		assertNull(dbRow(dir));
		assertEquals(0, lv.getAdapter().getCount());
	}
}
