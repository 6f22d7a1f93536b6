package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

import java.lang.reflect.Array;

/**
 * MSOFBT_DGG
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MsofbtDgg extends MAtom {

    public MsofbtDgg(MHeader header) {
        super(header);
    }

    /**
     * The maximum shape ID currently used in any of the drawings.
     */
    public long spidMax;

    /**
     * Number of FIDCL structures that exist in this file.
     */
    public long cidcl;

    /**
     * Total number of shapes that exist for this file.
     */
    public long cspSaved;

    /**
     * Total number of drawings that contain one or more shapes that exist in this file.
     */
    public long cdgSaved;

    /** An array of FIDCL records. */
    public Fidcl[] fidcl;

    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() {
        Object dgg;
        // A field copy is made only when the record length is exactly 24; any other length defers
        // to the parent clone.
        if (getRecLen() == 24L) {
            MsofbtDgg clo = new MsofbtDgg( (MHeader) getHeader().clone());
            clo.spidMax = this.spidMax;
            clo.cidcl = this.cidcl;
            clo.cspSaved = this.cspSaved;
            clo.cdgSaved = this.cdgSaved;

            // The new FIDCL array keeps the length of the old one and holds the same entries.
            clo.fidcl = new Fidcl[Array.getLength(fidcl)];
            System.arraycopy(fidcl, 0, clo.fidcl, 0, clo.fidcl.length);
            dgg = clo;
        } else {
            dgg = super.clone();
        }
        return dgg;
    }
}
