/*
 * Checks the start screen in two cases. With storage granted, it lists the folders seeded under sd
 * by name and full path and shows the internal storage sizes. With the permission denied, it
 * toasts, finishes and never builds its folder list.
 */
package com.veltelor.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;

public class FolderMainActivityTest extends AppTest {
	@Test
	public void startSeedsTheListAndShowsStorageSizes() {
		new File(sd, "DCIM/Camera").mkdirs();
		new File(sd, "Download").mkdirs();
		grantStorage();
		FolderMainActivity acti = Robolectric.buildActivity(FolderMainActivity.class).setup().get();

		ListView lv = acti.findViewById(R.id.lvFolder);
		// Only the two folders made here are listed, Camera under DCIM and then Download; each row
		// is a HashMap holding name and full_dir.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("Camera", ((HashMap<?, ?>) lv.getAdapter().getItem(0)).get("name"));
		assertEquals(sd + "/DCIM/Camera", ((HashMap<?, ?>) lv.getAdapter().getItem(0)).get("full_dir"));
		assertEquals("Download", ((HashMap<?, ?>) lv.getAdapter().getItem(1)).get("name"));
		String sizes = ((TextView) acti.findViewById(R.id.tvSdcard)).getText().toString();
		// Two sizes in byteCalc's units, joined by a slash, follow the label line.
		assertTrue(sizes, sizes.matches("Internal storage\n[0-9.,]+(GB|MB|KB|byte)/[0-9.,]+(GB|MB|KB|byte)"));
		assertFalse(acti.findViewById(R.id.tvExtSdcard).isEnabled());
	}

	@Test
	public void aDeniedPermissionClosesTheScreen() {
		FolderMainActivity acti = Robolectric.buildActivity(FolderMainActivity.class).setup().get();
		// Without grantStorage the folder list is not built at start.
		assertEquals(null, acti.folderList);

		acti.onRequestPermissionsResult(G.MY_PERMISSIONS_REQUEST,
				new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

		// The toast starts with the name of the first denied permission.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(Manifest.permission.READ_EXTERNAL_STORAGE));
		assertTrue(acti.isFinishing());
		assertEquals(null, acti.folderList);
	}
}
