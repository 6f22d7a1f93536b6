/*
 * Picture store that maps Integer indices to TFPicture objects and keeps a second Hashtable of
 * per-index counts. indexOfPicture reuses the index of a stored picture whose binary is weakly
 * equal, raising its count, or else files the picture under the first free index counting up from
 * size()+1; writePicture instead places a picture at an index the caller chooses. closeFiles
 * releases file-backed binaries and is called when the document is cleared.
 */
package com.tf.spreadsheet.doc;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.PictureStore;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class PictureTable implements PictureStore {
	
	public Hashtable pictures = new Hashtable();
	// key: Integer, value: Integer - picture index, reference count
	public Hashtable pictureRefCounts = new Hashtable();

	@Override
	public final int getCount() {
		return pictures.size();
	}

	@Override
	public final int indexOfPicture(TFPicture picture) {
		if (picture != null) {
			int foundIdx = -1;
			boolean isEqual = false;
			// Hashtable enumeration order is unspecified, so when several stored pictures are
			// weakly equal, any one of their indices may be returned.
			for (Enumeration elemsRef = pictures.keys(); elemsRef.hasMoreElements();) {
				Object keyRef = elemsRef.nextElement();
				Object valueRef = pictures.get(keyRef);
				if (valueRef != null && valueRef instanceof TFPicture) {
					isEqual = ((TFPicture) valueRef).getBinary().equalsWeakly(picture.getBinary());
					if (isEqual) {
						foundIdx = ((Integer) keyRef).intValue();
						break;
					}
				}
			}
			if (isEqual) {
				// update reference count
				if (foundIdx >= 0) {
					int refCount = 1;
					if (pictureRefCounts.containsKey(foundIdx)) {
						refCount = ((Integer) pictureRefCounts.get(foundIdx)).intValue();
						refCount += 1;
						pictureRefCounts.put(foundIdx, refCount);
					} else {
						pictureRefCounts.put(foundIdx, refCount);
					}
				}
				return foundIdx;
			} else {
				// new picture index
				int newIndex = pictures.size() + 1;
				// skip indices that are already taken
				TFPicture thePic;
				// Example: pictures at 1 and 3 give size 2, so the scan tries 3, finds it taken,
				// and settles on 4.
				do {
					thePic = getPicture(newIndex);
					if (thePic == null) {
						break;
					} else {
						newIndex++;
					}
				} while (true);
				// add picture
				pictures.put(newIndex, picture);
				// add reference count
				int refCount = 1;
				pictureRefCounts.put(newIndex, refCount);
				return newIndex;
			}
		} else {
			return -1;
		}
	}

	@Override
	public final TFPicture getPicture(int index) {
		return (TFPicture) pictures.get(new Integer(index));
	}

	@Override
	public final void writePicture(int params, int openxml, RoBinary pictureData, int pictureId) {
		if (pictureData == null) {
			return;
		}
		try {
			TFPicture picture = new TFPicture(pictureData, openxml);
			pictures.put(new Integer(params), picture);
			// add picture reference count
			if (params >= 0) {
				// Stores pictureId as this index's value in the count table; a negative index gets
				// the picture but no count entry.
				pictureRefCounts.put(params, pictureId);
			}
		} catch (Throwable e) {
			// Any failure is logged at debug level and swallowed, so the caller is not told.
			TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
		}
	}
	
	public final synchronized void closeFiles() {
		Collection<TFPicture> pics = pictures.values();
		for(TFPicture element: pics){
			if(element.getBinary() instanceof FileRoBinary){
				element.releaseBinary();
			}
		}
	}
}
