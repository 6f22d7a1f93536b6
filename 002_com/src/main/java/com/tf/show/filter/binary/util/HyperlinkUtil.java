package com.tf.show.filter.binary.util;

public class HyperlinkUtil {
}
