package com.tf.write.model.util;

public class ParagraphIterator {
}
