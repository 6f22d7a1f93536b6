/*
 * On each start, replaces the type of the shared form field properties with a new TextProperties
 * object.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.TextProperties;

import org.xml.sax.Attributes;

final class FormFieldDataHandler2 extends com.tf.common.openxml.ElementPathHandler
{
  private final DocxImportContext context;

  FormFieldDataHandler2(DocxImportContext context)
  {
    super(new String[] { "ffData" });
    this.context = context;
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    // Any earlier type object is overwritten, so only the one from the most recent start is kept.
    this.context.formFieldProps.type = new TextProperties();
  }
}
