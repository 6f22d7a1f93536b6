/*
 * Base for show writers, holding the document session to write to and a small entry list for
 * subclasses.
 */
package com.tf.show.filter;

import com.seltatec.io.DocumentSession;

import java.util.ArrayList;
import java.util.List;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class AbstractShowWriter implements ShowWriter {

    protected final List entries = new ArrayList(1);

    protected DocumentSession target;

    public AbstractShowWriter(DocumentSession target) {
        this.target = target;
    }

}
