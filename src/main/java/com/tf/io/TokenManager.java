package com.tf.io;

import java.util.List;

/**
 * API for locking and releasing files.
 */
public interface TokenManager {

    /**
     * Locks the file object behind the given XFile if it is open.
     * 
     * @param id the id
     * @param xf the xf
     * @return true, if successful
     */
    boolean lock(Object id, XFile xf);
    
    /**
     * does a release on a file at given path.<p>
     * 
     * @param id the id
     * @param path the path
     * @param toDisk the to disk
     */
    void release(Object id, String path, boolean toDisk);
    
    /**
     * does a release on a file at given path.<p>
     * 
     * @param id the id
     * @param path the path
     * @param toDisk the to disk
     * @param isSync the is sync
     */
    void releaseSync(Object id, String path, boolean toDisk, boolean isSync);
    
    /**
     * Gets the tokens.
     *
     * @return the tokens
     */
    List getTokens();
}
