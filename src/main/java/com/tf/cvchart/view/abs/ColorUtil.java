/*
 * Packs and splits 0xAARRGGBB colors and darkens them channel by channel, always with alpha set to
 * 0xFF.
 */
package com.tf.cvchart.view.abs;

/**
 * 색 변환을 위한 유틸리티
 */
final class ColorUtil {
    public static int toArgb(int r, int g, int b) {
        return 0xff << 24 | r << 16 | g << 8 | b;
    }

    public static int getRed(int argb) {
        return (argb >> 16) & 0xFF;
    }

    public static int getGreen(int argb) {
        return (argb >> 8) & 0xFF;
    }

    public static int darkenTimes(int argb, int times) {
        int result = argb;
        // Applies darken times times; zero or a negative count returns the input unchanged, and
        // two steps take a channel of 200 to 140 and then 98.
        for (int i = times - 1; i >= 0; --i) {
            result = darken(result);
        }
        return result;
    }

    /**
     * 해당 색상VALUE에 0.7을 곱해준다.
     * 
     * @param argb 어둡게 할 색상의 RGB값
     * @return 어두워진 RGB값
     */
    public static int darken(int argb) {
        // Each channel is cut to 70% and truncated, so 255 becomes 178 and 200 becomes 140; the
        // input's alpha is replaced by 0xFF.
        int r = getRed(argb);
        int g = getGreen(argb);
        int b = argb & 0xFF;
        
        final double c2 = 0.7;
        
        r = (int)(r * c2);
        g = (int)(g * c2);
        b = (int)(b * c2);
        
        return toArgb(r, g, b);
    }

}
