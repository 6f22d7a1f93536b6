package com.tf.drawing;

import com.tf.drawing.filter.record.MsofbtOPT;

/**
 * Single options of a binary shape's option table.
 */
public final class OptUtils {

    private OptUtils() {
    }

    /**
     * The fLockAspectRatio bit of the protection set: 1 or 0 when given, -1 when the table does
     * not give it.
     */
    public static int getLockAspectRatio(MsofbtOPT opt) {
        return OptionReader.protectionFlags(opt);
    }
}
