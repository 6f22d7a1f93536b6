package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/**
 * Arc rule record (0xF014).
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MsofbtArcRule extends MAtom {

    /** rule identifier */
    public long ruid;

    /** ID of arc it pertains to */
    public long spid;

    /**
     * Creates the record with a new header of type 0xF014 when none is supplied.
     */
    public MsofbtArcRule() {
        super(new MHeader(0, 0xF014, 8L));
    }

    public MsofbtArcRule(MHeader header) {
        super(header);
    }

}
