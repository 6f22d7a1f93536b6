/*
 * Per-element SAX callbacks, all empty, so subclasses override only the events they need.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;

public class TagAction {

    public void start(String name, Attributes atts) {
    }

    public void characters(char[] ch, int start, int length) {
    }

    public void end(String name) {
    }
}
