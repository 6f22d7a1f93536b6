/*
 * Loads a metafile blip. After the UID, or two UIDs, it reads a fixed 34-byte header: size, bounds
 * rectangle, point size, compressed size, compression and filter. It then builds a cache key from
 * the UID and those header fields and takes the remaining bytes as image data, either as a
 * decrypted copy or through RoBinary.copyFromCache. getImage inflates the data of types 2, 7 and
 * 10 under a second key derived the same way.
 */
package com.tf.drawing.filter.record;

import com.tf.base.TFLog;
import com.tf.common.filter.crypto.DocumentEncryption;
import com.tf.common.filter.crypto.OleDocumentDecryptor;
import com.tf.common.util.GzipDetector;
import com.tf.drawing.filter.ByteUtil;
import com.tf.drawing.filter.MHeader;
import com.tf.io.SeekableInputStream;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;

/**
 * Metafile BLIP
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MsofbtBlipMeta extends MsofbtBlip {
    
    /**
     * Read from header bytes 0 to 3 and used only as part of the cache key in the shown code.
     */
    private int _cb;

    // clipping rectangle of the image
    private Rectangle _rcBounds = new Rectangle(); 

    // point size of the image
    private Point _ptSize = new Point(); 

    private int _cbSize; // size of the compressed metafile in bytes

    private int _fCompression; // compression format

    private int _fFilter = 0xFE; // filter value

    public MsofbtBlipMeta(MHeader header, DocumentSession session) {
        super(header, session);
    }

    /**
     * Each UID byte is written as two hex digits, so 0x0A, 0x1F gives "0a1f". Then _cb,
     * _cbSize and _fFilter follow in hex, each preceded by a '-'.
     */
    private String buildKey() {
        StringBuffer key = new StringBuffer();
        if (_rgbUid != null) {
            for (byte b : _rgbUid) {
                key.append(String.format("%02x", b & 0xff));
            }
        }
        key.append('-').append(Integer.toHexString(_cb));
        key.append('-').append(Integer.toHexString(_cbSize));
        // Integer.toHexString prints negative values as 8 digits, so a filter byte 0xFE, stored as
        // -2, appears as fffffffe.
        key.append('-').append(Integer.toHexString(_fFilter));
        return key.toString();
    }

    @SuppressWarnings("resource")
    @Override
    public final void loadBlip(RoBinary data) {
        InputStream in = null;
        int rc = this.getRecInstance();
        try {
            in = data.openStream();
            
            // read rgbUid
            in.read(this._rgbUid);
            
            DocumentEncryption encryption = OleDocumentDecryptor.getInstance();
            if (encryption != null && encryption.isLegacyMode(2)) {
                this._rgbUid = encryption.decrypt(this._rgbUid);
            }
            
            // The instance's low bit marks a second UID, which is skipped.
            if ((rc & 1) == 1) {
                // skip secondary uid
                in.skip(16);
            }

            // Header layout: 4 bytes _cb, 16 bytes bounds (x, y, width, height), 8 bytes point
            // size, 4 bytes compressed size, 1 byte compression, 1 byte filter.
            byte[] buf = new byte[34];
            in.read(buf);
            if (encryption != null && encryption.isLegacyMode(2)) {
                // In legacy mode the header is decrypted as a block before its fields are taken
                // apart.
                buf = encryption.decrypt(buf);
            }

            this._cb = ByteUtil.toInt(buf[0], buf[1], buf[2], buf[3]);
            _rcBounds.x = ByteUtil.toInt(buf[4], buf[5], buf[6], buf[7]);
            _rcBounds.y = ByteUtil.toInt(buf[8], buf[9], buf[10], buf[11]);
            _rcBounds.width = ByteUtil.toInt(buf[12], buf[13], buf[14], buf[15]);
            _rcBounds.height = ByteUtil.toInt(buf[16], buf[17], buf[18], buf[19]);

            _ptSize.x = ByteUtil.toInt(buf[20], buf[21], buf[22], buf[23]);
            _ptSize.y = ByteUtil.toInt(buf[24], buf[25], buf[26], buf[27]);

            this._cbSize = ByteUtil.toInt(buf[28], buf[29], buf[30], buf[31]);

            this._fCompression = buf[32];
            // The byte is sign-extended, so values 0x80 and above become negative ints.
            this._fFilter = buf[33];
            
            // The key is built after the header is read so that it includes _cb, _cbSize and
            // _fFilter; blips that match in UID and these fields share one cache entry.
            String key = "blip/" + buildKey();
            /* Read Blip Data */
            if (encryption != null && encryption.isLegacyMode(2)) {
                // store decrypt data
                final int start = (int) ((SeekableInputStream) in).getPosition();
                // The remainder starts after 16 or 32 UID bytes plus the 34-byte header, so at 50
                // or 66.
                final int length = data.length() - start;
                final byte[] emf = encryption.decrypt(data.copyToBytes(start, length));
                this._imageData = new ByteArrayRoBinary(emf);
            } else {
                this._imageData = RoBinary.copyFromCache(in, key, session);
            }
            // As in the base class, a blank UID makes the MD4 come from the data itself.
            if (isAllZero(_rgbUid)) {
                _imageData.setMd4(_imageData.getMd4(true));
            } else {
                _imageData.setMd4(_rgbUid);
            }
        } catch (Exception e) {
            // A failure is logged; if it happens before the image is assigned, _imageData keeps
            // its earlier value, which is null on a first load.
            TFLog.warning(TFLog.Category.DRAWING, e.getMessage(), e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
    }

    @Override
    public final RoBinary getImage() {
        // Returns null until loadBlip has set image data.
        RoBinary image = super.getImage();
        if (image == null) {
            return null;
        }
        try {
            switch (this.getBlipType()) {
                case 2:
                case 7:
                case 10: {
                    // These types pass through GzipDetector.inflate, keyed by "inflatedBlip/" plus
                    // the same key; other types return the stored data unchanged.
                    return GzipDetector.inflate(image, "inflatedBlip/" + buildKey(), session);
                }
            }
        } catch (Throwable e) {
            // Any throwable, errors included, is logged and the uninflated image is returned
            // instead.
            TFLog.warning(TFLog.Category.DRAWING, e.getMessage(), e);
        }
        return image;
    }
}
