package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.drawing.VmlPict;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * Writes one w:listPicBullet element. The VmlPict picture is written inside it, between the
 * opening tag and its close.
 */
public final class ListPicBullet implements XmlWriter {
    private VmlPict drawing = new VmlPict();

    /** Specifies an identifier for the list picture bullet used for the definition of the list of picture bullet. */
    public int listPicBulletId = 0;

    @Override
    public final void write( DocumentContext context, TagTrackingSerializer ts) {
        ts.beginTag("w:listPicBullet");
        ts.attributeWithoutNamespace("w:listPicBulletId", listPicBulletId + "");
        drawing.write(context, ts);
        ts.closeLastTag();
    }
}
