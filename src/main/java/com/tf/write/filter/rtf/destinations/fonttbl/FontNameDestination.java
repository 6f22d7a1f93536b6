/*
 * Collects a font's alternative name in the inherited text buffer and, when the group closes,
 * stores it as altName on the Font2 passed in. Bytes are decoded with the encoding for that font's
 * charset, so fontInfo must be non-null.
 */
package com.tf.write.filter.rtf.destinations.fonttbl;

import com.tf.common.i18n.CodePageUtil;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.util.CodePage;
import com.tf.write.filter.xmlmodel.wordml.Font2;

public final class FontNameDestination extends AbstractDestination {
    
    private Font2 fontInfo = null;
    /**
     * Constructor
     * 
     * @param reader A RTFReader
     */
    public FontNameDestination(RTFReader reader, Font2 fontInfo) {
        super(reader);
        this.fontInfo = fontInfo;
    }
    
    @Override
    public final void appendBytes(byte[] src) {
        appendText(CodePage.decode(src, CodePageUtil.getEncoding(fontInfo.charset)));
    }
    
    @Override
    public final void handleText(String string) {
        appendText(string);
    }
    
    @Override
    public final void onLastClose() {
        int index = text.toString().indexOf(';');
        String fontName = null;
        
        // Only the text before the first semicolon is kept: "Arial;" gives "Arial", but ";Arial"
        // has index 0 and is kept whole.
        if (index > 0)
            fontName = text.toString().substring(0, index);
        else
            fontName = text.toString();
        
        fontInfo.altName = fontName;
    }
}
