package com.tf.thinkdroid.write.viewer;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.tf.thinkdroid.common.text.FontRegistry;
import com.tf.write.util.FontKey;
import com.tf.write.util.MetricsProvider;
import com.tf.write.util.TextMetrics;
import com.tf.write.util.UnitConverter;

/**
 * Measures text for the layout with Android's font engine: widths and line metrics in pixels at
 * 100% zoom, for the font a FontKey describes (name, size in 1/100 pt, width scale in percent,
 * bold, italic).
 */
final class ViewPortCallback implements MetricsProvider {

    private final Paint paint = new Paint();
    private final char[] one = new char[1];

    ViewPortCallback() {
        paint.setAntiAlias(true);
    }

    /** Sets typeface, style, size and width scale of the key on the paint. */
    static void applyFontToPaint(FontKey key, Paint paint) {
        boolean bold = key.isFlag29Set();
        boolean italic = key.isFlag28Set();
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        Typeface family = key.getFontName() != null ? FontRegistry.getTypeface(key.getFontName()) : null;
        paint.setTypeface(family != null ? Typeface.create(family, style) : Typeface.defaultFromStyle(style));
        paint.setFakeBoldText(bold && (family == null || !family.isBold()));
        // size is points * 100; 20 twips make a point
        paint.setTextSize(UnitConverter.twipsToPixels(key.getSize() / 100.0F * 20.0F));
        int width = key.getWidth();
        paint.setTextScaleX(width > 0 ? width / 100.0F : 1.0F);
    }

    /**
     * The character drawn for c: one of the symbol page (U+F000 to U+F0FF) that the paint's
     * typeface has no glyph for falls back to its low byte, as NumberText reduces a bullet
     * (U+F0B7 becomes U+00B7).
     */
    static char drawable(Paint paint, char c) {
        return (c & 0xff00) == 0xf000 && !paint.hasGlyph(String.valueOf(c)) ? (char) (c & 0xff) : c;
    }

    public synchronized float measureChar(int fontId, FontKey fontKey, char c) {
        applyFontToPaint(fontKey, paint);
        one[0] = drawable(paint, c);
        return paint.measureText(one, 0, 1);
    }

    public synchronized TextMetrics createGlyph(int fontId, FontKey fontKey) {
        applyFontToPaint(fontKey, paint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Android's ascent is negative (above the baseline)
        return new TextMetrics(-fm.ascent, fm.descent, fm.leading);
    }
}
