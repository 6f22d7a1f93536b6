/*
 * Shared base for PDF shadings. create accepts a dictionary or a stream, reads its ShadingType,
 * and dispatches types 1 to 3 to the FunctionShading, AxialShading or RadialShading factory with
 * the dictionary alone. Types 4 to 7 go to MeshShading or PatchShading with the stream as well.
 * parseParams fills the state every type shares: the color space, an optional Background color and
 * an optional BBox, each optional value paired with a flag saying whether it was read. copyInto
 * deep-copies that state into another instance, so parseParams has to run first.
 */
package com.tf.thinkdroid.pdf.pdf;

abstract class Shading implements Cloneable
{
    /**
     * Set by the int constructor; stays 0 when the no-argument constructor is used.
     */
    private int type;
    /**
     * Null until parseParams succeeds; copyInto dereferences it.
     */
    private ColorSpace colorSpace;
    /**
     * Allocated on every parseParams call, even without a Background entry, with components in
     * 16.16 fixed point.
     */
    private ColorValue background;
    private boolean hasBackground;
    /**
     * May stay null, or keep a box from an earlier parse; hasBBox is the flag to trust.
     */
    private BoundingBox bbox;
    private boolean hasBBox;
    
    /**
     * Accepts a bare dictionary or a stream. Returns null for a missing or non-integer
     * ShadingType, for an unknown type, or for a failed subclass create.
     */
    static Shading create(final Object o) {
        PDFDict dict;
        if (o instanceof PDFDict) {
            dict = (PDFDict)o;
        }
        else {
            // Anything other than a dictionary or a stream, including null, gives null without a
            // log entry.
            if (!(o instanceof PdfStream)) {
                return null;
            }
            // For a stream, the shading parameters are read from the stream's own dictionary.
            dict = ((PdfStream)o).getDict();
        }
        final Object b = dict.lookup("/ShadingType");
        Shading shading;
        // A missing key gives null, which fails this test the same way as any other non-Integer
        // value.
        if (!(b instanceof Integer)) {
            ErrorLog.log(-1, "Invalid ShadingType in shading dictionary");
            shading = null;
        }
        else {
            // The subclass factory is called with the number that was read, so its own checks
            // decide whether a non-null shading comes back.
            switch ((int)b) {
                case 1: {
                    shading = FunctionShading.create(dict);
                    break;
                }
                case 2: {
                    shading = AxialShading.create(dict);
                    break;
                }
                case 3: {
                    shading = RadialShading.create(dict);
                    break;
                }
                case 4: {
                    // Types 4 to 7 carry their vertex or patch data in the stream body, so a bare
                    // dictionary is rejected.
                    if (o instanceof PdfStream) {
                        shading = MeshShading.create(4, dict, (PdfStream)o);
                        break;
                    }
                    ErrorLog.log(-1, "Invalid Type 4 shading object");
                    shading = null;
                    break;
                }
                case 5: {
                    if (o instanceof PdfStream) {
                        shading = MeshShading.create(5, dict, (PdfStream)o);
                        break;
                    }
                    ErrorLog.log(-1, "Invalid Type 5 shading object");
                    shading = null;
                    break;
                }
                case 6: {
                    if (o instanceof PdfStream) {
                        shading = PatchShading.create(6, dict, (PdfStream)o);
                        break;
                    }
                    ErrorLog.log(-1, "Invalid Type 6 shading object");
                    shading = null;
                    break;
                }
                case 7: {
                    if (o instanceof PdfStream) {
                        shading = PatchShading.create(7, dict, (PdfStream)o);
                        break;
                    }
                    ErrorLog.log(-1, "Invalid Type 7 shading object");
                    shading = null;
                    break;
                }
                // Values outside 1 to 7, such as 0 or 8, are logged together with the value and
                // give null.
                default: {
                    ErrorLog.log(-1, "Unimplemented shading type " + b);
                    shading = null;
                    break;
                }
            }
        }
        return shading;
    }
    
    Shading() {
    }
    
    Shading(final int type) {
        this.type = type;
    }
    
    /**
     * Dereferences colorSpace and background, so parseParams must have succeeded first. bbox is
     * copied only when set.
     */
    protected final void copyInto(final Shading shading) {
        shading.type = this.type;
        // Color space and background are cloned, so the copy and the source can change them
        // independently.
        shading.colorSpace = (ColorSpace)this.colorSpace.clone();
        shading.background = (ColorValue)this.background.clone();
        shading.hasBackground = this.hasBackground;
        // When bbox is null, the target keeps whatever bbox it already had, but hasBBox is still
        // copied.
        if (this.bbox != null) {
            shading.bbox = (BoundingBox)this.bbox.clone();
        }
        shading.hasBBox = this.hasBBox;
    }
    
    /**
     * Returns false only for a bad color space. A malformed Background or BBox is logged and
     * ignored, leaving hasBackground or hasBBox false.
     */
    final boolean parseParams(final PDFDict pdfDict) {
        // Without a usable color space, Background length cannot be checked, so parsing stops here
        // and the other fields keep their old values.
        this.colorSpace = ColorSpace.parse(pdfDict.lookup("/ColorSpace"));
        if (this.colorSpace == null) {
            ErrorLog.log(-1, "Bad color space in shading dictionary");
            return false;
        }
        // A fresh default color drops any background left from an earlier call.
        this.background = new ColorValue();
        this.hasBackground = false;
        final Object b = pdfDict.lookup("/Background");
        // A missing or non-array Background leaves hasBackground false without logging; only an
        // array of the wrong length is logged.
        if (b instanceof PdfArray) {
            final PdfArray pdfArray = (PdfArray)b;
            // Background is kept only when its length matches the color space component count.
            if (pdfArray.items.size() == this.colorSpace.getComponentCount()) {
                this.hasBackground = true;
                // For an RGB space, [1 0 0] gives components 65536, 0 and 0.
                for (int i = 0; i < this.colorSpace.getComponentCount(); ++i) {
                    final Object value = pdfArray.get(i);
                    // Non-numeric entries keep the default from new ColorValue(). Numbers become
                    // 16.16 fixed point, so 0.5 gives 32768.
                    if (value instanceof Number) {
                        this.background.components[i] = (int)(((Number)value).doubleValue() * 65536.0);
                    }
                }
            }
            else {
                ErrorLog.log(-1, "Bad Background in shading dictionary");
            }
        }
        // Cleared before the lookup so that a missing or bad BBox never reports an older box as
        // present.
        this.hasBBox = false;
        final Object b2 = pdfDict.lookup("/BBox");
        if (b2 instanceof PdfArray) {
            final PdfArray pdfArray2 = (PdfArray)b2;
            // Missing or non-numeric corners become 0.
            if (pdfArray2.items.size() == 4) {
                final Object value2 = pdfArray2.get(0);
                float floatValue;
                if (value2 instanceof Number) {
                    floatValue = ((Number)value2).floatValue();
                }
                else {
                    floatValue = 0.0f;
                }
                final Object value3 = pdfArray2.get(1);
                float floatValue2;
                if (value3 instanceof Number) {
                    floatValue2 = ((Number)value3).floatValue();
                }
                else {
                    floatValue2 = 0.0f;
                }
                final Object value4 = pdfArray2.get(2);
                float floatValue3;
                if (value4 instanceof Number) {
                    floatValue3 = ((Number)value4).floatValue();
                }
                else {
                    floatValue3 = 0.0f;
                }
                final Object value5 = pdfArray2.get(3);
                float floatValue4;
                if (value5 instanceof Number) {
                    floatValue4 = ((Number)value5).floatValue();
                }
                else {
                    floatValue4 = 0.0f;
                }
                // Example: [0 0 612 792] gives BoundingBox(0, 0, 612, 792); the corners are passed
                // in array order without reordering.
                this.hasBBox = true;
                this.bbox = new BoundingBox(floatValue, floatValue2, floatValue3, floatValue4);
            }
            else {
                // bbox is not cleared here; rely on hasBBox rather than a null check.
                ErrorLog.log(-1, "Bad BBox in shading dictionary");
            }
        }
        // Still true when Background or BBox was malformed, since those problems are only logged.
        return true;
    }
    
    @Override
    public Object clone() {
        // The base class returns null; a copy exists only where a subclass overrides this.
        return null;
    }
    
    final int getType() {
        return this.type;
    }
    
    final ColorSpace getColorSpace() {
        return this.colorSpace;
    }
    
    /**
     * Non-null once parseParams has run, even without a Background entry; check hasBackground
     * before using it.
     */
    final ColorValue getBackground() {
        return this.background;
    }
    
    final boolean hasBackground() {
        return this.hasBackground;
    }
    
    /**
     * Can be null, or a box from an earlier parse, so check hasBBox first.
     */
    final BoundingBox getBBox() {
        return this.bbox;
    }
    
    final boolean hasBBox() {
        return this.hasBBox;
    }
}
