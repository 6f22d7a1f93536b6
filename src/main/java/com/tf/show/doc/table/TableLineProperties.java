package com.tf.show.doc.table;

import com.tf.show.doc.table.context.TableLineContext;
import com.tf.show.doc.table.type.STCompoundLine;
import com.tf.show.doc.table.type.STLineCap;
import com.tf.show.doc.table.type.STPenAlignment;

/**
 * a:ln
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class TableLineProperties extends TableElement {
	
    //////////////////////////////////////////////////////////////////
	//// Static Fields
	//////////////////////////////////////////////////////////////////
    @ElementInfo("com.tf.show.doc.table.type.STCompoundLine")
    private static final String CompoundLineType="cmpd";
    
    @ElementInfo("com.tf.show.doc.table.type.STLineCap")
    private static final String LineEndingCapType="cap";
    
    @ElementInfo("com.tf.show.doc.table.CTLineEndProperties")
    private static final String LineHeadEndStyle="headEnd";
    
    @ElementInfo("java.lang.Integer")
    private static final String LineWidth="w";
    
    @ElementInfo("com.tf.show.doc.table.type.STPenAlignment")
    private static final String StrokeAlignment="algn";
    
    @ElementInfo("com.tf.show.doc.table.CTLineEndProperties")
    private static final String TailLineEndStyle="tailEnd";
    
    
    /**
     * This is the only body content written by appendXMLString, and the only state that clone and
     * copyElement carry over.
     */
    public TableLineContext lineContext;
    
    public TableLineProperties(String tagName) {
        super(tagName);
    }
    
    /**
     * The body holds just lineContext's toString, indented one level deeper than the tags. With no
     * context, only the start tag and the end tag are written.
     */
    protected void appendXMLString(StringBuilder buffer, int depth) {
        buffer.append('\n');
        this.appendXMLStartTag(buffer, depth);
        buffer.append('>');

        if (lineContext != null) {
            buffer.append('\n');
            this.appendIndent(buffer, depth + 1);
            buffer.append(this.lineContext.toString());
        }

        buffer.append('\n');
        this.appendXMLEndTag(buffer, depth);
    }
    
    /**
     * Builds the same result as copyElement. Keep the two methods in step.
     */
    public Object clone() {
        TableLineProperties clone = new TableLineProperties(getName());
		if (lineContext != null) {
			clone.lineContext = lineContext.copy();
		}
		return clone;
	}
    
    /**
     * Returns copied table line properties.
     * if there is no innerline group (lineContext = null), then create empty table line properities. 
     * 
     * @return copied TableLineProperties
     */
    public TableElement copyElement() {
        TableLineProperties clone = new TableLineProperties(getName());
        if (this.lineContext != null) {
            clone.lineContext = this.lineContext.copy();
        }
        return clone;
    }
    
	/**
	 * Compares only the tag name and lineContext. Two null contexts are equal, and a null context
	 * never equals a non-null one. Attributes such as w, cap or cmpd take no part in the
	 * comparison.
	 */
	public boolean equals(Object obj) {
		boolean ret = false;
		if (obj instanceof TableLineProperties) {
			TableLineProperties o = (TableLineProperties) obj;
			if (o.getName().equals(this.getName())) {
				
				if (lineContext == null && o.lineContext == null) {
					ret = true;
					
				} else if (lineContext != null && o.lineContext != null) {
					ret = lineContext.equals(o.lineContext);
				}
			}
		}
		return ret;
	}
    
    /**
     * Returns line's CompoundLine type. (cmpd)
     * 
     * @return line's CompoundLine type. 
     */
    public STCompoundLine getCompoundLineType() {
        Object attribute = getAttribute(CompoundLineType);
        // Every getter in this class returns null when its attribute is unset. No default value is
        // applied.
        return attribute!=null ? (STCompoundLine)attribute :null;
    }

    /**
     * Returns line's capType. (cap)
     * 
     * @return line's capType. 
     */
    public STLineCap getLineEndingCapType() {
        Object attribute = getAttribute(LineEndingCapType);
        return attribute!=null ? (STLineCap)attribute :null;
    }

    /**
     * Returns style of head-end. (headEnd)
     * 
     * @return style of head-end
     */
    public TableLineEndProperties getLineHeadEndStyle() {
        Object attribute = getAttribute(LineHeadEndStyle);
        // Cast to TableLineEndProperties. Anything else stored under "headEnd" throws
        // ClassCastException here.
        return attribute!=null ? (TableLineEndProperties)attribute :null;
    }

    /**
     * Returns line's size . (w)
     * 
     * @return line's size
     */
    public Integer getLineWidth() {
        Object attribute = getAttribute(LineWidth);
        // Stored as Integer under "w". A value of any other type makes this cast throw.
        return attribute!=null ? (Integer)attribute :null;
    }
    
    /**
     * Returns line's alignment within a line stroke of. (algn)
     * 
     * @return line's alignment within a line stroke
     */
    public STPenAlignment getStrokeAlignment() {
        Object attribute = getAttribute(StrokeAlignment);
        return attribute!=null ? (STPenAlignment)attribute :null;
    }
    
    /**
     *  Returns style of tail-end
     * @return style of tail-end
     */
    public TableLineEndProperties getTailLineEndStyle() {
        Object attribute = getAttribute(TailLineEndStyle);
        return attribute!=null ? (TableLineEndProperties)attribute :null;
    }
    
    /**
     * Changes CompounLine type.
     * 
     * @param compoundLineType set compound line type
     */
    public void setCompoundLineType(STCompoundLine compoundLineType) {
        this.setAttribute(CompoundLineType, compoundLineType);
    }
    
    /**
     * Changes cap style
     * 
     * @param lineCapType ST_LineCap value of cap style
     */
    public void setLineEndingCapType(STLineCap lineCapType) {
        this.setAttribute(LineEndingCapType, lineCapType);
    }
    
    /**
     * Sets start line end.
     * 
     * @param tableLineEndProperties start line end style
     */
    public void setLineHeadEndStyle(TableLineEndProperties tableLineEndProperties) {
        this.setAttribute(LineHeadEndStyle, tableLineEndProperties);
    }
    
    /**
     * Sets line thickness
     * 
     * @param lineWidth line size
     */
    public void setLineWidth(Integer lineWidth) {
        this.setAttribute(LineWidth, lineWidth);
    }

    /**
     * Sets line position 
     * 
     * @param strokeAlignment ST_PenAlgin value of line position
     */
    public void setStrokeAlignment(STPenAlignment strokeAlignment) {
        this.setAttribute(StrokeAlignment, strokeAlignment);
    }
    
    /**
     * Sets end location
     * @param tableLineEndProperties value of end location
     */
    public void setTailLineEndStyle(TableLineEndProperties tableLineEndProperties) {
        this.setAttribute(TailLineEndStyle, tableLineEndProperties);
    }
}
