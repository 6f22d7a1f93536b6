package com.tf.write.model;

/**
 * 정수 필드를 하나 더 갖는 {@link Story} 객체.
 * 
 */
public final class TextStory extends Story {
    /**
     * The only addition to Story; it starts at 0.
     */
    public int number;

    TextStory(ElementKind type, TextDocument document, int index) {
        super(type, document, index);
    }
}
