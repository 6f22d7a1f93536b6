/*
 * Evaluates a formula field. Child results are concatenated into an expression string, which
 * FieldCalculator computes to at most two decimals. Updatable children contribute their text
 * directly. Other children are converted to numbers, to 1 or 0 for TRUE or FALSE, or to the
 * numeric contents of a bookmark. An unresolvable name sets an error whose message becomes the
 * field's result.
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
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil;
import com.tf.write.model.util.FormatUtil.FieldException;

import java.text.DecimalFormat;
import java.text.ParseException;

public final class FormulaField2 extends FormulaField {

	private FormulaField2(Story story, FieldCode range, int len) {
		super(story, "=", range, len);
	}

	public final static FieldBase create(FieldCursor ch, Story story, StatusProperties top, int len) {
		FormulaField2  field = new FormulaField2(story, ch.range, len);
		field.beginMarker = top;
		field.parseFormulaFrom(ch, 1);
		return field;
	}

	/**
	 * The grouping pattern lets text such as "1,234" parse as 1234.
	 */
	final static DecimalFormat numberFormat = new DecimalFormat("0,000.0");

	/**
	 * Reads the bookmark's text without its first and last character. For example, start 10 and
	 * end 20 read 8 characters from position 11. Missing bookmarks, bad locations and null
	 * failures all yield 0.
	 */
	private double evaluateBookmark(String bookmarkName, BookmarkTable bookmarks) {
		double value = 0.;

		if (bookmarks.contains(bookmarkName)) {
			Bookmark bookmark = bookmarks.get(bookmarkName);

			try {
				value = FormatUtil.parseNumber(story.getText(bookmark.getStart()+1, bookmark.getEnd()-bookmark.getStart()-2));
			}
			catch (BadLocationException e) {
				TFLog.warning(TFLog.Category.DEFAULT, e.getMessage(), e);
			}
			catch (NullPointerException e) {
			}
		}

		return value;
	}

	/**
	 * Returns null rather than throwing when the text has no parsable leading number.
	 * DecimalFormat.parse stops at the first unusable character, so "12abc" yields 12.
	 */
	private static Number parseNumber(String stringItem) {
		Number number = null;
		try {
			number = numberFormat.parse(stringItem);
		} catch (ParseException e) {
		}

		return number;
	}

	@Override
	public final String evaluate(FieldContext context, boolean update){
		StringBuffer buf = new StringBuffer();
		BookmarkTable bookmarks = context.getDocument().bookmarkManager;

		for(int i=0 ; i < nodes.size() ; i++){
			try {
				FieldBase fieldNode = nodes.get(i);
				if (fieldNode.isUpdatable() == true) {
					buf.append(fieldNode.evaluate(context, update));
				}
				else {
					String fieldValue = fieldNode.evaluate(context, update);
					Number number = parseNumber(fieldValue);
					if (number != null) {
						buf.append(number.toString());
					}
					else if ("TRUE".equalsIgnoreCase(fieldValue)) {
						buf.append(1);
					}
					else if ("FALSE".equalsIgnoreCase(fieldValue)) {
						buf.append(0);
					}
					else {
						if (bookmarks.contains(fieldValue)) {
							double value = evaluateBookmark(fieldValue, bookmarks);
							buf.append(value);
						}
						else {
							// An unknown name stops the scan of further children. The name is
							// upper-cased into the error message.
							fieldException = new FieldException(2, "IDMS_ES026 " + fieldValue.toUpperCase());
							break;
						}
					}
				}
			} catch (FieldException e) {
				// A child's own FieldException becomes this field's error, but the loop goes on
				// with the next child.
				fieldException = e;
			}

		}

		String value;

		if (hasError() == false) {
			String evalValue = "";
			try {
				// maxDecimals is static calculator state, so it is set on every evaluation right
				// before the calculation. If the calculation fails, the exception is only logged
				// and evalValue stays empty.
				FieldCalculator.maxDecimals = 2;
				evalValue = FieldCalculator.evaluate(buf.toString());
			} catch (NoSuchSymbolException nsse) {
				TFLog.warning(TFLog.Category.DEFAULT, nsse.getMessage(), nsse);
			} catch (NoSuchFunctionException nsfe) {
				TFLog.warning(TFLog.Category.DEFAULT, nsfe.getMessage(), nsfe);
			} catch (Exception e) {
				TFLog.warning(TFLog.Category.DEFAULT, e.getMessage(), e);
			}

			if (hasNumberSwitch()==false) {
				try {
					// Without a numeric-format switch, the result is passed through
					// FormatUtil.formatOrKeep with the pattern "0". A failure only logs and keeps
					// the calculated text.
					evalValue = FormatUtil.formatOrKeep(new StringBuffer("0").toString(), evalValue);
				}
				catch (FieldException e) {
					TFLog.warning(TFLog.Category.DEFAULT, e.getMessage(), e);
				}
			}

			value = applySwitches(context, evalValue, switches, update);
		} else {
			value = fieldException.getMessage();
		}

		if (update) {
			updateField(context, value, hasError());
		}

		return value;
	}
}
