/*
 * Identifies a font by name, size, width and two style bits, packed into one int so the key can be
 * hashed, compared and used to pick a cache slot. init or copyFrom must run before the key is
 * used, because they set flags, nameHash and both derived keys together. key is the sign-flipped
 * form that CharWidthCache uses to index slots, while keyCopy keeps the signed sum for hashKey and
 * equals.
 */
package com.tf.write.util;

import com.tf.common.util.algo.Copyable;

public final class FontKey implements com.tf.common.util.algo.Copyable, Cloneable {

    public static final FontKey EMPTY = new FontKey();

    public String fontName;
    public int flags;
    public int nameHash;
    private int key;
    private int keyCopy;

    @Override
    public final int hashKey() {
        return this.keyCopy;
    }

    public final void copyFrom(FontKey src, int size) {
        this.fontName = src.fontName;
        int flags = src.flags;
        this.nameHash = src.nameHash;
        // Keeps the width and the top four style bits, and replaces only the 18-bit size at bit
        // 10.
        this.flags = flags = flags & 0xf00003ff | (262143 & size) << 10;
        this.key = this.keyCopy = this.nameHash + flags;

        if (this.key < 0) {
            this.key *= -1;
        }
    }

    public final void init(String fontName, int size, int width, boolean bold, boolean italic) {
        this.fontName = fontName;
        // The size fills 18 bits from bit 10 and the width fills the low 10 bits. Arial at size
        // 1000 and width 100 gives flags 1024100.
        int flags = 0 | (262143 & size) << 10 | width & 1023;

        if (italic) {
            flags |= 268435456;
        }

        if (bold) {
            flags |= 536870912;
        }

        this.flags = flags;
        this.nameHash = fontName.hashCode();
        this.key = this.keyCopy = this.nameHash + flags;

        // Flipping the sign gives a usable array index, while keyCopy keeps the original sum.
        if (this.key < 0) {
            this.key *= -1;
        }
    }

    @Override
    public final boolean isUnique() {
        // Returning false makes IdRegistry look up an equal key before it assigns a new id.
        return false;
    }

    public final Copyable copyKey() {
        return this.copy();
    }

    @Override
    public final Object clone() {
        return this.copy();
    }

    public final int getKey() {
        return this.key;
    }

    public final String getFontName() {
        return this.fontName;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if(this != obj) {
            FontKey other = (FontKey)obj;
            String name = this.fontName;
            String otherName = other.fontName;
            // obj must be a non-null FontKey; names are compared through keyCopy and then as
            // strings.
            if(this.flags != other.flags || (name == null?otherName != null:this.keyCopy != other.keyCopy || !name.equals(otherName))) {
                equal = false;
            }
        }

        return equal;
    }

    public final boolean isFlag29Set() {
        return (this.flags & 536870912) != 0;
    }

    public final boolean isFlag28Set() {
        return (this.flags & 268435456) != 0;
    }

    public final int getSize() {
        return this.flags >> 10 & 262143;
    }

    public final int getWidth() {
        return this.flags & 1023;
    }

    public final FontKey copy() {
        try {
            // Makes a shallow copy; the catch cannot run because the class implements Cloneable.
            return (FontKey)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
