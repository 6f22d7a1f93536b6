package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.ModelNode;

/**
 * Finds the views around an element of the laid-out tree.
 */
public final class ViewContext {

    private ViewContext() {
    }

    /** The element itself or its nearest ancestor that is a table, or null. */
    public static TableView findTable(ViewerElement e) {
        while (e != null && !(e instanceof TableView)) {
            e = e.getParent();
        }
        return (TableView) e;
    }

    /** The element itself or its nearest ancestor that is a flow block, or null. */
    public static FlowBlockView findFlowBlock(ViewerElement e) {
        while (e != null && !(e instanceof FlowBlockView)) {
            e = e.getParent();
        }
        return (FlowBlockView) e;
    }

    /** The flow block that holds the element (not the element itself). */
    public static FlowBlockView getFlowBlock(ViewerElement e) {
        return findFlowBlock(e != null ? e.getParent() : null);
    }

    /** The page (paragraph list) the element is laid out on, or null. */
    public static ParagraphListView getPage(ViewerElement e) {
        while (e != null && !(e instanceof ParagraphListView)) {
            e = e.getParent();
        }
        return (ParagraphListView) e;
    }

    public static ParagraphListView getParagraphList(ViewerElement e) {
        return getPage(e);
    }

    /** The child of the page stack that holds the element: its page, for a story view. */
    public static ViewerElement toElement(ViewerElement e) {
        while (e != null && e.getParent() != null && !(e.getParent() instanceof PageStackView)) {
            e = e.getParent();
        }
        return e;
    }

    /** Column borders of the flow block holding the element, as a copy; null when it has none. */
    public static int[][] getStartConstraints(ViewerElement e) {
        FlowBlockView block = findFlowBlock(e);
        return block != null ? block.copyColumnBorders() : null;
    }

    /** Row spans of the flow block holding the element; null when it has none. */
    public static int[][] getEndConstraints(ViewerElement e) {
        FlowBlockView block = findFlowBlock(e);
        return block != null ? block.rowSpans : null;
    }

    /**
     * Signature of what a paragraph's layout depends on in the model: its extent and structure.
     * A paragraph view laid out under another signature must be laid out again.
     */
    public static int layoutSignature(ModelNode node) {
        int signature = node.getKind().hashCode();
        signature = 31 * signature + node.getStart();
        signature = 31 * signature + (node.getEnd() - node.getStart());
        return 31 * signature + node.getChildCount();
    }

    /** layoutSignature(node) combined with the width the paragraph was laid out in. */
    public static int layoutSignature(ModelNode node, float width) {
        return 31 * layoutSignature(node) + Float.floatToIntBits(width);
    }
}
