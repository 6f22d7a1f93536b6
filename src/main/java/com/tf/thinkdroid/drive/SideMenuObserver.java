package com.tf.thinkdroid.drive;

import android.app.Fragment;
import android.database.ContentObserver;
import android.os.Handler;

final class SideMenuObserver extends ContentObserver {
    final SideMenuFragment fragment;

    public SideMenuObserver(SideMenuFragment sideMenuFragment) {
        // A Handler built with no arguments uses the constructing thread's Looper, so onChange
        // runs on that thread.
        super(new Handler());
        this.fragment = sideMenuFragment;
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean z) {
        // Changes that arrive while the fragment is detached are ignored.
        if (this.fragment.isAdded()) {
            this.fragment.startLoadTask();
            // The collection page's drop-down lists the collections as they are now, renamed ones
            // by their new name.
            Fragment page = this.fragment.getFragmentManager().findFragmentByTag(CollectionDocListFragment.TAG);
            if (page != null) {
                ((CollectionDocListFragment) page).loadContent();
            }
        }
    }
}
