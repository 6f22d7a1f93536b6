package com.lordedor.drm;

/**
 * Unchecked, so the reflective wrappers can pass on the DRM library's own exception without
 * declaring it.
 */
public class DRMException extends RuntimeException {

    public DRMException(Throwable cause) {
        super(cause);
    }
}
