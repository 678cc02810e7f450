/*
 * Runs delete, zip and unzip on the OpsBase work folder through DirActivity's buttons and dialogs.
 * Each time it waits for the worker's progress dialog to close before reading the disk. It covers
 * archive names, extraction folders, entries that would land outside the target, and the reports
 * for a truncated archive or a ticked file that has gone.
 */
package com.veltelor.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class OpsDeleteZipTest extends OpsBase {
	@Test
	public void deleteRemovesFolderWithItsFiles() throws Exception {
		DirActivity a = open(fill());
		// A folder with its contents and a file are deleted together, while b.txt, left unticked,
		// must survive.
		select(a, "d", "a.txt");
		click(a, R.id.ivDelete);
		yes(a);
		done();
		assertFalse(new File(w, "d").exists());
		assertFalse(new File(w, "a.txt").exists());
		assertTrue(new File(w, "b.txt").exists());
	}

	@Test
	public void zipNamesArchiveAfterFolderAndNumbersTheNext() throws Exception {
		DirActivity a = open(fill());
		// Several items give the archive the name of their folder, w; the second run finds w.zip
		// taken and writes w(1).zip.
		zip(a, "a.txt", "d");
		zip(a, "a.txt", "d");
		try (ZipFile z = new ZipFile(new File(w, "w.zip"))) {
			List<String> names = new ArrayList<>();
			Collections.list(z.entries()).forEach(e -> names.add(e.getName()));
			// Entry names keep the path below w, so c.txt sits under d/, and the folder d gets no
			// entry of its own.
			assertEquals(List.of("a.txt", "d/c.txt"), names);
		}
		assertTrue(new File(w, "w(1).zip").exists());
		// one item gives its own name
		zip(a, "b.txt");
		assertTrue(new File(w, "b.zip").exists());
	}

	@Test
	public void tapOnZipExtractsIntoFolderNamedAfterIt() throws Exception {
		w = new File(sd, "w.x");
		w.mkdirs();
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(w, "p.ZIP")))) {
			for (String n : new String[]{"x.txt", "s/y.txt", "../evil.txt"}) {
				z.putNextEntry(new ZipEntry(n));
				z.write(n.getBytes("UTF-8"));
				z.closeEntry();
			}
		}
		DirActivity a = open(w);
		// The archive's upper-case extension is still recognised on tap, and the files land in p,
		// the archive name without it.
		unzip(a, "p.ZIP");
		assertEquals("x.txt", read(new File(w, "p/x.txt")));
		assertEquals("s/y.txt", read(new File(w, "p/s/y.txt")));
		// an entry that points outside the folder is left out
		assertFalse(new File(w, "evil.txt").exists());
		// Only x.txt and s end up in p.
		assertEquals(2, new File(w, "p").list().length);

		// a second extraction goes to a numbered folder beside the first
		unzip(a, "p.ZIP");
		assertEquals("x.txt", read(new File(w, "p(1)/x.txt")));
	}

	@Test
	public void aFailedZipOrUnzipReportsTheErrorAndNoSuccess() throws Exception {
		fill();
		File p = new File(w, "p.zip");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(p))) {
			z.putNextEntry(new ZipEntry("x.txt"));
			// 2000 lines make the archive far longer than 200 bytes, so the cut leaves its data
			// incomplete.
			for (int i = 0; i < 2000; i++) z.write(("line " + i + "\n").getBytes("UTF-8"));
		}
		// the archive was cut short
		try (RandomAccessFile f = new RandomAccessFile(p, "rw")) {
			f.setLength(200);
		}
		DirActivity a = open(w);
		unzip(a, "p.zip");
		// The failed extraction must not end with the success toast.
		assertFalse(ShadowToast.getTextOfLatestToast().endsWith("SUCCESS~"));

		// a.txt is removed by another app after it was ticked
		select(a, "a.txt");
		new File(w, "a.txt").delete();
		click(a, R.id.ivZip);
		yes(a);
		done();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("a.txt"));
		// The failed zip names the missing file and leaves no a.zip behind.
		assertFalse(new File(w, "a.zip").exists());
	}
}
