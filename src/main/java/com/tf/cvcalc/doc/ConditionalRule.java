package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.PropertyListener;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.WorkbookContext;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.formula.FormulaValues;
import com.tf.spreadsheet.doc.util.NumberParser;
import com.tf.spreadsheet.doc.util.SortOrderComparator;
import com.tf.spreadsheet.doc.util.TextUtils2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.beans.PropertyChangeEvent;

/**
 * Conditional formatting rule based on comparing cell data to certain values.
 * Operators: 0 between, 1 not between, 2 equal, 3 not equal,
 * 4 greater than, 5 less than, 6 greater than or equal,
 * 7 less than or equal.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ConditionalRule extends SecondaryRule implements PropertyListener {
    private byte operator;
    private byte[] values;
    private byte[] secondValues;

    public ConditionalRule(int id) {
	super(id);
    }

    @Override
    public final byte getType() {
	return 0;
    }

    /**
     * Converts an Object to a double value, if a numeric value can be found.
     */
    private static double toNumber(SpreadsheetDocument doc, Object obj) {
	// If parsing throws, the code of the first character is used, so "A" gives 65.0 and "" gives
	// 0.0. Types other than Number and String give 0.0.
	double number;

	if (obj instanceof Number) {
	    number = ((Number) obj).doubleValue();
	}
	else if (obj instanceof String) {
	    try {
		String text = TextUtils2.trimNbsp((String) obj);
		NumberParser parser = doc.utilities;
		char[] input = text.toCharArray();
		parser.parse(doc.cellXfs, input);
		number = parser.getValue();
	    }
	    catch (Exception ex) {
		String textNumber = (String) obj;
		// Guess a number based on the first character, or nothing.
		number = textNumber.length() == 0 ? 0.0 : textNumber.charAt(0);
	    }
	}
	else {
	    number = 0.0;
	}

	return number;
    }

    /**
     * Converts an Object to a string representation for comparison.
     */
    private static String toText(Object obj) {
	// A Double becomes its Java text, so 2.0 becomes "2.0"; a String passes through, anything else
	// becomes empty.
	return (obj instanceof Double) ?
	    ((Double) obj).toString()
	    : ((obj instanceof String) ? (String) obj : "");
    }

    /**
     * Compare two numeric values.
     */
    private static boolean compareNumbers(byte operator, double value, double criteria) {
	boolean match;

	switch (operator) {
	case 2: // equal
	    match = (value == criteria);
	    break;

	case 3: // not equal
	    match = (value != criteria);
	    break;

	case 4: // greater than
	    match = (value > criteria);
	    break;

	case 5: // less than
	    match = (value < criteria);
	    break;

	case 6: // greater than or equal
	    match = (value >= criteria);
	    break;

	case 7: // less than or equal
	    match = (value <= criteria);
	    break;

	default:
	    // Unacceptable comparision operator here, so return false
	    match = false;
	    break;
	}

	return match;
    }

    /**
     * Compare two boolean values.
     */
    private static boolean compareBooleans(byte operator, Object criteria, boolean b) {
	boolean match;
	// Callers pass only Boolean criteria. False sorts below true, so greater than or equal holds
	// whenever the criteria is false.
	final boolean bCriteria = (Boolean) criteria;

	switch (operator) {
	case 2: // equal
	    match = (b == bCriteria);
	    break;

	case 3: // not equal
	    match = !(b == bCriteria);
	    break;

	case 4: // greater than
	    match = b && !bCriteria;
	    break;

	case 5: // less than
	    match = !b && bCriteria;
	    break;

	case 6: // greater than or equal
	    match = b || !bCriteria;
	    break;

	case 7: // less than or equal
	    match = !b || bCriteria;
	    break;

	default:
	    // Unacceptable comparision operator here
	    match = false;
	    break;
	}

	return match;
    }

    /**
     * Compare two strings.
     */
    private static boolean compareStrings(byte operator, String s1, SortOrderComparator cmp, String s2) {
	boolean result;

	switch (operator) {
	case 2: // equal
	    result = (cmp.compare(s1, s2) == 0);
	    break;

	case 3: // not equal
	    result = (cmp.compare(s1, s2) != 0);
	    break;

	case 4: // greater than
	    result = (cmp.compare(s1, s2) > 0);
	    break;

	case 5: // less than
	    result = (cmp.compare(s1, s2) < 0);
	    break;

	case 6: // greater than or equal
	    result = (cmp.compare(s1, s2) >= 0);
	    break;

	case 7: // less than or equal
	    result = (cmp.compare(s1, s2) <= 0);
	    break;

	default:
	    // Unacceptable comparison operator, so return false;
	    result = false;
	    break;
	}

	return result;
    }

    /**
     * Attempts to resolve two values as equal, based on promotion rules.
     * @return true if the values are equal or can be promoted into equality.
     */
    private static boolean equalsNumber(double s, Object o) {
	// A null or empty-string criteria counts as 0. Numbers are cleaned of floating error before
	// the exact comparison; other types never match.
	return (o == null) ? (s == 0.0)
	    : ((o instanceof String) && (((String) o).length() == 0)) ? s == 0.0
	    : ((o instanceof Number) ? TextUtils2.cleanFloatingError(((Number) o).doubleValue()) == s : false);
    }

    /**
     * Attempt to match the cell value with numeric criteria.
     * @param doc the spreadsheet document, for number parsing
     * @param operator the operator describing the criteria
     * @param number the numeric representation of the cell value
     * @param value1 a criteria value in about anything from spreadsheet
     * @param value2 a second criteria value if needed, or null
     * @return true if the value matches the criteria
     */
    private boolean matchNumeric(SpreadsheetDocument doc, byte operator, double number, Object value1, Object value2) {
	double low = Double.MAX_VALUE;
	boolean matched = true;

	// Operators 2 to 7 use value1 only; between and not between use both values.
	if ((operator != 0) && (operator != 1)) {
	    if (value1 instanceof String) {
		value1 = FormulaValues.parseValue(doc, (String) value1);
	    }
	    // Check other numeric operators
	    switch (operator) {
	    case 2: // equal
		matched = equalsNumber(number, value1);
		break;
	    case 3: // not equal
		matched = !equalsNumber(number, value1);
		break;

	    default:
		if (value1 instanceof ErrorValue) {
		    matched = false;
		    break;
		}
		// A Boolean criteria matches only less than and less than or equal.
		if (value1 instanceof Boolean) {
		    switch (operator) {
		    case 5: // less than
		    case 7: // less than or equal
			break;

		    default:
			matched = false;
			break;
		    }
		    break;
		}
		// Text criteria matches only strict less than.
		if (value1 instanceof String) {
		    switch (operator) {
		    case 5: // less than
			break;

		    default:
			matched = false;
			break;
		    }
		    break;
		}
		matched = compareNumbers(operator, number, toNumber(doc, value1));
		break;
	    }
	}
	else if (value1 instanceof ErrorValue) {
	    matched = false;
	}
	else {
	    double high;
	    // With a Boolean first value neither bound is parsed, so both stay Double.MAX_VALUE.
	    if (value1 instanceof Boolean) {
		// BOOLEAN always matches to high
		high = Double.MAX_VALUE;
	    }
	    else {
		high = toNumber(doc, value1);
	    }

	    if (value2 instanceof ErrorValue) {
		matched = false;
	    }
	    else {
		if (!(value1 instanceof Boolean)) {
		    low = toNumber(doc, value2);
		}

		// The criteria values don't indicate which is the
		// minimum and which is the maximum
		if (!(high > low)) {
		    final double temp = low;
		    low = high;
		    high = temp;
		}

		if (operator == 0) {
		    matched = (number >= low) && (number <= high);
		}
		else {
		    matched = (number < low) || (number > high);
		}
	    }
	}

	return matched;
    }

    /**
     * Attempt to match the cell value with text criteria.
     */
    private boolean matchText(SpreadsheetDocument doc, byte operator, String text, Object criteria) {
	boolean matched = false;

	if (!(criteria instanceof ErrorValue)) {
	    if (criteria instanceof Boolean) {
		switch (operator) {
		case 5: // less than
		case 7: // less than or equal
		    // Boolean values are always higher than text in the sort order
		    matched = true;
		    break;

		default:
		    break;
		}
	    }
	    else {
		if (criteria instanceof Double) {
		    try {
			// text stays trimmed for the date and text fallbacks below.
			text = TextUtils2.trimNbsp(text);

			if (text.length() != 0) {
			    final double nText1 = Double.parseDouble(text);
			    final double cmp = ((Double) criteria).doubleValue();
			    return compareNumbers(operator, nText1, cmp);
			}

			// Empty text
			switch (operator) {
			// Empty text matches a number only for greater than and greater than or equal.
			case 4: // greater than
			case 6: // greater than or equal
			    return true;

			default:
			    return matched;
			}
		    }
		    catch (Exception ex1) {
			// Try to parse as a date
			try {
			    NumberParser parser = doc.utilities;
			    char[] input = text.toCharArray();
			    parser.parse(doc.cellXfs, input);
			    double nText2 = parser.getValue();
			    final double cmp = ((Double) criteria).doubleValue();
			    return compareNumbers(operator, nText2, cmp);
			}
			catch (Exception ex2) {
			    // fall back to text comparison
			}
		    }
		}

		// Criteria of other types are compared as text in the workbook's sort order.
		final String cmp = toText(criteria);
		SortOrderComparator cmpInfo = WorkbookContext.getUtilInfo();
		matched = compareStrings(operator, text, cmpInfo, cmp);
	    }
	}

	return matched;
    }

    /**
     * Match cell values against criteria.
     */
    private boolean matchCriteria(SpreadsheetDocument doc, byte operator, String text, Object criteria, Object second) {
	boolean matched;
	double number;

	// Text that parses as a number or date takes the numeric match; any exception sends it to the
	// text rules below.
	try {
	    // First check for number / date
	    String trimmed = TextUtils2.trimNbsp(text);
	    NumberParser parser = doc.utilities;
	    char[] input = trimmed.toCharArray();
	    parser.parse(doc.cellXfs, input);
	    number = parser.getValue();
	    matched = matchNumeric(doc, operator, number, criteria, second);
	}
	catch (Exception ex) {
	    if ((operator != 0) && (operator != 1)) {
		matched = matchText(doc, operator, text, criteria);
	    }
	    else if (criteria instanceof ErrorValue) {
		matched = false;
	    }
	    else if (second instanceof ErrorValue) {
		matched = false;
	    }
	    else {
		if (criteria == null) {
		    criteria = "";
		}
		if (second == null) {
		    second = "";
		}

		if (!(criteria instanceof Boolean) && !(second instanceof Boolean)) {
		    SortOrderComparator cmp = WorkbookContext.getUtilInfo();
		    // useCharOrder is off on the comparator taken from WorkbookContext only while this
		    // range is evaluated; its earlier setting is put back afterwards.
		    final boolean oldCharOrder = cmp.useCharOrder;
		    cmp.useCharOrder = false;

		    if ((criteria instanceof String) && (second instanceof String)) {
			// Both are strings
			String high = (String) criteria;
			String low = (String) second;
			// After the swap high sorts at or above low, whatever order the values came in.
			if (cmp.compare(high, low) <= 0) {
			    final String temp = low;
			    low = high;
			    high = temp;
			}

			if (operator == 0) {
			    matched = (cmp.compare(text, low) >= 0)
				&& (cmp.compare(text, high) <= 0);
			}
			else {
			    matched = !((cmp.compare(text, low) >= 0)
				&& (cmp.compare(text, high) <= 0));
			}
		    }
		    else if ((criteria instanceof String) && !(second instanceof String)) {
			// With one text bound, between reduces to the text sorting at or below it; not between
			// never matches.
			if (operator == 1) {
			    matched = false;
			}
			else {
			    matched = matchText(doc, (byte) 7, text, criteria);
			}
		    }
		    else if (!(criteria instanceof String) && (second instanceof String)) {
			if (operator == 1) {
			    matched = false;
			}
			else {
			    matched = matchText(doc, (byte) 7, text, second);
			}
		    }
		    else if ((criteria instanceof String) && (second == null)) {
			if (operator == 1) {
			    matched = false;
			}
			else {
			    matched = compareStrings(operator, text, cmp, (String) criteria);
			}
		    }
		    else {
			// Neither bound is text, so a text cell lies outside the range and only not between
			// matches.
			matched = (operator == 1) || (operator == 3);
		    }
		    cmp.useCharOrder = oldCharOrder;
		}
		else {
		    // Two Boolean bounds match only not between. Otherwise the text is compared with the
		    // non-Boolean bound and matches when it sorts above it.
		    if (criteria instanceof Boolean) {
			if (second instanceof Boolean) {
			    // Neither number nor date
			    return operator == 1;
			}
		    }
		    else {
			second = criteria;
		    }

		    // Compare with the value that is not a boolean
		    final String s2 = toText(second);
		    SortOrderComparator cmpInfo = WorkbookContext.getUtilInfo();
		    matched = (cmpInfo.compare(text, s2) > 0);
		    if (operator == 1) {
			matched = !matched;
		    }
		}
	    }
	}

	return matched;
    }

    /**
     * Set the operator to be used in the comparison.
     */
    public final void setOperator(int operator) {
	this.operator = (byte) operator;
    }

    @Override
    protected final void copyTo(SheetRule rule) {
	super.copyTo(rule);
	ConditionalRule ccf = (ConditionalRule) rule;
	// first copy the operator
	ccf.operator = this.operator;

	// now the values
	ccf.values = new byte[this.values.length];
	// values must already be set. The arrays are copied, so the copy shares none with this rule.
	System.arraycopy(this.values, 0, ccf.values, 0, this.values.length);

	// Without second values the target keeps whatever it had.
	if (this.secondValues != null) {
	    ccf.secondValues = new byte[this.secondValues.length];
	    System.arraycopy(this.secondValues, 0, ccf.secondValues, 0, this.secondValues.length);
	}
    }

    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP2")
    public final void setValues(byte[] values) {
	// Keeps the caller's array itself, so later changes to it show here and in getValues.
	this.values = values;
    }

    @Override
    public final boolean matches(SpreadsheetDocument doc, int sheet, int row, int col) {
	CellValueAccessor cell = doc.getSheetOrNull(sheet).getCellAt(row, col);

	boolean result = false;
	if (!cell.isLocked()) {
	    Object first = doc.getFormulas().getUtilInfo().getValue(this.values, sheet, row, col);
	    Object second = null;
	    if (this.secondValues != null) {
		second = doc.getFormulas().getUtilInfo().getValue(this.secondValues, sheet, row, col);
	    }

	    // The branch order decides how a cell is read when several flags hold: its number first,
	    // then the text from getFormula, then its Boolean.
	    if (cell.isReadOnly() || cell.isDirty() || cell.hasData()) {
		double result1 = cell.getDouble();
		result = matchNumeric(doc, operator, result1, first, second);
	    }
	    else if (cell.isSaved()) {
		result = matchCriteria(doc, operator, cell.getFormula(doc), first, second);
	    }
	    else if (cell.isHidden()) { // Boolean value
		final byte op = operator;
		final boolean result1 = cell.getBoolean();

		// With two Boolean bounds, between always matches and not between never does.
		if ((first instanceof Boolean) && (second instanceof Boolean)) {
		    if ((op == 0) || (op == 1)) {
			result = (op == 0);
		    }
		    else {
			result = compareBooleans(op, first, result1);
		    }
		}
		else if ((first instanceof Boolean) && (second == null)) {
		    // Between and not between fail with a single Boolean bound.
		    result = (op != 0) && (op != 1) &&
			compareBooleans(op, first, result1);
		}
		else {
		    // Non-Boolean criteria against a Boolean cell match only not between or not equal.
		    result = (op == 1) || (op == 3);
		}
	    }
	}

	return result;
    }

    @Override
    public final int getOperator() {
	return operator;
    }

    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP2")
    public final void setSecondValues(byte[] values) {
	this.secondValues = values;
    }

    @Override
    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final byte[] getValues() {
	return values;
    }

    @Override
    public final Object clone() {
	return copy();
    }

    @Override
    public final SheetRule copy() {
	// type passes through the constructor because copyTo does not copy it.
	ConditionalRule ccf = new ConditionalRule(this.type);
	copyTo(ccf); // Copies common properties + this'es in particular
	return ccf;
    }

    public final void propertyChange(PropertyChangeEvent evt) {
    }
}
