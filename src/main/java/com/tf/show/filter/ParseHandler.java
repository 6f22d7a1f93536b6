/*
 * Contract for handlers whose parse call reads input supplied beforehand, failing with I/O or XML
 * errors.
 */
package com.tf.show.filter;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Handler that parses its input.
 */
public interface ParseHandler {
    void parse() throws IOException, ParserConfigurationException, SAXException;
}
