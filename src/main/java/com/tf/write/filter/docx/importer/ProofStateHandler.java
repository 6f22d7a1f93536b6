/*
 * Parses the spelling and grammar attributes through ST_Proof and updates the spelling and grammar
 * states on context.settings only when both are clean.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.filter.docx.types.ST_Proof;
import com.tf.write.model.properties.ParagraphProperties3;

import org.xml.sax.Attributes;

final class ProofStateHandler extends SettingsHandler2
{
    private final DocxImportContext context;

    ProofStateHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        boolean spellingClean = ST_Proof.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "spelling")).isClean();
        boolean grammarClean = ST_Proof.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "grammar")).isClean();
        ParagraphProperties3 settings = this.context.settings;
        // If either attribute is not clean, neither state is touched and settings keep their
        // previous values.
        if (spellingClean && grammarClean)
        {
            // Inside this block both flags are true, so in practice each state is set to 0.
            if (spellingClean)
                settings.setSpellingState(0);
            else
                settings.setSpellingState(1);
            if (grammarClean)
                settings.setGrammarState(0);
            else
                settings.setGrammarState(1);
        }
    }
}
