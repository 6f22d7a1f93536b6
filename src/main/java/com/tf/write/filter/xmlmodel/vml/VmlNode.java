package com.tf.write.filter.xmlmodel.vml;

import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * Item of a VmlItemList.
 */
public interface VmlNode extends XmlWriter {
}
