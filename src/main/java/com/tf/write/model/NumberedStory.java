/*
 * Story for an auto-numbered part. It keeps its assigned reference number, a suppression flag, and
 * start and end offsets, which resolvePositions turns into positions in the main story's content.
 */
package com.tf.write.model;

/**
 * 문서 파트 중, 자동적으로 채번되는 타입의 파트<br>
 * reference number를 갖는 파트에 쓰이는 Story 클래스.(e.g. footnote, endnote)
 * 
 */
public final class NumberedStory extends Story {
    public transient int startOffset;
    public transient int endOffset;
    public int referenceNumber;
    public boolean suppressed;

    private transient Position startPosition;
    private transient Position endPosition;

    NumberedStory(ElementKind type, TextDocument document, int index) {
        super(type, document, index);
    }

    private synchronized Position resolvePosition(int offset) throws BadLocationException {
        TextDocument document = this.document;

        return document.getStory(document.mainStoryId).content.createPosition(offset);
    }

    /**
     * Each position is resolved only while it is still null. If either offset is rejected, both
     * are cleared, so afterwards they are either both set or both null.
     */
    public final void resolvePositions() {
        try {
            if (this.startPosition == null) {
                this.startPosition = this.resolvePosition(this.startOffset);
            }
            if (this.endPosition == null) {
                this.endPosition = this.resolvePosition(this.endOffset);
            }
        } catch (BadLocationException e) {
            this.startPosition = null;
            this.endPosition = null;
        }
    }
}
