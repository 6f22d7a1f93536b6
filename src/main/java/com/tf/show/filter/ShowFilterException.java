package com.tf.show.filter;

/** A presentation could not be read or written; errorCode tells why (1002: unknown format). */
public class ShowFilterException extends Exception {
    private static final long serialVersionUID = 1L;

    public final int errorCode;

    public ShowFilterException(int errorCode) {
        super("show filter error " + errorCode);
        this.errorCode = errorCode;
    }

    public ShowFilterException(int errorCode, Throwable cause) {
        super("show filter error " + errorCode, cause);
        this.errorCode = errorCode;
    }
}
