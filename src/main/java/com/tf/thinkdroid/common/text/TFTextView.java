package com.tf.thinkdroid.common.text;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * A view that takes text input for the document views it is the base of: it holds the editable
 * text the input method works on through {@link TFInputConnection}, and the batch edit,
 * commit and extraction state of that work.
 */
public class TFTextView extends View {

    private final Editable text = Editable.Factory.getInstance().newEditable("");
    private final KeyListener keyListener = TextKeyListener.getInstance();
    private int batchEditNesting;
    private boolean commitComposing;
    private ExtractedTextRequest extracting;

    public TFTextView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    public TFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);
    }

    /** Hook for a completion the input method commits; the views keep no completions. */
    public static void onCommitCompletion() {
    }

    /** Hook for the input method's context menu actions; the views offer none through it. */
    public static void onContextMenuAction() {
    }

    /** Hook for the input method's private commands; the views take none. */
    public static void onPrivateCommand() {
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        return new TFInputConnection(this);
    }

    public Editable getEditableText() {
        return text;
    }

    public KeyListener getKeyListener() {
        return keyListener;
    }

    /** Where the editable text starts in the view's text; input method positions are relative to it. */
    public int getTextOffset() {
        return 0;
    }

    public void startBatchEdit() {
        batchEditNesting++;
    }

    /** Ends a batch edit; the last one to end lets the view redraw and report to the input method. */
    public void endBatchEdit() {
        if (batchEditNesting > 0 && --batchEditNesting == 0) {
            invalidate();
            reportExtractedText();
        }
    }

    public boolean isInBatchEdit() {
        return batchEditNesting > 0;
    }

    /** Raised while the input method commits composed text. */
    public void setCommitComposing(boolean committing) {
        commitComposing = committing;
    }

    public boolean isCommitComposing() {
        return commitComposing;
    }

    /** Fills out with the text and selection the request asks for; false when nothing is asked. */
    public boolean extractText(ExtractedTextRequest request, ExtractedText out) {
        if (request == null || out == null) {
            return false;
        }
        out.text = (request.flags & InputConnection.GET_TEXT_WITH_STYLES) != 0
                ? new android.text.SpannableString(text) : text.toString();
        out.startOffset = 0;
        out.partialStartOffset = -1;
        out.partialEndOffset = -1;
        out.selectionStart = Selection.getSelectionStart(text);
        out.selectionEnd = Selection.getSelectionEnd(text);
        out.flags = 0;
        return true;
    }

    /** Keeps the request the input method monitors, to report changes to it. */
    public void setExtracting(ExtractedTextRequest request) {
        extracting = request;
    }

    private void reportExtractedText() {
        if (extracting == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        ExtractedText et = new ExtractedText();
        if (imm != null && extractText(extracting, et)) {
            imm.updateExtractedText(this, extracting.token, et);
        }
    }

    /** The editor action of the keyboard: "done" closes it. */
    public void performEditorAction(int actionCode) {
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    /** Leaves selection mode: the text selection is dropped. */
    public void clearSelectionMode() {
        Selection.removeSelection(text);
    }
}
