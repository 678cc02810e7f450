/*
 * Builds Android view pieces in code: a set of slide and fade animations, a title bar, gradient
 * backgrounds, pressed-state button backgrounds and layout parameters. The animation fields belong
 * to each instance, and the set is filled lazily by whichever of getAnimationSet or getAnimation
 * runs first, so the index numbers depend on that add order. makeTitlebar uses getDrawable for its
 * background and getLParam for its size, and getButton calls getDrawable once per state. The
 * overloads of getDrawable, getButton, getRParam and getLParam fill in defaults and end in one
 * full version.
 */
package com.veltelor.util;

import java.util.List;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Module
{
	/**
	 * Passing true makes the set share its interpolator, so the AccelerateInterpolator set when
	 * filling applies to every child.
	 */
	AnimationSet animationSet = new AnimationSet(true);
	/**
	 * The arguments are fromX, toX, fromY, toY, each relative to the view's own size; +1.0 starts
	 * one full width to the right and ends in place.
	 */
	Animation slideInFromRight = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, +1.0f, Animation.RELATIVE_TO_SELF,
			0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
			0.0f);
	Animation slideInFromLeft = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
			0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
			0.0f);
	/**
	 * The out variants start at 0 and end one full size away, so the view leaves its slot;
	 * negative values move it left or up.
	 */
	Animation slideOutToLeft = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	Animation slideOutToRight = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, +1.0f,
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	Animation slideInFromTop = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	Animation slideInFromBottom = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	Animation slideOutToBottom = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
	Animation slideOutToTop = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);

	/**
	 * Alpha runs from fully transparent to opaque; its 150 ms duration is set only when the set is
	 * filled.
	 */
	Animation fadeIn = new AlphaAnimation(0, 1);

	/**
	 * Fills the set only when getAnimations is empty, so later calls return the same instance
	 * unchanged. The add order fixes the indexes that getAnimation uses: 0 in from right, 1 in
	 * from left, 2 out to left, 3 out to right, 4 in from top, 5 in from bottom, 6 out to bottom,
	 * 7 out to top, 8 fade in.
	 */
	public AnimationSet getAnimationSet()
	{
		List<Animation> ani = animationSet.getAnimations();
		if (ani.size() == 0)
		{
			animationSet.setInterpolator(new AccelerateInterpolator());
			slideInFromRight.setDuration(500);
			animationSet.addAnimation(slideInFromRight);
			slideInFromLeft.setDuration(500);
			animationSet.addAnimation(slideInFromLeft);
			slideOutToLeft.setDuration(500);
			animationSet.addAnimation(slideOutToLeft);
			slideOutToRight.setDuration(500);
			animationSet.addAnimation(slideOutToRight);
			slideInFromTop.setDuration(500);
			animationSet.addAnimation(slideInFromTop);
			slideInFromBottom.setDuration(500);
			animationSet.addAnimation(slideInFromBottom);
			slideOutToBottom.setDuration(500);
			animationSet.addAnimation(slideOutToBottom);
			slideOutToTop.setDuration(500);
			animationSet.addAnimation(slideOutToTop);
			fadeIn.setDuration(150);
			animationSet.addAnimation(fadeIn);
		}
		return animationSet;
	}

	// Returns the animation at the given position in the set, or null when out of range
	public Animation getAnimation(int index)
	{
		// This is the same lazy fill as in getAnimationSet, so either method can be called first.
		List<Animation> ani = animationSet.getAnimations();
		if (ani.size() == 0)
		{
			animationSet.setInterpolator(new AccelerateInterpolator());
			slideInFromRight.setDuration(500);
			animationSet.addAnimation(slideInFromRight);
			slideInFromLeft.setDuration(500);
			animationSet.addAnimation(slideInFromLeft);
			slideOutToLeft.setDuration(500);
			animationSet.addAnimation(slideOutToLeft);
			slideOutToRight.setDuration(500);
			animationSet.addAnimation(slideOutToRight);
			slideInFromTop.setDuration(500);
			animationSet.addAnimation(slideInFromTop);
			slideInFromBottom.setDuration(500);
			animationSet.addAnimation(slideInFromBottom);
			slideOutToBottom.setDuration(500);
			animationSet.addAnimation(slideOutToBottom);
			slideOutToTop.setDuration(500);
			animationSet.addAnimation(slideOutToTop);
			fadeIn.setDuration(150);
			animationSet.addAnimation(fadeIn);
		}
		ani = animationSet.getAnimations();
		Animation retAni = null;
		// With nine children, an index of 9 or more yields null. A negative index passes this test
		// and reaches List.get, which throws IndexOutOfBoundsException.
		if (ani.size() <= index)
		{
			retAni = null;
		}
		else
		{
			retAni = ani.get(index);
		}
		return retAni;
	}

	/**
	 * Shorthand for gravity 20, type 1 and height 27.
	 */
	public RelativeLayout makeTitlebar(Context context, String title, int sColor)
	{
		return makeTitlebar(context, title, sColor, 20, 1, 27);
	}

	public RelativeLayout makeTitlebar(Context context, String title,
			int sColor, int gravity, int type, int height)
	{
		RelativeLayout layout = new RelativeLayout(context);
		layout.setLayoutParams(new ViewGroup.LayoutParams(G.FILL_PARENT,
				G.WRAP_CONTENT));

		LinearLayout sublayout = new LinearLayout(context);
		sublayout.setLayoutParams(new ViewGroup.LayoutParams(G.FILL_PARENT,
				G.WRAP_CONTENT));

		TextView tvTitle = new TextView(context);
		// The bar is drawn by getDrawable with type and sColor; type 1 ignores sColor.
		tvTitle.setBackgroundDrawable(getDrawable(type, sColor, 3));
		tvTitle.setSingleLine(true);
		tvTitle.setText(title);
		tvTitle.setGravity(gravity);
		// Marquee with a single line makes a long title scroll instead of wrapping; TextView
		// scrolls it only while the view is selected or focused.
		tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		// Margins are left 5, top 0, right 5, bottom 2, in pixels; height is in dip.
		sublayout.addView(tvTitle, getLParam(G.FILL_PARENT,
				G.getDip(height), new int[]
				{ 5, 0, 5, 2 }));

		layout.addView(sublayout);
		return layout;
	}

	/**
	 * The default color 0x11ffffff is white with low alpha.
	 */
	public Drawable getDrawable(int type)
	{
		return getDrawable(type, 0x11ffffff);
	}

	public Drawable getDrawable(int type, int color)
	{
		return getDrawable(type, color, 2);
	}

	/**
	 * Each case builds a GradientDrawable with the given corner radius. Type 1 uses a fixed dark
	 * fade and ignores color, 3 is a flat fill, 2 and 4 fade from color to color + 0x01ffffff
	 * (top-down and bottom-up), and any other type fades to a fixed grey.
	 */
	public Drawable getDrawable(int type, int color, int corner)
	{
		Drawable draw = null;
		switch (type)
		{
		case 1:
			draw = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]
			{ 0xdd333333, 0x10333333 });
			((GradientDrawable) draw).setGradientRadius(270);
			((GradientDrawable) draw).setCornerRadius(corner);
			break;
		case 2:
			// The second stop is plain int addition: for 0x11ffffff it gives 0x13fffffe, because
			// the low 24 bits carry into alpha and the RGB changes as well.
			draw = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]
			{ color, 0x01ffffff + color });
			((GradientDrawable) draw).setGradientRadius(180);
			((GradientDrawable) draw).setCornerRadius(corner);
			break;
		case 3:
			draw = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]
			{ color, color });
			((GradientDrawable) draw).setCornerRadius(corner);
			break;
		case 4:
			draw = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]
			{ color, 0x01ffffff + color });
			((GradientDrawable) draw).setGradientRadius(180);
			((GradientDrawable) draw).setCornerRadius(corner);
			break;

		default:
			draw = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]
			{ color, 0x45777777 });
			((GradientDrawable) draw).setGradientRadius(270);
			((GradientDrawable) draw).setCornerRadius(corner);
			break;
		}
		return draw;
	}

	/**
	 * The defaults are a nearly opaque white when normal, a nearly opaque dark grey when pressed,
	 * and corner 3.
	 */
	public StateListDrawable getButton(int type)
	{
		return getButton(type, 0xddffffff, 0xdd333333, 3);
	}

	public StateListDrawable getButton(int type, int color)
	{
		// The pressed color is color + 0x55000000, which raises alpha by 0x55 while the sum stays
		// in range. For example, 0x22ffffff becomes 0x77ffffff, but 0xddffffff wraps to
		// 0x32ffffff, so the pressed look can be more transparent than the normal one.
		return getButton(type, color, 0x55000000 + color, 3);
	}

	public StateListDrawable getButton(int type, int defColor, int pushColor,
			int corner)
	{
		return getButton(type, defColor, pushColor, pushColor, corner);
	}

	/**
	 * A StateListDrawable uses the first entry whose states all match. Pressed is listed first so
	 * that it wins over enabled or focused, and every later entry maps to defColor.
	 */
	public StateListDrawable getButton(int type, int defColor, int pushColor,
			int chkColor, int corner)
	{
		StateListDrawable statelist = new StateListDrawable();
		statelist.addState(new int[]
		{ android.R.attr.state_pressed }, getDrawable(type, pushColor, corner));
		statelist.addState(new int[]
		{ android.R.attr.state_active }, getDrawable(type, defColor, corner));
		statelist.addState(new int[]
		{ android.R.attr.state_middle }, getDrawable(type, defColor, corner));
		statelist.addState(new int[]
		{ android.R.attr.state_focused }, getDrawable(type, defColor, corner));
		statelist.addState(new int[]
		{ android.R.attr.state_enabled }, getDrawable(type, defColor, corner));
		statelist.addState(new int[]
		{ android.R.attr.state_selected }, getDrawable(type, defColor, corner));
		// The empty entry matches any state, so a disabled button still shows defColor.
		statelist.addState(new int[]
		{}, getDrawable(type, defColor, corner));
		return statelist;
	}

	/**
	 * The result fills the parent both ways, with no margins and no rule.
	 */
	public RelativeLayout.LayoutParams getRParam()
	{
		return getRParam(G.FILL_PARENT, G.FILL_PARENT,
				null, -1, -1);
	}

	public RelativeLayout.LayoutParams getRParam(int w, int h)
	{
		return getRParam(w, h, null, -1, -1);
	}

	public RelativeLayout.LayoutParams getRParam(int w, int h, int[] margin)
	{
		return getRParam(w, h, margin, -1, -1);
	}

	public RelativeLayout.LayoutParams getRParam(int w, int h, int tar)
	{
		return getRParam(w, h, null, tar, -1);
	}

	public RelativeLayout.LayoutParams getRParam(int w, int h, int tar, int opt)
	{
		return getRParam(w, h, null, tar, opt);
	}

	public RelativeLayout.LayoutParams getRParam(int w, int h, int[] margin,
			int tar)
	{
		return getRParam(w, h, margin, tar, -1);
	}

	/**
	 * margin, when given, needs four values in the order left, top, right, bottom. A tar of -1
	 * adds no rule, tar with an opt of -1 adds a rule with no anchor, and tar with an opt of 0 or
	 * more adds a rule relative to view id opt. An opt below -1 adds no rule at all.
	 */
	public RelativeLayout.LayoutParams getRParam(int w, int h, int[] margin,
			int tar, int opt)
	{
		RelativeLayout.LayoutParams ret = new RelativeLayout.LayoutParams(w, h);
		if (margin != null)
			ret.setMargins(margin[0], margin[1], margin[2], margin[3]);
		if (tar > -1 && opt == -1)
			ret.addRule(tar);
		else if (tar > -1 && opt > -1)
			ret.addRule(tar, opt);
		return ret;
	}

	public LinearLayout.LayoutParams getLParam(int w, int h, boolean bWe)
	{
		return getLParam(w, h, null, bWe);
	}

	public LinearLayout.LayoutParams getLParam(int w, int h, int[] margin)
	{
		return getLParam(w, h, margin, false);
	}

	public LinearLayout.LayoutParams getLParam(int w, int h)
	{
		return getLParam(w, h, null, false);
	}

	public LinearLayout.LayoutParams getLParam()
	{
		return getLParam(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, null, false);
	}

	/**
	 * margin uses the same four-value order as in getRParam. bWe sets weight to 1 so the view
	 * shares leftover space with other weighted children; otherwise weight keeps its default.
	 */
	public LinearLayout.LayoutParams getLParam(int w, int h, int[] margin,
			boolean bWe)
	{
		LinearLayout.LayoutParams ret = new LinearLayout.LayoutParams(w, h);
		if (margin != null)
			ret.setMargins(margin[0], margin[1], margin[2], margin[3]);
		if (bWe)
			ret.weight = 1;
		return ret;
	}
}
