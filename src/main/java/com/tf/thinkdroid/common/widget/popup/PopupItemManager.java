/*
 * Tracks popup windows by id and lets callers change items inside them by view id. A lookup first
 * tries a cache of soft references. On a miss it searches the content view of each registered
 * window and caches only views it finds. Enable and select calls act on the view the lookup
 * returns and do nothing when none is found.
 */
package com.tf.thinkdroid.common.widget.popup;

import android.content.Context;
import android.view.View;

import com.tf.thinkdroid.common.widget.ActionItemList;
import com.tf.thinkdroid.common.widget.ActionItemObserver;
import com.tf.thinkdroid.common.widget.TFPopupWindow;
import com.tf.thinkdroid.common.widget.actionitem.TouchItem;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 팝업윈도우들의 아이템을 관리한다.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class PopupItemManager implements ActionItemList {
    private HashMap popupWindows = new HashMap();
    private HashMap groupedItems = new HashMap();
    /**
     * Shared across all instances. The first label registered for a field id is kept and later
     * ones are ignored.
     */
    private static HashMap labels = new HashMap();
    /**
     * Integer.MIN_VALUE means no window is active.
     */
    private int activeWindowId = Integer.MIN_VALUE;

    private ActionItemObserver listener;
    private boolean dismissOnClick = true;
    private int dismissedCount = 0;
    private final int singleMode = 1;
    private final int multiMode = 2;
    private HashMap viewCache = new HashMap();
    private Context context;

    public PopupItemManager(final Context c) {
        context = c;
    }

    @Override
    public final int getCount() {
        return this.activeWindowId;
    }

    public static void registerLabel(final int fieldId, final String label) {
        if (!labels.containsKey(fieldId)) {
            labels.put(fieldId, label);
        }
    }

    @Override
    public final void setRange(final int groupId, final int itemId) {
        // Deselects every item in the group except itemId and leaves itemId unchanged. For group
        // [10, 11, 12] and itemId 11, items 10 and 12 are deselected. An unknown group does
        // nothing.
        ArrayList items = (ArrayList) groupedItems.get(groupId);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (((Integer) items.get(i)).intValue() != itemId) {
                    setSelected(((Integer) items.get(i)).intValue(), false);
                }
            }
        }
    }

    @Override
    public final void setListener(final ActionItemObserver l) {
        listener = l;
    }

    @Override
    public final void setEnabledAll(final boolean enabled) {
        dismissOnClick = enabled;
    }

    @Override
    public final void refresh() {
        try {
            TFPopupWindow p = null;
            // Dismisses the active window only when it is registered and showing, then resets the
            // dismissal counter. Any throwable is printed rather than passed on.
            if (activeWindowId != Integer.MIN_VALUE) {
                int key = activeWindowId;
                p = (TFPopupWindow) popupWindows.get(key);
                if (p == null) {
                    p = null;
                }
            }
            if (p != null && p.isShowing()) {
                p.dismiss();
                dismissedCount = 0;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    private View findItemView(final int id) {
        View itemView = null;
        // The garbage collector may clear a soft reference; the view is then searched for again.
        SoftReference ref = (SoftReference) viewCache.get(id);
        if (ref != null) {
            itemView = (View) ref.get();
        }
        if (itemView == null) {
            // cast and do null check
            TFPopupWindow p = null;
            // HashMap order is unspecified, so when several windows hold a view with the same id,
            // which one is found is not fixed.
            Iterator it = popupWindows.keySet().iterator();
            while (it.hasNext()) {
                p = (TFPopupWindow) popupWindows.get(it.next());
                if (p == null) {
                    continue;
                }
                itemView = p.getContentView().findViewById(id);
                if (itemView != null) {
                    break;
                }
            }
            if (itemView != null) {
                viewCache.put(id, new SoftReference(itemView));
            }
            return itemView;
        }
        else {
            return itemView;
        }
    }

    @Override
    public final void setItemVisibility(final int id, final int visibility) {
    }
    
    @Override
    public final void setEnabled(final int id, final boolean enable) {
        View item = findItemView(id);
        if (item != null) {
            item.setEnabled(enable);
        }
    }

    @Override
    public final void setSelected(final int id, final boolean selected) {
        View item = findItemView(id);
        if (item != null) {
            item.setSelected(selected);
        }
    }

    @Override
    public final void setSelected(final int id, final Object value) {
        View item = findItemView(id);
        // Value-based selection applies only to TouchItem views; other views are left unchanged.
        if (item != null && item instanceof TouchItem) {
            ((TouchItem) item).setSelected(value);
        }
    }
}
