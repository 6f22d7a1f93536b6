/*
 * Runs when an InputDialog is dismissed. It hides the soft keyboard, then stores the typed text as
 * the result and notifies the callback, unless the dialog was cancelled. Finally it forwards the
 * event to the caller's dismiss listener.
 */
package com.tf.thinkdroid.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class InputDialogDismissListener implements DialogInterface.OnDismissListener {
    private final InputDialog dialog;

    InputDialogDismissListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    // implements In android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        // 소프트 키보드를 사라지게 한다.
        InputMethodManager manager = (InputMethodManager)this.dialog.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input field's window token identifies which window's keyboard to hide. This happens
        // on every dismissal, whether the dialog was cancelled or not.
        manager.hideSoftInputFromWindow(this.dialog.inputField.getWindowToken(), 0);

        // 취소되었는지 검사한다.
        if (this.dialog.isCancelled()) {
            // After Cancel or back, getResult() returns null and the input callback is skipped.
            this.dialog.result = null;
        } else {
            this.dialog.result = this.dialog.inputField.getText().toString();
            if (this.dialog.callback != null) {
                this.dialog.callback.onInput(this.dialog.result);
            }
        }

        // dissmiss 이벤트를 날려준다.
        if (this.dialog.dismissListener != null) {
            // The caller's listener runs after result has been set, so it can read getResult()
            // safely.
            this.dialog.dismissListener.onDismiss(dialog);
        }
    }
}
