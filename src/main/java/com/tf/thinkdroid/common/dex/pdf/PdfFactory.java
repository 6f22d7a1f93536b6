/*
 * Builds PDF output objects by finding a static create method on a class named by string and
 * invoking it through reflection. The class is loaded through this class's own loader first and
 * through a secondary loader if that fails. The shared parameter-type arrays must match each
 * target signature exactly, because getMethod compares parameter types exactly. Any failure,
 * including a missing class or method, is printed and returned as null. A document from
 * createDocument is meant to be passed into createWriter, whose canvas provider is where drawing
 * happens.
 */
package com.tf.thinkdroid.common.dex.pdf;

import com.tf.drawing.IShape;

import java.lang.reflect.Method;

public class PdfFactory {

    /**
     * Primitive float.class in rectParamTypes is needed to match a create(float, float, float,
     * float) signature; boxed Float.class would not match it.
     */
    static Class[] shapeParamTypes = {IShape.class};
    static Class[] rectParamTypes = {float.class, float.class, float.class, float.class};
    static Class[] writerParamTypes = {PdfDocument2.class, String.class};
    /**
     * Tries this class's loader first. If that fails for any reason, it tries the loader from
     * com.tf.common.SecondaryLoader.get(), and errors from that second attempt propagate. Returns null when either
     * loader is null.
     */
    private static Method findFactoryMethod(String className, String methodName, Class[] paramTypes)
            throws ClassNotFoundException, NoSuchMethodException {
        Method reflet = null;
        ClassLoader classLoader = PdfFactory.class.getClassLoader();
        if (classLoader != null) {
            try {
                reflet = classLoader.loadClass(className).getMethod(methodName, paramTypes);
            } catch (Exception e) {
                ClassLoader cl = com.tf.common.SecondaryLoader.get();
                if (cl != null) {
                    reflet =  cl.loadClass(className).getMethod(methodName, paramTypes);
                }
            }
        }
        return reflet;
    }
    
    public static PdfDocument2 createDocument(float x, float y, float w, float h) {
        PdfDocument2 doc = null;
        try {
            Method m = findFactoryMethod("com.lordedor.android.pdf.PdfDocument", "create", rectParamTypes);
            // A null receiver works because create is static, and the Float arguments are unboxed
            // to float. If findFactoryMethod returned null, m.invoke throws NullPointerException,
            // which is caught below, so doc stays null.
            doc = (PdfDocument2)m.invoke(null, Float.valueOf(0), Float.valueOf(0), Float.valueOf(w), Float.valueOf(h));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doc;
    }
    
    public static PdfCanvasProvider createWriter(PdfDocument2 doc, String path) {
        PdfCanvasProvider writer = null;
        try {
            Method m = findFactoryMethod("com.lordedor.android.pdf.PdfWriter", "create", writerParamTypes);
            // If the returned object does not implement PdfCanvasProvider, the cast throws
            // ClassCastException, which is caught below and leaves writer null.
            writer = (PdfCanvasProvider)m.invoke(null, doc, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return writer;
    }
    
    public static Object createShapeRenderer(IShape shape) {
        Object renderer = null;
        try {
            Method m = findFactoryMethod("com.lordedor.android.pdf.PdfCanvasShapeRendererFactory", "create", shapeParamTypes);
            // The renderer is returned untyped, so each caller has to cast it to the type it
            // expects.
            renderer = m.invoke(null, shape);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return renderer;
    }
}
