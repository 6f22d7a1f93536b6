/*
 * Walks every key of a module context and copies the entries whose serializable flag is set into a
 * new HashMap under the same key, then reads the context's moduleId. The method is final, so
 * subclasses cannot change how entries are chosen. Each key is cast to String, so a key of any
 * other type throws ClassCastException.
 */
package com.tf.common.framework.context.persistence;

import com.tf.common.framework.context.ContextValue;
import com.tf.common.framework.context.ModuleContext;

import java.util.HashMap;
import java.util.Iterator;

/**
 * For persisting.
 */
public abstract class ContextPersister {
    public final void saveContext(final ModuleContext moduleContext) {
        String key;
        // create a map for persisting.
        final Iterator keys = moduleContext.keys();
        final HashMap serializableContext = new HashMap();
        
        while (keys.hasNext()) {
            key = (String) keys.next();
            final ContextValue value = moduleContext.getEntry(key);
            
            // only serializable values are kept.
            if (value.serializable) {
                serializableContext.put(key, value);
            }
        }
        
        final int nextId = moduleContext.moduleId;
    }
}
