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
    private PictureTable pictures;

    /** Picture index */
    private int index;

    /** MsofbtBSE Record containing information about the blip. */
    private MsofbtBSE bseRecord;

    /** Stream of loading blip */
    private InputStream stream;

    /** Parser of the blip */
    private ShapeTreeBuilder treeBuilder;
    
    /** Blip file path */
    private String blipDir;
    
    /** Start time */
    private long startTime;

    /**
     * Constructor
     * 
     * @param owner
     * @param pictures
     * @param index
     * @param bseRecord
     * @param stream
     * @param treeBuilder
     * @param blipDir
     */
    BlipLoadJob(Object owner,
                        PictureTable pictures, 
                        int index, 
                        MsofbtBSE bseRecord,
                        InputStream stream,
                        ShapeTreeBuilder treeBuilder,
                        String blipDir) {
        this.owner = owner;
        this.pictures = pictures;
        this.index = index;
        this.bseRecord = bseRecord;
        this.stream = stream;
        this.treeBuilder = treeBuilder;
        this.blipDir = blipDir;
        
        startTime = System.currentTimeMillis();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute() {
        DrawingRecordParser.readBlip(pictures, index, bseRecord, stream, treeBuilder, blipDir);
        
        // Submit the completion job once the last picture is loaded
        AsyncLoadState progress = AsyncLoadState.of(owner);
        
        if (!progress.isFinished() && (progress.getJobCount() - 1 == index)) {
            AsyncJobManager.post(new CompletionJob(owner));
        }
        
        // Help GC
        this.pictures = null;
        this.bseRecord = null;
        this.stream = null;
        this.treeBuilder = null;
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
