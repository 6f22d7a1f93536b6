package com.google.analytics.containertag.proto;

import com.google.tagmanager.protobuf.GeneratedMessageLite;
import com.google.tagmanager.protobuf.InvalidProtocolBufferException;
import com.google.tagmanager.protobuf.UninitializedMessageException;
import com.google.tagmanager.protobuf.MessageLite;
import com.google.tagmanager.protobuf.MessageLite$Builder;
import com.google.tagmanager.protobuf.ExtensionRegistryLite;
import com.google.tagmanager.protobuf.GeneratedMessageLite$Builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for Serving$Rule with ten repeated fields. Field b records which of the lists c through
 * l are private ArrayLists that this builder may change in place: bit 0x1 stands for c, and so on
 * up to 0x200 for l.
 */
public final class Serving$Rule$Builder extends GeneratedMessageLite$Builder
    implements Serving$RuleOrBuilder {

  Serving$Rule$Builder() {}

  private int b;
  /**
   * A list whose bit is clear may be the shared empty list or a list taken from a message, so it
   * is copied before any change.
   */
  private List c = Collections.emptyList();
  private List d = Collections.emptyList();
  private List e = Collections.emptyList();
  private List f = Collections.emptyList();
  private List g = Collections.emptyList();
  private List h = Collections.emptyList();
  private List i = Collections.emptyList();
  private List j = Collections.emptyList();
  private List k = Collections.emptyList();
  private List l = Collections.emptyList();

  static Serving$Rule$Builder create() {
    return new Serving$Rule$Builder();
  }

  /**
   * Builds a snapshot and merges it into a fresh builder. This freezes the owned lists, so both
   * builders then share them and each one copies a list on its next change.
   */
  private Serving$Rule$Builder g() {
    return create().mergeFrom(h());
  }

  @Override
  public final Object clone() {
    return g();
  }

  @Override
  public final GeneratedMessageLite$Builder c() {
    return g();
  }

  @Override
  public final com.google.tagmanager.protobuf.AbstractMessageLite$Builder d() {
    return g();
  }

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
    Serving$Rule result = h();
    if (!result.isInitialized()) {
      throw new UninitializedMessageException();
    }
    return result;
  }

  @Override
  public final MessageLite buildPartial() {
    return h();
  }

  // Hands the lists over to the message; lists this builder owns become unmodifiable.
  private Serving$Rule h() {
    Serving$Rule result = new Serving$Rule(this, (byte) 0);
    int from_bitField = b;
    // Clearing the bit after wrapping makes the next change copy the list, so the built message
    // never sees later edits.
    if (((b & 0x00000001) == 0x00000001)) {
      c = java.util.Collections.unmodifiableList(c);
      b = (b & ~0x00000001);
    }
    result.positivePredicate_ = c;
    if (((b & 0x00000002) == 0x00000002)) {
      d = java.util.Collections.unmodifiableList(d);
      b = (b & ~0x00000002);
    }
    result.negativePredicate_ = d;
    if (((b & 0x00000004) == 0x00000004)) {
      e = java.util.Collections.unmodifiableList(e);
      b = (b & ~0x00000004);
    }
    result.addTag_ = e;
    if (((b & 0x00000008) == 0x00000008)) {
      f = java.util.Collections.unmodifiableList(f);
      b = (b & ~0x00000008);
    }
    result.removeTag_ = f;
    if (((b & 0x00000010) == 0x00000010)) {
      g = java.util.Collections.unmodifiableList(g);
      b = (b & ~0x00000010);
    }
    result.addTagRuleName_ = g;
    if (((b & 0x00000020) == 0x00000020)) {
      h = java.util.Collections.unmodifiableList(h);
      b = (b & ~0x00000020);
    }
    result.removeTagRuleName_ = h;
    if (((b & 0x00000040) == 0x00000040)) {
      i = java.util.Collections.unmodifiableList(i);
      b = (b & ~0x00000040);
    }
    result.addMacro_ = i;
    if (((b & 0x00000080) == 0x00000080)) {
      j = java.util.Collections.unmodifiableList(j);
      b = (b & ~0x00000080);
    }
    result.removeMacro_ = j;
    if (((b & 0x00000100) == 0x00000100)) {
      k = java.util.Collections.unmodifiableList(k);
      b = (b & ~0x00000100);
    }
    result.addMacroRuleName_ = k;
    if (((b & 0x00000200) == 0x00000200)) {
      l = java.util.Collections.unmodifiableList(l);
      b = (b & ~0x00000200);
    }
    result.removeMacroRuleName_ = l;
    return result;
  }

  public final Serving$Rule$Builder mergeFrom(Serving$Rule other) {
    // Merging the default instance changes nothing, so it returns at once.
    if (other == Serving$Rule.getDefaultInstance()) {
      return this;
    }

    if (!other.positivePredicate_.isEmpty()) {
      // An empty list takes other's list without copying, and its bit is cleared because this
      // builder does not own it.
      if (c.isEmpty()) {
        c = other.positivePredicate_;
        b = (b & ~0x00000001);
      } else {
        // Otherwise the list is copied first, since the held list may be shared or unmodifiable.
        // Other's elements then go after the existing ones.
        if (!((b & 0x00000001) == 0x00000001)) {
          c = new ArrayList(c);
          b |= 0x00000001;
        }
        c.addAll(other.positivePredicate_);
      }
    }
    if (!other.negativePredicate_.isEmpty()) {
      if (d.isEmpty()) {
        d = other.negativePredicate_;
        b = (b & ~0x00000002);
      } else {
        if (!((b & 0x00000002) == 0x00000002)) {
          d = new ArrayList(d);
          b |= 0x00000002;
        }
        d.addAll(other.negativePredicate_);
      }
    }
    if (!other.addTag_.isEmpty()) {
      if (e.isEmpty()) {
        e = other.addTag_;
        b = (b & ~0x00000004);
      } else {
        if (!((b & 0x00000004) == 0x00000004)) {
          e = new ArrayList(e);
          b |= 0x00000004;
        }
        e.addAll(other.addTag_);
      }
    }
    if (!other.removeTag_.isEmpty()) {
      if (f.isEmpty()) {
        f = other.removeTag_;
        b = (b & ~0x00000008);
      } else {
        if (!((b & 0x00000008) == 0x00000008)) {
          f = new ArrayList(f);
          b |= 0x00000008;
        }
        f.addAll(other.removeTag_);
      }
    }
    if (!other.addTagRuleName_.isEmpty()) {
      if (g.isEmpty()) {
        g = other.addTagRuleName_;
        b = (b & ~0x00000010);
      } else {
        if (!((b & 0x00000010) == 0x00000010)) {
          g = new ArrayList(g);
          b |= 0x00000010;
        }
        g.addAll(other.addTagRuleName_);
      }
    }
    if (!other.removeTagRuleName_.isEmpty()) {
      if (h.isEmpty()) {
        h = other.removeTagRuleName_;
        b = (b & ~0x00000020);
      } else {
        if (!((b & 0x00000020) == 0x00000020)) {
          h = new ArrayList(h);
          b |= 0x00000020;
        }
        h.addAll(other.removeTagRuleName_);
      }
    }
    if (!other.addMacro_.isEmpty()) {
      if (i.isEmpty()) {
        i = other.addMacro_;
        b = (b & ~0x00000040);
      } else {
        if (!((b & 0x00000040) == 0x00000040)) {
          i = new ArrayList(i);
          b |= 0x00000040;
        }
        i.addAll(other.addMacro_);
      }
    }
    if (!other.removeMacro_.isEmpty()) {
      if (j.isEmpty()) {
        j = other.removeMacro_;
        b = (b & ~0x00000080);
      } else {
        if (!((b & 0x00000080) == 0x00000080)) {
          j = new ArrayList(j);
          b |= 0x00000080;
        }
        j.addAll(other.removeMacro_);
      }
    }
    if (!other.addMacroRuleName_.isEmpty()) {
      if (k.isEmpty()) {
        k = other.addMacroRuleName_;
        b = (b & ~0x00000100);
      } else {
        if (!((b & 0x00000100) == 0x00000100)) {
          k = new ArrayList(k);
          b |= 0x00000100;
        }
        k.addAll(other.addMacroRuleName_);
      }
    }
    if (!other.removeMacroRuleName_.isEmpty()) {
      if (l.isEmpty()) {
        l = other.removeMacroRuleName_;
        b = (b & ~0x00000200);
      } else {
        if (!((b & 0x00000200) == 0x00000200)) {
          l = new ArrayList(l);
          b |= 0x00000200;
        }
        l.addAll(other.removeMacroRuleName_);
      }
    }
    // Other's unknown fields are combined into this builder's as well.
    this.unknownFields = this.unknownFields.concat(other.unknownFields);
    return this;
  }

  @Override
  public final GeneratedMessageLite$Builder a(GeneratedMessageLite other) {
    return mergeFrom((Serving$Rule) other);
  }

  @Override
  public final boolean isInitialized() {

    return true;
  }

  @Override
  public final com.google.tagmanager.protobuf.AbstractMessageLite$Builder a(
      com.google.tagmanager.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      {
    return mergeFrom(input, extensionRegistry);
  }

  @Override
  public final MessageLite$Builder b(
      com.google.tagmanager.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      {
    return mergeFrom(input, extensionRegistry);
  }

  // Merges the parsed message; if parsing fails, the partly parsed message is merged before rethrowing.
  private Serving$Rule$Builder mergeFrom(
      com.google.tagmanager.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      {
    Serving$Rule parsedMessage = null;
    try {
      // On success, finally merges the parsed message before this is returned.
      parsedMessage = (Serving$Rule) Serving$Rule.PARSER.parsePartialFrom(input, extensionRegistry);
      return this;
    } catch (Throwable e) {
      if (e instanceof InvalidProtocolBufferException) {
        // A failed parse still carries the message read so far, and finally merges it before the
        // original exception propagates unchanged. Any other throwable merges nothing.
        parsedMessage = (Serving$Rule) ((InvalidProtocolBufferException) e).getUnfinishedMessage();
      }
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
    throw (T) thrown;
  }
}
