/*
 * Stores a font signature as six four-byte arrays: four Unicode range blocks and two code page
 * range blocks. toString renders each block as hex.
 */
package com.tf.write.model.struct;

public final class FontSignature {

    public FontSignature(byte[] usb0, byte[] usb1, byte[] usb2, byte[] usb3, byte[] csb0, byte[] csb1) {
        // Field initializers run before this body, so the four-byte arrays they allocate are
        // replaced by the argument arrays, which are kept by reference.
        unicodeRange0 = usb0;
        unicodeRange1 = usb1;
        unicodeRange2 = usb2;
        unicodeRange3 = usb3;
        codePageRange0 = csb0;
        codePageRange1 = csb1;
    }

    private byte[] unicodeRange0 = new byte[4];

    private byte[] unicodeRange1 = new byte[4];

    private byte[] unicodeRange2 = new byte[4];

    private byte[] unicodeRange3 = new byte[4];

    private byte[] codePageRange0 = new byte[4];

    private byte[] codePageRange1 = new byte[4];

    private static String hexString(byte[] arr){
        String hexval = new String();
        // Reads exactly four bytes, so a shorter array throws ArrayIndexOutOfBoundsException. Each
        // byte becomes two lowercase hex digits, for example 0x0A gives "0a" and 0xFF gives "ff",
        // eight digits in all.
        for (int i=0; i<4; i++) {
        	int b = arr[i] & 0xff;
        	if(b < 0x10){
        		hexval += "0";
        		hexval += Integer.toHexString(b);
        	}else{
        		hexval += Integer.toHexString(b);
        	}
        }
        return hexval;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;

        if (this == obj) {
            result = true;
        } else if (getClass() == obj.getClass()) {
            FontSignature other = (FontSignature) obj;
            // The six arrays are checked in field order, stopping at the first difference; an
            // object of another class gives false.
            if (!unicodeRange0.equals(other.unicodeRange0)) {
                result = false;
            } else if (!unicodeRange1.equals(other.unicodeRange1)) {
                result = false;
            } else if (!unicodeRange2.equals(other.unicodeRange2)) {
                result = false;
            } else if (!unicodeRange3.equals(other.unicodeRange3)) {
                result = false;
            } else if (!codePageRange0.equals(other.codePageRange0)) {
                result = false;
            } else if (!codePageRange1.equals(other.codePageRange1)) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final String toString() {

    	return "usb_0 : " + hexString(unicodeRange0) +
       " | usb_1 : " + hexString(unicodeRange1) +
       " | usb_2 : " + hexString(unicodeRange2) +
       " | usb_3 : " + hexString(unicodeRange3) +
       " | csb_0 : " + hexString(codePageRange0) +
       " | csb_1 : " + hexString(codePageRange1);
    }

}
