/*
 * Performs the process-wide setup needed before documents open, once per process, guarded by a
 * static flag. When given an Activity it first installs a secondary dex and publishes its class
 * loader; a failure there is logged and setup continues. It then installs the display resolution
 * config and rounded DPI, the OLE file system factory, the font manager, the I/O security handler,
 * font info utilities and the utility manager.
 */
package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.tf.base.DebugLog;
import com.tf.base.TFLog;
import com.tf.base.measure.TimeChecker;
import com.tf.common.ClassLoaderHolder;
import com.tf.common.awt.AwtToolkit;
import com.tf.common.font.AndroidFontManager;
import com.tf.common.font.FontInfoUtils;
import com.tf.common.font.FontManager;
import com.tf.common.manager.ManagerFactory;
import com.tf.thinkdroid.common.dex.SecondaryDexLoader;
import com.tf.thinkdroid.common.system.DisplayInfo;
import com.seltatec.ole.OleFileSystemFactory;

public class AppInitializer {
	/**
	 * Set only after every step has finished, so an exception partway leaves it false and the next
	 * call repeats the whole sequence.
	 */
	private static boolean initialized = false;

	private AppInitializer() {
	}

	public static void initialize(Context ctx) {
		if (!initialized) {
			if (DebugLog.isDebugEnabled()) {
				TimeChecker.addCheckpoint("INIT_OPEN", AppInitializer.class.getName() + ".ensureInit-start");
			}

			if (ctx instanceof Activity) {
				// Any exception while loading the secondary dex is logged and swallowed, leaving
				// ClassLoaderHolder unset by this call.
				try {
					SecondaryDexLoader.installSecondaryDex((Activity)ctx);

					ClassLoader loader = SecondaryDexLoader.getClassLoader();
					ClassLoaderHolder.setInstance(new ClassLoaderHolder(loader));
				} catch (Exception e) {
					TFLog.info(TFLog.Category.COMMON, "Failed to load second.jar. falling back to main class loader");
				}
			}

			AwtToolkit.instance = new ResolutionConfig();
			float soft = DisplayInfo.getDpi(((WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
			// The DPI is rounded to nearest, e.g. 159.6 + 0.5 = 160.1 becomes 160.
			AwtToolkit.setValue((int)(soft + 0.5f));

			OleFileSystemFactory.setShared(com.tf.thinkdroid.common.dex.fastole2.OleFileSystemFactoryLoader.createFileSystemFactory());
			FontManager.setFontManager(new AndroidFontManager());
			com.tf.io.custom.FileSystem.setSecurityHandler(new CustomIoHandler());
			FontInfoUtils.setFontInfoUtils(new SeltatecFontInfoUtils());
			ManagerFactory.setManager(new UtilManager());
			initialized = true;
			if (DebugLog.isDebugEnabled()) {
				TimeChecker.addCheckpoint("INIT_OPEN", AppInitializer.class.getName() + ".ensureInit-end");
			}
		}
	}
}
