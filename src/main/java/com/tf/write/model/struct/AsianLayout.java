/*
 * Holds up to five optional layout settings for a character run in a Hashtable keyed by fixed
 * strings, so an unset setting is absent rather than zero or false. The public setters box each
 * value under its key, and the private getters cast it back, returning null when the key was never
 * set. clone and toString read through those getters, while equals compares the maps directly.
 */
package com.tf.write.model.struct;

import java.util.Hashtable;

/**
 * A class that represents the asian layout data for the character run.
 * The values are kept in a hashtable.
 */
public final class AsianLayout implements Cloneable {

    // the value of char properities - the map.
    private Hashtable attributes = new Hashtable(5);

    // inner getters
    private Integer          getId()              { return (Integer)attributes.get("id"); }
    /**
     * Each cast works because every key is written only by its matching setter, always with the
     * same wrapper type.
     */
    private Boolean          getCombine()         { return (Boolean)attributes.get("combine"); }
    private Integer          getCombineBrackets() { return (Integer)attributes.get("combine_brackets"); }
    private Boolean          getVert()            { return (Boolean)attributes.get("vert"); }
    private Boolean          getVertCompress()    { return (Boolean)attributes.get("vert_compress"); }

    // setters
    public final void setId(int id)                            { attributes.put("id", new Integer(id)); }
    public final void setCombine(boolean combine)              { attributes.put("combine", new Boolean(combine)); }
    public final void setCombineBrackets(int combine_brackets) { attributes.put("combine_brackets", new Integer(combine_brackets)); }
    public final void setVert(boolean vert)                    { attributes.put("vert", new Boolean(vert)); }
    public final void setVertCompress(boolean vert_compress)   { attributes.put("vert_compress", new Boolean(vert_compress)); }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public final Object clone() {

        // Copies only the keys that are present, through the setters, so an unset value stays
        // unset in the copy and the copy compares equal to this layout.
        AsianLayout c = new AsianLayout();
        if (getId() != null) {
            c.setId(getId().intValue());
        }
        if (getCombine() != null) {
            c.setCombine(getCombine().booleanValue());
        }
        if (getCombineBrackets() != null) {
            c.setCombineBrackets(getCombineBrackets().intValue());
        }
        if (getVert() != null) {
            c.setVert(getVert().booleanValue());
        }
        if (getVertCompress() != null) {
            c.setVertCompress(getVertCompress().booleanValue());
        }
        return c;
    }

    public final boolean equals(Object obj) {

        boolean eq;

        if (this == obj) {
            eq = true;
        } else if (getClass() == obj.getClass()) {
            // Hashtable equality needs the same keys with equal values, so a layout with combine
            // set to false differs from one where combine was never set.
            eq = attributes.equals(((AsianLayout)obj).attributes);
        } else {
            eq = false;
        }

        return eq;
    }

    public final String toString() {

        // An unset value prints as null.
        return "[AsianLayout id : "      + getId()
            + " , combine : "            + getCombine()
            + " , combine_brackets : "   + getCombineBrackets()
            + " , vert : "               + getVert()
            + " , vert_compress : "      + getVertCompress();
    }
}
