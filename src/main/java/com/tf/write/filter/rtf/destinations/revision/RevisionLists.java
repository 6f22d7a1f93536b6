/*
 * Plain holder of four raw ArrayLists, created empty, for insertions, deletions, property changes
 * and move changes.
 */
package com.tf.write.filter.rtf.destinations.revision;

import java.util.ArrayList;

public final class RevisionLists {
    public ArrayList insertions = new ArrayList();
    public ArrayList deletions = new ArrayList();
    public ArrayList propertyChanges = new ArrayList();
    public ArrayList moveChanges = new ArrayList();
}
