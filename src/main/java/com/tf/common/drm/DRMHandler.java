package com.tf.common.drm;

import java.io.File;

/**
 * The application's access to the DRM provider it was built with; there is none unless a
 * subclass installs one in {@link #instance}.
 */
public class DRMHandler {
    protected static DRMHandler instance;
    protected static boolean initFailed;

    private final DRMHandlerSpi spi;

    protected DRMHandler(DRMHandlerSpi spi) {
        this.spi = spi;
    }

    public static DRMHandler getInstance() {
        return instance;
    }

    public DRMHandlerSpi getSpi() {
        return spi;
    }

    public boolean isSupported() {
        return spi != null;
    }

    public boolean isSupported(String md4) {
        return spi != null && spi.isSupported(md4);
    }

    public boolean isReady() {
        return spi != null && spi.isReady();
    }

    public DRMFileHandler createFileHandler(String md4) {
        return spi.createFileHandler(md4);
    }

    public boolean isDRMFile(String path) {
        return spi != null && spi.isDRMFile(path);
    }

    public boolean isDrmFile(String path) {
        return isDRMFile(path);
    }

    public DrmFile createDRMFile(String path) {
        return spi == null ? null : spi.createDRMFile(path);
    }

    /** The protection data of a protected file; fails for a file that is not one. */
    public DrmFile getDrmInfo(String path) {
        DrmFile file = createDRMFile(path);
        if (file == null) {
            throw new DRMException("not a DRM file: " + path);
        }
        return file;
    }

    public void convertToDrmFile(File src, File dest) {
        spi.convertToDrmFile(src, dest);
    }
}
