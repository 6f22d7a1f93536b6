/*
 * Base class for every record in the tree: it holds the record's MHeader and an optional parent
 * link. The setters write straight into the header's fields, and the getters read type, instance
 * and length back from it. MContainer.addChild sets the parent. MAtom and MContainer override
 * clone with their own copies. Equality and hashing cover both the header and the parent, so they
 * walk up the parent chain.
 */
package com.tf.drawing.filter;

import java.io.Serializable;

/**
 * 레코드는 heder + the data block 로 구성된다.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class MRecord implements Serializable, Cloneable {
    /**
     * @param header
     */
    public MRecord(final MHeader header) {
        this.header = header;
    }

    /** header */
    private MHeader header; // 레코드의 헤더.

    /**
     * @param recVer
     * @param recInstance
     */
    public void setVersionAndInstance(  final int recVer
                                      , final int recInstance) {
        // Both values are stored as given, unlike MHeader.setRecVer, which splits one packed value
        // into a 4-bit version and a 12-bit instance.
        header.recVer = recVer;
        header.recInstance = recInstance;
    }

    /**
     * @param recLen
     */
    public void setRecLen(long recLen) {
        header.recLen = recLen;
    }

    /** the serial version UID. */
    private static final long serialVersionUID = -304172400648665434L;

    /**
     * Stays null for a root record; MContainer.addChild fills it when the record is attached.
     */
    private MRecord parent; // 부모 레코드. 없을 수도 있다(null).

    public void setParent(MRecord parent) {
        this.parent = parent;
    }

    protected Object clone() {
        // Returns null here; MAtom and MContainer override it with public copies that clone the
        // header and the data or children.
        return null;
    }

    public MHeader getHeader() {
        return header;
    }

    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MRecord other = (MRecord)obj;
        if (this.header == null) {
            if (other.header != null) {
                return false;
            }
        } else if (!this.header.equals(other.header)) {
            return false;
        }
        // Parents are compared with equals, which recurses up the chain. Two records with equal
        // headers but different parents are therefore unequal.
        if (this.parent == null) {
            if (other.parent != null) {
                return false;
            }
        } else if (!this.parent.equals(other.parent)) {
            return false;
        }
        return true;
    }

    /**
     * @return instance
     */
    public int getRecInstance() {
        return header.recInstance;
    }

    /**
     * @return recType
     */
    public int getRecType() {
        return header.recType;
    }

    /**
     * @return recLen
     */
    public long getRecLen() {
        return header.recLen;
    }

    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.header == null ? 0 : this.header.hashCode());
        // Mirrors equals by folding in the parent's hash, which also recurses up to the root.
        return prime * result + (this.parent == null ? 0 : this.parent.hashCode());
    }
}
