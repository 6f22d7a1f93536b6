/*
 * A stream leaf of the OLE tree backed by a read-only binary. getSize reports the size recorded in
 * the tree node rather than asking the binary. createInputStream returns null when there is no
 * binary or opening it throws, and prints the error. close releases the binary and is reached
 * through StorageDirectory.closeAll.
 */
package com.tf.fastole2;

import com.seltatec.io.RoBinary;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;

import java.io.InputStream;

public final class StreamFile extends OleEntry implements StreamEntry {

  private RoBinary binary;

  /**
   * Construct a stream entry.
   *
   * @param treeNode
   *          the tree node for this entry
   * @param parent
   *          the parent storage for this entry
   */
  StreamFile(TreeNode treeNode, StorageEntry parent, RoBinary binary) {
    super(treeNode, parent);
    this.binary = binary;
  }

  @Override
  public boolean isStream() {
    return true;
  }

  @Override
  public InputStream createInputStream() {
    InputStream ins = null;

    if (binary != null) {
      try {
        ins = binary.openStream();
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }

    return ins;
  }

  @Override
  public RoBinary getBinary() {
    return binary;
  }

  @Override
  public int getSize() {
    return this.node.size;
  }

  @Override
  public void close() {
    if (binary != null) {
      binary.close();
    }
  }

}
