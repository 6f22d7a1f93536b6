/*
 * Turns a chart reference met while importing a DOCX drawing into a picture shape, and renders the
 * chart image for it. On a chart element start does all the work in order. It gives the current
 * shape a blip format keyed by a fresh job index and registers the shape with the import context.
 * It then picks up the part relationships and theme, and resolves the chart part path. Last, it
 * either renders at once or posts a ChartImageJob when async loading is enabled.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.types.PartRelationships;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.DrawingMLTheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;
import com.tf.drawing.openxml.drawingml.im.chart.ChartImageReferenceHandler;
import com.tf.drawing.openxml.drawingml.im.chart.ChartPictureHolder;
import com.tf.io.CachedZipFile;
import com.tf.write.filter.im.async.AsyncJobManager;
import com.tf.write.filter.im.async.AsyncLoadState;
import com.tf.write.model.Story;
import com.seltatec.io.DocumentSession;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.xml.sax.Attributes;

/**
 * 
 * an image handler for the chart image
 *
 */
public final class ChartImageHandler extends ChartImageReferenceHandler {
    private ChartPictureHolder chartContext;
    private CachedZipFile output;
    /**
     * One ChartImageRequest is offered here per handled chart, carrying its job index and the
     * shape's width and height.
     */
    Queue pendingRequests = new ConcurrentLinkedQueue();

    /**
     * constructor
     * @param zipFile
     * @param chartContext
     * @param output
     */
    public ChartImageHandler(CachedZipFile zipFile,
            ChartPictureHolder chartContext, DocumentSession output) {
        super(zipFile, chartContext, output);
        // The output field holds the zip file passed in; the session argument goes only to the
        // superclass.
        this.output = zipFile;
        this.chartContext = chartContext;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final void start(String namespaceURI, String localName, Attributes atts) {
        // Only a chart element is handled, and only when a chart image maker exists; anything else
        // returns before the shape is touched.
        if (!"chart".equals(localName) || super.chartImageMaker == null) {
            return;
        }

        // The import context is taken from handler index 10 and supplies the shape being built for
        // this chart.
        DocxHandler context = (DocxHandler) this.chartContext;
        DocxImportContext upContext = (DocxImportContext) context.handlerAt(10);
        
        IShape dstShape = upContext.drawingContext.getShape();
        RectangularBounds bounds = (RectangularBounds) dstShape.getBounds();
        // The next job index from the document's load state is also used as the blip id, so the
        // shape and its later image share one number; ChartImageJob compares it with the job count
        // to find the last job.
        int pageIdx = AsyncLoadState.of(context.getDocument()).nextJobIndex();
        ChartImageRequest req = new ChartImageRequest(pageIdx, bounds.getWidth(), bounds.getHeight());
        pendingRequests.offer(req);
        BlipFormat blipFormat = new BlipFormat();
        blipFormat.setBlipId(pageIdx);
        dstShape.setBlipFormat(blipFormat);
        // Shape type 75 is set before startShape registers the shape at the context's current
        // z-order.
        dstShape.setShapeType(75);
        upContext.startShape(dstShape, upContext.zOrder);

        PartRelationships topRelations = context.getCurrentRelationships();
        super.relationships = topRelations;
        // With no office style sheet the theme is null, and it is passed on as null to both the
        // superclass and the renderer.
        final ThemeCore theme;
        if (context.getOfficeStyleSheet() == null) {
            theme = null;
            super.imageContext = theme;
        } else {
            theme = new DrawingMLTheme(context.getOfficeStyleSheet()).copyCore();
            super.imageContext = theme;
        }

        final String id = atts.getValue("r:id");
        final String path = topRelations.getRelationship(id).resolveTarget(topRelations).toString();

        // With async jobs enabled, rendering is deferred: the story index and id become the job's
        // left and top, which it later passes to its RepaintJob. Otherwise the image is made
        // synchronously during this call.
        if (AsyncJobManager.isEnabled()) {
            Story story = upContext.currentStory();
            final int positionX = story.storyIndex;
            final int positionY = story.id;
            AsyncJobManager.post(new ChartImageJob(this, positionX, positionY, pageIdx, output, path, theme, context, context.getDocument()));
        } else {
            super.chartImageMaker.makeChartImage(output, path, theme, this.chartContext);
        }

    }
}
