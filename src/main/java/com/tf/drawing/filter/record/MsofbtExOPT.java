package com.tf.drawing.filter.record;

import com.seltatec.io.DocumentSession;
import com.tf.drawing.filter.MHeader;

/**
 * The tertiary option table of a shape (0xF122); it holds properties the same way as the
 * primary option table.
 */
public class MsofbtExOPT extends MsofbtOPT {

    public MsofbtExOPT(MHeader header, DocumentSession context) {
        super(header, context);
    }

    /** The options of the table; the same as getOpt. */
    public final com.tf.drawing.filter.Fopte[] getFoptes() {
        return getOpt();
    }
}
