/*
 * Records connection details for custom file systems in FileSystem's shared protocol-info map,
 * keyed by uri plus rootPath, and looks up stored credentials by URL. create turns nulls into ""
 * and replaces any entry with the same key. remove strips user info from a URL and deletes that
 * key. The two find methods lock the map and compare the given URL against each entry's root URL,
 * taken from HttpUtils.splitUrl.
 */
package com.tf.io.custom;

import com.tf.base.TFLog;
import com.tf.io.HttpUtils;

import java.net.MalformedURLException;
import java.util.Iterator;
import java.util.Map;

public final class CustomFileSystemInfo {
	
	/**
	 * Boolean.getBoolean makes this true only when the property's value is "true", ignoring case.
	 * It gates the logging in create, remove and findUsername.
	 */
	private static boolean logEnabled = Boolean.getBoolean("tfo.common.filesystem.info");
	
    /**
     * 원격지 연결 uri(컨넥션 uri)
     */
    public String uri;
    
    /**
     * 원격지 root path(원격지 권한에 따른 시작 디렉토리 path)
     */
    String rootPath;
    
    /**
     * 원격지접속을 위한 User Name
     */
    public String username;
    
    /**
     * 원격지접속을 위한 비밀 번호
     */
    public String password;
    
    /**
     * 실제 접속에 사용될 Protocol
     */
    String realProtocol;
    
    /**
     * Root 디렉토리의 표시 이름
     */
    String rootDisplayName;
    
    /**
     * 자신의 프로토콜을 처리할 경우 Dialog의 Open여부를 결장한다.
     */
    public boolean showFileDialog;

    /**
     * 파일 서버 접속시 추가적으로 필요한 사용자 정보
     */
    String userAdditionalData;

    /**
     * Private, so instances come only from create, which also registers them.
     */
    private CustomFileSystemInfo(String uri, String rootPath, String username,
            String password, String realProtocol, String rootDisplayName, boolean showFileDialog, String userAdditionalData) {
        super();
        this.uri = uri;
        this.rootPath = rootPath;
        this.username = username;
        this.password = password;
        this.realProtocol = realProtocol;
        this.rootDisplayName = rootDisplayName;
        this.showFileDialog = showFileDialog;
        this.userAdditionalData = userAdditionalData;
    }
    
    public static synchronized CustomFileSystemInfo create(String uri, String rootPath, String username,
	        String password, String realProtocol, String rootDisplayName, boolean showFileDialog, String userAdditionalData) {
    	if (uri == null) uri = "";
    	if (rootPath == null) rootPath = "";
    	if (username == null) username = "";
    	if (password == null) password = "";
    	if (realProtocol == null) realProtocol = "";
    	if (rootDisplayName == null) rootDisplayName = "";
    	if (userAdditionalData == null) userAdditionalData = "";
    	
        FileSystem.getProtocolInfos().get(uri + rootPath);
        CustomFileSystemInfo info = new CustomFileSystemInfo(uri, rootPath, username, password, 
                   realProtocol, rootDisplayName, showFileDialog, userAdditionalData);
        // A second create with the same uri and rootPath overwrites the first entry, so only the
        // newest details are kept.
        FileSystem.getProtocolInfos().put(uri + rootPath, info);
        // The protocol is used as both key and value, so this map acts as a set of the real
        // protocols seen.
        FileSystem.getProtocolTypes().put(realProtocol, realProtocol);
        
        if (logEnabled) {
            TFLog.verbose(TFLog.Category.IO, info.toString());
        }
        
        return info;
    }

	public static synchronized void remove(String url) {
        // Strings that are not URLs are ignored. The stripped URL must equal the uri plus rootPath
        // used in create for any entry to be removed.
        if (HttpUtils.isUrl(url)) {
            url = HttpUtils.stripUserInfo(url);
            CustomFileSystemInfo remoteInfo = 
                (CustomFileSystemInfo) FileSystem.getProtocolInfos().remove(url);
            if (logEnabled) {
	            TFLog.verbose(TFLog.Category.IO, "=== remove CustomFileSystemInfo :");
	            TFLog.verbose(TFLog.Category.IO, remoteInfo.toString());
            }
        }
    }

	public static String findUsername(String url) {
		String username = "";
		Map protocolInfos = FileSystem.getProtocolInfos();
		synchronized (protocolInfos) {
			Iterator iter = protocolInfos.keySet().iterator();
			while(iter.hasNext()) {
				CustomFileSystemInfo info = (CustomFileSystemInfo) FileSystem.getProtocolInfos().get(iter.next());

				String resourceUrl = info.uri + info.rootPath;
				
				try {
					// The first part of splitUrl is the URL that gets compared. One malformed
					// entry ends the whole search with "".
					resourceUrl = HttpUtils.splitUrl(resourceUrl)[0];
				} catch (MalformedURLException e) {
					if (logEnabled) {
						TFLog.debug(TFLog.Category.IO, e.getMessage(), e);
					}
					return "";
				}
				
				// An exact match, with or without a trailing slash on url, ends the scan at once.
				if (url.equals(resourceUrl)) {
					username = info.username;
					break;
				}
				
				if ((url + "/").equals(resourceUrl)) {
					username = info.username;
					break;
				}
				
				// A prefix match records the username and keeps scanning, so the result comes from
				// the last prefix match the iteration reaches.
				if (url.startsWith(resourceUrl)) {
					// 값을 업데이트 해 주고 반복문을 계속 수행한다.
					// deep depth를 만족시키기 위해서이다
					username = info.username;
					continue;
				}
				
				if ((url + "/").startsWith(resourceUrl)) {
					username = info.username;
				}
			}
		}

		return username;
	}

    
	/**
	 * The password of the file system whose root is the longest prefix of url, or "".
	 */
	public static String findPassword(String url) {
		String password = "";
		int matched = -1;
		Map protocolInfos = FileSystem.getProtocolInfos();
		synchronized (protocolInfos) {
			for (Iterator iter = protocolInfos.values().iterator(); iter.hasNext();) {
				CustomFileSystemInfo info = (CustomFileSystemInfo) iter.next();
				String resourceUrl;
				try {
					resourceUrl = HttpUtils.splitUrl(info.uri + info.rootPath)[0];
				} catch (MalformedURLException e) {
					// A single malformed entry returns "" even if another entry would have
					// matched.
					return "";
				}
				if ((url + "/").startsWith(resourceUrl) && resourceUrl.length() > matched) {
					password = info.password;
					matched = resourceUrl.length();
				}
			}
		}
		return password;
	}

    /**
     * @return Returns the rootPath.
     */
    public final String getRootPath() {
        return rootPath;
    }

    /**
     * @return Returns the realProtocol.
     */
    public final String getRealProtocol() {
        return realProtocol;
    }
    
    public final boolean isShowFileDialog() {
        return showFileDialog;
    }
    
    public final String toString() {
        // The output includes the password. This is the text that create and remove log when
        // logEnabled is set.
        StringBuffer sb = new StringBuffer("");
        sb.append("uri : " + uri + "\n");
        sb.append("rootPath : " + rootPath + "\n");
        sb.append("username : " + username + "\n");
        sb.append("password : " + password + "\n");
        sb.append("realProtocol : " + realProtocol + "\n");
        sb.append("rootDisplayName : " + rootDisplayName + "\n");
        sb.append("isShowFileDialog : " + showFileDialog + "\n");
        sb.append("userAdditionalData : " + userAdditionalData + "\n");
        
        return sb.toString();
    }
}
