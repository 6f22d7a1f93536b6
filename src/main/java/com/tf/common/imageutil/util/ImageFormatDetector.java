package com.tf.common.imageutil.util;

import com.tf.base.DebugLog;
import com.tf.base.measure.TimeMeasure;
import com.tf.common.imageutil.ImageFormats;
import com.tf.common.util.GzipDetector;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.RoBinary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * This class provides basic functionality of how to get the type of the embedded image frmat such as
 * bitmap, metafile, or multiFrameImage.
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ImageFormatDetector {
    /**
     * Created only when debug logging is on at class initialisation. Otherwise timing is skipped.
     */
    private static TimeMeasure measure = null;
    
    public static final byte[] SIGNATURE_BYTES = {'F', '8', '9', 'a'};
    
    static {
        if (DebugLog.isDebugEnabled()) {
            measure = new TimeMeasure("TFImageFormatManager.getImageFormatType");
        }
    }
    
    
    
    /**
     * This method is used to compute the type of a embedded object image.
     * @param binary A binary of an image to detect its type.
     * @return int A type code of the embedded object image, or -1 if it is not recognized.
    */
    public static int detectFormat(RoBinary binary) {
    	if (measure != null) {
            measure.start();
        }
        
        int result = -1;
        
        // try to find the image format
        RoBinary subbinary = binary;
        boolean shorten = false;
        
        // Cacheable binaries longer than 10 bytes are cut to their first 10 bytes for the header
        // checks. Shorter or non-cacheable binaries are checked whole.
        if (subbinary.isCacheable() && subbinary.length() > 10) {
        	shorten = true;
        }
        
        boolean verbose = DebugLog.verbose;
        
        if (shorten) {
        	// shorten the image data to search
        	DebugLog.verbose = false;
        	subbinary = new ByteArrayRoBinary(subbinary.copyToBytes(0, 10));
        	DebugLog.verbose = verbose;
        }
        
        // The first match wins, so the order of these header checks decides the code.
        if (ImageFormats.isBitmap(subbinary)) {
			result = 1;
        } else if (ImageFormats.isPlainMetafile(subbinary)) {
			result = 0;
        } else if (ImageFormats.isGif(subbinary)) {
            result = 3;
        } else if (ImageFormats.isPng(subbinary)) {
            result = 4;
        } else if (ImageFormats.isMetafile(subbinary)) {
            result = 2;
        }
                            
        // These formats are tested against the whole binary rather than the 10-byte head.
        if (result == -1) {
            // try the whole binary
            if (ImageFormats.isMultiFrame(binary)) {
                result = 7;
            } else if (ImageFormats.isTiff(binary)) {
                result = 9;
            } else if (ImageFormats.isJpeg(binary)) {
                result = 8;
            } else if (GzipDetector.isGzipped(binary)) {
                // check the head of the decompressed data
                try {
                    InputStream stream = binary.openStream();
                    GZIPInputStream gStream = null;
                    ByteArrayOutputStream  bos = new ByteArrayOutputStream();
                    try {
                        gStream = new GZIPInputStream(stream);
                        byte[] buffer = new byte[1024];
                        
                        gStream.read(buffer);
                        // Only the first 50 bytes of the decompressed data are handed to the checks
                        // below.
                        bos.write(buffer, 0, 50);
                    } finally {
                        try {
                            if (gStream != null) {
                                gStream.close();
                            }
                            bos.close();
                        } finally {
                            stream.close();
                        }
                    }
                    
                    byte[] readBytes = bos.toByteArray();
                    
                    subbinary = RoBinary.fromBytes(readBytes);
                    
                    // A gzipped multi-frame image maps to 12 and a gzipped metafile to 11. These
                    // are the codes ImageReader unpacks with GZIPInputStream.
                    if (ImageFormats.isMultiFrame(subbinary)) {
                        result = 12;
                    } else if (ImageFormats.isMetafile(subbinary)) {
                        result = 11;
                    }
                } catch (IOException e) {
                    if (DebugLog.isDebugEnabled()) {
                        e.printStackTrace();
                    }
                }
            }
        }
        
        if (measure != null) {
            measure.stop();
        }
        return result;
    }

    /**
     * The blip type code of bytes stored in a PNG blip record, which may hold another format:
     * 1 JPEG, 6 DIB, 3 GIF, 9 TIFF, 4 PNG and anything unrecognised.
     */
    public static int detectBlipType(RoBinary binary) {
        switch (detectFormat(binary)) {
        case 8:
            return 1;
        case 1:
            return 6;
        case 3:
            return 3;
        case 9:
            return 9;
        default:
            return 4;
        }
    }
}
