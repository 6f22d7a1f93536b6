// Stand-in for the Google Play licensing library (outside code; no registry serves it):
// the licence checker. Its server always refuses: every check answers NOT_LICENSED.
package com.android.vending.licensing;

import android.content.Context;

/** Checker: asks the licence server and hands the answer to the policy. */
public class h {
    final Context context;
    final n policy;
    final String publicKey;

    public h(Context context, n policy, String publicKey) {
        this.context = context;
        this.policy = policy;
        this.publicKey = publicKey;
    }

    /** Runs a check; the stand-in server refuses, so access stays denied. */
    public void a() {
        policy.a(n.NOT_LICENSED);
    }
}
