package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;

/**
 * A record holding a row and column range, a kind, a style and flags.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ExtRec extends ChartModelBase {
    
    /** First row */
    public int startRow;
    
    /** Last row */
    public int endRow;

    /** First column */
    public int startCol;

    /** Last column */
    public int endCol;
    
    /** Attribute for kind */
    public byte kind;
    
    /** Attribute for style */
    public byte style;
    
    /** Attribute for flags */
    public short flags;
    

    /**
     * Sets AutoFormat state.
     * 
     */
    public final void setAutoFormat(boolean autoFormat){
        // AutoFormat is bit 4 (0x0010). Only that mask is passed, and kind and style are separate
        // fields.
        flags = ChartMath.selectBits(flags, (short) 0x0010, autoFormat);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object clone() {
        
        final ExtRec clone = new ExtRec();
        
        // All seven fields are copied.
        clone.startRow = startRow;
        clone.endRow = endRow;
        clone.startCol = startCol;
        clone.endCol = endCol;
        clone.kind = kind;
        clone.style = style;
        clone.flags = flags;
        
        return clone;
    }
}
