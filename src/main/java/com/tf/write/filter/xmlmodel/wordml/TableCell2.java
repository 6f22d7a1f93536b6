/*
 * Holds one table cell's properties and its ordered content elements and writes them as a w:tc
 * element. Properties are written first, then each element in insertion order, or an empty w:p
 * when there are none. addElement appends to the cell's own list unless a border group is held, in
 * which case elements go into that group. In debug builds, write also checks that the instance is
 * written only once, that no border group is left open and that field characters in the paragraphs
 * open and close in balance.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.wx.BdrGroup;
import java.util.Enumeration;
import java.util.Vector;

/**
 * 테이블 셀의 속성을 설정하고 저장된 엘리먼트를 wordml로 출력함.
 * 
 */

public final class TableCell2 implements Toggleable {

    /**
     * Written before the content; when it is null the properties element is simply omitted.
     */
    public TableCellProperties2 tcPr = null;

    protected Vector elements = new Vector();

    // for nested borderGroup
    private BdrGroup bdrGroup = null;
    /**
     * Read only by the debug checks in write, to catch a second write of the same instance.
     */
    private boolean bdrGroupOpen = false;

    private boolean hasBdrGroup() {
        return bdrGroup != null;
    }

    public final int size() {
        return elements.size();
    }

    public final ElementWriter getElement(int index) {
        // An index past the end returns null; a negative index is not caught, so elementAt throws.
        return ( elements.size() - 1 < index ) ? null : (ElementWriter) elements.elementAt(index);
    }

    @Override
    public final void write(DocumentContext context, TagTrackingSerializer serializer) {
        if (DebugLog.DEBUG) {
            // 같은 instance를 두 번 출력하지 않는지 검사
            DebugLog.checkMessageTrace(!bdrGroupOpen, "이미 사용된 instance입니다.", true);
            // Marks the instance as written, so a second write trips the check above.
            bdrGroupOpen = true;
        }

        if (DebugLog.DEBUG) {
            // last border group은 항상 null이어야 함.
            DebugLog.checkMessageTrace(!hasBdrGroup(), "The last pBdrGroup is not closed...", true);
        }
        
        // begin <w:tc>
        serializer.beginTag("w:tc");

        if (DebugLog.DEBUG)
            DebugLog.checkMessageTrace(tcPr != null, "Null Pointer : tcPr", true);

        if (tcPr != null)
            tcPr.write(context, serializer);

        // Walks the last content of every run. Type 0 opens a field, type 1 requires an open one
        // and type 2 closes it; a FieldInstr child that is not a run also requires an open field.
        // For runs ending in types 0, 1, 2, the flag goes true, stays true, then turns false, and
        // all checks pass; two type-0 runs in a row fail the check.
        if (DebugLog.DEBUG) {
            boolean fieldOpen = false;

            for (int i = 0; i < elements.size(); i++) {
                ElementWriter element = (ElementWriter) elements.elementAt(i);
                if (element instanceof Paragraph) {
                    Paragraph p = (Paragraph) element;
                    Enumeration runs = p.getRuns();
                    while (runs.hasMoreElements()) {
                        ContainerElement child = (ContainerElement) runs.nextElement();
                        if (child instanceof Run) {
                            Run run = (Run) child;
                            if (run.getLastContent() instanceof FieldChar) {
                                FieldChar fldChar = (FieldChar) run.getLastContent();
                                if (fldChar.getFldCharType().intValue() == 0) {
                                    if (DebugLog.DEBUG) {
                                        DebugLog.check(fieldOpen == false);
                                    }
                                    fieldOpen = true;
                                } else if (fldChar.getFldCharType().intValue() == 2) {
                                    if (DebugLog.DEBUG) {
                                        DebugLog.check(fieldOpen == true);
                                    }
                                    fieldOpen = false;
                                } else if (fldChar.getFldCharType().intValue() == 1) {
                                    if (DebugLog.DEBUG) {
                                        DebugLog.check(fieldOpen == true);
                                    }
                                }
                            }
                        } else {                            
                            if ((Object) child instanceof FieldInstr) {
                                if (DebugLog.DEBUG) {
                                    DebugLog.check(fieldOpen == true);
                                }
                            }
                        }
                    }
                }
            }
            
            // A field still open at the end of the cell fails here.
            DebugLog.check(fieldOpen == false);
        }
        
        if (elements.size() > 0) {
	        for (int i = 0; i < elements.size(); i++)
	            ((ElementWriter) elements.elementAt(i)).write(context, serializer);
        } else {
            // WordprocessingML requires at least one paragraph in a cell, so an empty cell gets an
            // empty w:p.
            serializer.writeEmptyTag("w:p");
        }

        // end <w:tc>
        serializer.closeLastTag();
    }

    public final void addElement(ElementWriter element) {
        if (DebugLog.DEBUG)
            DebugLog.checkMessageTrace(!(element instanceof BdrGroup), "HPBdrGroup instances cannot be inserted into the HParagraphVector directly, though they implement IParaElt." + " Use method beginBdrGroup in order to insert a new HPBdrGroup instance...", true);

        // While a border group is held, elements go into it and not into the cell's own list, so
        // size and getElement do not count them.
        if (hasBdrGroup())
            bdrGroup.addElement(element);
        else
        	elements.addElement(element);
    }

    @Override
    public final boolean isEnabled() {
        // Always false for this type, whatever its state.
        return false;
    }
}
