/*
 * Evaluates the PageRef field: the first argument names a bookmark, and the result is the page
 * holding the bookmark's start. The steps run in order: name lookup, remaining arguments, bookmark
 * lookup and page computation, optional section number formatting, general switches, error
 * substitution and, on update, write-back. With the 'h' switch the formatted bookmark name is
 * stored as the begin marker's field data; otherwise that data is set to null.
 */
package com.tf.write.model.field;

import com.tf.write.constant.BorderNames;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.bookmark.BookmarkTable;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil;

/**
 * Class implementing the PageRef field.
 */
public final
class PageRefField extends FlaggedField {  
    /**
     * Default flags with no switch characters and two false entries, handed out by
     * getFieldFactory.
     */
    private static final FieldFlags defaultFlags = new FieldFlags(new char[] {}, 
            new boolean[] { false, false,});
	private PageRefField(Story st, FieldCode range, int pi) {
        super(st, "PageRef", range, pi);
	}

	public static FieldBase create(FieldCursor fc, Story st, 
			final StatusProperties beginMarker, int pi) {
		PageRefField rv = new PageRefField(st, fc.range, pi);
        rv.beginMarker = beginMarker;

        rv.parseFormula(fc);

		return rv;
	}
    
    @Override
    @SuppressWarnings("unchecked")
	public final String evaluate(FieldContext fc, boolean update) {
        BookmarkTable bookmarkTable = fc.getDocument().
                bookmarkManager;

        String bname = null;
        // A field without arguments has no bookmark name, so error IDMS_ES006 is recorded unless
        // an earlier error exists.
        if (nodes.size() == 0) {
            if (!hasError())
                fieldException = new FormatUtil.FieldException(1, "IDMS_ES006");
        } else {
            try {
                bname = nodes.get(0).evaluate(fc, 
                    update);
            } catch (FormatUtil.FieldException e) {
                // Only the first error is kept; a name that fails to evaluate leaves bname null.
                if (!hasError()) fieldException = e;
            }
        }
        
        // Nodes after the first are evaluated only for side effects; their failures are printed
        // and ignored.
        for (int i = 1; i < nodes.size(); ++i) {
            try {
                nodes.get(i).evaluate(fc, update);
            } catch (FormatUtil.FieldException e) {
                e.printStackTrace();
            }
        }     
        
        String result = null;
        // pos stays -1 unless the page branch runs, which keeps the section formatting step below
        // from running; off starts at 1.
        int pos = -1;
        int off = 1;
		if (!hasError()) {
			
            Bookmark bm = bookmarkTable.getBookmark(bname);
            if (bm == null) {
                // An unknown bookmark name gives error IDMS_ES008, and the marker's field data is
                // left unchanged.
                fieldException = new FormatUtil.FieldException(1, "IDMS_ES008");
            } else {
                if (specificSwitches.hasSwitch('p')) {
                    int caller = fc.getStory().id;
                    int cpos = fc.getOffset();
                    if (bm.storyIndex == caller) {
                        if (cpos > bm.getStart())
                            result = null;
                        else
                            result = null;
                    } else {
                        bm.getStart();
                        result = "on page " + 0;
                    }
                } else {
                    pos = bm.getStart();
                    // The page is looked up for the bookmark's start offset in the bookmark's own
                    // story. For example, start 120 in story 2 gives the page containing offset
                    // 120 of story 2.
                    off = fc.getPageNumber(pos, bm.storyIndex);
                    result = String.valueOf(off);
                }
                // if the h switch is present, we set the propertyValue to the field result.
                if (specificSwitches.hasSwitch('h')) {
                    beginMarker.setFieldData(formatResult(bname));
                } else {
                    beginMarker.setFieldData((String)null);
                }
            }
        } else
            result = null;
        
        // Only a page found from a real bookmark position is reformatted with the section format,
        // and only when no numeric switch will format it later.
        if (!hasNumericSwitch(fc) && pos >= 0) {
            ModelNode node = story.findElement(pos, WordElementTag.sect);
            if (node != null) {
                ParagraphProperties2 props = node.getLayout().getParagraphProperties2(node.index);
                try {
                    result = FormatUtil.formatNumber(BorderNames.NAMES[props.getOrientation()], off);
                } catch (FormatUtil.FieldException e) {
                    if (!hasError())
                        fieldException = e;
                }
            }
        }

        result = applySwitches(fc, result, switches, update);
		// Here the error check follows applySwitches, so the error message replaces
		// switch-formatted text instead of being formatted itself.
		if (hasError())
			result = fieldException.getMessage();
		if (update)
			updateField(fc, result, hasError());
		return result;
	}

    @Override
    protected final FieldFlags getFieldFactory() {
        return defaultFlags;
    }
}
