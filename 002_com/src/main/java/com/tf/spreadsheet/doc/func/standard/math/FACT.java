package com.tf.spreadsheet.doc.func.standard.math;

public class FACT {
}
