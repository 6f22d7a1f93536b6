/*
 * Converts colors between RGB and HSL, each component a float, with hue held as a fraction of a
 * full turn rather than in degrees.
 */
package com.tf.common.awt;

public class ColorConverter {

    /**
     * 
     * convert RGB color to HSL color.
     */
    public static float[] rgbToHsl(float r, float g, float b) {
        float[] hsl = new float[3];

        // Example: r=1, g=0, b=0 gives max 1, min 0 and lightness 0.5; saturation is 1/(2-1-0)=1
        // and hue 0, so the result is {0, 1, 0.5}.
        float max = (g > b)? g:b;
        max = (r > max)? r:max;

        float min = (g < b)? g:b;
        min = (r < min)? r:min;

        float sum = max + min;
        hsl[2] = sum / 2.0f;

        // Equal components are a grey with no defined hue, so hue and saturation are both zero.
        if (max == min) {
            hsl[0] = 0.0f;
            hsl[1] = 0.0f;
        } else {
            float diff = max - min;
            if (hsl[2] < 0.5f) {
                hsl[1] = diff / sum;
            } else {
                hsl[1] = diff / (2.0f - max - min);
            }
            
            if (max == r) {
                hsl[0] = (g - b) / diff;
            } else if (max == g){
                hsl[0] = ((b - r) / diff) + 2.0f;
            } else {
                hsl[0] = ((r - g) / diff) + 4.0f;
            }
            // Hue is first computed in sixths of the circle and is negative when max is r and b
            // exceeds g, so it is wrapped into 0..6 before dividing by 6.
            if (hsl[0] < 0) {
                hsl[0] = hsl[0] + 6;
            }
            hsl[0] = hsl[0] / 6.0f;
        }
        
        return hsl;
    }
    
    /**
     * 
     * convert HSL color to RGB color.
     */
    public static float[] hslToRgb(float h, float s, float l) {
        float[] rgb = new float[3];
        
        if (s == 0.0f) {
            rgb[0] = rgb[1] = rgb[2] = l;
        } else {
            float temp2;
            if (l < 0.5f) {
                temp2 = l * (1 + s);
            } else {
                temp2 = (l + s) - (l * s);
            }
        
            float temp1 = 2 * l - temp2;
        
            float temp3;
            // Each channel samples the same piecewise ramp at an offset of one third: red at h +
            // 1/3, green at h, blue at h - 1/3, wrapped into 0..1.
            for (int i = 0; i < 3; i++) {
                switch (i) {
                case 0:
                    temp3 = h + 0.33333334f;
                    break;
                case 1:
                    temp3 = h;
                    break;
                default:
                    temp3 = h - 0.33333334f;
                    break;
                }
                if (temp3 < 0) {
                    temp3 += 1.0f;
                } else if (temp3 > 1) {
                    temp3 -= 1.0f;
                }
                // For h=0, s=1, l=0.5, temp2 is 1 and temp1 is 0; red's temp3 of 1/3 lands in the
                // second branch giving 1, green's temp3 of 0 lands in the first giving 0.
                if (6.0f * temp3 < 1.0f) {
                    rgb[i] = temp1 + (temp2 - temp1) * 6.0f * temp3;
                } else if (2.0f * temp3 < 1.0f) {
                    rgb[i] = temp2;
                } else if (3.0f * temp3 < 2.0f) {
                    rgb[i] = temp1 + (0.6666667f - temp3) * (temp2 - temp1) * 6.0f;
                } else {
                    rgb[i] = temp1;
                }
            }
        }
        
        // Only the upper bound is clamped, to 1.
        for (int i = 0; i < 3; i++) {
            rgb[i] = Math.min(1, rgb[i]);
        }
        
        return rgb;  
    }
}
