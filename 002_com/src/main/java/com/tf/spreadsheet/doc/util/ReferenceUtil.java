package com.tf.spreadsheet.doc.util;

import com.tf.cvcalc.doc.CVSheet;

public class ReferenceUtil {
    public static Object getSheetReference(CVSheet arg0) { return null; }
}
