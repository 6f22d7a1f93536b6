/*
 * Builds the menu of a text-selection action mode and routes taps to the actions the activity has
 * registered under each item's id. Copy is always added. The dictionary item is added only when an
 * action exists for it. A handled tap runs the action and finishes the mode, which brings Android
 * to onDestroyActionMode, where the activity's actionMode is reset and the root view's selection
 * is cleared and repainted.
 */
package com.tf.thinkdroid.write.viewer;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.tf.thinkdroid.common.app.Action;

/**
 * Action mode of a text selection: copy and dictionary look-up of the selected text, run through
 * the activity's registered actions. Ending the mode clears the selection mode of the view.
 */
final class ActionModeCallback implements ActionMode.Callback {

    private final Context context;
    private final WriteViewerActivity activity;

    ActionModeCallback(Context context, WriteViewerActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.add(Menu.NONE, R.id.copy, 0, context.getString(android.R.string.copy))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        // The dictionary item appears only when an action is registered for it, so
        // onActionItemClicked finds an action for every item added here.
        if (activity.getCallback(R.id.dictionary_menu) != null) {
            menu.add(Menu.NONE, R.id.dictionary_menu, 1, context.getString(com.tf.thinkdroid.amlite.R.string.write_dictionary_english))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework the menu was not changed, so the items built in
        // onCreateActionMode stay as they are.
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        Action action = activity.getCallback(item.getItemId());
        // An id with no registered action is left unhandled and the mode stays open.
        if (action == null) {
            return false;
        }
        action.perform(null);
        // Finishing the mode makes the framework call onDestroyActionMode, which drops the
        // selection after the action has used it.
        mode.finish();
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        activity.actionMode = null;
        AndroidRootView rootView = activity.getRootView();
        // With no root view there is no selection to clear or repaint.
        if (rootView != null) {
            rootView.clearSelectionMode();
            rootView.repaint();
        }
    }
}
