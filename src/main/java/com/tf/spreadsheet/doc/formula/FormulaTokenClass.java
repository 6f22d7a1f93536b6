package com.tf.spreadsheet.doc.formula;

/**
 * Kinds of formula token bytes (BIFF ptg ids). Operand ids from 0x20 carry their class in bits 5
 * and 6 (0x20 reference, 0x40 value, 0x60 array); the tests here ignore the class.
 */
public class FormulaTokenClass {

    /** Whether the operand id is base (given in its reference class, 0x20 to 0x3F) in any class. */
    private static boolean is(byte token, int base) {
        int v = token & 0xFF;
        return v >= 0x20 && v < 0x80 && ((v & 0x1F) | 0x20) == base;
    }

    public static boolean isArray(byte t) { return is(t, 0x20); }
    public static boolean isName(byte t) { return is(t, 0x23); }
    public static boolean isRef(byte t) { return is(t, 0x24); }
    public static boolean isArea(byte t) { return is(t, 0x25); }
    public static boolean isMemArea(byte t) { return is(t, 0x26); }
    public static boolean isMemErr(byte t) { return is(t, 0x27); }
    /** 0x29: the mem token that holds only the size of its sub-expression (0x28 carries 4 more bytes). */
    public static boolean isMemNoMem(byte t) { return is(t, 0x29); }
    public static boolean isRefErr(byte t) { return is(t, 0x2A); }
    public static boolean isAreaErr(byte t) { return is(t, 0x2B); }
    public static boolean isRefN(byte t) { return is(t, 0x2C); }
    public static boolean isAreaN(byte t) { return is(t, 0x2D); }
    public static boolean isNameX(byte t) { return is(t, 0x39); }
    public static boolean isRef3d(byte t) { return is(t, 0x3A); }
    public static boolean isArea3d(byte t) { return is(t, 0x3B); }
    public static boolean isRefErr3d(byte t) { return is(t, 0x3C); }
    public static boolean isAreaErr3d(byte t) { return is(t, 0x3D); }

    public static boolean isRefToken(byte t) { return isRef(t); }
    public static boolean isAreaToken(byte t) { return isArea(t); }
    public static boolean isRefNToken(byte t) { return isRefN(t); }
    public static boolean isAreaNToken(byte t) { return isAreaN(t); }
    public static boolean isNameToken(byte t) { return isName(t); }
    public static boolean isRef3dToken(byte t) { return isRef3d(t); }
    public static boolean isArea3dToken(byte t) { return isArea3d(t); }

    /** Token kinds that stand for a single cell. */
    public static boolean isCellToken(byte t) { return isRef(t); }
    public static boolean isCellNToken(byte t) { return isRefN(t); }
    public static boolean isCell3dToken(byte t) { return isRef3d(t); }

    /** The kinds a name token keeps when its class is set (error reference and error area). */
    public static boolean isNameClass(byte t) { return isRefErr(t); }
    public static boolean isAreaNameClass(byte t) { return isAreaErr(t); }

    /** The kinds an error reference token keeps when its class is set (3D error reference and area). */
    public static boolean isReferenceClass(byte t) { return isRefErr3d(t); }
    public static boolean isAreaClass(byte t) { return isAreaErr3d(t); }

    /** A token class that a name holder keeps as given. */
    public static boolean isValid(byte t) { return isName(t); }

    /** Add to range (0x03 to 0x11): operators with two operands. */
    public static boolean isBinaryOperator(byte t) { return t >= 0x03 && t <= 0x11; }

    /** Intersection, union and range (0x0F to 0x11). */
    public static boolean isReferenceOperator(byte t) { return t >= 0x0F && t <= 0x11; }

    /**
     * The operators whose operands must be references (RangeOperatorBuilder): intersection, union
     * and range; the range operator 0x11 is folded there.
     */
    public static boolean matchesTokenClass(byte t) { return isReferenceOperator(t); }

    /** Binary operators and the unary plus, minus and percent (0x03 to 0x14). */
    public static boolean isOperator(byte t) { return t >= 0x03 && t <= 0x14; }

    /** Parentheses and missing argument: tokens without data. */
    public static boolean isNoOperandToken(byte t) { return t == 0x15 || t == 0x16; }

    /** A fixed-argument function: its 2-byte function index follows. */
    public static boolean hasTwoByteOperand(byte t) { return is(t, 0x21); }

    /** A variable-argument function: argument count (1 byte) and function index (2 bytes). */
    public static boolean hasThreeByteOperand(byte t) { return is(t, 0x22); }
}
