/*
 * Follows a search from the browser to the results screen and back. The test types a word into the
 * search dialog and polls until the search thread has asked for the results activity. It builds
 * that activity from the captured intent and recreates it, then taps a folder in the results.
 * Finally it checks that the first browser, once resumed, shows that folder.
 */
package com.veltelor.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;

public class BrowseSearchTest extends BrowseBase {
	@Test
	public void searchShowsMatchesAndATappedFolderOpensInTheBrowser() throws Exception {
		File docs = new File(sd, "Docs");
		write(new File(docs, "trip/trip1.jpg"), 1);
		write(new File(docs, "Old/trip.txt"), 1);
		write(new File(docs, "notes.txt"), 1);
		ActivityController<DirActivity> first = browse(docs);
		DirActivity acti = first.get();
		acti.findViewById(R.id.ivSearchFile).performClick();
		idle();
		((EditText) dialogView().findViewById(R.id.edSearchWord)).setText("trip");
		dialogView().findViewById(R.id.ivSearchFile).performClick();
		// The search walks the folders on its own thread and then starts the results screen.
		for (int i = 0; i < 500 && shadowOf(acti).peekNextStartedActivity() == null; i++) {
			Thread.sleep(20);
			idle();
		}
		Intent intent = shadowOf(acti).getNextStartedActivity();
		// The first screen is paused and stopped as it would be behind the results, so its restart
		// can be checked afterwards.
		first.pause().stop();

		ActivityController<DirActivity> results = Robolectric.buildActivity(DirActivity.class, intent).setup();
		// turning the device recreates the results screen, which stays one
		results.recreate();
		DirActivity res = results.get();
		idle();
		assertEquals(1, res.mode);
		assertEquals("trip", res.getActionBar().getTitle());
		// Three matches: the folder trip, trip1.jpg inside it, and Old/trip.txt; notes.txt lacks
		// the word.
		assertEquals("3 " + res.getString(R.string.resultfile), res.fragment.dirDetail.getText().toString());
		assertEquals("trip", names(res).get(0));
		assertTrue(names(res).containsAll(Arrays.asList("trip1.jpg", "trip.txt")));
		tapRow((ListView) res.findViewById(R.id.lvDir), 0);
		// Tapping a folder in the results closes that screen rather than entering the folder; the
		// resumed browser then shows it.
		assertTrue(res.isFinishing());
		results.pause().stop().destroy();

		first.restart().start().resume();
		idle();
		assertEquals(new File(docs, "trip").getPath(), acti.fragment.dirDetail.getText().toString());
		assertEquals(Arrays.asList("..", "trip1.jpg"), names(acti));
	}
}
