/*
 * Writes a w:pict element containing one root VML node followed by the NamedValue children in the
 * order they were added. Nothing is written while root is null.
 */
package com.tf.write.filter.drawing;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.NamedValue;
import com.tf.write.filter.xmlmodel.vml.VmlNode;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;
import com.tf.write.filter.xmlmodel.wordml.XmlNode;

import java.util.Vector;

/**
 * w:pict 요소.
 *
 */
public final class VmlPict implements XmlNode {
  public VmlNode root = null;
  /**
   * Filled only through addChild, so write can cast every element back to NamedValue.
   */
  private Vector children = new Vector();

  @Override
  public final void write(DocumentContext context, TagTrackingSerializer w) {
    // Without a root, no w:pict element is written and the children are ignored as well.
    if (root != null) {
      w.beginTag("w:pict");
      root.write(context, w);
      
      for (int i = 0, size = children.size();i < size;++i) {
        NamedValue c = (NamedValue)children.get(i);
        c.write(context, w);
      }
      
      w.closeLastTag();
    }
  }
  
  public final void addChild(NamedValue child) {
    children.add(child);
  }
  
}
