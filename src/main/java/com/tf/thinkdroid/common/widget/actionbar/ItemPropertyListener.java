package com.tf.thinkdroid.common.widget.actionbar;

import android.graphics.drawable.Drawable;

/**
 * Copies item property changes onto the host's action bar view.
 */
final class ItemPropertyListener implements ItemChangeListener {
    final /*non-static*/ ActionbarHelper actionbarHost;
    
    ItemPropertyListener(ActionbarHelper actionbarHost) {
        this.actionbarHost = actionbarHost;
    }
    
    @Override
    public final void onItemChanged(int id, int type, String key, Object value) {
        // Only types 1, 2 and 5 are applied. value must match the key: Drawable for icon, Boolean
        // for enabled and selected, Integer for visibility. A mismatch or a null key throws, and
        // the exception is only logged.
        if (type == 1 || type == 2 || type == 5) {
            try {
                if (key.equals("icon")) {
                    actionbarHost.actionbar.setIcon(id, (Drawable) value);
                }  else if (key.equals("text")) {
                    // text changes are not shown on the action bar
                } else if (key.equals("enabled")) {
                    actionbarHost.actionbar.setEnabled(id, (Boolean) value);
                } else if (key.equals("selected")) {
                    actionbarHost.actionbar.setSelected(id, (Boolean) value);
                } else if (key.equals("selectedWithObject")) {
                    actionbarHost.actionbar.setSelected(id, value);
                } else if (key.equals("visibility")) {
                    actionbarHost.actionbar.setItemVisibility(id, (Integer) value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
