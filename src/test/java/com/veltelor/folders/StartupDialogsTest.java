/*
 * Starts the main screen with storage granted and checks the dialogs shown at start. On the first
 * start after an update, the notes appear in a ViewDialog over a visible blackView cover. OK
 * stores the app's versionCode in tbChk and hides the cover, and a new process then opens no new
 * dialog. With locks on, a PasswdDlg follows, and the cover hides only once the stored PIN is
 * keyed in.
 */
package com.veltelor.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;

import com.veltelor.dialog.PasswdDlg;
import com.veltelor.dialog.ViewDialog;
import com.veltelor.util.L;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class StartupDialogsTest extends AppTest {
	private FolderMainActivity start() {
		grantStorage();
		return Robolectric.buildActivity(FolderMainActivity.class).setup().get();
	}

	private static int seenVersion() {
		// Reads chk from the first row of tbChk, which the notes' OK is expected to set to the
		// app's versionCode.
		Cursor cr = G.DB.rawQuery("Select chk from tbChk", null);
		cr.moveToFirst();
		int chk = cr.getInt(0);
		cr.close();
		return chk;
	}

	@Test
	public void theUpdateNotesShowOnceAfterAnUpdate() {
		FolderMainActivity acti = start();
		Dialog notes = ShadowDialog.getLatestDialog();
		assertSame(ViewDialog.class, notes.getClass());
		assertNotNull(find(dialogView(), G.getUpdateMsg()));
		assertEquals(View.VISIBLE, acti.findViewById(R.id.blackView).getVisibility());

		// The history entry asks for confirmation, and yes starts a view of the English history
		// page.
		tap(dialogView(), G.update_history());
		tap(dialogView(), L.yes());
		assertEquals("http://app-site.example/folders/history_en.html",
				shadowOf(acti).getNextStartedActivity().getDataString());
		// Help followed by no starts nothing; getNextStartedActivity consumes the earlier intent,
		// so the null here is only about this choice.
		tap(notes.getWindow().getDecorView(), L.help());
		tap(dialogView(), L.no());
		assertNull(shadowOf(acti).getNextStartedActivity());

		tap(notes.getWindow().getDecorView(), L.ok());
		assertEquals(G.appInfo.versionCode, seenVersion());
		assertEquals(View.GONE, acti.findViewById(R.id.blackView).getVisibility());

		// The latest dialog stays the same object across the restart, which shows that no notes
		// dialog opened a second time.
		Dialog last = ShadowDialog.getLatestDialog();
		newProcess();
		acti = start();
		assertSame(last, ShadowDialog.getLatestDialog());
		assertEquals(View.GONE, acti.findViewById(R.id.blackView).getVisibility());
	}

	@Test
	public void withLocksOnOnlyTheRightPinUncovers() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("locks", true).putString("passwd", "2580").commit();
		FolderMainActivity acti = start();
		// OK dismisses the dialog shown first, after which the PIN dialog is the latest.
		tap(dialogView(), L.ok());
		assertSame(PasswdDlg.class, ShadowDialog.getLatestDialog().getClass());

		// split("") yields the single digits 2, 5, 8, 1; the wrong last digit leaves the cover
		// visible.
		for (String digit : "2581".split("")) tap(dialogView(), digit);
		assertEquals(View.VISIBLE, acti.findViewById(R.id.blackView).getVisibility());
		for (String digit : "2580".split("")) tap(dialogView(), digit);
		assertEquals(View.GONE, acti.findViewById(R.id.blackView).getVisibility());
	}
}
