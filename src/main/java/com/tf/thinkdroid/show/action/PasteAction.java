/*
 * Pastes clipboard text over the editor's selection, enabled only while text is being edited. The
 * paste reads the primary clip's first item as text and replaces the selected range of the root
 * view's editable text. It stops without change at any missing piece: clipboard service, clip,
 * items, editable or text.
 */
package com.tf.thinkdroid.show.action;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;

import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowTextEditor;
import com.tf.thinkdroid.show.text.RootView;

/**
 * Pastes the clipboard text over the selection of the text being edited.
 */
public final class PasteAction extends ShowAction {
    public PasteAction(ShowActivity activity, int id) {
        super(activity, id);
    }

    @Override
    protected final boolean isEnabled(PropertyMap properties) {
        return getActivity().getFlowController().isTextEditing();
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        ShowActivity app = getActivity();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Nothing is pasted when the service is missing or holds no primary clip.
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return;
        }
        // Only the first clip item is used. coerceToText also turns URI or intent items into text.
        CharSequence text = clip.getItemAt(0).coerceToText(app);
        ShowTextEditor editor = app.getFlowController();
        RootView view = editor.getTextEditor().getRootView();
        Editable editable = view.getEditableText();
        if (editable == null || text == null) {
            return;
        }
        // Selection bounds of -1 (no selection) are clamped to 0, and end is kept at or above
        // start. With no selection the text is inserted at offset 0. With a selection from 4 to 9,
        // those five characters are replaced.
        int start = Math.max(0, Selection.getSelectionStart(editable));
        int end = Math.max(start, Selection.getSelectionEnd(editable));
        editable.replace(start, end, text);
    }
}
