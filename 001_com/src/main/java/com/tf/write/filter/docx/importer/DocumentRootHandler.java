package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.Story;

import org.xml.sax.Attributes;

final class DocumentRootHandler extends ElementPathHandler {

	private final DocxImportContext tmp;

	DocumentRootHandler(DocxImportContext tmp) {
		super(new String[] { "document" });
		this.tmp = tmp;
	}

	@Override
	public final void onStart(String localName, Attributes attrs) {

		Story story = tmp.document.getStory(tmp.document.mainStoryId);
		// The main story is pushed first, so later handlers that peek storyStack write into it.
		tmp.storyStack.push(story);

		// Numbering is linked once, at the document root, before any body content is read.
		tmp.linkListNumbering(tmp.documentModel);
	}
}
