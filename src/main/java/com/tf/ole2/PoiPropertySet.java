/*
 * Decodes the first section of a property set stream, when constructed, into a map from property
 * id to Java value. The constructor reads the whole stream into memory, checks the header, and
 * finds the code page property (id 1) in a first pass over the id and offset pairs. A second pass
 * decodes every property with readValue, so strings use that code page wherever they appear. Types
 * readValue does not handle, and zero file times, are left out, so getProperty returns null for
 * them just as for absent ids.
 */
package com.tf.ole2;

import com.seltatec.ole.PropertySet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The first section of an OLE property set stream (MS-OLEPS): strings, integers, booleans and
 * dates by property id.
 */
public class PoiPropertySet implements PropertySet {
  private static final int VT_I2 = 2, VT_I4 = 3, VT_BOOL = 11, VT_UI2 = 18, VT_UI4 = 19,
      VT_LPSTR = 30, VT_LPWSTR = 31, VT_FILETIME = 64;
  /** 100-ns intervals between 1601-01-01 and 1970-01-01 */
  private static final long EPOCH_DIFF = 116444736000000000L;

  private final Map<Integer, Object> values = new HashMap<Integer, Object>();

  public PoiPropertySet(InputStream in) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) != -1;) {
      bytes.write(buf, 0, n);
    }
    byte[] b = bytes.toByteArray();
    // A stream needs the 28-byte header, one 16-byte format id and its 4-byte offset; offset 0
    // must hold the byte-order mark and offset 24 the section count.
    if (b.length < 48 || u16(b, 0) != 0xFFFE || i32(b, 24) < 1) {
      throw new IOException("not a property set stream");
    }
    int section = i32(b, 44);
    // Property offsets are relative to the section start; the id and offset pairs begin 8 bytes
    // in, after the section size and the count.
    int count = i32(b, section + 4);
    String codepage = "Cp1252";
    for (int i = 0; i < count; i++) {
      int id = i32(b, section + 8 + 8 * i);
      if (id == 1) {
        int at = section + i32(b, section + 12 + 8 * i);
        int cp = u16(b, at + 4);
        // 65001 and 1200 map to Java charset names, and any other number becomes a "Cp" name, so
        // 1252 gives Cp1252.
        codepage = cp == 65001 ? "UTF-8" : cp == 1200 ? "UTF-16LE" : "Cp" + cp;
      }
    }
    for (int i = 0; i < count; i++) {
      int id = i32(b, section + 8 + 8 * i);
      int at = section + i32(b, section + 12 + 8 * i);
      Object value = readValue(b, at, codepage);
      if (value != null) {
        values.put(Integer.valueOf(id), value);
      }
    }
  }

  private static Object readValue(byte[] b, int at, String codepage) throws UnsupportedEncodingException {
    int type = u16(b, at);
    // The value follows the 2-byte type and 2 bytes of padding.
    int v = at + 4;
    switch (type) {
    case VT_I2:
      // The short cast sign-extends, so FF FF gives -1, while VT_UI2 gives 65535.
      return Integer.valueOf((short) u16(b, v));
    case VT_UI2:
      return Integer.valueOf(u16(b, v));
    case VT_I4:
      return Integer.valueOf(i32(b, v));
    case VT_UI4:
      // A long keeps values above Integer.MAX_VALUE unsigned.
      return Long.valueOf(i32(b, v) & 0xffffffffL);
    case VT_BOOL:
      return Boolean.valueOf(u16(b, v) != 0);
    case VT_LPSTR: {
      int len = i32(b, v);
      // The length is in bytes and can include a terminator, so text from the first NUL on is
      // dropped.
      String s = new String(b, v + 4, len, codepage);
      int end = s.indexOf('\0');
      return end >= 0 ? s.substring(0, end) : s;
    }
    case VT_LPWSTR: {
      int chars = i32(b, v);
      // Here the length counts 16-bit characters, hence chars * 2 bytes.
      String s = new String(b, v + 4, chars * 2, "UTF-16LE");
      int end = s.indexOf('\0');
      return end >= 0 ? s.substring(0, end) : s;
    }
    case VT_FILETIME: {
      long ft = (i32(b, v) & 0xffffffffL) | ((long) i32(b, v + 4)) << 32;
      // Subtracting EPOCH_DIFF moves the count to the Java epoch, and dividing by 10000 turns
      // 100-ns units into milliseconds.
      return ft == 0 ? null : new Date((ft - EPOCH_DIFF) / 10000);
    }
    default:
      return null;
    }
  }

  public Object getProperty(int id) {
    return values.get(Integer.valueOf(id));
  }

  private static int u16(byte[] b, int off) {
    return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8;
  }

  private static int i32(byte[] b, int off) {
    // The high half shifted left by 16 sets the sign bit, so the result is a signed int.
    return u16(b, off) | u16(b, off + 2) << 16;
  }
}
