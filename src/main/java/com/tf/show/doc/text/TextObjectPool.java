/*
 * Hands out reusable ElementSpec tokens, TextFragment objects, Vectors and Stacks from static free
 * lists, and takes them back through the recycle methods. Each borrow pops the last pooled object
 * and reinitialises or clears it, or builds a new one when the list is empty. Recycle pushes onto
 * the end, so reuse is last-in first-out. Every access to the lists is guarded by the monitor of
 * the single INSTANCE.
 */
package com.tf.show.doc.text;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

/**
 * Pools objects often used by the text model.
 */
public final class TextObjectPool {
    /**
     * The only instance. It is both the receiver of the borrow methods and the lock, since
     * synchronized(this) there uses the same monitor as synchronized(INSTANCE) in the recycle
     * methods.
     */
    private static TextObjectPool INSTANCE = new TextObjectPool();
    private static List tokenPool = new ArrayList(2);
    private static List fragmentPool = new ArrayList(2);
    private static List vectorPool = new ArrayList(2);
    private static List stackPool = new ArrayList(2);

    public static ElementSpec obtainToken(AttributeSet2 attr, short type) {
        return INSTANCE.borrowToken(attr, type, null, 0, 0);
    }

    public static ElementSpec obtainToken(AttributeSet2 attr, short type, int length) {
        return INSTANCE.borrowToken(attr, (short) 3, null, 0, length);
    }

    public static ElementSpec obtainToken(AttributeSet2 attr, short type, char[] chars, int start, int length) {
        return INSTANCE.borrowToken(attr, (short) 3, chars, start, length);
    }

    public static TextFragment obtainFragment(TextElement parent, int offset, boolean leadingEdge) {
        return INSTANCE.borrowFragment(parent, offset, leadingEdge);
    }

    public static Stack obtainStack() {
        return INSTANCE.borrowStack();
    }

    public static Vector obtainVector() {
        return INSTANCE.borrowVector();
    }

    public static void recycleToken(ElementSpec token) {
        synchronized (INSTANCE) {
            // There is no duplicate check: recycling an object twice puts it in the pool twice, so
            // it could be handed to two callers. Each object must be recycled once and not used
            // afterwards.
            tokenPool.add(token);
        }
    }

    public static void recycleFragment(TextFragment fragment) {
        synchronized (INSTANCE) {
            fragmentPool.add(fragment);
        }
    }

    public static void recycleStack(Stack s) {
        synchronized (INSTANCE) {
            stackPool.add(s);
        }
    }

    public static void recycleVector(Vector v) {
        synchronized (INSTANCE) {
            vectorPool.add(v);
        }
    }

    private ElementSpec borrowToken(AttributeSet2 attr, short type, char[] baseText, int offset, int length) {
        ElementSpec token = null;
        synchronized (this) {
            int size = tokenPool.size();
            if (size > 0) {
                // A pooled token keeps its old fields until init overwrites them with the new
                // arguments.
                token = (ElementSpec) tokenPool.remove(size - 1);
                token.init(attr, type, baseText, offset, length);
                return token;
            }
        }

        // Construction happens outside the lock, as nothing shared is touched.
        return new ElementSpec(attr, type, baseText, offset, length);
    }

    private TextFragment borrowFragment(TextElement parent, int offset, boolean leadingEdge) {
        TextFragment fragment = null;
        synchronized (this) {
            int size = fragmentPool.size();
            if (size > 0) {
                fragment = (TextFragment) fragmentPool.remove(size - 1);
                fragment.init(parent, offset, leadingEdge);
                return fragment;
            }
        }

        return new TextFragment(parent, offset, leadingEdge);
    }

    private Vector borrowVector() {
        Vector vector = null;
        synchronized (this) {
            int size = vectorPool.size();
            if (size > 0) {
                vector = (Vector) vectorPool.remove(size - 1);
                // Recycled collections keep their contents until borrowed again; the clear happens
                // here, not on recycle.
                vector.clear();
                return vector;
            }
        }

        return new Vector();
    }

    private Stack borrowStack() {
        Stack stack = null;
        synchronized (this) {
            int size = stackPool.size();
            if (size > 0) {
                stack = (Stack) stackPool.remove(size - 1);
                stack.clear();
                return stack;
            }
        }

        return new Stack();
    }
}
