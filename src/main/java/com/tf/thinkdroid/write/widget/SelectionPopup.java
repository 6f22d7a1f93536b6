/*
 * Shows a horizontal bar with a copy button and a dictionary button at a given point over an
 * anchor view, but only for a selection. Each button closes the bar, then fetches the Action the
 * activity holds for that button's id and performs it with an empty PropertyMap. The window field
 * is the only state: show replaces it, dismiss closes and clears it, and isShowing reads it.
 */
package com.tf.thinkdroid.write.widget;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.write.WriteActivity;

/**
 * Popup shown beside the selection handles. Type 1 (a selection) offers copy and dictionary look-up;
 * other types (a collapsed caret) offer nothing to act on and show no popup.
 */
public final class SelectionPopup {

    public static final int TYPE_SELECTION = 1;

    private final WriteActivity activity;
    private final int copyId;
    private final int dictionaryId;
    private PopupWindow window;

    public SelectionPopup(WriteActivity activity, int copyId, int dictionaryId) {
        this.activity = activity;
        this.copyId = copyId;
        this.dictionaryId = dictionaryId;
    }

    private Button createItem(int textId, final int actionId) {
        Button item = new Button(activity);
        item.setText(textId);
        item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The bar is closed before the action runs. If the activity has no Action for the
                // id, the click only closes the bar.
                dismiss();
                Action action = activity.getCallback(actionId);
                if (action != null) {
                    action.perform(new PropertyMap());
                }
            }
        });
        return item;
    }

    public final void show(int type, View anchor, int gravity, int x, int y) {
        // Closing first keeps at most one window open. It also means a call with any other type
        // still hides a bar that is already showing.
        dismiss();
        if (type != TYPE_SELECTION) {
            return;
        }
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.addView(createItem(R.string.copy, copyId));
        bar.addView(createItem(R.string.dictionary, dictionaryId));
        window = new PopupWindow(bar, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        window.showAtLocation(anchor, gravity, x, y);
    }

    public final boolean isShowing() {
        return window != null && window.isShowing();
    }

    public final void dismiss() {
        if (window != null) {
            window.dismiss();
            // Cleared so that isShowing reports false and a repeated dismiss does nothing.
            window = null;
        }
    }
}
