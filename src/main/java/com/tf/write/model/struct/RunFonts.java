/*
 * Holds five font name strings (ascii, fareast, hAnsi, complexScript and hint) and joins the
 * Copyable framework through shallow cloning. hashKey gives a cheap length-based key, and equals
 * compares all five names with null-aware equality.
 */
package com.tf.write.model.struct;

import com.tf.common.util.algo.Copyable;
import com.tf.common.util.algo.EqualityUtils;

public final class RunFonts implements Copyable, Cloneable {

    public String ascii;

    public String fareast;

    public String hAnsi;

    public String complexScript;

    public String hint;

    private static int length(String str) {
        return str == null ? 0 : str.length();
    }

    private RunFonts cloneFonts() {
        RunFonts clone = null;
        try {
            // Object.clone copies the five references, which is enough because strings are
            // immutable. The class implements Cloneable, so the catch cannot run, and
            // AssertionError marks that.
            clone = (RunFonts) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError();
        }

        return clone;
    }

    @Override
    public final int hashKey() {
        // Sums the string lengths, counting null as 0. For example, ascii "abc" and fareast "de"
        // give 5, the same key as any other set of names whose lengths total 5.
        return length(ascii) + length(fareast) + length(hAnsi) + length(complexScript) + length(hint);
    }

    @Override
    public final boolean isUnique() {
        return false;
    }

    @Override
    public final Copyable copy() {
        return cloneFonts();
    }

    @Override
    public final Object clone() {
        return cloneFonts();
    }

    public final String getAscii() {
        return ascii;
    }

    public final String getFarEast() {
        return fareast;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        RunFonts fonts = (RunFonts) other;
        return EqualityUtils.isEqual(ascii, fonts.ascii) &&
               EqualityUtils.isEqual(fareast, fonts.fareast) &&
               EqualityUtils.isEqual(hAnsi, fonts.hAnsi) &&
               EqualityUtils.isEqual(complexScript, fonts.complexScript) &&
               EqualityUtils.isEqual(hint, fonts.hint);
    }

    public final String getHAnsi() {
        return hAnsi;
    }

    public final String getComplexScript() {
        return complexScript;
    }

    public final void clear() {
        // The chained assignment sets all five names to null, matching a freshly built instance.
        ascii = fareast = hAnsi = complexScript = hint = null;
    }

    /**
     * A single shared instance, built with all five names null.
     */
    public static RunFonts EMPTY = new RunFonts();

    @Override
    public final String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("[fonts : ");
        // Only non-null names are printed, each quoted after a leading space; ascii "abc" alone
        // gives [fonts :  ascii="abc"].
        if (ascii != null) sb.append(" ascii=\"" + ascii + "\"");
        if (fareast != null) sb.append(" fareast=\"" + fareast + "\"");
        if (hAnsi != null) sb.append(" h-ansi=\"" + hAnsi + "\"");
        if (complexScript != null) sb.append(" cs=\"" + complexScript + "\"");
        if (hint != null) sb.append(" hint=\"" + hint + "\"");
        sb.append("]");
        return sb.toString();
    }
}
