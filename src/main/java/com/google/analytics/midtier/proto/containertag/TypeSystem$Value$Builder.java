/*
 * Collects the fields of a TypeSystem$Value, an extendable message with scalar fields, five
 * repeated lists and extensions, and turns them into a message. Values come from setters, from
 * merging another message field by field, or from parsing a stream whose result is merged the same
 * way. At build time the scalar presence bits are renumbered into the message's own bit layout.
 * Lists are shared with messages until the builder must append, then copied into owned ArrayLists.
 * build() also requires the type bit, initialized nested values and initialized extensions.
 */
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
import com.google.tagmanager.protobuf.AbstractMessageLite$Builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for TypeSystem$Value. In bitField0_, bits 0x1, 0x2, 0x20, 0x40, 0x80, 0x100 and 0x800
 * mark type, string, macroReference, functionId, integer, boolean and containsReferences as set.
 * Bits 0x4, 0x8, 0x10, 0x200 and 0x400 mark lists listItem, mapKey, mapValue, templateToken and
 * escaping as owned, mutable copies.
 */
public final class TypeSystem$Value$Builder extends GeneratedMessageLite$ExtendableBuilder
    implements TypeSystem$ValueOrBuilder {

  TypeSystem$Value$Builder() {}

  private int bitField0_;
  /**
   * type_ defaults to STRING, but its presence bit is clear. A fresh builder therefore fails
   * isInitialized() until setType() or a merge sets the bit, and build() on a new builder throws
   * UninitializedMessageException.
   */
  private TypeSystem$Value$Type type_ = TypeSystem$Value$Type.STRING;
  /**
   * string_, macroReference_ and functionId_ are held as Object. setString stores a String, while
   * mergeFrom copies whatever object the source message holds.
   */
  private Object string_ = "";
  /**
   * Lists start as the shared immutable empty list and are only written to after being replaced by
   * an owned ArrayList.
   */
  private List listItem_ = Collections.emptyList();
  private List mapKey_ = Collections.emptyList();
  private List mapValue_ = Collections.emptyList();
  private Object macroReference_ = "";
  private Object functionId_ = "";
  /**
   * integer_ and boolean_ start at 0 and false. Only their presence bits tell an unset field from
   * one explicitly set to these values.
   */
  private long integer_ ;
  private boolean boolean_ ;
  private List templateToken_ = Collections.emptyList();
  private List escaping_ = Collections.emptyList();
  private boolean containsReferences_ ;

  static TypeSystem$Value$Builder create() {
    return new TypeSystem$Value$Builder();
  }

  /**
   * Building freezes this builder's owned lists and clears their bits. The new builder and this
   * one then share unmodifiable lists, and each copies a list before its own next append.
   */
  private TypeSystem$Value$Builder copy() {
    return create().mergeFrom(buildPartialTyped());
  }

  @Override
  public final Object clone() {
    return copy();
  }

  /**
   * clone(), c(), d() and g() all return copy().
   */
  @Override
  public final GeneratedMessageLite$Builder c() {
    return copy();
  }

  @Override
  public final AbstractMessageLite$Builder d() {
    return copy();
  }

  @Override
  public final GeneratedMessageLite$ExtendableBuilder g() {
    return copy();
  }

  /**
   * getDefaultInstanceForType() and b() both return the shared default TypeSystem$Value.
   */
  @Override
  public final MessageLite getDefaultInstanceForType() {
    return TypeSystem$Value.getDefaultInstance();
  }

  @Override
  public final GeneratedMessageLite b() {
    return TypeSystem$Value.getDefaultInstance();
  }

  /**
   * Unlike buildPartial(), this fails when the message is uninitialized, for example when no type
   * was ever set.
   */
  public final TypeSystem$Value buildTyped() {
    TypeSystem$Value result = buildPartialTyped();
    if (!result.isInitialized()) {
      throw new UninitializedMessageException();
    }
    return result;
  }

  @Override
  public final MessageLite build() {
    return buildTyped();
  }

  @Override
  public final MessageLite buildPartial() {
    return buildPartialTyped();
  }

  // Copies the fields into the message; lists this builder owns become unmodifiable.
  private TypeSystem$Value buildPartialTyped() {
    TypeSystem$Value result = new TypeSystem$Value(this, (byte) 0);
    // from_bitField is read before the list bits below are cleared, and scalar presence is taken
    // only from this snapshot.
    int from_bitField = bitField0_;
    int to_bitField = 0;
    // Builder and message number their bits differently. Builder bits 0x20, 0x40, 0x80, 0x100 and
    // 0x800 become message bits 0x4, 0x8, 0x10, 0x20 and 0x40, while 0x1 and 0x2 keep their place.
    // Example: a builder with type and integer set has 0x81 and yields message bits 0x11.
    if (((from_bitField & 0x00000001) == 0x00000001)) {
      to_bitField |= 0x00000001;
    }
    // Scalar values are copied whether set or not; only the bit records presence.
    result.type_ = type_;
    if (((from_bitField & 0x00000002) == 0x00000002)) {
      to_bitField |= 0x00000002;
    }
    result.string_ = string_;
    // An owned list is wrapped unmodifiable and its bit cleared before it is handed over. Later
    // appends through this builder then copy first and never change the message's list.
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      listItem_ = java.util.Collections.unmodifiableList(listItem_);
      bitField0_ = (bitField0_ & ~0x00000004);
    }
    result.listItem_ = listItem_;
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      mapKey_ = java.util.Collections.unmodifiableList(mapKey_);
      bitField0_ = (bitField0_ & ~0x00000008);
    }
    result.mapKey_ = mapKey_;
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      mapValue_ = java.util.Collections.unmodifiableList(mapValue_);
      bitField0_ = (bitField0_ & ~0x00000010);
    }
    result.mapValue_ = mapValue_;
    if (((from_bitField & 0x00000020) == 0x00000020)) {
      to_bitField |= 0x00000004;
    }
    result.macroReference_ = macroReference_;
    if (((from_bitField & 0x00000040) == 0x00000040)) {
      to_bitField |= 0x00000008;
    }
    result.functionId_ = functionId_;
    if (((from_bitField & 0x00000080) == 0x00000080)) {
      to_bitField |= 0x00000010;
    }
    result.integer_ = integer_;
    if (((from_bitField & 0x00000100) == 0x00000100)) {
      to_bitField |= 0x00000020;
    }
    result.boolean_ = boolean_;
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      templateToken_ = java.util.Collections.unmodifiableList(templateToken_);
      bitField0_ = (bitField0_ & ~0x00000200);
    }
    result.templateToken_ = templateToken_;
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      escaping_ = java.util.Collections.unmodifiableList(escaping_);
      bitField0_ = (bitField0_ & ~0x00000400);
    }
    result.escaping_ = escaping_;
    if (((from_bitField & 0x00000800) == 0x00000800)) {
      to_bitField |= 0x00000040;
    }
    result.containsReferences_ = containsReferences_;
    // List ownership bits are not carried over; the message's bit field holds only the seven
    // presence bits.
    result.bitField0_ = to_bitField;
    return result;
  }

  public final TypeSystem$Value$Builder mergeFrom(TypeSystem$Value other) {
    // Merging the default instance, compared by reference, changes nothing.
    if (other == TypeSystem$Value.getDefaultInstance()) {
      return this;
    }
    // Scalars set in other overwrite this builder's values, and unset ones leave them alone. Type,
    // integer, boolean and containsReferences go through their setters; string, macroReference and
    // functionId copy the stored object and set the bit directly.
    if (other.hasType()) {
      setType(other.getType());
    }
    if (other.hasString()) {
      bitField0_ |= 0x00000002;
      string_ = other.string_;
    }
    // Lists concatenate. An empty target takes other's list without copying and loses ownership; a
    // non-empty one becomes owned and gets other's items appended. Example: mapKey_ [k1] plus
    // other's [k2] gives an owned [k1, k2].
    if (!other.listItem_.isEmpty()) {
      if (listItem_.isEmpty()) {
        listItem_ = other.listItem_;
        bitField0_ = (bitField0_ & ~0x00000004);
      } else {
        ensureListItemIsMutable();
        listItem_.addAll(other.listItem_);
      }
    }
    if (!other.mapKey_.isEmpty()) {
      if (mapKey_.isEmpty()) {
        mapKey_ = other.mapKey_;
        bitField0_ = (bitField0_ & ~0x00000008);
      } else {
        ensureMapKeyIsMutable();
        mapKey_.addAll(other.mapKey_);
      }
    }
    if (!other.mapValue_.isEmpty()) {
      if (mapValue_.isEmpty()) {
        mapValue_ = other.mapValue_;
        bitField0_ = (bitField0_ & ~0x00000010);
      } else {
        ensureMapValueIsMutable();
        mapValue_.addAll(other.mapValue_);
      }
    }
    if (other.hasMacroReference()) {
      bitField0_ |= 0x00000020;
      macroReference_ = other.macroReference_;
    }
    if (other.hasFunctionId()) {
      bitField0_ |= 0x00000040;
      functionId_ = other.functionId_;
    }
    if (other.hasInteger()) {
      setInteger(other.getInteger());
    }
    if (other.hasBoolean()) {
      setBoolean(other.getBoolean());
    }
    // templateToken_ and escaping_ repeat the same steps inline instead of through helper methods.
    if (!other.templateToken_.isEmpty()) {
      if (templateToken_.isEmpty()) {
        templateToken_ = other.templateToken_;
        bitField0_ = (bitField0_ & ~0x00000200);
      } else {
        if (!((bitField0_ & 0x00000200) == 0x00000200)) {
          templateToken_ = new ArrayList(templateToken_);
          bitField0_ |= 0x00000200;
        }
        templateToken_.addAll(other.templateToken_);
      }
    }
    if (!other.escaping_.isEmpty()) {
      if (escaping_.isEmpty()) {
        escaping_ = other.escaping_;
        bitField0_ = (bitField0_ & ~0x00000400);
      } else {
        if (!((bitField0_ & 0x00000400) == 0x00000400)) {
          escaping_ = new ArrayList(escaping_);
          bitField0_ |= 0x00000400;
        }
        escaping_.addAll(other.escaping_);
      }
    }
    if (other.hasContainsReferences()) {
      setContainsReferences(other.getContainsReferences());
    }
    // Before the first merge, the extension set is replaced by its clone and marked mutable, so
    // the merge acts on the clone rather than on the set held before.
    if (!extensionsIsMutable) {
      extensions = extensions.clone();
      extensionsIsMutable = true;
    }
    extensions.mergeFrom(GeneratedMessageLite$ExtendableMessage.getExtensions(other));
    // Unknown fields from other are appended after this builder's own.
    this.unknownFields = this.unknownFields.concat(other.unknownFields);
    return this;
  }

  @Override
  public final GeneratedMessageLite$Builder a(GeneratedMessageLite other) {
    return mergeFrom((TypeSystem$Value) other);
  }

  @Override
  public final boolean isInitialized() {
    // Type (bit 0x1) is required, and every nested value in listItem_, mapKey_,
    // mapValue_ and templateToken_ must also be initialized; escaping_ is not checked here.
    if (!((bitField0_ & 0x00000001) == 0x00000001)) {

      return false;
    }
    for (int i = 0; i < listItem_.size(); i++) {
      if (!((TypeSystem$Value) listItem_.get(i)).isInitialized()) {

        return false;
      }
    }
    for (int i = 0; i < mapKey_.size(); i++) {
      if (!((TypeSystem$Value) mapKey_.get(i)).isInitialized()) {

        return false;
      }
    }
    for (int i = 0; i < this.mapValue_.size(); i++) {
      if (!((TypeSystem$Value) this.mapValue_.get(i)).isInitialized()) {

        return false;
      }
    }
    for (int i = 0; i < templateToken_.size(); i++) {
      if (!((TypeSystem$Value) templateToken_.get(i)).isInitialized()) {

        return false;
      }
    }
    // Extensions set on this builder must report initialized as well; any failure above returns
    // false at once.
    if (!extensions.isInitialized()) {
      return false;
    }
    return true;
  }

  @Override
  public final AbstractMessageLite$Builder a(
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
      // This returns only after the finally block has merged parsedMessage into the builder.
      parsedMessage = (TypeSystem$Value) TypeSystem$Value.PARSER.parsePartialFrom(input, extensionRegistry);
      return this;
    } catch (Throwable e) {
      if (e instanceof InvalidProtocolBufferException) {
        // The partly read message is kept so the finally block can merge the fields parsed before
        // the error; the exception then propagates. For other throwables nothing is merged.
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
   * Object setters reject null with NullPointerException before touching the bit, so a failed call
   * leaves the builder unchanged.
   */
  public final TypeSystem$Value$Builder setType(TypeSystem$Value$Type value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
    type_ = value;
    return this;
  }

  public final TypeSystem$Value$Builder setString(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000002;
    string_ = value;
    return this;
  }

  /**
   * Makes listItem_ an owned ArrayList before any change, since it may be the shared empty list or a
   * message's unmodifiable list. The copy happens once until the next build clears the bit;
   * ensureMapKeyIsMutable() and ensureMapValueIsMutable() do the same for mapKey_ and mapValue_.
   */
  private void ensureListItemIsMutable() {
    if (!((bitField0_ & 0x00000004) == 0x00000004)) {
      listItem_ = new ArrayList(listItem_);
      bitField0_ |= 0x00000004;
    }
  }

  /**
   * Nested values are appended as given; their own initialization is checked only by
   * isInitialized().
   */
  public final TypeSystem$Value$Builder addListItem(TypeSystem$Value value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureListItemIsMutable();
    listItem_.add(value);
    return this;
  }

  private void ensureMapKeyIsMutable() {
    if (!((bitField0_ & 0x00000008) == 0x00000008)) {
      mapKey_ = new ArrayList(mapKey_);
      bitField0_ |= 0x00000008;
    }
  }

  public final TypeSystem$Value$Builder addMapKey(TypeSystem$Value value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureMapKeyIsMutable();
    mapKey_.add(value);
    return this;
  }

  private void ensureMapValueIsMutable() {
    if (!((bitField0_ & 0x00000010) == 0x00000010)) {
      mapValue_ = new ArrayList(mapValue_);
      bitField0_ |= 0x00000010;
    }
  }

  public final TypeSystem$Value$Builder addMapValue(TypeSystem$Value value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureMapValueIsMutable();
    mapValue_.add(value);
    return this;
  }

  /**
   * Primitive setters have no null check, and they mark the field present even for 0 or false.
   */
  public final TypeSystem$Value$Builder setInteger(long value) {
    bitField0_ |= 0x00000080;
    integer_ = value;
    return this;
  }

  public final TypeSystem$Value$Builder setBoolean(boolean value) {
    bitField0_ |= 0x00000100;
    boolean_ = value;
    return this;
  }

  public final TypeSystem$Value$Builder setContainsReferences(boolean value) {
    bitField0_ |= 0x00000800;
    containsReferences_ = value;
    return this;
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so checked exceptions escape without a throws clause. T
    // is inferred as RuntimeException where this is called.
    throw (T) thrown;
  }
}
