package com.tf.write.filter.rtf.destinations.template;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.wordml.DocumentSettings;

public final class TemplateNameDestination extends AbstractDestination {
    private DocumentSettings template = null;

    /**
     * Constructs a destination which sets template for the specified DocumentSettings.
     *
     * @param reader the reader this destination belongs to.
     * @param template an object whose template will be set.
     */
    public TemplateNameDestination(RTFReader reader, DocumentSettings template) {
        super(reader);
        this.template = template;
    }

    /**
     * The callback method receives some parts of a text.
     */
    @Override
    public final void handleText(String text) {
        appendText(text);
    }

    /**
     * The callback method is called when the group is closed. The text fragment appended through the handleText will be set as a template name.
     */
    @Override
    public final void onLastClose() {
        // Text may arrive in several handleText calls and is only assigned when the group closes.
        // template must be non-null by then.
        template.attachedTemplate = text.toString();
    }
}
