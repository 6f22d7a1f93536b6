/*
 * Keeps a growable array of objects beside a parallel int array of flags, which set and setValue
 * mark with 1, while size counts the slots in use and may be smaller than the arrays. add appends
 * and grows the arrays when full; indexOf returns the slot holding an equal object, or else stores
 * the object in the first free slot or appends it.
 */
package com.tf.spreadsheet.doc.util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * This class offers resizable list of objects. Data are stored in 2 arrays -'objects' - array of objects
 * and 'flags' - array of integers. Just to distinct 'deleted' objects or non-objects from real objects.
 *
 * This class is not synchronized. 
 */
public class ObjectTable {
    protected Object[] objects = null;
    protected int[] flags = null;
    protected int size = 0;
    /**
     * -1 means no reserved slots; setFixedData sets it so indexOf treats slots 0 to fixedLimit as
     * occupied even when null, and never reuses them.
     */
    protected int fixedLimit = -1;
    
    public ObjectTable() {
        this.setData(new Object[0], new int[0], 0);
    }

    /**
     * The cast to short makes a size above 32767 come back negative.
     */
    public final short getSize() {
        return (short) size;
    }

    public final short add(final Object object) {
        if (size == objects.length) {
            this.grow(8);
        }
        this.set(this.size, object);
        size++;
        return (short) (size - 1);
    }

    protected void grow(final int nIncreaseSize) {
        // The new arrays are size + 8 long, and only the first size entries are copied over.
        final Object[] bObj = new Object[size + 8];
        final int[] nFlags = new int[size + 8];
        System.arraycopy(objects, 0, bObj, 0, size);
        System.arraycopy(flags, 0, nFlags, 0, size);
        objects = bObj;
        flags = nFlags;
    }

    public void set(final int i, final Object object) {
        this.objects[i] = object;
        this.flags[i] = 0x01;
    }

    protected final void fill(final Object[] objs) {
        System.arraycopy(objs, 0, objects, 0, objs.length);
    }

    public void setData(final Object[] objs, final int[] flags, final int c) {
        this.objects = objs;
        this.flags = flags;
        this.size = c;
    }
    
    protected final void setFixedData(Object[] objs, int[] flags, final int c, final int fixedLimit) {
        if (objs.length != 68) {
            Object[] newBookObjs = new Object[68];
            System.arraycopy(objs, 0, newBookObjs, 0, objs.length);
            objs = newBookObjs;
        }
        if (flags.length != 68) {
            final int[] newBookFlags = new int[68];
            System.arraycopy(flags, 0, newBookFlags, 0, flags.length);
            flags = newBookFlags;
        }
        this.setData(objs, flags, c);
        this.fixedLimit = fixedLimit;
    }

    public final short indexOf(final Object o) {
        short nFree = -1;
        for (short i = 0; i < this.size; i++) {
            // A null slot above fixedLimit is free, and only the first one is remembered; o must
            // be non-null because equals is called on it.
            if (objects[i] != null || i <= fixedLimit) {
                if (o.equals(objects[i])) {
                    return i;
                }
            } else if (nFree == -1) {
                nFree = i;
            }
        }
        // Example: objects {A, null, B}, size 3, fixedLimit -1; indexOf(C) finds no match, nFree
        // is 1, so C goes into slot 1 and 1 is returned.
        if (nFree == -1) {
            nFree = this.add(o);
        } else {
            this.set(nFree, o);
        }
        return nFree;
    }
    
     public void reset(final int iN) {
        // Every slot starts null with flag 0 and size equals iN, so indexOf sees them as free and
        // the next add grows the arrays.
        this.objects = new Object[iN];
        this.flags = new int[iN];
        this.size = iN;
    }
 
    public void setValue(final int i, final Object object) {
        this.objects[i] = object;
        this.flags[i] = 1;
    }

    @SuppressFBWarnings("EI_EXPOSE_REP")
    public final Object[] getObjects() {
        return objects;
    }

    public final Object get(final int i) {
        return objects[i];
    }

}
