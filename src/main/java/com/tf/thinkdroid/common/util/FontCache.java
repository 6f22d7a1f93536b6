/*
 * Copies a fixed list of twelve bundled fonts from the app's "fonts/" assets into a cache
 * directory on external storage, so that later calls skip fonts already there. Each font has a
 * hidden marker file that is written only after its copy. A font is copied again whenever either
 * its file or its marker is missing. The name list is also published in fontFileNames for other
 * code to read.
 */
package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.tf.base.DebugLog;
import com.tf.base.TFLog;
import com.tf.base.measure.TimeChecker;
import com.seltatec.io.FileUtils;

import edu.umd.cs.findbugs.annotations.SuppressWarnings;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings
public class FontCache {
	private static final File externalStorageDir = Environment.getExternalStorageDirectory();
	/**
	 * Fonts are cached under the external storage directory in .seltatec/AFonts.
	 */
	private static final File seltatecDir = new File(externalStorageDir.getPath(), ".seltatec");
	public static final File fontCacheDir = new File(seltatecDir.getPath(), "AFonts");

	/**
	 * Null until prepareAssetsFont gets the cache directory; it then holds all twelve names, even
	 * if some copies fail.
	 */
	public static String[] fontFileNames = null;
	/**
	 * @return The directory path that have a cached font files. 
	 */
	public static String getFontCacheDirPath() {
		return fontCacheDir.getPath();
	} 

	/**
	 * Copy the bundled font files from the assets to the font cache directory.
	 * @param context context whose assets are read
	 */
	public static void prepareAssetsFont(Context context) {
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		InputStream in = null;
		BufferedInputStream bis = null;

		try {
			if (DebugLog.isDebugEnabled()) {
				TimeChecker.addCheckpoint("INIT_OPEN", FontCache.class.getName() + ".prepareAssetsFont-start");
			}
			boolean fontCacheDirExists;
			
			if(fontCacheDir.exists() == true){
				fontCacheDirExists = true;
				
			} else {
				// If the directory cannot be created, mkdirs returns false, nothing is copied and
				// fontFileNames stays null.
				fontCacheDirExists = fontCacheDir.mkdirs();
			}
			
			if(fontCacheDirExists == true){

				if (DebugLog.isDebugEnabled()) {
					TimeChecker.addCheckpoint("INIT_OPEN", FontCache.class.getName() + ".getAssets().list-start");
				}

				fontFileNames = new String[]{
						"HANSymbol.ttf",
						"HANWebdng.ttf",
						"HANWingdng.ttf",
						"HANWingdng2.ttf",
						"HANWingdng3.ttf",
						"Sanpya.ttf",
						"SourceSansPro-Regular.ttf",
						"STIX-Regular.otf",
						"LiberationMono-Regular.ttf",
						"LiberationSans-Regular.ttf",
						"LiberationSerif-Regular.ttf",
						"ahn_l.ttf"
				};

				if (DebugLog.isDebugEnabled()) {
					TimeChecker.addCheckpoint("INIT_OPEN", FontCache.class.getName() + ".getAssets().list-end");
				}
				
				for (int i = 0; i < fontFileNames.length; i++) {
					try {
						// The marker is the font name with a leading dot and a build-specific
						// suffix, so a build with a different suffix finds no markers and copies
						// every font again.
						String checkFileName = "." + fontFileNames[i] + ".cached.${build_branch_name}.20150609-1334";
						boolean checkFileCache = (new File(fontCacheDir, checkFileName)).exists();
						boolean fontFileCache = (new File(fontCacheDir, fontFileNames[i])).exists();

						// Either file missing triggers a copy; for example, a font file without
						// its marker, left by an interrupted copy, is overwritten.
						if (checkFileCache == false || fontFileCache == false) {
							if (DebugLog.isDebugEnabled()) {
								Log.d(FontCache.class.getName(), fontFileNames[i] + " font cached checkfile exists : " + checkFileCache + ", font file cached exists : " + fontFileCache);
							}

							in = context.getAssets().open("fonts/" + fontFileNames[i]);
							bis = new BufferedInputStream(in);

							fos = new FileOutputStream(new File(fontCacheDir, fontFileNames[i]));
							bos = new BufferedOutputStream(fos);

							FileUtils.copy(bis, bos);
							if (DebugLog.isDebugEnabled()) {
								Log.d(FontCache.class.getName(), "copy complete : " + fontFileNames[i]);
							}

							// The marker is created only after the copy returns, so a copy that
							// throws leaves no marker and the next call retries it. createNewFile
							// returns false if the marker already exists, which is logged as a
							// cache error even though the font was copied.
							if ((new File(fontCacheDir, checkFileName)).createNewFile()) {
								if (DebugLog.isDebugEnabled()) {
									Log.d(FontCache.class.getName(), "cache complete : " + fontFileNames[i]);
								}
							} else {
								if (DebugLog.isDebugEnabled()) {
									Log.d(FontCache.class.getName(), "cache error : " + fontFileNames[i]);
								}
							}
						} else {
							if (DebugLog.isDebugEnabled()) {
								Log.d(FontCache.class.getName(), "already cached : " + fontFileNames[i]);
							}
						}
					} catch (IOException e) {
						// An IOException on one font is logged only in debug builds, and the loop
						// moves on to the next font.
						if (DebugLog.isDebugEnabled()) {
							TFLog.e(TFLog.Category.COMMON, e.getMessage(), e);
						}
					} finally {
						// Buffered wrappers are closed before the streams they wrap, so buffered
						// bytes are flushed first.
						FileUtils.closeQuietly(bos);
						FileUtils.closeQuietly(fos);
						FileUtils.closeQuietly((Closeable) bis);
						FileUtils.closeQuietly((Closeable) in);
					}
				}
			}
		} catch (Throwable t) {
			// Any other error ends the whole loop; nothing is thrown to the caller.
			if (DebugLog.isDebugEnabled()) {
				TFLog.e(TFLog.Category.COMMON, t.getMessage(), t);
			}
		}

		if (DebugLog.isDebugEnabled()) {
			TimeChecker.addCheckpoint("INIT_OPEN", FontCache.class.getName() + ".prepareAssetsFont-end");
		}
	}
}
