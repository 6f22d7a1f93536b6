package com.tf.write.filter.xmlmodel.wordml;

import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * Text content of a run (w:t, w:delText, w:instrText, w:delInstrText).
 */
public interface TextElement extends XmlNode {
}
