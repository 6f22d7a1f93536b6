package com.tf.show.util;

import com.tf.drawing.filter.MHeader;

/** Headers of the records of the binary presentation format, by record type. */
public final class BinaryRecordName {
    /** Record types that are containers: their version is 0xF. */
    private static final int[] CONTAINERS = {
        1000, 1006, 1008, 1010, 1016, 1033, 1035, 1036, 2000, 2005,
        4014, 4016, 4026, 4041, 4055, 4057, 4080, 4082, 5000, 5002, 5003
    };

    private BinaryRecordName() {
    }

    public static boolean isContainer(int recType) {
        for (int t : CONTAINERS) {
            if (t == recType) {
                return true;
            }
        }
        return false;
    }

    /** A header for a new record of the type, with length 0. */
    public static MHeader getVerAndInstanceAndType(int recType) {
        return new MHeader(isContainer(recType) ? 0x0F : 0, recType, 0L);
    }
}
