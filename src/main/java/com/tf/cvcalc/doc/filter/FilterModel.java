/*
 * Declares a single operation, parse, which takes one string argument.
 */
package com.tf.cvcalc.doc.filter;

public interface FilterModel {
    void parse(String arg0);
}
