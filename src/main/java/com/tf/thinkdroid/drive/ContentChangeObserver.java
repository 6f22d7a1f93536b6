/*
 * Reloads the side menu's collection items on each content change while the fragment is attached.
 */
package com.tf.thinkdroid.drive;

import android.database.ContentObserver;
import android.os.Handler;

final class ContentChangeObserver extends ContentObserver {
    final SideMenuFragment fragment;
    
    public ContentChangeObserver(SideMenuFragment fragment) {
        // The Handler binds to the constructing thread's Looper, so onChange runs on that thread.
        super(new Handler());
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (fragment.isAdded()) {
            fragment.loadCollectionItems();
        }
    }

}
