package com.veltelor.folders;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.File;

public class OpsRulesTest extends OpsBase {
	/** Pasting into the item's own folder adds "(n)" before the extension, the next free n,
	 *  replacing an "(n)" the name has; a dot in the folder's name is no extension. */
	@Test
	public void pasteIntoSameFolderMakesNumberedCopy() throws Exception {
		w = new File(sd, "p.q");
		new File(w, "d").mkdirs();
		write(new File(w, "x.txt"), "X");
		write(new File(w, "y(1).txt"), "Y");
		write(new File(w, "d/c.txt"), "C");
		DirActivity a = open(w);
		paste(a, R.id.ivCopy, null, "x.txt", "y(1).txt", "d");
		done();
		paste(a, R.id.ivCopy, null, "x.txt");
		done();
		assertEquals("X", read(new File(w, "x(1).txt")));
		assertEquals("X", read(new File(w, "x(2).txt")));
		assertEquals("Y", read(new File(w, "y(2).txt")));
		assertEquals("C", read(new File(w, "d(1)/c.txt")));
	}
}
