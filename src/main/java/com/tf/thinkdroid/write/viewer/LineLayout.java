/*
 * Measures and draws one span of a laid-out line whose characters carry bidi levels. measureChars
 * sums per-character pixel widths and resolves the font again only when the character width class
 * changes. measureSpan and drawSpan share one walk: they read the span's text into a pooled
 * buffer, split it from its last character to its first into groups of equal level, shape the
 * odd-level groups, then step through the line's child runs that cover each group, pushing each
 * run onto the tracker before use and popping it after. measureSpan can stop at an end offset and
 * returns twips, while drawSpan draws every group and adds each run's returned advance to its x
 * position. Both rely on levels, runIndexes and skipRuns agreeing with the span bounds x and y.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.thinkdroid.common.util.SymbolFontUtils;
import com.tf.thinkdroid.write.viewer.ui.TextShaper;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Direction;
import com.tf.write.model.ModelNode;
import com.tf.write.model.ObjectPool;
import com.tf.write.model.Poolable;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Story;
import com.tf.write.model.properties.FontProperties;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.util.CharClasses;
import com.tf.write.util.CharWidthCache;
import com.tf.write.util.FontKey;
import com.tf.write.util.UnitConverter;

/**
 * Layout of a span of a line: the bidi level of each of its characters and the runs it covers.
 * Measures and draws the span's text.
 */

public final class LineLayout extends LayoutItem {

	/** This array gives the level for each position in the run. You can use this to know the direction
	 * of the characters. A 0 or an even index means ltr and 1 or odd means rtl; -1 marks a skipped character.
	 */
	int[] levels;

	/**
	 * Line child indexes, one for each group whose level is not -1, in logical order. Both span
	 * methods read this from the last entry backwards, taking one entry per group as they walk the
	 * groups from right to left.
	 */
	int[] runIndexes;

	/**
	 * Child indexes that are passed over when stepping to a neighbouring run. When this is null,
	 * characters at level -1 are never merged into a neighbouring group, so the found flag stays
	 * false and containsValue is never called.
	 */
	int[] skipRuns;

	float offsetX, offsetY;

	LineLayout(PositionedRange model) {
		super(model);
	}
    
    /**  
     * Returns the pixel width of <code>size</code> chars of <code>chars</code> starting at <code>start</code>,
     * resolving the font of each character class through the tracker's font properties.
     * 
     * @param tracker This is for looking up font properties
     * @param widthCache looks up font ids and char widths
     * @param font The current font, set again for each character class
     * @param altFont a second mutable font, the current font scaled to 80%
     * @param fonts this must be present for resolving font info
     * @param props  this gets used to apply the character properties
     * @param chars the chars to measure
     * @param start index of the first char
     * @param size number of chars
     * @param bidiOverride when measuring in reverse, spaces are skipped
     * @param reverse measures the chars from the last one to the first one
     * 
     * @return the width of the text as computed by the <code>CharWidthCache</code>
     * @see CharClasses
     * @see FontProperties
     */
    static float measureChars(TableCellStateTracker tracker, CharWidthCache widthCache, FontKey font, FontKey altFont,
            RunFonts fonts, PropertyPool props, char[] chars, int start, int size, boolean bidiOverride,
            boolean reverse) {
        // An empty span returns 0 before the tracker's font properties are touched.
        if (size == 0) {
            return 0;
        }
        float result = 0;
        // Font state comes from the tracker's start properties, and font info must be resolved
        // against fonts before underline and strike are read.
        final FontProperties fontProperties = tracker.startTracker; 
        fontProperties.resolveFontInfo(fonts);
        boolean underline = fontProperties.isUnderline();
        boolean strike = fontProperties.isStrike();
        // These ids stay 0 until the first class change, which the -1 starting value of lastClass
        // is meant to trigger on the first character.
        int fontId = 0;
        int altFontId = 0;
        int end = start + size;
        
        if (reverse) {
            //RTL
            byte lastClass = -1;
            boolean symbolFont = false;
            for (int i = end - 1; i >= start; --i) {
                char c = chars[i];
                // Only in reverse mode with bidiOverride do spaces add no width. measureSpan uses
                // this for RTL groups, so the spaces written over skipped characters are not
                // counted.
                if (bidiOverride && c == ' ') {
                    continue;
                }
                final byte charClass = CharClasses.getCharWidthClass(c);
                // The font is resolved once for each change of width class, so a run of characters
                // in one class needs only one drawChar call and one getFontId call.
                if (charClass != lastClass) {
                    fontProperties.drawChar(charClass, props, fonts, font, false);
                    fontId = widthCache.getFontId(font);
                    if (underline) {
                        // The alternate font is the current font at 80% size, truncated: size 12
                        // gives 9 (12 * 0.8 = 9.6). It is only rebuilt when underline is on, so
                        // altFontId is meaningful only in that case.
                        altFont.copyFrom(font, (int) (font.getSize() * 0.8F));
                        altFontId = widthCache.getFontId(altFont);
                    }
                    symbolFont = SymbolFontUtils.isSymbolFont(font.getFontName());
                    lastClass = charClass;
                }
                final int id;
                final FontKey f;
                // Under underline or strike, a lowercase letter is measured as its uppercase form.
                // With underline it is measured in the 80% font, and with strike alone in the full
                // font. For example, an underlined 'a' is measured as 'A' in altFont.
                if ((underline || strike) && Character.isLowerCase(c)) {
                    c = Character.toUpperCase(c);
                    if (underline) {
                        id = altFontId;
                        f = altFont;
                    } else {
                        id = fontId;
                        f = font;
                    }
                } else {
                    id = fontId;
                    f = font;
                }
    
                // In a symbol font the character is ORed into the 0xF000 block before measuring,
                // so 0x0041 is looked up as 0xF041.
                if (symbolFont) {
                    c |= 0xf000;
                }
                result += widthCache.getCharWidth(id, f, c);
            }
        } else {
            //LTR
            byte lastClass = -1;
            boolean symbolFont = false;
            // The LTR branch advances the start parameter itself and, unlike the reverse branch,
            // never skips spaces. Otherwise the font and case handling is the same.
            for(; start < end; ++start) {
                char c = chars[start];
                final byte charClass = CharClasses.getCharWidthClass(c);
                if (charClass != lastClass) {
                    fontProperties.drawChar(charClass, props, fonts, font, false);
                    fontId = widthCache.getFontId(font);
                    if (underline) {
                        altFont.copyFrom(font, (int) (font.getSize() * 0.8F));
                        altFontId = widthCache.getFontId(altFont);
                    }
                    symbolFont = SymbolFontUtils.isSymbolFont(font.getFontName());
                    lastClass = charClass;
                }
    
                final int id;
                final FontKey f;
                if ((underline || strike) && Character.isLowerCase(c)) {
                    c = Character.toUpperCase(c);
                    if (underline) {
                        id = altFontId;
                        f = altFont;
                    } else {
                        id = fontId;
                        f = font;
                    }
                } else {
                    id = fontId;
                    f = font;
                }

                if (symbolFont) {
                    c |= 0xf000;
                }
                result += widthCache.getCharWidth(id, f, c);
            }
        }
        return result;
    }
    
    /**
     * Linear search from the end. It returns false for an empty array, and the array must not be
     * null.
     */
    static boolean containsValue(int i, int[] array) {
        for (int j = array.length - 1; j >= 0; --j) {
            if (array[j] == i)
                return true;
        }
        return false;
    }
    
    /**
     * This method will measure this line up through the endOffset if it found the endOffset on the line.
     * If it doesn't find the end offset, it will just measure the entire line.
     * @return the measured width in twips plus offsetWidth and the spacing
     */
    final float measureSpan(TableCellStateTracker tracker, CharWidthCache widthCache, FontKey font, 
            FontKey altFont, float offsetWidth, int endOffset, Direction direction, ModelNode line, int pos, EnabledFlag ref) {
        
        // Widths are summed in pixels and converted to twips only on return, together with
        // offsetWidth and the item spacing.
        float totalWidth = 0;
        PropertyPool layout = model.getLayout();
        RunFonts fonts = new RunFonts();
        // x and y are offsets from the line start pos, so the span covers [pos + x, pos + y), and
        // levels is indexed from 0 to spanSize - 1.
        int rStart = x + pos;
        int rEnd = y + pos;
        boolean skips = skipRuns != null;
        
        // The pooled buffer is recycled in the finally block, which also runs on each early return
        // inside the try.
        Poolable pool = ObjectPool.obtain();
        final int spanSize = rEnd - rStart;
        try {
            // The text lands in pool.array starting at pool.offset. pieceStart and the piece
            // positions below are indexes into that array, and subtracting offset from them gives
            // an index into levels.
            model.story.getText(rStart, spanSize, pool);
            int lastCsIdx = -1;
            char[] chars = pool.array;
            int offset = pool.offset;
            int size = pool.count;
            // The walk starts at the last character and moves pieceStart left by each group's
            // length, so groups are handled from the span's logical end to its start.
            int index = spanSize - 1;
            int pieceIdx = runIndexes.length - 1;
            int pieceStart = offset + size;
            char[] slice = null;
            // Each pass gathers the longest backward run of characters at the current level. With
            // skipRuns present, a -1 character inside that run is absorbed and sets found. For
            // example, levels [0,0,-1,0] give one group of length 4 with found true. Without
            // skipRuns they give three groups: {3}, {2} at -1, and {0,1}.
            while (index >= 0) {
                int level = levels[index];
                int length = 0;
                boolean found = false;
                for (; index >= 0; --index) {
                    int lv = levels[index];
                    if (lv == level) {
                        ++length;
                    } else {
                        if (!skips || lv != -1) {
                            // Stepping back onto the group's first character means the decrement
                            // at the end of the outer loop lands on the character that broke the
                            // group.
                            ++index;
                            break;
                        }
                        // skipped characters inside the run are counted with it
                        length++;
                        found = true;
                    }
                }
                // A group at level -1 only moves pieceStart. It consumes no run index and is not
                // measured.
                if (level != -1) {
                    pieceStart -= length;
                    // The slice buffer is reused across groups and replaced only by a longer one.
                    // lastCsIdx holds its current capacity.
                    if (lastCsIdx < length) {
                        slice = new char[length];
                        lastCsIdx = length;
                    }
                    final char[] toDraw;
                    
                    // string is RTL
                    if ((level % 2) == 1) {
                        int secondCounter = 0;
                        // When skipped characters are mixed in, only the non-skipped ones are
                        // copied, packed together, for shaping, and secondCounter counts the
                        // others.
                        if (found) {
                            int shapeLength = 0;
                            for (int charIndex = 0; charIndex < length; ++charIndex) {
                                int lv = levels[pieceStart - offset + charIndex];
                                if (lv != -1) {
                                    slice[shapeLength++] = chars[pieceStart + charIndex];
                                } else {
                                    ++secondCounter;
                                }
                            }
                        } else {
                            System.arraycopy(chars, pieceStart, slice, 0, length); // for shaped char
                        }
                        if (length > 1) {
                            // Shaped characters are written back at the non-skipped positions and
                            // skipped positions become spaces, so indexes still line up with
                            // levels. For example, length 4 with position 2 skipped shapes 3 chars
                            // into [s0, s1, ' ', s2].
                            if (found) {
                                String strForShaping = new String(slice, 0, length - secondCounter);
                                char[] shapedCS = TextShaper.shape(strForShaping, false).toCharArray();
                                int counter = 0;
                                for (int cIdx = 0; cIdx < length; cIdx++) {
                                    final int levelIdx = pieceStart - offset + cIdx;
                                    final int lv = levels[levelIdx];
                                    if (lv != -1) {
                                        slice[cIdx] = shapedCS[counter++];
                                    } else {
                                        slice[cIdx] = ' ';
                                    }
                                }
                                toDraw = slice;
                            } else {
                                String strForShaping = new String(slice, 0, length);
                                toDraw = TextShaper.shape(strForShaping, false).toCharArray();
                            }
                        } else {
                            // A single character is measured unshaped.
                            toDraw = slice;
                        }
                        // The run for this group is taken from the end of runIndexes, matching the
                        // right-to-left order of groups.
                        int childIdx = runIndexes[pieceIdx--];
                        ModelNode piece = line.getChild(childIdx);
                        
                        // The piece bounds are converted to buffer positions, and the end is
                        // clipped to the group end, pieceStart + length.
                        int startPosition = offset + piece.getStart() - rStart;
                        int endPosition = Math.min(startPosition
                                + (piece.getEnd() - piece.getStart()), pieceStart + length);
                        boolean pastEndOffset = false;
                        // Each pass measures the part of the current piece that lies inside the
                        // group, then moves to the previous child until the whole group length is
                        // used.
                        for (tracker.pushBlock(piece); length > 0;) {
                            final int drawStart = Math.max(startPosition, pieceStart);
                            final int nextStart;
                            // If the piece reaches back to endOffset (endOffset - 1 when the
                            // direction is BACKWARD), only the part from endOffset to the piece
                            // end is measured, and then the method returns.
                            if (drawStart <= (direction == Direction.BACKWARD ? endOffset - 1 : endOffset)) {
                                //set the flag so we can exit this iteration and return properly
                                pastEndOffset = true;
                                nextStart = endOffset;
                            } else {
                                nextStart = drawStart;
                            }

                            final int drawEnd = endPosition;
                            final int drawSize = drawEnd - nextStart;
                            // Subtracting first turns length into the start index of this piece
                            // within toDraw. For example, a group of 5 whose last piece covers 2
                            // chars measures toDraw[3..5), and length is left at 3.
                            length -= drawSize;
                            
                            totalWidth += measureChars(tracker, widthCache, font, altFont, fonts, layout,
                                    toDraw, length, drawSize, true, true);
                            if (pastEndOffset) {
                                // Stopping inside an RTL group disables ref, whereas stopping in a
                                // level-0 group enables it.
                                if (ref != null) {
                                    ref.setEnabled(false);
                                }
                                return UnitConverter.pixelsToTwips(totalWidth) + offsetWidth + this.spacing;
                            }
                            
                            // If the piece starts after the group start, more pieces lie to its
                            // left. The method pops this run, steps to the previous child while
                            // passing over skipRuns entries, and trims trailing skipped characters
                            // so the next piece is clipped to real text.
                            if (startPosition > pieceStart) {

                                tracker.popBlock();
                                
                                if (found) {
                                    do { 
                                        --childIdx;
                                    } while (containsValue(childIdx, skipRuns));
                                    // drop trailing skipped chars
                                    while(levels[pieceStart - offset + length - 1] == -1) {
                                        length--;
                                    }
                                } else {
                                    --childIdx;
                                }
                                piece = line.getChild(childIdx);
                                
                                startPosition = offset + piece.getStart() - rStart;
                                endPosition = Math.min(startPosition
                                        + (piece.getEnd() - piece.getStart()), pieceStart + length);
                                tracker.pushBlock(piece);
                            }
                        }
                        
                        // This balances the last pushBlock for the group, including the one made
                        // after the final step.
                        tracker.popBlock();
                    } else {
                        // LTR groups are measured from the raw characters without shaping.
                        toDraw = slice;
                        // string is LTR
                        int childIdx = runIndexes[pieceIdx--];
                        ModelNode piece = line.getChild(childIdx);
                        tracker.pushBlock(piece);
                        System.arraycopy(chars, pieceStart, toDraw, 0, length);
                        

                        // The piece walk is the same as for RTL groups, but bidiOverride is false,
                        // so spaces are counted.
                        if (level != 0) { // LTR run embedded at an even level above zero, measured from its end
                            int startPosition = offset + piece.getStart() - rStart;
                            int endPosition = Math.min(startPosition
                                    + (piece.getEnd() - piece.getStart()), pieceStart + length);
                            boolean pastEndOffset = false;
                            while (length > 0) {
                                final int drawStart = Math.max(startPosition, pieceStart);
                                final int nextStart;
                                if (drawStart <= (direction == Direction.BACKWARD ? endOffset - 1 : endOffset)) {
                                    //set the flag so we can exit this iteration and return properly
                                    pastEndOffset = true;
                                    nextStart = endOffset;
                                } else {
                                    nextStart = drawStart;
                                }
                                final int drawEnd = endPosition;
                                final int drawSize = drawEnd - nextStart;
                                length -= drawSize;
                                
                                totalWidth += measureChars(tracker, widthCache, font, altFont, fonts, layout,
                                        toDraw, length, drawSize, false, true);

                                if (pastEndOffset) {
                                    if (ref != null) {
                                        ref.setEnabled(false);
                                    }
                                    return UnitConverter.pixelsToTwips(totalWidth) + offsetWidth + this.spacing;
                                }
                                if (startPosition > pieceStart) {

                                    tracker.popBlock();

                                    if (found) {
                                        do { 
                                            --childIdx;
                                        } while (containsValue(childIdx, skipRuns));
                                        // drop trailing skipped chars
                                        while(levels[pieceStart - offset + length - 1] == -1) {
                                            length--;
                                        }                                              
                                    } else {
                                        --childIdx;
                                    }
                                    piece = line.getChild(childIdx);
                                    
                                    startPosition = offset + piece.getStart() - rStart;
                                    endPosition = Math.min(startPosition
                                            + (piece.getEnd() - piece.getStart()), pieceStart + length);
                                    tracker.pushBlock(piece);
                                }
                            }    
                            
                        } else {

                            // At level 0 the pieces are walked forward from the group start.
                            // startPosition is clamped to the group start, and endPosition is
                            // clipped only when drawEnd is computed.
                            int startPosition = Math.max(piece.getStart() + offset - rStart, pieceStart);
                            int endPosition = piece.getStart() - rStart + offset
                                    + (piece.getEnd() - piece.getStart());
                            
                            int charIndex = 0;
                            boolean pastEndOffset = false;
                            while (length > charIndex) {
                                // Leading skipped characters advance charIndex before the next
                                // piece is measured.
                                if (found) {
                                    while (levels[pieceStart - offset + charIndex] == -1) {
                                        charIndex++;
                                    }
                                }
                                int drawEnd = Math.min(endPosition, pieceStart + length);
                                // The method stops when the piece starts at or before endOffset
                                // and its clipped end passes it. For example, forward with
                                // startPosition 10, drawEnd 15 and endOffset 12, drawSize is 2.
                                if (startPosition <= endOffset
                                        && drawEnd > (direction == Direction.BACKWARD ? endOffset - 1 : endOffset)) {
                                    //set the flag so we can exit this iteration and return properly
                                    pastEndOffset = true;
                                    drawEnd = endOffset;
                                }
                                int drawSize = drawEnd - startPosition;

                                totalWidth += measureChars(tracker, widthCache, font, altFont, fonts, layout,
                                        toDraw, charIndex, drawSize, false, false);
                                charIndex += drawSize;
                                if (pastEndOffset) {
                                    if (ref != null) {
                                        ref.setEnabled(true);
                                    }
                                    return UnitConverter.pixelsToTwips(totalWidth) + offsetWidth + this.spacing;
                                }
                                
                                // If the piece ends before the group end, the method moves to the
                                // next child, passing over any index in skipRuns.
                                if (endPosition < pieceStart + length) {
                                    
                                    tracker.popBlock();
                                    
                                    if (found) {
                                        do { 
                                            ++childIdx;
                                        } while (containsValue(childIdx, skipRuns));
                                    } else {
                                        ++childIdx;
                                    }
                                    piece = line.getChild(childIdx);
                                    startPosition = Math
                                            .max(piece.getStart() + offset - rStart,
                                                    pieceStart);
                                    endPosition = piece.getStart() - rStart + offset
                                            + (piece.getEnd() - piece.getStart());
                                    
                                    tracker.pushBlock(piece);
                                }
                            }
                            
                        }

                        tracker.popBlock();
                    }
                } else {
                    // A skipped group still moves pieceStart so later groups keep their buffer
                    // positions.
                    pieceStart -= length;
                }
                --index;
            }
        } catch (BadLocationException e) {
            // If the text cannot be read, the error is printed and the width accumulated so far is
            // returned, which is 0 when getText itself fails.
            e.printStackTrace();
        } finally {
            ObjectPool.recycle(pool);
        }
        // Reached when endOffset was not hit: the width of the whole span.
        return UnitConverter.pixelsToTwips(totalWidth) + offsetWidth + this.spacing;
    }
    
    /**
     * Draws the span run by run, from the last run of the span to the first.
     * 
     * @param renderer draws the runs and holds the property tracker
     * @param widthCache This is for computing character dimensions
     * @param story This contains the text
     * @param line This is the model element with all the layout information
     * @param offsetX the x offset in twips
     * @param offsetY the y offset in twips
     */
    public final void drawSpan(TextRenderer renderer, CharWidthCache widthCache, Story story, ModelNode line,
            float offsetX, float offsetY) {
        // Both offsets are turned into pixels, because each draw call returns a pixel advance that
        // is added to offsetX.
        offsetX = UnitConverter.twipsToPixels(offsetX);
        offsetY = UnitConverter.twipsToPixels(offsetY);
        PropertyPool layout = model.getLayout();
        // The span bounds are offsets from the line start, as in measureSpan, but the line
        // position comes from the line node.
        int linePosition = line.getStart();
        int rStart = x + linePosition;
        int rEnd = y + linePosition;
        // The tracker belongs to the renderer, so each pushBlock and popBlock here changes the
        // properties the renderer draws with. Pushes and pops must stay balanced for each group.
        TableCellStateTracker tracker = renderer.properties;
        boolean skips = skipRuns != null;
        
        Poolable pool = ObjectPool.obtain();
        final int spanSize = rEnd - rStart;
        try {
            story.getText(rStart, spanSize, pool);
            
            char[] chars = pool.array;
            int offset = pool.offset;
            int size = pool.count;
            int index = spanSize - 1;
            int pieceIdx = runIndexes.length - 1;
            int pieceStart = offset + size;
            int lastCsIdx = -1;
            char[] slice = null;
            // The walk matches measureSpan's: the last logical group is drawn first at the
            // starting x, and each later group is drawn to its right after the returned advances.
            while (index >= 0) {
                int level = levels[index];
                int length = 0;
                boolean found = false;
                for (; index >= 0; --index) {
                    int lv = levels[index];
                    if (lv == level) {
                        ++length;
                    } else {
                        if (!skips || lv != -1) {
                            ++index;
                            break;
                        }
                        // skipped characters inside the run are counted with it
                        length++;
                        found = true;
                    }
                }
                if (level != -1) {
                    pieceStart -= length;
                    if (lastCsIdx < length) {
                        slice = new char[length];
                        lastCsIdx = length;
                    }
                    final char[] toDraw;
                    
                    // string is RTL
                    if ((level % 2) == 1) {
                        int secondCounter = 0;
                        if (found) {
                            int shapeLength = 0;
                            for (int charIndex = 0; charIndex < length; ++charIndex) {
                                int lv = levels[pieceStart - offset + charIndex];
                                if (lv != -1) {
                                    slice[shapeLength++] = chars[pieceStart + charIndex];
                                } else {
                                    ++secondCounter;
                                }
                            }
                        } else {
                            System.arraycopy(chars, pieceStart, slice, 0, length); // for shaped char
                        }
                        // Shaping and skipped-character handling match measureSpan, so toDraw
                        // keeps one slot per group position.
                        if (length > 1) {
                            if (found) {

                                String strForShaping = new String(slice, 0, length - secondCounter);
                                char[] shapedCS = TextShaper.shape(strForShaping, false).toCharArray();
                                int counter = 0;
                                for (int cIdx = 0; cIdx < length; cIdx++) {
                                    final int levelIdx = pieceStart - offset + cIdx;
                                    int lv = levels[levelIdx];
                                    if (lv != -1) {
                                        slice[cIdx] = shapedCS[counter++];
                                    } else {
                                        slice[cIdx] = ' ';
                                    }
                                }
                                toDraw = slice;
                            } else {

                                String strForShaping = new String(slice, 0, length);
                                toDraw = TextShaper.shape(strForShaping, false).toCharArray();
                            }
                        } else {
                            toDraw = slice;
                        }
                        int childIdx = runIndexes[pieceIdx--];
                        ModelNode piece = line.getChild(childIdx);
                        
                        int startPosition = offset + piece.getStart() - rStart;
                        int endPosition = Math.min(startPosition
                                + (piece.getEnd() - piece.getStart()), pieceStart + length);
                        // Each RTL piece is drawn from toDraw[length, length + drawSize) after
                        // length is reduced. There is no end offset, so the loop runs until the
                        // whole group is drawn.
                        for (tracker.pushBlock(piece); length > 0;) {
                            final int drawStart = Math.max(startPosition, pieceStart);
                            final int drawEnd = endPosition;
                            final int drawSize = drawEnd - drawStart;
                            length -= drawSize;
                            
                            offsetX += renderer.drawRunReversed(widthCache, layout, toDraw, length, drawSize,
                                    offsetX, offsetY, 0, 0, false, null, 0, true, false);
                            

                            // Stepping to the previous child and trimming trailing skipped
                            // characters work the same way as in measureSpan.
                            if (startPosition > pieceStart) {

                                tracker.popBlock();
                                
                                if (found) {
                                    do { 
                                        --childIdx;
                                    } while (containsValue(childIdx, skipRuns));
                                    // drop trailing skipped chars
                                    while(levels[pieceStart - offset + length - 1] == -1) {
                                        length--;
                                    }
                                } else {
                                    --childIdx;
                                }
                                piece = line.getChild(childIdx);
                                
                                startPosition = offset + piece.getStart() - rStart;
                                endPosition = Math.min(startPosition
                                        + (piece.getEnd() - piece.getStart()), pieceStart + length);
                                tracker.pushBlock(piece);
                            }
                        }
                        
                        tracker.popBlock();
                    } else {
                        toDraw = slice;
                        // string is LTR
                        int childIdx = runIndexes[pieceIdx--];
                        ModelNode piece = line.getChild(childIdx);
                        tracker.pushBlock(piece);
                        System.arraycopy(chars, pieceStart, toDraw, 0, length);
                        // Even levels above zero are drawn piece by piece from the end. The call
                        // differs from the RTL call only in its last two flags.
                        if (level != 0) { // LTR run embedded at an even level above zero, drawn from its end
                            int startPosition = piece.getStart() - rStart + offset;
                            int endPosition = Math.min(startPosition
                                    + (piece.getEnd() - piece.getStart()), pieceStart + length);
                            while (length > 0) {
                                final int drawStart = Math.max(startPosition, pieceStart);
                                final int drawEnd = endPosition;
                                final int drawSize = drawEnd - drawStart;
                                length -= drawSize;
                                
                                offsetX += renderer.drawRunReversed(widthCache, layout, toDraw, length, drawSize, offsetX,
                                        offsetY, 0, 0, false, null, 0, false, true);

                                if (startPosition > pieceStart) {

                                    tracker.popBlock();

                                    if (found) {
                                        do { 
                                            --childIdx;
                                        } while (containsValue(childIdx, skipRuns));
                                        // drop trailing skipped chars
                                        while(levels[pieceStart - offset + length - 1] == -1) {
                                            length--;
                                        }                                              
                                    } else {
                                        --childIdx;
                                    }
                                    piece = line.getChild(childIdx);
                                    
                                    startPosition = piece.getStart() - rStart + offset;
                                    endPosition = Math.min(startPosition
                                            + (piece.getEnd() - piece.getStart()), pieceStart + length);
                                    tracker.pushBlock(piece);
                                }
                            }
                            
                        } else {
                            // Level-0 groups are drawn forward with drawRunWithString, starting
                            // from the first piece that holds the group start.
                            int charIndex = 0;
                            int startPosition = Math.max(piece.getStart() - rStart + offset, pieceStart);
                            int endPosition = piece.getStart() - rStart + offset
                                    + (piece.getEnd() - piece.getStart());
                            while (length > charIndex) {
                                if (found) {
                                    while (levels[pieceStart - offset + charIndex] == -1) {
                                        charIndex++;
                                    }
                                }
                                // The piece end is clipped to the group end, so drawSize never
                                // runs past the group.
                                int drawSize = Math.min(endPosition, pieceStart + length) - startPosition;

                                offsetX += renderer.drawRunWithString(widthCache, layout, toDraw, charIndex, drawSize,
                                        offsetX, offsetY, 0, 0, false, null, 0);
                                charIndex += drawSize;
                                // Pieces that end inside the group hand over to the next child,
                                // passing over skipRuns entries.
                                if (endPosition < pieceStart + length) {

                                    tracker.popBlock();

                                    if (found) {
                                        do { 
                                            ++childIdx;
                                        } while (containsValue(childIdx, skipRuns));
                                    } else {
                                        ++childIdx;
                                    }
                                    piece = line.getChild(childIdx);
                                    
                                    startPosition = Math
                                            .max(piece.getStart() - rStart + offset,
                                                    pieceStart);
                                    endPosition = piece.getStart() - rStart + offset
                                            + (piece.getEnd() - piece.getStart());
                                    
                                    tracker.pushBlock(piece);
                                }
                            }
                        }

                        tracker.popBlock();
                    }
                } else {
                    // Skipped groups draw nothing, and x does not advance for them.
                    pieceStart -= length;
                }
                --index;
            }
        } catch (BadLocationException e) {
            // A failed text read stops drawing. Groups already drawn stay drawn, and the buffer is
            // still recycled.
            e.printStackTrace();
        } finally {
            ObjectPool.recycle(pool);
        }
    }
}
