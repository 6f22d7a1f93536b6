package com.tf.write.model.field.calculator;

import java.util.Vector;

public final class FieldCalculator {

    /**
     * Evaluates the given field expression.
     * @param expr a mathematical expression to be evaluated
     * @return a String object representing the computed value
     * @exception NoSuchFunctionException when a function is not found
     * @exception NoSuchSymbolException when a symbol is not found
     */
    public final static String evaluate(String expr)
            throws NoSuchFunctionException, NoSuchSymbolException {

        new FormulaEvaluator2();
        new FormulaEvaluator();

        Vector r = new Vector();
        // Operators are normalized first, so both evaluators see no spaces and see the
        // one-character codes for >=, <= and <>.
        r.addElement(ExpressionParser.normalizeOperators(expr));

        // [...] 부분을 먼저 계산하여 그 결과로 치환한다.
        while (r.lastElement().toString().indexOf('[') != -1) {
            StringBuffer b = new StringBuffer();
            int la_pos = r.lastElement().toString().lastIndexOf('[');
            int ra_pos = r.lastElement().toString().indexOf(']', la_pos);
            r.addElement(b.append(r.lastElement().toString().substring(0, la_pos)).append(FormulaEvaluator2.evaluate(r.lastElement().toString().substring(la_pos + 1, ra_pos))).append(r.lastElement().toString().substring(ra_pos + 1)));
        }

        return FormulaEvaluator.evaluate(r.lastElement().toString());
    }


    /**
     * This method records the number of decimal places used in the current field
     * computation.
     * @param current counted number of decimals in the currently calculated value
     */
    public static void recordDecimals(int current) {
        // maxDecimals only grows. Nothing here resets it, so it carries over between calls.
        if (current > maxDecimals)
            maxDecimals = current;
    }

    public static int maxDecimals = 0;
}
