package com.tf.spreadsheet.doc.formula;

public class BaseMemPtgTreeRebuilder extends RuntimeException {
}
