package com.google.tagmanager.protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: base of the generated messages.
 * Each message writes its own fields (writeTo) and reads them in a constructor its parser calls.
 */
public abstract class GeneratedMessageLite implements MessageLite {
    protected GeneratedMessageLite() {
    }

    @Override
    public byte[] toByteArray() {
        CodedOutputStream out = new CodedOutputStream();
        writeTo(out);
        return out.toByteArray();
    }

    /** list with value added; a list not yet this parse's own ArrayList is copied first. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static List appended(List list, Object value) {
        if (!(list instanceof ArrayList)) {
            list = new ArrayList(list);
        }
        list.add(value);
        return list;
    }

    /** The read-only form a parsed message keeps of a list. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static List frozen(List list) {
        return Collections.unmodifiableList(list);
    }

    /** String list with value added; a list not yet this parse's own LazyStringArrayList is copied first. */
    protected static LazyStringList appended(LazyStringList list, String value) {
        if (!(list instanceof LazyStringArrayList)) {
            list = new LazyStringArrayList(list);
        }
        list.add(value);
        return list;
    }

    protected static LazyStringList frozen(LazyStringList list) {
        return new UnmodifiableLazyStringList(list);
    }
}
