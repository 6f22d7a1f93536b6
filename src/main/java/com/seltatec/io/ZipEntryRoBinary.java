package com.seltatec.io;

import com.tf.base.DebugLog;
import com.tf.base.measure.TimeMeasure;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A RoBinary backed by an entry of a zip file.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ZipEntryRoBinary extends RoBinary {
	
	private ZipFile zipFile;
	private ZipEntry zipEntry;
	private static TimeMeasure measure = null;
	
	/**
	 * @param zipFile the zip file holding the entry
	 * @param name name of the entry
	 */
	public ZipEntryRoBinary(ZipFile zipFile, String name){
		this.zipFile = zipFile;
		// ZipFile.getEntry returns null when the archive has no entry of that name.
		this.zipEntry = zipFile.getEntry(name);
	}
	
    static {
        if(DebugLog.isDebugEnabled()){
            measure = new TimeMeasure("ZipRoBinary.get");
        }
    }
	    
    /**
     * Loops because InputStream.skip may skip fewer bytes than requested. A count of zero or less
     * skips nothing.
     */
    private static void skipFully(InputStream in, int bytesToSkip) throws IOException{
    	if(bytesToSkip > 0){
    		long total = 0L;
    		while(total < bytesToSkip){
    			long cur = in.skip(bytesToSkip-total);
    			if(cur > 0)
    				total +=cur;
    			else if(in.read() < 0)
    				break;
    			else
    				total++;
    		}
    	}
    }
    
	@Override
	public final byte byteAt(final int byteIndex) {
		if(measure != null) measure.start();
		BufferedInputStream bin = null;
		byte read;
		try {
			bin = new BufferedInputStream(zipFile.getInputStream(zipEntry));
			skipFully(bin, byteIndex);
			read = (byte)bin.read();
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally{
			if(bin!=null) try { bin.close();} catch(final Exception ignore){}
			if(measure != null) measure.stop();
		}
		return read;
	}

    /**
     * Does nothing for a zip entry.
     */
	@Override
	public final void close(){
		// nothing
	}

	/**
	 * This method simply call equals(otherBinary)
	 */
	@Override
	public final boolean equalsWeakly(final RoBinary otherBinary) {
		// equals compares entry names only, so this never reads the contents.
		return this.equals(otherBinary);
	}

	@Override
	public final byte[] copyToBytes(final int skip, final int length) {
		if(DebugLog.verbose){
			DebugLog.printStackTrace("copyToBytes(" + skip + "," + length + ")");
		}
		byte[] bytes = new byte[length];
		BufferedInputStream bin = null;
		try {
			bin = new BufferedInputStream(zipFile.getInputStream(zipEntry));
			skipFully(bin, skip);
			bin.read(bytes, 0, length);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally{
			if(bin!=null) try { bin.close();} catch(final Exception ignore){}
		}
		return bytes;
	}

	@Override
	public final InputStream openStream() {		
		if (DebugLog.isDebugEnabled()) {
			DebugLog.printLine("ZipRoBinary.createInputStream() on "
					+ this.zipEntry);
		}
		BufferedInputStream bin = null;
		try {
			bin = new BufferedInputStream(zipFile.getInputStream(zipEntry));
		} catch (IOException e) {
			// On failure the error is rethrown as an unchecked exception.
			throw new RuntimeException(e);
		}		
		return bin;
	}

    /**
     * @return the whole contents of the entry
     */
	@Override
	public final byte[] getBytes() {
		return this.getAllBytes();
	}

    /**
     * @return the uncompressed size of the entry
     */
	@Override
	public final int length() {
		// ZipEntry.getSize returns -1 when the size is not known.
		return (int)this.zipEntry.getSize();
	}

    /**
     * @return true if and only if both binaries refer to entries of the same name
     */
	@Override
	public boolean equals(final Object other) {
		// Entries with the same name are equal even when they come from different zip files or
		// have different contents.
		boolean eq = false;
		if(other instanceof ZipEntryRoBinary){
			ZipEntryRoBinary otherz = (ZipEntryRoBinary)other;
			eq = this.zipEntry.getName().equals(otherz.zipEntry.getName());
		}
		return eq;
	}
	
	public final long getCrc(){
		return this.zipEntry.getCrc();
	}

	/**
	 * Key of the stored contents for finding duplicate pictures: the entry's CRC-32, so entries
	 * holding the same bytes share it.
	 */
	public final int resolveMemoryMode() throws IOException {
		return (int) getCrc();
	}
}
