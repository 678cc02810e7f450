/*
 * Serves the remote XML by storing it in a system property named URL, then starts the main screen.
 * It waits up to 10 s for the screen's fetch thread and idles before checking the update offer and
 * the ad. A version-code above the app's own shows an AlertDialog with the element's text, and
 * ad-type sets G.adtype; version-code 1 offers nothing. The property is cleared after each test so
 * one served document does not reach the next test.
 */
package com.veltelor.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The remote XML, served here without a network, picks the ads and offers updates.
 */
public class UpdateCheckTest extends AppTest {
	private static final String URL = "served https://app.vendor.example/folders.xml";

	private FolderMainActivity fetch(String xml) throws Exception {
		System.setProperty(URL, xml);
		grantStorage();
		FolderMainActivity acti = Robolectric.buildActivity(FolderMainActivity.class).setup().get();
		// join with a timeout returns even if the thread is still running, and then the assertions
		// below would fail.
		acti.thread.join(10000);
		idle();
		return acti;
	}

	@After
	public void stopServing() {
		System.clearProperty(URL);
	}

	@Test
	public void aNewerVersionIsOfferedWithTheServedText() throws Exception {
		FolderMainActivity acti = fetch("<folders ad-type=\"9\" version-code=\"2\">Version 2 is out.</folders>");
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		// The expected message is the element's text followed by a newline.
		assertEquals("Version 2 is out.\n", shadowOf(offer).getMessage().toString());
		assertEquals(9, G.adtype);
		assertEquals(View.VISIBLE, acti.findViewById(R.id.myadview).getVisibility());
	}

	@Test
	public void theSameVersionOffersNothingAndAFailedBannerFallsBackToTheWebAd() throws Exception {
		FolderMainActivity acti = fetch("<folders ad-type=\"1\" version-code=\"1\">Version 1</folders>");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// AdView's loadAd here reports a failed load at once, so myadview staying visible is the
		// fallback this test relies on.
		assertEquals(View.VISIBLE, acti.findViewById(R.id.myadview).getVisibility());
	}

	/**
	 * Returns the ShadowAlertDialog type rather than a general shadow, so getMessage can be called
	 * on the result.
	 */
	private static org.robolectric.shadows.ShadowAlertDialog shadowOf(AlertDialog dialog) {
		return org.robolectric.Shadows.shadowOf(dialog);
	}
}
