package com.tf.write.filter.rtf.destinations.revtbl;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

/**
 * The revision table (\revtbl): one group per author, "{Name;}". The authors are added to the
 * reader in order, so \revauth N and \crauthN find author N.
 */
public final class RevisionTableDestination extends AbstractDestination {
    /** groups open inside this destination, the \revtbl group itself counting as 1 */
    private int level;

    public RevisionTableDestination(RTFReader reader) {
        super(reader);
    }

    @Override
    public final void handleText(String string) {
        appendText(string);
    }

    @Override
    public final void onEnterDepth() {
        level++;
        clearText();
    }

    @Override
    public final void onLeaveDepth() {
        // an author group is closed: the name is the text before the ';'
        if (level-- == 2) {
            String name = text.toString();
            int index = name.indexOf(';');
            reader.addRevisionAuthor(index >= 0 ? name.substring(0, index) : name);
            clearText();
        }
    }
}
