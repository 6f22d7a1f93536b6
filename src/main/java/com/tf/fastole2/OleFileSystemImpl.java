/*
 * Exposes a root storage directory as an OLE file system and tears it down on dispose. dispose
 * first closes every entry under the root through closeAll. It then closes each stream in the
 * open-stream list, printing any IOException and moving on to the next. Finally it nulls both
 * fields, so a repeated call does nothing.
 */
package com.tf.fastole2;

import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.StorageEntry;

import java.io.IOException;

public class OleFileSystemImpl implements IOleFileSystem {

    protected StorageDirectory root;

    private OpenStreamList openStreams;

    /**
     * Without an open-stream list, dispose only closes the tree.
     */
    OleFileSystemImpl(StorageDirectory root) {
        this(root, null);
    }

    OleFileSystemImpl(StorageDirectory root, OpenStreamList openStreams) {
        this.root = root;
        this.openStreams = openStreams;
    }

    @Override
    public void dispose() {
        if (root != null) {
            root.closeAll();
            root = null;
        }

        if (this.openStreams != null) {
            OpenStreamList openStreams = this.openStreams;
            int size = openStreams.streams.size();
            for (int i = 0; i < size; i++) {
                OpenStreamEntry openStream = (OpenStreamEntry) openStreams.streams.get(i);
                try {
                    openStream.stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            openStreams.streams = null;
            this.openStreams = null;
        }
    }

    @Override
    public StorageEntry getRoot() {
        return root;
    }

}
