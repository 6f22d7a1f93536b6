/*
 * Wraps one opened input stream for recording in OpenStreamList.
 */
package com.tf.fastole2;

import java.io.InputStream;

final class OpenStreamEntry {
  final InputStream stream;

  OpenStreamEntry(InputStream stream) {
    this.stream = stream;
  }
}
