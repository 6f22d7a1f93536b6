package com.tf.thinkdroid.drive;

import android.text.TextUtils;

import com.tf.thinkdroid.drive.data.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 클라우드 저장소 정보를 담는 저장소
 *
 */
public final class StorageRegistry {
	/**
	 * 싱글턴 인스턴스
	 */
	private static StorageRegistry instance;
	
	/**
	 * 클라우드 저장소 목록
	 */
	public static final String[] storageNames = {
		"MyStorage", "BoxNet", "Dropbox", "Evernote", "Facebook", "Google", "Instagram", "Picasaweb", "SkyDrive", "SugarSync", "4shared",
		"SeltaTec","TCloud"
	};
	
	/**
	 * 클라우드 목록 비교자
	 */
	public static final Comparator storageOrder = new Comparator() {
		@Override
		public int compare(Object lhs, Object rhs) {
			UserInfo user1 = (UserInfo)lhs;
			UserInfo user2 = (UserInfo)rhs;
			
			// A MyStorage entry sorts ahead of every other; the rest compare by displayName after
			// toLowerCase.
			if("MyStorage".equals(user1.name)){
				return "MyStorage".equals(user2.name) ? 0 : -1;
			}
			else if("MyStorage".equals(user2.name)){
				return 1;
			}
			else{
				return user1.displayName.toLowerCase().compareTo(user2.displayName.toLowerCase());
			}
		}
	};
	
	/**
	 * Keys are cloud IDs and values are UserInfo; the raw map type means every read needs a cast.
	 */
	private HashMap storages;
	
	/**
	 * @return 클라우드 저장소 정보를 담는 저장소
	 */
	public static final synchronized StorageRegistry getInstance() {
		if (instance == null) {
			instance = new StorageRegistry();
		}
		return instance;
	}
	
	/**
	 * 지정된 저장소가 알려진 저장소인지 여부를 반환한다.
	 * 
	 * @param storageName 저장소
	 * @return true - 알려진 저장소임, false - 알려지지 않은 저장소
	 */
	public static boolean isKnownStorage(String storageName) {
		boolean result = false;
		for (int i=0; i<storageNames.length; i++) {
			// The match is exact and case-sensitive; null returns false.
			if (storageNames[i].equals(storageName)) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * @param name storage name
	 * @return true - Photo service, false - not photo service
	 */
	public static boolean isPhotoService(String name) {
		// This is a prefix match, so names that merely begin with these services count too; null
		// or empty gives false.
		if (!TextUtils.isEmpty(name)
				&& (name.startsWith("Instagram") || name.startsWith("Picasaweb")
						|| name.startsWith("Facebook"))) {
			return true;
		}
		return false;
	}
	
	/**
	 * 클라우드 정보를 등록한다.
	 * 
	 * @param id	클라우드 ID
	 * @param storage	클라우드 정보
	 */
	public void register(String id, UserInfo storage) {
		// Registering an existing ID replaces the previous entry.
		storages.put(id, storage);
	}
	
	/**
	 * @return MyStorage의 클라우드 정보
	 */
	public UserInfo getMyStorage() {
		// HashMap order is unspecified, so with several MyStorage entries, which one is returned
		// is not defined; null when none is registered.
		for (Object o : storages.keySet()) {
			String key = (String) o;
			UserInfo info = (UserInfo) storages.get(key);
			if ("MyStorage".equals(info.name)) {
				return info;
			}
		}
		return null;
	}
	
	/**
	 * 지정된 클라우드 ID의 저장소 정보를 반환한다.
	 * 
	 * @param id 검색할 클라우드 ID
	 * @return 클라우드 정보, null - 검색하려는 클라우드 ID가 존재하지 않을 때
	 */
	public UserInfo getStorage(String id) {
		return (UserInfo) storages.get(id);
	}
	
	/**
	 * @param path 경로
	 * @return 지정된 경로로부터 클라우드 정보를 반환한다.
	 */
	public UserInfo findByPrefix(String path) {
		ArrayList<UserInfo> user = getAll();
		for (UserInfo u : user) {
			// The first ID that prefixes the path wins; because iteration order is unspecified,
			// IDs where one is a prefix of another may resolve either way.
			if (path.startsWith(u.id)) {
				return u;
			}
		}
		return null;
	}
	
	/**
	 * @return 저장소에 등록된 모든 클라우드 정보를 반환한다.
	 */
	public ArrayList<UserInfo> getAll() {
		Collection<UserInfo> values = storages.values();
		// Returns a new list, so callers can change it without touching the registry; the UserInfo
		// objects themselves are shared.
		return new ArrayList<UserInfo>(values);
	}
	
	/**
	 * 클라우드 저장소를 비운다.
	 */
	public void clear() {
		storages.clear();
	}

	private StorageRegistry() {
		storages = new HashMap();
	}
}
