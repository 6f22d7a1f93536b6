/*
 * Receives table control words while a paragraph destination is open and assembles possibly nested
 * tables. Every control word goes first to the TableDestination2 processor, and only what it
 * declines is handled here. Content is routed into a stack of TableBuilder objects, one per
 * nesting level: addCellContent opens a new row when the current one is complete and a new cell
 * when the current one is flagged, a cell-ending word flags the cell, and control word 990 applies
 * the collected row and cell properties and marks the row complete. flushTable pops the top
 * builder and builds the finished Table with style and revision data.
 */
package com.tf.write.filter.rtf.destinations.table;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.BorderDestination;
import com.tf.write.filter.rtf.destinations.ParagraphDestination;
import com.tf.write.filter.rtf.destinations.revision.RevisionInfo;
import com.tf.write.filter.xmlmodel.annotation.AmlAnnotation;
import com.tf.write.filter.xmlmodel.annotation.TableCellPropertiesContent;
import com.tf.write.filter.xmlmodel.annotation.FormattingAnnotation;
import com.tf.write.filter.xmlmodel.annotation.TableRowPropertiesContent;
import com.tf.write.filter.xmlmodel.annotation.TablePropertiesContent;
import com.tf.write.filter.xmlmodel.wordml.DateValue;
import com.tf.write.filter.xmlmodel.wordml.ElementWriter;
import com.tf.write.filter.xmlmodel.wordml.ListStyle;
import com.tf.write.filter.xmlmodel.wordml.Paragraph;
import com.tf.write.filter.xmlmodel.wordml.Table;
import com.tf.write.filter.xmlmodel.wordml.TableCellMargins;
import com.tf.write.filter.xmlmodel.wordml.TableCellProperties2;
import com.tf.write.filter.xmlmodel.wordml.TableProperties2;

import java.util.Stack;
import java.util.Vector;

public final class TableDestination extends AbstractDestination {
    /**
     * Replaced by the built table in flushTable; startTable creates a fresh one only while the
     * cell state is not styled.
     */
    public Table table = null;
    ParagraphDestination owner = null;
    public TableDestination2 tableProcessor;
    /**
     * Holds TableBuilder objects, one per table nesting level, with the innermost on top.
     */
    public Stack rowStack;


    public TableDestination(RTFReader reader, BorderDestination border, ParagraphDestination pd) {
        super(reader);

        owner = pd;
        tableProcessor = new TableDestination2(reader, border, false);
        rowStack = new Stack();

        startTable();
    }


    private void startTable() {
        // useStyled is set after a finished row and cleared in flushTable, so a restart within a
        // table keeps the current Table object; the processor is reset either way.
        if (!tableProcessor.getCellState().useStyled) {
            table = new Table();
        }

        tableProcessor.reset();
    }


    private void endRow() {
        // Creates the table if no start word has been seen yet.
        if (table == null) {
            startTable();
        }

        // addRow(null) makes sure a builder, a row and an open cell exist before the paragraph is
        // committed; the owner's body is then added to that cell and cleared so it is not added
        // twice.
        addRow(null);
        owner.commitParagraph();
        addCellContent(owner.currentBody);
        owner.currentBody = null;

        // Flagging the cell closes it: the next addCellContent call sees mergeFlag and opens a new
        // cell. If the current cell is already flagged, an empty cell is appended and flagged
        // instead.
        if (!rowStack.empty()) {
            TableCell2 newCell = ((TableBuilder) rowStack.peek()).currentRow().currentCell();

            if (newCell.mergeFlag) {
                newCell = new TableCell2();
                ((TableBuilder) rowStack.peek()).currentRow().addCell(newCell);
            }

            newCell.mergeFlag = true;
        }

    }


    public final void flushTable() {
        // Only the innermost level is popped; with an empty stack nothing changes and table keeps
        // its old value.
        if (!rowStack.empty()) {
            table = popRow().buildTable();
            
            // buildTable leaves tableProperties null when no row set any, so an empty set is
            // created to carry the style and revision data.
            if (table.tableProperties == null) {
                table.tableProperties = new TableProperties2();
            }

            TableProperties2 tblProps = table.tableProperties;

            // Apply TableStyle properties
            ListStyle tableStyle = tableProcessor.getTableStyle();
            if (tableStyle != null) {
                tblProps.setStyle(tableStyle.getStyleId());
                tblProps.owner = tableStyle;
            }

            // get table revision information
            RevisionInfo r = tableProcessor.getRevisionState();

            // With revision tracking on, the processor's earlier table properties are stored in a
            // formatting annotation that gets a new id from the reader.
            if (r.enabled) {
                FormattingAnnotation annotation = new FormattingAnnotation();
                annotation.id = reader.getRevisionId();

                annotation.defaultAuthor = r.author;
                annotation.createDate = new DateValue(r.date);

                TablePropertiesContent content = new TablePropertiesContent();
                content.tableProperties = tableProcessor.getRevisionProps();
                annotation.content = content;

                tblProps.setAnnotation(annotation);
            }

            // Cleared so the next startTable creates a new Table.
            tableProcessor.getCellState().useStyled = false;
        }
    }


    public final void addRow(Paragraph p) {
        // Push new tables until the stack reaches the current nesting level
        while (rowStack.size() < owner.listLevel || rowStack.empty()) {
            TableBuilder pw = new TableBuilder();
            rowStack.push(pw);
        }

        ListStyle tableStyle = tableProcessor.getTableStyle();
        // The table style is applied only to a real paragraph; its extra properties go to the run
        // properties only when those exist.
        if (tableStyle != null && p != null) {
            p.getContainer().setBaseStyle(tableStyle.props);
            if (p.getContainer().getRunProperties() != null) {
                p.getContainer().getRunProperties().setSecondOtherRStyle(tableStyle.extraProps);
            }
        }

        addCellContent(p);
    }


    void addCellContent(ElementWriter item) {
        // Requires a non-empty stack, as Stack.peek throws EmptyStackException otherwise; addRow
        // fills the stack before calling this.
        TableBuilder te = (TableBuilder) rowStack.peek();

        // No row yet or a complete row starts a new row, and an empty row or a flagged cell starts
        // a new cell, so content after a row or cell end never joins the closed one.
        if (te.rows.size() == 0 || te.currentRow().complete) {
            TableRow2 newRow = new TableRow2();
            te.rows.add(newRow);
        }

        TableRow2 curRow = te.currentRow();

        if (curRow.cells.size() == 0 || curRow.currentCell().mergeFlag) {
            curRow.addCell(new TableCell2());
        }

        TableCell2 curCell = curRow.currentCell();

        // A null item still creates the row and cell, which is how addRow(null) prepares them.
        if (item != null) {
            curCell.items.add(item);
        }
    }


    @Override
    public final boolean handleControl(ControlToken control) {
        boolean handled = false;
        // The processor gets the first chance at every control word; the switch below runs only
        // for words it declines.
        if (tableProcessor.handleControl(control)) {
            handled = true;
        } else {
            switch (control.getControlWord()) {
            case 149:
                // Sets the paragraph border style to 0 only if the paragraph has a border.
                if (owner.paragraphState.border != null) {
                    owner.paragraphState.border.setStyle(0);
                }
                handled = true;
                break;

            // Both 174 and 688 close the current cell through endRow.
            case 174:
                endRow();
                handled = true;
                break;

            case 688:
                endRow();
                handled = true;
                break;

            case 690: {
                // The row-end and table-base groups are parsed by their own destinations pushed
                // onto the reader.
                TableRowEndDestination rowEnd = new TableRowEndDestination(reader, this);
                reader.pushDestination(rowEnd);
                handled = true;
                break;
            }

            case 704:
                reader.pushDestination(new TableBaseDestination(reader));
                handled = true;
                break;

            // end of a row: applies the collected row and cell properties to the current row
            case 990: {
                // The owner's body is cleared even when no builder exists yet.
                owner.currentBody = null;
                if (!rowStack.empty()) {
                    TableRowPropertiesDestination props = tableProcessor.getCellState();
                    RowPropertiesDestination rowCurState = tableProcessor.getBorderState();

                    // Both states are finalized before their values are read below; finishRow
                    // attaches the before and after widths to the row properties.
                    props.flush();
                    rowCurState.finishRow();

                    // without cell layout properties the row gets zero margins
                    // with the gap on the left and right
                    if (props.cellLayoutProps == null) {
                        // Without cell layout properties the row gets margins of type 2 with all
                        // values 0, then left and right are set to the value from control word
                        // 1239.
                        TableCellMargins cellMargin = new TableCellMargins();
                        props.rowProperties.setCellMargin(cellMargin);
                        cellMargin.resetTypes(2);
                        cellMargin.clearValues(0);

                        cellMargin.left.setValue(rowCurState.rowJustification);
                        cellMargin.right.setValue(rowCurState.rowJustification);
                    }

                    TableBuilder parent = (TableBuilder) rowStack.peek();

                    TableRow2 currentAmlRow = parent.currentRow();

                    currentAmlRow.applyCellProperties(tableProcessor.getRows());

                    // An indent is set only if no border layout was given and no width before the
                    // row was set; its width is the left offset plus the cell index plus the
                    // spacing adjustment from adjustOffset.
                    if (!props.hasBorderLayout && rowCurState.beforeWidthValue == 0) {
                        props.rowProperties.setIndentType(2);
                        props.rowProperties.setIndentW(rowCurState.adjustOffset(props.cellIndex));
                    }

                    if (props.rowProperties != null) {
                        props.rowProperties.normalizeIndent();

                        // Each finished row overwrites the builder's tableInfo, so the last row's
                        // properties end up as the table properties.
                        parent.tableInfo = props.rowProperties;
                    }

                    if (props.styledRowProperties != null) {
                        // Styled row properties take the table properties as their base before
                        // being normalized.
                        props.styledRowProperties.setBase(parent.tableInfo);
                        props.styledRowProperties.normalizeIndent();
                    }

                    currentAmlRow.rowProps = props.styledRowProperties;

                    Vector positions = tableProcessor.getPositions();

                    // Boundaries start with the left offset and then the processor's positions:
                    // leftOffset 108 with positions 2000 and 4000 gives 108, 2000, 4000. The
                    // vector goes to the row, and reset later gives the row state a new one.
                    if (positions != null) {
                        rowCurState.addCellBoundary(rowCurState.leftOffset);

                        for (int i = 0; i < positions.size(); i++) {
                            rowCurState.addCellBoundary(((Integer) positions.elementAt(i)).intValue());
                        }

                        currentAmlRow.cellProperties = rowCurState.cellBoundaries;
                    }

                    AmlAnnotation row_ins_rev = owner.getInsertRevisionAml();
                    // getRowProperties creates cellProps when needed so the annotation has an
                    // object to go on; after attaching, the insert annotation pops revision stack
                    // 0 and the delete annotation below pops stack 1.
                    if (row_ins_rev != null) {
                        if (rowCurState.cellProps == null) {
                            rowCurState.getRowProperties();
                        }
                        rowCurState.cellProps.setAnnotationInsertion(row_ins_rev);

                        owner.getRevisionStack(0).pop();
                    }


                    AmlAnnotation row_del_rev = owner.getDeleteRevisionAml();
                    if (row_del_rev != null) {
                        if (rowCurState.cellProps == null) {
                            rowCurState.getRowProperties();
                        }
                        rowCurState.cellProps.setAnnotationDeletion(row_del_rev);

                        owner.getRevisionStack(1).pop();
                    }


                    RevisionInfo r = tableProcessor.getRevisionState();
                    Vector revisionRows = tableProcessor.getRevisionRows();

                    // Row formatting revision: one annotation for the row and one for each entry
                    // of revisionRows, each with its own new revision id and the author and date
                    // from the processor's revision state.
                    if (r.enabled) {
                        FormattingAnnotation annotation = new FormattingAnnotation();
                        annotation.id = reader.getRevisionId();

                        annotation.defaultAuthor = r.author;
                        annotation.createDate = new DateValue(r.date);

                        TableRowPropertiesContent content = new TableRowPropertiesContent();
                        content.rowProperties = tableProcessor.getRevisionCellProps();
                        annotation.content = content;
                        if (rowCurState.cellProps != null) {
                            rowCurState.cellProps.setAnnotationFormatting(annotation);
                        } else {
                            rowCurState.getRowProperties().setAnnotationFormatting(annotation);
                        }

                        // formatting revision of each cell
                        AmlAnnotation[] sts = new AmlAnnotation[revisionRows.size()];
                        for (int i = 0; i < sts.length; i++) {
                            sts[i] = new FormattingAnnotation();
                            sts[i].id = reader.getRevisionId();

                            sts[i].defaultAuthor = r.author;
                            sts[i].createDate = new DateValue(r.date);
                            TableCellPropertiesContent cellContent = new TableCellPropertiesContent();
                            cellContent.cellProperties = (TableCellProperties2) revisionRows.get(i);
                            sts[i].content = cellContent;
                        }
                        currentAmlRow.applyCellAnnotations(sts);
                    }

                    // The row properties, with defaults removed, become rowBorders; buildTable
                    // reads the last row's rowBorders for the table cell spacing.
                    if (rowCurState.cellProps != null) {
                        rowCurState.cellProps.removeDefaults();

                        currentAmlRow.rowBorders = rowCurState.cellProps;
                    }


                    // Marks the cell state as styled so startTable keeps the current Table until
                    // flushTable clears the flag.
                    if (!props.useStyled) {
                        props.useStyled = true;
                    }

                    // Marking the row complete makes the next addCellContent start a new row; the
                    // row state reset comes last because every value above was read from it.
                    currentAmlRow.complete = true;

                    rowCurState.reset();
                }

                // When the processor reports a revision, the table is flushed at once and the
                // owner's listener is told it closed; this runs even when the stack is empty.
                if (tableProcessor.isRevised()) {
                    flushTable();
                    owner.listener.onClose();
                }

                handled = true;
                break;
            }

            case 1243:
                // Restarts table state: resets the processor and creates a Table unless styled.
                startTable();
                handled = true;
                break;

            default:
                break;
            }
        }
        return handled;
    }


    @Override
    public final boolean handleControlValue(ControlToken control, int value) {
        boolean handled = false;

        // Every value goes to the processor; nothing else is handled here.
        if (tableProcessor.handleControlValue(control, value)) {
            handled = true;
        } else {
            switch (control.getControlWord()) {

            default:
                break;
            }
        }
        return handled;
    }


    public final TableBuilder popRow() {
        // Returns null on an empty stack instead of throwing.
        TableBuilder result = null;
        if (!rowStack.empty()) {
            result = (TableBuilder) rowStack.pop();
        }
        return result;
    }
}
