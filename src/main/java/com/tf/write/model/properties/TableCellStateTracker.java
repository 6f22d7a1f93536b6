/*
 * Walks nested document blocks and keeps two property stacks in step: character sets in
 * startTracker and paragraph sets in endTracker. pushBlock adds, for each block kind, the sets of
 * the block's style chain (base style first), followed by the block's own set where it has one. It
 * then closes one level per tracker with the count of sets it added, and popBlock reads the kind
 * back from blockStack to pop those levels. For table cells and rows, a 12-character '0'/'1' flag
 * string from the style name selects which conditional slots of the innermost table's
 * FixedPropertySet are applied. A table directly inside a cell, and text boxes, footnotes and
 * endnotes, set outer levels aside with popLevels or popAll, and the matching popBlock restores
 * them with reapply. pushBlock or pushListItem and popBlock must therefore be called in strictly
 * nested pairs.
 */
package com.tf.write.model.properties;

import com.tf.common.util.algo.ArrayStack;
import com.tf.write.model.ElementKind;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.struct.FixedPropertySet;
import com.tf.write.model.struct.Shading;

import java.util.Arrays;

/**
 * Tracks the stacked character and paragraph properties while the blocks
 * of a document are walked, including the conditional formatting of tables,
 * table rows and table cells.
 *
 * <p>{@link #startTracker} holds the character properties and
 * {@link #endTracker} the paragraph properties. Each pushed block records how
 * many property sets it added, so popping the block removes them again.
 */
public final class TableCellStateTracker {
    /**
     * Source of every property set, style and table format looked up by index.
     */
    private PropertyPool pool;

    /**
     * ElementKind of each open block, innermost on top; popBlock reads it to know what to pop, and
     * the tbl case peeks it to detect a table nested in a cell.
     */
    private ArrayStack blockStack = new ArrayStack();

    /**
     * Scratch stack for property indices collected along a style chain.
     */
    private IntStack indexCounter = new IntStack();

    /**
     * Holds the conditional formatting sets of the open tables.
     */
    private ArrayStack formFieldStack = new ArrayStack();

    // hold cell properties of the outer table
    private ArrayStack cellPropsStack = new ArrayStack();

    // hold row layout properties of the outer table
    private ArrayStack rowPropsStack = new ArrayStack();

    // hold conditional cell properties of the outer cell
    private ArrayStack leftCellStack = new ArrayStack();

    // hold conditional cell properties of the outer row
    private ArrayStack rightCellStack = new ArrayStack();

    /**
     * Cell properties of the innermost open tc; cleared when that cell is popped and read first by
     * resolveWidth.
     */
    private TableCellProperties currentCellProps;

    /**
     * Table style of the innermost open tbl; its cell format feeds formFieldStack and its
     * getAlign() index gives the fallback width.
     */
    private CellLayoutProperties currentRowProps;

    /**
     * Conditional cell properties chosen by findCellProps from the current cell's flag string;
     * null outside a cell or when no slot matches.
     */
    private TableCellProperties leftCellProps;

    /**
     * Conditional cell properties chosen from the current row's flag string; cleared when the row
     * is popped.
     */
    private TableCellProperties rightCellProps;

    /**
     * Stack of character properties.
     */
    public FontProperties startTracker;

    /**
     * Stack of paragraph properties.
     */
    public DocumentPropertiesAccessor endTracker;

    /**
     * Opens the base level of both trackers from the pool's default character and paragraph sets,
     * each with its style chain, falling back to index 0 when the pool reports -1; popAll keeps
     * exactly this level.
     */
    public TableCellStateTracker(PropertyPool pool) {
        this.pool = pool;

        int color = pool.colorStyleIndex;
        if (color == -1) {
            color = 0;
        }

        // startTracker must be assigned before countStartedBlocks runs, because that method pushes
        // into it.
        startTracker = new FontProperties(pool);
        startTracker.push(countStartedBlocks(color));

        int auListStyle = pool.fontStyleIndex;
        if (auListStyle == -1) {
            auListStyle = 0;
        }

        // Same ordering need: countEndBlocks pushes into endTracker.
        endTracker = new DocumentPropertiesAccessor(pool);
        endTracker.push(countEndBlocks(auListStyle));
    }

    /**
     * Kinds r, p, tc, tr and tbl each add one level to startTracker, and all but r also one to
     * endTracker, even with a count of zero, so popBlock can pop level by level without knowing
     * how many sets were added. Unhandled kinds change no tracker but are still recorded on
     * blockStack.
     */
    public final void pushBlock(ModelNode pap) {
        // Get the kind of the block.
        ElementKind prlType = pap.getKind();
        PropertyPool props = this.pool;
        ArrayStack blockStack = this.blockStack;

        // A node index of -1 falls back to property set 0.
        int bpap = pap.index == -1 ? 0 : pap.index;

        if (prlType == WordElementTag.r) {
            startTracker.push(countStartedBlocks(bpap));
        } else if (prlType == WordElementTag.p) {
            // character properties come from the paragraph's style
            int auListStyle = props.getParagraphProperties(bpap).getStyleId();
            // A paragraph without a style id uses the pool's characterStyleIndex as its style.
            if (auListStyle == -1) {
                auListStyle = props.characterStyleIndex;
            }
            Style style = props.getProperty(auListStyle);

            // The paragraph's startTracker level holds only its style's character chain;
            // endTracker gets the paragraph set on top of its style's paragraph chain.
            startTracker.push(countOpenedChildren(style));
            endTracker.push(countEndBlocks(bpap));
        } else if (prlType == WordElementTag.tc) {
            currentCellProps = props.getTableCellProperties(bpap);
            // Conditional formats come from the innermost table; with no open table the stack is
            // empty and the cell adds two empty levels.
            FixedPropertySet formProps = this.formFieldStack.empty()
                    ? null : (FixedPropertySet) this.formFieldStack.peek();

            int tapPushes = 0;
            int nextIdx = 0;
            if (formProps != null) {
                char[] chars = toFlagArray(currentCellProps.getStyleName());
                if (chars != null) {
                    // Character sets of flagged slots are pushed in this fixed order, so a slot
                    // later in the list sits higher; e.g. with flags 5 and 11 set, slot 11's set
                    // lies above slot 5's.
                    nextIdx += applyFlagStart(chars, 5, formProps);
                    nextIdx += applyFlagStart(chars, 6, formProps);
                    nextIdx += applyFlagStart(chars, 3, formProps);
                    nextIdx += applyFlagStart(chars, 4, formProps);
                    nextIdx += applyFlagStart(chars, 10, formProps);
                    nextIdx += applyFlagStart(chars, 9, formProps);
                    nextIdx += applyFlagStart(chars, 12, formProps);
                    nextIdx += applyFlagStart(chars, 11, formProps);
                    // The same slots in the same order supply paragraph sets to endTracker; each
                    // call adds 0 or 1 to the level count.
                    tapPushes = applyFlagEnd(chars, 5, formProps) + applyFlagEnd(chars, 6, formProps)
                            + applyFlagEnd(chars, 3, formProps) + applyFlagEnd(chars, 4, formProps)
                            + applyFlagEnd(chars, 10, formProps) + applyFlagEnd(chars, 9, formProps)
                            + applyFlagEnd(chars, 12, formProps) + applyFlagEnd(chars, 11, formProps);
                    leftCellProps = findCellProps(chars, formProps);
                }
            }
            startTracker.push(nextIdx);
            endTracker.push(tapPushes);
        } else if (prlType == WordElementTag.tr) {
            CellBorderProperties chp = props.getCellBorderProperties(bpap);

            FixedPropertySet formProps = this.formFieldStack.empty()
                    ? null : (FixedPropertySet) this.formFieldStack.peek();

            int tapPushes = 0;
            int nextIdx = 0;
            if (formProps != null) {
                char[] chars = toFlagArray(chp.getStyleName());
                if (chars != null) {
                    // Rows use slots 7, 8, 1 and 2, pushed in that order.
                    nextIdx += applyFlagStart(chars, 7, formProps);
                    nextIdx += applyFlagStart(chars, 8, formProps);
                    nextIdx += applyFlagStart(chars, 1, formProps);
                    nextIdx += applyFlagStart(chars, 2, formProps);
                    tapPushes = applyFlagEnd(chars, 7, formProps) + applyFlagEnd(chars, 8, formProps)
                            + applyFlagEnd(chars, 1, formProps) + applyFlagEnd(chars, 2, formProps);
                    // rightCellProps is picked with the same priority order as leftCellProps for
                    // cells.
                    rightCellProps = findCellProps(chars, formProps);
                }
            }
            startTracker.push(nextIdx);
            endTracker.push(tapPushes);
        } else if (prlType == WordElementTag.tbl) {
            // Only when the enclosing block is a tc are the three most recent levels of each
            // tracker, the top one being that cell's, set aside so the inner table does not
            // inherit them; popBlock for this tbl calls reapply.
            if (!blockStack.empty() && blockStack.peek() == WordElementTag.tc) {
                // save current cell properties
                startTracker.popLevels(3);
                endTracker.popLevels(3);

                // The conditional cell and row values are saved even when null, so each restore
                // pairs with its save; popBlock restores only from non-empty stacks.
                if (currentCellProps != null) {
                    cellPropsStack.push(currentCellProps);
                }
                leftCellStack.push(leftCellProps);

                if (currentRowProps != null) {
                    rowPropsStack.push(currentRowProps);
                }

                rightCellStack.push(rightCellProps);

            }
            // The table's style index is the section start of its section properties, or
            // tableStyleIndex when that is -1.
            int styleIndex = props.getSectionProperties(bpap).getSectionStart();
            if (styleIndex == -1) {
                styleIndex = props.tableStyleIndex;
            }

            currentRowProps = (CellLayoutProperties) props.getProperty(styleIndex);

            FixedPropertySet formProps = currentRowProps.getCellFormat();
            // Pushed even when null so formFieldStack has one entry per open table, matching the
            // unconditional pop in popBlock.
            this.formFieldStack.push(formProps);

            int nextIdx = 0;
            int tapPushes = 0;
            if (formProps != null) {
                // Slot 0 is applied to the table without checking any flag; its left index selects
                // a character set and its top index a paragraph set.
                CellMarginProperties formField = formProps.get(0);
                if (formField != null) {
                    int pos = formField.getLeft();
                    if (pos != -1) {
                        startTracker.pushProps(props.getCharacterProperties(pos));
                        nextIdx++;
                    }
                    pos = formField.getTop();
                    if (pos != -1) {
                        endTracker.pushProps(props.getParagraphProperties(pos));
                        tapPushes++;
                    }
                }
            }
            // The table level counts the slot-0 sets plus those of the table style chain, which is
            // pushed after them and so sits above.
            int prlPushes = countOpenedChildren(currentRowProps) + nextIdx;
            int endPushes = countEndChildren(currentRowProps) + tapPushes;

            startTracker.push(prlPushes);
            endTracker.push(endPushes);
        } else if (prlType == WordElementTag.txbxContent || prlType == WordElementTag.footnote
                || prlType == WordElementTag.endnote) {
            // Content of these blocks starts from the base level only; the matching popBlock
            // reapplies the removed levels.
            startTracker.popAll();
            endTracker.popAll();
        }

        // Both trackers are reset after every push, including for kinds that changed nothing.
        startTracker.resetCache();
        endTracker.reset();

        // Don't forget to save the kind of the block...
        blockStack.push(prlType);
    }

    /**
     * Closes the innermost block recorded by pushBlock or pushListItem and pops exactly the levels
     * that block added.
     */
    public final void popBlock() {
        ArrayStack blockStack = this.blockStack;
        ElementKind lastBlock = (ElementKind) blockStack.pop();

        if (lastBlock == WordElementTag.r) {
            startTracker.pop();
            startTracker.resetCache();
        } else if (lastBlock == WordElementTag.p) {
            startTracker.pop();
            endTracker.pop();
            startTracker.resetCache();
            endTracker.reset();
        } else if (lastBlock == WordElementTag.listPr) {
            // listPr levels come from pushListItem and exist on startTracker only.
            startTracker.pop();
            startTracker.resetCache();
        } else if (lastBlock == WordElementTag.tc) {
            startTracker.pop();
            endTracker.pop();
            startTracker.resetCache();
            endTracker.reset();
            // reset cell properties
            currentCellProps = null;
            leftCellProps = null;
        } else if (lastBlock == WordElementTag.tr) {
            startTracker.pop();
            endTracker.pop();
            startTracker.resetCache();
            endTracker.reset();
            // reset row properties
            rightCellProps = null;

        } else if (lastBlock == WordElementTag.tbl) {
            // The tbl level is popped first; the enclosing block is now on top of blockStack and
            // decides whether to restore.
            startTracker.pop();
            endTracker.pop();
            this.formFieldStack.pop();
            // reset table properties
            currentRowProps = null;

            // Only a table whose parent is tc had levels set aside in pushBlock, so only it calls
            // reapply and takes back the saved cell, row and conditional values.
            if (!blockStack.empty()
                    && (ElementKind) blockStack.peek() == WordElementTag.tc) {
                // Restore the properties of the outer cell.
                startTracker.reapply();

                endTracker.reapply();

                if (cellPropsStack.size() > 0) {
                    currentCellProps = (TableCellProperties) cellPropsStack.pop();
                }
                if (rowPropsStack.size() > 0) {
                    currentRowProps = (CellLayoutProperties) rowPropsStack.pop();
                }

                if (leftCellStack.size() > 0) {
                    leftCellProps = (TableCellProperties) leftCellStack.pop();
                }
                if (rightCellStack.size() > 0) {
                    rightCellProps = (TableCellProperties) rightCellStack.pop();
                }
            }
            startTracker.resetCache();
            endTracker.reset();

        } else if (lastBlock == WordElementTag.txbxContent || lastBlock == WordElementTag.footnote
                || lastBlock == WordElementTag.endnote) {
            // Undoes the popAll of the matching pushBlock.
            startTracker.reapply();
            endTracker.reapply();
            startTracker.resetCache();
            endTracker.reset();
        }
    }

    /**
     * Opens a listPr block on startTracker only: the character set of lp's last child (0 when its
     * index is -1) after its style chain, then the suffix style chain, then the chain and set at
     * getLeftIndent(), each above the previous, all in one level.
     */
    public final void pushListItem(ModelNode lp, ListLevelProperties lvl) {
        int bitmask = lp.getChild(lp.getChildCount() - 1).index;

        int nsprm1 = countStartedBlocks(bitmask == -1 ? 0 : bitmask);
        // The suffix is a style index whose chain is added. getLeftIndent(), the level's run
        // properties, is used as a character properties index. For both, -1 means absent.
        int suffix = lvl.getSuffix();
        if (suffix != -1) {
            nsprm1 += countOpenedChildren(pool.getProperty(suffix));
        }
        int lvl1 = lvl.getLeftIndent();

        if (lvl1 != -1) {
            nsprm1 += countStartedBlocks(lvl1);
        }

        startTracker.push(nsprm1);
        blockStack.push(WordElementTag.listPr);
        startTracker.resetCache();
        endTracker.reset();
    }

    /**
     * Kind of the innermost open block.
     */
    public final ElementKind peekBlockType() {
        return (ElementKind) blockStack.peek();
    }
    /**
     * Returns the width of the current cell
     *
     * @return the width of the current cell
     */
    public final Shading resolveWidth() {
        Shading width = null;
        if (currentCellProps != null) {
            width = currentCellProps.getWidth();
            // Only when the cell sets no width are the conditional sets consulted: leftCellProps
            // first, then rightCellProps, whose width replaces leftCellProps's whenever
            // rightCellProps is non-null.
            if (width == null) {
                if (leftCellProps != null) {
                    width = leftCellProps.getWidth();
                }
                if (rightCellProps != null) {
                    width = rightCellProps.getWidth();
                }
                // Last fallback: the width of the table cell properties indexed by the table
                // style's getAlign().
                if (width == null) {
                    TableCellProperties cellProps = pool.getTableCellProperties(currentRowProps.getAlign());
                    if (cellProps != null) {
                        width = cellProps.getWidth();
                    }
                }
            }
        }
        return width;
    }
    /**
     * Pushes the style chain first and the set itself last, so the set lands on top; e.g. a set
     * whose style has one base style, both with indexes, pushes base, style and set and returns 3.
     */
    private int countStartedBlocks(int index) {
        int number = 0;

        PropertyPool model = pool;
        CharacterProperties op = model.getCharacterProperties(index);

        int pchp = op.getStyle();
        if (pchp != -1) {
            number += countOpenedChildren(model.getProperty(pchp));
        }

        startTracker.pushProps(op);
        number++;

        return number;
    }

    /**
     * Pushes the character properties of a style chain, base style first.
     *
     * @param incomeProps the style to start from
     * @return number of pushed property sets
     */
    private int countOpenedChildren(Style incomeProps) {
        PropertyPool model = pool;
        // indexCounter is shared scratch; every index pushed during the walk is popped below, so
        // it is empty after each call.
        IntStack dataRows = indexCounter;
        Style props = incomeProps;
        CharacterProperties tap;

        // collect the indices along the chain
        while (props != null) {
            // Styles without an index, or with -1, push nothing, but the walk still follows their
            // getPriority link.
            if (props instanceof IndexedProperty) {
                int index = ((IndexedProperty) props).getIndex();
                if (index != -1) {
                    dataRows.push(index);
                }
            }

            int nexttap = props.getPriority();
            props = (nexttap == -1) ? null : model.getProperty(nexttap);
        }

        // push them in reverse order
        int dirtyblock = dataRows.size;
        if (dirtyblock > 0) {
            for (int i = dirtyblock - 1; i >= 0; i--) {
                tap = model.getCharacterProperties(dataRows.pop());
                startTracker.pushProps(tap);
            }
        }

        return dirtyblock;
    }

    /**
     * Paragraph counterpart of countStartedBlocks; a missing style id falls back to
     * characterStyleIndex, the same fallback pushBlock uses for p.
     */
    private int countEndBlocks(int amListStyle) {
        int number = 0;
        PropertyPool model = pool;

        ParagraphProperties op = model.getParagraphProperties(amListStyle);
        int pchp = op.getStyleId();
        if (pchp == -1) {
            pchp = model.characterStyleIndex; // set default value;
        }

        Style chp = model.getProperty(pchp);

        number += countEndChildren(chp);
        endTracker.pushProps(op);
        number++;

        return number;
    }

    /**
     * Pushes the paragraph properties of a style chain, base style first.
     *
     * @param incomeProps the style to start from
     * @return number of pushed property sets
     */
    private int countEndChildren(Style incomeProps) {
        PropertyPool model = pool;
        IntStack dataRows = indexCounter;
        Style props = incomeProps;
        ParagraphProperties tap;

        // collect the indices along the chain
        while (props != null) {
            // Paragraph chains take getFirstIndex from IndexSlots styles rather than the character
            // index.
            if (props instanceof IndexSlots) {
                int index = ((IndexSlots) props).getFirstIndex();
                if (index != -1) {
                    dataRows.push(index);
                }
            }

            int nexttap = props.getPriority();
            props = (nexttap == -1) ? null : model.getProperty(nexttap);
        }

        // push them in reverse order
        int dirtyblock = dataRows.size;
        if (dirtyblock > 0) {
            for (int i = dirtyblock - 1; i >= 0; i--) {
                tap = model.getParagraphProperties(dataRows.pop());
                endTracker.pushProps(tap);
            }
        }

        return dirtyblock;
    }

    /**
     * apply the character properties of a set flag
     */
    private int applyFlagStart(char[] chars, int index, FixedPropertySet fixed) {
        int ret = 0;
        // Flag positions are 1-based: slot 5 is governed by chars[4]. Returns 1 only when the flag
        // is '1', the slot exists and its left index is not -1.
        if (chars[index - 1] == '1') {
            CellMarginProperties formField = fixed.get(index);
            if (formField != null) {
                int pos = formField.getLeft();
                if (pos != -1) {
                    startTracker.pushProps(pool.getCharacterProperties(pos));
                    ret = 1;
                }
            }
        }
        return ret;
    }

    /**
     * apply the paragraph properties of a set flag
     */
    private int applyFlagEnd(char[] chars, int index, FixedPropertySet fixed) {
        int ret = 0;
        // Same test as applyFlagStart, but the slot's top index selects a paragraph set for
        // endTracker.
        if (chars[index - 1] == '1') {
            CellMarginProperties formField = fixed.get(index);
            if (formField != null) {
                int pos = formField.getTop();
                if (pos != -1) {
                    endTracker.pushProps(pool.getParagraphProperties(pos));
                    ret = 1;
                }
            }
        }
        return ret;
    }

    /**
     * find TableCellProperties of the first set flag, in a fixed order
     */
    private TableCellProperties findCellProps(char[] chars, FixedPropertySet fixed) {
        TableCellProperties tcProps = null;
        // The first set flag in the order 7, 8, 1, 5, 2, 3, 4, 9, 10, 11, 12 decides, even if its
        // slot yields null; e.g. "100000100000" sets flags 1 and 7, and slot 7 is used.
        if (chars[6] == '1') {
            tcProps = findCellPropsAt(fixed, 7);
        } else if (chars[7] == '1') {
            tcProps = findCellPropsAt(fixed, 8);
        } else if (chars[0] == '1') {
            tcProps = findCellPropsAt(fixed, 1);
        } else if (chars[4] == '1') {
            tcProps = findCellPropsAt(fixed, 5);
        } else if (chars[1] == '1') {
            tcProps = findCellPropsAt(fixed, 2);
        } else if (chars[2] == '1') {
            tcProps = findCellPropsAt(fixed, 3);
        } else if (chars[3] == '1') {
            tcProps = findCellPropsAt(fixed, 4);
        } else if (chars[8] == '1') {
            tcProps = findCellPropsAt(fixed, 9);
        } else if (chars[9] == '1') {
            tcProps = findCellPropsAt(fixed, 10);
        } else if (chars[10] == '1') {
            tcProps = findCellPropsAt(fixed, 11);
        } else if (chars[11] == '1') {
            tcProps = findCellPropsAt(fixed, 12);
        }

        return tcProps;
    }

    private TableCellProperties findCellPropsAt(FixedPropertySet fixed, int index) {
        // The slot's padding value serves as a table cell properties index; null when the slot or
        // that entry is absent.
        CellMarginProperties formField = fixed.get(index);
        TableCellProperties cellProps = null;
        if (formField != null) {
            cellProps = pool.getTableCellProperties(formField.getPadding());
            if (cellProps != null) {
                return cellProps;
            }
        }
        return null;
    }

    // pads the flag string with '0' up to 12 characters
    private static char[] toFlagArray(String str) {
        char[] chars = null;
        // A null style name gives null, and callers then skip all conditional slots.
        if (str == null) {
            return chars;
        }
        chars = str.toCharArray();
        int len = chars.length;
        // Longer strings stay as they are; padding ensures indexes 0 to 11 exist for the flag
        // checks, e.g. "101" becomes "101000000000".
        if (len < 12) {
            char[] temp = new char[12];
            System.arraycopy(chars, 0, temp, 0, len);
            Arrays.fill(temp, len, 12, '0');
            chars = temp;
        }
        return chars;
    }
}
