package com.tf.drawing.openxml.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.image.BorderBase;

/**
 * State shared by the tag handlers of one DrawingML import: what is being imported and where its
 * images go.
 */
public class DrawingMLImportContext {

    /**
     * What the import builds; handlers branch on it. PICTURE builds the drawing model (picture
     * contexts applied to shapes); SHAPE, WRITE and DOCX are the names the document importers use
     * for that same kind. TEXT and THEME build the plain DrawingML object model.
     */
    public static final class Type {
        public static final Type PICTURE = new Type("PICTURE");
        public static final Type SHAPE = PICTURE;
        public static final Type WRITE = PICTURE;
        public static final Type DOCX = PICTURE;
        public static final Type TEXT = new Type("TEXT");
        public static final Type THEME = new Type("THEME");

        private final String name;

        private Type(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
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
