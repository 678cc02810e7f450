/*
 * Drives PasswdDlg through its PIN stages by pressing its digit buttons and checking which stage
 * title, taken from the L strings, is showing. open builds and shows a dialog for a given type and
 * stored PIN, and every password passed to OK is collected in saved, so the list accumulates
 * across both dialogs in the test.
 */
package com.veltelor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.veltelor.LibTest;
import com.veltelor.util.L;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PasswdDlgTest extends LibTest {
	private final List<String> saved = new ArrayList<>();

	private PasswdDlg open(int type, String pin) {
		PasswdDlg dlg = new PasswdDlg(acti, 0, type, pin);
		dlg.setOnItemListener(new PasswdDlg.OnItemListener() {
			public void OnOKButtonClickListener(View v, String password) {
				saved.add(password);
			}

			public void OnBackPressed() {
			}
		});
		dlg.show();
		idle();
		return dlg;
	}

	private static void assertStage(View root, String title) {
		assertNotNull(title, find(root, TextView.class, title));
	}

	/** Type 1 changes a PIN (old, new, confirm), type 2 sets a new one; wrong entries are refused. */
	@Test
	public void changeAndSetPin() {
		PasswdDlg change = open(1, "1234");
		View root = change.getWindow().getDecorView();
		// A wrong old PIN leaves the first stage showing and raises the L.notPassword() toast.
		press(root, "9", "9", "9", "9");
		assertStage(root, L.guPassword());
		assertEquals(L.notPassword(), ShadowToast.getTextOfLatestToast());
		press(root, "1", "2", "3", "4");
		assertStage(root, L.newPassword());
		press(root, "5", "6", "7", "8");
		assertStage(root, L.confirmPassword());
		// A confirmation that differs from the new PIN keeps the confirm stage and calls no
		// listener.
		press(root, "5", "6", "7", "9");
		assertStage(root, L.confirmPassword());
		assertTrue(saved.isEmpty());
		press(root, "5", "6", "7", "8");
		assertEquals(List.of("5678"), saved);
		assertFalse(change.isShowing());

		// Type 2 starts straight at the new-PIN stage, skipping the old PIN.
		root = open(2, "5678").getWindow().getDecorView();
		assertStage(root, L.newPassword());
		press(root, "4", "3", "2", "1");
		assertStage(root, L.confirmPassword());
		press(root, "4", "3", "2", "1");
		assertEquals(List.of("5678", "4321"), saved);
	}
}
