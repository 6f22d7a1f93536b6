/*
 * Holds the optional type, line pitch and character spacing of a document grid and writes them as
 * attributes of a single w:docGrid element. Each field is a nullable Integer, so a value that was
 * never set is left out of the output rather than written as zero. clone copies only the fields
 * that are set, through the same setters.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.constant.NumberingConstants;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;

public final class DocGrid implements XmlWriter, Cloneable {
    
    // grid type, 0 to 3
    private Integer type;
    /**
     * Both stay null until set; write emits them as decimal text through toString.
     */
    private Integer linePitch;
    private Integer charSpace;
        
    public final Integer getType() {
        return this.type;
    }
    
    /**
     * Out-of-range values are only reported in debug builds and are still stored; write later
     * skips them.
     */
    public final void setType(int i) {
        if( DebugLog.DEBUG ){
            DebugLog.checkMessageTrace(i == 0 || i == 2 || i == 1 || i == 3
                    , "invalid type(" + i + ")", true);
        }
        this.type = i;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void write(DocumentContext context, TagTrackingSerializer ser) {
        ser.beginTag("w:docGrid");
        // The null check must come first, because switching on a null Integer unboxes it and
        // throws NullPointerException.
        if( this.type != null ){
            switch(this.type) {
                case 0:
                case 1:
                case 2:
                case 3:
                    // The case labels limit type to 0..3, which keeps the DOC_GRID_TYPES index in
                    // range.
                    ser.attributeWithoutNamespace("w:type", NumberingConstants.DOC_GRID_TYPES[type]);
                    break;
                // Any other value produces no w:type attribute, but the element and its other
                // attributes are still written.
                default:
                    if( DebugLog.DEBUG ){
                        DebugLog.checkMessageTrace(false, "invalid", true);
                    }
                    break;
            }
        }
        if( linePitch != null ){
           ser.attributeWithoutNamespace("w:line-pitch", linePitch.toString()); 
        }
        if( charSpace != null ){
           ser.attributeWithoutNamespace("w:char-space", charSpace.toString());
        }
        // Closes w:docGrid, which is emitted even when none of the three attributes is set.
        ser.closeLastTag();
    }

    /**
     * @return the linePitch
     */
    public final Integer getLinePitch() {
        return linePitch;
    }

    /**
     * @param linePitch the linePitch to set
     */
    public final void setLinePitch(int linePitch) {
        this.linePitch = linePitch;
    }
    

    /**
     * @return the charSpace
     */
    public final Integer getCharSpace() {
        return charSpace;
    }

    /**
     * @param charSpace the charSpace to set
     */
    public final void setCharSpace(int charSpace) {
        this.charSpace = charSpace;
    }
    

    @Override
    public final Object clone() {
        // Builds a fresh instance instead of calling super.clone, so unset fields stay null;
        // setType's debug check runs again on the copied type.
        DocGrid docGrid = new DocGrid();
        if( type != null )
            docGrid.setType(type);
        if( linePitch != null )
            docGrid.setLinePitch(linePitch);
        if( charSpace != null )            
            docGrid.setCharSpace(charSpace);
        return docGrid;
    }
}
