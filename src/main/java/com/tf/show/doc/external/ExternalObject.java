package com.tf.show.doc.external;

import java.io.Serializable;

/** Something outside the slides a document refers to by id: a hyperlink or a movie file. */
public abstract class ExternalObject implements Serializable {
    private static final long serialVersionUID = 1L;
}
