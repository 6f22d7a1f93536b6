package com.tf.show.filter;

/**
 * Interface for all Show writer classes. Show writers are responsible for writing the memory representation
 * of Show document through Show Document object model out into proper saving format.
 */
public interface ShowWriter {

}
