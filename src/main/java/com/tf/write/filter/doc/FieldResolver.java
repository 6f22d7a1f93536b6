/*
 * Walks the character runs around one character position of a WordDoc to pick up a name from a
 * field. A name is recorded when a run starts with the 0x14 character and its character properties
 * hold a non-null getFcPic value. resolve snapshots the document's current character, paragraph
 * and table properties, because the scan changes them through applyParagraphRange and
 * applyCharacterProps. It then puts clones of the snapshots back.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.structure.ParagraphProperties;
import com.tf.write.filter.doc.structure.RunProperties;
import com.tf.write.filter.doc.structure.TableProperties2;

public final class FieldResolver {

    /**
     * Set to "_" plus the getFcPic value, so 1234 gives "_1234". resolve never clears it, so it
     * keeps an earlier value when no run matches.
     */
    public String bookmarkName;


    private WordDoc wordDoc = null;

    /**
     * 0 builds ranges with getPcdRange and 1 with getPieceRange; any other value makes resolve
     * scan nothing.
     */
    private int variant;


    public FieldResolver(WordDoc wordDoc, int variant) {
        this.wordDoc = wordDoc;
        this.variant = variant;
    }


    private void scanFieldChars(DocRange start, DocRange end) {
        DocRange textRange = wordDoc.adjustTextRange(start, end);

        wordDoc.applyParagraphRange(start, end);

        DocRange charRange = findBoundary(start, textRange);
        // Stops when findBoundary returns null or the start reaches the adjusted end. Each pass
        // moves start up to the boundary just processed.
        while (charRange != null && start.position < textRange.position) {
            wordDoc.applyCharacterProps(start, charRange);
            char[] chars = wordDoc.getTextChars(start, charRange);
            // The check needs a non-empty run, so an empty run is skipped without touching
            // bookmarkName.
            if (chars.length != 0 && chars[0] == '\u0014') {
                RunProperties props = wordDoc.characterProps;
                if (props.getFcPic() != null) {
                    bookmarkName = "_" + props.getFcPic().intValue();
                }
            }
            start = charRange;
            charRange = findBoundary(charRange, textRange);
        }
    }


    private DocRange findBoundary(DocRange rangeA, DocRange rangeB) {
        // The index found for rangeA's position is passed, with rangeA's piece index and the limit
        // rangeB, to clampRange, which gives the next boundary.
        int index = wordDoc.findCharacterIndex(rangeA.position);
        return wordDoc.clampRange(rangeA.pieceIndex, index, rangeB);
    }


    /**
     * Resolves a field at the given cp position.
     */
    public final void resolve(int cp) {
        RunProperties savedRunProps = (RunProperties) wordDoc.characterProps.clone();
        ParagraphProperties savedParaProps = (ParagraphProperties) wordDoc.paragraphProps.clone();
        TableProperties2 savedTableProps = (TableProperties2) wordDoc.tableProps.clone();

        // Both ranges span cp to cp + 1, one character.
        DocRange startRange;
        DocRange endRange;
        switch (variant) {
            case 0:
                startRange = wordDoc.getPcdRange(cp, 0);
                endRange = wordDoc.getPcdRange(cp + 1, 1);
                scanFieldChars(startRange, endRange);
                break;

            case 1:
                startRange = wordDoc.getPieceRange(cp, 0);
                endRange = wordDoc.getPieceRange(cp + 1, 1);
                scanFieldChars(startRange, endRange);
                break;

            default:
                if (FilterTrace.enabled) FilterTrace.checkMessageTrace(false, "Invalid Value", true);
                break;
        }

        // Restored after every branch, the invalid variant included, so callers see the same
        // property state as before resolve.
        wordDoc.characterProps = (RunProperties) savedRunProps.clone();
        wordDoc.paragraphProps = (ParagraphProperties) savedParaProps.clone();
        wordDoc.tableProps = (TableProperties2) savedTableProps.clone();
    }
}
