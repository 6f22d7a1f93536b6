package com.tf.fastole2;

import java.util.ArrayList;
import java.util.List;

/**
 * One 128-byte directory record of a compound file, with the children of a storage.
 */
final class TreeNode {
  static final int STORAGE = 1;
  static final int STREAM = 2;
  static final int ROOT = 5;

  String name;
  int type;
  int leftId = -1;
  int rightId = -1;
  int rootIndex = -1;
  int startSector;
  int size;
  int index;
  ClassId clsid = new ClassId(new byte[16]);
  List children = new ArrayList();

  static final class ClassId {
    private final byte[] bytes;

    ClassId(byte[] bytes) {
      this.bytes = bytes;
    }

    byte[] toByteArray() {
      return bytes.clone();
    }
  }
}
