/*
 * Appends picture bytes to a series of temporary files named by the prefix plus a number, and
 * remembers which file holds each picture index and where it sits. putImage picks the current
 * file, records an ImageEntry and then appends the bytes. getImage uses that entry to seek to the
 * bytes and read them back, and clear deletes the files and forgets all entries.
 */
package com.tf.show.common.image;

import com.tf.base.TFLog;
import com.tf.io.FileUtil;
import com.tf.io.XFile;
import com.seltatec.io.RoBinary;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public final class TempFileStore {

    // number of the temp file currently being written
    private int currentFileNumber;
    private String directory;
    private String filePrefix;

    /**
     * Maps an Integer picture index to its ImageEntry; ImageDataManager reads this table directly.
     */
    Hashtable entries;
    
    public TempFileStore(String directory, String filePrefix) {
        if (!directory.endsWith(File.separator)) directory += File.separator;
        this.directory = directory;
        this.filePrefix = filePrefix;
        currentFileNumber = 1;
        entries = new Hashtable();
    }

    private synchronized XFile selectWritableFile(int imageLength) {
        String fileName = filePrefix + currentFileNumber;
        XFile writeFile = new XFile(directory + fileName);
        
        // A file that does not exist yet is returned without a size check.
        if(!writeFile.exists()) {
            return writeFile;
        }
        long currentFileSize = writeFile.length();
        
        // The limit is 12 × 1024 × 1024: with 10 × 1024 × 1024 already written, a 3 × 1024 × 1024
        // image moves writing on to the next number.
        if( currentFileSize + imageLength > (1024 * 1024 * 12)) {
            currentFileNumber++;
            fileName = filePrefix + currentFileNumber;
            writeFile = new XFile(directory + fileName);
        }
        
        return writeFile;
    }
    
    public final synchronized void clear() {
        String fileName = "";
        
        // Deletion runs from number 0 up to the current number, and then numbering restarts at 1.
        for (int i=0; i<=currentFileNumber; i++) {
            fileName = filePrefix + i;
            File file = new File(directory + fileName);
            if (file.exists()) {
                boolean result = file.delete();
                TFLog.info(TFLog.Category.SHOW, "Delete Temp File : " + fileName + " / " + result);
            }
        }
        currentFileNumber = 1;
        entries.clear();
    }

    public final synchronized void putImage(int index, RoBinary binary, int type) {
        try {
            // The file must be chosen before the entry is built, because choosing it can advance
            // currentFileNumber, which the entry records.
            XFile writeFile = selectWritableFile(binary.length());
            if (entries.containsKey((Integer)index)) {
                entries.remove((Integer)index);
            }
            // The file's length is read before the append, so it marks where this image's bytes
            // will begin.
            ImageEntry entry = new ImageEntry(currentFileNumber, type, writeFile.length(), binary.length());
            entries.put((Integer)index, entry);
    
            // The stream opens in append mode, so earlier images in the same file keep their
            // places.
            FileOutputStream fos = new FileOutputStream(writeFile.getPath(), true);
            try {
                InputStream is = binary.openStream();
                try {
                    FileUtil.copyStream(is, fos);
                } finally {
                    is.close();
                }
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            // A failed write drops the entry, so the index no longer points at incomplete data.
            entries.remove((Integer)index);
            TFLog.warning(TFLog.Category.SHOW, e.getMessage(), e);
        } catch (IOException e) {
            entries.remove((Integer)index);
            TFLog.warning(TFLog.Category.SHOW, e.getMessage(), e);
        }
    }
    
    /**
     * <p>Retrieves the image at the specified index.
     * 
     * @param index 그림의 인덱스.
     * @return 저장되어있던 그림.
     */
    @SuppressFBWarnings("SR_NOT_CHECKED")
    public final synchronized byte[] getImage(int index) {
        byte[] data = null;
        FileInputStream reader = null;
        if (entries.containsKey((Integer)index)) {
            ImageEntry entry = (ImageEntry)entries.get((Integer)index);
            String fileName = filePrefix + entry.fileNumber;
            
            try {
                reader = new FileInputStream(directory + fileName);
                // The buffer is sized from the entry, and the reader then skips to the entry's
                // offset before a single read.
                data = new byte[(int)entry.length];
                reader.skip(entry.offset);
                if(reader.read(data, 0, (int)entry.length) < 0)
                    throw new IOException("End-of-stream");
            }
            catch (FileNotFoundException ffne) {
                TFLog.warning(TFLog.Category.SHOW, ffne.getMessage(), ffne);
            }
            catch (IOException ioe) {
                data = null;
                TFLog.warning(TFLog.Category.SHOW, ioe.getMessage(), ioe);
            }
            finally {
                try { if (reader != null) reader.close(); } catch (IOException e) {
                    TFLog.warning(TFLog.Category.SHOW, e.getMessage(), e);
                }
            }
        }
        return data;
    }

}
