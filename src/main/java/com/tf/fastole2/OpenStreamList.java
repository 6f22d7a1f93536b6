package com.tf.fastole2;

import java.util.ArrayList;
import java.util.List;

/**
 * Streams a file system opened and closes when it is disposed.
 */
final class OpenStreamList {
  List streams = new ArrayList();

  void add(OpenStreamEntry entry) {
    streams.add(entry);
  }
}
