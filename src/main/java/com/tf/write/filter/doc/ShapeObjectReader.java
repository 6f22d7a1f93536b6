package com.tf.write.filter.doc;

/**
 * Finds the OLE object that a floating shape shows. The shape's run carries the picture location
 * of the object (sprmCPicLocation); the object itself is the ObjectPool storage named "_" and that
 * number in decimal.
 */
public final class ShapeObjectReader {
    private final WordDoc doc;
    /** the story the shape anchor belongs to: 1 and 7 are header stories */
    private final int controlMark;

    /** the ObjectPool storage name, or null when the document holds no such object */
    public String objectName;

    public ShapeObjectReader(WordDoc doc, int controlMark) {
        this.doc = doc;
        this.controlMark = controlMark;
    }

    public final void load(int dataIndex) {
        String name = "_" + (dataIndex & 0xffffffffL);
        WordDocReader reader = doc.getDocReader();
        objectName = (reader != null && reader.getObject(name) != null) ? name : null;
    }
}
