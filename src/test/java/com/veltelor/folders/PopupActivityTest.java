/*
 * Runs the permission popup with Layout_Type 3000001 in its intent, after a main screen has been
 * set in G.acti. The popup must request storage using that same number as the request code. A
 * granted result starts FolderMainActivity and finishes the popup, and a denied one finishes it
 * without starting anything. When storage is already granted, the popup starts the main screen at
 * once.
 */
package com.veltelor.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PopupActivityTest extends AppTest {
	@Test
	public void thePermissionPopupStartsTheMainScreenOnceAllowed() {
		G.acti = Robolectric.buildActivity(FolderMainActivity.class).setup().get();
		PopupActivity popup = Robolectric.buildActivity(PopupActivity.class,
				new Intent().putExtra("Layout_Type", 3000001)).setup().get();
		assertEquals(3000001, shadowOf(popup).getLastRequestedPermission().requestCode);

		// Robolectric records the permission request but never answers it, so the test calls the
		// result callback by hand with a grant.
		popup.onRequestPermissionsResult(3000001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[]{PackageManager.PERMISSION_GRANTED});

		assertEquals(FolderMainActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
		assertTrue(popup.isFinishing());
	}

	@Test
	public void aDenialStartsNothingAndAnEarlierAllowStartsTheMainScreenAtOnce() {
		G.acti = Robolectric.buildActivity(FolderMainActivity.class).setup().get();
		PopupActivity denied = Robolectric.buildActivity(PopupActivity.class,
				new Intent().putExtra("Layout_Type", 3000001)).setup().get();
		// Any activity start recorded earlier is cleared, so the null check below reflects only
		// the denial.
		shadowOf(denied).clearNextStartedActivities();
		denied.onRequestPermissionsResult(3000001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[]{PackageManager.PERMISSION_DENIED});
		assertNull(shadowOf(denied).getNextStartedActivity());
		assertTrue(denied.isFinishing());

		// With storage granted beforehand, the popup starts the main screen and finishes during
		// setup, with no result callback needed.
		grantStorage();
		PopupActivity popup = Robolectric.buildActivity(PopupActivity.class,
				new Intent().putExtra("Layout_Type", 3000001)).setup().get();
		assertEquals(FolderMainActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
		assertTrue(popup.isFinishing());
	}
}
