/*
 * Namespace URIs of WordML XML. Namespace URIs are compared exactly, so these strings must stay
 * unchanged character for character.
 */
package com.tf.write.constant;

/** XML namespaces of WordML documents. */
public interface XmlNamespaces {
    String WORDML = "http://schemas.microsoft.com/office/word/2003/wordml";
    String AUX_HINT = "http://schemas.microsoft.com/office/word/2003/auxHint";
    String SMART_TAGS = "urn:schemas-microsoft-com:office:smarttags";
    String AML = "http://schemas.microsoft.com/aml/2001/core";
}
