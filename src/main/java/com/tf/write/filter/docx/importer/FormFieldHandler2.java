package com.tf.write.filter.docx.importer;

import com.tf.write.model.properties.FormFieldProperties;

import org.xml.sax.Attributes;

/**
  <complexType name="CT_FFData">
    <sequence>
      <element name="name" type="w:CT_FFName" minOccurs="0" maxOccurs="1"/>
      <choice minOccurs="0" maxOccurs="1">
      <element name="enabled" type="w:CT_OnOff" minOccurs="0" maxOccurs="1"/>
      <element name="calcOnExit" type="w:CT_OnOff" minOccurs="0" maxOccurs="1"/>
      </choice>
      <element name="entryMacro" type="w:CT_FFName" minOccurs="0" maxOccurs="1"/>
      <element name="exitMacro" type="w:CT_FFName" minOccurs="0" maxOccurs="1"/>
      <element name="helpText" type="w:CT_FFHelpText" minOccurs="0" maxOccurs="1"/>
      <element name="statusText" type="w:CT_FFStatusText" minOccurs="0" maxOccurs="1"/>
      <choice minOccurs="0" maxOccurs="1">
      <element name="checkBox" type="w:CT_FFCheckBox" minOccurs="0" maxOccurs="1"/>
      <element name="ddList" type="w:CT_FFDDList" minOccurs="0" maxOccurs="1"/>
      <element name="textInput" type="w:CT_FFTextInput" minOccurs="0" maxOccurs="1"/>
      </choice>
    </sequence>
  </complexType>
 */

final class FormFieldHandler2 extends RunHandler2 {
    
    private final DocxImportContext context;
    
    FormFieldHandler2(DocxImportContext context) {
        this.context = context;
    }

    /**
     * Opens the form-field data holder. The ffData child handlers fill it only while it is set.
     */
    @Override
    public void onStart(String uri, Attributes attributes) {
        context.formFieldProps = new FormFieldProperties();
    }

    /**
     * Attaches the collected data to the begin properties recorded by FieldCharHandler, so a begin
     * field character must already be in effect. Clearing formFieldProps afterwards stops later
     * elements from writing into a finished field.
     */
    @Override
    public void onEnd(String uri) {
        context.fieldMarkProps.setFormField(context.formFieldProps);
        context.formFieldProps = null;
    }

}
