/*
 * Supplies the two ordering helpers of the field calculator: normalizeOperators leaves one
 * character per operator, and toPostfixOrder turns FormulaEvaluator's table of nesting levels and
 * operator codes into the order in which operators are applied. The codes are shared with
 * FormulaEvaluator: -1 and 0 for the parentheses, 1 to 5 for ^ / * - +, 6 to 11 for the
 * comparisons and 12 for percent.
 */
package com.tf.write.model.field.calculator;

public final class ExpressionParser {

    /**
     * Ranks an operator code, where a lower rank is applied earlier within one nesting level: '('
     * first, then ')', '%', '^', '/' and '*', '-' and '+', and the comparisons last; unknown codes
     * rank 100.
     */
    private static int precedenceOf(int a_opCode) {
        int a_opLevel;
        switch (a_opCode) {
            case -1: {
                a_opLevel = 0;
                break;
            }
            case 0: {
                a_opLevel = 10;
                break;
            }
            case 1: {
                a_opLevel = 20;
                break;
            }
            case 12: {
                a_opLevel = 15;
                break;
            }
            case 2: {
                a_opLevel = 30;
                break;
            }
            case 3: {
                a_opLevel = 30;
                break;
            }
            case 4: {
                a_opLevel = 40;
                break;
            }
            case 5: {
                a_opLevel = 40;
                break;
            }
            case 6: {
                a_opLevel = 50;
                break;
            }
            case 7: {
                a_opLevel = 50;
                break;
            }
            case 8: {
                a_opLevel = 50;
                break;
            }
            case 9: {
                a_opLevel = 50;
                break;
            }
            case 10: {
                a_opLevel = 50;
                break;
            }
            case 11: {
                a_opLevel = 50;
                break;
            }
            default: {
                a_opLevel = 100;
                break;
            }
        }
        return a_opLevel;
    }


    /**
     *   공백을 제거하고, >=, <=, <> 기호를 각각 @, #, $ 로 바꾼다.
     */
    public static String normalizeOperators(String s) {
        StringBuffer result = new StringBuffer();
        // Holds 7 after a '>' and 8 after a '<' was appended, else 0, so only the character
        // directly before '=' or '>' is merged; spaces are skipped first, so "a > = b" also
        // becomes "a@b".
        int prevOp = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != ' ') {
                if (s.charAt(i) == '=' && prevOp == 7) {
                    result.deleteCharAt(result.length() - 1);
                    result.append('@');   // >=
                    prevOp = 0;
                } else if (s.charAt(i) == '=' && prevOp == 8) {
                    result.deleteCharAt(result.length() - 1);
                    result.append('#');   // <=
                    prevOp = 0;
                } else if (s.charAt(i) == '>' && prevOp == 8) {
                    result.deleteCharAt(result.length() - 1);
                    result.append('$');   // <>
                    prevOp = 0;
                } else {
                    if (s.charAt(i) == '>')
                        prevOp = 7;
                    else if (s.charAt(i) == '<')
                        prevOp = 8;
                    else
                        prevOp = 0;
                    result.append(s.charAt(i));
                }
            }
        }

        return result.toString();
    }


    public static int[][] toPostfixOrder(int[][] infix) {
        int opCount = infix[0].length;  // 연산자의 갯수
        int[][] postfix = new int[opCount][3];
        int[][] postfixOrder = new int[opCount][2];

        // 후위3 순위표.
        for (int i = 0; i < opCount; i++) {
            postfix[i][0] = infix[0][i];  // 괄호 계산 분할 단위
            postfix[i][1] = infix[1][i];  // 연산자 종류
            postfix[i][2] = i;  // 순서 유지
        }

        // postfix를 소팅한다.
        for (int i = 1; i < opCount; i++) {
            int j = i;
            // Insertion sort that moves an entry left while it is nested deeper, or at the same
            // depth ranks lower; equal entries keep their left-to-right order, so "8-3-2"
            // subtracts 8-3 first.
            while (postfix[j][0] > postfix[j - 1][0]
                    | postfix[j][0] == postfix[j - 1][0]
                    & precedenceOf(postfix[j][1]) < precedenceOf(postfix[j - 1][1])) {
                int[] temp = postfix[j - 1];

                postfix[j - 1] = postfix[j];
                postfix[j] = temp;

                if (j > 1) j--;
            }
        }

        // 후위3 순위표를 후위2순위로 바꾼다.
        for (int i = 0; i < opCount; i++) {
            postfixOrder[i][0] = postfix[i][1];
            int counter = 0;
            for (int j = 0; j < i; j++)
                if (postfix[j][2] < postfix[i][2])
                    counter++;
            // Each operator applied earlier and standing to the left has merged two slots into
            // one, so the original index drops by one for each; for "2+3*4" the result is
            // [[3,1],[5,0]]: '*' joins slots 1 and 2, then '+' joins slots 0 and 1.
            postfixOrder[i][1] = postfix[i][2] - counter;
        }

        return postfixOrder;
    }
}
