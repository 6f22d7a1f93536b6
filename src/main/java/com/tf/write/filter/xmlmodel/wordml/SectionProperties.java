/*
 * Collects one section's layout settings and writes them as a w:sectPr element. Scalar settings
 * such as the break type and several on/off flags live in a string-keyed table, and headers and
 * footers live in lists that keep one entry per exact type. Page-level parts such as size,
 * margins, borders and grid live in public fields, and each writes its own child element in the
 * order write fixes. write is a one-shot call: after emitting the element it clears and nulls its
 * tables, lists and most part fields. Later calls that touch those tables or lists then throw
 * NullPointerException, so clone must be taken first to keep a copy.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;
import com.tf.write.filter.xmlmodel.annotation.AmlAnnotation;
import java.util.Hashtable;
import java.util.Vector;

public final class SectionProperties implements XmlWriter, Cloneable {
    /**
     * Holds type as an Integer and formProt, noEndnote, titlePg, bidi and rtlGutter as Booleans;
     * an absent key means that setting is not written at all.
     */
    private Hashtable properties = new Hashtable();
    /**
     * addHeader removes an earlier header whose type equals the new one, and write emits the list
     * in insertion order.
     */
    private Vector headers = new Vector();
    private Vector footers = new Vector();
    public FootnotePr footnotePr = null;
    public EndnotePr endnotePr = null;
    public PageSize pageSize = null;
    public PageMargins pageMargins = null;
    public PaperSource paperSource = null;
    public PageBorders pageBorders = null;
    public LineNumbering lineNumbering = null;
    public PageNumberType pageNumberType = null;
    public Columns columns = null;
    public CellVerticalAlign cellVerticalAlign = null;
    public TextFlow textFlow = null;
    public DocGrid docGrid = null;
    /**
     * Entries are written as HeaderFooter2 right after the footers; debug builds flag more than
     * four of them.
     */
    private Vector pageNumbers = new Vector();
    /**
     * When true, write surrounds the element with StartFragment and EndFragment processing
     * instructions.
     */
    private boolean fragment = false;

    public AmlAnnotation annotation = null;
    
    /**
     * Only page size and margins start non-null, so a fresh section writes those two children
     * unless a caller nulls them; every other part is written only once assigned.
     */
    public SectionProperties() {
        pageSize = new PageSize();
        pageMargins = new PageMargins();
    }

    public final Integer getType() {
        return (Integer)properties.get("type");
    }

    /**
     * write maps codes 0 to 4 to break names; debug builds report any other value, but it is still
     * stored.
     */
    public final void setType(int type) {
        if( DebugLog.DEBUG) DebugLog.checkMessageTrace(type == 0 || type == 1
                || type == 2 || type == 4
                || type == 3, "invalid sectPr type("
                + Integer.toString(type) + ")", true);
        properties.put("type", new Integer(type));
    }

    /**
     * Matching uses exact equality of the type field, so a new type 1 header replaces an earlier
     * type 1 header but not an earlier type 3 header, even though both have bit 1 set.
     */
    public final void addHeader(HeaderFooter header) {
        // A header of the same type replaces the one registered earlier
        for (int ii = 0; ii < headers.size(); ++ii) {
            HeaderFooter oldHeader = (HeaderFooter)headers.elementAt(ii);
            if (oldHeader.type == header.type) {
                headers.removeElementAt(ii);
            }
            // This debug check fails exactly when the types matched, so it reports each
            // replacement.
            if( DebugLog.DEBUG) DebugLog.checkMessageTrace(oldHeader.type != header.type, "같은 타입의 머리말이 이미 등록되어 있습니다. 나중 것으로 덮어씁니다.", true);

        }
        
        // The new header is always appended, so a replaced header moves from its old position to
        // the end of the list.
        headers.addElement(header);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public final void write(DocumentContext context, TagTrackingSerializer ser) {
        
        // Counts the odd (bit 1), even (bit 2) and first (bit 4) flags over all headers and then
        // over all footers. A combined type such as 3 counts toward both odd and even, so it can
        // trip a check even without an exact duplicate.
        if( DebugLog.DEBUG) {
	        int odd = 0;
	        int first = 0;
	        int even = 0;
	        for (int ii = 0; ii < headers.size(); ++ii) {
	            HeaderFooter header = (HeaderFooter)headers.elementAt(ii);
	            if ((header.type & 2) == 2) {
	                even++;
	            }
	            if ((header.type & 4) == 4) {
	                first++;
	            }
	            if ((header.type & 1) == 1) {
	                odd++;
	            }
	        }
	        
	        DebugLog.checkMessageTrace(first <= 1, "머리말에서 TYPE_FIRST가 중복되어 등록되어 있습니다.", true);
	        DebugLog.checkMessageTrace(even <= 1, "머리말에서 TYPE_EVEN가 중복되어 등록되어 있습니다.", true);
	        DebugLog.checkMessageTrace(odd <= 1, "머리말에서 TYPE_ODD가 중복되어 등록되어 있습니다.", true);
	        
	        odd = 0;
	        first = 0;
	        even = 0;
	        
	        for (int ii = 0; ii < footers.size(); ++ii) {
	            HeaderFooter header = (HeaderFooter)footers.elementAt(ii);
	            if ((header.type & 2) == 2){
	            	even++;
	            }
	            if ((header.type & 4) == 4){
	            	first++;
	            }
	            if ((header.type & 1) == 1){
	            	odd++;
	            }
	        }
	        
	        DebugLog.checkMessageTrace(first <= 1, "꼬리말에서 TYPE_FIRST가 중복되어 등록되어 있습니다.", true);
	        DebugLog.checkMessageTrace(even <= 1, "꼬리말에서 TYPE_EVEN가 중복되어 등록되어 있습니다.", true);
	        DebugLog.checkMessageTrace(odd <= 1, "꼬리말에서 TYPE_ODD가 중복되어 등록되어 있습니다.", true);
        }
        // The instruction is written before w:sectPr opens, outside the element.
        if(fragment) ser.writeInstruction("StartFragment");
        
        ser.beginTag("w:sectPr");

        // Children follow a fixed order: headers, footers, page numbers, footnote and endnote
        // settings, break type, size, margins, paper source, borders, line numbering, page number
        // type, columns, then flags interleaved with the remaining parts, and finally docGrid and
        // the annotation.
        if( DebugLog.DEBUG) DebugLog.checkTrace(headers.size() <= 3, true);
        // Section's header
        if (headers.size() > 0) {
            for (int ii = 0; ii < headers.size(); ++ii) {
                ((HeaderFooter)headers.elementAt(ii)).write(context, ser);
            }
        }
        if( DebugLog.DEBUG) DebugLog.checkTrace(footers.size() <= 3, true);
        
        // Section's footers...
        if (footers.size() > 0) {
            for (int ii = 0; ii < footers.size(); ++ii) {
                ((HeaderFooter)footers.elementAt(ii)).write(context, ser);
            }
        }
        
        if( DebugLog.DEBUG) DebugLog.checkMessageTrace(pageNumbers.size() <= 4, "Page number fields exceeds 4...", true);
        if (pageNumbers.size() > 0) {
            for (int ii = 0; ii < pageNumbers.size(); ++ii) {
                ((HeaderFooter2)pageNumbers.elementAt(ii)).write(context, ser);
            }
        }
        
        if (footnotePr != null) {
            footnotePr.write(context, ser);
        }
        
        if (endnotePr != null) {
            endnotePr.write(context, ser);
        }
        
        // Break codes map as 0 next-page, 1 next-column, 2 continuous, 3 even-page, 4 odd-page; an
        // absent type writes no w:type.
        if (getType() != null) {
            switch (getType().intValue()) {
                case 0:
                	ser.beginTag("w:type");
                	ser.attributeWithoutNamespace("w:val", "next-page");
                	ser.closeLastTag();
                    break;
                case 1:
                	ser.beginTag("w:type");
                	ser.attributeWithoutNamespace("w:val", "next-column");
                	ser.closeLastTag();
                    break;
                case 2:
                	ser.beginTag("w:type");
                	ser.attributeWithoutNamespace("w:val", "continuous");
                	ser.closeLastTag();
                    break;
                case 3:
                	ser.beginTag("w:type");
                	ser.attributeWithoutNamespace("w:val", "even-page");
                	ser.closeLastTag();
                    break;
                case 4:
                	ser.beginTag("w:type");
                	ser.attributeWithoutNamespace("w:val", "odd-page");
                	ser.closeLastTag();
                    break;
                default:
                    // An out-of-range code writes nothing, and this trace call runs whether or not
                    // DEBUG is on.
                    DebugLog.checkTrace(false, true);
                    break;
            }
        }
        
        if (pageSize != null) {
            pageSize.write(context, ser);
        }
        if (pageMargins != null) {
            pageMargins.write(context, ser);
        }
        if(paperSource!=null){
            paperSource.write(context, ser);  
        }
        
        if(pageBorders!=null){
            pageBorders.write(context, ser);
        }
                
        if(lineNumbering!=null){
            lineNumbering.write(context, ser);
        }
        if(pageNumberType!=null){
            pageNumberType.write(context, ser);
        }
        

        if(null != columns) {
            columns.write(context, ser);
        }
        
        
        // Each on/off flag is tri-state: true writes an empty element, false writes the element
        // with w:val set to off, and an unset flag writes nothing. The same pattern repeats below
        // for noEndnote, titlePg, bidi and rtlGutter.
        if (getFormProt() != null) {
            if (getFormProt().booleanValue()){
            	ser.writeEmptyTag("w:formProt");
            }
            else {
            	ser.beginTag("w:formProt");
            	ser.attributeWithoutNamespace("w:val", "off");
            	ser.closeLastTag();
            }
        }
        
        if(cellVerticalAlign!=null){
            cellVerticalAlign.write(context, ser);
        }
        
        if (getNoEndnote() != null) {
            if (getNoEndnote().booleanValue()){
            	ser.writeEmptyTag("w:noEndnote");
            }
            else {
            	ser.beginTag("w:noEndnote");
            	ser.attributeWithoutNamespace("w:val", "off");
            	ser.closeLastTag();
            }
        }
        
        if (getTitlePg() != null) {
            if (getTitlePg().booleanValue()){
            	ser.writeEmptyTag("w:titlePg");
            }
            else {
            	ser.beginTag("w:titlePg");
            	ser.attributeWithoutNamespace("w:val", "off");
            	ser.closeLastTag();
            }
        }
        
        if(textFlow!=null){
            textFlow.write(context, ser);
        }
        
        if (getBidi() != null) {
            if (getBidi().booleanValue()){
            	ser.writeEmptyTag("w:bidi");
            }
            else {
            	ser.beginTag("w:bidi");
            	ser.attributeWithoutNamespace("w:val", "off");
            	ser.closeLastTag();
            }
        }
        
        if (getRtlGutter() != null) {
            if (getRtlGutter().booleanValue()){
            	ser.writeEmptyTag("w:rtlGutter");
            }
            else {
            	ser.beginTag("w:rtlGutter");
            	ser.attributeWithoutNamespace("w:val", "off");
            	ser.closeLastTag();
            }
        }
                
        if(docGrid!=null){
            docGrid.write(context, ser);
        }
        if (annotation != null) {
            annotation.write(context, ser);
        }
        
        // Closes w:sectPr; the EndFragment instruction, if any, follows it.
        ser.closeLastTag();
        
        if(fragment) ser.writeInstruction("EndFragment");
        
        // Release the section data once it has been written
        properties.clear();
        // Clearing before nulling empties the table and Vectors themselves, so a caller still
        // holding the list from getHeaders or getFooters sees it empty. pageNumberType and
        // fragment keep their values.
        properties = null;
        headers.clear();
        headers = null;
        footers.clear();
        footers = null;
        
        footnotePr = null;
        endnotePr = null;
        pageSize = null;
        pageMargins = null;
        paperSource = null;
        pageBorders = null;
        lineNumbering = null;
        columns = null;
        cellVerticalAlign = null;
        textFlow = null;
        docGrid = null;
        pageNumbers.clear();
        pageNumbers = null;
        annotation = null;
    }

    public final void setNoEndnote(boolean b) {
        properties.put("noEndnote", new Boolean(b));
    }

    public final Boolean getFormProt() {
        return (Boolean)properties.get("formProt");
    }

    /**
     * Mirrors addHeader for footers: an earlier footer with exactly the same type is removed, and
     * the new one is appended last.
     */
    public final void addFooter(HeaderFooter footer) {
        for (int ii = 0; ii < footers.size(); ++ii) {
            HeaderFooter oldFooter = (HeaderFooter)footers.elementAt(ii);
            if (oldFooter.type == footer.type) {
                footers.removeElementAt(ii);
            }
            if( DebugLog.DEBUG) DebugLog.checkMessageTrace(oldFooter.type != footer.type, "같은 타입 꼬리말이 이미 등록되어 있습니다. 나중 것으로 덮어씁니다.", true);
        }
        footers.addElement(footer);
    }

    public final Boolean getTitlePg() {
        return (Boolean)properties.get("titlePg");
    }

    public final void setTitlePg(boolean b) {
        properties.put("titlePg", new Boolean(b));
    }

    public final Boolean getNoEndnote() {
        return (Boolean)properties.get("noEndnote");
    }

    public final void setBidi(boolean b) {
        properties.put("bidi", new Boolean(b));
    }

    @Override
    public final Object clone() {
        // Copies the settings table and clones each non-null part field. The clone starts with
        // empty header, footer and page-number lists, null note settings and annotation, and
        // fragment false. If the source's pageSize or pageMargins is null, the clone keeps the new
        // ones its constructor made.
        SectionProperties sp = new SectionProperties();
        // Hashtable.clone copies the table structure but shares its values with the source.
        sp.properties = (Hashtable)properties.clone();
        if (pageSize != null) {
            sp.pageSize = (PageSize) pageSize.clone();
        }
        if (pageMargins != null) {
            sp.pageMargins = (PageMargins) pageMargins.clone();
        }
        
        if(paperSource!=null){
            sp.paperSource=(PaperSource) paperSource.clone();
        }
        
        if(pageBorders!=null){
            sp.pageBorders=(PageBorders) pageBorders.clone();
        }
                
        if(lineNumbering!=null){
            sp.lineNumbering=(LineNumbering) lineNumbering.clone();
        }
        if(pageNumberType!=null){
            sp.pageNumberType=(PageNumberType) pageNumberType.clone();
        }
        
        if(columns!=null){
        	sp.columns = (Columns) columns.clone();  
        }
        
        if(cellVerticalAlign!=null){
            sp.cellVerticalAlign=(CellVerticalAlign) cellVerticalAlign.clone();
        }
        if(textFlow!=null){
            sp.textFlow=(TextFlow) textFlow.clone();
        }
        if(docGrid!=null){
            sp.docGrid=(DocGrid) docGrid.clone();
        }
        return sp;
    }

    public final void setRtlGutter(boolean b) {
        properties.put("rtlGutter", new Boolean(b));
    }

    public final Boolean getBidi() {
        return (Boolean)properties.get("bidi");
    }

    public final Boolean getRtlGutter() {
        return (Boolean)properties.get("rtlGutter");
    }

    /**
     * Returns the live list, so additions made through it bypass addHeader's replacement; after
     * write it returns null.
     */
    public final Vector getHeaders() {
        return headers;
    }
    
    /**
     * Same live-list behavior as getHeaders, applied to footers.
     */
    public final Vector getFooters() {
        return footers;
    }

}
