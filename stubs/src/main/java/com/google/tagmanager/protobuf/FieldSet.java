package com.google.tagmanager.protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: the extension values of a
 * message, by descriptor. A repeated extension holds a List.
 */
public final class FieldSet {
    private static final FieldSet EMPTY = new FieldSet(Collections.<GeneratedMessageLite$ExtensionDescriptor, Object>emptyMap());

    private final Map<GeneratedMessageLite$ExtensionDescriptor, Object> fields;

    private FieldSet(Map<GeneratedMessageLite$ExtensionDescriptor, Object> fields) {
        this.fields = fields;
    }

    /** The shared empty set; copy it (clone()) before merging into it. */
    public static FieldSet emptySet() {
        return EMPTY;
    }

    /** A copy that may be changed. */
    public FieldSet clone() {
        FieldSet copy = new FieldSet(new HashMap<GeneratedMessageLite$ExtensionDescriptor, Object>());
        copy.mergeFrom(this);
        return copy;
    }

    /** Merges other in: repeated values are appended, single ones replaced. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void mergeFrom(FieldSet other) {
        for (Map.Entry<GeneratedMessageLite$ExtensionDescriptor, Object> entry : other.fields.entrySet()) {
            Object value = entry.getValue();
            Object held = fields.get(entry.getKey());
            if (value instanceof List) {
                List joined = held instanceof List ? new ArrayList((List) held) : new ArrayList();
                joined.addAll((List) value);
                value = joined;
            }
            fields.put(entry.getKey(), value);
        }
    }

    /** Whether every message value has its required fields. */
    public boolean isInitialized() {
        for (Object value : fields.values()) {
            if (value instanceof List) {
                for (Object element : (List<?>) value) {
                    if (element instanceof MessageLiteOrBuilder && !((MessageLiteOrBuilder) element).isInitialized()) {
                        return false;
                    }
                }
            } else if (value instanceof MessageLiteOrBuilder && !((MessageLiteOrBuilder) value).isInitialized()) {
                return false;
            }
        }
        return true;
    }
}
