/*
 * Child anchor record that adds only constructors and a clone; the clone copies the header and the
 * four inherited x1, x2, y1, y2 coordinates into a new instance.
 */
package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MHeader;

/**
 * MSOFBT_CHILDANCHOR
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MsofbtChildAnchor extends MsofbtAnchor {
    public MsofbtChildAnchor() {
        super(null);
    }

    public MsofbtChildAnchor(MHeader header) {
        super(header);
    }

    @Override
    public Object clone() {
        MsofbtChildAnchor clo = new MsofbtChildAnchor((MHeader) getHeader().clone());
        clo.x1 = this.x1;
        clo.x2 = this.x2;
        clo.y1 = this.y1;
        clo.y2 = this.y2;
        return clo;
    }
}
