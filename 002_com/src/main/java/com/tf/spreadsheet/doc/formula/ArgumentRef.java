package com.tf.spreadsheet.doc.formula;

public class ArgumentRef extends RuntimeException {
}
