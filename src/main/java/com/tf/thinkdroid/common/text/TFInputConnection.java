/*
 * Connects the input method to a TFTextView. Text edits go through BaseInputConnection against the
 * view's editable text. Batch edits, extracted-text requests, editor actions and selection changes
 * are forwarded to the view. Completions, context-menu actions and private commands only trigger
 * static TFTextView hooks, and their arguments are used for logging at most.
 */
package com.tf.thinkdroid.common.text;

import android.os.Bundle;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import com.tf.base.TFLog;

/**
 * A input connection object implementation based on {@link TFTextView}
 * 
 */
public final class TFInputConnection extends BaseInputConnection {
    
    /**
     * The view
     */
    private final TFTextView view;
    
    /**
     * Constructor
     * @param view
     */
    public TFInputConnection(TFTextView view) {
        
        // Passing true marks this as a full editor, so BaseInputConnection edits the Editable
        // returned by the getEditable override below.
        super(view, true);
        
        this.view = view;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean beginBatchEdit() {
        
        this.view.startBatchEdit();
        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean clearMetaKeyStates(int states) {
        // Returns false only when there is no editable text. Otherwise it returns true, even when
        // no key listener is set.
        final Editable content = getEditable();
        if (content == null) {
            return false;
        }
        KeyListener kl = this.view.getKeyListener();
        if (kl != null) {
            try {
                kl.clearMetaKeyState(this.view, content, states);
            } catch (AbstractMethodError e) {

                // This is an old listener that doesn't implement the
                // new method.
            }
        }
        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean commitCompletion(CompletionInfo commitCompletion) {
        
        TFLog.verbose(TFLog.Category.COMMON, "commitCompletion " + commitCompletion);
        
        // The hook runs between startBatchEdit and endBatchEdit, and the CompletionInfo is only
        // logged, not passed on.
        this.view.startBatchEdit();
        TFTextView.onCommitCompletion();
        this.view.endBatchEdit();
        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean commitText(CharSequence text, int newCursorPosition) {
        
        boolean result = false;
        
        if (this.view != null) {
            // The view's commit-composing flag is set only for the duration of the base commit, so
            // any view callback made during that commit sees it set. With no view, nothing is
            // committed and false is returned.
            this.view.setCommitComposing(true);
            result = super.commitText(text, newCursorPosition);
            this.view.setCommitComposing(false);
        }
        
        return result;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean endBatchEdit() {
        
        this.view.endBatchEdit();
        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final Editable getEditable() {
        
        if (this.view != null) {
            return this.view.getEditableText();
        }
        
        return null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        
        if (this.view != null) {
            ExtractedText et = new ExtractedText();
            // Null is returned when the view cannot fill the text. With
            // GET_EXTRACTED_TEXT_MONITOR, the request is also handed to the view through
            // setExtracting, but only after a successful extraction.
            if (this.view.extractText(request, et)) {
                if ((flags & GET_EXTRACTED_TEXT_MONITOR) != 0) {
                    this.view.setExtracting(request);
                }
                return et;
            }
        }
        
        return null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean performContextMenuAction(int id) {
        
        TFLog.verbose(TFLog.Category.COMMON, "performContextMenuAction " + id);
        
        // The action id is only logged, and the static hook runs inside a batch edit.
        this.view.startBatchEdit();
        TFTextView.onContextMenuAction();
        this.view.endBatchEdit();
        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean performEditorAction(int actionCode) {
        
        TFLog.verbose(TFLog.Category.COMMON, "performEditorAction " + actionCode);
        
        view.performEditorAction(actionCode);
        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean performPrivateCommand(String action, Bundle data) {
        
        // Action and data are ignored; the static hook runs and the call always reports success.
        TFTextView.onPrivateCommand();
        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean setSelection(int start, int end) {
        
        if (this.view != null) {
            // Input-method positions are shifted by the view's text offset before they reach the
            // editable. Example: with offset 10, setSelection(2, 5) selects 12 to 15. True is
            // returned whether or not a view exists.
            super.setSelection(start + this.view.getTextOffset(), end + this.view.getTextOffset() );
        }
        
        return true;
    }
}
