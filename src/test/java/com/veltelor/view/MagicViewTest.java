package com.veltelor.view;

import static org.junit.Assert.assertTrue;

import com.veltelor.LibTest;

import org.junit.Test;

import java.util.List;

public class MagicViewTest extends LibTest {
	/** Slip mended: with icons and text (VIEW_MODE_ALL) each column's text sits in its own cell. */
	@Test
	public void allModeDrawsEachColumnsTextInItsCell() {
		MagicView mv = new MagicView(acti);
		mv.setColRow(2, 1);
		mv.setTexts(new String[] {"Left", "Right"});
		mv.setViewMode(MagicView.VIEW_MODE_ALL);
		show(mv, 600, 80);
		Frame f = frame(mv);
		float left = f.textX("Left");
		float right = f.textX("Right");
		assertTrue(left > 0 && left < 300);
		assertTrue(right > 300 && right < 600);
	}

	/** Texts set with setAttrs and no bitmaps are drawn. */
	@Test
	public void attrsWithoutBitmapsDraw() {
		MagicView mv = new MagicView(acti);
		mv.setAttrs(List.of("A"), List.of("a"), null);
		show(mv, 600, 80);
		assertTrue(frame(mv).texts.contains("A"));
	}
}
