package com.tf.show.doc;

import java.io.Serializable;

/** The author of comments: name and initials shown with them. */
public class Author implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String initials;
}
