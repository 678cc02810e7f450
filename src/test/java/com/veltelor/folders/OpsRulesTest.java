package com.veltelor.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;

public class OpsRulesTest extends OpsBase {
	/** Pasting into the item's own folder adds "(n)" before the extension, the next free n,
	 *  replacing an "(n)" the name has; a dot in the folder's name is no extension, and its
	 *  "(1)" stays. */
	@Test
	public void pasteIntoSameFolderMakesNumberedCopy() throws Exception {
		w = new File(sd, "p.q (1)");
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

	/** Zips and unzips are numbered the same way, inside a folder whose name holds "(". */
	@Test
	public void zipAndUnzipNumberedInFolderWithBrackets() throws Exception {
		w = new File(sd, "z (1)");
		w.mkdirs();
		write(new File(w, "x.txt"), "X");
		DirActivity a = open(w);
		for (int i = 0; i < 3; i++) zip(a, "x.txt");
		// deleted, so that x.zip stays in the list's sight
		assertTrue(new File(w, "x(2).zip").delete() && new File(w, "x(1).zip").delete());
		for (int i = 0; i < 3; i++) unzip(a, "x.zip");
		assertEquals("X", read(new File(w, "x(2)/x.txt")));
	}
}
