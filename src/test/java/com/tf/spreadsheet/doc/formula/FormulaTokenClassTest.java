package com.tf.spreadsheet.doc.formula;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The token-id rules the xls formula reader sizes each BIFF token by: operand ids are recognised
 * in all three classes (reference 0x2x, value 0x4x, array 0x6x), operators are not operands.
 */
public class FormulaTokenClassTest {

    @Test
    public void operandIdsMatchInEveryClass() {
        for (int cls : new int[] {0x00, 0x20, 0x40}) {
            assertTrue(FormulaTokenClass.isRef((byte) (0x24 + cls)));
            assertTrue(FormulaTokenClass.isArea((byte) (0x25 + cls)));
            assertTrue(FormulaTokenClass.isRef3d((byte) (0x3A + cls)));
            assertTrue(FormulaTokenClass.isArea3d((byte) (0x3B + cls)));
            assertTrue(FormulaTokenClass.isNameX((byte) (0x39 + cls)));
            assertTrue(FormulaTokenClass.hasTwoByteOperand((byte) (0x21 + cls)));   // tFunc
            assertTrue(FormulaTokenClass.hasThreeByteOperand((byte) (0x22 + cls))); // tFuncVar
        }
        assertFalse(FormulaTokenClass.isRef((byte) 0x25));
        assertFalse(FormulaTokenClass.isArea3d((byte) 0x3A));
        // 0x04 (subtract) has the low bits of a reference but no class: it is an operator
        assertFalse(FormulaTokenClass.isRef((byte) 0x04));
        assertTrue(FormulaTokenClass.isBinaryOperator((byte) 0x04));
    }

    @Test
    public void operatorKinds() {
        assertTrue(FormulaTokenClass.isReferenceOperator((byte) 0x11)); // range
        assertFalse(FormulaTokenClass.isReferenceOperator((byte) 0x03)); // add
        assertTrue(FormulaTokenClass.isOperator((byte) 0x14));          // percent
        assertFalse(FormulaTokenClass.isBinaryOperator((byte) 0x13));   // unary minus
        assertFalse(FormulaTokenClass.isOperator((byte) 0x17));         // string constant
        assertTrue(FormulaTokenClass.isNoOperandToken((byte) 0x15));    // parentheses
    }
}
