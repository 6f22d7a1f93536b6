/*
 * Precomputes, for each color component, the converted value of every possible raw sample, so
 * decoding a pixel becomes a set of table reads. The constructor settles the decode range and
 * fills lookupTable. For Indexed (type 7) and Separation (type 8) spaces it folds in the palette
 * or the tint transform, and the table is laid out in the base or alternate space. lookupColor
 * reads one column per component and passes the result to the matching space's toColor.
 * computeHash reduces the constructor's three inputs to a CRC32 value.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.zip.CRC32;

final class DecodeLookup {
    int bitsPerComponent;
    ColorSpace colorSpace;
    double[] decodeMin;
    double[] decodeRange;
    int componentCount;
    /**
     * Indexed by [component][raw sample value]; each row has maxValue + 1 entries, all filled once
     * in the constructor.
     */
    int[][] lookupTable;
    /**
     * Non-null only for Indexed and Separation spaces, and lookupColor uses that to choose the
     * single-sample path.
     */
    private ColorSpace baseSpace;
    private int baseComponents;

    DecodeLookup(int bitsPerComponent, Object decode, ColorSpace colorSpace) throws SyntaxException {
        this.bitsPerComponent = bitsPerComponent;
        // Largest raw sample: 8 bits gives 255 and 1 bit gives 1.
        int maxValue = (1 << this.bitsPerComponent) - 1;
        this.colorSpace = colorSpace;
        if (decode == null) {
            this.componentCount = this.colorSpace.getComponents();
            this.decodeMin = this.colorSpace.getDefaultMin(maxValue);
            // Without a Decode array, the getDefaultMax result is stored directly as the
            // per-component range, not as a maximum that the minimum is subtracted from.
            this.decodeRange = this.colorSpace.getDefaultMax(maxValue);
        } else {
            if (!(decode instanceof PdfArray)) {
                throw new SyntaxException("Bad image parameters");
            }

            // A Decode array holds one min/max pair per component, so an odd trailing entry is
            // dropped by the integer division. The pair count must equal the space's component
            // count.
            this.componentCount = ((PdfArray) decode).items.size() / 2;
            if (this.componentCount != this.colorSpace.getComponents()) {
                throw new SyntaxException("Bad image parameters");
            }

            this.decodeMin = new double[this.componentCount];
            this.decodeRange = new double[this.componentCount];

            for (int i = 0; i < this.componentCount; ++i) {
                Object value = ((PdfArray) decode).get(i * 2);
                if (!(value instanceof Number)) {
                    throw new SyntaxException("Bad image parameters");
                }

                this.decodeMin[i] = ((Number) value).doubleValue();
                value = ((PdfArray) decode).get(i * 2 + 1);
                if (!(value instanceof Number)) {
                    throw new SyntaxException("Bad image parameters");
                }

                // Stored as a width, not a maximum: the inverted gray pair [1 0] gives min 1 and
                // range -1, so sample 0 decodes to 1 and sample 255 decodes to 0.
                this.decodeRange[i] = ((Number) value).doubleValue() - this.decodeMin[i];
            }
        }

        this.baseSpace = null;
        this.baseComponents = 0;
        if (this.colorSpace.getSpaceType() == 7) {
            // indexed: map each sample value through the palette into the base space
            IndexedColorSpace2 indexedColorSpace = (IndexedColorSpace2) this.colorSpace;
            this.baseSpace = indexedColorSpace.getBaseSpace();
            int hival = indexedColorSpace.getHival();
            this.baseComponents = this.baseSpace.getComponents();
            this.lookupTable = new int[this.baseComponents][maxValue + 1];
            byte[] lookup = indexedColorSpace.getLookup();
            double[] baseMin = this.baseSpace.getDefaultMin(hival);
            double[] baseRange = this.baseSpace.getDefaultMax(hival);

            for (int i = 0; i < this.baseComponents; ++i) {
                for (int j = 0; j <= maxValue; ++j) {
                    // Only the first decode pair applies because an indexed image has one
                    // component, and adding 0.5 rounds to the nearest palette entry. With 4 bits
                    // and the default decode (min 0, range 15), sample 10 becomes index 10, which
                    // is then clamped to hival, so with hival 3 it reads entry 3.
                    int index = (int) (this.decodeMin[0] + (double) j * this.decodeRange[0] / (double) maxValue + 0.5D);
                    if (index < 0) {
                        index = 0;
                    } else if (index > hival) {
                        index = hival;
                    }

                    // Palette bytes are interleaved by base component; each byte is masked to an
                    // unsigned value and scaled from 0..255 into the base space's default range.
                    this.lookupTable[i][j] = ColorValue.toFixed(baseMin[i] + (double) (lookup[index * this.baseComponents + i] & 255) / 255.0D * baseRange[i]);
                }
            }
        } else if (this.colorSpace.getSpaceType() == 8) {
            // separation: run each tint through the tint transform into the alternate space
            SeparationColorSpace separationColorSpace = (SeparationColorSpace) this.colorSpace;
            this.baseSpace = separationColorSpace.getAlternateSpace();
            this.baseComponents = this.baseSpace.getComponents();
            this.lookupTable = new int[this.baseComponents][maxValue + 1];
            Function tintTransform = separationColorSpace.getTintTransform();
            double[] input = new double[1];
            double[] output = new double[this.baseComponents];

            for (int i = 0; i < this.baseComponents; ++i) {
                for (int j = 0; j <= maxValue; ++j) {
                    // The tint transform is evaluated for every column of every row, and row i
                    // keeps only output[i]; unlike the indexed path, the tint is not rounded.
                    input[0] = this.decodeMin[0] + (double) j * this.decodeRange[0] / (double) maxValue;
                    tintTransform.transform(input, output);
                    this.lookupTable[i][j] = ColorValue.toFixed(output[i]);
                }
            }
        } else {
            this.lookupTable = new int[this.componentCount][maxValue + 1];

            for (int i = 0; i < this.componentCount; ++i) {
                for (int j = 0; j <= maxValue; ++j) {
                    // Linear map of a raw sample onto [min, min + range]; with decode [0 1] and 8
                    // bits, sample 51 gives 0.2 before conversion.
                    this.lookupTable[i][j] = ColorValue.toFixed(this.decodeMin[i] + (double) j * this.decodeRange[i] / (double) maxValue);
                }
            }
        }

    }

    /**
     * Packs the low byte of bitsPerComponent and the big-endian hash codes of decode and
     * colorSpace into 9 bytes, leaving a slot zero when its argument is null. Returns the CRC32
     * truncated to int, so equal inputs give equal results but different inputs may collide.
     */
    public static int computeHash(int bitsPerComponent, Object decode, ColorSpace colorSpace) {
        CRC32 crc = new CRC32();
        byte[] bytes = new byte[9];
        bytes[0] = (byte) bitsPerComponent;
        int hashCode;
        if (decode != null) {
            hashCode = decode.hashCode();
            bytes[1] = (byte) (hashCode >> 24);
            bytes[2] = (byte) (hashCode >> 16);
            bytes[3] = (byte) (hashCode >> 8);
            bytes[4] = (byte) hashCode;
        }

        if (colorSpace != null) {
            hashCode = colorSpace.hashCode();
            bytes[5] = (byte) (hashCode >> 24);
            bytes[6] = (byte) (hashCode >> 16);
            bytes[7] = (byte) (hashCode >> 8);
            bytes[8] = (byte) hashCode;
        }

        crc.update(bytes, 0, 9);
        return (int) crc.getValue();
    }

    /**
     * Each sample byte is read unsigned. In the palette/tint path only sample[0] is used, and that
     * one column fills every base component. Otherwise sample[i] supplies component i, so sample
     * must hold at least componentCount bytes.
     */
    final Color2 lookupColor(byte[] sample) {
        ColorValue color = new ColorValue();
        int i;
        if (this.baseSpace != null) {
            for (i = 0; i < this.baseComponents; ++i) {
                color.values[i] = this.lookupTable[i][sample[0] & 255];
            }

            return this.baseSpace.toColor(color);
        } else {
            for (i = 0; i < this.componentCount; ++i) {
                color.values[i] = this.lookupTable[i][sample[i] & 255];
            }

            return this.colorSpace.toColor(color);
        }
    }
}
