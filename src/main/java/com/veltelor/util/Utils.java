package com.veltelor.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Timers on the main thread.
 */
public class Utils {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Runs r once on the main thread after delay milliseconds. The returned handle cancels it
	 * through clearTimeout.
	 */
	public static Object setTimeout(Runnable r, long delay) {
		handler.postDelayed(r, delay);
		return r;
	}

	/**
	 * A null handle, or one that has already run, is ignored.
	 */
	public static void clearTimeout(Object handle) {
		if (handle != null) handler.removeCallbacks((Runnable) handle);
	}
}
