package com.tf.common.drm;

import java.io.File;

/**
 * A DRM provider: recognises protected files and opens, describes and protects them.
 */
public interface DRMHandlerSpi {
    /** Whether the provider can open the file whose MD4 digest (hex) is given. */
    boolean isSupported(String md4);

    boolean isReady();

    DRMFileHandler createFileHandler(String md4);

    boolean isDRMFile(String path);

    /** The protection data of the file, or null when it is not protected. */
    DrmFile createDRMFile(String path);

    /** Writes src protected like the original into dest. */
    void convertToDrmFile(File src, File dest);
}
