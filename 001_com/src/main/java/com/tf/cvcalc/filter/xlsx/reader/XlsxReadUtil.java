package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.MSOColor;
import java.awt.Color;

public class XlsxReadUtil {

    /** xsd:boolean as OOXML writes it; a missing value means true (CT_Boolean default). */
    public static boolean isTrue(String value) {
        return value == null || value.equals("1") || value.equalsIgnoreCase("true") || value.equals("on");
    }
}
