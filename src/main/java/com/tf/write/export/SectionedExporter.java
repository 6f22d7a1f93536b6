/*
 * Exports either a plain offset window or, through the Range2[] constructor, a set of ranges
 * grouped into sections. Grouping happens once, in that constructor. Each range is attached to the
 * nearest enclosing container node. Consecutive ranges with the same container share one
 * ExportSection. A selection made of adjacent cells of one table is then collapsed into a single
 * section, so the table can be treated as a whole.
 */
package com.tf.write.export;

import com.tf.write.model.ElementKind;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Range2;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;

import java.io.Writer;
import java.util.Vector;

public abstract class SectionedExporter extends BaseExporter {
    /**
     * Only the Range2[] constructor sets this to true, and only that constructor fills ranges and
     * sections; the others leave both null.
     */
    protected boolean restricted = false;
    protected Range2[] ranges;
    protected Vector sections;
    /**
     * A CR LF pair whatever the platform line separator is.
     */
    protected static final String NEWLINE = new String(new char[]{'\r', '\n'});

    public SectionedExporter(Writer out, ModelNode node) {
        super(out, node);
    }

    public SectionedExporter(Writer out, ModelNode node, int offset, int length) {
        super(out, node, offset, length);
    }

    public SectionedExporter(Writer out, TextDocument doc) {
        super(out, doc);
    }

    public SectionedExporter(Writer out, TextDocument doc, int offset, int length) {
        super(out, doc, offset, length);
    }

    public SectionedExporter(Writer out, TextDocument doc, Range2[] ranges) {
        super(out, doc);
        this.ranges = ranges;
        this.sections = new Vector();
        this.restricted = true;
        // Runs after ranges is stored, because the grouping reads this.ranges directly.
        this.buildSections();
    }

    private ExportSection getSection(int index) {
        // An index past the last section gives null instead of throwing.
        return index > this.sections.size() - 1 ? null : (ExportSection) this.sections.get(index);
    }

    // Returns the nearest ancestor of the given kind, or null once the document root is reached.
    private ModelNode findNode(ModelNode node, WordElementTag tag) {
        ModelNode ancestor;
        // The search starts at the parent, so the given node itself never matches, even when it is
        // of the wanted kind.
        for (ancestor = node.parent; (WordElementTag) ancestor.getKind() != tag; ancestor = ancestor.parent) {
            if ((WordElementTag) ancestor.getKind() == WordElementTag.wordDocument) {
                ancestor = null;
                break;
            }
        }

        return ancestor;
    }

    private ExportSection lastSection() {
        return this.sections.size() == 0 ? null : (ExportSection) this.sections.get(this.sections.size() - 1);
    }

    // Groups the ranges by their nearest enclosing container; a run of cells from one table
    // is merged into a single section around the whole table.
    private void buildSections() {
        TextDocument doc = super.getDocument();
        int rangeIndex = 0;

        // rangeIndex only advances once a container for the current range has been found, so each
        // range goes into exactly one section.
        while (rangeIndex < this.ranges.length) {
            Story story = doc.getStory(this.ranges[rangeIndex].story);
            int start = this.ranges[rangeIndex].getStart();
            // The climb begins at the parent of the node holding the range's start offset.
            ModelNode node = story.getNodeAt(start).parent;

            while (true) {
                int nodeStart = node.getStart();
                int nodeEnd = node.getEnd();
                int end = this.ranges[rangeIndex].getEnd();
                ElementKind kind = node.getKind();
                // A node qualifies only if its span covers the whole range, from start through
                // end.
                if (nodeStart <= start && nodeEnd >= end) {
                    ElementKind containerKind = node.getKind();
                    boolean isContainer = containerKind instanceof WordElementTag
                            && (containerKind == WordElementTag.sect || containerKind == WordElementTag.hdr
                            || containerKind == WordElementTag.ftr || containerKind == WordElementTag.footnote
                            || containerKind == WordElementTag.endnote || containerKind == WordElementTag.tc
                            || containerKind == WordElementTag.body || containerKind == WordElementTag.txbxContent
                            || containerKind == WordElementTag.content);
                    // A cell whose bounds equal the range exactly is passed over, and the climb
                    // continues to the next container. For example, a cell spanning 10 to 20 with
                    // a range of 10 to 20 is skipped, while a range of 12 to 15 inside it stays
                    // with the cell.
                    if (isContainer && (kind != WordElementTag.tc || nodeStart != start || nodeEnd != end)) {
                        ExportSection section;
                        // Only the most recent section is reused, so ranges under the same
                        // container that are split by ranges from elsewhere end up in separate
                        // sections.
                        if (this.lastSection() != null && node == this.lastSection().startNode) {
                            section = this.lastSection();
                        } else {
                            super.getDocument();
                            section = new ExportSection(node);
                            this.sections.add(section);
                        }

                        section.addItem(this.ranges[rangeIndex]);
                        ++rangeIndex;
                        break;
                    }
                }

                node = node.parent;
            }
        }

        // The table merge is tried only when the first and last sections are both rooted at cells.
        if (((WordElementTag) this.getSection(0).startNode.getKind()).equals(WordElementTag.tc)
                && ((WordElementTag) this.lastSection().startNode.getKind()).equals(WordElementTag.tc)) {
            if (this.sections.size() > 1) {
                ModelNode lastCell = this.getSection(this.sections.size() - 1).startNode;
                if (((WordElementTag) lastCell.getKind()).equals(WordElementTag.tc)
                        && this.findNode(this.getSection(0).startNode, WordElementTag.tbl) == this.findNode(lastCell, WordElementTag.tbl)) {
                    ModelNode table = this.findNode(this.getSection(0).startNode, WordElementTag.tbl);
                    int prevCell = -1;
                    int prevRow = -1;

                    // Walks the sections in order and checks that the cells follow one another:
                    // within a row each cell index must be the previous one plus one, and a new
                    // row must be the very next row. For example, row 0 cell 2, then row 0 cell 3,
                    // then row 1 cell 0 passes, but row 0 cell 1 followed by row 0 cell 3 returns
                    // early and keeps one section per cell.
                    for (int sectionIndex = 0; sectionIndex < this.sections.size(); ++sectionIndex) {
                        ModelNode cell = this.getSection(sectionIndex).startNode;
                        int rowIndex;
                        int cellIndex;
                        if (sectionIndex == 0) {
                            ModelNode row = this.findNode(cell, WordElementTag.tr);
                            // Row and cell positions are both looked up from the cell's start
                            // offset, in the table and in its row.
                            rowIndex = table.findChildIndex(cell.getStart());
                            cellIndex = row.findChildIndex(cell.getStart());
                        } else {
                            if (!((WordElementTag) cell.getKind()).equals(WordElementTag.tc) || table != this.findNode(cell, WordElementTag.tbl)) {
                                return;
                            }

                            ModelNode row = this.findNode(cell, WordElementTag.tr);
                            rowIndex = table.findChildIndex(cell.getStart());
                            cellIndex = row.findChildIndex(cell.getStart());
                            if (prevRow == rowIndex) {
                                ++prevCell;
                                if (prevCell != cellIndex) {
                                    return;
                                }
                            } else if (prevRow + 1 != rowIndex) {
                                return;
                            }
                        }

                        prevCell = cellIndex;
                        prevRow = rowIndex;
                    }

                    // All per-cell sections are replaced by one section rooted at the table's
                    // parent, holding every range in its original order.
                    this.sections = new Vector();
                    ModelNode tableParent = table.parent;
                    ExportSection merged = new ExportSection(tableParent);

                    for (int i = 0; i < this.ranges.length; ++i) {
                        merged.addItem(this.ranges[i]);
                    }

                    this.sections.add(merged);
                }
            } else if (this.sections.size() == 1) {
                ExportSection only = this.getSection(0);
                // A single cell counts as a whole-table selection only when its one range covers
                // the cell exactly; the section is then re-rooted at the enclosing table.
                if (only.items.size() == 1) {
                    ModelNode cell = only.startNode;
                    Range2 range = only.items.size() - 1 < 0 ? null : (Range2) only.items.get(0);
                    boolean startMatches = cell.getStart() == range.getStart();
                    boolean endMatches = cell.getEnd() == range.getEnd();
                    if (startMatches && endMatches) {
                        this.sections = new Vector();
                        ModelNode table = this.findNode(cell, WordElementTag.tbl);
                        ExportSection tableSection = new ExportSection(table);
                        tableSection.addItem(this.ranges[0]);
                        this.sections.add(tableSection);
                    }
                }
            }
        }

    }

    /**
     * Widens the protected base accessor to public and makes it final.
     */
    @Override
    public final TextDocument getDocument() {
        return super.getDocument();
    }
}
