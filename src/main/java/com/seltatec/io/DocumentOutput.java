package com.seltatec.io;

import java.io.File;
import java.io.OutputStream;

/**
 * An output stream of a session together with the file it writes, null when it stays in memory.
 */
public final class DocumentOutput {
	private final OutputStream stream;
	private final File file;

	public DocumentOutput(OutputStream stream, File file) {
		this.stream = stream;
		this.file = file;
	}

	public OutputStream getStream() {
		return stream;
	}

	public File getFile() {
		return file;
	}
}
