package com.veltelor.folders;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.BaseAdapter;

/**
 * Grid thumbnails, kept per list position until reset(). Each image is decoded once on a worker
 * thread; when it is ready the listener is told on the main thread, and the next getImage for that
 * position returns it.
 */
public class ImageLoader {
	/**
	 * Side of a grid cell's image, in dp (dir_layout_grid).
	 */
	static final int THUMB_DP = 80;

	private final SparseArray<Bitmap> thumbs = new SparseArray<Bitmap>();
	private final SparseArray<Boolean> started = new SparseArray<Boolean>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BaseAdapter listener = null;
	/**
	 * Counts resets, so a decode begun for an earlier listing is dropped.
	 */
	private int generation = 0;

	public void setListener(BaseAdapter adapter) {
		listener = adapter;
	}

	public void reset() {
		generation++;
		thumbs.clear();
		started.clear();
	}

	/**
	 * Returns the thumbnail of the image at path for row pos, or null while it is being decoded or
	 * when it cannot be read.
	 */
	public Bitmap getImage(final int pos, final String path) {
		if (started.get(pos) != null) return thumbs.get(pos);
		started.put(pos, true);
		final int gen = generation;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap thumb = decode(path);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (gen != generation) return;
						thumbs.put(pos, thumb);
						if (listener != null) listener.notifyDataSetChanged();
					}
				});
			}
		}).start();
		return null;
	}

	/**
	 * Decodes at the largest power-of-two reduction that still covers a grid cell.
	 */
	private static Bitmap decode(String path) {
		int size = (int) (THUMB_DP * Resources.getSystem().getDisplayMetrics().density);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= size && opts.outHeight / (sample * 2) >= size) sample *= 2;
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}
}
