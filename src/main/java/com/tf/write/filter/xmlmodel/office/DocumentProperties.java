/*
 * Holds the built-in summary properties of a document and writes them as one o:DocumentProperties
 * element. Callers fill the public fields and then call write, which emits the child elements in a
 * fixed order. A null field is left out, except Revision, TotalTime, Created and LastSaved, which
 * always appear with a default. Numbers are written with String.valueOf and dates with
 * DateProperty.formatDate, so all dates share one text form.
 */
package com.tf.write.filter.xmlmodel.office;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;
import com.tf.write.filter.xmlmodel.datatype.DateProperty;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;

import java.util.Date;
import java.util.Hashtable;

public final class DocumentProperties implements XmlWriter {

	public String title = null;

	public String subject = null;

	public String author = null;

	public String keywords = null;

	public String description = null;

	public String lastAuthor = null;

	public Integer revision = null;

	public Integer totalTime = null;

	public Date lastPrinted = null;

	public Date created = null;

	public Date lastSaved = null;

	public Integer pages = null;

	public Integer words = null;

	public Integer characters = null;

	public String category = null;

	public String presentationFormat = null;

	public String manager = null;

	public String company = null;

	public String hyperlinkBase = null;

	public Integer bytes = null;

	public Integer lines = null;

	public Integer paragraphs = null;

	public Integer charactersWithSpaces = null;

	public String version = null;

	private Hashtable customProps = new Hashtable();
	// ----------------------------------------------------------------------------
	@Override
	public final void write(DocumentContext wdc, TagTrackingSerializer dest){
        // The wrapper is opened even when every field is null, so the element always appears with
        // at least Revision, TotalTime, Created and LastSaved.
        dest.beginTag("o:DocumentProperties"); //$NON-NLS-1$

        // Each optional element is written only when its field is set, so a null field leaves no
        // empty tag behind.
        if(this.title != null){
			dest.beginTag("o:Title"); //$NON-NLS-1$
			dest.writeText(this.title);
			dest.closeLastTag();
		}

		if(this.subject != null){
			dest.beginTag("o:Subject"); //$NON-NLS-1$
			dest.writeText(this.subject);
			dest.closeLastTag();
		}

		if(this.author != null){
			dest.beginTag("o:Author"); //$NON-NLS-1$
			dest.writeText(this.author);
			dest.closeLastTag();
		}

		if(this.keywords != null){
			dest.beginTag("o:Keywords"); //$NON-NLS-1$
			dest.writeText(this.keywords);
			dest.closeLastTag();
		}

		if(this.description != null){
			dest.beginTag("o:Description"); //$NON-NLS-1$
			dest.writeText(this.description);
			dest.closeLastTag();
		}

		if(this.lastAuthor != null){
			dest.beginTag("o:LastAuthor"); //$NON-NLS-1$
			dest.writeText(this.lastAuthor);
			dest.closeLastTag();
		}

		// Revision is always present, and with no value set it is written as 1.
		dest.beginTag("o:Revision"); //$NON-NLS-1$
		if(this.revision != null){
			dest.writeText(String.valueOf(this.revision));
		}else{
			dest.writeText(String.valueOf(1));
		}
		dest.closeLastTag();

		// TotalTime is always present, and with no value set it is written as 0.
		dest.beginTag("o:TotalTime"); //$NON-NLS-1$
		if(this.totalTime != null){
			dest.writeText(String.valueOf(this.totalTime));
		}else{
			dest.writeText(String.valueOf(0));
		}
		dest.closeLastTag();


		// Unlike Created and LastSaved, LastPrinted has no default and is left out when null.
		if(this.lastPrinted != null){
			dest.beginTag("o:LastPrinted"); //$NON-NLS-1$
			dest.writeText(DateProperty.formatDate(this.lastPrinted));
			dest.closeLastTag();
		}

		// With no creation date set, the current time at the moment of writing is used, so two
		// writes can give different values.
		dest.beginTag("o:Created"); //$NON-NLS-1$
		if(this.created != null){
			dest.writeText(DateProperty.formatDate(this.created));
		}else{
			dest.writeText(DateProperty.formatDate(new Date()));
		}
		dest.closeLastTag();

		// A null lastSaved likewise becomes the current time. It comes from its own new Date,
		// separate from the one used for Created, so the two values can differ.
		dest.beginTag("o:LastSaved"); //$NON-NLS-1$
		if(this.lastSaved != null){
			dest.writeText(DateProperty.formatDate(this.lastSaved));
		}else{
			dest.writeText(DateProperty.formatDate(new Date()));
		}
		dest.closeLastTag();

		// Counts are written as plain decimal numbers, so 12 pages gives "12".
		if(this.pages != null){
			dest.beginTag("o:Pages"); //$NON-NLS-1$
			dest.writeText(String.valueOf(this.pages));
			dest.closeLastTag();
		}

		if(this.words != null){
			dest.beginTag("o:Words"); //$NON-NLS-1$
			dest.writeText(String.valueOf(this.words));
			dest.closeLastTag();
		}

		if(this.characters != null){
			dest.beginTag("o:Characters"); //$NON-NLS-1$
			dest.writeText(String.valueOf(this.characters));
			dest.closeLastTag();
		}

		if(this.category != null){
			dest.beginTag("o:Category"); //$NON-NLS-1$
			dest.writeText(this.category);
			dest.closeLastTag();
		}

		if(this.presentationFormat != null){
			dest.beginTag("o:PresentationFormat"); //$NON-NLS-1$
			dest.writeText(this.presentationFormat);
			dest.closeLastTag();
		}

		if(this.manager != null){
			dest.beginTag("o:Manager"); //$NON-NLS-1$
			dest.writeText(this.manager);
			dest.closeLastTag();
		}

		if(this.company != null){
			dest.beginTag("o:Company"); //$NON-NLS-1$
			dest.writeText(this.company);
			dest.closeLastTag();
		}

		if(this.hyperlinkBase != null){
			dest.beginTag("o:HyperlinkBase"); //$NON-NLS-1$
			dest.writeText(this.hyperlinkBase);
			dest.closeLastTag();
		}

		if(this.bytes != null){
			dest.beginTag("o:Bytes"); //$NON-NLS-1$
			dest.writeText(String.valueOf(this.bytes));
			dest.closeLastTag();
		}

		if(this.lines != null){
			dest.beginTag("o:Lines"); //$NON-NLS-1$
			dest.writeText(String.valueOf(this.lines));
			dest.closeLastTag();
		}

		if(this.paragraphs != null){
			dest.beginTag("o:Paragraphs"); //$NON-NLS-1$
			dest.writeText(String.valueOf(this.paragraphs));
			dest.closeLastTag();
		}

		if(this.charactersWithSpaces != null){
			dest.beginTag("o:CharactersWithSpaces"); //$NON-NLS-1$
			dest.writeText(String.valueOf(this.charactersWithSpaces));
			dest.closeLastTag();
		}

		if(this.version != null){
			dest.beginTag("o:Version"); //$NON-NLS-1$
			dest.writeText(this.version);
			dest.closeLastTag();
		}

		// Closes o:DocumentProperties. Every child above closes its own tag, so this is the one
		// still open.
		dest.closeLastTag();
	}
}
