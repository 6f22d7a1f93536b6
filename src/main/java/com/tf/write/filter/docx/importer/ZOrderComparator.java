/*
 * Orders shapes by ascending int z-key from getZKey, so lower keys come first; arguments that are
 * not IShape instances fail the cast.
 */
package com.tf.write.filter.docx.importer;

import com.tf.drawing.IShape;

import java.util.Comparator;

final class ZOrderComparator implements Comparator {
    @Override
    public final int compare(Object one, Object another) {
        IShape one2 = (IShape) one;
        IShape another2 = (IShape) another;
        return Integer.valueOf(one2.getZKey()).compareTo(Integer.valueOf(another2.getZKey()));
    }
}
