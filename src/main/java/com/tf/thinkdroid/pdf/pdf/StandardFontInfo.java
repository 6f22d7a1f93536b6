package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.render.FontProgram;

import java.util.Hashtable;

/**
 * Container object for a set of metrics for the fonts printed with standard encodings
 *
 */
final class StandardFontInfo {
	String fontName;
	String[] encoding;
	short ascent;
	short descent;
	/**
	 * Bounding box order is llx, lly, urx, ury, in the same order as the constructor arguments.
	 */
	short[] fontBBox = new short[4];
	private Hashtable charMetricsByName;
	FontProgram fontProgram;
	int flags;
	
	/**
	 * standard font info constructor.
	 * 
	 * @param fontName
	 * @param encoding
	 * @param ascent
	 * @param descent
	 * @param llx font bounding box lower left x
	 * @param lly font bounding box lower left y
	 * @param urx font bounding box upper right x
	 * @param ury font bounding box upper right y
	 * @param charMetrics
	 * @param flags
	 * @param fontProgram
	 */
	StandardFontInfo(
		String fontName,
		String[] encoding,
		int ascent,
		int descent,
		int llx,
		int lly,
		int urx,
		int ury,
		CharMetric[] charMetrics,
		int flags,
		FontProgram fontProgram) {
		
		this.fontName = fontName;
		this.encoding = encoding;
		// Metrics are narrowed to short, so values outside -32768..32767 wrap instead of failing.
		this.ascent = (short) ascent;
		this.descent = (short) descent;
		this.fontBBox[0] = (short) llx;
		this.fontBBox[1] = (short) lly;
		this.fontBBox[2] = (short) urx;
		this.fontBBox[3] = (short) ury;
		this.charMetricsByName = new Hashtable(300);
		
		// Keyed by glyph name, so a duplicate name keeps only the last metric; a null array throws
		// NullPointerException.
		for (int ii=0; ii<charMetrics.length; ++ii) {
			this.charMetricsByName.put(charMetrics[ii].name, charMetrics[ii]);
		}
		this.flags = flags;
		this.fontProgram = fontProgram;
	}
	
	/**
	 * Method findCharMetric.
	 * @param name
	 * @return CharMetric
	 */
	final CharMetric findCharMetric(String name) {
		// Returns null for a name with no metric.
		return (CharMetric) this.charMetricsByName.get(name);
	}
}
