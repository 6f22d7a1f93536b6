package com.tf.common.drm;

/**
 * A DRM provider refused or failed an operation on a protected file.
 */
public class DRMException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public DRMException(String message) {
        super(message);
    }

    public DRMException(Throwable cause) {
        super(cause);
    }
}
