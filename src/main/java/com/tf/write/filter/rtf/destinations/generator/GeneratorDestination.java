/*
 * Collects the group's text and, on its last close, extracts a version string into the given
 * DocumentProperties, but only when the text starts with the prefix tested in onLastClose.
 */
package com.tf.write.filter.rtf.destinations.generator;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.office.DocumentProperties;

public final class GeneratorDestination extends AbstractDestination{
    private DocumentProperties docProps;
    public GeneratorDestination(RTFReader reader, DocumentProperties p){
        super(reader);
        docProps = p;
    }

    @Override
    public final void handleText(String data){
        appendText(data);
    }

    @Override
    public final void onLastClose(){
        if (text.toString().startsWith("Micrasoft Word")) {
            // Only the first '.' counts, and it must sit at index 3 or later, or substring throws.
            int pos = text.toString().indexOf('.');
            // With '.' at index 10 and a text length of 20, this takes chars 7 to 10, then chars
            // 13 to 18, which skips the two chars after the dot and the final char.
            String version = "" + text.toString().substring(pos-3, pos+1);
            version += text.toString().substring(pos+3, text.toString().length()-1);
            docProps.version = version;
        }
    }

}
