/*
 * Tests two rules without any screen: the seven orders that DirList.sortFileList can apply to an
 * array of files, and the decimal size text produced by G.byteCalc.
 */
package com.veltelor.folders;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrowseRulesTest extends BrowseBase {
	@Test
	public void sortFileListOrdersByNameTimeSizeAndType() throws Exception {
		// The files are set up so that each order gives a different sequence. Name order is A, b,
		// c, d. Time order is c < b < d < a. Size order is d(9) < A(10) < b(20) < c(100).
		long t = 1600000000000L;
		File b = write(new File(sd, "b.txt"), 20);
		File a = write(new File(sd, "A.pdf"), 10);
		File c = write(new File(sd, "c"), 100);
		File d = write(new File(sd, "d.DOC"), 9);
		b.setLastModified(t + 1000000);
		a.setLastModified(t + 3000000);
		c.setLastModified(946684800000L); // 2000-01-01: a 12-digit time, still the oldest
		d.setLastModified(t + 2000000);
		DirList list = new DirList(Robolectric.buildActivity(Activity.class).get());
		// The row index is the type passed to sortFileList; rows 1, 3 and 5 are the reverse of the
		// row above them.
		String[][] orders = {
				{"A.pdf", "b.txt", "c", "d.DOC"}, // name, ignoring case
				{"d.DOC", "c", "b.txt", "A.pdf"},
				{"c", "b.txt", "d.DOC", "A.pdf"}, // time
				{"A.pdf", "d.DOC", "b.txt", "c"},
				{"d.DOC", "A.pdf", "b.txt", "c"}, // size as a number: 9 before 10
				{"c", "b.txt", "A.pdf", "d.DOC"},
				{"c", "d.DOC", "A.pdf", "b.txt"}, // type: no extension first, then ignoring case
		};
		for (int type = 0; type < orders.length; type++) {
			List<String> got = new ArrayList<>();
			// The input order b, A, c, d matches none of the expected rows, so each pass must
			// actually sort.
			for (File f : list.sortFileList(new File[]{b, a, c, d}, type)) got.add(f.getName());
			assertEquals("order " + type, Arrays.asList(orders[type]), got);
		}
	}

	@Test
	public void byteCalcUsesDecimalUnits() {
		assertEquals("0byte", G.byteCalc(0));
		assertEquals("999byte", G.byteCalc(999));
		assertEquals("1KB", G.byteCalc(1000));
		assertEquals("1.23KB", G.byteCalc(1234));
		assertEquals("1MB", G.byteCalc(1000000));
		assertEquals("1.5MB", G.byteCalc(1500000));
		assertEquals("1GB", G.byteCalc(1000000000));
		// 2.5e12 bytes are 2500 GB; GB is the largest unit here, so the value is printed with a
		// grouping comma.
		assertEquals("2,500GB", G.byteCalc(2.5e12));
	}
}
