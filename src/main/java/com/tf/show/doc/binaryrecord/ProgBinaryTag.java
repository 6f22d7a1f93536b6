package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;

/** A programmable tag of a binary presentation: its kind and the records it holds. */
public class ProgBinaryTag extends MContainer {
    private static final long serialVersionUID = 1L;

    private int tagType;

    public ProgBinaryTag(MHeader header) {
        super(header);
    }

    /** The kind of the tag, from its name ("___PPT9" is 9, "___PPT10" 10...). */
    public final int getTagType() {
        return tagType;
    }

    public final void setTagType(int tagType) {
        this.tagType = tagType;
    }

    /** The BinaryTagData container, or null. */
    public final BinaryTagData getBinaryTagData() {
        MRecord data = findChildByType(5003);
        return data instanceof BinaryTagData ? (BinaryTagData) data : null;
    }

    /** The record holding the data of a tag. */
    public static class BinaryTagData extends MContainer {
        private static final long serialVersionUID = 1L;

        public BinaryTagData(MHeader header) {
            super(header);
        }

        /** The first atom of the type it holds, or null. */
        public final MAtom findAtom(int recType) {
            MRecord r = findChildByType(recType);
            return r instanceof MAtom ? (MAtom) r : null;
        }
    }
}
