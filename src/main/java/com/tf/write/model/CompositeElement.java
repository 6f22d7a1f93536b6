package com.tf.write.model;

/**
 * <p>
 * Base class for document elements that have child elements.
 * </p>
 */
public abstract class CompositeElement extends ModelNode {

    final Story story2;

    /// Elements are stored in an growable array
    private ModelNode[] children = new ModelNode[1];
    /// The number of child nodes
    public int childCount = 0;

    /// Cached index of the last child found
    private int lastIndex = -1;

    public CompositeElement(Story story, ModelNode parent) {
        super(story, parent);
        this.story2 = story;
    }

    ///
    /// <p>Returns the child at the specified index</p>
    ///
    @Override
    public final ModelNode getChild(int index) {
        return index >= 0 && index < childCount ? children[index] : null;
    }

    ///
    /// <p>
    /// Replaces the child nodes of this element at indices between <strong>index</strong>
    /// and <strong>index + nremove</strong> with the given replacement nodes,
    /// </p>
    ///
    public final void replaceChildren(int index, int nremove, ModelNode[] replacement) {
        int nins = replacement.length;
        int delta = nins - nremove;

        if (childCount + delta >= children.length) {
            int size = Math.max(children.length * 2, childCount + delta);
            ModelNode[] temp = new ModelNode[size];

            System.arraycopy(children, 0, temp, 0, index);
            System.arraycopy(replacement, 0, temp, index, replacement.length);
            System.arraycopy(children, index + nremove, temp, index + nins, childCount - (index + nremove));

            children = temp;
        } else {
            // The tail is moved before the replacement is copied in, so the new nodes never
            // overwrite children still to be moved. System.arraycopy handles the overlap.
            System.arraycopy(children, index + nremove, children, index + nins, childCount - (index + nremove));
            System.arraycopy(replacement, 0, children, index, replacement.length);
        }

        childCount += delta;
    }

    ///
    /// Appends the specified element to the children of this element,
    /// growing the array when needed.
    ///
    @Override
    public final void appendChild(ModelNode p) {
        // Capacity grows 1, 2, 4, 8 as children are appended.
        if (this.children.length < this.childCount + 1) {
            int size = Math.max(children.length * 2, childCount + 1);
            ModelNode temp[] = new ModelNode[size];

            System.arraycopy(children, 0, temp, 0, childCount);
            this.children = temp;
        }

        this.children[childCount] = p;
        this.childCount += 1;
    }

    ///
    /// Returns the starting offset of this composite element.
    ///
    @Override
    public final int getStart() {
        // An element with no children, or with a null first child, starts at 0.
        return childCount > 0 && children[0] != null ? children[0].getStart() : 0;
    }

    ///
    /// Get the child element that contains the given document position.
    ///
    @Override
    public final int findChildIndex(int pos) {
        int line = 0;
        int start = getStart();
        int end = getEnd();
        // A body or sect spanning 0 to 0 cannot be searched by offsets. Its children are scanned
        // one by one instead.
        boolean degenerate = (start == 0 && end == 0 && (getKind() == WordElementTag.body || getKind() == WordElementTag.sect));

        if (degenerate) {
            // A body with exactly one child skips the scan and returns 0. A scan that finds no
            // child also returns 0.
            if (getKind() != WordElementTag.body || this.childCount != 1) {
                for (int i = 0; i < this.childCount; ++i) {
                    if (getChild(i).getStart() <= pos) {
                        int lineEnd = getChild(i).getEnd();
                        // The last child also claims a position equal to its end.
                        if (i == this.childCount - 1 && pos == lineEnd) {
                            return i;
                        }
                        if (pos < lineEnd) {
                            return i;
                        }
                    }
                }
            }
        } else {
            // Positions at or past the end map to the last child. No children maps to 0.
            line = this.childCount - 1;
            if (this.childCount == 0) {
                line = 0;
            } else if (pos < end) {
                int upper = line;
                line = 0;
                // start offset of the last child examined
                int p0 = start;
                // The last hit is tried first. On a miss it narrows the binary search to one side.
                if (lastIndex >= 0 && lastIndex <= upper) {
                    ModelNode e = children[lastIndex];
                    p0 = e.getStart();
                    int p1 = e.getEnd();
                    if (pos >= p0 && pos < p1) {
                        line = lastIndex;
                        return line;
                    }
                    if (pos < p0) {
                        upper = lastIndex;
                    } else {
                        line = lastIndex;
                    }
                }

                int current = 0;
                while (line <= upper) {
                    current = line + (upper - line) / 2;
                    ModelNode e = children[current];

                    p0 = e.getStart();
                    int p1 = e.getEnd();

                    if (pos >= p0 && pos < p1) {
                        lastIndex = current;
                        return current;
                    }

                    if (pos < p0) {
                        upper = current - 1;
                    } else {
                        line = current + 1;
                    }
                }

                // When no child contains pos, the result is the insertion index. It is the one
                // after the last probed child if pos lies past that child's start.
                line = pos >= p0 ? current + 1 : current;
                lastIndex = line;
            } else {
                line = this.childCount - 1;
            }
        }

        return line;
    }

    ///
    /// <p>
    /// Returns the ending offset of this composite element.
    /// When the last child is empty at offset 0, the end of the
    /// previous child is used instead.
    /// </p>
    ///
    @Override
    public final int getEnd() {
        ModelNode last;
        ModelNode previous;

        int start;
        int rv;

        // A last child that is empty at offset 0 takes the previous child's end. For example, a
        // previous end of 12 makes this return 12 instead of 0.
        last = (this.childCount > 0) ? children[this.childCount - 1] : children[0];

        if (last != null) {
            previous = (this.childCount - 1 > 0) ? children[this.childCount - 2] : null;
            start = last.getStart();
            rv = last.getEnd();

            if (previous != null) {
                int endot = previous.getEnd();
                if ((endot > 0) && (rv == 0) && (start == rv)) {
                    rv = endot;
                }
            }
        } else {
            rv = 0;
        }

        return rv;
    }

    @Override
    public final int getChildCount() {
        return childCount;
    }

    @Override
    public final boolean isLeaf() {
        return false;
    }
}
