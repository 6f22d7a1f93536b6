/*
 * Checks that a stream opened on a PartialRoBinary window of a file can seek, with positions
 * counted from the window start and the length bounded by the window. It also checks that
 * FileUtils.cleanUp only records a request while deferCleanup is set, and deletes on a later call.
 */
package com.seltatec.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;

import com.tf.io.SeekableInputStream;

public class PartialRoBinaryTest {

	/** drawing's RecordReader.readBlip casts the stream of a .doc picture block to SeekableInputStream. */
	@Test
	public void streamOfPartSeeksWithinThePart() throws Exception {
		File f = File.createTempFile("part", ".bin");
		f.deleteOnExit();
		byte[] data = new byte[100];
		for (int i = 0; i < data.length; i++) {
			// Each byte equals its own offset, so a read value shows which file offset was read.
			data[i] = (byte) i;
		}
		FileOutputStream out = new FileOutputStream(f);
		out.write(data);
		out.close();

		InputStream in = new PartialRoBinary(new FileRoBinary(f), 20, 30).openStream();
		SeekableInputStream s = (SeekableInputStream) in;
		assertEquals(30, s.getLength());
		assertEquals(20, in.read());
		in.skip(4);
		// The window starts at file offset 20; one read plus a skip of 4 leaves position 5.
		assertEquals(5, s.getPosition());
		s.setPosition(15);
		// Window position 15 is file offset 20 + 15 = 35.
		assertEquals(35, in.read());
		s.setPosition(2);
		assertEquals(22, in.read());
		assertEquals(3, s.getPosition());
		s.setPosition(30);
		// Position 30 equals the window length, so read reports end of stream.
		assertEquals(-1, in.read());
		in.close();
	}

	@Test
	public void cleanupIsPostponedWhileDeferred() throws Exception {
		File dir = File.createTempFile("clean", "");
		dir.delete();
		dir.mkdir();
		File child = new File(dir, "media.tmp");
		child.createNewFile();
		// Cleared first so the later assertion proves this cleanUp call set it.
		FileUtils.cleanupRequested = false;
		FileUtils.deferCleanup = true;
		try {
			FileUtils.cleanUp(dir);
			assertTrue(child.exists());
			assertTrue(FileUtils.cleanupRequested);
		} finally {
			// Reset in finally so a failed assertion cannot leave cleanup deferred for later code.
			FileUtils.deferCleanup = false;
		}
		FileUtils.cleanUp(dir);
		assertFalse(child.exists());
		dir.delete();
	}
}
