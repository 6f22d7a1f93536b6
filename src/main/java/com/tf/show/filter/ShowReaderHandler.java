package com.tf.show.filter;

/** The handler that reads the parts of a presentation package (PptxHandler). */
public interface ShowReaderHandler {
}
