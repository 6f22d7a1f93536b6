/*
 * Performs deferred chart rendering posted by ChartImageHandler. execute draws the chart image and
 * posts a repaint for the story position it was given. It then posts a CompletionJob when the
 * document's load state is finished and this job carries the last index. Afterwards it drops its
 * references. In ordering it sorts behind repaint jobs, and otherwise by creation time.
 */
package com.tf.write.filter.docx.importer;

import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;
import com.tf.drawing.openxml.drawingml.im.chart.ChartPictureHolder;
import com.tf.io.CachedZipFile;
import com.tf.write.filter.im.async.AsyncJobManager;
import com.tf.write.filter.im.async.AsyncLoadState;
import com.tf.write.filter.im.async.CompletionJob;
import com.tf.write.filter.im.async.IAsyncJob;
import com.tf.write.filter.im.async.RepaintJob;

final class ChartImageJob implements IAsyncJob {

    private int left;
    private int top;
    private ThemeCore theme;
    private Object document;
    private int pageIndex;
    private CachedZipFile output;
    private ChartPictureHolder chartContext;
    /**
     * Receives the resolved part path from ChartImageHandler, and that path is what is handed to
     * makeChartImage.
     */
    private String relId;
    private long createdAt;
    final ChartImageHandler owner;

    ChartImageJob(ChartImageHandler owner, int left, int top, int pageIndex, CachedZipFile output, String relId, ThemeCore theme, ChartPictureHolder chartContext, Object document) {
        this.owner = owner;
        this.left = left;
        this.top = top;
        this.pageIndex = pageIndex;
        this.output = output;
        this.relId = relId;
        this.theme = theme;
        this.chartContext = chartContext;
        this.document = document;
        this.createdAt = System.currentTimeMillis();
    }

    @Override
    public final void execute() {
        owner.chartImageMaker.makeChartImage(output, relId, theme, chartContext);
        AsyncJobManager.post(new RepaintJob(left, top));
        AsyncLoadState layoutInfo = AsyncLoadState.of(document);
        // Example: with 5 jobs counted and loading finished, only the job with pageIndex 4 posts
        // the completion job.
        if (layoutInfo.isFinished() && layoutInfo.getJobCount() - 1 == pageIndex) {
            AsyncJobManager.post(new CompletionJob(document));
        }
        // Cleared after use, so the finished job no longer holds the archive, context, theme or
        // document.
        output = null;
        chartContext = null;
        theme = null;
        document = null;
    }

    @Override
    public final Type getType() {
        return Type.DEFAULT;
    }

    @Override
    public final long getCreatedTime() {
        return createdAt;
    }

    @Override
    public final int compareTo(Object o) {
        IAsyncJob another = (IAsyncJob) o;
        // Returns 1 whenever the other job is a repaint job; otherwise it returns the
        // creation-time difference, e.g. a job created 30 ms earlier gives -30 and sorts first.
        return (Type.REPAINTING == another.getType()? 1 : (int) (createdAt - another.getCreatedTime()));
    }
}
