package com.tf.show.util;

import com.tf.drawing.filter.MHeader;

/** Makes the header of a new binary record. */
public final class HeaderFactory {
    private HeaderFactory() {
    }

    public static MHeader createHeader(int recType) {
        return BinaryRecordName.getVerAndInstanceAndType(recType);
    }
}
