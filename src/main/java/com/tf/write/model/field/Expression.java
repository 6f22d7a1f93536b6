/*
 * Turns a sequence of field parts into either plain text or a number. Parts are added in order
 * with addPart. render joins each part's evaluate output. evaluate rewrites each part as a numeric
 * token, joins the tokens into one expression string and hands it to FieldCalculator, reading
 * bookmark text from the story when a part names a bookmark.
 */
package com.tf.write.model.field;

import com.tf.base.TFLog;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Story;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.bookmark.BookmarkTable;
import com.tf.write.model.field.calculator.FieldCalculator;
import com.tf.write.model.field.calculator.NoSuchFunctionException;
import com.tf.write.model.field.calculator.NoSuchSymbolException;
import com.tf.write.model.util.FormatUtil;
import com.tf.write.model.util.FormatUtil.FieldException;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * An expression made of field parts, such as a function argument
 */
public final class Expression {

    /**
     * Used by parseNumber; DecimalFormat.parse reads a leading number and accepts grouping commas,
     * so "1,234" parses as 1234 and "12abc" as 12.
     */
    static final DecimalFormat numberFormat = new DecimalFormat("0,000.0");

    /** container for expression */
    private ArrayList parts = new ArrayList();

    /**
     * Returns the number written inside a bookmark, or 0 when the table has no such name or the
     * text can't be read; the bookmark's first and last characters are left out of the read.
     */
    private static double bookmarkValue(String bookmarkName, BookmarkTable bookmarkTable, FieldContext context) {
        double value = 0;

        if (bookmarkTable.contains(bookmarkName)) {
            Bookmark bookmark = bookmarkTable.get(bookmarkName);
            try {
                Story story = context.getStory();
                // For a bookmark with start 10 and end 20 this reads 8 characters, offsets 11 to
                // 18.
                String string = story.getText(bookmark.getStart() + 1,
                        bookmark.getEnd() - bookmark.getStart() - 2);
                value = FormatUtil.parseNumber(string);
            } catch (BadLocationException e) {
                TFLog.warning(TFLog.Category.WRITE, e.getMessage(), e);
            } catch (NullPointerException e) {
                // There is no source for this field
            }
        }
        return value;
    }

    /**
     * Check the source has a number or not.
     *
     * @param input - source string
     */
    private static Number parseNumber(String input) {
        Number number = null;
        // Returns null instead of throwing when the text doesn't start with a number, which
        // evaluate uses to move on to the next interpretation.
        try {
            number = numberFormat.parse(input);
        } catch (ParseException e) {
            // not interested exception
        }
        return number;
    }

    /**
     * Extract plain string from expression
     *
     * @param context - incoming field can be rendered as string
     */
    public final String render(FieldContext context, boolean firstFlag) throws FieldException {
        StringBuffer sb = new StringBuffer();

        // Joins each part's evaluate result in insertion order, with no separators.
        for (int i = 0; i < parts.size(); i++) {
            sb.append(((FieldBase) parts.get(i)).evaluate(context, firstFlag));
        }
        return sb.toString();
    }

    /**
     * Append subfield to this expression
     *
     * @param field subfield
     */
    public final void addPart(FieldBase field) {
        parts.add(field);
    }

    /**
     * calculate expression
     *
     * @param context - incoming field can be rendered as string
     * @return return evaluated expression
     */
    public final double evaluate(FieldContext context, boolean firstFlag) throws FieldException {
        StringBuffer exp = new StringBuffer();
        BookmarkTable bookmarkTable = context.getDocument().bookmarkManager;

        for (int i = 0; i < parts.size(); i++) {
            FieldBase fs = (FieldBase) parts.get(i);

            // Updatable parts go into the expression exactly as they evaluate; other parts are
            // tried as a number, then TRUE or FALSE, then a bookmark name, in that order.
            if (fs.isUpdatable()) {
                exp.append(fs.evaluate(context, firstFlag));
            }
            else {
                String str = fs.evaluate(context, firstFlag);
                // A numeric string is rewritten through Number.toString, so "1,234" reaches the
                // calculator as "1234".
                Number n = parseNumber(str);
                if (n != null) {
                    // It is numeric string!
                    exp.append(n.toString());
                }
                else if ("TRUE".equalsIgnoreCase(str)) {
                    // MS TRUE
                    exp.append(1);
                }
                else if ("FALSE".equalsIgnoreCase(str)) {
                    // MS FALSE
                    exp.append(0);
                }
                else if (bookmarkTable.contains(str)) {
                    // The bookmark's value is appended as double text, such as 12.0.
                    exp.append(bookmarkValue(str, bookmarkTable, context));
                }
                else {
                    // Text that matches none of these stops the whole evaluation with error code
                    // 2.
                    throw new FieldException(2, "IDMS_ES026" + str.toUpperCase());
                }
            }
        }

        // calculate expression
        String result = null;
        // Any failure of the calculator, including unknown symbols or functions, is logged and the
        // expression counts as 0 instead of failing.
        try {
            result = FieldCalculator.evaluate(exp.toString());
        } catch (NoSuchSymbolException e) {
            TFLog.warning(TFLog.Category.WRITE, e.getMessage(), e);
            result = "0";
        } catch (NoSuchFunctionException e) {
            TFLog.warning(TFLog.Category.WRITE, e.getMessage(), e);
            result = "0";
        } catch (Exception e) {
            TFLog.warning(TFLog.Category.WRITE, e.getMessage(), e);
            result = "0";
        }

        return Double.parseDouble(result);
    }
}
