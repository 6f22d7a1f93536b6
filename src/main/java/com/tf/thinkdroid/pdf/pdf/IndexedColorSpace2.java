/*
 * Builds an Indexed color space from a four-entry [/Indexed base hival lookup] array. It reads
 * (hival + 1) palette entries of base-component bytes, from a stream or a string, into one flat
 * array. toColor maps a fixed-point index to its palette entry and converts that entry through the
 * base space. DecodeLookup reads the base space, hival and palette through the getters to build
 * its own tables.
 */
package com.tf.thinkdroid.pdf.pdf;

final class IndexedColorSpace2 extends ColorSpace {
    private ColorSpace baseSpace;
    private int hival;
    /**
     * Entry i occupies bytes i * components through i * components + components - 1, where
     * components is the base space's component count.
     */
    private byte[] lookup;

    IndexedColorSpace2() {}

    private IndexedColorSpace2(ColorSpace baseSpace, int hival) {
        this.baseSpace = baseSpace;
        this.hival = hival;
        this.lookup = new byte[(this.hival + 1) * this.baseSpace.getComponents()];
    }

    static ColorSpace create(PdfArray array) {
        if (array.items.size() != 4) {
            ErrorLog.error(-1, "Bad Indexed color space");
            return null;
        } else {
            ColorSpace base = ColorSpace.create(array.get(1));
            if (base == null) {
                ErrorLog.error(-1, "Bad Indexed color space (base color space)");
                return null;
            } else {
                Object obj = array.get(2);
                if (!(obj instanceof Integer)) {
                    ErrorLog.error(-1, "Bad Indexed color space (hival)");
                    return null;
                } else {
                    int hival = ((Integer) obj).intValue();
                    // hival must lie in 0..255, and both out-of-range cases fall through to the
                    // same error below.
                    if (hival >= 0) {
                        if (hival <= 255) {
                            IndexedColorSpace2 colorSpace = new IndexedColorSpace2(base, hival);
                            obj = array.get(3);
                            int components = base.getComponents();
                            if (obj instanceof PdfStream) {
                                PdfStream stream = (PdfStream) obj;
                                // The stream is closed both on the short-read return and on the
                                // normal path.
                                stream.reset();

                                for (int i = 0; i <= hival; ++i) {
                                    for (int j = 0; j < components; ++j) {
                                        int value = stream.read();
                                        if (value == -1) {
                                            ErrorLog.error(-1, "Bad Indexed color space (lookup table stream too short)");
                                            stream.close();
                                            return null;
                                        }

                                        // The int from read is narrowed to a byte; toColor and
                                        // DecodeLookup mask it back to unsigned with & 255.
                                        colorSpace.lookup[i * components + j] = (byte) value;
                                    }
                                }

                                stream.close();
                            } else {
                                if (!(obj instanceof PDFString)) {
                                    ErrorLog.error(-1, "Bad Indexed color space (lookup table)");
                                    return null;
                                }

                                String table = ((PDFString) obj).value;
                                // Bytes beyond (hival + 1) * components are ignored; for example,
                                // an RGB palette with hival 1 needs at least 6 characters.
                                if (table.length() < (hival + 1) * components) {
                                    ErrorLog.error(-1, "Bad Indexed color space (lookup table string too short)");
                                    return null;
                                }

                                int pos = 0;

                                for (int i = 0; i <= hival; ++i) {
                                    for (int j = 0; j < components; ++j) {
                                        // Each char keeps only its low 8 bits when cast to byte.
                                        colorSpace.lookup[i * components + j] = (byte) table.charAt(pos++);
                                    }
                                }
                            }

                            return colorSpace;
                        }
                    }

                    ErrorLog.error(-1, "Bad Indexed color space (invalid indexHigh value)");
                    return null;
                }
            }
        }
    }

    @Override
    final int getSpaceType() {
        return 7;
    }

    @Override
    final Color2 toColor(ColorValue color) {
        ColorSpace base = this.baseSpace;
        int components = this.baseSpace.getComponents();
        double[] baseMin = this.baseSpace.getDefaultMin(this.hival);
        double[] baseRange = this.baseSpace.getDefaultMax(this.hival);
        // The 16.16 index is rounded to the nearest integer before being scaled to a byte offset;
        // a value of 3 * 65536 with an RGB base gives offset 9.
        int offset = (int) ((double) color.values[0] / 65536.0D + 0.5D) * components;
        ColorValue baseColor = new ColorValue();

        for (int i = 0; i < components; ++i) {
            // Each palette byte is scaled from 0..255 into the base space's default range, which
            // is requested with hival as its maxValue argument, then stored as 16.16 fixed point.
            baseColor.values[i] = (int) ((baseMin[i] + (double) (this.lookup[offset + i] & 255) / 255.0D * baseRange[i]) * 65536.0D);
        }

        return base.toColor(baseColor);
    }

    /**
     * One component whose default decode covers 0..maxValue, so DecodeLookup maps raw samples
     * straight to palette indices.
     */
    @Override
    final double[] getDefaultMin(int maxValue) {
        return new double[]{0.0D};
    }

    @Override
    final int getComponents() {
        return 1;
    }

    @Override
    final double[] getDefaultMax(int maxValue) {
        return new double[]{(double) maxValue};
    }

    @Override
    final ColorValue getDefaultColor() {
        return new ColorValue();
    }

    @Override
    public final Object clone() {
        IndexedColorSpace2 copy = new IndexedColorSpace2();
        copy.baseSpace = (ColorSpace) this.baseSpace.clone();
        copy.hival = this.hival;
        copy.lookup = this.lookup.clone();
        return copy;
    }

    final ColorSpace getBaseSpace() {
        return this.baseSpace;
    }

    final int getHival() {
        return this.hival;
    }

    /**
     * Returns the stored array itself, so a caller's writes change this space's palette.
     */
    final byte[] getLookup() {
        return this.lookup;
    }
}
