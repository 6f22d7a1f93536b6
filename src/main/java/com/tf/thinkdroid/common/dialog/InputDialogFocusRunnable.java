/*
 * Posted from InputDialog.show with a 100 ms delay. It moves focus to the text field and asks the
 * input method to show the soft keyboard for that field.
 */
package com.tf.thinkdroid.common.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class InputDialogFocusRunnable implements Runnable {
    private final InputDialog dialog;

    InputDialogFocusRunnable(InputDialog dialog) {
        this.dialog = dialog;
    }

    // implements In java.lang.Runnable
    public final void run() {
        // Focus comes first so that showSoftInput targets a view that currently holds focus.
        dialog.inputField.requestFocus();

        // 소프트 키보드를 나타나게 한다.
        InputMethodManager manager = (InputMethodManager) dialog.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(dialog.inputField, 0);
    }
}
