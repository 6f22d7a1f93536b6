/*
 * Table style text element that keeps its bold and italic on/off values in the TableElement
 * attribute store, under the keys "b" and "i".
 */
package com.tf.show.doc.table.style;

import com.tf.show.doc.table.ElementInfo;
import com.tf.show.doc.table.TableElement;
import com.tf.show.doc.table.type.STOnOffStyleType;
import com.tf.show.doc.text.StyleContext;

public class TableStyleTextStyle extends TableElement {
    
    /**
     * Each key constant carries an ElementInfo annotation naming a class for that attribute.
     */
    @ElementInfo("com.tf.show.doc.table.style.EG_ColorChoice")
    private static final String ColorChoice = "ColorChoice";
    @ElementInfo("com.tf.show.doc.table.style.EG_ThemeableFontStyles")
    private static final String FontStyles = "FontStyles";
    @ElementInfo("com.tf.show.doc.table.style.ST_OnOffStyleType")
    private static final String Bold = "b";
    @ElementInfo("com.tf.show.doc.table.style.ST_OnOffStyleType")
    private static final String Italic = "i";
    
    public StyleContext styleContext;
    
    public TableStyleTextStyle(String attrName) {
        super(attrName);
    }

    /**
     * An unset attribute reads as STOnOffStyleType.Default rather than null; getItalic works the
     * same way.
     */
    public STOnOffStyleType getBold() {
        Object value = getAttribute(Bold);
        return value != null ? (STOnOffStyleType) value : STOnOffStyleType.Default;
    }

    public STOnOffStyleType getItalic() {
        Object value = getAttribute(Italic);
        return value != null ? (STOnOffStyleType) value : STOnOffStyleType.Default;
    }

    public void setBold(STOnOffStyleType bold) {
        setAttribute(Bold, bold);
    }
    
    public void setItalic(STOnOffStyleType italic) {
        setAttribute(Italic, italic);
    }

}
