/*
 * When the document root element starts, pushes the main story onto storyStack so that later
 * handlers append to it, then links list numbering into the document model.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.model.Story;

import org.xml.sax.Attributes;

final class DocumentRootHandler extends ElementPathHandler {

	private final DocxImportContext context;

	DocumentRootHandler(DocxImportContext context) {
		super(new String[] { "document" });
		this.context = context;
	}

	@Override
	public final void onStart(String localName, Attributes attrs) {

		Story story = context.document.getStory(context.document.mainStoryId);
		context.storyStack.push(story);

		context.linkListNumbering(context.documentModel);
	}
}
