package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * <p>
 * <c>lvlOverride</c> (List Level Override): a set of overrides to be applied to a single level
 * in a given {@link ListOverride}.
 */
public final class ListOverride2 implements XmlWriter {
     /**
     * <p>
     * <c>ilvl</c> (List Level Override ID)
     * <p>
     * This element specifies the level of the abstract numbering description to which the level overrides should be applied.
     */
    public Integer ilvl = null;
    /**
     * When null, no w:startOverride is written. ListProperties.write() treats null as a start
     * value of 0.
     */
    public Integer startOverride = null;
    public ListLevel level = null;

    @Override
    public final void write( DocumentContext context, TagTrackingSerializer ts) {
        // The ilvl attribute comes first, then the optional w:startOverride, then the nested
        // level.
        ts.beginTag("w:lvlOverride");
        if (ilvl != null) {
            ts.attributeWithoutNamespace("w:ilvl", ilvl + "");
        }
        if (startOverride != null) {
            ts.beginTag("w:startOverride");
            ts.attributeWithoutNamespace("w:val", startOverride + "");
            ts.closeLastTag();
        }
        if (level != null) {
            level.write(context, ts);
        }
        ts.closeLastTag();
    }
}
