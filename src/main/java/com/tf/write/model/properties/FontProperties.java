/*
 * Reads font-related character settings from the stack of CharacterProperties layers that the
 * superclass keeps in stateStack, depth and currentProps. The stack walks in resolveFontInfo and
 * resolveListLevel go from index depth-1 down to 0, so the innermost layer wins. Several getters
 * store their first lookup in a field guarded by a boolean flag, and resetCache drops those stored
 * values. drawChar and drawString combine size, spacing, scale and two flags into a FontKey.
 */
package com.tf.write.model.properties;

import com.tf.common.util.algo.ArrayStack;
import com.tf.write.model.struct.PropertyChar;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.struct.Shading;
import com.tf.write.model.struct.Underline;
import com.tf.write.model.struct.WordColor;
import com.tf.write.util.FontKey;
import com.tf.write.util.LocaleFontUtil;

/**
 * Resolves font-related character properties over the stack of property layers.
 */
public final class FontProperties extends AbstractStackedProperties {

    /**
     * Stored results of earlier lookups; each is valid only while its matching Cached flag is
     * true.
     */
    int scale, sizeA, sizeB, spacing;
    /**
     * Guard flags for the stored values; resetCache sets them false so the next getter call reads
     * the stack again.
     */
    boolean sizeACached, sizeBCached, spacingCached, scaleCached,
            cachedFlagA, cachedWordWrapSet, cachedFlagCSet, cachedFlagC, cachedWordWrap, cachedColorSet, cachedBorderSet;

    private WordColor cachedColor;
    private Shading cachedBorder;

    public FontProperties (com.tf.write.model.PropertyPool model) {
        super(model);
    }

    /**
     * The first call reads the stack and later calls return the stored scale until resetCache
     * runs.
     */
    private int getScale () {
        if ( !scaleCached) {
            scale = lookupInt(8, 100);
            scaleCached = true;
        }
        return scale;
    }

    /** Font size (in half-points). */
    public final int getSizeA () {
        if ( !sizeACached) {
            sizeA = lookupInt(9, 20);
            sizeACached = true;
        }
        return sizeA;
    }

    /** Font size (in half-points) used when the script hint is 5. */
    public final int getSizeB () {
        if ( !sizeBCached) {
            sizeB = lookupInt(10, 20);
            sizeBCached = true;
        }
        return sizeB;
    }

    public final int getSpacing () {
        if ( !spacingCached) {
            spacing =lookupInt(12, 0);
            spacingCached = true;
        }
        return spacing;
    }

    /**
     * The caller supplies result, which is cleared and then returned. Because a field is copied
     * only while it is still null, the first layer that sets it wins. For example, if layer 2
     * gives ascii "A" and layer 0 gives ascii "B" and fareast "C", the result has ascii "A" and
     * fareast "C", and hAnsi and complexScript fall back to "Times New Roman".
     */
    public final RunFonts resolveFontInfo (RunFonts result) {
        result.clear();
        com.tf.write.model.PropertyPool model = this.model;
        ArrayStack stack = this.stateStack;
        int depth = this.depth;

        // Walk from the innermost layer outwards, filling only fields that are still unset
        for (int i = depth - 1; i >= 0; --i) {
            CharacterProperties current = (CharacterProperties) stack.get(i);
            // Only layers that have field 1 set are consulted, and a layer whose getStyle lookup
            // returns null adds nothing.
            if (current.isFieldSet(1)) {
                RunFonts fonts = model.getStyle(current.getFonts());
                if (fonts != null) {
                    if ((result.ascii == null) && (fonts.ascii != null))
                        result.ascii = fonts.ascii;
                    if ((result.hAnsi == null) && (fonts.hAnsi != null))
                        result.hAnsi = fonts.hAnsi;
                    if ((result.complexScript == null) && (fonts.complexScript != null))
                        result.complexScript = fonts.complexScript;
                    if ((result.fareast == null) && (fonts.fareast != null))
                        result.fareast = fonts.fareast;
                    if ((result.hint == null) && (fonts.hint != null))
                        result.hint  = fonts.hint;
                }
            }
        }

        // The defaults run after the loop, so they only fill gaps; hint has no default and stays
        // null when no layer sets it.
        if (result.ascii == null)
            result.ascii = "Times New Roman";
        if (result.fareast == null)
            result.fareast = "Batang";
        if (result.complexScript == null)
            result.complexScript = "Times New Roman";
        if (result.hAnsi == null)
            result.hAnsi = "Times New Roman";

        return result;
    }

    /**
     * A hint of 5 selects sizeB and two other lookups for the last two key flags. For example,
     * sizeA 24 half-points gives 12.0 pt and a key size of 1200; a nonzero spacing that is not
     * ignored scales pt by 0.7 first.
     */
    public final void drawChar(byte hintScript,
                               com.tf.write.model.PropertyPool model,
                               RunFonts f,
                               FontKey key,
                               boolean ignoreSpacing) {
        boolean isCs = (hintScript == 5);
        float pt = (isCs ? getSizeB() : getSizeA()) / 2.f;

        // Character spacing: reduce the size if ignore is false and spacing isn't zero
        if (ignoreSpacing || (getSpacing() == 0))
            ;
        else
            pt *= 0.7f;

        // The font name comes from LocaleFontUtil for the given script, and the size is passed in
        // hundredths of a point.
        key.init(LocaleFontUtil.getFontNameForScript(model, f, hintScript),
                 (int) (pt * 100),
                 getScale(),
                 isCs ? lookupBoolean(536870913, false) : isWordWrap(),
                 isCs ? lookupBoolean(536870915, false) : isCapsLock());
    }

    /**
     * Unlike drawChar, pt is already in points and s is used directly as the font name. The flags
     * always come from isWordWrap and isCapsLock, whatever the script.
     */
    public final void drawString (String s, float pt, FontKey key, boolean ignoreSpacing) {
        // Character spacing: reduce the size if ignore is false and spacing isn't zero
        if (ignoreSpacing || (getSpacing() == 0)) {
            // Don't adjust pt
        } else {
            pt *= 0.7f;
        }

        key.init(s,
                 (int) (pt * 100),
                 getScale(),
                 isWordWrap(),
                 isCapsLock());
    }

    /**
     * Without this call the cached getters would keep returning values read from an earlier state
     * of the stack.
     */
    protected final void resetCache () {
        sizeACached = false;
        sizeBCached = false;
        spacingCached = false;
        cachedFlagCSet = false;
        cachedWordWrapSet = false;
        scaleCached = false;
        cachedColorSet = false;
        cachedBorderSet = false;
        cachedFlagA = false;
    }

    public final boolean isBold() {
        return lookupBoolean(536870913, false);
    }

    public final boolean isItalic() {
        return lookupBoolean(536870915, false);
    }

    public final boolean isUnderline() {
        return lookupBoolean(536870917, false);
    }

    public final boolean isStrike() {
        return lookupBoolean(536870916, false);
    }

    public final boolean isCaps() {
        return lookupBoolean(536870921, false);
    }

    public final boolean isSmallCaps() {
        return lookupBoolean(536870920, false);
    }

    public final boolean isOutline() {
        return lookupBoolean(536870922, false);
    }

    public final boolean isShadow() {
        return lookupBoolean(536870923, false);
    }

    public final boolean isEmboss() {
        return lookupBoolean(536870918, false);
    }

    public final boolean isEngrave() {
        return lookupBoolean(536870919, false);
    }

    /**
     * This and the following getters read currentProps directly rather than walking the stack, and
     * none of them are cached.
     */
    public final boolean isHidden() {
        return ((CharacterProperties) currentProps).isRtl();
    }

    public final boolean isFrench() {
        return ((CharacterProperties) currentProps).getLangVal().equals("FR");
    }

    public final int getRunType() {
        return ((CharacterProperties) currentProps).getRunType();
    }

    public final StatusProperties getFieldProp() {
        return ((CharacterProperties) currentProps).getFieldProp();
    }

    public final RevisionProperties getAnnotationProp() {
        return ((CharacterProperties) currentProps).getAnnotationProp();
    }

    public final PropertyChar getSymbol() {
        return ((CharacterProperties) currentProps).getSymbol();
    }

    /**
     * Cached like the size getters; WordColor.AUTO is passed as the fallback value.
     */
    public final WordColor getColor() {
        if ( !cachedColorSet) {
           cachedColor = (WordColor) lookupObject(1073741824, WordColor.AUTO);
           cachedColorSet = true;
        }
        return cachedColor;
    }

    public final Shading getBorder() {
        if ( !cachedBorderSet) {
           cachedBorder = (Shading) lookupObject(1073741828, null);
        }
        return cachedBorder;
    }

    public final String getFontName() {
        return (String) lookupObject(1073741825, null);
    }

    /**
     * Returns the first underline layer's own object when it already has both a style other than
     * -1 and a non-null color. Otherwise it builds a new Underline, taking each missing part from
     * outer layers, and returns it once both parts are known, or null if they never are. For
     * example, an inner layer with style 3 and no color plus an outer layer with a color gives a
     * new Underline with style 3 and that color.
     */
    public final Underline resolveListLevel() {
        ArrayStack stack = this.stateStack;
        int depth = this.depth;
        Underline tmpUL = null, cur = null;

        // Merge style and color from the innermost layer outwards until both are known
        for (int i = depth - 1; i >= 0; --i) {
            CharacterProperties props = (CharacterProperties) stack.get(i);
            // Layers that lack field 1073741826, or whose underline is null, are skipped.
            if (props.isFieldSet(1073741826)) {
                cur = props.getUnderline();
                if (cur != null) {
                    if ((tmpUL == null) && (cur.style != -1) && (cur.color != null)) {
                        return cur;
                    } else {
                        if (tmpUL == null)
                            tmpUL = new Underline();
                        if (tmpUL.style == -1)
                            tmpUL.style = cur.style;
                        if (tmpUL.color == null)
                            tmpUL.color = cur.color;
                        if ((tmpUL.style != -1) && (tmpUL.color != null))
                            return tmpUL;
                    }
                }
            }
        }

      return null;
    }

    /**
     * Cached, and also read by drawChar and drawString on every call, which saves repeated stack
     * walks.
     */
    public final boolean isWordWrap() {
        if ( !cachedWordWrapSet) {
            cachedWordWrap = lookupBoolean(536870912, false);
            cachedWordWrapSet = true;
        }
        return cachedWordWrap;
    }

    public final boolean isCapsLock () {
        if ( !cachedFlagCSet) {
            cachedFlagC = lookupBoolean(536870914, false);
            cachedFlagCSet = true;
        }
        return cachedFlagC;
    }

    /**
     * Not cached, so the stack is searched on every call.
     */
    public final boolean isComplexScript() {
        return lookupBoolean(536870929, false);
    }
}
