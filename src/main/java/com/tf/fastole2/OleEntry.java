package com.tf.fastole2;

import com.seltatec.ole.Entry;
import com.seltatec.ole.StorageEntry;

/**
 * Common part of storages and streams: the directory record and the parent storage.
 */
public abstract class OleEntry implements Entry {
  protected TreeNode node;
  protected StorageEntry parent;

  OleEntry(TreeNode node, StorageEntry parent) {
    this.node = node;
    this.parent = parent;
  }

  final TreeNode getNode() {
    return node;
  }

  public String getName() {
    return node.name;
  }

  public StorageEntry getParent() {
    return parent;
  }
}
