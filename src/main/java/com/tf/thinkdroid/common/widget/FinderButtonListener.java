/*
 * Routes clicks and Enter keys from the find bar's buttons to the FinderView that owns them. Every
 * click first calls notifyKeyboardClosed, then dispatches by view id to previous, next, replace or
 * options. An Enter key-down moves to the next match, and every Enter event is consumed.
 */
package com.tf.thinkdroid.common.widget;

import android.view.KeyEvent;
import android.view.View;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.RtlUtils;

final class FinderButtonListener implements View.OnClickListener, View.OnKeyListener {
    final FinderView finderView;
    
    FinderButtonListener(final FinderView finderView) {
        this.finderView = finderView;
    }
    
    @Override
    public final void onClick(final View v) {
        int id = v.getId();
        finderView.notifyKeyboardClosed();
        
        // Previous and next swap when exactly one of "layout is right-to-left" and prevNextRTL
        // holds. When both or neither hold, they keep their normal meaning.
        if (id == R.id.findview_prev_btn) {
            if ((!RtlUtils.isRtlContext(finderView.context) && finderView.prevNextRTL) ||
                	(RtlUtils.isRtlContext(finderView.context) && !finderView.prevNextRTL)) {
                finderView.notifyNext();
            } else {
                finderView.notifyPrevious();
            }
        } else if (id == R.id.findview_next_btn) {
            if ((!RtlUtils.isRtlContext(finderView.context) && finderView.prevNextRTL) ||
                		(RtlUtils.isRtlContext(finderView.context) && !finderView.prevNextRTL)) {
                finderView.notifyPrevious();
            } else {
                finderView.notifyNext();
            }
        } else if (id == R.id.findview_replace_btn) {
            // The replace row is shown before its field is focused.
            finderView.showReplace();
            finderView.replaceButton.focusEditText();
        } else if (id == R.id.findview_option_btn) {
            finderView.showOptions(v);
        }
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
