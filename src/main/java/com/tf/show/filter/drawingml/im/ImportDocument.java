package com.tf.show.filter.drawingml.im;

import com.tf.drawing.IShape;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.filter.xml.im.ConnectionInfo;

/** What the DrawingML handlers of a presentation reader ask of the reader reading the part. */
public interface ImportDocument {
    /** The document whose font table the text refers to. */
    ShowDoc getFontTable();

    /** The slide being read. */
    Slide getSlide();

    /** The group shape being read, or null. */
    IShape getGroupShape();

    /** The table being read, or null. */
    TableImport getTableContext();

    /** The connection of the connector being read. */
    ConnectionInfo getConnectionInfo();

    /** Whether the slide's placeholders inherit from their layout and master. */
    boolean isPlaceholderAware();

    /** The table a reader is in. */
    interface TableImport {
        IShape getShape();
    }
}
