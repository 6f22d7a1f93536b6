/*
 * Base class binding its subclasses' handlers to the numPr element path.
 */
package com.tf.write.filter.docx.importer;

abstract class NumPrHandler extends com.tf.common.openxml.ElementPathHandler
{
  NumPrHandler()
  {
    super(new String[] { "numPr" });
  }
}
