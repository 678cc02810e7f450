package com.veltelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.veltelor.util.G;
import com.veltelor.view.CalendarView;
import com.veltelor.view.DeviceApi;
import com.veltelor.view.FreeDalView;
import com.veltelor.view.MagicView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the library's tests: a plain Activity plays the caller, and the library's statics start
 * as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LibTest {
	protected Activity acti;

	@Before
	public void caller() {
		DeviceApi.holidayId = null;
		CalendarView.mVTracker = null;
		CalendarView.bClick = true;
		CalendarView.bRTrack = CalendarView.bLTrack = false;
		FreeDalView.mVTracker = null;
		FreeDalView.bClick = true;
		FreeDalView.bRTrack = FreeDalView.bLTrack = false;
		MagicView.bMouseDown = false;
		acti = Robolectric.buildActivity(Activity.class).setup().get();
		G.setDisplayMetrics(acti.getResources().getDisplayMetrics());
		G.lang = 0;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Shows view in the caller's content at a fixed size and lays it out. */
	protected void show(View view, int width, int height) {
		acti.setContentView(view, new ViewGroup.LayoutParams(width, height));
		idle();
	}

	/** The first view under root of the given type. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) return type.cast(root);
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				T v = find(group.getChildAt(i), type);
				if (v != null) return v;
			}
		}
		return null;
	}

	/** The first view under root of the given type showing text. */
	protected static <T extends TextView> T find(View root, Class<T> type, String text) {
		if (type.isInstance(root) && text.contentEquals(((TextView) root).getText())) return type.cast(root);
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				T v = find(group.getChildAt(i), type, text);
				if (v != null) return v;
			}
		}
		return null;
	}

	/** Draws view as it shows on screen into a PNG file. */
	public static void screenshot(View view, File out) throws Exception {
		Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bm));
		try (FileOutputStream fos = new FileOutputStream(out)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		System.out.println("screenshot: " + out.getAbsolutePath());
	}

	/** Taps the Buttons showing these texts in turn. */
	protected static void press(View root, String... texts) {
		for (String t : texts) {
			Button b = find(root, Button.class, t);
			if (b == null) throw new AssertionError("no button " + t);
			b.performClick();
		}
		idle();
	}

	protected static void touch(View v, int action, float x, float y, long down, long at) {
		MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A finger down at (x, y), a frame drawn as the screen would, and the finger up. */
	public static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, x, y, t, t);
		frame(v);
		touch(v, MotionEvent.ACTION_UP, x, y, t, t + 50);
		idle();
	}

	/** The centre of day cell i of a calendar grid of rows weeks under a header headDp high. */
	protected static float[] cell(View v, int i, int headDp, int rows) {
		float head = G.getDip(headDp);
		return new float[] {v.getWidth() * (i % 7 + 0.5f) / 7, head + (v.getHeight() - head) * (i / 7 + 0.5f) / rows};
	}

	/** Draws v as the screen would and records what it drew. */
	public static Frame frame(View v) {
		Frame f = new Frame(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
		v.draw(f);
		return f;
	}

	/** A canvas that records the round rects and texts drawn on it. */
	public static class Frame extends Canvas {
		public final List<RectF> rects = new ArrayList<>();
		public final List<Integer> rectColors = new ArrayList<>();
		public final List<String> texts = new ArrayList<>();
		public final List<Float> textX = new ArrayList<>();

		Frame(Bitmap bm) {
			super(bm);
		}

		@Override
		public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
			rects.add(new RectF(rect));
			rectColors.add(paint.getColor());
			super.drawRoundRect(rect, rx, ry, paint);
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			textX.add(x);
			super.drawText(text, x, y, paint);
		}

		/** The round rects drawn in this colour. */
		public List<RectF> rects(int color) {
			List<RectF> out = new ArrayList<>();
			for (int i = 0; i < rects.size(); i++) if (rectColors.get(i) == color) out.add(rects.get(i));
			return out;
		}

		public float textX(String text) {
			int i = texts.indexOf(text);
			if (i < 0) throw new AssertionError("not drawn: " + text);
			return textX.get(i);
		}
	}
}
