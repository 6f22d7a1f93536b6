/*
 * A fill that paints one of up to 50 bitmap patterns in a foreground and a background color. The
 * pattern table is loaded once from resources pattern0 to pattern49, and indexOfPattern maps a
 * picture back to its slot by comparing binaries.
 */
package com.tf.xcom.filleffect;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.seltatec.io.RoBinary;

import java.awt.Color;
import java.io.InputStream;

@SuppressWarnings("unused")
public class PatternFillEffect implements FillEffect {
    static final TFPicture[] patterns;
    private int patternIndex;
    private Color foreground, background;
    public double scaleX, scaleY;


	static {
		patterns = new TFPicture[50];
		try {
			for (int i = 0; i < patterns.length; i++) {
				final InputStream is = PatternFillEffect.class.getResourceAsStream("/com/tf/xcom/control/images/pattern"+ i +".bmp");
				// A missing resource leaves its slot null. Any Throwable ends the loop and is
				// logged, leaving the later slots null.
				if (is == null) continue;
				final byte[] buf = new byte[is.available()];
				is.read(buf);
				patterns[i] = new TFPicture(RoBinary.fromBytes(buf), 6);
				is.close();
			}
		} catch (Throwable t) {
			TFLog.verbose(TFLog.Category.COMMON, "TFPatternFillEffect<static block>"+ t, t);
		}
	}


    public final TFPicture getPattern() {
		return patterns[patternIndex];
	}

	public static int indexOfPattern(TFPicture pattern) {
		for (int i = 0, size = patterns.length; i < size; i++) {
			TFPicture p = patterns[i];

			if (pattern.getBinary().equals(p.getBinary()))
				return i;
		}

		// Reached when no loaded pattern has the same binary.
		throw new RuntimeException("unsupported pattern image...");
	}

	public PatternFillEffect(int pattern, Color foreground, Color background) {
		this.patternIndex = pattern;
		this.foreground = foreground;
		this.background = background;
		scaleX = 1.0;
		scaleY = 1.0;
	}
	
	
	public Object clone() {
	    // The copy starts with scaleX and scaleY at 1.0, whatever this object's scale is.
	    PatternFillEffect clone = new PatternFillEffect(patternIndex, foreground, background);

	    return clone;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
            return true;
        }
        if ((obj == null) || (obj.getClass() != this.getClass())) {
            return false;
        }

		PatternFillEffect patternFillEffect = (PatternFillEffect) obj;
		// Colors are compared by reference, and scale is not part of equality, which matches
		// hashCode.
		if(foreground == patternFillEffect.foreground){
			if(background == patternFillEffect.background){
				if(patternIndex == patternFillEffect.patternIndex)
					return true;
			}
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return foreground.hashCode() + background.hashCode() + patternIndex;
	}
}
