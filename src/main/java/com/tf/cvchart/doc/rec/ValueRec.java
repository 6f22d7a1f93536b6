package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartModelBase;

/**
 * A record holding a single value and a validity flag.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ValueRec extends ChartModelBase {
    
    // Default field values
    private static final short DEFAULT_VALUE = 0;
    private static final boolean DEFAULT_VALID = true;


    // fields
    public short value;
    /**
     * Every constructor path leaves valid true. Only direct assignment can make it false.
     */
    public boolean valid = DEFAULT_VALID;

    
    /**
     * Constructs a ValueRec with the default value.
     */
    public ValueRec() {
        this(DEFAULT_VALUE);
    }
    
    /**
     * @param val
     *            the value specified by this record.
     */
    public ValueRec(short val) {
        this(val, DEFAULT_VALID);
    }

    /**
     * @param val
     *            the value specified by this record.
     * @param isValid
     *            not used; the record is always valid.
     */
    private ValueRec(short val, boolean isValid) {
        this.value = val;
        this.valid = DEFAULT_VALID;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final Object clone() {
        final ValueRec cloneRec = new ValueRec();
        cloneRec.value = this.value;
        // valid is copied directly, so a false value set on the field survives cloning.
        cloneRec.valid = this.valid;
        return cloneRec;
    }

}
