/*
 * Serializes six byte arrays as the hex attributes of one w:sig element: write emits w:usb-0
 * through w:usb-3 and then w:csb-0 and w:csb-1, each rendered by toHex from the array's first four
 * bytes and upper-cased, then closes the tag.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * Writes the w:sig element with the usb and csb values as upper-case hex.
 */
public final class DocumentSignature implements XmlWriter {

    /**
     * w:usb-0
     */
    public byte[] usb0;
    /**
     * w:usb-1
     */
    public byte[] usb1;
    /**
     * w:usb-2
     */
    public byte[] usb2;
    /**
     * w:usb-3
     */
    public byte[] usb3;
    /**
     * w:csb-0
     */
    public byte[] csb0;
    /**
     * w:csb-1
     */
    public byte[] csb1;
    
    /**
     * Builds eight lower-case hex digits from bytes 0 to 3 in order, masking each to 0-255 and
     * padding values under 16 with a leading zero; each array must hold at least four bytes.
     * Example: {0x0A, 0xFF, 0x00, 0x7B} gives 0aff007b, which write upper-cases to 0AFF007B.
     */
    private static String toHex(byte[] hex) {
        String hexString = new String();
        for (int i = 0; i < 4; i++) {
            int intVal = hex[i] & 0xff;
            if (intVal < 16) {
                hexString += "0" + Integer.toHexString(intVal);
            } else {
                hexString += Integer.toHexString(intVal);
            }
        }
        return hexString;
    }
    
    @Override
    public final void write(DocumentContext context, TagTrackingSerializer serializer) {
        serializer.beginTag("w:sig");
        serializer.attributeWithoutNamespace("w:usb-0", toHex(usb0).toUpperCase());
        serializer.attributeWithoutNamespace("w:usb-1", toHex(usb1).toUpperCase());
        serializer.attributeWithoutNamespace("w:usb-2", toHex(usb2).toUpperCase());
        serializer.attributeWithoutNamespace("w:usb-3", toHex(usb3).toUpperCase());
        serializer.attributeWithoutNamespace("w:csb-0", toHex(csb0).toUpperCase());
        serializer.attributeWithoutNamespace("w:csb-1", toHex(csb1).toUpperCase());
        serializer.closeLastTag();
    }
}
