package com.veltelor;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Runs the library's example as a caller's screen and writes it to
 * target/screenshot-library.png. Not part of the test suite; run it as the README says.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LibraryExample extends LibTest {
	@Test
	public void start() throws Exception {
		LibraryExampleActivity acti = Robolectric.buildActivity(LibraryExampleActivity.class).setup().get();
		View screen = acti.getWindow().getDecorView();
		// Each button opens its dialog, which the user closes again.
		for (String b : new String[] {"Day", "Month", "Year", "Time", "PIN", "Items"}) {
			find(screen, Button.class, b).performClick();
			idle();
			Dialog dlg = ShadowDialog.getLatestDialog();
			if (dlg == null || !dlg.isShowing()) throw new AssertionError(b + " opened no dialog");
			dlg.dismiss();
		}
		idle();
		screenshot(screen, new File("target/screenshot-library.png"));
	}
}
