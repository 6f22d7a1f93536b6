package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.MSOColor;
import java.awt.Color;

public class XlsxReadUtil {
}
