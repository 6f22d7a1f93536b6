package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;

public class TagAction {
    public void start(String arg0, Attributes arg1) { }
    public void end(String arg0) { }
    public void characters(char[] arg0, int arg1, int arg2) { }
}
