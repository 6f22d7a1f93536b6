/*
 * Holds the attributes of an embedded control as strings and writes them as a single empty w:ocx
 * element. Each attribute is written only when its field is non-null. classId gets a "CLSID:"
 * prefix, so "X" is written as "CLSID:X". shapeId doubles as the NamedValue name through getName
 * and setName.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.NamedValue;

public final class OleControl implements NamedValue {
    public String oleId = null;
    public String oleName = null;
    public String classId = null;
    public String shapeId = null;
    public String className = null;
    public String width = null;
    public String height = null;
    public String align = null;

    public String data = null;

    @Override
    public final String getName() {
        // getName and setName both use shapeId, so renaming also changes the written w:shapeid.
        return shapeId;
    }
    @Override
    public final void write( DocumentContext context, TagTrackingSerializer ts) {
        ts.beginTag("w:ocx");
        if (data != null) {
            ts.attributeWithoutNamespace("w:data", data + "");
        }
        if (oleId != null) {
            ts.attributeWithoutNamespace("w:id", oleId + "");
        }
        if (oleName != null) {
            ts.attributeWithoutNamespace("w:name", oleName + "");
        }
        if (classId != null) {
            ts.attributeWithoutNamespace("w:classid", "CLSID:" + classId + "");
        }

        if (shapeId != null) {
            ts.attributeWithoutNamespace("w:shapeid", shapeId + "");
        }
        if (className != null) {
            ts.attributeWithoutNamespace("w:class", className + "");
        }
        if (width != null) {
            ts.attributeWithoutNamespace("w:w", width + "");
        }
        if (height != null) {
            ts.attributeWithoutNamespace("w:h", height + "");
        }
        if (align != null) {
            ts.attributeWithoutNamespace("w:align", align + "");
        }
        ts.closeLastTag();
    }

    @Override
    public final void setName(String name) {
        this.shapeId = name;
    }
}
