/*
 * Builds an ICC-based color space from a [/ICCBased stream] array. The component count comes from
 * the stream's /N, and the alternate space comes from /Alternate or, failing that, from a device
 * space chosen by that count. Conversion to a color and the default decode ranges are delegated to
 * the alternate space. The component count and the /Range bounds used for the default color stay
 * local.
 */
package com.tf.thinkdroid.pdf.pdf;

final class IccBasedColorSpace extends ColorSpace {
    private int componentCount;
    private ColorSpace alternateSpace;
    private double[] rangeMin = new double[32];
    private double[] rangeMax = new double[32];
    /**
     * Taken from the array entry when it is an ObjectRef, otherwise (0, 0); clone copies it.
     */
    private ObjectRef reference;

    IccBasedColorSpace() {}

    private IccBasedColorSpace(int componentCount, ColorSpace alternateSpace, ObjectRef reference) {
        this.componentCount = componentCount;
        this.alternateSpace = alternateSpace;
        this.reference = reference;
        // Only the first four components default to [0, 1]; higher slots stay 0.0 unless /Range
        // sets them.
        this.rangeMin[0] = this.rangeMin[1] = this.rangeMin[2] = this.rangeMin[3] = 0.0D;
        this.rangeMax[0] = this.rangeMax[1] = this.rangeMax[2] = this.rangeMax[3] = 1.0D;
    }

    static ColorSpace create(PdfArray array) {
        Object obj = array.getRaw(1);
        ObjectRef reference = obj instanceof ObjectRef ? (ObjectRef) obj : new ObjectRef(0, 0);
        obj = array.get(1);
        if (!(obj instanceof PdfStream)) {
            ErrorLog.error(-1, "Bad ICCBased color space (stream)");
            return null;
        } else {
            PDFDict dict = ((PdfStream) obj).getDict();
            obj = dict.lookup("/N");
            if (!(obj instanceof Integer)) {
                ErrorLog.error(-1, "Bad ICCBased color space (N)");
                return null;
            } else {
                int n = ((Number) obj).intValue();
                // More than 32 components is logged and capped at 32, the size of the range
                // arrays, rather than rejected.
                int count = 32;

                if (n > 32) {
                    ErrorLog.error(-1, "ICCBased color space with too many (" + n + " > " + 32 + ") " + "components");
                } else {
                    count = n;
                }

                obj = dict.lookup("/Alternate");
                ColorSpace alternate = null;
                if (obj != null) {
                    alternate = ColorSpace.create(obj);
                }

                // fall back to a device space matching the component count
                if (alternate == null) {
                    // Only 1, 3 and 4 components have a fallback (gray, RGB, CMYK). A count of 2,
                    // a count capped at 32, or any other value returns null.
                    switch (count) {
                        case 1:
                            alternate = new GraySpace();
                            break;
                        case 2:
                        default:
                            ErrorLog.error(-1, "Bad ICCBased color space - invalid N");
                            return null;
                        case 3:
                            alternate = new RgbColorSpace();
                            break;
                        case 4:
                            alternate = new CmykColorSpace();
                    }
                }

                IccBasedColorSpace colorSpace = new IccBasedColorSpace(count, alternate, reference);
                obj = dict.lookup("/Range");
                // /Range is applied only when it has exactly two entries per component, and within
                // it a non-numeric entry leaves that bound at its default.
                if (obj instanceof PdfArray && ((PdfArray) obj).items.size() == count * 2) {
                    int i = 0;

                    for (PdfArray range = (PdfArray) obj; i < count; ++i) {
                        Object value = range.get(i * 2);
                        if (value instanceof Number) {
                            colorSpace.rangeMin[i] = ((Number) value).doubleValue();
                        }

                        value = range.get(i * 2 + 1);
                        if (value instanceof Number) {
                            colorSpace.rangeMax[i] = ((Number) value).doubleValue();
                        }
                    }
                }

                return colorSpace;
            }
        }
    }

    @Override
    final int getSpaceType() {
        return 6;
    }

    @Override
    final Color2 toColor(ColorValue color) {
        return this.alternateSpace.toColor(color);
    }

    @Override
    final double[] getDefaultMin(int maxValue) {
        return this.alternateSpace.getDefaultMin(maxValue);
    }

    @Override
    final int getComponents() {
        return this.componentCount;
    }

    @Override
    final double[] getDefaultMax(int maxValue) {
        return this.alternateSpace.getDefaultMax(maxValue);
    }

    /**
     * Picks, for each component, the in-range value nearest zero in 16.16 fixed point. Range [0.2,
     * 1] gives (int)(0.2 * 65536) = 13107, [-1, -0.5] gives -32768, and a range containing zero
     * leaves the value the new ColorValue starts with.
     */
    @Override
    final ColorValue getDefaultColor() {
        ColorValue color = new ColorValue();

        for (int i = 0; i < this.componentCount; ++i) {
            if (this.rangeMin[i] > 0.0D) {
                color.values[i] = (int) (this.rangeMin[i] * 65536.0D);
            } else if (this.rangeMax[i] < 0.0D) {
                color.values[i] = (int) (this.rangeMax[i] * 65536.0D);
            }
        }

        return color;
    }

    /**
     * The alternate space is cloned and the range arrays and reference are recreated, not shared
     * with this instance.
     */
    @Override
    public final Object clone() {
        IccBasedColorSpace copy = new IccBasedColorSpace();
        copy.componentCount = this.componentCount;
        copy.alternateSpace = (ColorSpace) this.alternateSpace.clone();
        copy.rangeMin = this.rangeMin.clone();
        copy.rangeMax = this.rangeMax.clone();
        copy.reference = new ObjectRef(this.reference.objectNumber, this.reference.generation);
        return copy;
    }
}
