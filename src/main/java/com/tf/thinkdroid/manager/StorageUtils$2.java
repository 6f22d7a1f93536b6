/*
 * Root entry for one extra storage path. Every such entry reports the same id, "extra".
 */
package com.tf.thinkdroid.manager;

import com.tf.thinkdroid.manager.file.VirtualLocalRootFile;

final class StorageUtils$2 extends VirtualLocalRootFile {
    StorageUtils$2(String s) {
        super(s);
    }

    @Override
    public final String getId() {
        return "extra";
    }
}
