/*
 * Caches per-font character widths and glyph metrics, and asks the MetricsProvider only on a miss.
 * A caller first maps a FontKey to an integer id with getFontId, then passes that id and the key
 * to getCharWidth, getTextWidth or getGlyph. Widths are kept in an IntFloatMap keyed by id and
 * character, with a 3117-slot direct-mapped array in front of it. Glyphs are kept in a
 * SparseArray, with an array indexed by id in front of it. Every public method synchronizes on the
 * instance because they all share these tables.
 */
package com.tf.write.util;

import com.tf.common.util.algo.IntFloatMap;
import com.tf.common.util.algo.SparseArray;

public final class CharWidthCache {

    private FontKey defaultFont;
    private IdRegistry fontIdMap;
    private SparseArray glyphCache;
    private IntFloatMap charWidthCache;
    private FontKey[] fontKeys;
    private int[] fontIds;
    private float[] widthValues;
    private int[] codeKeys;
    private char[] chars;
    private TextMetrics[] glyphs;

    private MetricsProvider provider;


    public CharWidthCache(MetricsProvider metricsProvider) {
        this.defaultFont = new FontKey();
        this.fontIdMap = new IdRegistry();
        this.glyphCache = new SparseArray();
        this.charWidthCache = new IntFloatMap();
        // Each fixed array has 3117 slots. A slot holds the last entry whose key maps there modulo
        // 3117, and the next entry that maps there overwrites it.
        this.fontKeys = new FontKey[3117];
        this.fontIds = new int[3117];
        this.widthValues = new float[3117];
        this.codeKeys = new int[3117];
        this.chars = new char[3117];
        this.glyphs = new TextMetrics[3117];

        this.provider = metricsProvider;

        // The default font is registered before any other, so it holds the first id the registry
        // hands out.
        defaultFont.init("Arial", 1000, 100, false, false);
        this.fontIdMap.getOrAssignId(this.defaultFont);
    }

    public final synchronized float getCharWidth(int fontId, FontKey fontKey, char c) {
        // The id goes above bit 16 and the char below it. For example, id 2 and 'A' give key
        // 131137, which lands in slot 131137 % 3117 = 223.
        int codeKey = fontId << '\u0010' | c;
        int index = codeKey % 3117;
        if (codeKey == this.codeKeys[index] && this.chars[index] == c) {
            return this.widthValues[index];
        } else {
            float width = this.charWidthCache.get(codeKey);
            // A stored width of zero or less counts as absent, so such a width is measured again
            // on every call.
            if (width <= 0.0F) {
                width = this.provider.measureChar(fontId, fontKey, c);
                this.charWidthCache.put(codeKey, width);
            }

            this.widthValues[index] = width;
            this.codeKeys[index] = codeKey;
            this.chars[index] = c;
            return width;
        }
    }

    public final synchronized float getTextWidth(int fontId, FontKey fontKey, char[] chars) {
        float total = 0.0F;
        // This method skips the slot arrays and goes straight to the map, so it neither reads nor
        // refreshes them.
        IntFloatMap widthMap = this.charWidthCache;
        MetricsProvider metrics = this.provider;
        int fontBits = fontId << '\u0010';

        char c;
        int codeKey;
        for (int i = 0; i < chars.length; i++) {
            c = chars[i];
            codeKey = fontBits | c;
            float width = widthMap.get(codeKey);
            if (width <= 0.0F) {
                width = metrics.measureChar(fontId, fontKey, c);
                widthMap.put(codeKey, width);
            }
            total += width;
        }
        return total;
    }

    public final synchronized int getFontId(FontKey fontKey) {
        int index = fontKey.getKey() % 3117;
        if (this.fontKeys[index] == null || !this.fontKeys[index].equals(fontKey)) {
            this.fontIds[index] = this.fontIdMap.getOrAssignId(fontKey);
            // A copy is stored so that later changes to the caller's key cannot alter the cached
            // slot.
            this.fontKeys[index] = fontKey.copy();
        }
        return this.fontIds[index];
    }

    public final synchronized TextMetrics getGlyph(int fontId, FontKey fontKey) {
        TextMetrics metrics;
        // Ids below 3117 are also memoized in the glyphs array; larger ids use only the
        // SparseArray.
        if (fontId < 3117) {
            if (this.glyphs[fontId] != null) {
                return this.glyphs[fontId];
            }

            TextMetrics cached = (TextMetrics)this.glyphCache.get(fontId);
            if (cached == null) {
                cached = this.provider.createGlyph(fontId, fontKey);
                this.glyphCache.put(fontId, cached);
            }

            this.glyphs[fontId] = cached;
            metrics = this.glyphs[fontId];
        } else {
            metrics = (TextMetrics)this.glyphCache.get(fontId);
            if (metrics == null) {
                metrics = this.provider.createGlyph(fontId, fontKey);
                this.glyphCache.put(fontId, metrics);
            }
        }

        return metrics;
    }
}
