/*
 * Marker type for VML elements that adds nothing to XmlWriter.
 */
package com.tf.write.filter.xmlmodel.vml;

import com.tf.write.filter.xmlmodel.XmlWriter;

public interface VmlElement extends XmlWriter {
}
