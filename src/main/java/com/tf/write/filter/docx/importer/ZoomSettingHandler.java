/*
 * Reads the val and percent attributes of the zoom element into the ParagraphProperties3 held as
 * context.settings. Each attribute is optional and handled on its own.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_Zoom;
import com.tf.write.model.properties.ParagraphProperties3;

import org.xml.sax.Attributes;

final class ZoomSettingHandler extends SettingsHandler2 {

    private final DocxImportContext context;

    ZoomSettingHandler(final DocxImportContext context) {
        super();
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes) {
        // Writes go straight into the context's settings object, so a later zoom element
        // overwrites an earlier one.
        ParagraphProperties3 prop3 = context.settings;
        String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        if (value != null) {
            // val is parsed only when present, so a missing val keeps the existing zoom type.
            final ST_Zoom zoom = ST_Zoom.parseZoom(value);
            int zoomType = zoom.getCode();
            // A zoom code of 0 leaves the zoom type unchanged.
            if (zoomType != 0) {
                prop3.setZoomType(zoomType);
            }
        }

        value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "percent");
        if (value != null) {
            // A non-numeric percent makes Integer.parseInt throw NumberFormatException. For
            // example, 250 is stored as 250, while 5 or 600 become 100.
            int percent = Integer.parseInt(value);
            // out-of-range zoom percentages fall back to 100
            if (percent >= 10 && percent <= 500) {
                prop3.setZoomPercent(percent);
            } else {
                prop3.setZoomPercent(100);
            }
        }

    }
}
