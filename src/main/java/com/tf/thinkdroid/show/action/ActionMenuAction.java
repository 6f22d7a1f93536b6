package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.tf.thinkdroid.common.widget.MenuActionHandler;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * An action of the action menu: the menu's item states are brought up to date, then the wrapped
 * action runs.
 */
public final class ActionMenuAction extends ShowAction {
    private final Action action;

    public ActionMenuAction(ShowActivity activity, int id, Action action) {
        super(activity, id);
        this.action = action;
    }

    @Override
    protected final void doAction(PropertyMap properties) {
        ShowActivity activity = getActivity();
        ActionMenu menu = activity.getWidgetHolder();
        if (activity instanceof MenuActionHandler && menu != null) {
            ((MenuActionHandler) activity).onItemSelected(menu);
        }
        action.perform(properties);
    }
}
