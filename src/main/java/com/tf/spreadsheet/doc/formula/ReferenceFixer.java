package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.func.FunctionBase;
import com.tf.spreadsheet.doc.func.FunctionTable;

/**
 * <h1> Reference Context Fixing </h1>
 * <p>The {@link #adjust(ArrayFormulaToken2) adjust} method of this class adjusts the reference
 * class of tokens, to match the given formula type and operand context.</p>
 */
public final class ReferenceFixer {

    /**
     * This is the formula type. It must be set before adjust, which copies it to the root's
     * arrayFlag. Only the values 1 and 2 change the results below.
     */
    byte type;

    private FunctionTable context;

    ReferenceFixer(FunctionTable context) {
        this.context = context;
    }

    /**
     * Finds the index of the child of a token, walking up the tree until a function
     * token is found. If no function token is found, -1 is returned.
     *
     * @param parent the starting parent token
     * @param child the child to be found
     * @return index of the child, or -1
     */
    private int findChildIndex(FormulaToken parent, FormulaToken child) {
        // The index returned belongs to the last token passed on the way up, which is not always
        // the child itself. If the child sits under an operator inside a FuncPtg, the operator's
        // index is returned.
        FormulaToken token = parent;
        FormulaToken lastToken = child;
        while (token != null) {
            if (token instanceof FuncPtg || token instanceof EmptyArgToken) {
                return token.indexOfChild(lastToken);
            }
            lastToken = token;
            token = token.getParent();
        }
        return -1;
    }

    /**
     * Adjust the reference class of a token. This is accessed recursively from the {@link #adjust(ArrayFormulaToken2)}
     * method.
     *
     * @param root The parent token of the current token
     * @param token The current token to be adjusted
     * @param flag The calculation type expected for the current token
     * @param context The operand class expected for the current token
     * @param isArray {@code true} if this token is calculated as array
     */
    private void adjustOperand(FormulaToken root, FormulaToken token, int flag, int context, boolean isArray) {
        // For the root, every child gets its own array decision from needsConversion and the
        // formula type.
        if (token instanceof ArrayFormulaToken2) {
            for (int i = 0; i < token.getChildCount(); i++) {
                FormulaToken child = token.getChild(i);
                adjustOperand(token, child, flag, context, needsConversion(type, flag, child));
            }
        } else if (token instanceof PtgBase || token instanceof EmptyArgToken || token instanceof CachedIndexToken) {
            // for function tokens, the classes of the operands come from the function definition
            if (token instanceof FuncPtg || token instanceof EmptyArgToken) {
                int skipArgs;
                FunctionBase function;
                if (token instanceof EmptyArgToken) {
                    function = this.context.getFunction(4);
                    skipArgs = 0;
                } else {
                    function = ((FuncPtg) token).function;
                    skipArgs = 0;
                    // With function index 0xff the first operand is skipped and does not count
                    // toward opIndex.
                    if (token instanceof FuncVarPtg && ((FuncVarPtg) token).getIndex() == 0xff) {
                        // skip the first operand
                        skipArgs = 1;
                    }
                }
                if (function != null) {
                    int opIndex = 0;
                    for (int opndinx = skipArgs; opndinx < token.getChildCount(); opndinx++) {
                        FormulaToken operand = token.getChild(opndinx);
                        // Other one-byte operand tokens are skipped without advancing opIndex, so
                        // argument classes line up with real operands only.
                        if (operand instanceof EmptyArgToken || !(operand instanceof OneByteOperandToken)) {
                            int calc = function.getArgCalcType(opIndex);
                            int operandFlag = function.getArgClass(opIndex);
                            FunctionBase operandFunction = null;
                            if (operand instanceof EmptyArgToken) {
                                operandFunction = this.context.getFunction(4);
                            } else if (operand instanceof FuncPtg) {
                                operandFunction = ((FuncPtg) operand).function;
                            }
                            boolean operandIsArray;
                            if (operandFunction != null) {
                                // An operand function with return class 1 is never calculated as
                                // an array, even inside an array context.
                                if (operandFunction.getReturnClass() == 1) {
                                    operandIsArray = false;
                                } else if (isArray) {
                                    operandIsArray = true;
                                } else if (operandFlag == 3 && !operandFunction.isForceArray() &&
                                           operandFunction.getReturnClass() == 3) {
                                    operandIsArray = false;
                                } else {
                                    operand.getParent();
                                    operandIsArray = needsConversion(type, operandFlag, operand);
                                }
                            } else {
                                if (function.getReturnClass() == 1) {
                                    operandIsArray = false;
                                } else if (isArray) {
                                    operandIsArray = true;
                                } else {
                                    operand.getParent();
                                    operandIsArray = needsConversion(type, operandFlag, operand);
                                }
                            }
                            adjustOperand(token, operand, calc, operandFlag, operandIsArray);
                            opIndex++;
                        }
                    }
                }
            } else {
                if (token instanceof CachedIndexToken) {
                    for (int opndinx = 0; opndinx < token.getChildCount(); opndinx++) {
                        // Operands of a CachedIndexToken always get calculation type 3, class 3
                        // and no array, whatever the outer context is.
                        adjustOperand(token, token.getChild(opndinx), 3, 3, false);
                    }
                } else {
                    for (int opndinx = 0; opndinx < token.getChildCount(); opndinx++) {
                        adjustOperand(token, token.getChild(opndinx), flag, context, isArray);
                    }
                }
            }
        } else if (token instanceof DocumentContext) {
            // The wrapper passes its single child through with the same root, so it does not
            // affect class adjustment. A child at index 0 must exist.
            adjustOperand(root, token.getChild(0), flag, context, isArray);
        }

        // The token's own class is settled only after all of its operands have been adjusted.
        if (token instanceof FormulaToken2) {
            FormulaToken2 formulaToken2 = (FormulaToken2) token;
            if (flag == 3) {
                if (formulaToken2.isReferenceClass()) {
                    // Operand class 1 is handled by the same routine as calculation type 1.
                    if (context == 1) {
                        adjustRef(root, formulaToken2, isArray);
                        return;
                    }

                    boolean isNonConverter = false;

                    // A force-array function outside an array context keeps its reference class.
                    if (token instanceof FuncPtg && !isArray) {
                        FunctionBase function = ((FuncPtg) token).function;
                        if (function != null && function.isForceArray()) {
                            isNonConverter = true;
                        }
                    }

                    if ((type == 2 || isArray) && !isNonConverter) {
                        formulaToken2.setArrayClass();
                    }
                    return;
                } else if (formulaToken2.isArrayClass()) {
                    // An array-class token goes back to reference class only outside an array and
                    // only for operand class 1.
                    if (!isArray && context == 1) {
                        formulaToken2.setReferenceClass();
                    }
                    return;
                } else if (type == 1 && isArray) {
                    formulaToken2.setArrayClass();
                }
            } else if (flag == 1) {
                adjustRef(root, formulaToken2, isArray);
                return;
            } else {
                formulaToken2.setArrayClass();
            }
        }
    }

    /**
     * Adjusts reference class in the given context
     *
     * @param root the parent of the token
     * @param token the token to adjust
     * @param isArray {@code true} if the token is calculated as array
     */
    private void adjustRef(FormulaToken root, FormulaToken2 token, boolean isArray) {
        // In an array, formula type 1 always gives array class. Other types give reference class
        // only directly under a function with return class 3.
        if (isArray) {
            if (type == 1) {
                token.setArrayClass();
            } else {
                if (!isRangeContext(root)) {
                    token.setArrayClass();
                } else {
                    token.setReferenceClass();
                }
            }
        } else if (needsArrayPromotion(root, null)) {
            // A token that is already array class is left as it is.
            if (token.isArrayClass()) {
                return;
            }

            if (type == 1) {
                token.setArrayClass();
            } else {
                token.setReferenceClass();
            }
        } else {
            token.setReferenceClass();
        }
    }

    /**
     * Determine whether a token needs to be calculated as an array
     *
     * @param formulaType the formula type
     * @param calcType the calculation type of the operand
     * @param token the token on which to operate
     * @return true if the token should be calculated as an array
     */
    private static boolean needsConversion(byte formulaType, int calcType, FormulaToken token) {
        // Type 1 gives true for calculation types 2 and 3. Type 2 gives true for functions with
        // return class 1 or 2, and for non-functions with calculation type 3. Any other type gives
        // true only for calculation type 2.
        if (formulaType == 1) {
            if (calcType == 3 ||
                calcType == 2) {
                return true;
            }
        } else if (formulaType == 2) {
            if (token instanceof FuncPtg) {
                FunctionBase token1 = ((FuncPtg) token).function;
                if (token1 != null && (token1.getReturnClass() == 1 ||
                                       token1.getReturnClass() == 2)) {
                    return true;
                }
            } else if (calcType == 3) {
                return true;
            }
        }
        else if (calcType == 2) {
            return true;
        }
        return false;
    }

    /**
     * Determine if the nearest enclosing function, skipping operand and wrapper tokens,
     * has the return class 3.
     *
     * @param token the token on which to operate
     * @return if the formula is in range context
     */
    private boolean isRangeContext(FormulaToken token) {
        FormulaToken ptg = token;
        // Only the first token that is neither an operand nor a wrapper is examined. The loop
        // never goes past it.
        for (; ptg != null; ptg = ptg.getParent()) {
            if (ptg instanceof OperandToken || ptg instanceof DocumentContext) {
                // skip these tokens
                continue;
            }
            if (ptg instanceof FuncPtg) {
                FunctionBase function = ((FuncPtg) ptg).function;
                if (function != null && function.getReturnClass() == 3) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Determine if an enclosing function forces array calculation of the token.
     *
     * @param token1 the starting token on which to search
     * @param lastToken the last function token passed on the way up, or null
     * @return if the token is promoted to an array
     */
    private boolean needsArrayPromotion(FormulaToken token1, FuncPtg lastToken) {
        FuncPtg token;
        FormulaToken token2 = token1;
        for (token = lastToken; token2 != null; token2 = token2.getParent()) {
            // A CachedIndexToken on the path stops the search with no promotion.
            if (token2 instanceof CachedIndexToken) {
                return false;
            }
            FunctionBase function = null;
            if (token2 instanceof FuncPtg) {
                function = ((FuncPtg) token2).function;
            } else if (token2 instanceof EmptyArgToken) {
                function = this.context.getFunction(4);
            }
            if (function != null && function.isForceArray()) {
                // The token is the function passed just below the force-array ancestor. A
                // force-array token, or one whose return class is not 3, is always promoted.
                if (token != null) {
                    FunctionBase function2 = token.function;
                    if (function2 != null && (function2.isForceArray() || function2.getReturnClass() != 3)) {
                        return true;
                    }
                    int argIndex = findChildIndex(token.getParent(), token);
                    return argIndex >= 0 && function.getArgCalcType(argIndex) != 3;
                }
                return true;
            }
            // The root is checked for force-array before the walk stops at it.
            if (token2.getParent() == null) {
                break;
            }
            if (function != null) {
                token = (FuncPtg) token2;
            }
        }
        return false;
    }

    /**
     * Switch value-class tokens below operator tokens to the reference class.
     * @param token the root of the subtree to process
     */
    private void fixVolatile(FormulaToken token) {
        // Post-order, so children are handled before the token's own class.
        for (int i = 0; i < token.getChildCount(); i++) {
            FormulaToken child = token.getChild(i);
            fixVolatile(child);
        }
        if (token instanceof FormulaToken2 && ((FormulaToken2) token).isValueClass()) {
            FormulaToken parent = token;
            // Wrappers are skipped so the check sees the real operator parent.
            do {
                parent = parent.getParent();
            } while (parent instanceof DocumentContext);
            byte parentType = parent.getType();
            if (FormulaTokenClass.isReferenceOperator(parentType) ||
                    (FormulaTokenClass.isOperator(parentType) && !FormulaTokenClass.isBinaryOperator(parentType))) {
                ((FormulaToken2) token).setReferenceClass();
            }
        }
    }

    /**
     * Adjust the reference classes in a formula to the formula type
     *
     * @param token an {@link ArrayFormulaToken2} which forms the root of the formula
     */
    public final void adjust(ArrayFormulaToken2 token) {
        // arrayFlag must be set first, because isArray on the root reads it.
        token.arrayFlag = type;

        // This must run before adjustOperand, which branches on whether a token is already
        // reference class.
        fixVolatile(token);

        // Type 2 uses 3 for both the calculation type and the operand class. Every other type uses
        // 1.
        int calculated = type == 2 ? 3 : 1;

        adjustOperand(token, token, calculated, calculated, false);
    }
}
