/*
 * Assigns integer ids to Copyable values: it stores a copy of each new value and reuses the id it
 * finds unless the value reports itself unique.
 */
package com.tf.write.util;

import com.tf.common.util.algo.Copyable;
import com.tf.common.util.algo.IdTable;

public final class IdRegistry {

    private IdTable idMap = new IdTable();


    public final int getOrAssignId(Copyable value) {
        int existingId = value.isUnique() ? -1 : idMap.find(value);

        if (existingId == -1) {
            Copyable copy = value.copy();
            int newId = idMap.nextId();
            idMap.put(newId, copy);
            return newId;
        }

        return existingId;
    }
}
