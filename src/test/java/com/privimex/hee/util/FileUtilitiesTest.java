/*
 * Exercises FileUtilities on files inside a per-test temporary folder. The tests check backup
 * naming, the location of temp files, first-line reading and copying from a missing source.
 */
package com.privimex.hee.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilitiesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FileUtilities files = new FileUtilities();

	@Test
	public void backupLandsBesideFileAndTakesCounter() throws Exception {
		File file = folder.newFile("data.txt");
		files.writeFile("content".getBytes(StandardCharsets.UTF_8), file);
		File first = files.createBackup(file);
		File second = files.createBackup(file);
		// The first backup takes ".bak", and because that name then exists, the second one takes
		// ".bak0". Both land beside the original and hold its bytes.
		assertEquals(new File(folder.getRoot(), "data.txt.bak").getAbsoluteFile(), first);
		assertEquals(new File(folder.getRoot(), "data.txt.bak0").getAbsoluteFile(), second);
		assertArrayEquals("content".getBytes(StandardCharsets.UTF_8), files.getEntireFile(second));
	}

	@Test
	public void tempFileLandsInSystemTempDir() throws Exception {
		File temp = files.getTempFile(folder.newFile("data.txt"));
		// The temp file's parent is the system temp directory rather than the folder of the given
		// file.
		assertEquals(new File(System.getProperty("java.io.tmpdir")).getAbsoluteFile(), temp.getParentFile().getAbsoluteFile());
	}

	@Test
	public void firstLineSkipsEmptyLines() throws Exception {
		File file = folder.newFile("lines.txt");
		// The two leading empty lines are skipped, so "first" is returned.
		files.writeFile("\n\nfirst\nsecond\n".getBytes(StandardCharsets.UTF_8), file);
		assertEquals("first", files.getFirstLine(file));
	}

	@Test
	public void copyOfMissingFileThrows() {
		assertThrows(IOException.class, () -> files.copy(new File(folder.getRoot(), "missing"), new File(folder.getRoot(), "copy")));
	}
}
