package com.veltelor.folders;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veltelor.view.MagicView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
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

	/** Draws view as it shows on screen into a PNG file. */
	protected static void screenshot(View view, File out) throws Exception {
		Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bm));
		try (FileOutputStream fos = new FileOutputStream(out)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
	}

	protected static MagicView magic(View v) {
		if (v instanceof MagicView) return (MagicView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				MagicView m = magic(((ViewGroup) v).getChildAt(i));
				if (m != null) return m;
			}
		}
		return null;
	}

	/** Taps cell i of the n cells (one column) of the MagicSelectDlg shown last. */
	protected static void tapCell(int i, int n) {
		MagicView mv = magic(dialogView());
		// The cells are measured when the view draws, which the screen would have done by now.
		mv.draw(new Canvas(Bitmap.createBitmap(mv.getWidth(), mv.getHeight(), Bitmap.Config.ARGB_8888)));
		float x = mv.getWidth() / 2f, y = (i + 0.5f) * mv.getHeight() / n;
		mv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		mv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}
}
