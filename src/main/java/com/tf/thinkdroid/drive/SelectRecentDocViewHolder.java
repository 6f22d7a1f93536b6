/*
 * Extends the recent-document view holder with the selection checkbox and the select fragment. The
 * byte constructor only delegates to the private one, which also passes the fragment to the
 * parent.
 */
package com.tf.thinkdroid.drive;

import android.widget.CheckBox;

final class SelectRecentDocViewHolder extends RecentDocViewHolder {
    CheckBox checkBox;
    final SelectRecentDocFragment selectFragment;

    private SelectRecentDocViewHolder(SelectRecentDocFragment selectRecentDocFragment) {
        super(selectRecentDocFragment);
        this.selectFragment = selectRecentDocFragment;
    }

    SelectRecentDocViewHolder(SelectRecentDocFragment selectRecentDocFragment, byte b) {
        this(selectRecentDocFragment);
    }
}
