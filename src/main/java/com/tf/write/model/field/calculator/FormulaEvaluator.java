/*
 * Evaluates an arithmetic or comparison expression, already stripped of spaces and with >=, <= and
 * <> rewritten to @, # and $, and returns the value as Double text. It finds each operator
 * character with its code and position, gives each a parenthesis nesting level, and lets
 * ExpressionParser.toPostfixOrder fix the order of application. The text is cut into operand slots
 * between operators, and each step merges two neighbouring slots into one in the next, shorter row
 * of a table until one value remains. Operands met along the way are reported to
 * FieldCalculator.recordDecimals, which keeps a shared static maximum.
 */
package com.tf.write.model.field.calculator;

/** Evaluates mathematical expressions given as String objects and returns their values
  * as String. It uses ExpressionParser to determine the order of the operations.
  */

public final class FormulaEvaluator {

    /**
     * Evaluates the given mathematical expression.
     * Throws NoSuchFunctionException when an unknown function name is used.
     * @param s a mathematical expression to be evaluated
     * @return a string representation of the calculated value
     * @exception NoSuchFunctionException when an unknown function is requested in the input
     */
    public final static String evaluate(String s) throws NoSuchFunctionException {
        int idx;    // 원문내에서 현재 판단하고 있는 글자의 위치
        int opCounter = 0;    // 발견된 연산자의 갯수
        int[][] opTable = null;    // 연산자 정보를 저장하는 테이블

        // 먼저 연산자의 갯수를 파악한다.
        for (idx = 0; idx < s.length(); idx++) {
            // Each matched character takes one opTable column, so this count has to agree with the
            // cases filled in the switch below, including the exponent signs that both places
            // leave out.
            if (s.charAt(idx) == '(' | s.charAt(idx) == ')' | s.charAt(idx) == '+'
                    | s.charAt(idx) == '-' | s.charAt(idx) == '*' | s.charAt(idx) == '/'
                    | s.charAt(idx) == '^' | s.charAt(idx) == '=' | s.charAt(idx) == '>'
                    | s.charAt(idx) == '<' | s.charAt(idx) == '%' | s.charAt(idx) == '@'
                    | s.charAt(idx) == '#' | s.charAt(idx) == '$')
                opCounter++;
            // An 'E' after a digit and followed by a sign is a number's exponent, as in "1.0E-5",
            // so that sign is not counted.
            if (s.charAt(idx) == 'E' && idx > 0 && Character.isDigit(s.charAt(idx - 1))
                    && idx + 1 < s.length()
                    && (s.charAt(idx + 1) == '+' | s.charAt(idx + 1) == '-'))
                opCounter--;
        }

        // 만약 하나도 연산자가 발견되지 않았으면 opTable 을 null 표시한다.
        if (opCounter <= 0) {
            opTable = null;
        } else {
            // 연산자가 발견된 경우 opTable 을 할당한다.
            opTable = new int[3][opCounter];
            StringBuffer expr = new StringBuffer();
            int opIdx = -1;
            for (idx = 0; idx < s.length(); idx++) {

                // Only operator characters are handled and appended to expr, so expr ends up
                // holding the operators alone for the level pass; digits, letters and dots fall
                // through untouched.
                switch (s.charAt(idx)) {
                    case '^' :
                    opIdx++;
                    expr.append(s.charAt(idx));
                    opTable[2][opIdx] = idx;
                    opTable[1][opIdx] = 1;
                    break;

                    case '/' :
                    opIdx++;
                    expr.append(s.charAt(idx));
                    opTable[2][opIdx] = idx;
                    opTable[1][opIdx] = 2;
                    break;

                    case '*' :
                    opIdx++;
                    expr.append(s.charAt(idx));
                    opTable[2][opIdx] = idx;
                    opTable[1][opIdx] = 3;
                    break;

                    case '-' :
                    // A sign right after an 'E' that follows a digit belongs to a number such as
                    // 1.0E-5, so it gets no column and stays inside its operand; idx > 1 keeps idx
                    // - 2 in range.
                    if (idx > 1 && s.charAt(idx - 1) == 'E' && Character.isDigit(s.charAt(idx - 2)))
                        break;
                    opIdx++;
                    expr.append(s.charAt(idx));
                    opTable[2][opIdx] = idx;
                    opTable[1][opIdx] = 4;
                    break;

                    case '+' :
                    if (idx > 1 && s.charAt(idx - 1) == 'E' && Character.isDigit(s.charAt(idx - 2)))
                        break;
                    opIdx++;
                    expr.append(s.charAt(idx));
                    opTable[2][opIdx] = idx;
                    opTable[1][opIdx] = 5;
                    break;

                    case '(' :
                    opIdx++;
                    expr.append(s.charAt(idx));
                    opTable[2][opIdx] = idx;
                    opTable[1][opIdx] = -1;
                    break;

                    case ')' :
                    opIdx++;
                    expr.append(s.charAt(idx));
                    opTable[2][opIdx] = idx;
                    opTable[1][opIdx] = 0;
                    break;

                    case '=' :
                    opIdx++;
                    expr.append(s.charAt(idx));
                    opTable[2][opIdx] = idx;
                    opTable[1][opIdx] = 6;
                    break;

                    case '>' :
                    opIdx++;
                    expr.append(s.charAt(idx));
                    opTable[2][opIdx] = idx;
                    opTable[1][opIdx] = 7;
                    break;

                    case '<' :
                    opIdx++;
                    expr.append(s.charAt(idx));
                    opTable[2][opIdx] = idx;
                    opTable[1][opIdx] = 8;
                    break;

                    case '@' :    // >=
                    opIdx++;
                    expr.append(s.charAt(idx));
                    opTable[2][opIdx] = idx;
                    opTable[1][opIdx] = 9;
                    break;

                    case '#' :    // <=
                    opIdx++;
                    expr.append(s.charAt(idx));
                    opTable[2][opIdx] = idx;
                    opTable[1][opIdx] = 10;
                    break;

                    case '$' :    // <>
                    opIdx++;
                    expr.append(s.charAt(idx));
                    opTable[2][opIdx] = idx;
                    opTable[1][opIdx] = 11;
                    break;

                    case '%' :
                    opIdx++;
                    expr.append(s.charAt(idx));
                    opTable[2][opIdx] = idx;
                    opTable[1][opIdx] = 12;
                    break;
                }
            }

            //  Level 결정.
            opTable[0][0] = 1;
            // The first operator is level 1; one right after '(' goes one deeper and a ')' not
            // right after '(' comes one back up, so in "(2+3)*4" the levels are 1, 2, 1, 1 and the
            // '+' is applied first.
            for (idx = 1; idx < expr.length(); idx++) {
                if (expr.charAt(idx) == ')') {
                    if (expr.charAt(idx - 1) != '(')
                        opTable[0][idx] = opTable[0][idx - 1] - 1;
                    else
                        opTable[0][idx] = opTable[0][idx - 1];
                } else {
                    if (expr.charAt(idx - 1) == '(')
                        opTable[0][idx] = opTable[0][idx - 1] + 1;
                    else
                        opTable[0][idx] = opTable[0][idx - 1];
                }
            }
        }

        String result;

        // Without operators the text still goes through applyOperator as text + 0, so "42" comes
        // back as "42.0" and an empty text as "0.0", with its decimals recorded.
        if (opTable == null) {
            // 아무런 연산이 수행되지 않아도 연산이 된 것처럼 하도록
            result = applyOperator(s, "0", 5);
        } else {
            // 계산 순서 결정.
            // postfixOrder의 첫째 성분 : 연산자의 종류.
            // postfixOrder의 둘째 성분 : 연산 결과를 어떤 원문의 단위에 저장할 것인가를
            // 명시한다. 단위의 수는 매 연산시마다 하나씩 감소한다.
            int[][] postfixOrder = ExpressionParser.toPostfixOrder(opTable);
            final int terms = postfixOrder.length;
            // Row i of this triangular table has terms + 1 - i slots: row 0 holds the pieces of s
            // between operators and the last row the single result.
            String[][] sa = new String[terms + 1][];

            for (int i = 0; i < sa.length; i++)
                sa[i] = new String[terms + 1 - i];
            // The split uses only recorded positions, so an operand such as 1.0E-5 stays whole; a
            // piece before '(' holds a function name, and pieces next to parentheses may be empty.
            sa[0][0] = s.substring(0, opTable[2][0]);
            for (int i = 1; i < terms; i++)
                sa[0][i] = s.substring(opTable[2][i - 1] + 1, opTable[2][i]);
            sa[0][terms] = s.substring(opTable[2][terms - 1] + 1);

            String[] nextLevel;
            int operandIdx;
            String operand;
            String numberF;

            for (int i = 0; i < terms; i++) {
                // For "(2+3)*4" the slots are "", "2", "3", "", "4"; '+' gives "5.0" in slot 1,
                // then '(' puts that value into slot 0, ')' keeps slot 0 and drops the empty slot
                // after it, and '*' yields "20.0".
                if (postfixOrder[i][0] == -1) {  // '('
                    nextLevel = sa[i + 1];  // 다음 레벨
                    operandIdx = postfixOrder[i][1];  // 피연산자의 인덱스
                    operand = sa[i][postfixOrder[i][1] + 1];  // 피연산자
                    // The slot left of '(' holds the function name, so "sqrt(4)" gives 2.0, while
                    // a plain group has an empty name and keeps its value; the result replaces the
                    // name slot.
                    numberF = sa[i][postfixOrder[i][1]];  // 수식(예를 들어 sin cos 등)
                    StringBuffer number = new StringBuffer();

                    // PI and E are accepted only as the whole operand; other text that is not a
                    // number makes the Double constructor throw NumberFormatException, which this
                    // method does not catch.
                    if (operand.equals("PI"))
                        number.append(Math.PI);
                    else if (operand.equals("E"))
                        number.append(Math.E);
                    else number.append(operand);
                    String s2 = number.toString();

                    StringBuffer result2 = new StringBuffer();
                    double TempResult = new Double(s2).doubleValue();

                    if (numberF.length() != 0) {
                        // log and ln both use Math.log, the natural logarithm, and the
                        // trigonometric functions work in radians.
                        if (numberF.equals("sqrt"))
                            TempResult = Math.sqrt(TempResult);
                        else if (numberF.equals("exp"))
                            TempResult = Math.exp(TempResult);
                        else if (numberF.equals("log") | numberF.equals("ln"))
                            TempResult = Math.log(TempResult);
                        else if (numberF.equals("sin"))
                            TempResult = Math.sin(TempResult);
                        else if (numberF.equals("cos"))
                            TempResult = Math.cos(TempResult);
                        else if (numberF.equals("tan"))
                            TempResult = Math.tan(TempResult);
                        else if (numberF.equals("asin"))
                            TempResult = Math.asin(TempResult);
                        else if (numberF.equals("acos"))
                            TempResult = Math.acos(TempResult);
                        else if (numberF.equals("atan"))
                            TempResult = Math.atan(TempResult);
                        else {
                            // 정의되지 않은 함수는 예외로 알린다.
                            String msg = numberF + " 는 미정의 함수입니다. 철자 등을 점검하십시요.";
                            throw new NoSuchFunctionException(msg);
                        }
                    }
                    nextLevel[operandIdx] = result2.append(TempResult).toString();
                } else if (postfixOrder[i][0] == 0) {  // ')'
                    sa[i + 1][postfixOrder[i][1]] = sa[i][postfixOrder[i][1]];
                } else if (postfixOrder[i][0] != -1 & postfixOrder[i][0] != 0) {   // 나머지 경우
                    // Percent is unary: only the left slot is read and scaled by 0.01, and the
                    // slot to its right is dropped by the copy below.
                    if (postfixOrder[i][0] == 12) { // %
                        sa[i + 1][postfixOrder[i][1]] = String.valueOf(
                                Double.parseDouble(sa[i][postfixOrder[i][1]]) * 0.01);
                        // 15라면 연산후 0.15가 되므로
                        FieldCalculator.recordDecimals(
                                decimalPlaces(Double.parseDouble(sa[i + 1][postfixOrder[i][1]])));
                    }
                    else
                        sa[i + 1][postfixOrder[i][1]] = applyOperator(sa[i][postfixOrder[i][1]], sa[i][postfixOrder[i][1] + 1], postfixOrder[i][0]);
                }
                // The merged result sits at the step's index; slots left of it copy over unchanged
                // and slots right of it shift left by one, skipping the consumed slot, so each row
                // is one shorter than the last.
                for (int j = 0; j < postfixOrder[i][1]; j++)
                    sa[i + 1][j] = sa[i][j];
                for (int j = postfixOrder[i][1] + 1; j < sa[i + 1].length; j++)
                    sa[i + 1][j] = sa[i][j + 1];
            }

            result = sa[terms][0];
        }

        return result;
    }


    /**
     * An empty left operand counts as 0, so a leading sign acts as unary, as in "-3" giving 0 - 3
     * = -3.0; only the left side gets this default, while PI and E are replaced on either side.
     */
    private static String applyOperator(String number1, String number2, int op) {
        // Comparisons start from 1.0 and clear it to 0 when false, so they yield "1.0" or "0.0";
        // "3>2" gives "1.0".
        double result = 1.0;
        StringBuffer number1_2 = new StringBuffer();
        StringBuffer number2_2 = new StringBuffer();
        double num1;
        double num2;

        // number 1.
        if (number1.length() == 0)    // number1에 아무것도 없다.
            number1_2.append("0");
        else if (number1.equals("PI"))
            number1_2.append(Math.PI);
        else if (number1.equals("E"))
            number1_2.append(Math.E);
        else
            number1_2.append(number1);

        // number 2.
        if (number2.equals("PI"))
            number2_2.append(Math.PI);
        else if (number2.equals("E"))
            number2_2.append(Math.E);
        else
            number2_2.append(number2);
        String nu1 = number1_2.toString();
        String n2 = number2_2.toString();

        StringBuffer r = new StringBuffer();
        num1 = new Double(nu1).doubleValue();
        num2 = new Double(n2).doubleValue();

        // Both operands, not the result, are reported, so the shared maximum follows the inputs of
        // each operation.
        FieldCalculator.recordDecimals(decimalPlaces(num1));
        FieldCalculator.recordDecimals(decimalPlaces(num2));

        // Codes match those assigned in evaluate; division by zero follows double arithmetic and
        // yields Infinity or NaN rather than an exception.
        switch (op) {
            case 1 :
                result = Math.pow(num1, num2);
                break;
            case 2 :
                result = num1 / num2;
                break;
            case 3 :
                result = num1 * num2;
                break;
            case 4 :
                result = num1 - num2;
                break;
            case 5 :
                result = num1 + num2;
                break;
            case 6 :
                if (num1 != num2) result = 0;
                break;
            case 7 :
                if (!(num1 > num2)) result = 0;
                break;
            case 8 :
                if (!(num1 < num2)) result = 0;
                break;
            case 9 :    // >=
                if (!(num1 >= num2)) result = 0;
                break;
            case 10 :    // <=
                if (!(num1 <= num2)) result = 0;
                break;
            case 11 :    // <>
                if (num1 == num2) result = 0;
                break;
            default :
                result = 0;
                break;
        }

        // Double text can take exponent form, such as 1.0E-5 for 0.00001, which the exponent
        // handling in evaluate reads as one operand.
        return r.append(result).toString();
    }


    /**
     * Counts the characters after the last '.' of the Double text written without an exponent:
     * 0.15 gives 2, and a whole 3.0 gives 1.
     */
    private static int decimalPlaces(double value) {
        String text = String.valueOf(value);
        int exp = text.indexOf('E');
        // In exponent form the count is the mantissa's fraction digits minus the exponent, at
        // least 1: 1.5E-5 gives 1 + 5 = 6, matching 0.000015, and 1.0E10 gives 1.
        if (exp >= 0)
            return Math.max(exp - text.indexOf('.') - 1 - Integer.parseInt(text.substring(exp + 1)), 1);
        // For plain text such as 3.25 this is 4 - 1 - 1 = 2.
        int count = text.length() - text.lastIndexOf('.') - 1;
        return count;
    }
}
