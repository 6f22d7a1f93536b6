/*
 * Gathers the raw level text for its owning ListLevelDestination. Bytes are decoded with the
 * reader's encoding, and characters 0 to 8 are replaced by their digit. On close, a trailing ';'
 * is stripped and the result is stored in owner.text2. Integer token 619 sets the owner level's
 * tplc.
 */
package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.util.CodePage;

/**
 * A destination for the list level text of a list level description.
 */
public final class ListLevelTextDestination extends AbstractDestination {

    ListLevelDestination owner = null;
    /**
     * Makes sure that only the first byte chunk loses its leading byte.
     */
    boolean firstChunk = true;

    public ListLevelTextDestination(RTFReader reader, ListLevelDestination owner) {
        super(reader);
        this.owner = owner;
    }

    @Override
    public final void appendBytes(byte[] data) {
        if (firstChunk) {
            firstChunk = false;

            // The first byte of the first chunk is skipped.
            if (data.length == 1) {
                // A one-byte first chunk contributes no text at all.
                return;
            } else {
                byte[] tmp = new byte[data.length - 1];
                System.arraycopy(data, 1, tmp, 0, data.length - 1);
                data = tmp;
            }
        }

        String text = CodePage.decode(data, reader.getEncoding());
        String data2 = "";
        int length = text.length();
        for (int i = 0; i < length; i++) {

            char c = text.charAt(i);

            if (c >= 0 && c < 9) {
                data2 += (int) c;
            } else {
                data2 += c;
            }

        }
        text = data2;

        // When the inherited binary flag is set, the first character of this chunk is dropped and
        // the flag is cleared, so only one chunk is affected.
        if (isBinary()) {
            text = text.substring(1);
            setBinary(false);
        }

        appendText(text);
    }

    @Override
    public final boolean handleControlValue(ControlToken token, int value) {
        boolean ok = true;
        switch (token.getId()) {

            case 619: {
                owner.levelDef.setTplc(value);
                break;
            }
            default:
                ok = false;

        }
        return ok;
    }

    @Override
    public final void handleText(String s) {
        // Empty strings are skipped.
        if (!s.equals("")) {
            appendText(s);
        }
    }

    @Override
    public final void onLastClose() {
        String lvlText = "";

        // For example, collected text "0.;" becomes "0."; text without a ';' at the end is kept
        // whole.
        if (text.toString().endsWith(";")) {
            lvlText = text.toString().substring(0, text.toString().length() - 1);
        } else {
            lvlText = text.toString().substring(0, text.toString().length());
        }

        owner.text2 = lvlText;
    }
}
