/*
 * Exercises the plain browsing screen opened on sd/Docs: the rows and their text, and moving into
 * a folder, up, home and refresh. It also covers the hidden-files switch and the sort choice, both
 * saved to G.config. The last test covers check-box selection and the two ways out of it. Each
 * test creates its files before opening the screen, so the first list already reflects them.
 */
package com.veltelor.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class BrowseTest extends BrowseBase {
	@Test
	public void browseEntersFoldersGoesUpHomeAndRefreshes() throws Exception {
		File docs = new File(sd, "Docs");
		write(new File(docs, "Work/plan.txt"), 1);
		File a = write(new File(docs, "a.txt"), 5);
		write(new File(docs, "b.txt"), 1500);
		long time = 1600000000000L;
		a.setLastModified(time);
		DirActivity acti = browse(docs).get();
		ListView lv = acti.findViewById(R.id.lvDir);
		// The .. row leads, and Work comes before a.txt although name order ignoring case would
		// put it after, so folders are listed ahead of files.
		assertEquals(Arrays.asList("..", "Work", "a.txt", "b.txt"), names(acti));
		assertEquals(acti.getString(R.string.parent), text(row(lv, 0), R.id.tvDate));
		// Folders read drwx and files -rw-.
		assertEquals("drwx", text(row(lv, 1), R.id.tvRW));
		View file = row(lv, 2);
		// 5 bytes print as 5byte and 1500 bytes as 1.5KB, the decimal units that
		// byteCalcUsesDecimalUnits pins down.
		assertEquals("5byte", text(file, R.id.tvSize));
		// The expected text uses the same pattern in the JVM's default time zone.
		assertEquals(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(time)), text(file, R.id.tvDate));
		assertEquals("-rw-", text(file, R.id.tvRW));
		assertEquals("1.5KB", text(row(lv, 3), R.id.tvSize));

		tapRow(lv, 1);
		assertEquals(Arrays.asList("..", "plan.txt"), names(acti));
		assertEquals(new File(docs, "Work").getPath(), acti.fragment.dirDetail.getText().toString());
		tapRow(lv, 0);
		assertEquals(docs.getPath(), acti.fragment.dirDetail.getText().toString());
		tapRow(lv, 1);
		// ivRevert goes up one level: from Work to Docs, then from Docs to sd, where Docs itself
		// is listed.
		acti.findViewById(R.id.ivRevert).performClick();
		assertEquals(Arrays.asList("..", "Work", "a.txt", "b.txt"), names(acti));
		acti.findViewById(R.id.ivRevert).performClick();
		assertEquals(sd.getPath(), acti.fragment.dirDetail.getText().toString());
		assertTrue(names(acti).contains("Docs"));

		acti.onOptionsItemSelected(acti.menu.findItem(R.id.action_gohome));
		assertEquals(docs.getPath(), acti.fragment.dirDetail.getText().toString());
		// c.txt is written after the list was read and shows once refresh re-reads the folder.
		write(new File(docs, "c.txt"), 1);
		acti.findViewById(R.id.ivRefresh).performClick();
		assertEquals(Arrays.asList("..", "Work", "a.txt", "b.txt", "c.txt"), names(acti));
	}

	@Test
	public void hiddenFilesToggleFromTheMenuAndAreKept() throws Exception {
		File docs = new File(sd, "Docs");
		write(new File(docs, ".hidden"), 1);
		write(new File(docs, "seen.txt"), 1);
		DirActivity acti = browse(docs).get();
		assertEquals(Arrays.asList("..", "seen.txt"), names(acti));
		acti.onOptionsItemSelected(acti.menu.findItem(R.id.action_hide));
		assertEquals(Arrays.asList("..", ".hidden", "seen.txt"), names(acti));
		assertTrue(G.config.getBoolean("showhiddenfile", false));

		// A screen opened later, in a new process, reads the choice back.
		G.showhiddenfile = false;
		DirActivity again = browse(docs).get();
		assertEquals(Arrays.asList("..", ".hidden", "seen.txt"), names(again));
		again.onOptionsItemSelected(again.menu.findItem(R.id.action_hide));
		assertEquals(Arrays.asList("..", "seen.txt"), names(again));
		// The second toggle writes false back to the stored setting.
		assertFalse(G.config.getBoolean("showhiddenfile", true));
	}

	@Test
	public void sortButtonOrdersBySizeDescendingAndKeepsIt() throws Exception {
		File docs = new File(sd, "Docs");
		write(new File(docs, "a.txt"), 10);
		write(new File(docs, "b.txt"), 3000);
		write(new File(docs, "c.txt"), 200);
		DirActivity acti = browse(docs).get();
		assertEquals(Arrays.asList("..", "a.txt", "b.txt", "c.txt"), names(acti));
		acti.findViewById(R.id.ivSort).performClick();
		idle();
		// The seven orders stand in one column; "size descending" is the sixth cell.
		tapCell(5, 7);
		assertEquals(Arrays.asList("..", "b.txt", "c.txt", "a.txt"), names(acti));
		// Index 5 is both the cell tapped and the stored dirsort value, the same numbering as type
		// 5 of sortFileList.
		assertEquals(5, G.config.getInt("dirsort", 0));
	}

	@Test
	public void checkBoxesSelectAndBackOrUpLeaveSelection() throws Exception {
		File docs = new File(sd, "Docs");
		new File(docs, "Sub").mkdirs();
		write(new File(docs, "a.png"), 1);
		write(new File(docs, "b.txt"), 1);
		DirActivity acti = browse(docs).get();
		ListView lv = acti.findViewById(R.id.lvDir);
		// Row 0 is .., so row 2 is a.png; the entries select-all ticks are Sub, a.png and b.txt.
		row(lv, 2).findViewById(R.id.ivCheck).performClick();
		assertEquals("1 selected", acti.getActionBar().getTitle());
		assertEquals(View.VISIBLE, acti.findViewById(R.id.lyDirEdit).getVisibility());
		acti.findViewById(R.id.ivSelectAll).performClick();
		assertEquals("3 selected", acti.getActionBar().getTitle());
		assertEquals(3, acti.fragment.dirList.filePath.size());
		// A second select-all tap clears every tick.
		acti.findViewById(R.id.ivSelectAll).performClick();
		assertEquals("0 selected", acti.getActionBar().getTitle());

		// Back in selection mode leaves the mode and restores the folder name as title instead of
		// finishing the screen.
		acti.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(acti.isFinishing());
		assertFalse(G.bDirEdit);
		assertEquals("Docs", acti.getActionBar().getTitle());
		assertEquals(View.GONE, acti.findViewById(R.id.lyDirEdit).getVisibility());

		row(lv, 1).findViewById(R.id.ivCheck).performClick();
		assertEquals("1 selected", acti.getActionBar().getTitle());
		// The action bar's up button also leaves selection mode without finishing, and it empties
		// the selected paths.
		acti.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertFalse(acti.isFinishing());
		assertFalse(G.bDirEdit);
		assertEquals("Docs", acti.getActionBar().getTitle());
		assertTrue(acti.fragment.dirList.filePath.isEmpty());
	}
}
