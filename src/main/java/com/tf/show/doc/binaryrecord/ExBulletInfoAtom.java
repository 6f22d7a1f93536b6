package com.tf.show.doc.binaryrecord;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/** The extended bullet settings of paragraphs in a binary presentation (tag "___PPT9"). */
public class ExBulletInfoAtom extends MAtom {
    private static final long serialVersionUID = 1L;

    public ExBulletInfoAtom(MHeader header) {
        super(header);
    }
}
