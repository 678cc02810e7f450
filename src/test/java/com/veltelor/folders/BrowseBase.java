package com.veltelor.folders;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Helpers of the Browse*Test classes: the folder browser opened on a folder under sd. */
abstract class BrowseBase extends AppTest {
	protected static File write(File f, int bytes) throws Exception {
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[bytes]);
		}
		return f;
	}

	/** The names of the rows shown, in order. */
	protected static List<String> names(DirActivity a) {
		List<String> ret = new ArrayList<>();
		for (Map<String, Object> row : a.fragment.dirList._DataSource) ret.add((String) row.get("name"));
		return ret;
	}

	/** The view showing row pos of the list or grid on screen. */
	protected static View row(AbsListView lv, int pos) {
		idle();
		View v = lv.getChildAt(pos - lv.getFirstVisiblePosition());
		if (v == null) throw new AssertionError("row " + pos + " not on screen");
		return v;
	}

	protected static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps row pos as a user would. */
	protected static void tapRow(AbsListView lv, int pos) {
		lv.performItemClick(row(lv, pos), pos, lv.getAdapter().getItemId(pos));
		idle();
	}
}
