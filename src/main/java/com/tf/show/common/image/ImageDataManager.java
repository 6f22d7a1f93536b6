/*
 * Offers the same picture-table operations as the in-memory store, but writes picture bytes into
 * temporary files through a TempFileStore and keeps only file entries and reference counts in
 * memory. getPicture rebuilds a TFPicture from the stored bytes on each call unless caching is on.
 * indexOfPicture reuses an equal stored picture or appends a new one under a free key.
 */
package com.tf.show.common.image;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.RoBinary;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;

public class ImageDataManager implements ImageDataStore, Serializable {
    
    private static final long serialVersionUID = -139390789309466545L;

    /**
     * Its entries table is read directly here for counts, keys and picture types.
     */
    private transient TempFileStore store;
    private Hashtable imageCache;
    private Hashtable referenceCountTable = null;
    
    /**
     * While this is false, pictures read back are not kept in imageCache.
     */
    private boolean isCaching = false;

    public ImageDataManager(String dirString) {
        this.store = new TempFileStore(dirString, "BlipStore.st");
        
        imageCache = new Hashtable();
        referenceCountTable = new Hashtable();
    }
    
    private void incrementReferenceCount(Integer key) {
        Integer cnt = referenceCountTable.containsKey(key)
                ? (Integer)referenceCountTable.get(key) : 0;
        referenceCountTable.remove(key);
        referenceCountTable.put(key, cnt + 1);
    }
    
    /**
     * Returns the number of stored pictures.
     * 
     * @return 그림의 개수.
     */
    @Override
    public final int getCount() {
        return store.entries.size();
    }
    
    @Override
    public final int indexOfPicture(TFPicture pic) {
        if (pic == null) {
            return -1;
        }
        int newIndex = -1;
        boolean same = false;
        int size = store.entries.size();
        // Keys need not be contiguous, so the scan bound is raised to the largest key: with keys 2
        // and 7 the size is 2 and the bound becomes 7.
        for (Iterator it = store.entries.keySet().iterator(); it.hasNext();) {
            size = Math.max(size, (Integer) it.next());
        }
        // Scans indices 0 through the larger of size and the highest stored key, inclusive.
        for (int i=0; i<=size; i++) {
            TFPicture dpic = getPicture(i);
            // Indices with no entry, or whose bytes could not be read, are skipped.
            if (dpic == null) {
                continue;
            }
            RoBinary srcpic = dpic.getBinary();
            // Binaries over 256 bytes are compared with equals, and shorter ones with
            // equalsWeakly.
            if (srcpic.length() > 256) {
                same = srcpic.equals(pic.getBinary());
            } else {
                same = srcpic.equalsWeakly(pic.getBinary());
            }
            if (same) {
                newIndex = i;
                break;
            }
        }
        if (same) {   // 이미 존재하는 경우.
            // 이미 같은 녀석이 존재 하는 경우. index 만 반환 하면 된다.
        } else {
            // 새로 들어온 index가 없는 경우, 빈 키값을 찾아서 새로 넣는다.
            int i = store.entries.size()+1;
            // Same free-key search as the in-memory store: start at size+1 and step up until
            // getPicture finds nothing and no entry holds the key.
            for (; getPicture(i) != null || store.entries.containsKey(i); i++) {
            }
            
            newIndex = i;
            store.putImage(newIndex, pic.getBinary(), pic.getType());
        }
        // The count is raised both for a reused picture and for a new one, which starts at 1.
        incrementReferenceCount(newIndex);
        return newIndex;
    }
    
    @Override
    public final TFPicture getPicture(int index) {
        Integer key = index;
        TFPicture pic = null;
        if (imageCache.containsKey(key)) {
            pic = (TFPicture)imageCache.get(key);
        } else {
            // Each lookup that misses the cache reopens the temp file and reads the bytes back.
            byte[] imageData = store.getImage(index);
            if (imageData != null) {
                try {
                    ByteArrayRoBinary binary = RoBinary.fromBytes(imageData);
                    int imageType = -1;
                    if (store.entries.containsKey(index)) {
                        ImageEntry e = (ImageEntry) store.entries.get((Integer)index);
                        imageType = e.type;
                    }
                    pic = new TFPicture(binary, imageType);
                    if (isCaching) {
                        if (!imageCache.containsKey(key)) {
                            imageCache.put(key, pic);
                        }
                    }
                } catch (Throwable e) {
                    // Any failure while building the picture is logged, and null is returned.
                    TFLog.warning(TFLog.Category.SHOW, e.getMessage(), e);
                }
            }
        }
        return pic;
    }
    
    @Override
    public final void writePicture(int index, int type, RoBinary binary, int referenceCount) {
        // The bytes are appended again even when the index already exists; the new entry replaces
        // the old one, and the count is set to referenceCount.
        store.putImage(index, binary, type);
        if (referenceCountTable.containsKey(index)) {
            referenceCountTable.remove(index);
        }
        referenceCountTable.put(index, referenceCount);
    }
    
    @Override
    public final void clear() {
        store.clear();
        imageCache.clear();
        referenceCountTable.clear();
    }

    @Override
    public final boolean removePicture(int index) {
        // A count above 1 is lowered by one and the entry is kept; otherwise only the entry is
        // dropped, its bytes stay in the temp file, and true is returned even if the index was
        // unknown.
        Integer cnt = (Integer)referenceCountTable.remove(index);
        if (cnt != null && cnt > 1) {
            referenceCountTable.put(index, cnt-1);
            return false;
        } else {
            if (store.entries.containsKey(index)) {
                store.entries.remove(index);
            }
            return true;
        }
    }
    
    @Override
    public final Iterator keyIterator() {
        return store.entries.keySet().iterator();
    }
}
