/*
 * Copies the app's bundled tfont.zip asset into a caller-given data directory and prepares asset
 * fonts, using an Android Context to reach the assets. The process shares one instance through the
 * static get/set pair. copyFontInfo streams the asset to disk and closes both streams on every
 * failure path. extracterFont is a native entry point that takes the data path. The extract
 * methods pass the context to FontCache.prepareAssetsFont.
 */
package com.tf.thinkdroid.ni;

import android.content.Context;

import com.tf.thinkdroid.common.util.FontCache;
import com.seltatec.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class AndroidFontExtracter {

	/**
	 * Shared instance, null until setInstance is called; nothing shown here assigns it.
	 */
	public static AndroidFontExtracter instance;

	public static AndroidFontExtracter getInstance() {
		return instance;
	}

	public static void setInstance(AndroidFontExtracter instance) {
		AndroidFontExtracter.instance = instance;
	}

	private Context context;

	native public static void extracterFont(String dataPath);

	public AndroidFontExtracter(Context context) {
		this.context = context;
	}

	public void copyFontInfo(String dataPath) {
		InputStream input = null;
		FileOutputStream output = null;
		try {
			// A missing asset makes open throw an IOException, which the first catch handles.
			input = context.getAssets().open("tfont.zip");
			if (input == null)
				return;
			// Creates or overwrites dataPath/tfont.zip; if the dataPath directory does not exist,
			// this throws an IOException before anything is written.
			output = new FileOutputStream(dataPath + "/tfont.zip");
			FileUtils.copy(input, output);
			input.close();
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
			if (input != null) {
				try {
					input.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (output != null) {
				try {
					output.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// Runs only if the output file was already opened, so a partial zip is removed
				// after a failed copy.
				new File(dataPath + "/tfont.zip").delete();
			}
		} catch (RuntimeException | Error e) {
			// release the streams before passing the failure on
			if (input != null) {
				try {
					input.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (output != null) {
				try {
					output.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			// Closes the streams without deleting the output, then rethrows the same unchecked
			// failure to the caller.
			throw e;
		}
	}

	void extract() {
		FontCache.prepareAssetsFont(context);
	}

	void extract(String dataPath) {
		FontCache.prepareAssetsFont(context);
	}

}
