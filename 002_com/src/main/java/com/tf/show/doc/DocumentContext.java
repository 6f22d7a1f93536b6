package com.tf.show.doc;

public interface DocumentContext {
}
