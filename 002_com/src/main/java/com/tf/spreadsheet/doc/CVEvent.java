package com.tf.spreadsheet.doc;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;

public class CVEvent {
}
