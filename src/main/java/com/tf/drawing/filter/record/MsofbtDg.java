package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/** 
 * MSOFBT_DG
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MsofbtDg extends MAtom {

    /**
     * Number of shapes that exist in this drawing.
     */
    public long csp;

    /**
     * Last assigned shape ID for this drawing.
     */
    public long spidCur;


    /**
     * Creates the record without a header.
     */
    public MsofbtDg() {
        super(null);
    }

    public MsofbtDg(MHeader header) {
        super(header);
    }

    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() {
        // The copy carries both counts and its own clone of the header.
        MsofbtDg clo = new MsofbtDg((MHeader)getHeader().clone());
        clo.csp = this.csp;
        clo.spidCur = this.spidCur;
        return clo;
    }

    /** The drawing id, held in the record instance. */
    public final int getDrawingId() {
        return getRecInstance();
    }
}
