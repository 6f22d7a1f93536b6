package com.tf.thinkdroid.common.app;

/**
 * Holds a result code, a message and two attached objects.
 */
public final class ResultHolder {
    private final int errorCode;

    final String message;

    private final Object payload;

    private final Object extra;

    /**
     * All fields are final and set only here, so an instance never changes after construction.
     */
    public ResultHolder(int errorCode, String message, Object payload, Object extra) {
        this.errorCode = errorCode;
        this.message = message;
        this.payload = payload;
        this.extra = extra;
    }
}
