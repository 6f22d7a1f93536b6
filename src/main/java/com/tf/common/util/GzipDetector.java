package com.tf.common.util;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;

/**
 * Recognises and unpacks compressed picture data (gzip, or zlib as in metafile blips), finds the
 * encoding an XML part declares, and writes numbers in roman numerals.
 */
public final class GzipDetector {
  private GzipDetector() {
  }

  /** gzip magic 1f 8b */
  public static boolean isGzipped(RoBinary binary) {
    return binary.length() > 2 && (binary.byteAt(0) & 0xff) == 0x1f && (binary.byteAt(1) & 0xff) == 0x8b;
  }

  /** zlib header: CM 8 and the header checksum */
  private static boolean isZlib(RoBinary binary) {
    if (binary.length() < 2) {
      return false;
    }
    int cmf = binary.byteAt(0) & 0xff;
    int flg = binary.byteAt(1) & 0xff;
    return (cmf & 0x0f) == 8 && ((cmf << 8) | flg) % 31 == 0;
  }

  /** Unpacks zlib data. */
  public static RoBinary inflate(RoBinary binary) throws IOException {
    Inflater inflater = new Inflater();
    try {
      inflater.setInput(binary.getAllBytes());
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[8192];
      while (!inflater.finished()) {
        int n = inflater.inflate(buf);
        if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
          break;
        }
        out.write(buf, 0, n);
      }
      return RoBinary.fromBytes(out.toByteArray());
    } catch (DataFormatException e) {
      throw new IOException(e);
    } finally {
      inflater.end();
    }
  }

  public static RoBinary decompress(RoBinary binary) throws IOException {
    return inflate(binary);
  }

  /** Unpacks zlib data into the session's cache under cacheKey, reusing an earlier result. */
  public static RoBinary inflate(RoBinary binary, String cacheKey, DocumentSession session) throws IOException {
    if (session == null) {
      return inflate(binary);
    }
    if (session.isCached(cacheKey)) {
      return RoBinary.fromPath(session.getStaticDir() + cacheKey);
    }
    return RoBinary.copyFromCache(inflate(binary).openStream(), cacheKey, session);
  }

  /** The data unpacked when it is zlib or gzip compressed, else as it is. */
  public static RoBinary unzipIfNeeded(RoBinary binary, DocumentSession session) throws IOException {
    if (isGzipped(binary)) {
      GZIPInputStream in = new GZIPInputStream(binary.openStream());
      try {
        return RoBinary.readFrom(session, in);
      } finally {
        in.close();
      }
    }
    return isZlib(binary) ? inflate(binary) : binary;
  }

  /** The data unpacked when it is zlib compressed, else as it is. */
  public static RoBinary detect(RoBinary binary, DocumentSession session) throws IOException {
    return isZlib(binary) ? inflate(binary) : binary;
  }

  /**
   * The encoding of an XML stream: from its byte order mark or its declaration, else UTF-8. The
   * stream is read through mark and reset, so it still starts at its beginning afterwards.
   */
  public static String detectEncoding(InputStream in) throws IOException {
    if (!in.markSupported()) {
      return "UTF-8";
    }
    byte[] head = new byte[256];
    in.mark(head.length);
    int n = 0;
    for (int r; n < head.length && (r = in.read(head, n, head.length - n)) > 0;) {
      n += r;
    }
    in.reset();
    if (n >= 2 && (head[0] & 0xff) == 0xfe && (head[1] & 0xff) == 0xff) {
      return "UTF-16BE";
    }
    if (n >= 2 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xfe) {
      return "UTF-16LE";
    }
    String decl = new String(head, 0, n, "ISO-8859-1");
    int end = decl.indexOf("?>");
    int at = decl.indexOf("encoding");
    if (decl.startsWith("<?xml") && at > 0 && (end < 0 || at < end)) {
      int q = at + 8;
      while (q < decl.length() && (decl.charAt(q) == ' ' || decl.charAt(q) == '=')) {
        q++;
      }
      if (q < decl.length() && (decl.charAt(q) == '"' || decl.charAt(q) == '\'')) {
        int close = decl.indexOf(decl.charAt(q), q + 1);
        if (close > q) {
          return decl.substring(q + 1, close);
        }
      }
    }
    return "UTF-8";
  }

  public static String readAll(InputStream in) throws IOException {
    return detectEncoding(in);
  }

  private static final String[] SYMBOLS = {"M", "D", "C", "L", "X", "V", "I"};
  private static final int[] VALUES = {1000, 500, 100, 50, 10, 5, 1};

  /**
   * Roman numeral of 0..3999 in Excel's forms: 0 classic (499 = CDXCIX) up to 4 simplest
   * (499 = ID); each higher form lets a subtractive pair span one more step.
   */
  public static String toRoman(int value, int form) {
    if (value < 0 || value > 3999 || form < 0 || form > 4) {
      throw new IllegalArgumentException(value + "," + form);
    }
    StringBuilder out = new StringBuilder();
    int rest = value;
    for (int i = 0; i < VALUES.length; i += 2) {
      int digit = rest / VALUES[i];
      if (digit % 5 == 4) {
        // subtract symbol at index low from the larger symbol at index high
        int high = digit == 4 ? i - 1 : i - 2;
        int low = i;
        for (int step = 0; step < form && low < VALUES.length - 1; step++) {
          if (VALUES[high] - VALUES[low + 1] <= rest) {
            low++;
          } else {
            break;
          }
        }
        out.append(SYMBOLS[low]).append(SYMBOLS[high]);
        rest = rest + VALUES[low] - VALUES[high];
      } else {
        if (digit > 4) {
          out.append(SYMBOLS[i - 1]);
        }
        for (int k = 0; k < digit % 5; k++) {
          out.append(SYMBOLS[i]);
        }
        rest %= VALUES[i];
      }
    }
    return out.toString();
  }
}
