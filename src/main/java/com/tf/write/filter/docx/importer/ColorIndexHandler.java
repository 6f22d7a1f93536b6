package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

final class ColorIndexHandler extends RunPrHandler
{
    
    private final DocxImportContext context;
    
    
    ColorIndexHandler(DocxImportContext context)
    {
        this.context = context;
    }

    

    @Override
    public final void onStart(String localName, Attributes attrs) {
        int id;
        String basedOnId = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");              
        // An id already in styleIdMap wins; only ids missing there are looked up in the document
        // model's style table.
        if (context.styleIdMap.containsKey(basedOnId))
        {               
            id = (Integer) context.styleIdMap.get(basedOnId);
        }
        else
        {               
            id = context.documentModel.indexOfName(basedOnId);
        }
            
        // unresolved references are kept for later
        if(id == -1)
        {
            // The pending id is keyed by currentStyle, so a second unresolved reference for the same
            // part replaces the first.
            context.unresolvedBasedOn.put(context.currentStyle, basedOnId);
        }
        else
        {
            context.currentStyle.setPriority(id);
        }
    }

}
