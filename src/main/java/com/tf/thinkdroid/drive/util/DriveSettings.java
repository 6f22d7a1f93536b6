package com.tf.thinkdroid.drive.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tf.common.util.algo.Base64Decoder;
import com.tf.common.util.algo.BinaryEncoder;
import com.tf.thinkdroid.common.util.FileUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Settings for OneDrive
 *
 */
public final class DriveSettings {
	/**
	 * Singleton over the private preferences file "OneDrivePrefs". The first context passed builds
	 * it.
	 */
	private static DriveSettings instance;
	/**
	 * Accepted values for "back_key". The default is the first entry.
	 */
	public static final String[] BACK_KEY_VALUES = {"toparent", "quit"};
	private static String defaultBackKey = "toparent";
	private SharedPreferences prefs;

	/**
	 * Set prefs
	 */
	private DriveSettings(Context context) {
		prefs = context.getSharedPreferences("OneDrivePrefs", Context.MODE_PRIVATE);
	}

	/*
	 * Singleton
	 */
	public static DriveSettings getInstance(Context context) {
		if(instance == null) {
			instance = new DriveSettings(context);
		}
		return instance;
	}

	/**
	 * Get the last synced time stamp
	 * 
	 * @param storage 
	 * @return The last synced time stamp in long
	 */
	public final long getLastSynced(String storage) {
		// Stored under "last_synced.<storage>". Returns 0 when the storage has never synced.
		return prefs.getLong("last_synced." + storage, 0);
	}

	/**
	 * Set the last synced time stamp
	 * 
	 * @param storage
	 * @param time
	 */
	public final void setLastSynced(String storage, long time) {
		// commit() writes synchronously before returning.
		prefs.edit().putLong("last_synced." + storage, time).commit();
	}

	/**
	 * Get value for back key option
	 * 
	 * @return "toparent" or "quit"
	 */
	public final String getBackKey() {
		return prefs.getString("back_key", defaultBackKey);
	}

	/**
	 * Set the id for specific storage account
	 * 
	 * @param storage Account name
	 * @param id The account Id
	 */
	public final void setAccountId(String storage, String id) {
		// Stored under "<storage>_id". The getter returns "" when unset.
		prefs.edit().putString(storage+"_id", id).commit();
	}

	/**
	 * Get id for specifc account
	 * 
	 * @param storage Account name
	 * @return Account id
	 */
	public final String getAccountId(String storage) {
		return prefs.getString(storage+"_id", "");
	}

	/**
	 * Set account type for specific storage account
	 * 
	 * @param storage Account name
	 * @param type Account type
	 */
	public final void setAccountType(String storage, String type) {
		prefs.edit().putString(storage+"_accountType", type).commit();
	}

	/**
	 * Get account type for specific account
	 * 
	 * @param storage Account name
	 * @return Account type
	 */
	public final String getAccountType(String storage) {
		return prefs.getString(storage+"_accountType", "");
	}

	/**
	 * Set server url for specific storage account
	 * 
	 * @param storage Account name
	 * @param url Server url
	 */
	public final void setServerUrl(String storage, String url) {
		prefs.edit().putString(storage+"_serverUrl", url).commit();
	}

	/**
	 * Get server url for specific storage
	 *
	 * @param storage Accunt name
	 * @return String of server url
	 */
	public final String getServerUrl(String storage) {
		return prefs.getString(storage + "_serverUrl", "");
	}

	/**
	 * Set session Id for an account
	 * 
	 * @param storage
	 * @param sessionId
	 */
	public final void setSessionId(String storage, String sessionId) {
		String encodedSessionStr = null;
		BinaryEncoder encoder = new BinaryEncoder();
		try {
			// getSessionId reads this value back with Base64Decoder, so the encoder's output must
			// stay readable by it. A null sessionId throws here.
			encodedSessionStr = encoder.encode(sessionId.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch does not occur
			// in practice.
			throw  new RuntimeException(e);
		}

		prefs.edit().putString(storage+"_sessionid", encodedSessionStr).commit();
	}

	/**
	 * Get session Id for an account
	 * 
	 * @param storage Account name
	 * @return String of session id
	 */
	public final String getSessionId(String storage) {
		String encodedSessionStr = prefs.getString(storage+"_sessionid", "");

		byte[] sessionByte = null;
		Base64Decoder decoder = new Base64Decoder();

		try{
			// A missing or empty entry returns "" without decoding.
			if(encodedSessionStr == null || encodedSessionStr.length() == 0) {
				return "";
			} else {
				sessionByte = decoder.decode(encodedSessionStr);
			}
		}catch(IOException e){
			e.printStackTrace();
		}

		String decodedSessionStr = null;
		try {
			decodedSessionStr = new String(sessionByte, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw  new RuntimeException(e);
		}
		return decodedSessionStr;
	}

	/**
	 * Set init dir for local(sdcard) storage
	 * 
	 * @param initDir init dir
	 */
	public final void setSdcardInitDir(String initDir) {
		prefs.edit().putString("sdcard_init_dir", initDir).commit();
	}

	/**
	 * Get init dir for local(sdcard) storage
	 * 
	 * @return String of sdcard initial dir
	 */
	public final String getSdcardInitDir() {
		// Falls back to the My Documents path when never set.
		return prefs.getString("sdcard_init_dir", FileUtils.getMyDocumentsPath());
	}

	/**
	 * Whether confirm deletion or not
	 * 
	 * @return boolean of confirm delete.
	 */
	public final boolean isConfirmDeletion() {
		// Deletion confirmation is on unless it has been turned off explicitly.
		return prefs.getBoolean("confirm_deletion", true);
	}

	/**
	 * Whether show hidden files or not
	 * 
	 * @return true for whether show hidden files in file manager
	 */
	public final boolean isShowHiddenFiles() {
		return prefs.getBoolean("show_hidden_files", false);
	}

	/**
	 * Set flag in preferences
	 * 
	 * @param key The key to set
	 * @param flag The value to set
	 */
	public final void setFlag(String key, boolean flag) {
		prefs.edit().putBoolean(key, flag).commit();
	}

	/**
	 * Get flag from preferences
	 * 
	 * @param key The key to get
	 * @param defValue Default value
	 * @return flag value
	 */
	public final boolean getFlag(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	/**
	 * Clear data set in SharedPreferences
	 */
	public final void clearAll() {
		// Removes every key, including session ids and sync stamps for all storages.
		prefs.edit().clear().commit();
	}

	/**
	 * Reset account information
	 */
	public final void resetAccount(String storage) {
		// Clears the "MyStorage" account fields, then zeroes the sync stamp of the given storage
		// so its next sync starts from 0.
		setAccountId("MyStorage", "");
		setSessionId("MyStorage", "");
		setServerUrl("MyStorage", "");
		setAccountType("MyStorage", "");
		setLastSynced(storage, 0);
	}
}
