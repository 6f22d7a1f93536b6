package com.seltatec.dexdex;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * State of the secondary code install: whether it is used, and whether an install is running;
 * shows the progress dialog while it runs.
 */
public final class DexDexHelper {
    /** Whether the application loads secondary code at all. */
    public static boolean enabled = false;
    /** True while the secondary code is being installed. */
    public static boolean processing = false;

    private DexDexHelper() {
    }

    /** Shows a progress dialog the user cannot cancel. */
    public static void showProgress(Activity activity, String title, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setIndeterminate(true);
        dialog.show();
    }

    public static void showProgressDialog(Activity activity, String title, String message) {
        showProgress(activity, title, message);
    }
}
