package com.tf.spreadsheet.doc;

public interface LatentStyles {
}
