/*
 * Observer that ActionbarHelper hands to its popup item manager; it only holds a reference back to
 * that helper.
 */
package com.tf.thinkdroid.common.widget.actionbar;

import com.tf.thinkdroid.common.widget.ActionItemObserver;

final class ActionbarClickListener implements ActionItemObserver {
    final /*non-static*/ ActionbarHelper actionbarHost;
    
    ActionbarClickListener(ActionbarHelper actionbarHost) {
        this.actionbarHost = actionbarHost;
    }
}
