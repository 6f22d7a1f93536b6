/*
 * Exposes a parsed WordML DocumentContext through a single getter.
 */
package com.tf.write.filter;

import com.tf.write.filter.xmlmodel.wordml.DocumentContext;

public interface XmlModelProvider {
   DocumentContext getXmlModel();
}
