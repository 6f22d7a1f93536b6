package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.MSOColor;
import java.awt.Color;

public class XlsxReadUtil {
    public static boolean isTrue(String arg0) { return false; }
    public static Color getMSORGBColor(MSOColor arg0, int arg1) { return null; }
    public static Color generateColorObject(Object arg0, int arg1) { return null; }
}
