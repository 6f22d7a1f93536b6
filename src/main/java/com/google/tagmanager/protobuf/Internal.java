/*
 * Stateless static helpers for the protobuf runtime: hash functions for longs, booleans and enum
 * values, UTF-8 checking and decoding, and empty byte containers shared by all callers.
 */
package com.google.tagmanager.protobuf;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

public final class Internal {
  public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
  public static final ByteBuffer EMPTY_BYTE_BUFFER = ByteBuffer.wrap(EMPTY_BYTE_ARRAY);

  public static int hashLong(long value) {
    // Folds the high 32 bits into the low ones, as Long.hashCode does; for 1L << 32 the XOR gives
    // 0x100000001, which casts to 1.
    return (int)(value ^ value >>> 32);
  }

  public static int hashEnum(Internal$EnumLite value) {
    return value.getNumber();
  }

  /**
   * Same 31-multiplier scheme as List.hashCode, but each element contributes its getNumber() value; an
   * empty list hashes to 1.
   */
  public static int hashEnumList(List<Internal$EnumLite> list) {
    int hash = 1;
    Iterator<Internal$EnumLite> i = list.iterator();
    while (true) {
      if (!i.hasNext()) {
        break;
      }

      hash = 31 * hash + hashEnum(i.next());
    }

    return hash;
  }

  public static int hashBoolean(boolean value) {
    return value ? 1231 : 1237;
  }

  /**
   * Calls c() on AbstractMutableMessageLite for mutable messages, then reports false for every
   * message.
   */
  static boolean a(MessageLite message) {
    if (message instanceof AbstractMutableMessageLite) {
      AbstractMutableMessageLite.c();
    }

    return false;
  }

  public static boolean isValidUtf8(byte[] bytes) {
    return Utf8.isValidUtf8(bytes, 0, bytes.length);
  }

  public static String toStringUtf8(byte[] bytes) {
    try {
      return new String(bytes, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException("UTF-8 not supported?", e);
    }
  }
}
