/*
 * Keeps pictures in memory under integer indices, with a second table counting how many users
 * share each picture. indexOfPicture either finds an identical stored picture and raises its
 * count, or stores the new picture under a free key. removePicture drops a picture only once its
 * count is one or less, and writePicture loads pictures under given indices with a preset count.
 */
package com.tf.show.common.image;

import com.tf.base.TFLog;
import com.tf.common.collection.IntList;
import com.tf.common.imageutil.TFPicture;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class DefaultImageDataManager implements ImageDataStore, Serializable {
    
    private static final long serialVersionUID = 1680153718265055137L;
    private Hashtable m_bag = null;
    private Hashtable referenceCountTable = null;
    
    private transient IntList indexList = null;

    public DefaultImageDataManager() {
        m_bag = new Hashtable();
        referenceCountTable = new Hashtable();
        indexList = new IntList(5);
    }
    
    private void incrementReferenceCount(Integer key) {
        // A key with no count yet starts from zero, so its first increment stores 1.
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
        return m_bag.size();
    }
    
    @Override
    public final int indexOfPicture(TFPicture pic) {
        if (pic == null) {
            return -1;
        }
        Integer key = null;
        boolean nosame = false;
        Integer index = -1;
        Enumeration eumer = m_bag.keys();
        while(eumer.hasMoreElements()){
            key = (Integer) eumer.nextElement();
            TFPicture dpic = (TFPicture)m_bag.get(key);

            // 저장된 그림과 새 그림의 Binary를 구한다. 하나라도 null이면 다른 그림으로 본다.
            RoBinary srcpic = dpic.getBinary();
            RoBinary dstpic = pic.getBinary();
            // nosame is reset on each skipped picture, so a mismatch never carries a stale true
            // out of the loop.
            if(srcpic == null){
                nosame = false;
                continue;
            }else if(dstpic == null){
                nosame = false;
                continue;
            }

            // 둘다 존재하므로 길이비교. 다른 경우 다음 그림으로.
            if(srcpic.length() != dstpic.length()){
                nosame = false;
                continue;
            }

            // 길이도 같으면 md4값 비교
            byte[] srcmd4 = srcpic.getMd4(true);
            byte[] dstmd4 = dstpic.getMd4(true);
            nosame = true;
            // A single differing byte clears nosame and ends the comparison.
            for (int i = 0, len = srcmd4.length; i < len; i++) {
                if(srcmd4[i] != dstmd4[i]){
                    nosame = false;
                    break;
                }
            }
            // The incoming binary is closed here when it is file-backed, once its digest has been
            // read.
            if (dstpic instanceof FileRoBinary) {
                dstpic.close();
            }

            // 길이가 같고 md4 비교까지하고 둘다 같으면 존재.
            if(nosame){
                index = key;
                break;  // 이미 존재하는 키값을 찾았으므로 while문 탈출.
            }
        }
        if (nosame) {   // 이미 존재하는 경우.
            // 이미 같은 녀석이 존재 하는 경우. index 만 반환 하면 된다.
            incrementReferenceCount(index);
        } else {
            // 새로 들어온 index가 없는 경우, 빈 키값을 찾아서 새로 넣는다.
            int i = m_bag.size()+1;
            // The search starts at size+1 and steps past taken keys: with keys 1, 3 and 4 the size
            // is 3, key 4 is taken, so the picture goes to 5.
            for (; getPicture(i) != null; i++) {
            }
            
            index = i;
            m_bag.put(index, pic);
            incrementReferenceCount(index);
        }
        return index;
    }
    
    @Override
    public final TFPicture getPicture(int index) {
        return (TFPicture)m_bag.get(index);
    }
    
    @Override
    public final void writePicture(int index, int type, RoBinary binary, int referenceCount) {
        Integer indexKey = index;
        // An existing index only gains one reference, and the given binary, type and
        // referenceCount are then ignored.
        if (m_bag.containsKey(indexKey)) {
            incrementReferenceCount(index);
        } else {
            try {
                // If the TFPicture constructor throws, nothing is stored and the error is logged.
                TFPicture pic = new TFPicture(binary, type);
                m_bag.put(indexKey, pic);
                if (referenceCountTable.containsKey(index)) {
                    referenceCountTable.remove(index);
                }
                // A new index takes the caller's count as is, replacing any earlier one.
                referenceCountTable.put(index, referenceCount);
            } catch (Throwable e) {
                TFLog.warning(TFLog.Category.SHOW, e.getMessage(), e);
            }
        }
    }
    
    @Override
    public final void clear() {
        Collection values = m_bag.values();
        for (Iterator i = values.iterator(); i.hasNext();) {
            TFPicture pic = (TFPicture)i.next();
            // Only file-backed binaries are released before both tables are emptied.
            if (pic.getBinary() instanceof FileRoBinary) {
                pic.releaseBinary();
            }
        }
        m_bag.clear();
        referenceCountTable.clear();
    }

    @Override
    public final boolean removePicture(int index) {
        Integer indexKey = index;
        // The count is taken out first, and a count above 1 is put back one lower while the
        // picture stays.
        Integer cnt = (Integer)referenceCountTable.remove(indexKey);
        if (cnt != null && cnt > 1) {
            referenceCountTable.put(indexKey, cnt-1);
            return false;
        } else {
            // A count of 1, or no count at all, removes the picture and releases its binary; true
            // means a picture was actually removed.
            TFPicture pic = (TFPicture)m_bag.remove(indexKey);
            if (pic != null) {
                pic.releaseBinary();
                return true;
            } else {
                return false;
            }
        }
    }
    
    @Override
    public final Iterator keyIterator() {
        return m_bag.keySet().iterator();
    }
}
