package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.PropertyMap;

/**
 * An action waiting to be run again with the properties it was started with.
 */
final class ShowActionState {
    final Action action;
    final PropertyMap properties;

    ShowActionState(Action action, PropertyMap properties) {
        this.action = action;
        this.properties = properties;
    }

    final void run() {
        action.perform(properties);
    }
}
