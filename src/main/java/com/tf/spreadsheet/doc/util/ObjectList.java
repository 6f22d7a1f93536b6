package com.tf.spreadsheet.doc.util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * ObjectList as Array Container.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ObjectList extends ArrayItem {

    protected ArrayItem[] items;
    protected int size;

    public ObjectList() {
        super();
        items = null;
        size = 0;

        // Starts with 8 empty slots.
        setItems(new ArrayItem[8 /* initial */], 0 /* cursor */);

    }

    /**
     * user-defined array of the array items.
     */
    public ObjectList(ArrayItem[] items, int size) {
        super();
        this.items = null;
        this.size = 0;
        // The given array is used directly, so changes show through both references.
        setItems(items, size);
    }

    /**
     * Resizes the backing array by extra slots, keeping the first size items.
     *
     * @param extra
     *            number of slots to add (negative to shrink)
     */
    private void grow(int extra) {

        // A negative extra shrinks the array, so size must not exceed the new length.
        ArrayItem[] newItems = new ArrayItem[items.length + extra];
        ArrayItem[] oldItems = items;

        System.arraycopy(this.items, 0, newItems, 0, size);
        items = newItems;
    }

    /**
     * Linear search; reuses a free slot or appends if obj is not found.
     *
     * @return Offset of param obj.
     */
    public int addOrReuse(ArrayItem obj) {

        int avail = -1;
        // Scanning downward leaves avail at the lowest empty slot. An equal item is returned even
        // when an empty slot exists.
        for (int i = (size - 1); i >= 0; --i) {

            if (this.items[i] == null) {
                avail = i;
            } else if (obj.equals(this.items[i])) {
                return i;
            }
        }
        int result;
        if (avail == -1) {
            result = append(obj);
        } else /* avail */{
            storeAt(avail, obj);
            result = avail;
        }

        return result;
    }

    /**
     * Negative indexes are treated as unsigned 16-bit values.
     */
    public ArrayItem getAt(int i) {
        if (i < 0) {
            // Negative indexes come from 16-bit values: -25536 becomes 40000.
            i = i & 65535;
        }
        return this.items[i];
    }

    public final void setAt(int i, ArrayItem item) {
        if (i < 0) {
            i = i & 65535;
        }
        items[i] = item;
    }

    @SuppressFBWarnings("EI_EXPOSE_REP2")
    public final void setItems(ArrayItem[] items, int size) {
        this.items = items;
        this.size = size;
    }

    /**
     * @return item index
     */
    public final int append(ArrayItem item) {

        if (size == this.items.length) {
            // Grows by half the length, at least 8 and at most 65536: 8 to 16, 16 to 24, 24 to 36.
            grow((Math.min((Math.max(8, this.items.length / 2)), 65536)));
        }

        storeAt(size, item);
        ++size;
        return size - 1;
    }

    /**
     * @param i
     *            item index
     */
    protected final void storeAt(int i, ArrayItem item) {

        if (i < 0) {
            i = i & 65535;
        }
        this.items[i] = item;
    }

    /**
     * @return item count
     */
    public final int getSize() {
        return this.size;
    }

    /**
     * @return the position at whose place obj is found
     */
    public final int indexOf(ArrayItem obj) {
        for (int i = 0; i < this.size; ++i) {
            if (this.items[i] != null && obj.equals(this.items[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return new ObjectList
     */
    @Override
    public Object clone() {
        // Every slot below size must hold an item, since each is cloned.
        ArrayItem[] shurink = new ArrayItem[size];
        for (int i = 0; i < this.size; ++i) {
            shurink[i] = (ArrayItem) this.items[i].clone();
        }
        return new ObjectList(shurink, size);
    }

    /**
     * @param currentPane
     *            not used
     */
    public final void trim(int currentPane) {
        // Slot 0 is always cleared. Shrinking happens only when size was 1, so size drops to 0 and
        // a backing array longer than 16 is cut to 8.
        this.items[0] = null;
        if ((size - 1) == 0) {
            // drop trailing empty slots
            while (size > 0 && this.items[size - 1] == null) {
                --size;
            }

            if (this.items.length - size > 16/* Extra Space */) {
                grow((size + 8) - this.items.length);
            }
        }
    }

    /**
     * All len slots count as items but start empty.
     */
    public final void allocate(int len) {
        this.items = new ArrayItem[len];
        size = len;
    }

    /** Same as getAt. */
    public final ArrayItem get(int i) {
        return getAt(i);
    }

    /** Same as getAt. */
    public final ArrayItem getItem(int i) {
        return getAt(i);
    }

    /** Same as getAt. */
    public final ArrayItem getFormatAt(int i) {
        return getAt(i);
    }

    /** Adds the item unless an equal one is present; returns its index. */
    public final int addFormat(ArrayItem item) {
        return addOrReuse(item);
    }

    /** Same as addFormat. */
    public final int addItem(ArrayItem item) {
        return addOrReuse(item);
    }

    public final int size() {
        return getSize();
    }
}
