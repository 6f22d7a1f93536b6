/*
 * Defines a fixed set of document-change kinds as shared constants, each carrying only its name,
 * which toString returns.
 */
package com.tf.write.model.event;

/**
 * The kinds of document change.
 */
public final class EventType {
    public static final EventType INSERT = new EventType("INSERT");
    public static final EventType REMOVE = new EventType("REMOVE");
    public static final EventType CHANGE = new EventType("CHANGE");
    public static final EventType ATTRIBUTE = new EventType("ATTRIBUTE");
    public static final EventType BEGIN_GROUP = new EventType("BEGIN_GROUP");
    public static final EventType END_GROUP = new EventType("END_GROUP");
    public static final EventType INTERNAL = new EventType("INTERNAL");
    public static final EventType SILENT = new EventType("SILENT");

    private final String name;

    /**
     * Private, so the eight constants above are the only instances and kinds can be compared by
     * identity.
     */
    private EventType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
