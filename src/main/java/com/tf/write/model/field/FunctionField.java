/*
 * Evaluates a spreadsheet-style function such as SUM, MAX or ROUND over a list of argument
 * Expressions and returns the result as text. Arguments are added in order through addArgument.
 * evaluate picks the function by a case-insensitive match on the name, checks the argument count,
 * evaluates the arguments to doubles and builds the answer by string concatenation. A wrong count
 * is reported as a FieldException with code 0. Its message is ")" for no arguments, "," for too
 * many, or the rendered text of a lone argument when the function needs two or more.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.util.FormatUtil.FieldException;

import java.util.ArrayList;

/**
 * Field to support Function
 */
public final class FunctionField extends FieldBase {

    private static final String ABS = "ABS";
    private static final String AND = "AND";
    private static final String AVERAGE = "AVERAGE";
    private static final String COUNT = "COUNT";
    private static final String DEFINED = "DEFINED";
    private static final String FALSE = "FALSE";
    private static final String INT = "INT";
    private static final String MIN = "MIN";
    private static final String MAX = "MAX";
    private static final String MOD = "MOD";
    private static final String NOT = "NOT";
    private static final String OR = "OR";
    private static final String PRODUCT = "PRODUCT";
    private static final String ROUND = "ROUND";
    private static final String SIGN = "SIGN";
    private static final String SUM = "SUM";
    private static final String TRUE = "TRUE";

    /**
     * TRUE and FALSE are listed here but have no branch in evaluate, so they come back as the name
     * itself.
     */
    public static final String[] FUNCTION_NAMES = {ABS, AND, AVERAGE, COUNT, DEFINED, FALSE, INT, MIN, MAX, MOD, NOT, OR, PRODUCT, ROUND, SIGN, SUM, TRUE };

    /** each argument can be regarded as an expression */
    private ArrayList arguments = new ArrayList();

    protected int state = 0;
    protected Expression currentArgument = null;

    /** Function name */
    private String functionName;

    /**
     * @param story - the story which this symbol belongs
     * @param function - function name
     */
    private FunctionField(Story story, String function, FieldCursor range, int typeId) {
        // Uses the cursor's field code range as this field's range; the cursor itself is not kept.
        super(story, "FUNCTION", range.range, typeId);
        this.functionName = function;
    }

    /**
     * Create FunctionField
     *
     * @param story - the story which this symbol belongs
     * @param function - name of function
     */
    public static FunctionField create(Story story, String function, FieldCursor range, int typeId) {
        // The only way to build this field, since the constructor is private.
        return new FunctionField(story, function, range, typeId);
    }

    /**
     * to support {@link FunctionField#SUM} function
     *
     * @return summation for list of arguments
     */
    private String sum(FieldContext context, boolean firstFlag) throws FieldException {
        // SUM needs at least two arguments; with only one, the error message carries that
        // argument's rendered text.
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        }
        else if (arguments.size() == 1) {
            throw new FieldException(0, ((Expression) arguments.get(0)).render(context, firstFlag));
        }

        double d = 0;
        for (int i = 0; i < arguments.size(); i++) {
            // Each argument is evaluated separately, so SUM(1,2,3) adds 1.0, 2.0 and 3.0.
            d += ((Expression) arguments.get(i)).evaluate(context, firstFlag);
        }

        // Concatenating a double gives Double.toString text, so SUM(1,2,3) returns "6.0", and very
        // large results use E notation such as "1.0E7".
        return d + "";
    }

    /**
     * to support {@link FunctionField#PRODUCT} function
     *
     * @return multiplication for list of arguments
     */
    private String product(FieldContext context, boolean firstFlag) throws FieldException {
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        }
        else if (arguments.size() == 1) {
            throw new FieldException(0, ((Expression) arguments.get(0)).render(context, firstFlag));
        }

        // Starts from 1, the identity for multiplication; PRODUCT(2,3) gives "6.0".
        double d = 1;
        for (int i = 0; i < arguments.size(); i++) {
            d *= ((Expression) arguments.get(i)).evaluate(context, firstFlag);
        }

        return d + "";
    }

    /**
     * to support {@link FunctionField#MAX} function
     *
     * @return maximum value for list of arguments
     */
    private String max(FieldContext context, boolean firstFlag) throws FieldException {
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        }
        else if (arguments.size() == 1) {
            throw new FieldException(0, ((Expression) arguments.get(0)).render(context, firstFlag));
        }

        // Takes the first argument as the starting maximum so that lists of only negative values
        // work; the loop then starts at index 1.
        double max = ((Expression) arguments.get(0)).evaluate(context, firstFlag);
        for (int i = 1; i < arguments.size(); i++) {
            double result = ((Expression) arguments.get(i)).evaluate(context, firstFlag);
            if (result > max) {
                max = result;
            }
        }

        return max + "";
    }

    /**
     * to support {@link FunctionField#MIN} function
     *
     * @return minimum value for list of arguments
     */
    private String min(FieldContext context, boolean firstFlag) throws FieldException {
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        }
        else if (arguments.size() == 1) {
            throw new FieldException(0, ((Expression) arguments.get(0)).render(context, firstFlag));
        }

        // Same scheme as max with the comparison reversed; MIN(4,-1,2) gives "-1.0".
        double min = ((Expression) arguments.get(0)).evaluate(context, firstFlag);
        for (int i = 1; i < arguments.size(); i++) {
            double result = ((Expression) arguments.get(i)).evaluate(context, firstFlag);
            if (result < min) {
                min = result;
            }
        }

        return min + "";
    }

    /**
     * to support {@link FunctionField#DEFINED} function
     *
     * @return "1" if arguments definition is successful. Otherwise, "0" will return
     */
    private String defined(FieldContext context, boolean firstFlag) throws FieldException {
        // DEFINED accepts exactly one argument.
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        }
        else if (arguments.size() > 1) {
            throw new FieldException(0, ",");
        }

        String result = "0";
        try {
            for (int i = 0; i < arguments.size(); i++) {
                ((Expression) arguments.get(i)).evaluate(context, firstFlag);
            }
            // Reached only if evaluating the argument raised no FieldException; a failed
            // evaluation, such as text that is not a number or bookmark, leaves "0".
            result = "1";
        } catch (FieldException e) {
            // expression does not defined.
        }

        return result;
    }

    /**
     * to support {@link FunctionField#COUNT} function
     *
     * @return count of arguments
     */
    private String count(FieldContext context, boolean firstFlag) throws FieldException {
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        }
        else if (arguments.size() == 1) {
            throw new FieldException(0, ((Expression) arguments.get(0)).render(context, firstFlag));
        }

        // Arguments are evaluated only so that a bad argument raises its FieldException; the
        // values are discarded and the result is the argument count, so COUNT(5,7,9) gives "3".
        for (int i = 0; i < arguments.size(); i++) {
            ((Expression) arguments.get(i)).evaluate(context, firstFlag);
        }
        int count = arguments.size();

        return count + "";
    }

    /**
     * to support {@link FunctionField#AVERAGE} function
     *
     * @return average value among list of arguments
     */
    private String average(FieldContext context, boolean firstFlag) throws FieldException {
        if (arguments.size() == 0) {
            throw new FieldException(0, ")");
        }
        else if (arguments.size() == 1) {
            throw new FieldException(0, ((Expression) arguments.get(0)).render(context, firstFlag));
        }

        double sum = 0;
        for (int i = 0; i < arguments.size(); i++) {
            sum += ((Expression) arguments.get(i)).evaluate(context, firstFlag);
        }

        // Divides by the argument count, which is at least two here; AVERAGE(1,2) gives "1.5".
        double average = sum / arguments.size();

        return average + "";
    }

    /**
     * Evaluates this field and returns the result.
     *
     * @param context - context information of the field
     */
    @Override
    public final String evaluate(FieldContext context, boolean firstFlag) throws FieldException {

        // Each branch matches the name ignoring case, so "sum" and "Sum" behave like "SUM".
        if (ABS.equalsIgnoreCase(functionName)) {
            if (arguments.size() == 0) {
                throw new FieldException(0, ")");
            }
            else if (arguments.size() > 1) {
                throw new FieldException(0, ",");
            }

            // ABS takes exactly one argument; ABS(-3) gives "3.0".
            return Math.abs(((Expression) arguments.get(0)).evaluate(context, firstFlag)) + "";
        }
        else if (AND.equalsIgnoreCase(functionName)) {
            if (arguments.size() == 0) {
                throw new FieldException(0, ")");
            }
            else if (arguments.size() == 1) {
                // AND needs exactly two arguments; a lone argument is reported with its rendered
                // text as the message.
                throw new FieldException(0, ((Expression) arguments.get(0)).render(context, firstFlag));
            }
            else if (arguments.size() > 2) {
                throw new FieldException(0, ",");
            }

            Expression arg0 = ((Expression) arguments.get(0));
            Expression arg1 = ((Expression) arguments.get(1));
            // Nonzero counts as true; both arguments are evaluated before combining, so an error
            // in the second is raised even when the first is 0.
            boolean result0 = arg0.evaluate(context, firstFlag) != 0;
            boolean result1 = arg1.evaluate(context, firstFlag) != 0;

            return result0 && result1 ? "1" : "0";
        }
        else if (AVERAGE.equalsIgnoreCase(functionName)) {

            return average(context, firstFlag);
        }
        else if (COUNT.equalsIgnoreCase(functionName)) {
            return count(context, firstFlag);
        }
        else if (DEFINED.equalsIgnoreCase(functionName)) {

            return defined(context, firstFlag);
        }
        else if (INT.equalsIgnoreCase(functionName)) {
            if (arguments.size() == 0) {
                throw new FieldException(0, ")");
            }
            else if (arguments.size() > 1) {
                throw new FieldException(0, ",");
            }

            // The int cast drops the fraction toward zero, so INT(-2.7) gives "-2"; unlike the
            // other numeric results there is no ".0".
            return ((int) ((Expression) arguments.get(0)).evaluate(context, firstFlag)) + "";
        }
        else if (MIN.equalsIgnoreCase(functionName)) {

            return min(context, firstFlag);
        }
        else if (MAX.equalsIgnoreCase(functionName)) {

            return max(context, firstFlag);
        }
        else if (MOD.equalsIgnoreCase(functionName)) {
            if (arguments.size() == 0) {
                throw new FieldException(0, ")");
            }
            else if (arguments.size() == 1) {
                throw new FieldException(0, ((Expression) arguments.get(0)).render(context, firstFlag));
            }
            else if (arguments.size() > 2) {
                throw new FieldException(0, ",");
            }

            double base = ((Expression) arguments.get(0)).evaluate(context, firstFlag);
            double modulator = ((Expression) arguments.get(1)).evaluate(context, firstFlag);

            // A zero divisor is reported as a FieldException with code 2 instead of letting %
            // return NaN.
            if (modulator == 0) {
                // division by zero
                throw new FieldException(2, "!0\uc73c\ub85c \ub098\ub204\uc5c8\uc2b5\ub2c8\ub2e4.");
            }
            else {
                // Java's % keeps the sign of the dividend, so MOD(-7,3) gives "-1.0".
                return (base % modulator) + "";
            }
        }
        else if (NOT.equalsIgnoreCase(functionName)) {
            if (arguments.size() == 0) {
                throw new FieldException(0, ")");
            }
            else if (arguments.size() > 1) {
                throw new FieldException(0, ",");
            }

            double result = ((Expression) arguments.get(0)).evaluate(context, firstFlag);
            // NOT takes one argument and returns "1" only for an exact 0, so NOT(0.5) gives "0".
            return result == 0 ? "1" : "0";
        }
        else if (OR.equalsIgnoreCase(functionName)) {
            if (arguments.size() == 0) {
                throw new FieldException(0, ")");
            }
            else if (arguments.size() == 1) {
                throw new FieldException(0, ((Expression) arguments.get(0)).render(context, firstFlag));
            }
            else if (arguments.size() > 2) {
                throw new FieldException(0, ",");
            }

            Expression arg0 = ((Expression) arguments.get(0));
            Expression arg1 = ((Expression) arguments.get(1));
            // Evaluated like AND: both arguments are computed before they are combined.
            boolean result0 = arg0.evaluate(context, firstFlag) != 0;
            boolean result1 = arg1.evaluate(context, firstFlag) != 0;

            return result0 || result1 ? "1" : "0";
        }
        else if (PRODUCT.equalsIgnoreCase(functionName)) {

            return product(context, firstFlag);
        }
        else if (ROUND.equalsIgnoreCase(functionName)) {
            if (arguments.size() == 0) {
                throw new FieldException(0, ")");
            }
            else if (arguments.size() == 1) {
                throw new FieldException(0, ((Expression) arguments.get(0))
                                .render(context, firstFlag));
            }
            else if (arguments.size() > 2) {
                throw new FieldException(0, ",");
            }

            // ROUND takes exactly two arguments: the value, then the number of decimal places.
            double target = ((Expression) arguments.get(0)).evaluate(context, firstFlag);
            // The digit count is truncated to an int, so ROUND(x,2.9) keeps two decimals.
            int point = (int) ((Expression) arguments.get(1)).evaluate(context, firstFlag);

            if (point < 0) {
                // Divides by the whole power of ten, which is exact, so ROUND(123456,-5) gives
                // 100000.0 and not 99999.99999999999.
                double scale = Math.pow(10, -point);
                // For ROUND(123456,-2) the scale is 100: (123456 + 50) / 100 = 1235.06, cast to
                // 1235, times 100 gives "123500.0".
                return (long) ((target + Math.copySign(0.5, target) * scale) / scale) * scale + "";
            }
            else {
                // Adds half a unit of the last kept digit, away from zero, scales up, drops the
                // fraction with the long cast, then scales back. For example, ROUND(3.7,0) gives
                // (3.7 + 0.5) * 1 = 4.2, which becomes 4 and then "4.0"; ROUND(-2.7,0) gives "-3.0".
                return (long) ((target + Math.copySign(0.5, target) * Math.pow(10, -point)) * Math.pow(10, point)) / Math.pow(10, point) + "";
            }
        }
        else if (SIGN.equalsIgnoreCase(functionName)) {
            if (arguments.size() == 0) {
                throw new FieldException(0, ")");
            }
            else if (arguments.size() > 1) {
                throw new FieldException(0, ",");
            }

            double result = ((Expression) arguments.get(0)).evaluate(context, firstFlag);
            // Reports only the sign as an integer string: "1", "-1" or "0".
            return (result > 0 ? 1 : (result < 0 ? -1 : 0)) + "";
        }
        else if (SUM.equalsIgnoreCase(functionName)) {

            return sum(context, firstFlag);
        }

        // A name with no branch, including TRUE and FALSE, is returned as the result text.
        return functionName;
    }

    /**
     * Expression: Add function argument
     *
     * @param fn a field preference
     */
    public final void addArgument(Expression fn) {
        // Arguments keep their order, which MOD and ROUND rely on: the first is the value and the
        // second the divisor or digit count.
        arguments.add(fn);
    }
}
