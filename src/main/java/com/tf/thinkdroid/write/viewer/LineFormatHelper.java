package com.tf.thinkdroid.write.viewer;

import com.tf.drawing.IShape;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.ModelNode;
import com.tf.write.model.ObjectPool;
import com.tf.write.model.Poolable;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Story;
import com.tf.write.model.properties.CharacterPropertiesUtil;
import com.tf.write.model.properties.FontProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.PropertyResolver2;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.util.TextUtils2;
import com.tf.write.util.CharClasses;
import com.tf.write.util.CharWidthCache;
import com.tf.write.util.FontKey;
import com.tf.write.util.TextMetrics;
import com.tf.write.util.UnitConverter;

import java.util.ArrayList;

/**
 * Breaks paragraphs into lines. Each call of layoutParagraph lays out one line of a paragraph as
 * a ParagraphView (the line box) holding a WriteLineView with the line's layout items, and
 * appends it to the flow block. Items hold offsets from the paragraph start (x start, y end), the
 * x position in the line (spacing) and the advance (height), all in twips.
 *
 * Results: 0 a line was placed; 1 it does not fit in the height left; 5 the line ends with a
 * page break (or, placing nothing, the paragraph starts a new page), 6 with a section break, 8 with a column break (the line box's breakType is then 8, 7
 * and 6, as the cached-view paths read it).
 */
public final class LineFormatHelper {

    private static LineFormatHelper instance;

    /** Default tab stop when the document sets none: half an inch. */
    private static final int DEFAULT_TAB = 720;

    private final FontKey fontKey = new FontKey();
    private final RunFonts runFonts = new RunFonts();

    /** Set when the last line ended its paragraph or could not move on. */
    private boolean overflowed;

    public static synchronized LineFormatHelper getInstance() {
        if (instance == null) {
            instance = new LineFormatHelper();
        }
        return instance;
    }

    public boolean isOverflowed() {
        return overflowed;
    }

    /**
     * Lays out the line of paragraph that starts at offset, in a column width wide with height
     * left, at y in block.
     */
    public synchronized int layoutParagraph(FlowBlockView block, ModelNode paragraph, int offset, float width, float height,
            float minY, float y, float startY, ParagraphProperties style, boolean tryOnly, TableCellStateTracker tracker)
            throws BadLocationException {
        overflowed = false;
        int paraStart = paragraph.getStart();
        int paraEnd = paragraph.getEnd();
        if (offset < paraStart) {
            offset = paraStart;
        }
        boolean firstLine = offset == paraStart;
        if (firstLine && !Float.isNaN(height) && block.getChildCount() > 0 && block.getParent() instanceof ColumnView
                && tracker.endTracker.isPageBreakBefore()) {
            // a paragraph that starts a page ends the page above it, as a page break does (in a
            // paging pass: a measuring pass has no height, NaN)
            overflowed = true;
            return 5;
        }
        Story story = paragraph.story;
        PropertyPool pool = paragraph.getLayout();
        CharWidthCache metrics = block.context.getMetrics();

        ParagraphView line = new ParagraphView(block, paragraph);
        line.startOffset = offset - paraStart;
        line.signature = ViewContext.layoutSignature(paragraph);
        line.widthSignature = ViewContext.layoutSignature(paragraph, width);
        int indent = line.measureLabel(tracker, paragraph, firstLine);
        line.indent = indent;
        float available = Math.max(0.0F, width - indent);
        int defaultTab = pool.paragraphProperties3.getDefaultTabStop();
        if (defaultTab <= 0) {
            defaultTab = DEFAULT_TAB;
        }

        ArrayList items = new ArrayList();
        float x = 0.0F;
        float ascent = 0.0F;
        float descent = 0.0F;
        // last place the line may break: after a space, a tab or an East Asian character
        int breakPos = -1;
        int breakItems = 0;
        float breakX = 0.0F;
        int breakType = -1;
        int pos = offset;
        boolean lineDone = false;

        Poolable text = ObjectPool.obtain();
        try {
            int childIndex = Math.max(0, paragraph.findChildIndex(offset));
            for (int ci = childIndex; ci < paragraph.getChildCount() && !lineDone; ci++) {
                PositionedRange run = (PositionedRange) paragraph.getChild(ci);
                int runStart = Math.max(run.getStart(), pos);
                int runEnd = Math.min(run.getEnd(), paraEnd);
                if (runStart >= runEnd) {
                    continue;
                }
                tracker.pushBlock(run);
                try {
                    FontProperties fp = tracker.startTracker;
                    // field codes (a field status that is not the result) stay out, as BidiWordFormatter.isIgnorableRun
                    if (fp.isHidden() || fp.getFieldProp() != null && !fp.getFieldProp().isVisible()) {
                        pos = runEnd;
                        continue;
                    }
                    fp.resolveFontInfo(runFonts);
                    boolean caps = fp.isCaps() || fp.isSmallCaps();
                    story.getText(runStart, runEnd - runStart, text);
                    int count = text.count;
                    byte lastClass = -1;
                    int fontId = 0;
                    LayoutItem current = null;
                    for (int k = 0; k < count; k++) {
                        char c = text.array[text.offset + k];
                        int p = runStart + k;
                        byte charClass = CharClasses.getCharWidthClass((int) c);
                        if (charClass != lastClass) {
                            fp.drawChar(charClass, pool, runFonts, fontKey, false);
                            fontId = metrics.getFontId(fontKey);
                            TextMetrics tm = metrics.getGlyph(fontId, fontKey);
                            ascent = Math.max(ascent, UnitConverter.pixelsToTwips(tm.ascent));
                            descent = Math.max(descent, UnitConverter.pixelsToTwips(tm.descent));
                            lastClass = charClass;
                            current = null;
                        }
                        if (c == '\t') {
                            float stop = ((int) ((x + indent) / defaultTab) + 1) * defaultTab - indent;
                            if (stop > available && !items.isEmpty()) {
                                pos = p;
                                lineDone = true;
                                break;
                            }
                            items.add(newItem(run, paraStart, p, p + 1, x, stop - x));
                            x = stop;
                            current = null;
                            breakPos = p + 1;
                            breakItems = items.size();
                            breakX = x;
                        } else if (c == '\u0001') {
                            IShape shape = TextUtils2.getShape(run);
                            LayoutItem item;
                            if (shape != null) {
                                ShapeTextboxView picture = new ShapeTextboxView(shape, run, line);
                                if (x + picture.height > available && !items.isEmpty()) {
                                    pos = p;
                                    lineDone = true;
                                    break;
                                }
                                picture.x = p - paraStart;
                                picture.y = p + 1 - paraStart;
                                picture.spacing = x;
                                ascent = Math.max(ascent, picture.getShapeHeight());
                                // pictures draw through the picture path of the line; other
                                // objects draw themselves
                                item = fp.getRunType() == 2 ? (LayoutItem) picture : new EmbeddedLayout(picture);
                            } else {
                                item = newItem(run, paraStart, p, p + 1, x, 0.0F);
                            }
                            items.add(item);
                            x += item.height;
                            current = null;
                            breakPos = p + 1;
                            breakItems = items.size();
                            breakX = x;
                        } else if (TextUtils2.isParagraphEnd(c) || c == '\u000b' || c == '\f' || c == '\u000e') {
                            items.add(newItem(run, paraStart, p, p + 1, x, 0.0F));
                            // the readers keep a page or column break as a break character
                            // whose run type (setRunType) is 8 or 6, as WordXmlParser stores w:br
                            int brType = c == '\u000b' ? CharacterPropertiesUtil.getPropertiesAt(run).getRunTypeValue() : -1;
                            if (c == '\f' || brType == 8) {
                                breakType = 8;
                            } else if (c == '\u000e' || brType == 6) {
                                breakType = 6;
                            } else if (c != '\u000b' && fp.getRunType() == 7) {
                                breakType = 7;
                            }
                            pos = p + 1;
                            lineDone = true;
                            break;
                        } else {
                            char measured = caps ? Character.toUpperCase(c) : c;
                            float w = UnitConverter.pixelsToTwips(metrics.getCharWidth(fontId, fontKey, measured));
                            if (x + w > available && c != ' ' && c != '\u3000' && (!items.isEmpty() || current != null)) {
                                if (breakPos > offset) {
                                    // back to the last break: drop what follows it
                                    while (items.size() > breakItems) {
                                        items.remove(items.size() - 1);
                                    }
                                    x = breakX;
                                    pos = breakPos;
                                } else {
                                    // a word longer than the line breaks before this character
                                    pos = p;
                                }
                                lineDone = true;
                                break;
                            }
                            if (current == null) {
                                current = newItem(run, paraStart, p, p + 1, x, w);
                                items.add(current);
                            } else {
                                current.y = p + 1 - paraStart;
                                current.height += w;
                            }
                            x += w;
                            if (c == ' ' || c == '\u3000' || charClass != 0 && !CharClasses.isWhitespaceLike(c)
                                    && Character.UnicodeBlock.of(c) != Character.UnicodeBlock.BASIC_LATIN) {
                                // East Asian text may break after any character
                                breakPos = p + 1;
                                breakItems = items.size();
                                breakX = x;
                                current = null;
                            }
                        }
                    }
                    if (!lineDone) {
                        pos = runEnd;
                    }
                } finally {
                    tracker.popBlock();
                }
            }
        } finally {
            ObjectPool.recycle(text);
        }

        if (items.isEmpty() && !firstLine) {
            // nothing could be placed: the paragraph has no more text
            overflowed = true;
            return 0;
        }
        if (items.isEmpty()) {
            // an empty paragraph still takes one line of its mark's font
            FontProperties fp = tracker.startTracker;
            fp.resolveFontInfo(runFonts);
            fp.drawChar((byte) 0, pool, runFonts, fontKey, false);
            TextMetrics tm = metrics.getGlyph(metrics.getFontId(fontKey), fontKey);
            ascent = UnitConverter.pixelsToTwips(tm.ascent);
            descent = UnitConverter.pixelsToTwips(tm.descent);
            pos = paraEnd;
        }
        if (pos >= paraEnd || pos <= offset) {
            overflowed = true;
            pos = Math.max(pos, offset + 1);
        }

        LayoutItem[] lineItems = new LayoutItem[items.size()];
        items.toArray(lineItems);

        // trailing spaces and marks take no room when the line is aligned
        float contentWidth = x;
        for (int i = lineItems.length - 1; i >= 0; i--) {
            LayoutItem item = lineItems[i];
            if (item.height > 0.0F && !isBlank(story, paraStart, item)) {
                contentWidth = item.spacing + item.height;
                break;
            }
            if (i == 0) {
                contentWidth = 0.0F;
            }
        }
        float alignOffset = 0.0F;
        int align = tracker.endTracker.getAlign();
        if (align == 1) {
            alignOffset = Math.max(0.0F, (available - contentWidth) / 2.0F);
        } else if (align == 2) {
            alignOffset = Math.max(0.0F, available - contentWidth);
        }

        float lineHeight = ascent + descent;
        float topMargin = firstLine ? line.topMargin : 0.0F;
        float spacingAfter = pos >= paraEnd ? getSpacingAfter(paragraph) : 0.0F;
        float total = topMargin + lineHeight + spacingAfter;
        // the first line of a block is always placed, so layout moves on even on a short page
        if (!(height >= total) && height == height && block.getChildCount() > 0) {
            overflowed = true;
            return 1;
        }

        WriteLineView lineView;
        boolean lastLine = pos >= paraEnd || breakType != -1;
        int lastContent = lastContentItem(story, paraStart, lineItems);
        if ((align == 3 && !lastLine || align == 4) && lastContent >= 0 && contentWidth < available) {
            // justified: the free room is spread over the characters of the line, each but the
            // last one followed by the same extra space
            int chars = 0;
            for (int i = 0; i <= lastContent; i++) {
                chars += lineItems[i].y - lineItems[i].x;
            }
            if (chars > 1) {
                float extra = (available - contentWidth) / (chars - 1);
                float shift = 0.0F;
                for (int i = 0; i < lineItems.length; i++) {
                    lineItems[i].spacing += shift;
                    if (i <= lastContent) {
                        int n = lineItems[i].y - lineItems[i].x - (i == lastContent ? 1 : 0);
                        lineItems[i].height += n * extra;
                        shift += n * extra;
                    }
                }
                CaretState justified = new CaretState(line);
                justified.onIndexChanged(0);
                justified.onRowStart(lastContent);
                justified.onWidthChanged(extra);
                lineView = justified;
            } else {
                lineView = new WriteLineView(line);
            }
        } else {
            lineView = new WriteLineView(line);
        }
        lineView.setLines(lineItems);
        lineView.setWidth(available);
        lineView.setXPosition(indent + alignOffset);

        line.ascent = ascent;
        line.lineHeight = lineHeight;
        line.lineSpacing = spacingAfter;
        line.endOffset = pos - paraStart;
        line.breakType = breakType;
        line.borderWidth = width;
        line.setLineWidth(width);
        if (!firstLine) {
            // later lines share the paragraph's border box with the first
            line.setContinued(true);
        }
        line.setHeight(total);
        line.setMinHeight(total);
        line.yPosition = y;
        line.setChild(lineView);
        block.setChild(line);

        switch (breakType) {
        case 8:
            return 5;
        case 7:
            return 6;
        case 6:
            return 8;
        default:
            return 0;
        }
    }

    /**
     * Lays out the stories that flow beside the block's text (frames whose story ids the
     * constraints list, as {story id, side}: side 0 left, else right). Their height comes off the
     * space left for the text; a float taller than that space gives result 1.
     */
    public synchronized int layoutStoryBlocks(FlowBlockView block, boolean atEnd, int[][] constraints, float height, int rc) {
        if (constraints == null) {
            return rc;
        }
        for (int i = 0; i < constraints.length; i++) {
            Story story = block.getDocument().getStory(constraints[i][0]);
            if (story == null) {
                continue;
            }
            WrappedStoryView view = new WrappedStoryView(block, story);
            view.layoutAtPosition(0, block.getAvailableWidth(), Float.NaN, false);
            float extent = view.getHeight();
            if (constraints[i][1] == 0) {
                if (block.leftFloats == null) {
                    block.leftFloats = new ArrayList();
                }
                block.leftFloats.add(view);
                block.leftFloatWidth += extent;
            } else {
                if (block.rightFloats == null) {
                    block.rightFloats = new ArrayList();
                }
                block.rightFloats.add(view);
                block.rightFloatWidth += extent;
            }
            if (!atEnd && height == height && extent > height) {
                rc = 1;
            }
        }
        return rc;
    }

    /**
     * Takes over a view laid out before for another block: it now belongs to block, so its
     * positions and model lookups go through block. The result stays as it was.
     */
    public synchronized int addCachedView(FlowBlockView block, ViewerElement cached, int rc) {
        cached.parent = block;
        cached.context = block.context;
        overflowed = false;
        return rc;
    }

    private static LayoutItem newItem(PositionedRange run, int paraStart, int start, int end, float x, float advance) {
        LayoutItem item = new LayoutItem(run);
        item.x = start - paraStart;
        item.y = end - paraStart;
        item.spacing = x;
        item.height = advance;
        item.visible = true;
        return item;
    }

    /** Index of the last item with visible content, or -1. */
    private static int lastContentItem(Story story, int paraStart, LayoutItem[] items) {
        for (int i = items.length - 1; i >= 0; i--) {
            if (items[i].height > 0.0F && items[i].getClass() == LayoutItem.class && !isBlank(story, paraStart, items[i])) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isBlank(Story story, int paraStart, LayoutItem item) {
        try {
            for (int p = item.x; p < item.y; p++) {
                char c = story.charAt(paraStart + p);
                if (c != ' ' && c != '\u3000' && !TextUtils2.isParagraphEnd(c)) {
                    return false;
                }
            }
        } catch (BadLocationException e) {
            return false;
        }
        return true;
    }

    /** Spacing after the paragraph, in twips, as LayoutUtils reads it for the paragraph below. */
    private static float getSpacingAfter(ModelNode paragraph) {
        if (paragraph.index != -1) {
            ParagraphProperties properties = paragraph.story.document.propertyStore.getParagraphProperties(paragraph.index);
            if (properties != null && properties.isFieldSet(19)) {
                return properties.getSpacingAfterLines();
            }
        }
        return PropertyResolver2.getFirstLine(paragraph);
    }
}
