/*
 * Mutable holder of boolean display flags with no methods, so callers read and set its public
 * fields directly.
 */
package com.tf.cvcalc.doc;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ViewFlags {
    public boolean bold;
    public boolean italic;
    public boolean underline;
    public boolean strike;
    public boolean shrink;
    public boolean visible = true; // DEFAULT cell자체가 visible상태
    public boolean wrap    = true; // DEFAULT cell자체가 wrap to form상태
    public boolean enabled = true;
    /**
     * Like the text style flags above, these two start false.
     */
    public boolean summaryBelow;
    public boolean summaryRight;
}
