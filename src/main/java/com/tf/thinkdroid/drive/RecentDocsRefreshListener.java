/*
 * Reacts to the end of a list load by rebuilding the side menu's cloud items. It also reloads the
 * recent documents list if that fragment is currently in the fragment manager. The load start is
 * ignored.
 */
package com.tf.thinkdroid.drive;

import android.app.Fragment;

import com.tf.thinkdroid.drive.task.ListLoadListener;

final class RecentDocsRefreshListener implements ListLoadListener {
    final SideMenuFragment fragment;

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {
        // Skips all work once the side menu fragment is detached.
        if (fragment.isAdded()) {
            fragment.populateCloudItems(false);

            Fragment recentFragment = fragment.getFragmentManager().findFragmentByTag(RecentDocListFragment.TAG);
            if (recentFragment != null) {
                ((RecentDocListFragment)recentFragment).loadContent();
            }
        }
    }

    private RecentDocsRefreshListener(SideMenuFragment fragment) {
        this.fragment = fragment;
    }

    RecentDocsRefreshListener(SideMenuFragment fragment, byte unused) {
        this(fragment);
    }
}
