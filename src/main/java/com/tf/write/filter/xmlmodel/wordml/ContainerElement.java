package com.tf.write.filter.xmlmodel.wordml;

import com.tf.write.filter.xmlmodel.FlagSetter;
import com.tf.write.filter.xmlmodel.OptionSetter;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * An element of the document that may contain other elements.
 */
public interface ContainerElement extends FlagSetter, OptionSetter, XmlWriter {
}
