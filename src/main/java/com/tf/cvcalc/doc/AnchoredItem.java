package com.tf.cvcalc.doc;

/**
 * An anchor with a flag.
 *
 */
public final class AnchoredItem implements Cloneable {

    /**
     * Constructs an anchored item.
     *
     * @param pa the anchor of the item
     * @param enabled the flag of the item
     */
    public AnchoredItem(Anchor pa, boolean enabled) {
        anchor = pa;
        this.enabled = enabled;
    }

    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public final Object clone() {
        // anchor must be non-null. It is copied, not shared.
        return new AnchoredItem(anchor.copy(), enabled);
    }

    public Anchor anchor;

    public boolean enabled;
}
