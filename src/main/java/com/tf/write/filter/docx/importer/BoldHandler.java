package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.ParagraphProperties;

import org.xml.sax.Attributes;

final class BoldHandler extends ElementPathHandler {

    private final DocxImportContext context;

    BoldHandler(DocxImportContext context) {
        super(new String[]{"rPr", "pPr"});

        this.context = context;
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onStart(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void onStart(String name, Attributes attributes) {
        final String parentName = getParentName(context.stateStack);

        ST_OnOff onOff = ST_OnOff.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
        final boolean val = onOff.isOn();

        // Under rPr, val sets bold on the default properties. Under pPr, it sets snap-to-grid on
        // the paragraph properties on top of paraPropsStack. Other parents are ignored.
        if(parentName.equals("rPr")) {
            context.defaultProps.setBold(val);
        } else if(parentName.equals("pPr")) {
            ParagraphProperties para = (ParagraphProperties) context.paraPropsStack.peek();
            para.setSnapToGrid(val);
        }
    }
}
