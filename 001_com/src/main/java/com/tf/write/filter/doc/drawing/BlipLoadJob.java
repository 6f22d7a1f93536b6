package com.tf.write.filter.doc.drawing;

import com.tf.drawing.PictureTable;
import com.tf.drawing.filter.ShapeTreeBuilder;
import com.tf.drawing.filter.record.MsofbtBSE;
import com.tf.write.filter.im.async.AsyncJobManager;
import com.tf.write.filter.im.async.AsyncLoadState;
import com.tf.write.filter.im.async.CompletionJob;
import com.tf.write.filter.im.async.IAsyncJob;

import java.io.InputStream;

/**
 * A async job for loading an blip.
 */
public final class BlipLoadJob implements IAsyncJob {
    /** Owner object */
    private Object owner;

    /** Target picture table */
    private PictureTable drawingTarget;

    /** Picture index */
    private int index;

    /** MsofbtBSE Record containing information about the blip. */
    private MsofbtBSE bseRecord;

    /** Stream of loading blip */
    private InputStream stream;

    /** Parser of the blip */
    private ShapeTreeBuilder blipFilter;
    
    /** Blip file path */
    private String blipDir;
    
    /** Start time */
    private long startTime;

    /**
     * Constructor
     * 
     * @param owner
     * @param target
     * @param index
     * @param bseRecord
     * @param stream
     * @param filter
     * @param blipDir
     */
    BlipLoadJob(Object owner,
                        PictureTable target, 
                        int index, 
                        MsofbtBSE bseRecord,
                        InputStream stream,
                        ShapeTreeBuilder filter,
                        String blipDir) {
        this.owner = owner;
        this.drawingTarget = target;
        this.index = index;
        this.bseRecord = bseRecord;
        this.stream = stream;
        this.blipFilter = filter;
        this.blipDir = blipDir;
        
        startTime = System.currentTimeMillis();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute() {
        DrawingRecordParser.readBlip(drawingTarget, index, bseRecord, stream, blipFilter, blipDir);
        
        // Submit the completion job once the last picture is loaded
        AsyncLoadState progress = AsyncLoadState.of(owner);
        
        if (!progress.isFinished() && (progress.getJobCount() - 1 == index)) {
            AsyncJobManager.post(new CompletionJob(owner));
        }
        
        // Help GC
        this.drawingTarget = null;
        this.bseRecord = null;
        this.stream = null;
        this.blipFilter = null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final IAsyncJob.Type getType() {
        return IAsyncJob.Type.DEFAULT;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final long getCreatedTime() {
        return startTime;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int compareTo(Object other) {
        IAsyncJob job = (IAsyncJob) other;
        
        return (int) (startTime - job.getCreatedTime());
    }
}
