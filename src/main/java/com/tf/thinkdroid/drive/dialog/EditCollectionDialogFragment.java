/*
 * Hosts an EditCollectionDialog that edits a collection's name and color, filled from the name,
 * color, existNames and title arguments. Because the fragment is retained, onDestroyView stores
 * the current name and color, and the next onCreateDialog uses them instead of the arguments, so
 * edits survive recreation of the dialog. Every dismissal reports the dialog's name and color to
 * the listener.
 */
package com.tf.thinkdroid.drive.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * @see EditCollectionDialog
 */
public class EditCollectionDialogFragment extends TFDialogFragment {
    private OnNameColorChosenListener listener;
    /**
     * True until the first dialog is built; after that the saved values take precedence over the
     * arguments.
     */
    private boolean firstTime = true;
    private String savedName;
    private int savedColor = 0;

    public EditCollectionDialogFragment() {
    }

    public final void setListener(OnNameColorChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();

        final EditCollectionDialog dialog = new EditCollectionDialog(getActivity());
        if (args != null) {
            final String oriName = args.getString("name");
            // The original name comes from the arguments on every build, even when the shown name
            // comes from savedName.
            dialog.setOriginalName(oriName);
            if (firstTime) {
                dialog.setName(args.getString("name"));
                dialog.setInitialColor(args.getInt("color"));
                firstTime = false;
            } else {
                dialog.setName(savedName);
                dialog.setInitialColor(savedColor);
            }
            final ArrayList<String> existNames = args.getStringArrayList("existNames");
            if (existNames != null)
                dialog.setExistingNames(existNames);
            final String title = args.getString("title");
            if (title != null)
                dialog.setTitle(title);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        final EditCollectionDialog dialog = (EditCollectionDialog) getDialog();
        if (dialog != null) {
            savedName = dialog.getName();
            savedColor = dialog.getColor();
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            final EditCollectionDialog colDialog = (EditCollectionDialog) dialog;
            // Runs on each dismissal, so the listener gets the dialog's current values however the
            // dialog was closed.
            listener.onNameColorChosen(colDialog.getName(), colDialog.getColor());
        }
    }
}
