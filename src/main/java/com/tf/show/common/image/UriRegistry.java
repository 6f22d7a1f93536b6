/*
 * Keeps two static maps from index to URI, one global and one local, and registerUri keeps the
 * first URI given for each index.
 */
package com.tf.show.common.image;

import java.net.URI;
import java.util.HashMap;

public final class UriRegistry {

    static HashMap localUris = new HashMap();
    
    static HashMap globalUris = new HashMap();
    
    public static synchronized void registerUri(int index, URI uri, boolean isGlobal) {
        HashMap uris = (isGlobal ? globalUris : localUris);
        if (!uris.containsKey(index)) {
            uris.put(index, uri);
        }
    }
}
