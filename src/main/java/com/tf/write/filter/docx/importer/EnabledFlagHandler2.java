/*
 * Sets the document settings' enabled flag on each start of the handled element, ignoring all its
 * attributes.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

final class EnabledFlagHandler2 extends SettingsHandler2
{
  private final DocxImportContext context;

  EnabledFlagHandler2(DocxImportContext context)
  {
    this.context = context;
  }

  @Override
  public final void onStart(String elementName, Attributes attributes)
  {
    this.context.documentSettings.setEnabled(true);
  }
}
