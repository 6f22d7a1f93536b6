/*
 * Holds one annotation record's fields, which callers fill in directly, and renders them as text
 * for tracing.
 */
package com.tf.write.filter.doc.structure;

public final class AnnotationPost {
    public DateTime dttm;
    public byte fResolved;
    public short unused;
    public int cDepth;
    public int diatrdParent;
    public byte fOWSDiscussionItem;
    public byte fInkAtn;
    public int unused2;

    public AnnotationPost() {
        super();
        this.dttm = null;
    }

    /**
     * Puts each field on its own line after a fixed label. dttm is formatted through toXmlDate, so
     * it must be set before this runs, because the constructor leaves it null.
     */
    @Override
    public final String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("ATRDPost10").append("\n dttm: " + this.dttm.toXmlDate().toString());
        stringBuffer.append("\n fResolved: " + this.fResolved).append("\n unused: " + this.unused).append("\n cDepth: " + this.cDepth).append("\n diatrdParent: " + this.diatrdParent);
        stringBuffer.append("\n fOWSDiscussionItem: " + this.fOWSDiscussionItem).append("\n fInkAtn: " + this.fInkAtn).append("\n unused2: " + this.unused2);
        return stringBuffer.toString();
    }
}
