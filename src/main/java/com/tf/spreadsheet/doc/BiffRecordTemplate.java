package com.tf.spreadsheet.doc;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * A BIFF record template made of a record id, flags and the record data.
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class BiffRecordTemplate {

    // ---- Data

    /**
     * Values of the default template.
     */
    private static short defaultLength = 20;
    /**
     * createDefault passes defaultLength in the recordId position and defaultFlags as the flags.
     */
    private static short defaultFlags = 8449;

    private static byte[] templateA = new byte[] { 12, 0, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 100, 0, 1, 0, 10, 0, 0, 0,
            16, 0, 1, 0, 19, 0, -18, 31, 0, 0, 0, 0, 4, 0, 1, 3, 0, 0, 2, 0, 14, 0, 106, 0, 0, 0, 0, 0 };

    private static byte[] templateB = new byte[] { 12, 0, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 100, 0, 1, 0, 10, 0, 0, 0,
            16, 0, 1, 0, 19, 0, -18, 31, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 2, 0, 8, 0, 0, 0, 0, 0, 0, 0 };

    private static final short TEMPLATE_START = 30;

    short recordId = TEMPLATE_START;
    short recordFlags = 24593;

    /**
     * The template for a record.
     */
    byte[] data;

    // ---- Methods

    /**
     * Constructs a record template using the specified id, flags and data.
     */
    @SuppressFBWarnings("EI_EXPOSE_REP2")
    public BiffRecordTemplate(short recordId, short recordFlags, byte[] datum) {
        this.recordId = recordId;
        this.recordFlags = recordFlags;
        // The array is kept as given, not copied.
        this.data = datum;
    }

    /**
     * Create a default biff record template.
     */
    public static BiffRecordTemplate createDefault() {
        // Every default template shares the one templateB array, so writing into the data of one
        // changes them all.
        return new BiffRecordTemplate(defaultLength, defaultFlags, templateB);
    }

    /**
     * Compares this instance with the specified instance for equality.
     * 
     * @return true if the two objects are equal; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {

        // null gives false. Any other argument that is not a BiffRecordTemplate throws, and data
        // must be non-null on both sides.
        if (obj != null) {
            final BiffRecordTemplate other = (BiffRecordTemplate) obj;
            if (this.recordId == other.recordId && this.recordFlags == other.recordFlags
                    && this.data.length == other.data.length) {

                // Arrays of equal length that differ in a single byte are unequal.
                for (int i = 0; i < data.length; ++i) {
                    if (data[i] != other.data[i]) {
                        return false;
                    }
                }
            } else {
                return false; // Id, flags or data length differ
            }
        } else {
            return false;
        }
        return true;
    }
}
