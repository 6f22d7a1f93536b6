/*
 * Lays out one line of mixed right-to-left and left-to-right text. It walks the child runs of a
 * model node, groups characters into words by getCharType and width class, and measures them in
 * twips through a CharWidthCache, shaping Arabic words with TextShaper first. Each character gets
 * an embedding level, odd for right-to-left. formatParagraph breaks at the last word end that
 * fits; when none fits and isFirstLine is false, it hands over to formatLine, which breaks at a
 * character. Both fill a LineLayout with offsets, width, ascent, descent and level and run arrays,
 * and pop and push TableCellStateTracker blocks as runs change.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.base.TFLog;
import com.tf.common.collection.IntList;
import com.tf.thinkdroid.write.viewer.ui.TextShaper;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.ModelNode;
import com.tf.write.model.ObjectPool;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.Poolable;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.FontProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.util.TextUtils2;
import com.tf.write.util.CharClasses;
import com.tf.write.util.CharWidthCache;
import com.tf.write.util.FontKey;
import com.tf.write.util.LocaleFontUtil;
import com.tf.write.util.TextMetrics;
import com.tf.write.util.UnitConverter;

import java.util.ArrayList;

/**
 * Has no fields and only static methods, so nothing is kept between calls. All working state lives
 * in locals and in the LineLayout the caller passes or receives.
 */
public final class BidiWordFormatter {

    // Characters of the Arabic blocks are right-to-left (1, or 3 for separators/punctuation),
    // all other characters left-to-right (2); characters accepted by isNumeric stay 0.
    private static int getCharType(char c) {
        int type = 0;
        // The ranges skip U+0660 to U+0669 and U+06F0 to U+06F9. Those characters take the else
        // branch and get 0 or 2 depending only on isNumeric.
        if (c >= '\ufb50' && c < '\ufe00' || c >= '\ufe70' && c < '\uff00' || c >= '\u0600' && c < '\u0660'
                || c >= '\u066a' && c < '\u06f0' || c >= '\u06fa' && c < '\u0700') {
            if (!CharClasses.isNumeric(c)) {
                type = CharClasses.isSeparatorOrPunctuation(c) ? 3 : 1;
            }
        } else if (!CharClasses.isNumeric(c)) {
            type = 2;
        }
        return type;
    }

    /**
     * Appends count copies of one level and returns the base for the next call. The mode is a
     * getCharType result: 0 appends level 0 and returns value unchanged, while 1, 2 and 3 append
     * and return the stepped value. Example: value 0 with mode 1 gives 1, value 1 with mode 1
     * gives 3, value 1 with mode 2 gives 2, and value 0 with mode 3 gives 2. Callers that ignore
     * the return keep the same base for later words.
     */
    static int appendRepeated(IntList list, int value, int count, int mode) {
        int level;
        if (mode == 0) {
            level = 0;
        } else {
            // step to the next odd level for right-to-left text, to the next even level otherwise
            boolean rightToLeft = mode == 1;
            boolean odd = value % 2 == 1;
            // The XOR picks the step. For value 2 and mode 1, rightToLeft is true and odd is
            // false, so the step is 1 and the level is 3. For value 3 and mode 1 both are true, so
            // the step is 2 and the level is 5, keeping right-to-left levels odd.
            value += rightToLeft ^ odd ? 1 : 2;
            level = value;
        }
        for (int i = 0; i < count; i++) {
            list.add(level);
        }
        return value;
    }

    /**
     * Character-level fallback used by formatParagraph when not even one word fits. Starting at
     * prvPos in spanItem, it adds characters one at a time until the next one would push the width
     * past lineWidth. It then follows later right-to-left runs whose run type equals curPos. It
     * fills line in place and returns how many child runs past lineStart were used. In the
     * overflow case the count is adjusted by one, depending on where the overflow falls in the
     * segment.
     */
    private static int formatLine(CharWidthCache charWidthCacheRef, FontKey fontKye, TableCellStateTracker cellTracker,
            ModelNode children, int nodelStart, PositionedRange spanItem, int curPos, int lineStart, int prvPos,
            LineLayout line, float lineWidth) {
        // Drops a run block left on top of the tracker before spanItem is pushed, so the pushed
        // range takes its place instead of stacking above it.
        if (cellTracker.peekBlockType() == WordElementTag.r) {
            cellTracker.popBlock();
        }
        PropertyPool pool = spanItem.getLayout();
        Story doc = spanItem.story;
        int end = spanItem.getEnd();
        int childCount = children.getChildCount();
        // height is reused as the running line width in twips. Its zero value also marks that no
        // character has been placed yet, which the overflow test depends on.
        line.y = prvPos;
        line.height = 0.0f;
        IntList levels = new IntList(7);
        IntList runIndexes = new IntList(7);
        IntList skipRuns = new IntList(1);
        // The pooled buffer receives each getText call and must go back to the pool. The finally
        // block does that even when BadLocationException is thrown.
        Poolable poolable = ObjectPool.obtain();
        cellTracker.pushBlock(spanItem);
        FontProperties fontProps = cellTracker.startTracker;
        RunFonts ts = new RunFonts();
        float totalW = 0.0f;
        float totalD = 0.0f;
        StringBuilder word = new StringBuilder();
        PositionedRange range = spanItem;
        int pos = prvPos;
        int index = lineStart;
        try {
            boolean shaped = false;
            boolean newRun = true;
            int nextLevel = 0;
            // type and fontCategory come from the first character only and are never reassigned
            // here. The whole call therefore measures either as shaped Arabic words or as single
            // characters.
            char first = doc.getText(prvPos, 1).charAt(0);
            int type = getCharType(first);
            byte fontCategory = CharClasses.getCharWidthClass((int) first);
            boolean firstSegment = true;
            int wordLevel = 0;
            boolean skipped = false;
            CharacterProperties charProps = null;
            runs:
            while (true) {
                // Reads from the current position to the end of the current run. For later
                // segments, pos and end are moved to the next run at the bottom of the loop.
                doc.getText(pos, end - pos, poolable);
                char[] arrayChars = poolable.array;
                int j = poolable.offset;
                int segmentEnd = poolable.offset + poolable.count;
                fontProps.resolveFontInfo(ts);
                fontProps.drawChar(fontCategory, pool, ts, fontKye, false);
                int baseCodeId = charWidthCacheRef.getFontId(fontKye);
                TextMetrics fontDesc = charWidthCacheRef.getGlyph(baseCodeId, fontKye);
                // Despite their names, totalW and totalD keep the largest ascent and descent, in
                // twips, of the fonts used so far. They end up in offsetX and offsetY.
                totalW = Math.max(totalW, UnitConverter.pixelsToTwips(fontDesc.ascent));
                totalD = Math.max(totalD, UnitConverter.pixelsToTwips(fontDesc.descent));
                String fontName = LocaleFontUtil.getFontNameForScript(pool, ts, fontCategory);
                int sizeA;
                boolean bold;
                boolean italic;
                // Width class 5 reads getSizeB, isBold and isItalic, and every other class reads
                // getSizeA, isWordWrap and isCapsLock. These values are later passed to isSameRun.
                if (fontCategory == 5) {
                    sizeA = fontProps.getSizeB();
                    bold = fontProps.isBold();
                    italic = fontProps.isItalic();
                } else {
                    sizeA = fontProps.getSizeA();
                    bold = fontProps.isWordWrap();
                    italic = fontProps.isCapsLock();
                }
                while (j < segmentEnd) {
                    int next = j + 1;
                    char chars = arrayChars[j];
                    float wordW;
                    // For right-to-left text, the accumulated word is shaped again once it has two
                    // or more characters and measured as a whole. wordW is therefore the width of
                    // the word so far, not line.height plus one character.
                    if (type == 1) {
                        word.append(chars);
                        char[] charArray;
                        if (!shaped) {
                            shaped = word.length() > 1;
                            if (!shaped) {
                                charArray = word.toString().toCharArray();
                            } else {
                                charArray = TextShaper.shape(word.toString()).toCharArray();
                            }
                        } else {
                            charArray = TextShaper.shape(word.toString()).toCharArray();
                        }
                        wordW = UnitConverter.pixelsToTwips(charWidthCacheRef.getTextWidth(baseCodeId, fontKye, charArray));
                    } else {
                        // For other types, the width grows by one character at a time on top of
                        // what is already placed.
                        wordW = line.height
                                + UnitConverter.pixelsToTwips(charWidthCacheRef.getCharWidth(baseCodeId, fontKye, chars));
                    }
                    // The height check means at least one character always stays on the line, even
                    // one wider than lineWidth. Example: with lineWidth 1000 and height 950, an
                    // 80-twip character gives 1030, so the method returns before placing it.
                    if (lineWidth < wordW && line.height != 0.0f) {
                        // line.y minus line.x is the number of characters placed, so only that
                        // many levels are kept.
                        line.levels = toIntArray(levels, line.y - line.x);
                        line.runIndexes = toIntArray(runIndexes, runIndexes.size);
                        line.skipRuns = toIntArray(skipRuns, skipRuns.size);
                        int lastIndex = next + 1 >= segmentEnd ? index : index - 1;
                        return lastIndex - lineStart;
                    }
                    // The first character of each new run records its child index and the current
                    // ascent and descent.
                    if (newRun) {
                        runIndexes.add(index);
                        line.offsetX = totalW;
                        line.offsetY = totalD;
                        newRun = false;
                    }
                    // Each character gets one level from wordLevel. The returned base is kept in
                    // nextLevel so that a following run with different formatting starts above it.
                    nextLevel = appendRepeated(levels, wordLevel, 1, type);
                    if (!firstSegment) {
                        // line.y stays an offset from nodelStart. In the first segment, the count
                        // of characters read is added to line.x; in later segments, the run's
                        // start is rebased instead.
                        line.y = pos - nodelStart + (next - poolable.offset);
                    } else {
                        line.y = line.x + (next - poolable.offset);
                    }
                    line.height = wordW;
                    j = next;
                }
                // Searches the following children for the next run to continue into. Reaching the
                // last child ends the whole layout.
                int nextIndex = index;
                while (true) {
                    if (nextIndex + 1 < childCount) {
                        nextIndex++;
                        PositionedRange nextRange = (PositionedRange) children.getChild(nextIndex);
                        charProps = pool.getCharacterProperties(nextRange.index);
                        // Ignorable runs add -1 for each of their characters, so levels stay
                        // aligned with text offsets. The search then moves past them.
                        if (isIgnorableRun(nextRange, charProps)) {
                            skipped = true;
                            int runEnd = nextRange.getEnd();
                            for (int i = nextRange.getStart(); i < runEnd; i++) {
                                levels.add(-1);
                            }
                            range = nextRange;
                            continue;
                        }
                        range = nextRange;
                    } else {
                        break runs;
                    }
                    // continue only with a following right-to-left run of the same kind
                    if (charProps != null && curPos == charProps.getRunType() && charProps.isRtl()) {
                        // fontCategory is passed as both categories, so only size, weight flags,
                        // spacing 0 and font name are compared. A mismatch starts a new measured
                        // word and raises the level base.
                        if (!isSameRun(fontCategory, fontCategory, sizeA, bold, italic, 0, fontName, fontProps, ts,
                                pool)) {
                            newRun = true;
                            word.setLength(0);
                            shaped = false;
                            wordLevel = nextLevel;
                        }
                        // The tracker's top block is swapped to the run being entered, so that
                        // fontProps reads its formatting on the next pass.
                        cellTracker.popBlock();
                        cellTracker.pushBlock(range);
                        // Child indexes strictly between the last laid-out run and the new one are
                        // the ignorable runs just skipped.
                        if (skipped) {
                            for (int i = index + 1; i < nextIndex; i++) {
                                skipRuns.add(i);
                            }
                        }
                        break;
                    }
                    break runs;
                }
                index = nextIndex;
                pos = range.getStart();
                end = range.getEnd();
                if (index >= childCount) {
                    break;
                }
                firstSegment = false;
            }
        } catch (BadLocationException e) {
            TFLog.verbose(TFLog.Category.GENERAL, "Bidi Word Formatter", e);
        } finally {
            ObjectPool.recycle(poolable);
        }
        line.offsetX = totalW;
        line.offsetY = totalD;
        line.levels = toIntArray(levels, line.y - line.x);
        line.runIndexes = toIntArray(runIndexes, runIndexes.size);
        line.skipRuns = toIntArray(skipRuns, skipRuns.size);
        // The result is how many child runs past lineStart were consumed.
        return index - lineStart;
    }

    /**
     * Lays out the next line of a paragraph starting at prvPos in the child runs of line. The new
     * LineLayout is added to content. It returns how many runs past lineStart fit, breaking at the
     * last word end within width. When nothing fits and isFirstLine is false, it returns
     * formatLine's result instead. On the first line it sets height to -1 and returns -1.
     */
    public static int formatParagraph(CharWidthCache charWidthCacheRef, FontKey fontKye,
            TableCellStateTracker cellTracker, ModelNode line, PositionedRange spanItem, int nodelStart,
            int lineStart, int prvPos, ArrayList content, float margin, float width, boolean isFirstLine) {
        PropertyPool pool = spanItem.getLayout();
        Story doc = spanItem.story;
        Poolable poolable = ObjectPool.obtain();
        int start = line.getStart();
        int end = spanItem.getEnd();
        float usedWidth = 0.0f;
        int childCount = line.getChildCount();
        LineLayout lineLayout = new LineLayout(spanItem);
        // x is the line's first character as an offset from the node start, so y minus x later
        // counts the characters on the line.
        lineLayout.x = prvPos - start;
        lineLayout.spacing = margin;
        // The layout is added before any measuring. Every return path, including -1 and the
        // formatLine fallback, therefore leaves it in content.
        content.add(lineLayout);
        IntList levels = new IntList(7);
        IntList runIndexes = new IntList(7);
        IntList skipRuns = new IntList(1);
        StringBuilder word = new StringBuilder();
        float ascent = 0.0f;
        float descent = 0.0f;
        int index = lineStart;
        PositionedRange range = spanItem;
        try {
            doc.getText(prvPos, 1, poolable);
            char c = poolable.array[poolable.offset];
            int type = getCharType(c);
            // A leading numeric character gets its run index recorded up front, because flushing a
            // numeric word adds no entry to runIndexes.
            if (type == 0) {
                runIndexes.add(lineStart);
            }
            FontProperties fontProps = cellTracker.startTracker;
            RunFonts ts = new RunFonts();
            fontProps.resolveFontInfo(ts);
            byte fontCategory = CharClasses.getCharWidthClass((int) c);
            fontProps.drawChar(fontCategory, pool, ts, fontKye, false);
            int baseCodeId = charWidthCacheRef.getFontId(fontKye);
            TextMetrics fontDesc = charWidthCacheRef.getGlyph(baseCodeId, fontKye);
            ascent = UnitConverter.pixelsToTwips(fontDesc.ascent);
            descent = UnitConverter.pixelsToTwips(fontDesc.descent);
            int spacing = fontProps.getSpacing();
            String fontName = LocaleFontUtil.getFontNameForScript(pool, ts, fontCategory);
            int sizeA;
            boolean bold;
            boolean italic;
            if (fontCategory == 5) {
                sizeA = fontProps.getSizeB();
                bold = fontProps.isBold();
                italic = fontProps.isItalic();
            } else {
                sizeA = fontProps.getSizeA();
                bold = fontProps.isWordWrap();
                italic = fontProps.isCapsLock();
            }
            int nextIndex = 0;
            char[] tch = new char[7];
            boolean firstSegment = true;
            boolean afterSeparator = false;
            int prevIndex = 0;
            boolean skipped = false;
            int breakIndex = lineStart;
            boolean hasBreak = false;
            int pos = prvPos;
            int wordLevel = 0;
            boolean continuing = false;
            // pendingLength counts characters of the current word that already got levels at the
            // end of an earlier segment, so a flush adds only length minus pendingLength. Example:
            // "12" ends a run and "34" continues it, so pendingLength is 2, and the flush of the
            // four-character word adds two more levels.
            int pendingLength = 0;
            while (true) {
                doc.getText(pos, end - pos, poolable);
                char[] arrayChars = poolable.array;
                int j = poolable.offset;
                int wordStart = poolable.offset;
                int segmentEnd = wordStart + poolable.count;
                byte category;
                // continuing is true whenever a later run is entered, so this block runs once per
                // run after the first.
                if (continuing) {
                    category = CharClasses.getCharWidthClass((int) arrayChars[wordStart]);
                    // When the new run's first character or formatting differs, the word carried
                    // over is flushed. It is measured with the previous run's font, since
                    // baseCodeId is not yet updated.
                    if (!isSameRun(category, fontCategory, sizeA, bold, italic, spacing, fontName, fontProps, ts,
                            pool)) {
                        int length = word.length();
                        if (length != 0) {
                            switch (type) {
                                case 0: {
                                    appendRepeated(levels, wordLevel, length - pendingLength, type);
                                    usedWidth += UnitConverter.pixelsToTwips(charWidthCacheRef.getTextWidth(baseCodeId,
                                            fontKye, word.toString().toCharArray()));
                                    break;
                                }
                                case 1: {
                                    wordLevel = appendRepeated(levels, wordLevel, length - pendingLength, type);
                                    char[] shaped;
                                    if (length > 1) {
                                        shaped = TextShaper.shape(word.toString()).toCharArray();
                                    } else {
                                        shaped = word.toString().toCharArray();
                                    }
                                    usedWidth += UnitConverter.pixelsToTwips(charWidthCacheRef.getTextWidth(baseCodeId,
                                            fontKye, shaped));
                                    runIndexes.add(index);
                                    break;
                                }
                                case 2:
                                case 3:
                                    wordLevel = appendRepeated(levels, wordLevel, length - pendingLength, type);
                                    usedWidth += UnitConverter.pixelsToTwips(charWidthCacheRef.getTextWidth(baseCodeId,
                                            fontKye, word.toString().toCharArray()));
                                    runIndexes.add(index);
                                    break;
                                default:
                                    break;
                            }
                            word.setLength(0);
                            pendingLength = 0;
                            // Overflow here has the same three outcomes as at a word end: break at
                            // the last recorded word end, fall back to formatLine, or report -1.
                            if (width < usedWidth) {
                                if (hasBreak) {
                                    lineLayout.levels = toIntArray(levels, lineLayout.y - lineLayout.x);
                                    lineLayout.runIndexes = toIntArray(runIndexes, runIndexes.size - 1);
                                    lineLayout.skipRuns = toIntArray(skipRuns, skipRuns.size);
                                    return breakIndex - lineStart;
                                }
                                if (!isFirstLine) {
                                    return formatLine(charWidthCacheRef, fontKye, cellTracker, line, start,
                                            lineLayout.model, nodelStart, lineStart, prvPos, lineLayout, width);
                                }
                                lineLayout.height = -1.0f;
                                return -1;
                            }
                            if (!firstSegment) {
                                lineLayout.y = pos - start + (j - poolable.offset);
                            } else {
                                lineLayout.y = lineLayout.x + (j - poolable.offset);
                            }
                            lineLayout.height = usedWidth;
                        }
                    }
                    // The tracker block is swapped to the entered run, and any ignorable runs
                    // passed over are recorded, before index moves to that run.
                    cellTracker.popBlock();
                    cellTracker.pushBlock(range);
                    if (skipped) {
                        for (int i = index + 1; i < nextIndex; i++) {
                            skipRuns.add(i);
                        }
                    }
                    index = nextIndex;
                } else {
                    category = fontCategory;
                }
                while (j < segmentEnd) {
                    int next = j + 1;
                    c = arrayChars[j];
                    int charType = getCharType(c);
                    byte charCategory = CharClasses.getCharWidthClass((int) c);
                    // Characters with the same type and width class as the current word extend it
                    // without any measuring.
                    if (type == charType && category == charCategory) {
                        j = next;
                        charCategory = category;
                        charType = type;
                        continuing = true;
                    } else {
                        // At a boundary, the characters of this segment that belong to the
                        // finished word, j minus wordStart, join those carried in from earlier
                        // segments. tch is reused and replaced only when more than seven are
                        // needed.
                        int count = next - wordStart - 1;
                        if (count != 0) {
                            if (7 < count) {
                                tch = new char[count];
                            }
                            System.arraycopy(arrayChars, wordStart, tch, 0, count);
                            word.append(tch, 0, count);
                        }
                        int length = word.length();
                        boolean joined = false;
                        // Keeps a number such as "3.5" together. The numeric word "3" followed by
                        // '.' sets afterSeparator. At the next boundary, a one-character word
                        // followed by a numeric character is joined: it becomes type 0 and records
                        // no break after it.
                        if (afterSeparator) {
                            if (length == 1 && charType == 0) {
                                joined = true;
                                type = 0;
                                // When the separator ended the previous run, its level was already
                                // appended. The last real level is rewritten to 0, and the
                                // trailing -1 entries of skipped runs after it are kept in place.
                                if (pendingLength == 1) {
                                    // replace the last level before any skipped runs with a neutral one
                                    int levelCount = levels.size;
                                    int trailing = 0;
                                    if (skipped) {
                                        int i = levelCount - 1;
                                        // The backward scan stops at index 0, so the first entry
                                        // is never counted as trailing.
                                        while (i > 0) {
                                            if (levels.get(i) != -1) {
                                                break;
                                            }
                                            i--;
                                            trailing++;
                                        }
                                    }
                                    IntList rebuilt = new IntList(levelCount);
                                    for (int i = 0; i < levelCount - 1 - trailing; i++) {
                                        rebuilt.add(levels.get(i));
                                    }
                                    appendRepeated(rebuilt, 0, 1, 0);
                                    for (int i = 0; i < trailing; i++) {
                                        rebuilt.add(-1);
                                    }
                                    levels = rebuilt;
                                }
                            }
                            afterSeparator = false;
                        } else if (type == 0 && (c == '.' || c == ',' || c == ':')) {
                            afterSeparator = true;
                        } else {
                            afterSeparator = false;
                        }
                        // category still holds the finished word's width class at this point, so
                        // the font and metrics below are the ones that word is measured with.
                        if (category == 5) {
                            sizeA = fontProps.getSizeB();
                            bold = fontProps.isBold();
                            italic = fontProps.isItalic();
                        } else {
                            sizeA = fontProps.getSizeA();
                            bold = fontProps.isWordWrap();
                            italic = fontProps.isCapsLock();
                        }
                        fontName = LocaleFontUtil.getFontNameForScript(pool, ts, category);
                        fontProps.resolveFontInfo(ts);
                        fontProps.drawChar(category, pool, ts, fontKye, false);
                        baseCodeId = charWidthCacheRef.getFontId(fontKye);
                        fontDesc = charWidthCacheRef.getGlyph(baseCodeId, fontKye);
                        ascent = Math.max(ascent, UnitConverter.pixelsToTwips(fontDesc.ascent));
                        descent = Math.max(descent, UnitConverter.pixelsToTwips(fontDesc.descent));
                        // Each word gets levels for its not-yet-leveled characters and is
                        // measured, with right-to-left words shaped when longer than one
                        // character. Every type except numeric also records a run index.
                        if (length > 0) {
                            switch (type) {
                                case 0: {
                                    appendRepeated(levels, wordLevel, length - pendingLength, type);
                                    usedWidth += UnitConverter.pixelsToTwips(charWidthCacheRef.getTextWidth(baseCodeId,
                                            fontKye, word.toString().toCharArray()));
                                    break;
                                }
                                case 1: {
                                    wordLevel = appendRepeated(levels, wordLevel, length - pendingLength, type);
                                    char[] shaped;
                                    if (length > 1) {
                                        shaped = TextShaper.shape(word.toString()).toCharArray();
                                    } else {
                                        shaped = word.toString().toCharArray();
                                    }
                                    usedWidth += UnitConverter.pixelsToTwips(charWidthCacheRef.getTextWidth(baseCodeId,
                                            fontKye, shaped));
                                    // If wordStart equals next minus 1, no character of the word
                                    // lies in this segment, so the run recorded is the previous
                                    // one. That is prevIndex when ignorable runs lie between.
                                    if (wordStart == next - 1) {
                                        if (skipped) {
                                            runIndexes.add(prevIndex);
                                            skipped = false;
                                            break;
                                        }
                                        runIndexes.add(index - 1);
                                        break;
                                    }
                                    runIndexes.add(index);
                                    break;
                                }
                                case 2:
                                case 3:
                                    wordLevel = appendRepeated(levels, wordLevel, length - pendingLength, type);
                                    usedWidth += UnitConverter.pixelsToTwips(charWidthCacheRef.getTextWidth(baseCodeId,
                                            fontKye, word.toString().toCharArray()));
                                    if (wordStart == next - 1) {
                                        if (skipped) {
                                            runIndexes.add(prevIndex);
                                            skipped = false;
                                            break;
                                        }
                                        runIndexes.add(index - 1);
                                        break;
                                    }
                                    runIndexes.add(index);
                                    break;
                                default:
                                    break;
                            }
                            word.setLength(0);
                            pendingLength = 0;
                        }
                        // If a word end was recorded, the line ends there without the most recent
                        // run index. Otherwise a later line falls back to character breaking, and
                        // the first line reports -1.
                        if (width < usedWidth) {
                            if (hasBreak) {
                                lineLayout.levels = toIntArray(levels, lineLayout.y - lineLayout.x);
                                lineLayout.runIndexes = toIntArray(runIndexes, runIndexes.size - 1);
                                lineLayout.skipRuns = toIntArray(skipRuns, skipRuns.size);
                                return breakIndex - lineStart;
                            }
                            if (!isFirstLine) {
                                return formatLine(charWidthCacheRef, fontKye, cellTracker, line, start,
                                        lineLayout.model, nodelStart, lineStart, prvPos, lineLayout, width);
                            }
                            lineLayout.height = -1.0f;
                            return -1;
                        }
                        // Moving from a non-numeric word into a numeric one records the run index,
                        // since the numeric flush will not add it.
                        if (type != 0 && charType == 0) {
                            runIndexes.add(index);
                        }
                        // j is not advanced. The boundary character is read again as the first
                        // character of the new word, after type and category are updated below.
                        j = next - 1;
                        // Every word end that is not inside a joined number becomes the latest
                        // break. The line end, width, ascent and descent are stored so an overflow
                        // can return to this point.
                        if (!joined && !afterSeparator) {
                            // remember this word end as the latest possible line break
                            breakIndex = j >= segmentEnd ? index : index - 1;
                            if (!firstSegment) {
                                lineLayout.y = pos - start + (j - poolable.offset);
                            } else {
                                lineLayout.y = lineLayout.x + (j - poolable.offset);
                            }
                            lineLayout.height = usedWidth;
                            lineLayout.offsetX = Math.max(lineLayout.offsetX, ascent);
                            lineLayout.offsetY = Math.max(lineLayout.offsetY, descent);
                            hasBreak = true;
                            continuing = false;
                            wordStart = j;
                        } else {
                            continuing = false;
                            wordStart = j;
                        }
                    }
                    category = charCategory;
                    type = charType;
                }
                // When the segment ends mid-word, the font for that word's last character is
                // resolved so the next run can be compared and the word measured.
                if (continuing) {
                    fontProps.resolveFontInfo(ts);
                    byte lastCategory = CharClasses.getCharWidthClass((int) c);
                    if (lastCategory == 5) {
                        sizeA = fontProps.getSizeB();
                        bold = fontProps.isBold();
                        italic = fontProps.isItalic();
                    } else {
                        sizeA = fontProps.getSizeA();
                        bold = fontProps.isWordWrap();
                        italic = fontProps.isCapsLock();
                    }
                    fontName = LocaleFontUtil.getFontNameForScript(pool, ts, lastCategory);
                    fontProps.drawChar(lastCategory, pool, ts, fontKye, false);
                    baseCodeId = charWidthCacheRef.getFontId(fontKye);
                    fontDesc = charWidthCacheRef.getGlyph(baseCodeId, fontKye);
                    ascent = Math.max(ascent, UnitConverter.pixelsToTwips(fontDesc.ascent));
                    descent = Math.max(descent, UnitConverter.pixelsToTwips(fontDesc.descent));
                }
                // The tail of the segment goes into word and gets its levels now. pendingLength
                // grows so those characters are not leveled twice.
                int count = j - wordStart;
                if (count != 0) {
                    if (7 < count) {
                        tch = new char[count];
                    }
                    System.arraycopy(arrayChars, wordStart, tch, 0, count);
                    word.append(tch, 0, count);
                    pendingLength += count;
                    appendRepeated(levels, wordLevel, count, type);
                }
                CharacterProperties charProps = null;
                nextIndex = index;
                // Finds the next run that is not ignorable. Skipped runs get -1 levels and set
                // skipped for the bookkeeping done when the next segment starts.
                while (nextIndex + 1 < childCount) {
                    nextIndex++;
                    PositionedRange nextRange = (PositionedRange) line.getChild(nextIndex);
                    charProps = pool.getCharacterProperties(nextRange.index);
                    if (!isIgnorableRun(nextRange, charProps)) {
                        range = nextRange;
                        break;
                    }
                    skipped = true;
                    int runEnd = nextRange.getEnd();
                    for (int i = nextRange.getStart(); i < runEnd; i++) {
                        levels.add(-1);
                    }
                    range = nextRange;
                }
                // continue only with a following right-to-left run of the same kind
                if (charProps != null && (nodelStart == charProps.getRunType() && charProps.isRtl())) {
                    // Only the text range moves here. The tracker swap and the index update happen
                    // at the top of the next pass, once the carried word has been checked.
                    pos = range.getStart();
                    end = range.getEnd();
                    if (index < childCount) {
                        firstSegment = false;
                        prevIndex = index;
                        continuing = true;
                        fontCategory = category;
                        continue;
                    }
                } else {
                    // With no run to continue into, the last word is leveled, measured and given
                    // its run index before the final width check.
                    int length = word.length();
                    if (length != 0) {
                        appendRepeated(levels, wordLevel, length - pendingLength, type);
                        switch (type) {
                            case 0:
                                usedWidth += UnitConverter.pixelsToTwips(charWidthCacheRef.getTextWidth(baseCodeId,
                                        fontKye, word.toString().toCharArray()));
                                break;
                            case 1:
                                usedWidth += UnitConverter.pixelsToTwips(charWidthCacheRef.getTextWidth(baseCodeId,
                                        fontKye, length > 1
                                                ? TextShaper.shape(word.toString()).toCharArray()
                                                : word.toString().toCharArray()));
                                runIndexes.add(index);
                                break;
                            case 2:
                            case 3:
                                usedWidth += UnitConverter.pixelsToTwips(charWidthCacheRef.getTextWidth(baseCodeId,
                                        fontKye, word.toString().toCharArray()));
                                runIndexes.add(index);
                                break;
                            default:
                                break;
                        }
                    }
                    if (width < usedWidth) {
                        if (hasBreak) {
                            lineLayout.levels = toIntArray(levels, lineLayout.y - lineLayout.x);
                            lineLayout.runIndexes = toIntArray(runIndexes, runIndexes.size - 1);
                            lineLayout.skipRuns = toIntArray(skipRuns, skipRuns.size);
                            return breakIndex - lineStart;
                        }
                        if (!isFirstLine) {
                            return formatLine(charWidthCacheRef, fontKye, cellTracker, line, start,
                                    lineLayout.model, nodelStart, lineStart, prvPos, lineLayout, width);
                        }
                        lineLayout.height = -1.0f;
                        return -1;
                    }
                }
                break;
            }
        } catch (BadLocationException e) {
            TFLog.verbose(TFLog.Category.GENERAL, "Bidi Word Formatter", e);
        } finally {
            ObjectPool.recycle(poolable);
        }
        // Reaching here means the text up to the last read run fits, so the line ends at that
        // run's end.
        lineLayout.y = end - start;
        lineLayout.height = usedWidth;
        lineLayout.offsetX = Math.max(lineLayout.offsetX, ascent);
        lineLayout.offsetY = Math.max(lineLayout.offsetY, descent);
        lineLayout.levels = toIntArray(levels, lineLayout.y - lineLayout.x);
        lineLayout.runIndexes = toIntArray(runIndexes, runIndexes.size);
        lineLayout.skipRuns = toIntArray(skipRuns, skipRuns.size);
        // The count of runs past lineStart lets the caller resume the next line at the run after
        // the last one used.
        return index - lineStart;
    }

    /**
     * Returns true only when both width classes match, size, the two flags and spacing equal
     * fontProps' current values, and fontName equals the script font name for self. For class 5,
     * getSizeB, isBold and isItalic are compared; for other classes, getSizeA, isWordWrap and
     * isCapsLock.
     */
    private static boolean isSameRun(byte self, byte other, int size, boolean bold, boolean italic, int spacing,
            String fontName, FontProperties charProps, RunFonts fonts, PropertyPool pool) {
        return self == other && (self == 5
                ? size == charProps.getSizeB() && bold == charProps.isBold() && italic == charProps.isItalic()
                        && spacing == charProps.getSpacing()
                : size == charProps.getSizeA() && bold == charProps.isWordWrap() && italic == charProps.isCapsLock()
                        && spacing == charProps.getSpacing())
                ? fontName.equals(LocaleFontUtil.getFontNameForScript(pool, fonts, self)) : false;
    }

    /**
     * A run is ignorable when its annotation is a deletion without insertion, or its field status
     * is not visible. A run of type 14 is also ignorable, as is a type 2 run whose shape is not a
     * default shape. Every other run type counts. charProp must not be null, since it is read
     * without a check.
     */
    private static boolean isIgnorableRun(ModelNode node, CharacterProperties charProp) {
        boolean ignorable = true;
        RevisionProperties annProp = charProp.getAnnotationProp();
        if (annProp == null || annProp.isInsertion() || !annProp.isDeletion()) {
            StatusProperties fieldProp = charProp.getFieldProp();
            if (fieldProp == null || fieldProp.isVisible()) {
                switch (charProp.getRunType()) {
                    case 2:
                        if (TextUtils2.isDefaultShape(node.story.document.drawingManager.findShapeById(charProp.getShape()))) {
                            ignorable = false;
                        }
                        break;
                    case 14:
                        break;
                    default:
                        ignorable = false;
                        break;
                }
            }
        }
        return ignorable;
    }

    /**
     * Copies the first count entries of list. A count of 0 gives null rather than an empty array,
     * so LineLayout readers must handle null levels, runIndexes and skipRuns.
     */
    static int[] toIntArray(IntList list, int count) {
        int[] result;
        if (count == 0) {
            result = null;
        } else {
            result = new int[count];
            for (int i = 0; i < count; i++) {
                result[i] = list.get(i);
            }
        }
        return result;
    }
}
