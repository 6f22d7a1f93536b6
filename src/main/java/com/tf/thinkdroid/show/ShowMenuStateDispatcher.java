/*
 * Routes item state changes (enabled, visibility, selection) to the controller registered for the
 * item's id through register, or else to defaultDispatcher. defaultDispatcher starts as the
 * activity's widget holder. If it is later null, it is fetched from the activity again on the next
 * lookup. When neither a registered controller nor a default exists, the call is silently dropped.
 * Registering a second controller for the same id replaces the first.
 */
package com.tf.thinkdroid.show;

import com.tf.thinkdroid.common.widget.ItemStateController;

import java.util.HashMap;

/**
 * Sends item state changes to the controller that shows each item: the one registered for the
 * item's id, otherwise the activity's action menu.
 */
public final class ShowMenuStateDispatcher implements ItemStateController {

    /** Controllers by item id. */
    public static final class DispatcherTable {
        /**
         * Keys are ids boxed to Integer. Values come only from put, so every value is an
         * ItemStateController.
         */
        private final HashMap table = new HashMap();

        public final Object lookup(int itemId) {
            return table.get(Integer.valueOf(itemId));
        }

        final void put(int itemId, ItemStateController controller) {
            table.put(Integer.valueOf(itemId), controller);
        }
    }

    private final ShowActivity activity;
    public final DispatcherTable itemDispatchers = new DispatcherTable();
    public ItemStateController defaultDispatcher;

    public ShowMenuStateDispatcher(ShowActivity activity) {
        this.activity = activity;
        this.defaultDispatcher = activity.getWidgetHolder();
    }

    public final void register(int itemId, ItemStateController controller) {
        itemDispatchers.put(itemId, controller);
    }

    /**
     * A registered controller wins over the default. The default is fetched again only while it is
     * null, so a holder the activity creates later is still picked up.
     */
    private ItemStateController controllerFor(int itemId) {
        ItemStateController controller = (ItemStateController) itemDispatchers.lookup(itemId);
        if (controller == null) {
            if (defaultDispatcher == null) {
                defaultDispatcher = activity.getWidgetHolder();
            }
            controller = defaultDispatcher;
        }
        return controller;
    }

    @Override
    public final void setEnabled(int itemId, boolean enabled) {
        // The other three setters follow the same pattern: resolve the controller, skip if null,
        // forward the call unchanged.
        ItemStateController controller = controllerFor(itemId);
        if (controller != null) {
            controller.setEnabled(itemId, enabled);
        }
    }

    @Override
    public final void setItemVisibility(int itemId, int visibility) {
        ItemStateController controller = controllerFor(itemId);
        if (controller != null) {
            controller.setItemVisibility(itemId, visibility);
        }
    }

    @Override
    public final void setSelected(int itemId, Object value) {
        ItemStateController controller = controllerFor(itemId);
        if (controller != null) {
            controller.setSelected(itemId, value);
        }
    }

    @Override
    public final void setSelected(int itemId, boolean selected) {
        ItemStateController controller = controllerFor(itemId);
        if (controller != null) {
            controller.setSelected(itemId, selected);
        }
    }
}
