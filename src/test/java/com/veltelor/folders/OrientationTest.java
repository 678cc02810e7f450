/*
 * Checks that the locate menu item toggles the screen between locked to sensor portrait and
 * released to sensor. Each toggle also writes modeFixed to the default preferences: 1 when locked
 * and 0 when released.
 */
package com.veltelor.folders;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OrientationTest extends AppTest {
	@Test
	public void theLocateItemLocksTheCurrentOrientationAndReleasesIt() {
		grantStorage();
		FolderMainActivity acti = Robolectric.buildActivity(FolderMainActivity.class).setup().get();
		org.robolectric.Shadows.shadowOf(acti).clickMenuItem(R.id.action_locate);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, acti.getRequestedOrientation());
		// The -1 default can only be read if nothing was written, so reading 1 proves the lock was
		// stored.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("modeFixed", -1));

		org.robolectric.Shadows.shadowOf(acti).clickMenuItem(R.id.action_locate);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, acti.getRequestedOrientation());
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("modeFixed", -1));
	}
}
