package com.tf.write.filter.doc.drawing;

import com.tf.base.TFLog;
import com.tf.write.filter.im.async.ReleasableJob;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.InputStream;

/**
 * A job for releasing resource streams.
 */
public final class StreamReleaseJob implements ReleasableJob {
    /** Data stream */
    private RoBinary binary;
    
    /** Input stream (to be closed on release) */
    private InputStream stream;

    /**
     * Constructor
     * 
     * @param binary
     * @param stream
     */
    StreamReleaseJob(RoBinary binary, InputStream stream) {
        this.binary = binary;
        this.stream = stream;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void release() {
        try {
            stream.close();
        } catch (IOException e) {
            TFLog.e(TFLog.Category.DEFAULT, e.getMessage(), e);
        }
        
        binary.close();
    }
}
