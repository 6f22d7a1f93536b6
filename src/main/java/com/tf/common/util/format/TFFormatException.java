package com.tf.common.util.format;

/**
 * A value or picture a formatter cannot handle; errorCode and reason say why.
 */
public class TFFormatException extends Exception {
    private static final long serialVersionUID = 1L;

    public static final String OUT_OF_RANGE = "value out of range";
    public static final String BAD_PICTURE = "invalid format picture";

    private final int errorCode;
    private final String reason;

    public TFFormatException(int errorCode, String reason) {
        super(reason);
        this.errorCode = errorCode;
        this.reason = reason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getReason() {
        return reason;
    }
}
