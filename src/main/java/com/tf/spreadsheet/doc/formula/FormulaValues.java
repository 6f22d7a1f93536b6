/*
 * Static conversions of formula values to doubles, text and booleans. Bad input is reported as
 * FunctionException code 2, FunctionErrors.INVALID_VALUE or a reference's own error. Numbers are
 * parsed with the document's NumberParser, and formatCache serves as a fallback. @SneakyThrows
 * lets the checked FunctionException leave methods that do not declare it.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.func.FunctionErrors;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.util.NumberParser;
import com.tf.spreadsheet.doc.util.TextUtils2;
import lombok.SneakyThrows;

import java.util.Locale;

/**
 * Conversions of formula values to numbers, text and booleans.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FormulaValues {

    /**
     * Converts a string to a number.
     */
    public final static double toNumber(SpreadsheetDocument doc, boolean localize, String val)
            throws FunctionException {
        double retval = 0.0;
        // Null and empty strings, and strings that trim to nothing, yield 0.0.
        if (val != null && val.length() != 0) {
            val = TextUtils2.trimNbsp(val);
            if (val.length() == 0) {
                return retval;
            }
            try {
                try {
                    NumberParser utils = doc.utilities;
                    utils.parse(val.toCharArray());
                    retval = utils.getValue();
                    
                    short format = utils.getFormat();
                    // For format 9 or 10 the value is scaled by 0.01, so a parsed 50 returns 0.5.
                    boolean ipf = (format == 9) 
                        || (format == 10);
                    if (ipf) {
                    	retval *= 0.01;
                    }
                } catch (NumberFormatException e) {
                	// Only NumberFormatException falls back to formatCache. Any other failure,
                	// including one thrown by the fallback, is caught below and becomes
                	// INVALID_VALUE.
                	retval = doc.formatCache.parseNumber(val, localize);
                }
            }
            catch (Exception e) {
                throw FunctionErrors.INVALID_VALUE;
            }
        }
        return retval;
    }

    public final static double toNumber(SpreadsheetDocument doc, boolean localize, boolean numbersOnly,
            Object val) {
	    // A blank value counts as zero in this overload.
	    return toNumber(doc, localize, numbersOnly, true, val);
    }
    
    /**
     * Object to double 값으로 형변환.
     * 
     * @param doc
     * @param localize about local value
     * @param numbersOnly strings and booleans are rejected instead of converted
     * @param blankIsValid null is accepted as zero
     * @param a_in
     * @return
     */
    @SneakyThrows
    public static final double toNumber(SpreadsheetDocument doc, boolean localize, boolean numbersOnly, boolean blankIsValid, Object a_in) {
        // a 1x1 array is unwrapped to its single element
        if (a_in instanceof Object[][]) {
            Object[][] values = (Object[][]) a_in;
            // Only a 1x1 array is accepted; any other row count, or a first row whose length is
            // not 1, gives error code 2.
            if (values.length != 1) {
                throw new FunctionException((byte) 2);
            }
            if (values[0].length != 1) {
                throw new FunctionException((byte) 2);
            }
            a_in = values[0][0];
        }

        double retval = 0.0;

        if (a_in instanceof Number) {
            retval = ((Number) a_in).doubleValue();
        }
        else if (a_in == null) {
            // Null checks come after Number, so a blank yields 0.0 unless blankIsValid is false.
            if (!blankIsValid) {
                throw new FunctionException((byte) 2);
            }
            retval = 0.0;
        }
        else if (a_in instanceof ReferenceToken) {
            throw new FunctionException(((ReferenceToken) a_in).getError());
        }
        else {
            // Strings and booleans convert only when numbersOnly is false; any other type always
            // gives error 2.
            if (!numbersOnly) {
                if (a_in instanceof String) {
                    return FormulaValues.toNumber(doc, localize, (String) a_in);
                }
                if (a_in instanceof Boolean){
                    return FormulaValues.fromBoolean(((Boolean) a_in).booleanValue());
                }
            }
            throw new FunctionException((byte) 2);
        }
        return retval;
    }

    public final static double fromBoolean(boolean bool) {
        return bool ? 1 : 0;
    }

    /**
     * Parses a value as a number; the trimmed string is returned when it is not a number.
     */
    public final static Object parseValue(SpreadsheetDocument doc, String value) {
        Object retValue;
        try {
            value = TextUtils2.trimNbsp(value);
            NumberParser utils = doc.utilities; 
            // This overload also passes doc.cellXfs to the parser, and a successful parse is
            // returned boxed as a Double.
            utils.parse(doc.cellXfs, value.toCharArray());
            double dValue = utils.getValue();
            retValue = new Double(dValue);
        } catch (Exception e) {
            // On any failure the string is returned as it stands at that point, which is trimmed
            // if trimNbsp succeeded.
            retValue = value;
        }
        return retValue;
    }

    public final static String toText(Object arg) throws FunctionException
    {
        String ret;
        if (arg instanceof String) {
            ret = (String) arg;
        }
        else if (arg instanceof ReferenceToken) {
            throw new FunctionException(((ReferenceToken) arg).getError());
        }
        else if (arg instanceof Number) {
        	Number d = (Number) arg;
            // integral values are printed without a fraction
            Double dd = new Double(d.doubleValue());
            Long    ll = new Long(d.longValue());
            
            // A value past the long range fails this test, because longValue saturates: 1e20 gives
            // "1.0E20", while 3.0 gives "3".
            ret = (dd.doubleValue() == ll.doubleValue()) ?
                (ll.toString()) :
                (dd.toString());
        } else if (arg instanceof Boolean) {
            ret = LogicalValues.toText((Boolean) arg);
        }
        else {
            // Null and any other type become an empty string.
            ret = "";
        }
        return ret;
    }
    
    @SneakyThrows
    private static boolean parseBoolean(String val) {
        try {
        	boolean retval;
        	// The text is upper-cased with Locale.US, so matching ignores case in every default
        	// locale.
        	val = val.toUpperCase(Locale.US);
        	if (val.equals(LogicalValues.getTrue())) {
                retval = true;
        	}
        	else if (val.equals(LogicalValues.getFalse())) {
                retval = false;
        	}
        	else {
            	throw FunctionErrors.INVALID_VALUE;
        	}
    		return retval;
        } catch (Exception e) {
            // any failure is reported as an invalid value below
        }
    	// Every failure, including a null string or a text other than the two logical values, ends
    	// here as INVALID_VALUE.
    	throw FunctionErrors.INVALID_VALUE;
    }
    
    @SneakyThrows
    public final static boolean toBoolean(boolean arrayMode, Object arg) throws FunctionException {
        if (arg instanceof Boolean) {
            return ((Boolean) arg).booleanValue();
        }
        
        boolean retval = false;
        if (arg instanceof Number) {
        	Number n = (Number) arg;
            // Any non-zero number is true, NaN included, since NaN != 0 holds.
            retval = (n.doubleValue() != 0);
        } else {
        	if (arg instanceof ReferenceToken) {
        		throw new FunctionException(((ReferenceToken) arg).getError());
            }
            // Strings and null are accepted only outside array mode, where null gives false;
            // everything else throws INVALID_VALUE.
            if (!arrayMode) {
            	if (arg instanceof String) {
            		return parseBoolean((String) arg);
            	}
                if (arg == null) {
                    return retval;
                }
            }
            throw FunctionErrors.INVALID_VALUE;
        }
        return retval;
    }
}
