package com.tf.drawing.openxml.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.image.BorderBase;

/**
 * State shared by the tag handlers of one DrawingML import: what is being imported and where its
 * images go.
 */
public class DrawingMLImportContext {

    /** What the import builds; handlers branch on it. */
    public static enum Type {
        SHAPE, TEXT, THEME, PICTURE, WRITE, DOCX
    }

    public final Type type;
    /** The same value as type. */
    public final Type importType;
    /** Resolves image indexes; the three names are one object. */
    public final BorderBase imageResolver;
    public final BorderBase imageIndexResolver;
    public final BorderBase imageManager;

    public DrawingMLImportContext(Type type, BorderBase imageResolver) {
        this.type = type;
        this.importType = type;
        this.imageResolver = imageResolver;
        this.imageIndexResolver = imageResolver;
        this.imageManager = imageResolver;
    }
}
