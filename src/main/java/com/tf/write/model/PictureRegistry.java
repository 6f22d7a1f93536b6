/*
 * Keeps pictures in a table keyed by integer index, and several indexes can point to one shared
 * picture. writePicture builds a picture from a raw binary, inflating it first for types 10 and 2
 * when the first byte is 0x78, then hands it to addPicture. indexOfPicture picks a free index and
 * stores through the same path. addPicture finds a stored picture with matching content and reuses
 * it instead of keeping a second copy. Only addPicture and clearPictures are synchronized.
 */
package com.tf.write.model;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.GzipDetector;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;
import com.seltatec.io.ZipEntryRoBinary;

import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

public final class PictureRegistry implements PictureContainer {
    /**
     * Keys are autoboxed Integers, and one TFPicture instance can be the value of several keys, so
     * getCount counts indexes rather than distinct images.
     */
    private Hashtable pictures = new Hashtable();
    
    @Override
    public final int getCount(){
        return this.pictures.size();
    }
    
    /**
     * Always stores the picture, under count + 1 or the next unused index above it, and returns
     * that index. An empty registry yields
     * 1.
     */
    @Override
    public final int indexOfPicture(TFPicture picture){
        int index = this.pictures.size() + 1;
        while (this.pictures.containsKey(index)) {
            index++;
        }
        this.addPicture(picture, index);
        return index;
    }

    @Override
    public final TFPicture getPicture(int index){
        return (TFPicture)this.pictures.get(index);
    }

    @Override
    public final void writePicture(int index, int picType, RoBinary bin, int pos) {
        if (bin != null) {
            // If inflate throws, bin keeps the original compressed binary, so the picture is still
            // stored, just not inflated.
            if ((picType == 10 || picType == 2) && bin.byteAt(0) == 0x78) {
                try {
                    bin = GzipDetector.inflate(bin);
                } catch (Throwable e) {
                    TFLog.warning(TFLog.Category.GENERAL, e.getMessage(), e);
                }
            }

            if (bin != null) {
                this.addPicture(new TFPicture(bin, picType), index);
            }
        }

    }

    @Override
    public synchronized final void addPicture(TFPicture picture, int index){
        if(picture != null && picture.getBinary() != null){
            try{
                RoBinary binary = picture.getBinary();
                
                long storageIndex = -1;
                byte[] md4 = null;
                // Zip-entry binaries are compared by the storage index from resolveMemoryMode. All
                // other binaries are compared by MD4 digest.
                boolean isZipEntry = binary instanceof ZipEntryRoBinary;
                
                if(isZipEntry){
                    storageIndex = ((ZipEntryRoBinary)binary).resolveMemoryMode();
                } else {
                    md4 = binary.getMd4(true);
                }

                /**
                 * To prevent adding the same image twice, we check if a similar
                 * image exists.
                 */
                Enumeration e = this.pictures.keys();
                Integer duplicate = null;
                TFPicture pic;
                while(e.hasMoreElements()){
                    Integer idx = (Integer)e.nextElement();
                    pic = (TFPicture)this.pictures.get(idx);
                    
                    RoBinary bin = pic.getBinary();
                    
                    // A zip entry only matches another zip entry with the same storage index. A
                    // non-zip binary compares digests against every stored picture, zip entries
                    // included.
                    boolean duplicated = isZipEntry ? 
                            bin instanceof ZipEntryRoBinary && storageIndex == ((ZipEntryRoBinary)bin).resolveMemoryMode() : 
                            Arrays.equals(md4, pic.getBinary().getMd4(true));     
                    if(duplicated){
                        duplicate = idx;
                        break;
                    }
                }

                if(duplicate != null){
                    // The index gets the existing instance, so the new picture object is dropped.
                    // Any entry already at this index is overwritten either way.
                    this.pictures.put(index, this.pictures.get(duplicate));
                } else {
                    this.pictures.put(index, picture);
                }
    
    
            } catch (IOException e){
                // On an IOException nothing is stored for this index.
                TFLog.error(TFLog.Category.GENERAL, e.getMessage(), e);
            }
            
        }
    }
    
    @Override
    public final Enumeration getPictures(){
        return this.pictures.keys();
    }
    
    @Override
    public synchronized final void clearPictures(){
        // File-backed binaries are released, but the entries stay in the table, so getCount and
        // getPicture are unchanged afterwards.
        for(Object obj : this.pictures.values()){
            TFPicture picture = (TFPicture)obj;
            if(picture.getBinary() instanceof FileRoBinary){
                picture.releaseBinary();
            }
        }
    }
    
    @Override
    public final String toString(){
        StringBuffer sb = new StringBuffer();
        Enumeration en = pictures.keys();
        while(en.hasMoreElements()){
            Object key = en.nextElement();
            Object value = pictures.get(key);
            // Writes one "key = value" line per entry, in the Hashtable's own iteration order.
            sb.append(key + " = " + value + "\n");
        }
        return sb.toString();
    }
}
