package com.tf.write.model;

///
/// Base class for all representations of content/presentation spans within the document
///
public abstract class ModelNode {

    /// The story this element belongs to
    public final Story story;

    /// The owner of this element
    public ModelNode parent;

    /**
     * -1 until an index is assigned.
     */
    public int index;

    public ModelNode(Story story, ModelNode parent) {
        this.story = story;
        this.parent = parent;
        this.index = -1;
    }

    ///
    /// Returns the child at the given index.
    ///
    public abstract ModelNode getChild(int i);

    ///
    /// <p>Returns the closest element of the given kind in the document hierarchy</p>
    ///
    public final ModelNode findAncestorOfKind(WordElementTag kind) {
        ModelNode node = this;

        while (node != null) {
            if (node.getKind() == kind) {
                return node;
            }

            node = node.parent;
        }

        return null;
    }

    ///
    /// Returns the kind of this element.
    ///
    public abstract ElementKind getKind();

    ///
    /// <p>
    /// Appends the specified element to the list of children of this element.
    /// </p>
    ///
    public abstract void appendChild(ModelNode e);

    ///
    /// Gets the starting offset for this element.
    ///
    public abstract int getStart();

    ///
    /// <p>
    /// Returns the index of the child element found at the given offset.
    /// </p>
    ///
    public abstract int findChildIndex(int pos);

    ///
    /// Gets the ending offset for this element.
    ///
    public abstract int getEnd();

    ///
    /// Returns the number of child nodes this element has.
    ///
    public abstract int getChildCount();

    ///
    /// Returns true if this element represents a leaf.
    ///
    public abstract boolean isLeaf();

    ///
    /// Fetches the property pool of the document.
    ///
    public final PropertyPool getLayout() {
        return story.document.propertyStore;
    }

    ///
    /// Fetches the document where this element is running
    ///
    public final TextDocument getDocument() {
        return story.document;
    }

    @Override
    public String toString() {
        return getKind() + "[" + getStart() + "," + getEnd() + "]";
    }
}
