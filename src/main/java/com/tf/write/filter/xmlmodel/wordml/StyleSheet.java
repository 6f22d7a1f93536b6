/*
 * Serializes a style table as w:styles: the built-in names version first, then optional document
 * defaults, then latent styles, then each style. Styles are looked up by id in stylesById, while
 * styleIds decides which are written and in what order, so callers must fill both together.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;
import com.tf.write.filter.xmlmodel.util.XmlText;
import java.util.ArrayList;
import java.util.Hashtable;

public final class StyleSheet implements XmlWriter {

    Hashtable stylesCache;
    public ArrayList styleIds;
    
    /**
     * Maps a style id to its BaseStyle; getStyle reads from it, and write resolves every styleIds
     * entry through it.
     */
    Hashtable stylesById;

    /**
     * Holds paragraph properties and is written inside w:pPrDefault, after the run defaults.
     */
    public ParagraphProperties docDefaultsRun;
    /**
     * Holds run properties and is written inside w:rPrDefault, which comes first within
     * w:docDefaults.
     */
    public RunProperties docDefaultsPara;
    public LatentStyles latentStyles;

    public int reserved;
    public int versionOfBuiltInStylenames;

    public StyleSheet() {
        stylesById = new Hashtable();
        styleIds = new ArrayList();
        stylesCache = new Hashtable(4);
        reserved = 0;
        // Written as the w:val of w:versionOfBuiltInStylenames.
        versionOfBuiltInStylenames = 4;
        latentStyles = new LatentStyles();
    }
    
    /**
     * Returns null for an id with no entry.
     */
    public final BaseStyle getStyle(String key) {
        return (BaseStyle)stylesById.get(key);
    }
    
    @Override
    public final void write(DocumentContext dc, TagTrackingSerializer sz) {
        sz.beginTag("w:styles");
        sz.beginTag("w:versionOfBuiltInStylenames");
        sz.attributeWithoutNamespace("w:val", Integer.toString(versionOfBuiltInStylenames));
        sz.closeLastTag();
        
        // w:docDefaults is written only in escape mode 2 and only when at least one default is
        // set.
        if (XmlText.getEscapeMode() == 2) {
            if(docDefaultsRun != null || docDefaultsPara != null){
                sz.beginTag("w:docDefaults");
                if (docDefaultsPara != null) {
                    sz.beginTag("w:rPrDefault");
                    docDefaultsPara.write(dc, sz);
                    sz.closeLastTag();
                }
                if (docDefaultsRun != null) {
                    sz.beginTag("w:pPrDefault");
                    docDefaultsRun.write(dc, sz);
                    sz.closeLastTag();
                }
                sz.closeLastTag();
            }
        }
        
        // Setting this to null leaves the latent styles out of the output.
        if (latentStyles != null) {
            latentStyles.write(dc, sz);
        }
        
        // Styles are written in styleIds order. Every id must have an entry in stylesById,
        // otherwise getStyle returns null and the write throws NullPointerException.
        int size = styleIds.size();
        for(int i = 0; i < size; i++){
            String id = (String)styleIds.get(i);
            BaseStyle bs = getStyle(id);
            bs.write(dc, sz);
        }
        // Closes w:styles; each beginTag above is paired with one closeLastTag, so the tags nest
        // in the order they were opened.
        sz.closeLastTag();
    }
}
