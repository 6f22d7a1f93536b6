/*
 * Accumulates the ten repeated lists of a Serving$Rule and turns them into a message. Lists arrive
 * by merging a built message, or by parsing a CodedInputStream whose result is merged the same
 * way. build() and buildPartial() then hand the current lists to a new Serving$Rule. The builder
 * shares a list with a message until it must append to it, then copies it into its own ArrayList.
 * Building gives that ownership up again, so a built message's lists are not changed by later
 * merges.
 */
package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.GeneratedMessageLite;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;
import com.google.tagmanager.protobuf.UninitializedMessageException;
import com.google.tagmanager.protobuf.MessageLite;
import com.google.tagmanager.protobuf.MessageLite$Builder;
import com.google.tagmanager.protobuf.ExtensionRegistryLite;
import com.google.tagmanager.protobuf.GeneratedMessageLite$Builder;
import com.google.tagmanager.protobuf.AbstractMessageLite$Builder;
import com.google.tagmanager.protobuf.CodedInputStream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for Serving$Rule with ten repeated fields. Field bitField0_ records which of the lists are
 * private ArrayLists that this builder may change in place: bit 0x1 stands for positivePredicate_,
 * and so on in field order up to 0x200 for removeMacroRuleName_.
 */
public final class Serving$Rule$Builder extends GeneratedMessageLite$Builder
    implements Serving$RuleOrBuilder {

  Serving$Rule$Builder() {}

  private int bitField0_;
  /**
   * Each list starts as the shared immutable empty list. mergeFrom either replaces it with another
   * message's list or copies it into an ArrayList before appending, so the empty list itself is
   * never written to.
   */
  private List positivePredicate_ = Collections.emptyList();
  private List negativePredicate_ = Collections.emptyList();
  private List addTag_ = Collections.emptyList();
  private List removeTag_ = Collections.emptyList();
  private List addTagRuleName_ = Collections.emptyList();
  private List removeTagRuleName_ = Collections.emptyList();
  private List addMacro_ = Collections.emptyList();
  private List removeMacro_ = Collections.emptyList();
  private List addMacroRuleName_ = Collections.emptyList();
  private List removeMacroRuleName_ = Collections.emptyList();

  /**
   * A new builder has every list empty and bitField0_ at zero, so it owns no list yet.
   */
  static Serving$Rule$Builder create() {
    return new Serving$Rule$Builder();
  }

  /**
   * Builds a partial message from the current state and merges it into a fresh builder. Building
   * clears this builder's ownership bits, so afterwards both builders hold the same unmodifiable
   * lists. Each builder copies a list before its own next append, which leaves the other builder
   * unaffected.
   */
  private Serving$Rule$Builder copy() {
    return create().mergeFrom(buildPartialTyped());
  }

  @Override
  public final Object clone() {
    return copy();
  }

  /**
   * clone(), c() and d() all return the result of copy().
   */
  @Override
  public final GeneratedMessageLite$Builder c() {
    return copy();
  }

  @Override
  public final AbstractMessageLite$Builder d() {
    return copy();
  }

  /**
   * getDefaultInstanceForType() and b() both return the shared default Serving$Rule, which
   * mergeFrom(Serving$Rule) skips by reference.
   */
  @Override
  public final MessageLite getDefaultInstanceForType() {
    return Serving$Rule.getDefaultInstance();
  }

  @Override
  public final GeneratedMessageLite b() {
    return Serving$Rule.getDefaultInstance();
  }

  /**
   * Throws UninitializedMessageException when the built message reports itself uninitialized;
   * buildPartial() builds without that check.
   */
  @Override
  public final MessageLite build() {
    // The check runs on the built message, not on this builder, whose own isInitialized() returns
    // true without looking at anything.
    Serving$Rule result = buildPartialTyped();
    if (!result.isInitialized()) {
      throw new UninitializedMessageException();
    }
    return result;
  }

  @Override
  public final MessageLite buildPartial() {
    return buildPartialTyped();
  }

  // Hands the lists over to the message; lists this builder owns become unmodifiable.
  private Serving$Rule buildPartialTyped() {
    // The message receives the very list objects this builder holds, not copies of them.
    Serving$Rule result = new Serving$Rule(this, (byte) 0);
    int from_bitField = bitField0_;
    // Example: with bitField0_ = 0x3, positivePredicate_ and negativePredicate_ are wrapped
    // unmodifiable and both bits are cleared, leaving 0x0. A later append through mergeFrom then
    // copies into a new ArrayList rather than changing a list the message now holds.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      positivePredicate_ = java.util.Collections.unmodifiableList(positivePredicate_);
      bitField0_ = (bitField0_ & ~0x00000001);
    }
    result.positivePredicate_ = positivePredicate_;
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      negativePredicate_ = java.util.Collections.unmodifiableList(negativePredicate_);
      bitField0_ = (bitField0_ & ~0x00000002);
    }
    result.negativePredicate_ = negativePredicate_;
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      addTag_ = java.util.Collections.unmodifiableList(addTag_);
      bitField0_ = (bitField0_ & ~0x00000004);
    }
    result.addTag_ = addTag_;
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      removeTag_ = java.util.Collections.unmodifiableList(removeTag_);
      bitField0_ = (bitField0_ & ~0x00000008);
    }
    result.removeTag_ = removeTag_;
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      addTagRuleName_ = java.util.Collections.unmodifiableList(addTagRuleName_);
      bitField0_ = (bitField0_ & ~0x00000010);
    }
    result.addTagRuleName_ = addTagRuleName_;
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      removeTagRuleName_ = java.util.Collections.unmodifiableList(removeTagRuleName_);
      bitField0_ = (bitField0_ & ~0x00000020);
    }
    result.removeTagRuleName_ = removeTagRuleName_;
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      addMacro_ = java.util.Collections.unmodifiableList(addMacro_);
      bitField0_ = (bitField0_ & ~0x00000040);
    }
    result.addMacro_ = addMacro_;
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      removeMacro_ = java.util.Collections.unmodifiableList(removeMacro_);
      bitField0_ = (bitField0_ & ~0x00000080);
    }
    result.removeMacro_ = removeMacro_;
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      addMacroRuleName_ = java.util.Collections.unmodifiableList(addMacroRuleName_);
      bitField0_ = (bitField0_ & ~0x00000100);
    }
    result.addMacroRuleName_ = addMacroRuleName_;
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      removeMacroRuleName_ = java.util.Collections.unmodifiableList(removeMacroRuleName_);
      bitField0_ = (bitField0_ & ~0x00000200);
    }
    result.removeMacroRuleName_ = removeMacroRuleName_;
    return result;
  }

  public final Serving$Rule$Builder mergeFrom(Serving$Rule other) {
    // The test is by reference. A different empty message still walks every field, but each of its
    // empty lists is skipped.
    if (other == Serving$Rule.getDefaultInstance()) {
      return this;
    }

    // Every list follows the same three cases. An empty source is skipped. An empty target takes
    // the source's list and drops ownership, so nothing is copied yet. Otherwise the target is
    // copied into an owned ArrayList if not already owned, and the source is appended. Example:
    // target [a] unowned, source [b, c] gives a new ArrayList [a, b, c] with bit 0x1 set.
    if (!other.positivePredicate_.isEmpty()) {
      if (positivePredicate_.isEmpty()) {
        positivePredicate_ = other.positivePredicate_;
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          positivePredicate_ = new ArrayList(positivePredicate_);
          bitField0_ |= 0x00000001;
        }
        positivePredicate_.addAll(other.positivePredicate_);
      }
    }
    if (!other.negativePredicate_.isEmpty()) {
      if (negativePredicate_.isEmpty()) {
        negativePredicate_ = other.negativePredicate_;
        bitField0_ = (bitField0_ & ~0x00000002);
      } else {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          negativePredicate_ = new ArrayList(negativePredicate_);
          bitField0_ |= 0x00000002;
        }
        negativePredicate_.addAll(other.negativePredicate_);
      }
    }
    if (!other.addTag_.isEmpty()) {
      if (addTag_.isEmpty()) {
        addTag_ = other.addTag_;
        bitField0_ = (bitField0_ & ~0x00000004);
      } else {
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
          addTag_ = new ArrayList(addTag_);
          bitField0_ |= 0x00000004;
        }
        addTag_.addAll(other.addTag_);
      }
    }
    if (!other.removeTag_.isEmpty()) {
      if (removeTag_.isEmpty()) {
        removeTag_ = other.removeTag_;
        bitField0_ = (bitField0_ & ~0x00000008);
      } else {
        if (!((bitField0_ & 0x00000008) == 0x00000008)) {
          removeTag_ = new ArrayList(removeTag_);
          bitField0_ |= 0x00000008;
        }
        removeTag_.addAll(other.removeTag_);
      }
    }
    if (!other.addTagRuleName_.isEmpty()) {
      if (addTagRuleName_.isEmpty()) {
        addTagRuleName_ = other.addTagRuleName_;
        bitField0_ = (bitField0_ & ~0x00000010);
      } else {
        if (!((bitField0_ & 0x00000010) == 0x00000010)) {
          addTagRuleName_ = new ArrayList(addTagRuleName_);
          bitField0_ |= 0x00000010;
        }
        addTagRuleName_.addAll(other.addTagRuleName_);
      }
    }
    if (!other.removeTagRuleName_.isEmpty()) {
      if (removeTagRuleName_.isEmpty()) {
        removeTagRuleName_ = other.removeTagRuleName_;
        bitField0_ = (bitField0_ & ~0x00000020);
      } else {
        if (!((bitField0_ & 0x00000020) == 0x00000020)) {
          removeTagRuleName_ = new ArrayList(removeTagRuleName_);
          bitField0_ |= 0x00000020;
        }
        removeTagRuleName_.addAll(other.removeTagRuleName_);
      }
    }
    if (!other.addMacro_.isEmpty()) {
      if (addMacro_.isEmpty()) {
        addMacro_ = other.addMacro_;
        bitField0_ = (bitField0_ & ~0x00000040);
      } else {
        if (!((bitField0_ & 0x00000040) == 0x00000040)) {
          addMacro_ = new ArrayList(addMacro_);
          bitField0_ |= 0x00000040;
        }
        addMacro_.addAll(other.addMacro_);
      }
    }
    if (!other.removeMacro_.isEmpty()) {
      if (removeMacro_.isEmpty()) {
        removeMacro_ = other.removeMacro_;
        bitField0_ = (bitField0_ & ~0x00000080);
      } else {
        if (!((bitField0_ & 0x00000080) == 0x00000080)) {
          removeMacro_ = new ArrayList(removeMacro_);
          bitField0_ |= 0x00000080;
        }
        removeMacro_.addAll(other.removeMacro_);
      }
    }
    if (!other.addMacroRuleName_.isEmpty()) {
      if (addMacroRuleName_.isEmpty()) {
        addMacroRuleName_ = other.addMacroRuleName_;
        bitField0_ = (bitField0_ & ~0x00000100);
      } else {
        if (!((bitField0_ & 0x00000100) == 0x00000100)) {
          addMacroRuleName_ = new ArrayList(addMacroRuleName_);
          bitField0_ |= 0x00000100;
        }
        addMacroRuleName_.addAll(other.addMacroRuleName_);
      }
    }
    if (!other.removeMacroRuleName_.isEmpty()) {
      if (removeMacroRuleName_.isEmpty()) {
        removeMacroRuleName_ = other.removeMacroRuleName_;
        bitField0_ = (bitField0_ & ~0x00000200);
      } else {
        if (!((bitField0_ & 0x00000200) == 0x00000200)) {
          removeMacroRuleName_ = new ArrayList(removeMacroRuleName_);
          bitField0_ |= 0x00000200;
        }
        removeMacroRuleName_.addAll(other.removeMacroRuleName_);
      }
    }
    // Unknown fields from other are appended after this builder's own, so they survive the merge.
    this.unknownFields = this.unknownFields.concat(other.unknownFields);
    return this;
  }

  @Override
  public final GeneratedMessageLite$Builder a(GeneratedMessageLite other) {
    // The cast throws ClassCastException if other is any other message type.
    return mergeFrom((Serving$Rule) other);
  }

  @Override
  public final boolean isInitialized() {

    return true;
  }

  @Override
  public final AbstractMessageLite$Builder a(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      {
    // Both stream overloads, a() and b(), delegate to the private parsing merge.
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
  private Serving$Rule$Builder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      {
    Serving$Rule parsedMessage = null;
    try {
      // On success the return value is fixed first, then the finally block merges parsedMessage
      // into this builder before the method actually returns.
      parsedMessage = (Serving$Rule) Serving$Rule.PARSER.parsePartialFrom(input, extensionRegistry);
      return this;
    } catch (Throwable e) {
      if (e instanceof InvalidProtocolBufferException) {
        // A protocol buffer error still carries the fields read before the failure. Keeping it
        // here lets the finally block merge that partial data, so the builder keeps those fields
        // even though the exception propagates. Other throwables leave parsedMessage null, and
        // nothing is merged.
        parsedMessage = (Serving$Rule) ((InvalidProtocolBufferException) e).getUnfinishedMessage();
      }
      // Rethrows e unchanged; writing throw here only tells the compiler that this path ends.
      throw sneakyThrow(e);
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so checked exceptions pass through without a throws
    // clause. T is inferred as RuntimeException at the call site.
    throw (T) thrown;
  }
}
