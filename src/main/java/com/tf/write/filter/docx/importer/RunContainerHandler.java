/*
 * Handles the end of paragraph-level run containers such as paragraphs, fields, hyperlinks,
 * revisions and content controls. At each end it resets the shared defaultProps and clears
 * noteReferenceRun, so the next container's runs do not inherit properties or a note reference
 * left over from this one.
 */
package com.tf.write.filter.docx.importer;

import java.util.HashMap;

import com.tf.common.openxml.ElementPathHandler;

final class RunContainerHandler extends ElementPathHandler
{
    /**
     * Only the keys are stored, all mapped to null. The repeated puts of "p" and "fldSimple" leave
     * the map unchanged.
     */
    private HashMap handledTags = new HashMap(10);
    private final DocxImportContext context;

    RunContainerHandler(DocxImportContext context)
    {
        super(new String[]
        { "p", "fldSimple", "hyperlink", "rubyBase", "rt", "ins", "del", "moveFrom", "moveTo", "sdtContent", "smartTag", "customXml" });
        this.context = context;
        this.handledTags.put("p", null);
        this.handledTags.put("fldSimple", null);
        this.handledTags.put("p", null);
        this.handledTags.put("fldSimple", null);
        this.handledTags.put("hyperlink", null);
        this.handledTags.put("ins", null);
        this.handledTags.put("del", null);
        this.handledTags.put("moveFrom", null);
        this.handledTags.put("moveTo", null);
        this.handledTags.put("rt", null);
        this.handledTags.put("rubyBase", null);
    }

    @Override
    public final void onEnd(String name)
    {
        // This reset matters because other handlers, such as the shape-run path in
        // NumPicBulletHandler2, change defaultProps in place.
        this.context.defaultProps.reset();
        this.context.noteReferenceRun = null;
    }
}
