/*
 * Reads the page border display, offset and z-order attributes into a fresh FrameInfo. That
 * FrameInfo is stored on the section properties on top of sectPropsStack, which the enclosing
 * element must have pushed. Each attribute's text is converted by its own enum type's parse and
 * stored as that enum's integer value.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_PageBorderDisplay;
import com.tf.write.filter.docx.types.ST_PageBorderOffset;
import com.tf.write.filter.docx.types.ST_PageBorderZOrder;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.struct.FrameInfo;

import org.xml.sax.Attributes;

final class PageBordersHandler extends SectPrHandler2
{
    private final DocxImportContext context;

    PageBordersHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        // A new FrameInfo is attached before any attribute is read. It replaces an earlier one,
        // and absent attributes keep FrameInfo's defaults.
        FrameInfo frameInfo = new FrameInfo();
        ((ParagraphProperties2) this.context.sectPropsStack.peek()).setTabs(frameInfo);
        int count = attributes.getLength();
        for (int j = 0; j < count; ++j)
        {
            String localName = attributes.getLocalName(j);
            String value = attributes.getValue(j);
            // Attributes are matched by local name only, so the same local name in any namespace
            // is taken, and unknown names are skipped.
            if (localName.equals("display"))
                frameInfo.display = ST_PageBorderDisplay.parse(value).getValue();
            else if (localName.equals("offsetFrom"))
                frameInfo.fromIndex = ST_PageBorderOffset.parse(value).getValue();
            else if (localName.equals("zOrder"))
                frameInfo.zorder = ST_PageBorderZOrder.parse(value).getValue();
        }
    }
}
