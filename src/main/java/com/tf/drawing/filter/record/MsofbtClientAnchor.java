/*
 * Client anchor record that adds only constructors and a clone; the clone makes a new instance
 * with a cloned header and the four inherited x1, x2, y1, y2 coordinates.
 */
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MHeader;

/**
 * MSOFBT_CLIENTANCHOR
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MsofbtClientAnchor extends MsofbtAnchor {

    public MsofbtClientAnchor() {
        super(null);
    }

    public MsofbtClientAnchor(MHeader header) {
        super(header);
    }

    @Override
    public Object clone() {
        MsofbtClientAnchor clo = new MsofbtClientAnchor((MHeader) getHeader().clone());
        clo.x1 = this.x1;
        clo.x2 = this.x2;
        clo.y1 = this.y1;
        clo.y2 = this.y2;
        return clo;
    }
}
