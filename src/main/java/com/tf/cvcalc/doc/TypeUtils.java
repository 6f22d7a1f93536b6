package com.tf.cvcalc.doc;

/**
 * This class provides some useful utilities to deal with types stored in a cell value object.
 */
public final class TypeUtils {
    /**
     * Returns the given name without its last '.' and everything after it.
     * 
     * @param name
     *            The name to strip.
     * @return The stripped name
     */
    public static String stripExtension(String name) {
        if (name != null) {
            // Only the last dot counts, so "archive.tar.gz" gives "archive.tar". Null and names
            // without a dot come back unchanged.
            if (name.lastIndexOf('.') != -1) {
                name = name.substring(0, name.lastIndexOf('.'));
            }
        }
        return name;
    }

    /**
     * Returns whether the left type is not outranked by the right type. <br>
     * A left type of 0 is never accepted, a right type of 0 always is; otherwise the types rank in the order
     * 10, 3, 2, 42, 50, 66, 58, 1, 33, 25, 49, 57, 17, and types not in this order never outrank.
     * 
     * @return <code>true</code> if the 2 types are compatible, <code>false</code> otherwise.
     */
    public static boolean areTypesCompatible(byte leftType, byte rightType) {
        // The starting true covers two unranked types and a leftType of 17, which no branch below
        // rejects.
        boolean compatible = true;

        // A leftType of 0 loses even against a rightType of 0.
        if (leftType == 0) {
            compatible = false;
        } else if (rightType == 0 || leftType == 10) {
            compatible = true;
        } else if (rightType == 10) {
            compatible = false;
        } else if (leftType == 3) {
            compatible = true;
        } else if (rightType == 3) {
            compatible = false;
        } else if (leftType == 2) {
            compatible = true;
        } else if (rightType == 2) {
            compatible = false;
        } else if (leftType == 42) {
            compatible = true;
        } else if (rightType == 42) {
            compatible = false;
        } else if (leftType == 50) {
            compatible = true;
        } else if (rightType == 50) {
            compatible = false;
        } else if (leftType == 66) {
            compatible = true;
        } else if (rightType == 66) {
            compatible = false;
        } else if (leftType == 58) {
            compatible = true;
        } else if (rightType == 58) {
            compatible = false;
        } else if (leftType == 1) {
            compatible = true;
        } else if (rightType == 1) {
            compatible = false;
        } else if (leftType == 33) {
            compatible = true;
        } else if (rightType == 33) {
            compatible = false;
        } else if (leftType == 25) {
            compatible = true;
        } else if (rightType == 25) {
            compatible = false;
        } else if (leftType == 49) {
            compatible = true;
        } else if (rightType == 49) {
            compatible = false;
        } else if (leftType == 57) {
            compatible = true;
        } else if (rightType == 57) {
            compatible = false;
        } else if (leftType != 17 && rightType == 17) {
            compatible = false;
        }
        
        return compatible;
    } 
}
