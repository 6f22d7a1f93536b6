package com.tf.thinkdroid.drive.util;

import android.content.Context;

import com.tf.thinkdroid.drive.StorageManager;
import com.tf.thinkdroid.drive.data.ContentRequest;

public final class ErrorHandler {

    /**
     * Handle exceptions
     * @param e Exception to handle
     * @param context current context
     */
    public static void handleError(SeltaTecException e, Context context) {
        // Only error codes 13 and 12 clear the current storage selection. Every other code leaves
        // state unchanged.
        if(e.mErrorCode == 13 ||
           e.mErrorCode == 12){
            StorageManager.getInstance(context).setStorage((ContentRequest) null);
        }
    }
}
