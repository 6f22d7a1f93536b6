package com.tf.show.util;

public class ParseContext {
}
