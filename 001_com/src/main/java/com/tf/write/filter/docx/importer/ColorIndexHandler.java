package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

final class ColorIndexHandler extends RunPrHandler
{
    
    private final DocxImportContext tmp;
    
    
    ColorIndexHandler(DocxImportContext tmp)
    {
        this.tmp = tmp;
    }

    

    @Override
    public final void onStart(String localName, Attributes attrs) {
        int id;
        String color = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");              
        // An id already in styleIdMap wins; only ids missing there are looked up in the document
        // model's style table.
        if (tmp.styleIdMap.containsKey(color))
        {               
            id = (Integer) tmp.styleIdMap.get(color);
        }
        else
        {               
            id = tmp.documentModel.indexOfName(color);
        }
            
        // unresolved references are kept for later
        if(id == -1)
        {
            // The pending id is keyed by stylesPart, so a second unresolved reference for the same
            // part replaces the first.
            tmp.abstractNumMap.put(tmp.stylesPart, color);
        }
        else
        {
            tmp.stylesPart.setPriority(id);
        }
    }

}
