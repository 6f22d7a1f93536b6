/*
 * Wraps a local java.io.File so that disk files can be handled through the program's FileObject,
 * FileAccess and Lockable interfaces. Each query and change is passed to a private peer File, and
 * path and name strings are run through FileObjectUtils.normalize before they are returned. Write
 * access is probed with OS file locks: canWrite first asks FileLockManager, and otherwise takes
 * and drops a try-lock on an append stream. isOpen opens a read-write handle that stays in
 * thisLock until close runs. Failures to open streams surface as the original
 * FileNotFoundException, thrown undeclared through rethrow.
 */
package com.tf.io.custom.provider.local;

import com.tf.base.TFLog;
import com.tf.common.util.LockUtils;
import com.tf.io.custom.FileAccess;
import com.tf.io.custom.FileObject;
import com.tf.io.custom.FileObjectUtils;
import com.tf.io.FileLockManager;
import com.tf.io.Lockable;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileLock;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class LocalFileObject
    extends File
		implements FileObject, FileAccess, Lockable {
	private static final long serialVersionUID = 6396299671052789020L;
	
	/**
	 * Every delegated query and change acts on this File. The superclass path is seen only by File
	 * methods not overridden here.
	 */
	private File peer;
	/**
	 * Handle opened by isOpen and released by close; null when nothing is open.
	 */
	private java.io.RandomAccessFile thisLock = null;
	
	/**
	 * Create handle for a local file 
	 * @param parent parent file 
	 * @param child child name
	 */
	public LocalFileObject(FileObject parent, String child){
		// The superclass path joins the parent's normalized absolute path and the child, adding a
		// separator only if the parent does not already end in one: with separator /, parents /tmp
		// and /tmp/ with child a both give /tmp/a. With a null parent the child alone is used, so
		// a relative child stays relative.
		super((parent==null) 
		        ? child 
		        : (parent.getAbsolutePath().endsWith(File.separator)) 
		            ? parent.getAbsolutePath() + child 
		            : parent.getAbsolutePath() + File.separator + child);
		// The peer is built from the parent's own peer rather than from the joined string, so
		// queries use the unnormalized path. A parent that is neither null nor a LocalFileObject
		// is rejected here, after the superclass has already been built.
		if (parent == null){
			peer = new File(child);
		}else if (parent instanceof LocalFileObject){
			peer = new File(((LocalFileObject)parent).peer, child);
		}else{
			throw new IllegalArgumentException("invalid parent");
		}
		
	}
	
	public LocalFileObject(File f) {
	    // The superclass gets the absolute path but the peer keeps f as given, so getPath can
	    // still return a relative path.
	    super(f.getAbsolutePath());
	    peer = f;
    }

	public LocalFileObject(String path){
		this(new File(path));
	}
		
    private boolean hasSharedPeer(){
		return FileObjectUtils.hasSharedPeer(this, peer);
	}
	
	private String getPeerKey(){
		return FileObjectUtils.getPeerKey(this, peer);
	}
    
    /**
     * Opens the file for reading and writing and, where supported, tries to lock it.
     * Returns whether the file could be opened.
     */
    @Override
    public final boolean isOpen() {
        boolean isLocked = false;
        // A file the peer reports as not writable, including one that does not exist, is never
        // opened and gives false.
        if (peer.canWrite()) {
            FileLock lock = null;
            try {
                // Any handle left from an earlier call is closed first, so each call works on one
                // fresh handle.
                close();
                thisLock = new java.io.RandomAccessFile(peer, "rw");
                TFLog.debug(TFLog.Category.IO, "[LocalFileObject].lock() file=" + peer.getName());
                if (LockUtils.isLockSupported()) {
                    // acquire process wide lock, if possible
                    lock = thisLock.getChannel().tryLock();
                    // tryLock returns null when another process holds a lock on the file; a lock
                    // obtained here is only logged and is released in the finally block.
                    if (lock != null) {
                        if(FileObjectUtils.DEBUG) {
                            TFLog.debug(TFLog.Category.IO, "[LocalFileObject] canWrite - tryLock : true ");
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                TFLog.error(TFLog.Category.IO, e.getMessage(), e);
                // On FileNotFoundException the handle is closed and cleared, so the method reports
                // false.
                try {
                    if (thisLock != null) {
                        thisLock.close();
                    }
                } catch (IOException e1) {
                    throw rethrow(e1);
                }
                thisLock = null;
            } catch (Throwable t) {
                // Any other failure is swallowed, for example tryLock throwing because this JVM
                // already holds an overlapping lock. thisLock stays set in that case, so the call
                // still reports true.
                if(FileObjectUtils.DEBUG) {
                    TFLog.error(TFLog.Category.IO, t.getMessage(), t);
                }
            } finally {
                // When locking is unsupported the handle is left open and stays in thisLock until
                // close runs.
                if (LockUtils.isLockSupported()) {
                    // With locking supported, the probe lock is released and the channel and
                    // handle are closed whether or not a lock was obtained.
                    if (thisLock != null) {
                        if (lock != null) {
                            try {
                                lock.release();
                            } catch (Exception e) {
                                if(FileObjectUtils.DEBUG) {
                                    TFLog.error(TFLog.Category.IO, e.getMessage(), e);
                                }
                            } finally {
                                try {
                                    thisLock.getChannel().close();
                                } catch (IOException e) {
                                    TFLog.error(TFLog.Category.IO, e.getMessage(), e);
                                }
                                try {
                                    thisLock.close();
                                } catch (IOException e2) {
                                    TFLog.error(TFLog.Category.IO, e2.getMessage(), e2);
                                }
                            }
                        } else {
                            try {
                                thisLock.getChannel().close();
                            } catch (IOException e) {
                                TFLog.error(TFLog.Category.IO, e.getMessage(), e);
                            }
                            try {
                                thisLock.close();
                            } catch (IOException e2) {
                                TFLog.error(TFLog.Category.IO, e2.getMessage(), e2);
                            }
                        }
                    }
                }
            }
            // When locking is supported, thisLock has been closed above but not cleared. The
            // result therefore reflects only whether the read-write open succeeded, not whether a
            // lock was taken.
            if (thisLock != null) {
                isLocked = true;
            }
        } else {
            TFLog.debug(TFLog.Category.IO, "[LocalFileObject].lock() readonly file=" + peer.getName());
            isLocked = false; 
        }
        return isLocked;
    }
    
    @Override
    public final void close() throws IOException {
        // With no open handle this does nothing, so repeated calls are harmless.
        if (thisLock != null) {
            thisLock.close();
            thisLock = null;
        }
        thisLock = null;
    }
	
	@Override
	public final InputStream openInputStream() {
	    try {
            // The caller owns and must close the stream; a missing or unreadable file raises
            // FileNotFoundException undeclared.
            return new FileInputStream(peer);
        } catch (FileNotFoundException e) {
            throw rethrow(e);
        }
	}
	
	@Override
	public boolean canRead(){
		return peer.canRead();
	}
	
	@Override
    public boolean canWrite() {
        FileLock lock = null;
        boolean canWrite = false;
        // An object FileLockManager already reports as locked counts as writable, and the file is
        // not probed.
        boolean isLock = FileLockManager.hasLock(this);
        if(isLock) {
            if(FileObjectUtils.DEBUG) {
                TFLog.debug(TFLog.Category.IO, "[LocalFileObject] canWrite-hasLock "+isLock);
            }
            return true;
        }
        boolean canWriteOrg = peer.canWrite(); 
        if(FileObjectUtils.DEBUG) {
            TFLog.debug(TFLog.Category.IO, "[LocalFileObject] canWrite "+canWriteOrg);
        }
        // Directories, and files the peer reports as unwritable, give false without a probe.
        if(canWriteOrg && !peer.isDirectory()){
	        FileOutputStream stream = null;
			try {
				// Append mode opens the file for writing without truncating its existing contents.
				stream = new FileOutputStream(peer, true);
				lock = stream.getChannel().tryLock();
				// A null lock means another process holds a lock, so the file is reported
				// unwritable.
				if (lock == null) {
				    if(FileObjectUtils.DEBUG) {
                        TFLog.debug(TFLog.Category.IO, "[LocalFileObject] canWrite - isLocked ");
                    }
				} else {
				    if(FileObjectUtils.DEBUG) {
	                    TFLog.debug(TFLog.Category.IO, "[LocalFileObject] canWrite - tryLock : true ");
	                }
					canWrite = true;
				}
			} catch (IOException e) {
			    if(FileObjectUtils.DEBUG) {
                    TFLog.error(TFLog.Category.IO, e.getMessage(), e);
                }
            } catch (Throwable t) {
                // tryLock also throws when this JVM already holds an overlapping lock on the file;
                // that case yields false too.
                if(FileObjectUtils.DEBUG) {
                    TFLog.error(TFLog.Category.IO, t.getMessage(), t);
                }
            } finally {
				// The probe lock is released and the stream closed on every path, so canWrite
				// leaves no lock or handle behind.
				if(stream != null){
				    try{
				        if(lock != null){
                            try{
                                lock.release();
                            }catch(Exception e){
                                if(FileObjectUtils.DEBUG) {
                                    TFLog.error(TFLog.Category.IO, e.getMessage(), e);
                                }
                            }
                        }
			    } finally{
                    try{
                        stream.getChannel().close();
                    } catch(IOException e){
                        TFLog.error(TFLog.Category.IO, e.getMessage(), e);
                    }
                    try {
                        stream.close();
                    } catch (IOException e1) {
                        TFLog.error(TFLog.Category.IO, e1.getMessage(), e1);
                    }
                }
					
				}
			}
        }else{
        	canWrite = false;
        }
        return canWrite;
                
    }
	
	@Override
	public boolean createNewFile() throws IOException{
		return peer.createNewFile();
	}
	
	@Override
	public final OutputStream openOutputStream() {
        try {
            // Overwrite mode truncates existing contents as soon as the stream is created; the
            // caller must close it.
            return new FileOutputStream(peer);
        } catch (FileNotFoundException e) {
            throw rethrow(e);
        }
    }
	
	@Override
	public boolean delete(){
		return peer.delete();
	}
    
    @Override
    public final String getAbsolutePathRaw() {
        return peer.getAbsolutePath();
    }
	
	@Override
	public boolean equals(Object obj){
		if (obj instanceof LocalFileObject){
			// When both objects have a shared peer they are matched by peer key. Otherwise,
			// including when only one has a shared peer, the peer Files are compared.
			if (hasSharedPeer() && ((LocalFileObject)obj).hasSharedPeer()){
				return getPeerKey().equals(((LocalFileObject)obj).getPeerKey()); 
			}
			return peer.equals(((LocalFileObject)obj).peer);
		}
		
		return false;
	}
	
	@Override
	public boolean exists(){
		return peer.exists();
	}
	
	@Override
	public File getAbsoluteFile(){
		// Only string results are normalized; this and the other File-returning methods hand back
		// the raw peer results.
		return peer.getAbsoluteFile();
	}

	@Override
	public String getAbsolutePath(){
		return FileObjectUtils.normalize(peer.getAbsolutePath());
	}
	
	@Override
	public File getCanonicalFile() throws IOException{
		return peer.getCanonicalFile();
	}
	
	@Override
	public String getCanonicalPath() throws IOException{
		return FileObjectUtils.normalize(peer.getCanonicalPath());
	}
	@Override
	public String getName(){
		return FileObjectUtils.normalize(peer.getName());
	}
	
	@Override
	public String getParent(){
		return FileObjectUtils.normalize(peer.getParent());
	}
	
	@Override
	public File getParentFile(){
		return peer.getParentFile();
	}
	
	@Override
	public String getPath(){
		return FileObjectUtils.normalize(peer.getPath());
	}
	
	@Override
	public boolean isAbsolute(){
		return peer.isAbsolute();
	}
	
	@Override
	public boolean isDirectory(){
		return peer.isDirectory();
	}
	
	@Override
	public boolean isFile(){
		return peer.isFile();
	}
	
	@Override
	public boolean isHidden(){
		return peer.isHidden();
	}
	
	@Override
	public long lastModified(){
		return peer.lastModified();
	}
	
	@Override
	public long length(){
		return peer.length();
	}
	
	@Override
	public String[] list(){
		String[] list = peer.list();
		
		// A null from the peer, as for a non-directory or an I/O error, is passed on unchanged.
		if (list == null)
			return (String[])null;
		
		// Each entry is normalized in place, in the array the peer returned.
		for (int i=0; i<list.length; i++){
			list[i] = FileObjectUtils.normalize(list[i]);
		}
		return list;
	}
	
	@Override
	public String[] list(FilenameFilter filter){
		// Unlike list(), the filtered listings return unnormalized names.
		return peer.list(filter);
	}
	
	@Override
	public File[] listFiles(){
		return peer.listFiles();
	}
	
	@Override
	public File[] listFiles(FileFilter filter){
		return peer.listFiles(filter);
	}
	
	@Override
	public File[] listFiles(FilenameFilter filter){
		return peer.listFiles(filter);
	}
	
	@Override
	public boolean mkdir(){
		return peer.mkdir();
	}
	
	@Override
	public boolean mkdirs(){
		return peer.mkdirs();
	}
	
	@Override
	public boolean renameTo(File dest){
		return peer.renameTo(dest);
	}
	
	@Override
	public boolean setLastModified(long time){
		return peer.setLastModified(time);
	}
	
	@Override
	public boolean setReadOnly(){
		return peer.setReadOnly();
	}
	
	@Override
	public URL toURL() throws MalformedURLException{
		// Going through toURI escapes characters such as spaces in the URL, which File.toURL does
		// not do.
		return peer.toURI().toURL();
	}

	// Throws a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original checked exception propagates
		// unchanged. T is inferred as RuntimeException at the call sites, and the RuntimeException
		// return type lets callers write throw rethrow(e) so the compiler sees that branch end.
		throw (T) thrown;
	}

}
