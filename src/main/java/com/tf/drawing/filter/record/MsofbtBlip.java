/*
 * Loads a blip's 16-byte UID and its image bytes from a RoBinary. loadBlip reads the UID, skips a
 * second 16-byte UID when the record instance's low bit is set, and reads one flag byte. It then
 * wraps everything after them as image data, either as a decrypted copy or as a view over the
 * source, and sets the image's MD4 from the UID. getBlipType maps the instance to a small type
 * code, and getImage and getImageData return the loaded data, or null before loading.
 */
package com.tf.drawing.filter.record;

import com.tf.base.TFLog;
import com.tf.common.filter.crypto.DocumentEncryption;
import com.tf.common.filter.crypto.OleDocumentDecryptor;
import com.tf.common.imageutil.util.ImageFormatDetector;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;
import com.tf.io.SeekableInputStream;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.MSByteArrayRoBinary;
import com.seltatec.io.MSPartialRoBinary;
import com.seltatec.io.ProgressListener;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.InputStream;

/**
 * MSOFBT_BLIP
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MsofbtBlip extends MAtom {

    /**
     * Kept for subclasses; MsofbtBlipMeta passes it to its data cache.
     */
    protected DocumentSession session;

    
    /**
     * Filled by loadBlip; an all-zero UID means the MD4 is computed from the image data instead.
     */
    protected byte[] _rgbUid = new byte[16]; // MD4 checksum of the blip

    protected RoBinary _imageData = null;

    /**
     * Stays 0xFF until loadBlip reads the flag byte, which is then handed to the image's
     * onProgress.
     */
    private int _flag = 0x000000FF;

    

    
    /** 
     * Detect Blank UID
    **/
    
    protected static boolean isAllZero(byte[] bytes) {
        // An empty array counts as all zero.
        for (byte b : bytes) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }
    
    public MsofbtBlip(MHeader header, DocumentSession session) {
        super(header);
        this.session = session;
    }

    public void loadBlip(RoBinary data) {
        InputStream in = null;
        int rc = this.getRecInstance();
        try {
            in = data.openStream();

            // read rgbUid
            in.read(this._rgbUid);
            DocumentEncryption encryption = OleDocumentDecryptor.getInstance();
            // When the decryptor reports legacy mode, the decrypted UID replaces the bytes read.
            if (encryption != null && encryption.isLegacyMode(2)) {
                this._rgbUid = encryption.decrypt(this._rgbUid);
            }
            if ((rc & 0x0001) == 0x0001) {
                // skip secondary uid
                in.skip(16);
            }
            
            // read returns -1 when the stream has ended here.
            this._flag = in.read();
            
            // This cast needs openStream to return a SeekableInputStream; otherwise the exception
            // is caught below and no image data is set. With the low bit set, start is 16 + 16 + 1
            // = 33.
            final int start = (int) ((SeekableInputStream) in).getPosition();
            final int length = data.length() - start;
            
            /* Read Blip Data */
            if (encryption != null && encryption.isLegacyMode(2)) {
                // store decrypt data
                final byte[] emf = encryption.decrypt(data.copyToBytes(start, length));
                this._imageData = new MSByteArrayRoBinary(emf);
            } else {
                // Without decryption the image is a window over the source from start, with no
                // copy made.
                this._imageData = new MSPartialRoBinary(data, start, length);
            }
            ((ProgressListener) _imageData).onProgress(_flag);
            if (isAllZero(_rgbUid)) {
                _imageData.setMd4(_imageData.getMd4(true));
            } else {
                _imageData.setMd4(_rgbUid);
            }
        } catch (Exception e) {
            // Any failure is logged, and _imageData keeps whatever it held when the failure came.
            TFLog.warning(TFLog.Category.DRAWING, e.getMessage(), e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.toString();
            }
        }
    }

    public final int getBlipType() {

        int rc = this.getRecInstance();
        // An odd instance is treated as its even neighbour, so 0x46B maps like 0x46A and returns
        // 1.
        if ((rc & 1) == 1) {
            rc--;
        }

        // maps the record instance to the blip type
        switch (rc) {
        case 0x216:
            return 2;
        case 0x3D4:
            return 7;
        case 0x46A:
            return 1;
        case 0x542:
            return 10;
        case 0x6E0:
            // For this instance the type is detected from the loaded data; before loading it
            // defaults to 4.
            if (_imageData != null) {
                return ImageFormatDetector.detectBlipType(_imageData);
            }
            return 4;
        case 0x7A8:
            return 6;
        default:
            // Unknown instances give -1.
            return -1;
        }
    }
    
    
    /**
     * Subclasses may override this; MsofbtBlipMeta inflates some types here, while getImageData
     * always returns the stored data as it is.
     */
    public RoBinary getImage() {
        

        if (_imageData == null) {
            return null;
        } else {
            return _imageData ;
        }
    }

    public final RoBinary getImageData() {
        return _imageData;
    }
}
