/*
 * Walks a ModelNode tree depth-first in pre-order, returning one node per next() call and null
 * once the walk is over. A stack of IteratorFrame entries records, for each open ancestor, the
 * node and the index of its last visited child. The stack stays null until the first call, which
 * returns the root itself. clone copies each frame, so the copy resumes at the same place with its
 * own indexes.
 */
package com.tf.write.util;

import com.tf.write.model.ModelNode;
import com.tf.write.model.TextDocument;

import java.util.Stack;

public final class ModelTreeIterator implements Cloneable {
    private Stack stack = null;
    private ModelNode root;

    public ModelTreeIterator(ModelNode rootNode) {
        this.root = rootNode;
    }

    public ModelTreeIterator(TextDocument document) {
        this.root = document.getStory(document.mainStoryId).root;
    }

    public final ModelNode next() {
        while (this.stack != null) {
            if (this.stack.isEmpty()) {
                return null;
            }

            IteratorFrame currentFrame = (IteratorFrame)this.stack.peek();
            ModelNode currentNode = currentFrame.node;
            int currentIndex = currentFrame.index;

            if (currentIndex + 1 < currentNode.getChildCount()) {
                ModelNode nextChild = currentNode.getChild(currentIndex + 1);

                // A leaf only advances the index. A subtree gets its own frame, and the parent's
                // index moves past it when that frame is popped below. For a root R with children
                // A (a leaf) and B (holding leaf C), the calls return R, A, B, C, then null.
                if (nextChild.isLeaf()) {
                    currentFrame.index++;
                } else {
                    this.stack.push(new IteratorFrame(this, nextChild, (byte)0));
                }
                return nextChild;
            }

            // Children exhausted: go back up and advance the parent
            this.stack.pop();
            if (this.stack.isEmpty()) {
                return null;
            }
            IteratorFrame parentFrame = (IteratorFrame)this.stack.peek();
            parentFrame.index++;
        }

        if (this.root == null) {
            return null;
        } else {
            this.stack = new Stack();

            if (this.root.getChildCount() != 0) {
                this.stack.push(new IteratorFrame(this, this.root, (byte)0));
            }

            return this.root;
        }
    }

    @Override
    public final synchronized Object clone() {
        try {
            ModelTreeIterator clone = new ModelTreeIterator(this.root);
            if (this.stack != null) {
                clone.stack = new Stack();

                for (int i = 0; i < this.stack.size(); ++i) {
                    IteratorFrame origFrame = (IteratorFrame)this.stack.elementAt(i);
                    IteratorFrame frameCopy = (IteratorFrame) origFrame.clone();

                    clone.stack.push(frameCopy);
                }
            }

            return clone;
        } catch (CloneNotSupportedException ex) {
            throw new InternalError();
        }
    }
}
