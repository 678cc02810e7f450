package com.veltelor.folders;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veltelor.LibTest;
import com.veltelor.view.MagicView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

/**
 * Each test gets a fresh storage folder. The app keeps its state in statics, which outlive a
 * test, so they start again here as they would in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected File sd;

	@Before
	public void newProcess() {
		sd = Environment.getExternalStorageDirectory();
		G.sdcardpath = sd.getAbsolutePath();
		G.extsdcard = "/storage/extSdCard";
		G.DB = null;
		G.config = null;
		G.acti = null;
		G.lastDir = "";
		G.bDirEdit = false;
		G.showgridview = false;
		G.showhiddenfile = false;
		G.dirsort = 0;
		G.modeFixed = 0;
		G.adtype = 1;
		G.inputFolderDlg = null;
		DirList.filelist.clear();
		noNetwork();
	}

	/**
	 * There is no network in the tests: http and https URLs answer with what a test serves under
	 * the system property "served " + url, and fail for anything else. The factory can be set
	 * once per JVM, so it reads the served text from there.
	 */
	static void noNetwork() {
		try {
			URL.setURLStreamHandlerFactory(protocol -> !protocol.startsWith("http") ? null : new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL u) {
					return new URLConnection(u) {
						@Override
						public void connect() {
						}

						@Override
						public InputStream getInputStream() throws IOException {
							String body = System.getProperty("served " + u);
							if (body == null) throw new IOException("no network in tests: " + u);
							return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
						}
					};
				}
			});
		} catch (Error alreadySet) {
		}
	}

	protected void grantStorage() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** Opens DirActivity on dir as a saved folder or a storage button does. */
	protected ActivityController<DirActivity> browse(File dir) {
		grantStorage();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirActivity.class);
		intent.putExtra("viewmode", 0);
		intent.putExtra("fullname", dir.getPath());
		intent.putExtra("name", dir.getName());
		ActivityController<DirActivity> c = Robolectric.buildActivity(DirActivity.class, intent).setup();
		idle();
		return c;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The window of the dialog shown last. */
	protected static View dialogView() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** Taps the view under root whose text is text, as a user would. */
	protected static void tap(View root, String text) {
		View v = find(root, text);
		if (v == null) throw new AssertionError("no view shows " + text);
		v.performClick();
		idle();
	}

	/** Finds a view showing text; fields (EditText) are passed over. */
	protected static View find(View root, String text) {
		if (root instanceof TextView && !(root instanceof EditText) && text.contentEquals(((TextView) root).getText())) return root;
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View v = find(group.getChildAt(i), text);
				if (v != null) return v;
			}
		}
		return null;
	}

	/** Taps cell i of the n cells (one column) of the MagicSelectDlg shown last. */
	protected static void tapCell(int i, int n) {
		MagicView mv = LibTest.find(dialogView(), MagicView.class);
		// The cells are measured when the view draws, which the screen would have done by now.
		LibTest.frame(mv);
		LibTest.tap(mv, mv.getWidth() / 2f, (i + 0.5f) * mv.getHeight() / n);
	}
}
