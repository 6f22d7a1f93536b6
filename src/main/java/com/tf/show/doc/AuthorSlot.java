package com.tf.show.doc;

/** An author as the document lists it: with the id that tells authors of the same name apart. */
public class AuthorSlot extends Author {
    private static final long serialVersionUID = 1L;

    public String uuid;
    /** The index the author's last comment got. */
    public int lastIndex;
    public int colorIndex;
}
