/*
 * Stores pictures in a Hashtable keyed by integer index and avoids keeping duplicate image
 * objects. When a new picture's MD4 digest matches one already stored, the new index is mapped to
 * that existing TFPicture. writePicture inflates zlib data of types 2 and 10 before handing it to
 * addPicture. indexOfPicture stores a picture under the key one above the current largest. The
 * mutating methods synchronize on the cache, while plain lookups rely on Hashtable's own locking.
 */
package com.tf.write.filter.drawing;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.GzipDetector;
import com.tf.drawing.PictureTable;
import com.tf.write.model.PictureContainer;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

@Deprecated
public final class PictureCache
    implements PictureContainer
{

    public PictureCache()
    {
        pictures = null;
        pictures = new Hashtable();
    }

    /**
     * Returns the first key, in enumeration order, whose stored picture has an MD4 equal to md4,
     * or -1 when none matches. The table is cast to PictureContainer, so it must be one.
     */
    public static int indexOfEqualImage(byte md4[], PictureTable table)
    {
        Integer found = null;
        Enumeration enumeration = ((PictureContainer)table).getPictures();
        do
        {
            Integer match = found;
            // A mismatch's continue jumps to the always-true loop test and moves on to the next
            // key. Running out of keys falls through with match still null, giving -1.
            if(enumeration.hasMoreElements())
            {
                Integer key = (Integer)enumeration.nextElement();
                if(!Arrays.equals(md4, table.getPicture(key.intValue()).getBinary().getMd4(false)))
                    continue;
                match = key;
            }
            return match != null ? (int)match : -1;
        } while(true);
    }

    @Override
    public final int getCount()
    {
        return pictures.size();
    }

    /**
     * Stores the picture under maxKey() + 1, which is 1 for an empty cache because maxKey starts
     * at 0. It returns that key whether addPicture stored the picture itself, mapped the key to an
     * equal image, or skipped a null picture.
     */
    @Override
    public final int indexOfPicture(TFPicture picture)
    {
        int i = maxKey() + 1;
        addPicture(picture, i);
        return i;
    }

    @Override
    public final TFPicture getPicture(int i)
    {
        // A missing key gives null.
        return (TFPicture)pictures.get(Integer.valueOf(i));
    }

    @Override
    public final synchronized void writePicture(int index, int type, RoBinary roBinary, int k)
    {
        // Null data is ignored. For types 10 and 2, a first byte of 0x78 sends the data through
        // decompression before it is stored.
        if(roBinary != null)
        {
            // 0x78 is the first byte of a zlib-compressed stream
            if((type == 10 || type == 2) && roBinary.byteAt(0) == 120)
                try
                {
                    // If decompression throws, the error is logged and the original compressed
                    // bytes are kept and stored.
                    roBinary = GzipDetector.decompress(roBinary);
                }
                catch(Throwable t)
                {
                    TFLog.d(TFLog.Category.COMMON, t.getMessage(), t);
                }
            // Checked again because the decompressed result has replaced roBinary.
            if(roBinary != null)
                addPicture(new TFPicture(roBinary, type), index);
        }
    }

    @Override
    public final synchronized void addPicture(TFPicture picture, int index)
    {
        // A null picture or a picture with a null binary is skipped without error.
        if(picture != null && picture.getBinary() != null)
        {
            int equalIndex;
            Integer equalKey;
            try
            {
                // The new digest is compared against every stored picture. Adding identical bytes
                // at 1 and then at 5 maps key 5 to the object stored at 1, and the second
                // TFPicture is dropped.
                equalIndex = indexOfEqualImage(picture.getBinary().getMd4(true), this);
                if(equalIndex < 0)
                    equalKey = null;
                else
                    equalKey = Integer.valueOf(equalIndex);
                if(equalKey != null)
                {
                    pictures.put(Integer.valueOf(index), pictures.get(equalKey));
                } else
                {
                    pictures.put(Integer.valueOf(index), picture);
                }
            }
            catch(RuntimeException e)
            {
                // A RuntimeException from the digest or the lookup is only logged, and the picture
                // is left unstored.
                TFLog.e(TFLog.Category.COMMON, e.getMessage(), e);
            }
        }
    }

    /**
     * Returns the largest key, or 0 when the table is empty or every key is below 0; keys {3, 7,
     * 5} give 7.
     */
    public final int maxKey()
    {
        Enumeration enumeration = pictures.keys();
        int key;
        int max;
        // Each pass keeps the larger of the running max and the current key.
        for(max = 0; enumeration.hasMoreElements(); max = key)
        {
            key = ((Integer)enumeration.nextElement()).intValue();
            if(max >= key)
                key = max;
        }

        return max;
    }

    @Override
    public final Enumeration getPictures()
    {
        return pictures.keys();
    }

    /**
     * Releases only the binaries of pictures backed by FileRoBinary. The entries stay in the
     * table, so getCount and the keys are unchanged.
     */
    @Override
    public final synchronized void clearPictures()
    {
        for(Iterator iterator = pictures.values().iterator(); iterator.hasNext();)
        {
            TFPicture picture = (TFPicture)iterator.next();
            if(picture.getBinary() instanceof FileRoBinary)
                picture.releaseBinary();
        }

    }

    /**
     * Builds one "key = picture" line per entry, in the Hashtable's enumeration order.
     */
    @Override
    public final String toString()
    {
        StringBuffer text = new StringBuffer();
        Enumeration enumeration = pictures.keys();
        do
        {
            if(!enumeration.hasMoreElements())
                break;
            Object key = enumeration.nextElement();
            TFPicture picture = (TFPicture)pictures.get(key);
            text.append((new StringBuilder()).append(key).append(" = ").append(picture).append("\n").toString());
        } while(true);
        return text.toString();
    }

    /**
     * Index-to-picture map. Hashtable rejects null keys and values, and addPicture never stores a
     * null picture.
     */
    private Hashtable pictures;
}
