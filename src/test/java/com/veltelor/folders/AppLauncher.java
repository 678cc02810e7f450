package com.veltelor.folders;

import android.app.Activity;

import com.veltelor.LibTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * Starts the app in its host, Robolectric standing in for Android: FolderMainActivity is created
 * as the launcher would on a storage that holds the usual camera, download and screenshot folders,
 * the user allows the storage permissions and closes the first start's
 * update notes with OK, and the screen is written to target/screenshot-main.png. Not part of the
 * test suite; run it as the README says.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher extends AppTest {
	@Test
	public void start() throws Exception {
		// The storage of a phone in use: the folders that the first start seeds its list with.
		new File(sd, "DCIM/Camera").mkdirs();
		new File(sd, "Download").mkdirs();
		new File(sd, "Pictures/Screenshots").mkdirs();
		grantStorage();
		Activity acti = Robolectric.buildActivity(FolderMainActivity.class).setup().get();
		tap(dialogView(), com.veltelor.util.L.ok());
		LibTest.screenshot(acti.getWindow().getDecorView(), new File("target/screenshot-main.png"));
	}
}
