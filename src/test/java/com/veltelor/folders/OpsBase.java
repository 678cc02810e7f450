package com.veltelor.folders;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** A work folder sd/w with a.txt, b.txt, d/c.txt and an empty folder t, opened in DirActivity. */
abstract class OpsBase extends AppTest {
	protected File w;

	protected File fill() throws Exception {
		w = new File(sd, "w");
		new File(w, "d").mkdirs();
		new File(w, "t").mkdirs();
		write(new File(w, "a.txt"), "A");
		write(new File(w, "b.txt"), "B");
		write(new File(w, "d/c.txt"), "C");
		return w;
	}

	protected static void write(File f, String s) throws Exception {
		try (FileOutputStream o = new FileOutputStream(f)) {
			o.write(s.getBytes("UTF-8"));
		}
	}

	protected static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/** DirActivity on dir, started as FolderMainActivity starts it, after the app's start has
	 *  opened the database and set the display metrics. */
	protected DirActivity open(File dir) {
		com.veltelor.util.G.setDisplayMetrics(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
		DB.createTable();
		return browse(dir).get();
	}

	/** The shown row of list whose tvName is name. */
	protected static View row(ListView lv, String name) {
		idle();
		for (int i = 0; i < lv.getChildCount(); i++) {
			View r = lv.getChildAt(i);
			if (name.contentEquals(((TextView) r.findViewById(R.id.tvName)).getText())) return r;
		}
		throw new AssertionError("no row " + name);
	}

	protected static void tapRow(ListView lv, String name) {
		View r = row(lv, name);
		lv.performItemClick(r, lv.getPositionForView(r), 0);
		idle();
	}

	/** Ticks the check boxes of the rows named. */
	protected static void select(DirActivity a, String... names) {
		ListView lv = a.findViewById(R.id.lvDir);
		for (String n : names) {
			row(lv, n).findViewById(R.id.ivCheck).performClick();
		}
		idle();
	}

	protected static void click(DirActivity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Taps the Yes of the question shown last. */
	protected static void yes(DirActivity a) {
		tap(dialogView(), a.getString(R.string.yes));
	}

	/** Runs the main looper until c holds, for up to 10 s. */
	protected static void await(BooleanSupplier c) throws Exception {
		for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(c.getAsBoolean());
	}

	/** From w, selects names, opens the paste dialog with button, enters the folder target there
	 *  (or stays in w when null) and taps the paste button. */
	protected void paste(DirActivity a, int button, String target, String... names) {
		if (!G.lastDir.equals(w.getPath())) tapRow(a.findViewById(R.id.lvDir), "..");
		select(a, names);
		click(a, button);
		View dlg = dialogView();
		if (target != null) tapRow(dlg.findViewById(R.id.lvDir), target);
		dlg.findViewById(R.id.tvHere).performClick();
		idle();
	}

	protected static void zip(DirActivity a, String... names) throws Exception {
		select(a, names);
		click(a, R.id.ivZip);
		yes(a);
		done();
	}

	protected static void unzip(DirActivity a, String name) throws Exception {
		tapRow(a.findViewById(R.id.lvDir), name);
		tap(dialogView(), com.veltelor.util.L.yes());
		done();
	}

	/** Waits for the paste, delete, zip or unzip worker to close its progress dialog. */
	protected static void done() throws Exception {
		await(() -> !G.pd.isShowing());
	}
}
