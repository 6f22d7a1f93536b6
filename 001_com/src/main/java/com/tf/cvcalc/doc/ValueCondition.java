package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.Sheet;

public class ValueCondition {
}
