package com.seltatec.io;

import com.tf.base.DebugLog;
import com.tf.base.measure.TimeMeasure;
import com.tf.common.util.algo.MD4Provider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.Random;

/**
 * a binary whose contents are immutable and sequentially accessible as well as computable its md4 hash
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class RoBinary implements Serializable {

	public String sourceUri = null;
	public static int sampleCount = 3;
	private static int memoryMode = 0;
	private byte[] md4 = null;
	String path = null;
	
	public static long counter;
	
    private static TimeMeasure measure = null;
    
    static {
        if(DebugLog.isDebugEnabled()) {
            measure = new TimeMeasure("RoBinary.constructMD4");
        }
        
        // Registers the MD4 provider once, when the class loads. computeMd4 looks up "MD4" by name
        // through MessageDigest.getInstance and fails without this provider.
        Security.addProvider(new MD4Provider());
        counter=0;
    }
    
	public static ByteArrayRoBinary fromBytes(byte b[]){
		return new ByteArrayRoBinary(b); // TODO - cache this ?
	}
    
	public static FileRoBinary fromFile(File f){
		return new FileRoBinary(f); //TODO - cache this ?
	}
	
	public static FileRoBinary fromPath(String path){
		return fromFile(new File(path));
	}

	/**
	 * Mode 1 buffers the whole stream in memory. Any other mode copies it into a session temp
	 * file. In mode 1 an IOException is printed and null is returned.
	 */
	public static RoBinary readFrom(DocumentSession runtime, InputStream srcIn){
		RoBinary returnValue = null;
		int mode = resolveMemoryMode();
		if(mode == 1) {
			ByteArrayOutputStream destOut = null;
			try {
				destOut = new ByteArrayOutputStream();
				FileUtils.copy(srcIn, destOut);
				returnValue = fromBytes(destOut.toByteArray());
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			finally{
				if(destOut != null){
					try {
						destOut.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		else {
			returnValue = copyFromSession(srcIn, runtime, null);
		}
		return returnValue;
	}
    
	/**
	 * copy srcIn to a new file created for the session and wraps it as RoBinary
	 * 
	 * @param srcIn input stream
	 * @param session DocumentSession 
	 * @param attachedName attached name for the temp file name 
	 * @return a RoBinary which wraps the newly copied contents
	 */
	public static RoBinary copyFromSession(InputStream srcIn, DocumentSession session, String attachedName) {
		if(session == null){
			throw new IllegalArgumentException("session can not be null"); 
		}
		File destFile = session.tempFileFor(attachedName);
		return copyToFile(srcIn, destFile, -1);
	}
	
	/**
	 * A negative size copies until end of stream; otherwise size is passed on to FileUtils.copy. A
	 * failed mkdirs is only logged. Any later write failure is rethrown as a RuntimeException.
	 */
	public static RoBinary copyToFile(InputStream srcIn, File destFile, int size) {
		RoBinary returnValue;
		File parentDir = destFile.getParentFile();
		if (!parentDir.exists() && !parentDir.mkdirs()) {
			DebugLog.printLine("Directory creation failed : " + parentDir);
			Thread.dumpStack();
		}

		FileOutputStream destOut = null;
		try {
			destOut = new FileOutputStream(destFile);
			if(size < 0) {
				FileUtils.copy(srcIn, destOut);
			}
			else {
				FileUtils.copy(srcIn, destOut, size);
			}
			destOut.close();
			returnValue = RoBinary.fromFile(destFile);
			if (DebugLog.isDebugEnabled()) {
				DebugLog.printLine("[RoBinary.copyFrom] " + "created : "
						+ destFile.getAbsolutePath());
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (destOut != null) {
				try {
					destOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return returnValue;
	}
	
	/**
	 * copy srcIn to a file created for the given cache id and the session and wraps it as RoBinary. <br/>
	 * if the cache id was already marked cached, it just returns the copied. <br/>
	 * but this method does not check whether the source input stream contains the same contents
	 * 
	 * @param srcIn input stream
	 * @param cacheId distinct id for caching
	 * @param session DocumentSession  
	 * @return a RoBinary which wraps the newly copied contents
	 */
	public static RoBinary copyFromCache(InputStream srcIn, String cacheId, DocumentSession session) {
		RoBinary returnValue;		
		if(cacheId == null){
			throw new IllegalArgumentException("cacheId can not be null"); 
		}
		// getStaticDir already ends with a separator, so cacheId becomes the file name directly.
		String cacheDestPath = session.getStaticDir() + cacheId;
		File destFile = new File(cacheDestPath);
		
		boolean cached = session.isCached(cacheId);
		if (DebugLog.isDebugEnabled()) {
			DebugLog.printTagged("RoBinary.copyFrom(InputStream,"
					+ cacheId + ", DocumentSession)", "Cache complete ? "
					+ cached);
		}
		// On a cache hit srcIn is not read at all, and the caller still has to close it.
		if (cached) {
			returnValue = RoBinary.fromFile(destFile);
		} else {
			returnValue = copyToFile(srcIn, destFile, -1);
			if (!cached) {
				// Marked only after the copy finished. A failed copy throws before this point and
				// writes no ".info" file, so the next call copies again.
				session.markCached(cacheId);
			}
		}
		return returnValue;
	}
	
	/**
	 * Resolved once and then kept. 0 means not yet resolved, 1 means "tfo.use.memory" was "true"
	 * in any case, and 2 means anything else. Later changes to the property have no effect.
	 */
	private static int resolveMemoryMode(){
		synchronized(RoBinary.class){
			if(memoryMode == 0){
				if(System.getProperty("tfo.use.memory") != null && System.getProperty("tfo.use.memory").equalsIgnoreCase("TRUE") ){
					memoryMode = 1;
				}
				else{
					memoryMode = 2;
				}
			}
		}
		return memoryMode;
	}
	
	private byte[] computeMd4(){
	    if(measure != null) measure.start();
	    byte[] returnValue = null;
        DigestInputStream digestIn = null;
        try {
            digestIn = new DigestInputStream(this.openStream(), MessageDigest.getInstance("MD4"));
            // Reading to the end feeds every byte into the digest; the buffer contents themselves
            // are discarded.
            byte[] buff = new byte[1024];
            while (digestIn.read(buff, 0, buff.length) != -1) ; // read through
            returnValue = digestIn.getMessageDigest().digest();
            if(measure != null) measure.stop();
        } catch (IOException e) {
            throw new RuntimeException("call Security.addProvider(new MD4Provider()) first", e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("call Security.addProvider(new MD4Provider()) first", e);
        } finally {
            try {
                digestIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return returnValue;
	}

	public boolean equalsWeakly(RoBinary otherBinary) {
		boolean returnValue = false;
		if(DebugLog.verbose){
			DebugLog.printStackTrace("equalsWeakly(" + otherBinary + ")");
		}
		if(otherBinary == null){
			returnValue = false;
		}
		else{
			int myLength = this.length();
			if(myLength == otherBinary.length()) {
				//
				// sample one random byte in each of sqrt(length) blocks
				//
				Random rand = new Random();
				// Example: length 100 gives 10 blocks of 10 bytes, with one random byte checked
				// per block, so 10 of 100 bytes are compared. True is only probable; false is
				// certain. A length of 0 skips the loop and yields true.
				int sparseOffset = (int)Math.sqrt(myLength);
				returnValue = true;
				for(int i=0; i< sparseOffset; i++){
					int randOffset = rand.nextInt(sparseOffset);
					int target = i * sparseOffset + randOffset;
					if(myLength < target){
						target = myLength -1;
					}
					if(this.byteAt(target) != otherBinary.byteAt(target)){
						returnValue = false;
						break;
					}
				}
			}			
		}
		return returnValue;
	}
	
	/**
	 * The hash is computed and stored only when materialize is true. With false, whatever is
	 * stored comes back, possibly null.
	 */
	public final byte[] getMd4(boolean materialize){
		if(materialize && md4 == null) {
			md4 = computeMd4();
		}
		return md4;
	}
	
	public abstract InputStream openStream();
	public abstract byte byteAt(int byteIndex);
	public abstract void close();
	public abstract byte[] copyToBytes(int skip, int length);
	
	/**
	 * The given hash replaces the stored one without being checked against the contents.
	 */
	public final void setMd4(byte[] md4){
		this.md4 = md4;
	}
	
	public abstract byte[] getBytes();

	public abstract int length(); //unit in bytes

	/** The size in bytes, as length(). */
	public final long getSize() {
		return length();
	}

	@Override
	public boolean equals(Object other) {
	    if(DebugLog.verbose){
            DebugLog.printStackTrace("RoBinary.equals() can be very slow");
        }
		if(other == null || !(other instanceof RoBinary )) {
			return false;
		}
		RoBinary otherBinary = (RoBinary) other;
		int myLength = this.length();
		if(myLength != otherBinary.length()) {
			return false;
		}
		
		// Compares through byteAt one index at a time, so the cost depends on each subclass's
		// byteAt.
		for(int i = 0; i < myLength; i++) {
			if(this.byteAt(i) != otherBinary.byteAt(i)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		return length();
	}

	/**
	 * It is a convenient method to copy from 0 to length of the binary
	 * @return a copy of the whole contents
	 */
	public final byte[] getAllBytes() {
		return this.copyToBytes(0, this.length());
	}
	
	/**
	 * this represents whether this binary is cached or not
	 * @return true if and only if the binary is well-cached
	 */
	public boolean isCacheable() {
		return true;
	}
}
