/*
 * Token 420, with a value, looks up that index in the reader's font table and copies the font name
 * to the target. The group's text is accumulated and, on close, written to the target's text,
 * replacing any earlier text.
 */
package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.wordml.ListProperties;

/**
 * A destination that reads a font and a text into a {@link ListProperties}.
 */
public final class ListLevelFontDestination extends AbstractDestination {

    private ListProperties levelName = null;

    public ListLevelFontDestination(RTFReader reader, ListProperties levelText) {
        super(reader);
        this.levelName = levelText;

    }

    @Override
    public final boolean handleControl(ControlToken token) {
        // Every control word without a value is reported as unhandled.
        return false;
    }

    @Override
    public final boolean handleControlValue(ControlToken token, int value) {
        boolean ok = true;
        switch (token.getId()) {
            case 420: {
                // An unknown font index leaves the target's font unchanged.
                if (reader.getFont(value) != null) {
                    levelName.font = reader.getFont(value).fontName;
                }
                break;
            }
            default:
                ok = false;
        }
        return ok;
    }

    @Override
    public final void handleText(String text) {
        appendText(text);
    }

    @Override
    public final void onLastClose() {
        this.levelName.text = text.toString();
    }
}
