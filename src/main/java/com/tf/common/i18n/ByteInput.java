/*
 * Reads up to the first 64 KiB of a stream in setInput, and detect then picks a charset from that
 * sample. A byte order mark wins outright at 100; otherwise each prober scores the sample and the
 * strictly highest positive score wins. setInput must run first, since detect and the probers read
 * the fields it fills.
 */
package com.tf.common.i18n;

import java.io.IOException;
import java.io.InputStream;

/**
 * The first bytes of a text to detect the charset of, and the detection itself: the byte order
 * marks, then UTF-32, UTF-8 and plain ASCII probers; text with high bytes that none accepts is
 * taken as the platform default with low confidence.
 */
public final class ByteInput {
  private static final int MAX_BYTES = 64 * 1024;

  byte[] rawBytes = new byte[0];
  int rawLength;
  byte[] bytes = rawBytes;
  int length;
  /**
   * Set when any sampled byte has its top bit set; AsciiProber rejects the whole sample on it.
   */
  boolean hasHighBytes;

  public void setInput(InputStream in) throws IOException {
    byte[] buf = new byte[MAX_BYTES];
    int n = 0;
    // A read may return fewer bytes than asked, so this loops until the buffer is full or read
    // returns 0 or less.
    for (int r; n < buf.length && (r = in.read(buf, n, buf.length - n)) > 0;) {
      n += r;
    }
    rawBytes = buf;
    rawLength = n;
    bytes = buf;
    length = n;
    hasHighBytes = false;
    for (int i = 0; i < n; i++) {
      if ((buf[i] & 0x80) != 0) {
        hasHighBytes = true;
        break;
      }
    }
  }

  public DetectionResult detect() {
    if (length >= 3 && (bytes[0] & 0xff) == 0xEF && (bytes[1] & 0xff) == 0xBB && (bytes[2] & 0xff) == 0xBF) {
      return new DetectionResult("UTF-8", 100);
    }
    if (length >= 2 && (bytes[0] & 0xff) == 0xFE && (bytes[1] & 0xff) == 0xFF) {
      return new DetectionResult("UTF-16BE", 100);
    }
    // FF FE 00 00 marks UTF-32LE, so it is not taken as UTF-16LE and falls through to the probers.
    if (length >= 2 && (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xFE
        && !(length >= 4 && bytes[2] == 0 && bytes[3] == 0)) {
      return new DetectionResult("UTF-16LE", 100);
    }
    // On a tie the earlier prober keeps the win; pure ASCII text scores 0 with UTF-8, which counts
    // no multi-byte sequence, and 100 with AsciiProber.
    ProberBase[] probers = {new Utf32BeProber(), new Utf32LeProber(), new Utf8Prober(), new AsciiProber()};
    DetectionResult best = null;
    for (ProberBase p : probers) {
      int conf = p.computeConfidence(this);
      if (conf > 0 && (best == null || conf > best.getConfidence())) {
        best = new DetectionResult(p.getCharsetName(), conf);
      }
    }
    // With no positive score, the platform default charset is returned at confidence 10.
    return best != null ? best : new DetectionResult(java.nio.charset.Charset.defaultCharset().name(), 10);
  }

  static final class Utf32BeProber extends Utf32Prober {
    String getCharsetName() {
      return "UTF-32BE";
    }

    int readCodePoint(byte[] b, int off) {
      return (b[off] & 0xff) << 24 | (b[off + 1] & 0xff) << 16 | (b[off + 2] & 0xff) << 8 | (b[off + 3] & 0xff);
    }
  }

  static final class Utf32LeProber extends Utf32Prober {
    String getCharsetName() {
      return "UTF-32LE";
    }

    int readCodePoint(byte[] b, int off) {
      return (b[off + 3] & 0xff) << 24 | (b[off + 2] & 0xff) << 16 | (b[off + 1] & 0xff) << 8 | (b[off] & 0xff);
    }
  }

  /** Well-formed UTF-8 sequences; high bytes that form none count against it. */
  static final class Utf8Prober extends CharsetProber {
    String getCharsetName() {
      return "UTF-8";
    }

    int computeConfidence(ByteInput in) {
      int good = 0;
      int bad = 0;
      for (int i = 0; i < in.length; i++) {
        int b = in.bytes[i] & 0xff;
        if (b < 0x80) {
          continue;
        }
        // Lead byte to trail count: F0 to F4 need 3, E0 to EF need 2, C2 to DF need 1. C0, C1 and
        // stray continuation bytes get -1, and F5 to FF land on 2 but the next check rejects them.
        int trail = b >= 0xF0 && b <= 0xF4 ? 3 : b >= 0xE0 ? 2 : b >= 0xC2 && b <= 0xDF ? 1 : -1;
        if (trail < 0 || b > 0xF4) {
          bad++;
          continue;
        }
        if (i + trail >= in.length) {
          break; // cut off at the end of the sample
        }
        boolean ok = true;
        for (int k = 1; k <= trail; k++) {
          ok &= (in.bytes[i + k] & 0xC0) == 0x80;
        }
        if (ok) {
          good++;
          i += trail;
        } else {
          bad++;
        }
      }
      // Example: 20 valid sequences with 1 bad give 25 since 20 > 10; 4 valid with none bad give
      // 100, and 2 valid with none bad give 80.
      if (good == 0) {
        return 0;
      }
      if (bad == 0) {
        return good > 3 ? 100 : 80;
      }
      return good > bad * 10 ? 25 : 0;
    }
  }

  /** Text without high bytes or binary control bytes. */
  static final class AsciiProber extends CharsetProber {
    String getCharsetName() {
      return "US-ASCII";
    }

    int computeConfidence(ByteInput in) {
      if (in.hasHighBytes) {
        return 0;
      }
      for (int i = 0; i < in.length; i++) {
        int b = in.bytes[i];
        if (b < 0x20 && b != '\n' && b != '\r' && b != '\t' && b != 0x0C) {
          return 0;
        }
      }
      return in.length > 0 ? 100 : 0;
    }
  }
}
