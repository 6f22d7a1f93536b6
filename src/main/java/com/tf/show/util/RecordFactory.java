/*
 * Builds an empty binary record for a record type. HeaderFactory gives a header with length 0
 * whose version is 0xF for the types listed as containers. Five types get their own record
 * classes. Every other type becomes a plain MContainer or MAtom according to the header.
 */
package com.tf.show.util;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.show.doc.binaryrecord.AnimationInfoAtom;
import com.tf.show.doc.binaryrecord.ExObjRefAtom;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.binaryrecord.InteractiveInfoAtom;

/** Makes a new, empty binary record of a type. */
public final class RecordFactory {
    private RecordFactory() {
    }

    public static MRecord createRecord(int recType) {
        MHeader header = HeaderFactory.createHeader(recType);
        switch (recType) {
            case 2005:
                return new FontCollection(header);
            case 3011:
                return new com.tf.show.filter.binary.record.OEPlaceholderAtom(header);
            case 3009:
                return new ExObjRefAtom(header);
            case 4081:
                return new AnimationInfoAtom(header);
            case 4083:
                return new InteractiveInfoAtom(header);
            default:
                return header.isContainer() ? new MContainer(header) : new MAtom(header);
        }
    }
}
