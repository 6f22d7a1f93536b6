package com.google.analytics.midtier.proto.containertag;

import com.google.tagmanager.protobuf.GeneratedMessageLite;
import com.google.tagmanager.protobuf.GeneratedMessageLite$ExtendableMessage;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;
import com.google.tagmanager.protobuf.UninitializedMessageException;
import com.google.tagmanager.protobuf.MessageLite;
import com.google.tagmanager.protobuf.MessageLite$Builder;
import com.google.tagmanager.protobuf.CodedInputStream;
import com.google.tagmanager.protobuf.ExtensionRegistryLite;
import com.google.tagmanager.protobuf.GeneratedMessageLite$Builder;
import com.google.tagmanager.protobuf.GeneratedMessageLite$ExtendableBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for TypeSystem$Value. In field d, bits 0x1, 0x2, 0x20, 0x40, 0x80, 0x100 and 0x800 mark
 * fields e, f, j, k, l, m and p as set. Bits 0x4, 0x8, 0x10, 0x200 and 0x400 mark lists g, h, i, n
 * and o as owned, mutable copies.
 */
public final class TypeSystem$Value$Builder extends GeneratedMessageLite$ExtendableBuilder
    implements TypeSystem$ValueOrBuilder {

  TypeSystem$Value$Builder() {}

  private int d;
  /**
   * Unset fields keep these defaults when built, but their presence bits stay clear.
   */
  private TypeSystem$Value$Type e = TypeSystem$Value$Type.STRING;
  private Object f = "";
  private List g = Collections.emptyList();
  private List h = Collections.emptyList();
  private List i = Collections.emptyList();
  private Object j = "";
  private Object k = "";
  private long l ;
  private boolean m ;
  private List n = Collections.emptyList();
  private List o = Collections.emptyList();
  private boolean p ;

  static TypeSystem$Value$Builder create() {
    return new TypeSystem$Value$Builder();
  }

  private TypeSystem$Value$Builder k() {
    return create().mergeFrom(l());
  }

  @Override
  public final Object clone() {
    return k();
  }

  @Override
  public final GeneratedMessageLite$Builder c() {
    return k();
  }

  @Override
  public final com.google.tagmanager.protobuf.AbstractMessageLite$Builder d() {
    return k();
  }

  @Override
  public final GeneratedMessageLite$ExtendableBuilder g() {
    return k();
  }

  @Override
  public final MessageLite getDefaultInstanceForType() {
    return TypeSystem$Value.getDefaultInstance();
  }

  @Override
  public final GeneratedMessageLite b() {
    return TypeSystem$Value.getDefaultInstance();
  }

  public final TypeSystem$Value a() {
    TypeSystem$Value result = l();
    if (!result.isInitialized()) {
      throw new UninitializedMessageException();
    }
    return result;
  }

  @Override
  public final MessageLite build() {
    return a();
  }

  @Override
  public final MessageLite buildPartial() {
    return l();
  }

  // Copies the fields into the message; lists this builder owns become unmodifiable.
  private TypeSystem$Value l() {
    TypeSystem$Value result = new TypeSystem$Value(this, (byte) 0);
    // This snapshot is taken before the list bits are cleared below; only scalar bits are read
    // from it.
    int from_bitField = d;
    // The message numbers only its scalar fields, so builder bits map down: 0x20 to 0x4, 0x40 to
    // 0x8, 0x80 to 0x10, 0x100 to 0x20 and 0x800 to 0x40.
    int to_bitField = 0;
    if (((from_bitField & 0x00000001) == 0x00000001)) {
      to_bitField |= 0x00000001;
    }
    result.type_ = e;
    if (((from_bitField & 0x00000002) == 0x00000002)) {
      to_bitField |= 0x00000002;
    }
    result.string_ = f;
    // Freezing the list and clearing its bit means a later change copies the list instead of
    // altering the built message.
    if (((d & 0x00000004) == 0x00000004)) {
      g = java.util.Collections.unmodifiableList(g);
      d = (d & ~0x00000004);
    }
    result.listItem_ = g;
    if (((d & 0x00000008) == 0x00000008)) {
      h = java.util.Collections.unmodifiableList(h);
      d = (d & ~0x00000008);
    }
    result.mapKey_ = h;
    if (((d & 0x00000010) == 0x00000010)) {
      i = java.util.Collections.unmodifiableList(i);
      d = (d & ~0x00000010);
    }
    result.mapValue_ = i;
    if (((from_bitField & 0x00000020) == 0x00000020)) {
      to_bitField |= 0x00000004;
    }
    result.macroReference_ = j;
    if (((from_bitField & 0x00000040) == 0x00000040)) {
      to_bitField |= 0x00000008;
    }
    result.functionId_ = k;
    if (((from_bitField & 0x00000080) == 0x00000080)) {
      to_bitField |= 0x00000010;
    }
    result.integer_ = l;
    if (((from_bitField & 0x00000100) == 0x00000100)) {
      to_bitField |= 0x00000020;
    }
    result.boolean_ = m;
    if (((d & 0x00000200) == 0x00000200)) {
      n = java.util.Collections.unmodifiableList(n);
      d = (d & ~0x00000200);
    }
    result.templateToken_ = n;
    if (((d & 0x00000400) == 0x00000400)) {
      o = java.util.Collections.unmodifiableList(o);
      d = (d & ~0x00000400);
    }
    result.escaping_ = o;
    if (((from_bitField & 0x00000800) == 0x00000800)) {
      to_bitField |= 0x00000040;
    }
    result.containsReferences_ = p;
    result.bitField0_ = to_bitField;
    return result;
  }

  public final TypeSystem$Value$Builder mergeFrom(TypeSystem$Value other) {
    if (other == TypeSystem$Value.getDefaultInstance()) {
      return this;
    }
    // Scalar values from other overwrite this builder's values, while lists are appended to.
    if (other.hasType()) {
      setType(other.getType());
    }
    if (other.hasString()) {
      // string_, macroReference_ and functionId_ are copied as plain Objects and skip the null
      // check in a(String).
      d |= 0x00000002;
      f = other.string_;
    }
    if (!other.listItem_.isEmpty()) {
      // An empty list takes other's list without copying and leaves it unowned. Otherwise an owned
      // copy is made first and other's elements are appended.
      if (g.isEmpty()) {
        g = other.listItem_;
        d = (d & ~0x00000004);
      } else {
        ensureListItemIsMutable();
        g.addAll(other.listItem_);
      }
    }
    if (!other.mapKey_.isEmpty()) {
      if (h.isEmpty()) {
        h = other.mapKey_;
        d = (d & ~0x00000008);
      } else {
        ensureMapKeyIsMutable();
        h.addAll(other.mapKey_);
      }
    }
    if (!other.mapValue_.isEmpty()) {
      if (i.isEmpty()) {
        i = other.mapValue_;
        d = (d & ~0x00000010);
      } else {
        ensureMapValueIsMutable();
        i.addAll(other.mapValue_);
      }
    }
    if (other.hasMacroReference()) {
      d |= 0x00000020;
      j = other.macroReference_;
    }
    if (other.hasFunctionId()) {
      d |= 0x00000040;
      k = other.functionId_;
    }
    // These values go through setters, which set the presence bit as well.
    if (other.hasInteger()) {
      setInteger(other.getInteger());
    }
    if (other.hasBoolean()) {
      setBoolean(other.getBoolean());
    }
    if (!other.templateToken_.isEmpty()) {
      if (n.isEmpty()) {
        n = other.templateToken_;
        d = (d & ~0x00000200);
      } else {
        if (!((d & 0x00000200) == 0x00000200)) {
          n = new ArrayList(n);
          d |= 0x00000200;
        }
        n.addAll(other.templateToken_);
      }
    }
    if (!other.escaping_.isEmpty()) {
      if (o.isEmpty()) {
        o = other.escaping_;
        d = (d & ~0x00000400);
      } else {
        if (!((d & 0x00000400) == 0x00000400)) {
          o = new ArrayList(o);
          d |= 0x00000400;
        }
        o.addAll(other.escaping_);
      }
    }
    if (other.hasContainsReferences()) {
      setContainsReferences(other.getContainsReferences());
    }
    if (!extensionsIsMutable) {
      extensions = extensions.clone();
      extensionsIsMutable = true;
    }
    extensions.mergeFrom(GeneratedMessageLite$ExtendableMessage.getExtensions(other));
    this.unknownFields = this.unknownFields.concat(other.unknownFields);
    return this;
  }

  @Override
  public final GeneratedMessageLite$Builder a(GeneratedMessageLite other) {
    return mergeFrom((TypeSystem$Value) other);
  }

  @Override
  public final boolean isInitialized() {
    // Type (bit 0x1) is required, and every nested value in g, h, i and n must also be
    // initialized; o is not checked here.
    if (!((d & 0x00000001) == 0x00000001)) {

      return false;
    }
    for (int i = 0; i < g.size(); i++) {
      if (!((TypeSystem$Value) g.get(i)).isInitialized()) {

        return false;
      }
    }
    for (int i = 0; i < h.size(); i++) {
      if (!((TypeSystem$Value) h.get(i)).isInitialized()) {

        return false;
      }
    }
    // The loop variable shadows field i, hence this.i.
    for (int i = 0; i < this.i.size(); i++) {
      if (!((TypeSystem$Value) this.i.get(i)).isInitialized()) {

        return false;
      }
    }
    for (int i = 0; i < n.size(); i++) {
      if (!((TypeSystem$Value) n.get(i)).isInitialized()) {

        return false;
      }
    }
    if (!extensions.isInitialized()) {
      return false;
    }
    return true;
  }

  @Override
  public final com.google.tagmanager.protobuf.AbstractMessageLite$Builder a(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      {
    return mergeFrom(input, extensionRegistry);
  }

  @Override
  public final MessageLite$Builder b(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      {
    return mergeFrom(input, extensionRegistry);
  }

  // Merges the parsed message; if parsing fails, the partly parsed message is merged before rethrowing.
  private TypeSystem$Value$Builder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      {
    TypeSystem$Value parsedMessage = null;
    try {
      // The return runs only after finally has merged the parsed message.
      parsedMessage = (TypeSystem$Value) TypeSystem$Value.PARSER.parsePartialFrom(input, extensionRegistry);
      return this;
    } catch (Throwable e) {
      if (e instanceof InvalidProtocolBufferException) {
        parsedMessage = (TypeSystem$Value) ((InvalidProtocolBufferException) e).getUnfinishedMessage();
      }
      throw sneakyThrow(e);
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
  }

  /**
   * Null is rejected before the bit is set, so a failed call leaves the builder unchanged.
   */
  public final TypeSystem$Value$Builder setType(TypeSystem$Value$Type value) {
    if (value == null) {
      throw new NullPointerException();
    }
    d |= 0x00000001;
    e = value;
    return this;
  }

  public final TypeSystem$Value$Builder setString(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    d |= 0x00000002;
    f = value;
    return this;
  }

  /**
   * Makes g an owned ArrayList before any change, since g may be the shared empty list or a
   * message's unmodifiable list. The copy happens once until the next build clears the bit;
   * ensureMapKeyIsMutable() and ensureMapValueIsMutable() do the same for h and i.
   */
  private void ensureListItemIsMutable() {
    if (!((d & 0x00000004) == 0x00000004)) {
      g = new ArrayList(g);
      d |= 0x00000004;
    }
  }

  public final TypeSystem$Value$Builder addListItem(TypeSystem$Value value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureListItemIsMutable();
    g.add(value);
    return this;
  }

  private void ensureMapKeyIsMutable() {
    if (!((d & 0x00000008) == 0x00000008)) {
      h = new ArrayList(h);
      d |= 0x00000008;
    }
  }

  public final TypeSystem$Value$Builder addMapKey(TypeSystem$Value value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureMapKeyIsMutable();
    h.add(value);
    return this;
  }

  private void ensureMapValueIsMutable() {
    if (!((d & 0x00000010) == 0x00000010)) {
      i = new ArrayList(i);
      d |= 0x00000010;
    }
  }

  public final TypeSystem$Value$Builder addMapValue(TypeSystem$Value value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureMapValueIsMutable();
    i.add(value);
    return this;
  }

  public final TypeSystem$Value$Builder setInteger(long value) {
    d |= 0x00000080;
    l = value;
    return this;
  }

  public final TypeSystem$Value$Builder setBoolean(boolean value) {
    d |= 0x00000100;
    m = value;
    return this;
  }

  public final TypeSystem$Value$Builder setContainsReferences(boolean value) {
    d |= 0x00000800;
    p = value;
    return this;
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
