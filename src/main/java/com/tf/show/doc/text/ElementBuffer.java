package com.tf.show.doc.text;

import com.tf.show.doc.text.event.DocumentEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the element structure of a {@link DefaultStyledDocument} in step with its text: a section
 * holding one paragraph per line (each ending with its newline) and each paragraph holding the
 * runs of characters with the same attributes.
 * <p>
 * Every change is carried out on a flat list of runs, each knowing the paragraph its characters
 * belong to; the paragraphs are then cut again at the newlines of the text and their leaves made
 * anew. A paragraph keeps its element (and so its attributes and style) as long as its first
 * character comes from it; a paragraph split off by a new newline gets a copy of its attributes.
 * Callers hold the document's write lock.
 */
final class ElementBuffer implements Serializable {
    private static final long serialVersionUID = 1L;

    private final DefaultStyledDocument doc;
    private final AbstractDocument.BranchElement root;

    /** A run of length characters with the attributes, from the paragraph para. */
    private static final class Run {
        AttributeSet2 attrs;
        int length;
        final AbstractDocument.BranchElement para;

        Run(AttributeSet2 attrs, int length, AbstractDocument.BranchElement para) {
            this.attrs = attrs;
            this.length = length;
            this.para = para;
        }
    }

    ElementBuffer(DefaultStyledDocument doc, AbstractDocument.BranchElement root) {
        this.doc = doc;
        this.root = root;
    }

    public AbstractDocument.BranchElement getRoot() {
        return root;
    }

    /** The present structure as runs, in text order. */
    private List<Run> snapshot() {
        List<Run> runs = new ArrayList<Run>();
        for (int p = 0; p < root.getElementCount(); p++) {
            AbstractDocument.BranchElement para = (AbstractDocument.BranchElement) root.getElement(p);
            for (int i = 0; i < para.getElementCount(); i++) {
                AbstractDocument.AbstractElement leaf = para.getChild(i);
                int len = leaf.getEndOffset() - leaf.getStartOffset();
                if (len > 0) {
                    runs.add(new Run(leaf.attributes, len, para));
                }
            }
        }
        return runs;
    }

    /** Splits the runs so that one starts at offset; returns the index of that run. */
    private static int split(List<Run> runs, int offset) {
        int pos = 0;
        for (int i = 0; i < runs.size(); i++) {
            Run r = runs.get(i);
            if (pos == offset) {
                return i;
            }
            if (offset < pos + r.length) {
                int left = offset - pos;
                runs.add(i + 1, new Run(AttributeSetCache.obtainCopyOf(r.attrs), r.length - left, r.para));
                r.length = left;
                return i + 1;
            }
            pos += r.length;
        }
        return runs.size();
    }

    /** Text of length characters was inserted at offset, as the specs describe. */
    public void insert(int offset, int length, ElementSpec[] specs, DocumentEvent e) {
        List<Run> runs = snapshot();
        int at = split(runs, offset);
        AbstractDocument.BranchElement para = at < runs.size() ? runs.get(at).para
                : (AbstractDocument.BranchElement) root.getElement(root.getElementCount() - 1);
        List<Run> added = new ArrayList<Run>();
        int total = 0;
        boolean joinNext = false;
        for (int i = 0; i < specs.length; i++) {
            ElementSpec spec = specs[i];
            if (spec.type != 3 || spec.length <= 0) {
                continue;
            }
            AttributeSet2 attrs = spec.attributes == null ? SimpleAttributeSet.EMPTY_ATTRIBUTES : spec.attributes;
            if (spec.direction == 4 && added.isEmpty() && at > 0) {
                runs.get(at - 1).length += spec.length;
            } else {
                added.add(new Run(AttributeSetCache.obtainCopyOf(attrs), spec.length, para));
            }
            joinNext = spec.direction == 5;
            total += spec.length;
        }
        if (total < length) {
            // text the specs do not cover takes the attributes of the run before it
            AttributeSet2 attrs = at > 0 ? runs.get(at - 1).attrs : SimpleAttributeSet.EMPTY_ATTRIBUTES;
            added.add(new Run(AttributeSetCache.obtainCopyOf(attrs), length - total, para));
        }
        if (joinNext && !added.isEmpty() && at < runs.size()) {
            Run last = added.remove(added.size() - 1);
            runs.get(at).length += last.length;
        }
        runs.addAll(at, added);
        rebuild(runs);
    }

    /** length characters from offset were removed from the text. */
    public void remove(int offset, int length, DocumentEvent e) {
        List<Run> runs = snapshot();
        int from = split(runs, offset);
        int to = split(runs, offset + length);
        for (int i = to - 1; i >= from; i--) {
            runs.remove(i);
        }
        rebuild(runs);
    }

    /** Splits the runs at offset and offset + length, so that attributes can be set on the range. */
    public void change(int offset, int length, DocumentEvent e) {
        List<Run> runs = snapshot();
        split(runs, offset);
        split(runs, offset + length);
        rebuild(runs);
    }

    /** Builds the whole structure for a text of length characters from the specs. */
    public void create(int length, ElementSpec[] specs, DocumentEvent e) {
        AbstractDocument.BranchElement para = (AbstractDocument.BranchElement) root.getElement(0);
        List<Run> runs = new ArrayList<Run>();
        boolean first = true;
        for (int i = 0; i < specs.length; i++) {
            ElementSpec spec = specs[i];
            if (spec.type == 1) {
                if (!first) {
                    para = new AbstractDocument.BranchElement(doc, root, null);
                }
                first = false;
                if (spec.attributes != null) {
                    para.addAttributes(spec.attributes);
                    if (spec.attributes.getResolveParent() != null) {
                        para.setResolveParent(spec.attributes.getResolveParent());
                    }
                }
            } else if (spec.type == 3 && spec.length > 0) {
                first = false;
                AttributeSet2 attrs = spec.attributes == null ? SimpleAttributeSet.EMPTY_ATTRIBUTES : spec.attributes;
                runs.add(new Run(AttributeSetCache.obtainCopyOf(attrs), spec.length, para));
            }
        }
        rebuild(runs);
    }

    /**
     * Cuts the runs into paragraphs at the newlines of the text and makes the leaves anew. The
     * text's last character is the newline closing the last paragraph.
     */
    private void rebuild(List<Run> runs) {
        int textLength = doc.getLength() + 1;
        int covered = 0;
        for (Run r : runs) {
            covered += r.length;
        }
        AbstractDocument.BranchElement lastPara = runs.isEmpty()
                ? (AbstractDocument.BranchElement) root.getElement(root.getElementCount() - 1)
                : runs.get(runs.size() - 1).para;
        if (covered < textLength) {
            AttributeSet2 attrs = runs.isEmpty() ? SimpleAttributeSet.EMPTY_ATTRIBUTES : runs.get(runs.size() - 1).attrs;
            runs.add(new Run(AttributeSetCache.obtainCopyOf(attrs), textLength - covered, lastPara));
        } else if (covered > textLength) {
            int extra = covered - textLength;
            for (int i = runs.size() - 1; i >= 0 && extra > 0; i--) {
                Run r = runs.get(i);
                int cut = Math.min(extra, r.length);
                r.length -= cut;
                extra -= cut;
            }
        }

        String text;
        try {
            text = doc.getText(0, textLength - 1) + "\n";
        } catch (BadLocationException ex) {
            throw new StateInvariantError("text and structure out of step");
        }

        List<AbstractDocument.BranchElement> paragraphs = new ArrayList<AbstractDocument.BranchElement>();
        List<List<Element>> leaves = new ArrayList<List<Element>>();
        java.util.Set<AbstractDocument.BranchElement> used = new java.util.HashSet<AbstractDocument.BranchElement>();
        AbstractDocument.BranchElement current = null;
        List<Element> currentLeaves = null;
        int pos = 0;
        boolean paragraphStart = true;
        for (Run r : runs) {
            int remaining = r.length;
            while (remaining > 0) {
                if (paragraphStart) {
                    current = r.para;
                    if (used.contains(current)) {
                        AbstractDocument.BranchElement copy = new AbstractDocument.BranchElement(doc, root, null);
                        copy.addAttributes(current.attributes);
                        if (current.getResolveParent() != null) {
                            copy.setResolveParent(current.getResolveParent());
                        }
                        current = copy;
                    }
                    used.add(current);
                    paragraphs.add(current);
                    currentLeaves = new ArrayList<Element>();
                    leaves.add(currentLeaves);
                    paragraphStart = false;
                }
                int nl = text.indexOf('\n', pos);
                int end = Math.min(pos + remaining, nl + 1);
                currentLeaves.add(new AbstractDocument.LeafElement(doc, current, r.attrs == null
                        ? SimpleAttributeSet.EMPTY_ATTRIBUTES : AttributeSetCache.obtainCopyOf(r.attrs), pos, end, false));
                remaining -= end - pos;
                pos = end;
                if (end == nl + 1) {
                    paragraphStart = true;
                }
            }
        }

        for (int i = 0; i < paragraphs.size(); i++) {
            AbstractDocument.BranchElement para = paragraphs.get(i);
            para.parent = root;
            List<Element> kids = leaves.get(i);
            para.replace(0, para.getElementCount(), kids.toArray(new Element[kids.size()]));
        }
        root.replace(0, root.getElementCount(), paragraphs.toArray(new Element[paragraphs.size()]));
    }
}
