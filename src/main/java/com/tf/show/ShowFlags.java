package com.tf.show;

/** Switches of the show model. */
public final class ShowFlags {
    /** Keep the images of a document in temporary files instead of memory. */
    public static boolean useFileImageStorage = false;

    /** Check table row and column indexes before use. */
    public static boolean boundsCheck = true;

    private ShowFlags() {
    }
}
