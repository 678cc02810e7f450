/*
 * Checks the grid mode of DirActivity in two cases: switching it on and off from the menu, and a
 * result list long enough to be read on a worker. In grid mode, image files show thumbnails
 * decoded in the background. png writes a 4×4 PNG in one colour, so any pixel of the thumbnail
 * tells which file it came from. thumb reads the bitmap back out of a grid cell and yields null
 * until the loader has set one.
 */
package com.veltelor.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
		// The same menu item flips between list and grid and stores the choice under showgridview;
		// selecting it a second time later switches back to the list.
		acti.onOptionsItemSelected(acti.menu.findItem(R.id.action_view));
		assertTrue(G.config.getBoolean("showgridview", false));
		assertEquals(View.GONE, acti.findViewById(R.id.lvDir).getVisibility());
		GridView gv = acti.findViewById(R.id.gvDir);
		assertEquals(View.VISIBLE, gv.getVisibility());

		// ImageLoader decodes on its own thread and then redraws the grid.
		for (int i = 0; i < 500 && (thumb(gv, 1) == null || thumb(gv, 2) == null); i++) Thread.sleep(20);
		// Position 0 is the .. row, so the two images sit at positions 1 and 2, in name order.
		assertEquals("blue.png", text(row(gv, 1), R.id.tvName));
		assertEquals(Color.BLUE, thumb(gv, 1).getPixel(1, 1));
		assertEquals("red.png", text(row(gv, 2), R.id.tvName));
		assertEquals(Color.RED, thumb(gv, 2).getPixel(1, 1));

		acti.onOptionsItemSelected(acti.menu.findItem(R.id.action_view));
		assertEquals(View.VISIBLE, acti.findViewById(R.id.lvDir).getVisibility());
		assertEquals(View.GONE, gv.getVisibility());
	}

	@Test
	public void gridShowsSearchResultsOfMoreThan500Paths() throws Exception {
		// 501 paths, one above 500, make the results screen take its worker path.
		for (int i = 0; i < 501; i++) DirList.filelist.add(write(new File(sd, "Docs/n" + i + ".txt"), 1).getPath());
		// Grid mode is stored before the screen starts, so the results open straight in the grid.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("showgridview", true).commit();
		grantStorage();
		DirActivity res = Robolectric.buildActivity(DirActivity.class, new Intent(RuntimeEnvironment.getApplication(), DirActivity.class)
				.putExtra("viewmode", 1).putExtra("name", "n").putExtra("fullname", "501")).setup().get();
		// more than 500 paths are read on a worker behind a progress dialog
		for (int i = 0; i < 500 && names(res).size() < 501; i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(501, names(res).size());
		assertEquals(View.VISIBLE, res.findViewById(R.id.gvDir).getVisibility());
	}

	private static Bitmap thumb(GridView gv, int pos) {
		Drawable d = ((ImageView) row(gv, pos).findViewById(R.id.ivImg_dir)).getDrawable();
		// While the ImageView holds nothing or a drawable that is not a bitmap, this gives null
		// and the polling loop keeps waiting.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	private static void png(File f, int color) throws Exception {
		f.getParentFile().mkdirs();
		// PNG is lossless, so decoding gives back exactly the colour erased into the bitmap.
		Bitmap bm = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bm.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
