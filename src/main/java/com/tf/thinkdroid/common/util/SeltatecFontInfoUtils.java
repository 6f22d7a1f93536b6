/*
 * Answers charset questions about a FontInfo by testing single bits of its charsets mask, one bit
 * per script. The bits are independent, so one font can answer true to several questions; for
 * example, charsets 0x0A makes both the Korean (8) and English (2) checks true.
 */
package com.tf.thinkdroid.common.util;

import com.tf.common.font.FontInfo;
import com.tf.common.font.FontInfoUtils;

public final class SeltatecFontInfoUtils extends FontInfoUtils {

    @Override
    protected final boolean isLogicalImpl(FontInfo fontInfo) {
        return (fontInfo.charsets & 1) != 0;
    }

    @Override
    protected final boolean isKoreanImpl(FontInfo fontInfo) {
        return (fontInfo.charsets & 8) != 0;
    }

    @Override
    protected final boolean isEnglishImpl(FontInfo fontInfo) {
        return (fontInfo.charsets & 2) != 0;
    }

    @Override
    protected final boolean isSymbolImpl(FontInfo fontInfo) {
        return (fontInfo.charsets & 4) != 0;
    }

    @Override
    protected final boolean isJapaneseImpl(FontInfo fontInfo) {
        return (fontInfo.charsets & 0x10) != 0;
    }

    @Override
    protected final boolean isSimplifiedChineseImpl(FontInfo fontInfo) {
        return (fontInfo.charsets & 0x20) != 0;
    }

    @Override
    protected final boolean isTraditionalChineseImpl(FontInfo fontInfo) {
        return (fontInfo.charsets & 0x40) != 0;
    }

    @Override
    protected final boolean isCJKImpl(FontInfo fontInfo) {
        // True when any of the Japanese (0x10), simplified Chinese (0x20), traditional Chinese
        // (0x40) or Korean (8) bits is set. For example, 0x12 masks to 0x10, so the result is
        // true, while 0x82 (Greek and English) gives false.
        return (fontInfo.charsets & 0x20 | fontInfo.charsets & 0x40 | fontInfo.charsets & 0x10 | fontInfo.charsets & 8) != 0;
    }

    @Override
    protected final boolean isGreekImpl(FontInfo fontInfo) {
        return (fontInfo.charsets & 0x80) != 0;
    }
    
    @Override
    protected final boolean isRussianImpl(FontInfo fontInfo) {
        return (fontInfo.charsets & 0x100) != 0;
    }

    @Override
    protected final boolean isThaiImpl(FontInfo fontInfo) {
        return (fontInfo.charsets & 0x800) != 0;
    }

    @Override
    protected final boolean isHebrewImpl(FontInfo fontInfo) {
        return (fontInfo.charsets & 0x400) != 0;
    }

    @Override
    protected final boolean isArabicImpl(FontInfo fontInfo) {
        return (fontInfo.charsets & 0x200) != 0;
    }
}
