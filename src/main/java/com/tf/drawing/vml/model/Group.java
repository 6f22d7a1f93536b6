/*
 * Models a VML group as an ordered array of child shape elements and turns it into XML. addChild
 * appends children one at a time. toXml writes the group tag with the base class's core
 * attributes, then each child's XML in insertion order, then the text from getExtraAttributes,
 * then the closing tag.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.parser.VmlConstants;

/**
 * Java representation of VML group element.
 *
 */

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = { "EI_EXPOSE_REP", "EI_EXPOSE_REP2" })
public class Group extends ShapeElement {

    /**
     * An array for the child elements.
     */
    private ShapeElement[] children;

    /**
     * Constructor.
     *
     * @param shape
     *            shape
     */
    public Group(IShape shape) {
        super(shape);
    }

    /**
     * Adds a child element to this group.
     *
     * @param e
     *            the child element
     */
    public final void addChild(ShapeElement e) {
        // Null children are dropped, so the array never holds null entries and toXml can call each
        // child without a check.
        if (e == null) {
            return;
        }

        // The array stays null until the first child arrives, then grows by one slot per call by
        // copying, so adding n children costs O(n²) element copies in all.
        if (children == null) {
            children = new ShapeElement[1];
            children[0] = e;
        } else {
            ShapeElement[] childrenCopy = new ShapeElement[children.length + 1];
            System.arraycopy(children, 0, childrenCopy, 0, children.length);
            childrenCopy[children.length] = e;
            children = childrenCopy;
        }
    }

    // A child whose XML is null is skipped rather than written as the text null.
    @Override
    public final String toXml() {
        StringBuffer buf = new StringBuffer();
        buf.append("<" + VmlConstants.TAG_GROUP + getCoreAttrs().toAttributeString() + " >");

        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                String childXml = children[i].toXml();

                if (childXml != null) {
                    buf.append(childXml);
                }
            }
        }

        // This text goes inside the element, after the children, not into the opening tag.
        buf.append(getExtraAttributes());
        buf.append("</" + VmlConstants.TAG_GROUP + ">");

        return buf.toString();
    }

    /**
     * Place holder for implementation of derived classes.
     *
     * @return an empty string
     */
    protected String getExtraAttributes() {
        return "";
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("[Group:" + describe() + "\n");
        buf.append("GroupElement................\n");

        if (children == null) {
            buf.append("null");
        } else {
            for (int i = 0; i < children.length; i++) {
                buf.append(i + " = " + children[i] + "\n");
            }
        }

        buf.append("............................");

        return buf.toString() + "]";
    }
}
