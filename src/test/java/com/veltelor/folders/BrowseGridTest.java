package com.veltelor.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

public class BrowseGridTest extends BrowseBase {
	@Test
	public void gridShowsEachImageAsItsThumbnail() throws Exception {
		File pics = new File(sd, "Pics");
		png(new File(pics, "blue.png"), Color.BLUE);
		png(new File(pics, "red.png"), Color.RED);
		// Robolectric's native runtime must read its first file descriptor on the main thread: when
		// ImageLoader's workers are first, it may use the main thread's JNIEnv and abort the JVM.
		BitmapFactory.decodeFile(new File(pics, "red.png").getPath());
		DirActivity acti = browse(pics).get();
		acti.onOptionsItemSelected(acti.menu.findItem(R.id.action_view));
		assertTrue(G.config.getBoolean("showgridview", false));
		assertEquals(View.GONE, acti.findViewById(R.id.lvDir).getVisibility());
		GridView gv = acti.findViewById(R.id.gvDir);
		assertEquals(View.VISIBLE, gv.getVisibility());

		// ImageLoader decodes on its own thread and then redraws the grid.
		for (int i = 0; i < 500 && (thumb(gv, 1) == null || thumb(gv, 2) == null); i++) Thread.sleep(20);
		assertEquals("blue.png", text(row(gv, 1), R.id.tvName));
		assertEquals(Color.BLUE, thumb(gv, 1).getPixel(1, 1));
		assertEquals("red.png", text(row(gv, 2), R.id.tvName));
		assertEquals(Color.RED, thumb(gv, 2).getPixel(1, 1));

		acti.onOptionsItemSelected(acti.menu.findItem(R.id.action_view));
		assertEquals(View.VISIBLE, acti.findViewById(R.id.lvDir).getVisibility());
		assertEquals(View.GONE, gv.getVisibility());
	}

	private static Bitmap thumb(GridView gv, int pos) {
		Drawable d = ((ImageView) row(gv, pos).findViewById(R.id.ivImg_dir)).getDrawable();
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	private static void png(File f, int color) throws Exception {
		f.getParentFile().mkdirs();
		Bitmap bm = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bm.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
