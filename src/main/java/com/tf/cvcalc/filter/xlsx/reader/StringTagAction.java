package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;

/** Collects the text content of an element and hands it over when the element ends. */
public class StringTagAction extends TagAction {

    private StringBuilder text;

    @Override
    public void start(String name, Attributes atts) {
        text = new StringBuilder();
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (text != null) {
            text.append(ch, start, length);
        }
    }

    @Override
    public void end(String name) {
        handleString(text == null ? null : text.toString());
        text = null;
    }

    protected void handleString(String val) {
    }
}
