/*
 * Creates a table container in whichever story encloses the table and finishes it at the end tag.
 * onStart picks the story and the context node from the parent element name. onEnd uses two
 * inputs: the table properties that TblEndHandler pushed on tableStack and left there under tbl,
 * and the grid that TblGridStartHandler mapped to the container in tableGrids. Calls must nest, so
 * each onStart push on _pushedStack is matched by exactly one pop in onEnd.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.importer.*;

import com.tf.drawing.IShape;
import com.tf.write.model.CompositeElement;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.CellLayoutProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.struct.TableGrid;

import org.xml.sax.Attributes;

import java.util.Stack;

/**
 * Builds a table node. onStart creates the container and pushes it on tableContainerStack. onEnd pops it,
 * stores its properties, attaches it to its parent and fixes the grid.
 */
public final class StoryContainerHandler extends StoryElementHandler {

    private final DocxImportContext _context;

    // One entry per open table: whether onStart pushed a container on tableContainerStack.
    private final Stack<Boolean> _pushedStack = new Stack<Boolean>();

    public StoryContainerHandler(final DocxImportContext context) {
        this._context = context;
    }

    @Override
    public void onEnd(final String elementName) {
        final DocxImportContext context = _context;
        SectionProperties tableProps;

        if (context.tableStack.isEmpty() == false) {
            tableProps = (SectionProperties) context.tableStack.pop();
        } else {
            tableProps = new SectionProperties();
        }

        // False means onStart created no container, for example under txbxContent with no IShape
        // on top of vmlShapeStack, so nothing is popped from tableContainerStack, stored or
        // attached.
        if (!_pushedStack.pop().booleanValue()) {
            return;
        }

        final ModelNode containerNode = (ModelNode) context.tableContainerStack.pop();

        TableGrid tableGrid = (TableGrid) context.tableGrids.get(containerNode);

        // Registering the properties yields their index in the document model, and the node keeps
        // that index as its link to them.
        final int saIndex = context.documentModel.addSectionProperties(tableProps);

        containerNode.index = saIndex;

        final ModelNode parent = containerNode.parent;

        // The node is appended to its parent only at the end tag, after its children have been
        // read.
        parent.appendChild(containerNode);

        // A grid that is missing or has no values, such as an empty grid from TblGridStartHandler
        // that nothing filled, falls back to widths computed from the finished node.
        if ((tableGrid == null) || (tableGrid.values.length == 0)) {
            int[] tableSpec = context.computeColumnWidths(containerNode);

            tableGrid = new TableGrid(tableSpec);
        }

        tableProps.setHeaderFooter(tableGrid);

        // Field 5 is derived only if the table did not set it and the properties at
        // getSectionStart do not supply it through MARGIN_INDEX, the index TblEndHandler stores on
        // a table style.
        if (!tableProps.isFieldSet(5)) {
            try {
                final PropertyPool propertyPool = _context.documentModel;
                final int secIndex = tableProps.getSectionStart();
                SectionProperties section;

                CellLayoutProperties layoutProps;
                layoutProps = (CellLayoutProperties) propertyPool.getProperty(secIndex);

                boolean pageMarginsSet = false;

                if ((null != layoutProps) && layoutProps.isFieldSet(CellLayoutProperties.MARGIN_INDEX)) {
                    section = propertyPool.getSectionProperties(layoutProps.getMargin());

                    if ((null != section) && section.isFieldSet(5)) {
                        pageMarginsSet = true;
                    }
                }

                // Otherwise a value shared by every child is used. Offsets 108, 108, 108 give
                // setHeaderDistance(108), while 108 then 0 breaks the loop and sets nothing; a
                // single child always matches.
                if (pageMarginsSet == false) {
                    final int firstSaIndex = containerNode.getChild(0).index;
                    int firstOffset = propertyPool.getCellBorderProperties(firstSaIndex).getOffset();

                    boolean fieldsEqual = true;

                    for (int i = 1; i < containerNode.getChildCount(); i++) {
                        final int childIndex = containerNode.getChild(i).index;
                        int offset = propertyPool.getCellBorderProperties(childIndex).getOffset();

                        if (offset != firstOffset) {
                            fieldsEqual = false;
                            break;
                        }
                    }

                    if (fieldsEqual) {
                        tableProps.setHeaderDistance(firstOffset);
                    }
                }
            } catch (final Exception e) {
                // failures while reading the row properties are ignored
            }
        }

        // Only outermost tables of the body story are registered. A nested table, with tableContainerStack
        // still non-empty, or a table in another story is not.
        if (((context.document.mainStoryId == containerNode.story.id)) && context.tableContainerStack.isEmpty()) {
            context.importContext.addTable(containerNode);
        }
    }

    @Override
    public void onStart(final String elementName, final Attributes attrs) {
        // previousTop lets the last step detect whether any branch below pushed a container.
        final String ancestor = getParentName(_context.stateStack);
        final Object previousTop = _context.tableContainerStack.isEmpty() ? null : _context.tableContainerStack.peek();

        if (ancestor.equals("body")) {
            final Story story = (Story) _context.storyStack.peek();

            // In the body, the context node is the root child at paragraphIndex.
            final ModelNode node = story.root.getChild(_context.paragraphIndex);
            final CompositeElement container = story.createElement(WordElementTag.tbl, node);

            _context.tableContainerStack.push(container);
        } else if (ancestor.equals("tc")) {
            // In a cell, the cell node is on top of cellNodeStack and the table belongs to that
            // cell's story.
            final ModelNode cellNode = (ModelNode) _context.cellNodeStack.peek();

            final CompositeElement container = cellNode.story.createElement(WordElementTag.tbl, cellNode);

            _context.tableContainerStack.push(container);
        } else if (ancestor.equals("txbxContent")) {

            // A text box table gets a container only while an IShape is on top of vmlShapeStack;
            // otherwise this branch pushes nothing.
            if ((false == _context.vmlShapeStack.isEmpty())
                    && ((_context.vmlShapeStack.peek()) instanceof IShape)) {
                final Story story = (Story) _context.storyStack.peek();
                final ModelNode contextNode = story.getLastElement();

                final CompositeElement container = story.createElement(WordElementTag.tbl, contextNode);

                _context.tableContainerStack.push(container);
            }
        } else if (ancestor.equals("hdr")) {
            final Story story = (Story) _context.storyStack.peek();
            final ModelNode contextNode = story.getLastElement();

            final CompositeElement container = story.createElement(WordElementTag.tbl, contextNode);

            _context.tableContainerStack.push(container);
        } else if (ancestor.equals("ftr")) {
            final Story story = (Story) _context.storyStack.peek();

            final ModelNode contextNode = story.getLastElement();
            final CompositeElement container = story.createElement(WordElementTag.tbl, contextNode);

            _context.tableContainerStack.push(container);
        } else if (ancestor.equals("footnote")) {
            final Story story = (Story) _context.storyStack.peek();

            final ModelNode contextNode = story.getLastElement();
            final CompositeElement container = story.createElement(WordElementTag.tbl, contextNode);

            _context.tableContainerStack.push(container);
        } else if (ancestor.equals("endnote")) {
            final Story story = (Story) _context.storyStack.peek();

            final ModelNode contextNode = story.getLastElement();
            final CompositeElement container = story.createElement(WordElementTag.tbl, contextNode);

            _context.tableContainerStack.push(container);
        } else if (ancestor.equals("comment")) {
            final Story story = (Story) _context.storyStack.peek();

            final ModelNode contextNode = story.getLastElement();
            final CompositeElement container = story.createElement(WordElementTag.tbl, contextNode);

            _context.tableContainerStack.push(container);
        }

        // The top is compared by identity with previousTop. A parent outside the listed names, or
        // a skipped text box, leaves the top unchanged and records false for onEnd.
        _pushedStack.push(Boolean.valueOf((false == _context.tableContainerStack.isEmpty())
                && (_context.tableContainerStack.peek() != previousTop)));
    }

}
