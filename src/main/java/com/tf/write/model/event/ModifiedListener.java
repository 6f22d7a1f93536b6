package com.tf.write.model.event;

import java.util.EventListener;

/**
 * Told when the modified flag of a document flips.
 */
public interface ModifiedListener extends EventListener {

    void modifiedChanged();
}
