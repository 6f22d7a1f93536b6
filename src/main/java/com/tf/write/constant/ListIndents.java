package com.tf.write.constant;

/**
 * The default indents of the nine list levels, in twips, and the WordML names of what follows a
 * list number (w:suff).
 */
public final class ListIndents {
    private ListIndents() {
    }

    public static final int[] indents = { 400, 800, 1200, 1600, 2000, 2400, 2800, 3200, 3600 };

    public static final String[] NAMES = { "tab", "space", "nothing" };
}
