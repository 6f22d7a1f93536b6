package com.tf.common.drm;

import java.io.File;

/**
 * Applies DRM to saved files through the installed handler; null when there is none.
 */
public final class DRMManager {
    private final DRMHandler handler;

    private DRMManager(DRMHandler handler) {
        this.handler = handler;
    }

    public static DRMManager getInstance() {
        DRMHandler handler = DRMHandler.getInstance();
        return handler == null ? null : new DRMManager(handler);
    }

    public boolean isEnabled() {
        return handler.isReady();
    }

    /** Writes plain protected like original, replacing the original. */
    public void applyDrm(File plain, File original) {
        handler.convertToDrmFile(plain, original);
    }
}
