/*
 * Reacts to edits in one of the find bar's fields, identified by targetId, by passing the new text
 * to FinderView.dispatchFindAction. For the find field, it also enables previous and next only
 * when the text is non-empty, and hides the message view. As a key listener, it moves to the next
 * match on an Enter key-down and consumes every Enter event.
 */
package com.tf.thinkdroid.common.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.tf.thinkdroid.amlite.R;

final class FinderTextWatcher implements TextWatcher, View.OnKeyListener {
    final FinderView finderView;
    
    private int targetId;
    
    FinderTextWatcher(final FinderView finderView, int targetId) {
        this.finderView = finderView;
        this.targetId = targetId;
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, 
    		final int count, final int after) {
        
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, 
    		final int before, final int count) {
        if (this.targetId == R.id.findview_find_textview) {
            // A button is toggled only when its matching listener is set; otherwise its state is
            // left as it was.
            if (finderView.onPreviousListener != null) {
                finderView.getPrevView().setEnabled(s.length() > 0);
            }
            
            if (finderView.onNextListener != null) {
                finderView.getNextView().setEnabled(s.length() > 0);
            }
            
            finderView.getMessageView().setVisibility(View.INVISIBLE);
        }
        
        finderView.dispatchFindAction(s, this.targetId);
    }

    @Override
    public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                finderView.notifyNext();
            }
            
            return true;
        }
        
        return false;
    }
}
