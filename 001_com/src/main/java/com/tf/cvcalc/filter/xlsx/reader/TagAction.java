package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;

public class TagAction {
}
