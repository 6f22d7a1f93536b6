/*
 * Loads a shape's picture data as a deferred step of async DOCX import. execute calls
 * DocxImportContext.loadBlipResource with the part path, picture table, index and package data it
 * was built with. It then posts a repaint keyed by shape id and layer. When loading is finished
 * and this job has the last index, it also posts a CompletionJob. Errors are logged rather than
 * thrown, and its references are dropped in every case.
 */
package com.tf.write.filter.docx.importer;

import com.tf.base.TFLog;
import com.tf.common.openxml.OpenXmlPackage;
import com.tf.common.openxml.types.PartRelationships;
import com.tf.drawing.PictureTable;
import com.tf.write.filter.im.async.AsyncJobManager;
import com.tf.write.filter.im.async.AsyncLoadState;
import com.tf.write.filter.im.async.CompletionJob;
import com.tf.write.filter.im.async.IAsyncJob;
import com.tf.write.filter.im.async.RepaintJob;
import com.seltatec.io.DocumentSession;

final class ShapeWriteJob
implements IAsyncJob {

    private PictureTable shape;
    private OpenXmlPackage relations;
    private PartRelationships partType;
    private Object document;
    private int layerId;
    private DocumentSession output;
    private int pageIndex;
    /**
     * Set at construction; compareTo uses it to order jobs by age.
     */
    private long createdAt;
    private int shapeId;
    private String partPath;

    ShapeWriteJob(int shapeId, int layerId, Object document, 
                  String partPath, PictureTable shape, 
                  int pageIndex, PartRelationships partType, 
                  OpenXmlPackage relations, DocumentSession output) {
        this.shapeId = shapeId;
        this.layerId = layerId;
        this.document = document;
        this.partPath = partPath;
        this.shape = shape;
        this.pageIndex = pageIndex;
        this.partType = partType;
        this.relations = relations;
        this.output = output;
        this.createdAt = System.currentTimeMillis();
        
    }

    @Override
    public final void execute() {
        try {
            DocxImportContext.loadBlipResource(partPath, shape, pageIndex, partType, relations, output);
            AsyncJobManager.post(new RepaintJob(shapeId, layerId));
            
            AsyncLoadState layoutInfo = AsyncLoadState.of(document);
            // Completion is posted by the job whose index equals the job count minus one, e.g.
            // index 2 when 3 jobs were counted, and only once the load state reports finished.
            if (layoutInfo.isFinished() && layoutInfo.getJobCount() - 1 == pageIndex) {
                AsyncJobManager.post(new CompletionJob(document));
            }
            
        } catch (Throwable t) {
            // Failures are logged and not rethrown; a throw from loadBlipResource skips the
            // repaint for this job, but the completion check still runs.
            TFLog.e(TFLog.Category.GENERAL, t.getMessage(), t);
            // Without this check, a last job that failed would never post the CompletionJob for
            // the document.
            AsyncLoadState layoutInfo = AsyncLoadState.of(document);
            if (layoutInfo.isFinished() && layoutInfo.getJobCount() - 1 == pageIndex) {
                AsyncJobManager.post(new CompletionJob(document));
            }
        } finally {
            // Runs after success or failure, releasing the picture table, package, relationships,
            // document and session held by this job.
            shape = null;
            relations = null;
            partType = null;
            document = null;
            output = null;
        }
    }

    @Override
    public final IAsyncJob.Type getType() {
        return IAsyncJob.Type.DEFAULT;
    }

    @Override
    public final long getCreatedTime() {
        return createdAt;
    }

    @Override
    public final int compareTo(Object o) {
        IAsyncJob another = (IAsyncJob) o;
        // Returns 1 against repaint jobs; between other jobs the one created earlier compares
        // smaller.
        return (Type.REPAINTING == another.getType()? 1 : (int) (createdAt - another.getCreatedTime()));
    }
}
