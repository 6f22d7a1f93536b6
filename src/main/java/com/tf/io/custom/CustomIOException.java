package com.tf.io.custom;

import java.io.IOException;

/**
 * An I/O failure of a custom file system provider.
 */
public class CustomIOException extends IOException {
    private static final long serialVersionUID = 1L;

    public CustomIOException(String message) {
        super(message);
    }
}
