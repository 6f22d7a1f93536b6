/*
 * Records each distinct key passed to registerKey, and on the first call loads a key table from a
 * file into keys. Loading happens at most once per class load.
 */
package com.tf.write.filter.rtf.util;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public final class KeyLoader {
	private static boolean keyLoaded = false;
	private static Vector keys = new Vector();
	private static Vector requestedKeys = new Vector();

	public static void registerKey(String key){
		// the key table is read once, from the first ';'-separated line of C:\key.dat
		load:
		if(!keyLoaded) {
			DataInputStream stream = null;
			try {
				// Set before the file is opened, so a missing or unreadable file is not retried on
				// later calls.
				keyLoaded = true;
				stream = new DataInputStream(new FileInputStream("C:\\key.dat"));
				String line = stream.readLine();
				// break load leaves the labelled if once finally has closed the stream, skipping
				// the loaded banner; a missing file instead falls through the catch and still
				// prints it.
				if(line == null || line.length() == 0)
					break load;
				StringTokenizer tokenizer = new StringTokenizer(line, ";");
				while(tokenizer.hasMoreTokens())
					keys.add(tokenizer.nextToken());
			} catch(FileNotFoundException e) {
				e.printStackTrace();
			} catch(IOException e) {
				e.printStackTrace();
			} finally {
				if(stream != null) {
					try {
						stream.close();
					} catch(IOException e) {
						e.printStackTrace();
					}
				}
			}
			System.err.println(":::::::::::::::::::::::::::::::::::::::::::::: Key Table Loaded ::::::::::::::::::::::::::::::::::::::::::::::");
		}
		// Vector.contains uses equals, so requestedKeys holds each key string once, in first-seen
		// order.
		if(!requestedKeys.contains(key)) {
			requestedKeys.add(key);
		}
	}
}
