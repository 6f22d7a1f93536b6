package com.tf.spreadsheet.doc.func.basic.lookup;

public class INDEX {
}
