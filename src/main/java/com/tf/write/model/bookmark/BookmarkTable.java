package com.tf.write.model.bookmark;

import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.event.DocumentEvent2;
import com.tf.write.model.properties.RevisionProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The bookmarks of a document: those being read, by number, and the named ones, by name.
 */
public final class BookmarkTable {
    public TextDocument document;
    /** Named bookmarks by name; shared with the document, which clears it on dispose. */
    private final HashMap registry;
    /** Bookmarks by the number {@link #createBookmark} gave them. */
    private final ArrayList<Bookmark> created = new ArrayList<Bookmark>();

    public BookmarkTable(TextDocument document, HashMap registry) {
        this.document = document;
        this.registry = registry;
    }

    /** Starts a bookmark still to be filled in and returns its number. */
    public final int createBookmark() {
        created.add(new Bookmark());
        return created.size() - 1;
    }

    /**
     * Ends a load: every bookmark started with {@link #createBookmark} is registered under its
     * name and tied to positions of its story, so that it follows later edits.
     */
    public final void resolve() {
        for (Bookmark b : created) {
            String name = b.getName();
            if (name != null && !registry.containsKey(name)) {
                registry.put(name, b);
            }
            b.resolvePositions(document);
        }
    }

    public final Bookmark getBookmark(int number) {
        return number >= 0 && number < created.size() ? created.get(number) : null;
    }

    /** Returns the bookmark of that name, or null. */
    public final Bookmark getBookmark(String name) {
        if (name == null) {
            return null;
        }
        Bookmark b = (Bookmark) registry.get(name);
        if (b != null) {
            return b;
        }
        for (Bookmark c : created) {
            if (name.equals(c.getName())) {
                registry.put(name, c);
                return c;
            }
        }
        return null;
    }

    public final Bookmark get(String name) {
        return getBookmark(name);
    }

    public final Bookmark findBookmark(String name) {
        return getBookmark(name);
    }

    public final boolean contains(String name) {
        return getBookmark(name) != null;
    }

    /** Returns the bookmark that starts at the offset of the story, or null. */
    public final Bookmark find(int offset, int storyIndex) {
        for (Iterator it = registry.values().iterator(); it.hasNext();) {
            Bookmark b = (Bookmark) it.next();
            if (b.storyIndex == storyIndex && b.getStart() == offset) {
                return b;
            }
        }
        for (Bookmark b : created) {
            if (b.storyIndex == storyIndex && b.getStart() == offset && b.getName() != null) {
                return b;
            }
        }
        return null;
    }

    /** Adds a bookmark of that name over [start, end) of the story. */
    public final Bookmark addBookmark(Story story, String name, int start, int end) {
        RevisionProperties props = new RevisionProperties();
        props.setType("Word.Bookmark.Start");
        props.setTarget(name);
        Bookmark b = new Bookmark();
        b.properties = props;
        b.storyIndex = story.storyIndex;
        b.startOffset = start;
        b.endOffset = end;
        b.resolvePositions(story.document);
        registry.put(name, b);
        return b;
    }

    public final void removeBookmark(Bookmark b) {
        if (b == null) {
            return;
        }
        String name = b.getName();
        if (name != null && registry.get(name) == b) {
            registry.remove(name);
        }
        created.remove(b);
    }

    public final void clearAll() {
        registry.clear();
        created.clear();
    }

    /** After an edit of a story, ties the bookmarks of that story to positions that follow it. */
    public final void update(DocumentEvent2 ev) {
        if (document == null) {
            return;
        }
        int story = ev.getRange() != null ? ev.getRange().story : -1;
        for (Bookmark b : created) {
            if (b.storyIndex == story) {
                b.resolvePositions(document);
            }
        }
        for (Iterator it = registry.values().iterator(); it.hasNext();) {
            Bookmark b = (Bookmark) it.next();
            if (b.storyIndex == story) {
                b.resolvePositions(document);
            }
        }
    }
}
