/*
 * Tracks open file resources by canonical path in the shared FileUtil.locks map. lock stores an
 * open, not yet locked resource under the canonical form of its normalized absolute path;
 * releaseSync rebuilds the same key from a path, closes the stored resource, and in a finally
 * block drops it from locks and FileUtil's pending map and decaches custom file system info for
 * custom-protocol paths. Releasing runs on the caller's thread or on a new single-thread executor.
 */
package com.tf.io;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.io.custom.CustomFileSystemInfo;
import com.tf.io.custom.FileObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * delegate location for all locking, releasing etc
 * 
 */
public final class DefaultTokenManager implements TokenManager {
    
    /**
     * Raw list handed out by getTokens as the same object, not a copy.
     */
    protected ArrayList tokens = new ArrayList(); 
        
    /**
     * Gets the tokens.
     *
     * @return the tokens
     */
    @Override
    public final List getTokens() {
        return this.tokens;
    }
    
    /**
     * Release.
     *
     * @param owner the owner
     * @param jsPath the js path
     * @param isExport the is export
     */
    @Override
    public final void release(final Object owner, final String jsPath, final boolean isExport) {
        // Delegates with isExport false and isSync true, so the close finishes on the calling
        // thread before this returns.
        releaseSync(owner, jsPath, false, true);
    }

    /**
     * Release sync.
     *
     * @param owner the owner
     * @param jsPath the js path
     * @param isExport the is export
     * @param isSync the is sync
     */
    @Override
    public final void releaseSync(final Object owner, final String jsPath, final boolean isExport, boolean isSync) {
        // A null path does nothing, not even scheduling the task.
        if(jsPath != null){
            Runnable r = new Runnable() {
                @Override
                public final void run() {
                    // Reads the tokens of the manager FileUtil currently uses, which need not be
                    // this instance.
                    final List tokens = FileUtil.getManager().getTokens();
                    
                    String path = FileUtil.normalizePath(jsPath);
                    final OpenableResource of = (OpenableResource)FileUtil.locks.get(FileUtil.canonicalPath(path));
                    if (of != null) {
                                if ((of instanceof FileObject) && (!isExport)) {
                                    for (Object token : tokens) {
                                        // no per-token action
                                    }
                                }
                                
                                try {
                                    of.close();
                                    // A null owner is logged as "Common".
                                    String className = (owner == null ? "Common" : owner.getClass().getName());
                                    TFLog.verbose(Category.IO,"[XFUtil].release(" + className + "," + path + ") OK");
                                } catch (IOException e) {
                                    String className = (owner == null ? "Common" : owner.getClass().getName());
                                    TFLog.debug(Category.IO,"[XFUtil].release(" + className + "," + path + ") ######## IOException", e);
                                } finally {
                                    // remove from the lock cache
                                    TFLog.verbose(Category.IO, "[XFUtil].release finally action - remove Token");
                                    // Cleanup runs even if close threw, so a failed close still
                                    // frees the path for a later lock.
                                    String filePath = FileUtil.canonicalPath(path);
                                    synchronized (FileUtil.locks) {
                                        FileUtil.locks.remove(filePath);
                                    }
                                    
                                    TFLog.verbose(Category.IO, "[XFUtil].release finally action - remove Token");
                                    // remove from the pending cache
                                    FileUtil.unlockPath(path);
                                    
                                    /* decache previously retrieved custom file system info */
                                    if (HttpUtils.isCustomProtocol(path)) {
                                        CustomFileSystemInfo.remove(path);
                                    }
                                    
                                    if (! isExport && of instanceof FileObject) {
                                        for (Object token : tokens) {
                                            // no per-token action
                                        }
                                    }
                                }
                            }
                        }
            };
            if(isSync) {
                r.run();
            } else {
                
                // The call returns at once while the close runs on another thread, so callers must
                // not assume the path is unlocked yet.
                FileUtil.createExecutor().execute(r);
            }
        }
    }

    /**
     * Lock.
     *
     * @param id the id
     * @param xf the xf
     * @return true, if successful
     */
    @Override
    public final boolean lock(final Object id, final XFile xf) {

        OpenableResource op = FileUtil.getLockable(xf);
        // isLockedFile casts the resource to FileObject, so it must be one; an already registered
        // path is not stored again.
        if (op != null && !FileUtil.isLockedFile(op)) {
            final String path = FileUtil.normalizePath(xf.getAbsolutePath());
            // Only an open resource is registered; a closed one falls through to false.
            if (op.isOpen()) {
                
                String className = (id == null ? "Common" : id.getClass().getName());
                TFLog.verbose(Category.IO, "[XFUtil].lock("+ className + "," + path + ") OK");
                String filePath = FileUtil.canonicalPath(path);
                synchronized (FileUtil.locks) {
                    FileUtil.locks.put(filePath, op);
                }
            
                return true;
            }
        }
        // False when the XFile's file object is not an OpenableResource, its path is already
        // locked, or it is not open.
        return false;
    }
        
}
