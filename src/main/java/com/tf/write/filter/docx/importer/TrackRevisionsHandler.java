/*
 * Reads five on/off attributes of a revision-view settings element and clears the matching
 * numbered flag in context.settings for each one that is not on. comments clears flag 22, markup
 * 21, insDel 23, formatting 24 and inkAnnotations 25.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.properties.ParagraphProperties3;

import org.xml.sax.Attributes;

/**
 * Handles the revision view settings such as comments, markup and
 * insertions/deletions.
 *
 */
final class TrackRevisionsHandler extends SettingsHandler2 {

	/** The context */
	private final DocxImportContext context;

	/**
	 * create {@code TrackRevisionsHandler}.
	 */
	TrackRevisionsHandler(DocxImportContext context) {
        this.context = context;
	}

    @Override
    public void onStart(String ns, Attributes attrs)
    {
		// read the properties of annotation feature
		String comments_value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "comments");
		boolean comments = ST_OnOff.parse(comments_value).isOn();

		String markup_value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "markup");
		boolean markup = ST_OnOff.parse(markup_value).isOn();

		String insDel_value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "insDel");
		boolean insDel = ST_OnOff.parse(insDel_value).isOn();

		String formatting_value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "formatting");
		boolean formatting = ST_OnOff.parse(formatting_value).isOn();

		String inkAnnotations_value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "inkAnnotations");
		boolean inkAnnotations = ST_OnOff.parse(inkAnnotations_value).isOn();

        ParagraphProperties3 paraProp = context.settings;
		// Flags are only ever cleared here, never set, so an on value leaves whatever the settings
		// already hold.
		if (!comments) paraProp.setFlag22(false);
		if (!markup) paraProp.setFlag21(false);
		if (!insDel) paraProp.setFlag23(false);
		if (!formatting) paraProp.setFlag24(false);
		if (!inkAnnotations) paraProp.setFlag25(false);
    }
}
