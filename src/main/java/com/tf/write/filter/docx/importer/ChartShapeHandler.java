/*
 * Sets up a host-control shape for an embedded chart in a DOCX drawing, then hands parsing to the
 * spreadsheet chart handler. start merges a new shape into the drawing context and registers it at
 * z-order 0. It gives the parent the shape, the current part relationships and a theme copy, so
 * they are in place when super.start runs.
 */
package com.tf.write.filter.docx.importer;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.filter.xlsx.chart.DrawingMLChartHandler;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.DrawingMLTheme;
import com.tf.io.CachedZipFile;
import com.seltatec.io.DocumentSession;

import org.xml.sax.Attributes;

/**
 * 
 * chart handler for docx
 * 
 *
 */
public final class ChartShapeHandler extends DrawingMLChartHandler {
    private DocxHandler context;

    /**
     * constructor
     * @param zipFile
     * @param output
     * @param context
     */
    public ChartShapeHandler(CachedZipFile zipFile, DocumentSession output, DocxHandler context) {
        super(zipFile, output);
        this.context = context;
    }

    @Override
    public final void start(String namespaceURI, String localName, Attributes atts) {

        DocxImportContext upContext = (DocxImportContext) context.handlerAt(10);
        
        CVHostControlShape dstShape = new CVHostControlShape();
        CVHostControlShape drawDstShape = (CVHostControlShape) upContext.drawingContext.mergeShape(dstShape);
        // Type 201 is applied only when the drawing context has no type yet, and it is stored back
        // in the context as well.
        if (upContext.drawingContext.shapeType == null) {
            drawDstShape.setShapeType(201);
            upContext.drawingContext.shapeType = 201;
        }
        // mark shape start
        upContext.startShape(drawDstShape, 0);
        setCurrentChartShape(drawDstShape);
        setCurrentStreamRels(context.getCurrentRelationships());

        // Without an office style sheet the theme is null; otherwise a copied core of the
        // DrawingML theme is used.
        if (context.getOfficeStyleSheet() == null) {
            setCurrentTheme(null);
        } else {
            DrawingMLTheme drawingMLTheme = new DrawingMLTheme(context.getOfficeStyleSheet());
            setCurrentTheme(drawingMLTheme.copyCore());
        }
        super.start(namespaceURI, localName, atts);
    }
}
