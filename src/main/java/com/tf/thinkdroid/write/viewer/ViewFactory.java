package com.tf.thinkdroid.write.viewer;

/**
 * Finds the page-level views that hold an element.
 */
public final class ViewFactory {

    private ViewFactory() {
    }

    /** The outermost flow block above the element: the body text flow it belongs to. */
    public static FlowBlockView getBodyView(ViewerElement e) {
        FlowBlockView body = null;
        for (ViewerElement v = e; v != null; v = v.getParent()) {
            if (v instanceof FlowBlockView) {
                body = (FlowBlockView) v;
            }
        }
        return body;
    }

    /** The page the element is laid out on. */
    public static ParagraphListView getPageView(ViewerElement e) {
        return ViewContext.getPage(e);
    }
}
