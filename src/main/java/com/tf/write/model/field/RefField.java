/*
 * Evaluates the Ref field: the first argument names a bookmark, and the result is text taken from
 * that bookmark. The 'n', 'r' and 'w' switches each take the list number text of the paragraph at
 * the bookmark's start. With 'p', the bookmark value follows that number text; without those
 * switches, only 'p' supplies computeBookmarkValue's text. A field inside the bookmark it refers
 * to is rejected. Any error message replaces the result before the general switches and the
 * optional write-back.
 */
package com.tf.write.model.field;

import com.tf.write.model.ModelNode;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.bookmark.BookmarkTable;
import com.tf.write.model.properties.PropertyResolver2;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil;
import com.tf.write.model.util.TextUtils2;

/**
 * Class implementing the Ref field.
 */
public final
class RefField extends FlaggedField {

    /**
     * Default flags with eight boolean entries, only the first true, handed out by
     * getFieldFactory.
     */
    private static final FieldFlags defaultFlags = new FieldFlags(new char[] {},
            new boolean[]{ true, false, false, false, false, false, false, false});

	private RefField(Story st, FieldCode range, int pi) {
        super(st, "Ref", range, pi);
	}

	public static FieldBase create(FieldCursor fc, Story st, 
			final StatusProperties beginMarker, int pi) {
		RefField rv = new RefField(st, fc.range, pi);
        rv.beginMarker = beginMarker;

        rv.parseFormula(fc);
        
		return rv;
	}
    
	@Override
	public final String evaluate(FieldContext fc, boolean update) {
        BookmarkTable bookmarkTable = (fc.getDocument()).
                bookmarkManager;

         String bname = null;
        // No arguments means no bookmark name, so IDMS_ES006 is recorded unless an earlier error
        // exists.
        if (nodes.size() == 0) {
            if (!hasError())
          		fieldException = new FormatUtil.FieldException(1, "IDMS_ES006");
        } else {
            try {
                bname = nodes.get(0).evaluate(fc, 
                    update);
            } catch (FormatUtil.FieldException e) {
                if (!hasError()) fieldException = e;
            }
        }
        
        // Later arguments are evaluated only for side effects; their failures are printed and
        // ignored.
        for (int i = 1; i < nodes.size(); ++i) {
            try {
                nodes.get(i).evaluate(fc, update);
            } catch (FormatUtil.FieldException e) {
                e.printStackTrace();
            }
        }     
        
        // result starts empty so the switch branches below have a string to extend.
        String result = "";
        if (!hasError()) {
            Bookmark bm = bookmarkTable.getBookmark(bname);
            if (bm == null) {
				fieldException = new FormatUtil.FieldException(1, "IDMS_ES008");
			} else {
                try {
                    int beg = bm.getStart();
                    int end = bm.getEnd();
                    // self is the begin marker's position in this story. The reference is accepted
                    // when the node there is excluded text, or when self lies at or outside the
                    // bookmark's bounds. Example: for a bookmark from 10 to 50, self 30 fails with
                    // IDMS_ES016 while self 10 or 50 passes.
                    int self = findPropertyIndex(beginMarker, story);
                    ModelNode tmpNode = story.getNodeAt(self);
                    boolean rec = tmpNode == null ? false : TextUtils2.isExcluded(tmpNode);
                    rec = rec || self <= beg || self >= end;
                    // the field lies inside the bookmark it refers to
                    if (!rec)
                        throw new FormatUtil.FieldException(1, 
                                "IDMS_ES016");

                    if (specificSwitches.hasSwitch('n') ||
                            specificSwitches.hasSwitch('r') ||
                            specificSwitches.hasSwitch('w')) {
                        if (specificSwitches.hasSwitch('n')) {
                            result = lookupReferenceText(bm.getStart());
                        } else if (specificSwitches.hasSwitch('r')) {
                            result = lookupReferenceText(bm.getStart());
                        } else if (specificSwitches.hasSwitch('w')) {
                            result = lookupReferenceText(bm.getStart());
                        }
                        
                        // With 'p' as well, a space and the bookmark value follow the number text.
                        // For example, number text "3" becomes "3 " followed by that value.
                        if (specificSwitches.hasSwitch('p'))
                            result = result + " " + computeBookmarkValue(fc, bm);
                    } else {
                        if (specificSwitches.hasSwitch('p'))
                            result = computeBookmarkValue(fc, bm);

                        if (result == null || result.length() == 0) {
                            bm.getStart();
                            bm.getEnd();
                            if (fc != null) {
                                fc.getStory();
                            }
                            result = null;
                        }
                    }
                    // if the h switch is present, we set the propertyValue to the field result.
                    if (specificSwitches.hasSwitch('h')) {
                        beginMarker.setFieldData(formatResult(bname));
                    } else {
                        beginMarker.setFieldData((String)null);
                    }
                } catch (FormatUtil.FieldException e) {
                    // An exception from the self-reference check or computeBookmarkValue becomes
                    // the field error, and its message replaces the result below.
                    fieldException = e;
                } 
            }
        } else
            result = "";
        
        // field의 결과가 에러 일 경우
        if (hasError()) {
            result = fieldException.getMessage();
        }

        // The error message is substituted before applySwitches, so the switches also format the
        // message.
        result = applySwitches(fc, result, switches, update);

        if (update) {
        	updateField(fc, result, hasError());
        }
        
		return result;
    }
    
    @Override
    protected final FieldFlags getFieldFactory() {
        return defaultFlags;
    }
    
	/**
	 * Returns the list text of the paragraph at the given position without a
	 * trailing dot, "0" if the paragraph has no numbering and "" if there is
	 * no paragraph.
	 * 
	 * @param thePosition
	 */
    private String lookupReferenceText(int thePosition) {
        String ret = "";
        ModelNode paraNode = story.findElement(thePosition, WordElementTag.p);
        
        if(paraNode != null){
            // get the list text of the paragraph
            if (PropertyResolver2.getListInfo(paraNode) == null) {
                ret = "0";
            } else {
                // When the list manager returns text, one trailing dot is removed, so "2." becomes
                // "2" while "2.1" stays. A null text is returned as null.
                ret = story.document.getListManager().getNumberText(paraNode);
                
                if (ret != null) {
                    // get rid of trailing dot
                    if (ret.endsWith(".")) {
                        ret = ret.substring(0, ret.length()-1);
                    }
                }                
            }
        }
        return ret;
    }       
}
