/*
 * Accumulates a shape's text and its runs while paragraphs are read. Characters are appended only
 * after begin has been called, and each may get a numeric type in charTypes keyed by charIndex.
 * addRun then records the text from segmentStart to the current end as one run with its
 * attributes. Whitespace types come from a counter in the owning ShapeProperties.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.common.i18n.CharClassifier;
import com.tf.common.util.algo.SparseArray;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.util.TextNumberingUtil;

import java.util.ArrayList;

public final class TextBuilder {

    final ShapeProperties owner;

    // Building text
    public StringBuilder text;

    public int runStart, segmentStart, charIndex;

    public SparseArray runOffsets;

    public SparseArray runLengths;

    public ArrayList runs;

    public SparseArray runAttributeMap;

    public SparseArray charTypes;

    int lastType;

    boolean active;

    boolean forceTypes;

    public TextBuilder(ShapeProperties owner) {
        this.owner = owner;

        // init text
        text = new StringBuilder();
        runStart = 0;
        segmentStart = 0;
        charIndex = 0;

        runOffsets = new SparseArray();
        runLengths = new SparseArray();
        runs = new ArrayList();

        runAttributeMap = new SparseArray();

        charTypes = new SparseArray();
        lastType = -1;
        active = false;
        forceTypes = false;
    }

    // Get the length of text
    public final int getLength() {
        return text != null ? text.length() : 0;
    }

    // Classifies a character; each spacing character gets its own type from 100 on
    int classifyChar(char c) {
        // Surrogate halves give 5. For other characters, CharClassifier class 1 gives 1, 5 gives
        // 2, 6 gives 3 and anything else 0. Spaces and tabs take the counter instead, so the first
        // gives 100 and the second 101.
        if (TextNumberingUtil.isSurrogate(c)) {
            return 5;
        }
        int charType = 1;
        // this is spacing character
        if (c == ' ' || c == '\t') {
            charType = 100 + owner.whitespaceCount++;

        } else {
            int ct = CharClassifier.classify(c);
            if (ct == 1) {
                charType = 1;
            } else {
                charType = ct == 5 ? 2 :
                    ct == 6 ? 3 : 0;
            }
        }

        return charType;
    }

    public final void appendChar(char ch, boolean execByGroup) {

        if (active) {
            int newType = classifyChar(ch);
            // Types are recorded only in group mode, either passed per call or fixed by begin.
            // charIndex is used as the key and is not changed by this method.
            if (execByGroup || forceTypes) {
                charTypes.put(charIndex, Integer.valueOf(newType));
            }
            // lastType is updated even when the type is not recorded.
            lastType = newType;

            text.append(ch);
        }
    }

    public final void addRun(SimpleAttributeSet attributes) {
        PageInfo run = new PageInfo(this);
        // With segmentStart 5 and 12 characters of text, the run has start 5 and length 7.
        run.start = segmentStart;
        run.length = text.length() - segmentStart;
        run.attributes = attributes;
        runs.add(run);
    }

    public final void begin(boolean execByGroup) {
        // Until this is called, appendChar drops every character.
        active = true;
        forceTypes = execByGroup;
    }
}
