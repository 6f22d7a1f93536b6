package com.tf.write.filter.docx.importer;

import java.util.ArrayList;
import java.util.Set;

import com.tf.common.framework.context.ContextValue;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.properties.Style;

import org.xml.sax.Attributes;

final class AvailableStylesHandler extends ElementPathHandler {

    private final DocxImportContext context;

    AvailableStylesHandler(DocxImportContext context) {
        super((String[]) null);

        this.context = context;
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onStart(java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public final void onStart(String name, Attributes attributes) {
        // The availableStyle list is created once per document context and then reused. Without a
        // context, availableStyles keeps its previous value.
        DocumentContext ctx = DocumentContext.get(context.document);
        if(ctx != null) {
            ContextValue docxStyles = ctx.getEntry("availableStyle");
            if(docxStyles == null) {
                ArrayList list = new ArrayList();
                docxStyles = new ContextValue(list);
                ctx.put("availableStyle", docxStyles);
            }
            context.availableStyles = (ArrayList) docxStyles.value;
        }
    }

    /**
     * @see com.tf.common.openxml.ElementPathHandler#onEnd(java.lang.String)
     */
    @Override
    public final void onEnd(String name) {
        // Each Style in unresolvedBasedOn takes its priority from styleIdMap through its mapped id.
        // Every mapped id must be present there, or intValue throws.
        Set<Style> set = (Set<Style>) context.unresolvedBasedOn.keySet();
        for (Style style : set) {
            String id = (String)context.unresolvedBasedOn.get(style);
            Integer val = (Integer)context.styleIdMap.get(id);
            style.setPriority(val.intValue());
        }
    }
}
