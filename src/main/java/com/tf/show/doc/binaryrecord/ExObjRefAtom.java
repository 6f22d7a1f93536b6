package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/** The reference of a shape to an external object (an OLE object or a media file): its index. */
public class ExObjRefAtom extends MAtom {
    private static final long serialVersionUID = 1L;

    public int index;

    public ExObjRefAtom(MHeader header) {
        super(header);
        setRecLen(4L);
    }

    @Override
    public Object clone() {
        ExObjRefAtom copy = new ExObjRefAtom((MHeader) getHeader().clone());
        copy.index = index;
        return copy;
    }
}
