/*
 * Handles the sign-up dialog's button press from the side menu: only the positive button starts
 * the intro screen from the fragment's activity, and any other button does nothing.
 */
package com.tf.thinkdroid.drive;

import android.content.DialogInterface;
import android.content.Intent;

final class SideMenuFragment$3 implements DialogInterface.OnClickListener {
    final SideMenuFragment fragment;

    SideMenuFragment$3(SideMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent signupIntent = new Intent(fragment.getActivity(), IntroActivity.class);
            fragment.startActivity(signupIntent);
        }
    }

}
