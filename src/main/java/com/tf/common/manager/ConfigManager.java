/*
 * Finds the per-user configuration directory and the system package folder from system properties,
 * and creates each directory when it is missing. At class load a static initializer builds one
 * shared instance: a MacConfigManager when os.name contains "mac" in any case, otherwise a plain
 * ConfigManager. getInstance returns that instance. The configuration path is cached after the
 * first successful lookup, while the system folder is worked out again on every call.
 */
package com.tf.common.manager;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class ConfigManager {
	public final static String PACKAGE_DIR_NAME = System.getProperty("tfo.pkg.path", "package");
	public final static String LIB_PATH = System.getProperty("tfo.lib.path");

	private static ConfigManager instance = null;
	public static final String CONFIG_FOLDER_NAME;
	
	static {
	    CONFIG_FOLDER_NAME = System.getProperty("tfo.configfolder", ".tfo4");
	    
		String OS_NAME = System.getProperty("os.name");
		if((OS_NAME != null) && (OS_NAME.toLowerCase(Locale.US).indexOf("mac") >= 0)){
			instance = new MacConfigManager();
		}else{
			instance = new ConfigManager();
		}
	}

	protected String configDirectory = null;

	ConfigManager() {
	}

	/**
	 * Returns true for any existing path, whether file or directory; otherwise creates the
	 * directory with its missing parents and reports success.
	 */
	protected static boolean ensureDirectory(File $dir) {
		if ($dir.exists()) {
			return true;
		}
		return $dir.mkdirs();
	}

	private static boolean ensureDirectoryPath(String $directoryPath) {
		File $dir = new File($directoryPath);
		return ensureDirectory($dir);
	}

	public static ConfigManager getInstance() {
		return instance;
	}

	/**
	 * @return 사용자 Configuration 디렉토리 (예 : C:\Documents and Settings\administrator\.tfo4)
	 */
	public String getConfigDirectory() {
		String configDir = null;

		if (this.configDirectory != null) {
			return this.configDirectory;
		}

		File testDir;
		String user_dir = System
				.getProperty("tfo.user-config-directory");
		if (user_dir != null) {
			File testdir = new File(user_dir);
			// A user directory that exists or can be created gets CONFIG_FOLDER_NAME appended; if
			// creation fails the method falls back to user.home.
			if (!ensureDirectory(testdir)) {
				testDir = new File(System.getProperty("user.home"),
						CONFIG_FOLDER_NAME);
			} else {
				testDir = new File(testdir, CONFIG_FOLDER_NAME);
			}
		} else {
			testDir = new File(System.getProperty("user.home"),
					CONFIG_FOLDER_NAME);
		}
		// Returns null without caching when the directory cannot be made, so a later call tries
		// again; a failed canonical path also returns null.
		if (!ensureDirectory(testDir)) {
			return null;
		}

		try {
			configDirectory = testDir.getCanonicalPath();
			configDir = configDirectory;
		} catch (IOException ex) {
		   ex.printStackTrace();
		}
		return configDir;
	}

	
	public final String getSystemFolder() {
		String system_folder = null;
		
		if (LIB_PATH != null) {
			system_folder = LIB_PATH;
		} else {
			/* get system directory. */
			String home = System.getProperty("tfo.home",".");

			// ref system property.
			String sysfdr = System.getProperty("tfo.sysfolder",
			".officesuite"); 

			// On a Unix-like system with home "/opt/app/" and default properties this gives
			// "/opt/app/.officesuite", then "/opt/app/.officesuite/package", returned only if that
			// directory exists or was created.
			String systemfile = home + ((home.endsWith("" + File.separator))? "":File.separator)  + sysfdr;
			File $DIR = new File(systemfile);
			systemfile = $DIR.getAbsolutePath();
			ensureDirectoryPath(systemfile);

			systemfile = systemfile + File.separator + PACKAGE_DIR_NAME;
			if (ensureDirectoryPath(systemfile)) {
				system_folder = systemfile;
			}
		}
		
		return system_folder;
	}
}
