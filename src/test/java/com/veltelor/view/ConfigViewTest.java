/*
 * Builds one ConfigView row for each of three value kinds (a colour int, a text and a boolean),
 * shows them in a vertical layout, and checks the value shown beside each label before and after
 * setValue. colour reads the first gradient colour of child 0's background. checkBox reads the
 * resource id that child 0's ImageView drawable was created from. Both therefore expect the value
 * view to be the row's first child.
 */
package com.veltelor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltelor.LibTest;

import org.junit.Test;

public class ConfigViewTest extends LibTest {
	private static int colour(ConfigView row) {
		return ((GradientDrawable) row.getChildAt(0).getBackground()).getColors()[0];
	}

	private static int checkBox(ConfigView row) {
		return shadowOf(((ImageView) row.getChildAt(0)).getDrawable()).getCreatedFromResId();
	}

	/** Colour, text and check box rows show their value beside the label and change it. */
	@Test
	public void rowsShowAndChangeTheirValue() {
		ConfigView colour = new ConfigView(acti, "Colour", 0xffff0000);
		ConfigView text = new ConfigView(acti, "Size", "Large");
		ConfigView check = new ConfigView(acti, "Sound", true);
		LinearLayout rows = new LinearLayout(acti);
		rows.setOrientation(LinearLayout.VERTICAL);
		rows.addView(colour);
		rows.addView(text);
		rows.addView(check);
		show(rows, 600, 400);

		assertEquals("Colour", colour.getBtn().getText().toString());
		assertEquals(0xffff0000, colour(colour));
		assertNotNull(find(text, TextView.class, "Large"));
		// A true value shows checkbox_on_background.
		assertEquals(android.R.drawable.checkbox_on_background, checkBox(check));

		colour.setValue(0xff0000ff);
		text.setValue("Small");
		check.setValue(false);
		assertEquals(0xff0000ff, colour(colour));
		assertNotNull(find(text, TextView.class, "Small"));
		assertEquals(android.R.drawable.checkbox_off_background, checkBox(check));
		// setValue(false) changes both the drawn box and what isChecked reports.
		assertEquals(false, check.isChecked());
	}
}
