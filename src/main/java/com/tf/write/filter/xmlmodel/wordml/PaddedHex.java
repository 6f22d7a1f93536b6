package com.tf.write.filter.xmlmodel.wordml;

/**
 * Returns a left-zero-padded hex value of at least eight digits. The string is
 * built once and cached.
 */
public final class PaddedHex {

    /**
     * Assists with construction of the String to be returned by this class; the string will be constructed by
     * prepending zeros to this StringBuffer as needed.
     */
    private StringBuffer hexBuffer = null;

    /**
     * The number originally supplied to this object via the constructor.
     */
    private int number;

    /**
     * Constructor
     */
    public PaddedHex(int value) {
        number = value;
    }

    /**
     * Converts number to a padded hex string.
     */
    public final String toString() {
        if (hexBuffer == null) {
            // toHexString gives lower-case digits. Negative numbers come out in two's complement,
            // so -1 gives "ffffffff" and no padding is added.
            hexBuffer = new StringBuffer(Integer.toHexString(number));
            // Example: 255 gives "ff", so padding is 6 and the result is "000000ff".
            int padding = 8 - hexBuffer.length();
            for (int i = 0; i < padding; i++) {
                hexBuffer.insert(0, "0");
            }
        }
        // number never changes after construction, so the cached string stays valid.
        return (hexBuffer.toString());
    }

}
