package com.tf.write.model.event;

import com.tf.write.model.ModelNode;

/**
 * Receives the progress of a document import: each element as it is read, and the end of the
 * document. The viewer's progress listener implements {@link #documentEnded()}; the other calls
 * are the names the importers use and lead to it.
 */
public interface EventSink {

    /** The whole document has been read. */
    void documentEnded();

    /** An element (paragraph, table, ...) has been read into the model. */
    default void elementImported(ModelNode element) {
    }

    default void notifyElement(ModelNode element) {
        elementImported(element);
    }

    default void accept(ModelNode element) {
        elementImported(element);
    }

    default void nodeUpdated(ModelNode element) {
        elementImported(element);
    }

    /** The importer has finished; same as {@link #documentEnded()}. */
    default void importCompleted() {
        documentEnded();
    }

    default void importFinished() {
        documentEnded();
    }

    default void flush() {
        documentEnded();
    }
}
