/*
 * Checked exception carrying a numeric error code, 0 by default.
 */
package com.tf.thinkdroid.drive.util;

public class SeltaTecException extends Exception {
    public int mErrorCode = 0;

    public SeltaTecException(int errorCode) {
        mErrorCode = errorCode;
    }

}
