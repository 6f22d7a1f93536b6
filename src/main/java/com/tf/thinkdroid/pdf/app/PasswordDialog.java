/*
 * Prompts for a document password. OK reopens the current file through the RenderView with the
 * typed password, and Cancel closes the document. The field's key listener maps Enter to OK and
 * Back to Cancel. show() focuses the field and requests the soft keyboard after a short delay.
 * Touching outside the dialog does not cancel it.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.amlite.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

public final class PasswordDialog extends AlertDialog
{
    EditText passwordField;
    
    protected PasswordDialog(final Context context, final RenderView renderView) {
        super(context);
        final Resources resources = context.getResources();
        final View content = LayoutInflater.from(context).inflate(R.layout.tfp_password, null);
        this.passwordField = (EditText)content.findViewById(R.id.tfp_password_edit);
        this.setView(content);
        this.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.tfp_misc_ok), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialogInterface, final int n) {
                // Reopens the same file path taken from the view's render state, passing the text
                // exactly as typed, which may be empty.
                renderView.loadDoc(renderView.getRenderState().filePath, PasswordDialog.this.passwordField.getText().toString());
            }
        });
        this.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.tfp_misc_cancel), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialogInterface, final int n) {
                // Declining to enter a password closes the document.
                renderView.closeDoc(true);
            }
        });
        this.passwordField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
                // Enter is acted on at key-up and Back at key-down, each by clicking the dialog's
                // own button so the same listeners run; getButton may return null, hence the
                // checks. Search is consumed with no action. Every other key, including Enter's
                // down event, returns false so the field still handles typing.
                boolean handled = true;
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    final Button okButton = PasswordDialog.this.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (okButton != null) {
                        okButton.performClick();
                    }
                }
                else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    final Button cancelButton = PasswordDialog.this.getButton(DialogInterface.BUTTON_NEGATIVE);
                    if (cancelButton != null) {
                        cancelButton.performClick();
                    }
                }
                else if (keyCode != KeyEvent.KEYCODE_SEARCH) {
                    handled = false;
                }
                return handled;
            }
        });
        this.setCanceledOnTouchOutside(false);
    }
    
    @Override
    public final void show() {
        super.show();
        // Focus and the keyboard request run 100 ms after super.show(), so they act on the already
        // shown dialog window.
        if (this.passwordField != null) {
            this.passwordField.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    PasswordDialog.this.passwordField.requestFocus();
                    ((InputMethodManager)PasswordDialog.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(PasswordDialog.this.passwordField, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 100L);
        }
    }
}
