package com.tf.spreadsheet.doc;

public interface OutlineItem {
}
