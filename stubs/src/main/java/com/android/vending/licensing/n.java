// Stand-in for the Google Play licensing library (outside code; no registry serves it):
// the licence policy. It only ever holds the licence server's refusal, so it never allows access.
package com.android.vending.licensing;

import android.content.Context;

/** Policy: remembers the last server answer and says whether it allows access. */
public class n {
    /** The answer codes the server can give. */
    public static final int LICENSED = 0x100;
    public static final int NOT_LICENSED = 0x231;

    final Context context;
    final a obfuscator;
    private int lastResponse = NOT_LICENSED;

    public n(Context context, a obfuscator) {
        this.context = context;
        this.obfuscator = obfuscator;
    }

    /** Records a server answer. */
    public void a(int response) {
        lastResponse = response;
    }

    /** True only after a LICENSED answer, which this stand-in's server never gives. */
    public boolean b() {
        return lastResponse == LICENSED;
    }
}
