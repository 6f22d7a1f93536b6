/*
 * ConfigManager variant used on macOS-like systems. It finds the configuration directory the same
 * way, except that without tfo.user-config-directory the default lies under Library/Preferences in
 * user.home. A canonical-path failure is logged through TFLog.
 */
package com.tf.common.manager;

import com.tf.base.TFLog;

import java.io.File;
import java.io.IOException;

public final class MacConfigManager extends ConfigManager {
	MacConfigManager() {
	}

	/**
	 * @return 사용자 Configuration 디렉토리
	 */
	@Override
	public final String getConfigDirectory() {
		String configDir = null;

		if (this.configDirectory != null) {
			return this.configDirectory;
		}

		File testDir;
		String user_dir = System
				.getProperty("tfo.user-config-directory");
		if (user_dir != null) {
			File testdir = new File(user_dir);
			if (!ensureDirectory(testdir)) {
				testDir = new File(System.getProperty("user.home"),
						CONFIG_FOLDER_NAME);
			} else {
				testDir = new File(testdir, CONFIG_FOLDER_NAME);
			}
		} else {
			// user.home falls back to "." here; a home of "/Users/u" gives
			// "/Users/u/Library/Preferences/.tfo4" with the default folder name.
			String HOME = System.getProperty("user.home", ".");
			String testdir = HOME
					+ (HOME.endsWith(File.separator) ? "" : File.separator)
					+ "Library" + File.separator + "Preferences"
					+ File.separator + CONFIG_FOLDER_NAME;
			testDir = new File(testdir);
		}
		if (!ensureDirectory(testDir)) {
			return null;
		}

		try {
			configDirectory = testDir.getCanonicalPath();
			configDir = configDirectory;
		} catch (IOException e) {
			TFLog.debug(TFLog.Category.COMMON, e.getMessage(), e);
		}
		return configDir;
	}
}
