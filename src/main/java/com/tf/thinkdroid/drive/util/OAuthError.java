/*
 * Unchecked exception carrying a message for OAuth failures; extending RuntimeException lets it
 * propagate without being declared in throws clauses.
 */
package com.tf.thinkdroid.drive.util;

public class OAuthError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /*===================================================================================
     Constructors
    ===================================================================================*/
    /**
     * @param message  錯誤メッセージ
     */
    public OAuthError(String message) {
        super(message);
    }
}
