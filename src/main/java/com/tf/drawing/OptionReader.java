package com.tf.drawing;

import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.util.FlagBits;

/**
 * Reads the boolean property sets of a shape's option table; each returns -1 when the set is
 * absent.
 */
public final class OptionReader {

    /** Default left and right wrap distances in EMUs (1/8 inch). */
    public static final int DEFAULT_TEXT_LEFT = 114300;
    public static final int DEFAULT_TEXT_RIGHT = 114300;

    private OptionReader() {
    }

    private static int flags(MsofbtOPT opt, long pid) {
        return opt == null ? -1 : (int) opt.getOptionValue(pid);
    }

    /** The lock-aspect-ratio bit of the protection set. */
    public static int protectionFlags(MsofbtOPT opt) {
        return FlagBits.getBit(flags(opt, 127L), 7);
    }

    /** The protection set itself. */
    public static int protectionFlags2(MsofbtOPT opt) {
        return flags(opt, 127L);
    }

    public static int textFlags(MsofbtOPT opt) {
        return flags(opt, 191L);
    }

    public static int geoTextFlags(MsofbtOPT opt) {
        return flags(opt, 255L);
    }

    public static int blipFlags(MsofbtOPT opt) {
        return flags(opt, 319L);
    }

    public static int fillFlags(MsofbtOPT opt) {
        return flags(opt, 447L);
    }

    public static int shapeFlags(MsofbtOPT opt) {
        return flags(opt, 959L);
    }
}
