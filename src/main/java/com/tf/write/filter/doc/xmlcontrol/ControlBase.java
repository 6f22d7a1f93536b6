package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.Annotation2;
import com.tf.write.filter.doc.DocRange;
import com.tf.write.filter.doc.StateStack;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.model.CompositeElement;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;

/**
 * <p>
 * ControlBase is an abstract backbone for other controls.
 * 
 */
public abstract class ControlBase {

    /**
     * A stack of paragraph states.
     */
    protected StateStack paragraphStack = new StateStack();

    /**
     * Whether current range is in the expected one.
     */
    protected boolean inRange = false;

    /**
     * A word doc model
     */
    protected WordDoc wordDoc;

    /**
     * Constructor
     * 
     * @param wordDoc
     *            the word doc which will be handled by this control.
     */
    public ControlBase(WordDoc wordDoc) {
        this.wordDoc = wordDoc;
    }

    /**
     * Hands all annotations at the given position to the annotation filter, unless the paragraph belongs to a table.
     */
    private void walkBlock(CompositeElement node, int position, WordDoc wordDoc) {
        // Table paragraphs skip this step, and their annotations stay in the store. Otherwise
        // every annotation at the position is removed and handled.
        if (!isInTable()) {
            Annotation2 annotation;
            while ((annotation = this.wordDoc.removeAnnotationAt(position)) != null) {
                AnnotationFilter.handleAnnotation(annotation, node, wordDoc);
            }

        }
    }

    /** whether the paragraph applied last carries the in-table flag */
    private boolean isInTable() {
        Integer inTable = this.wordDoc.paragraphProps.getFInTable();
        return inTable != null && inTable.intValue() != 0;
    }

    /**
     * Check if currPosition in range
     * 
     * @param currPosition
     *            doc range
     * @param startPosition
     *            doc range
     * @param endPosition
     *            doc range
     * @return true if currPosition in range
     */
    public static boolean isInRange(DocRange currPosition, DocRange startPosition, DocRange endPosition) {
        // Only the end is compared. paraRange equal to null stops the loop, and currPosition and
        // endPosition must not be null.
        if (startPosition == null || currPosition.cp >= endPosition.cp) {
            return false;
        }
        return true;
    }

    /**
     * Writes the paragraphs to positioned ranges in the container.
     * 
     * @param container
     * @param startPos
     * @param endPos
     * @param mode
     */
    protected final void writeRange(ModelNode container, DocRange startPos, DocRange endPos, int mode) {

        DocRange curRange = startPos;
        // paraRange is the end of the current paragraph. Each pass moves curRange to it and
        // paraRange to the next end.
        DocRange paraRange = wordDoc.adjustTextRange(curRange, endPos);

        // Pre-requisites for revision marking
        Story containerStory = container.story;
        final int bodyStoryId = container.story.document.mainStoryId;
        final int containerStoryId = containerStory.id;
        // Revision notices are sent only when a listener exists.
        final boolean isRevisionMarkEnabled = wordDoc.getEventListener() != null;

        while (isInRange(curRange, paraRange, endPos)) {

            wordDoc.applyParagraphRange(curRange, paraRange);

            if (FilterTrace.enabled && FilterTrace.enabled) {

                String typeName;

                // Mode is also passed on to the table and paragraph writers. CommentHandler uses 3
                // for annotations.
                switch (mode) {
                case 0:
                    typeName = "Section";
                    break;
                case 1:
                    typeName = "Header";
                    break;
                case 2:
                    typeName = "Footnote";
                    break;
                case 3:
                    typeName = "Annotation";
                    break;
                case 4:
                    typeName = "Micro";
                    break;
                case 5:
                    typeName = "Endnote";
                    break;
                case 6:
                    typeName = "Textbox";
                    break;
                case 7:
                    typeName = "Header Texbox";
                    break;
                default:
                    typeName = "???";
                    if (FilterTrace.DEBUG) {
                        FilterTrace.checkMessageTrace(false, "Invalid value", true);
                    }
                }

                System.out.println(typeName + "  paragraph  start( " + curRange.pieceIndex + " ) : " + Integer.toHexString(curRange.position)
                        + "  end( " + paraRange.pieceIndex + " ) : " + Integer.toHexString(paraRange.position) + "--------------------");
            }

            // handle annotations
            walkBlock((CompositeElement) container, curRange.cp, wordDoc);

            if (isInTable()) {

                int tableType = mode;
                TableWriter tableWriter = new TableWriter(wordDoc, container.story.document, tableType);
                tableWriter.hasCellStyle = true;

                // Store the table style for later.
                if (tableWriter.tableProps != null && tableWriter.tableProps.getIstd() != null) {
                    tableWriter.tableIndex = tableWriter.tableProps.getIstd().intValue();
                }

                // Let the writer process the table rows/cells.
                tableWriter.lastRange = tableWriter.convertTable(container, curRange, paraRange, endPos);
                // A table uses up several paragraphs. Its last range replaces paraRange, so the
                // loop resumes after the table.
                paraRange = tableWriter.lastRange;
            } else {
                CompositeElement block = container.story.createElement(WordElementTag.p, container);
                
                container.appendChild(block);

                DocParagraphWriter.convertParagraphRange(wordDoc, container.story.document, paragraphStack, mode, block, curRange, paraRange);
            }

            // Computed after conversion, so a table's end range is used as the start point.
            DocRange nextRange = wordDoc.adjustTextRange(paraRange, endPos);

            // If we're in the body of the document, enable revision marking.
            if (bodyStoryId == containerStoryId && isRevisionMarkEnabled) {
                // The last child is the paragraph or table that was just written.
                ModelNode modifiedNode = container.getChild(container.getChildCount() - 1);
                wordDoc.notifyUpdate(modifiedNode);
            }

            curRange = paraRange;
            paraRange = nextRange;
        }
    }

    /**
     * Writes the paragraphs to positioned ranges in the container, using the given paragraph stack.
     * 
     * @param obj
     * @param startPos
     * @param endPos
     * @param ps
     * @param type
     */
    protected final void writeRangeWithStack(ModelNode obj, DocRange startPos, DocRange endPos, StateStack ps, int type) {
        // The given stack stays installed for later calls. The given type is used as the mode.
        paragraphStack = ps;
        writeRange(obj, startPos, endPos, type);
    }
}
