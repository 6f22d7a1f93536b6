/*
 * String helpers for URLs: splitting user info out of a URL, deciding whether a path is a URL or a
 * custom-protocol path by consulting FileSystem's protocol registries, and encoding strings
 * through one shared BinaryEncoder. Both registry checks hold the registry map's monitor while
 * iterating over it.
 */
package com.tf.io;

import com.tf.base.TFLog;
import com.tf.common.util.algo.BinaryEncoder;
import com.tf.io.custom.CustomFileSystemInfo;
import com.tf.io.custom.FileSystem;

import java.net.MalformedURLException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class HttpUtils {

    private static final BinaryEncoder cache = new BinaryEncoder(256);

    /*
     * Removes the user info part from a URL, if there is one.
     */
    public static String stripUserInfo(String urlString) {
        // Keeps the rebuilt URL without user info; on MalformedURLException the input is returned
        // unchanged after a warning.
        try {
            String[] splitUrl = HttpUtils.splitUrl(urlString);
            urlString = splitUrl[0];
        } catch (MalformedURLException ex) {
            TFLog.warning(TFLog.Category.IO, "[HttpUtils].getURLCuttedUserInfo(" + urlString + ") - " +
                    ex.getClass().getName() + "::" + ex.getMessage());
        }

        return urlString;
    }

    public final static String[] splitUrl(String urlString) throws MalformedURLException {
        String[] tokens = new String[2];

        String protocol = "http", hostname = null, userInfo = null, path = null;

        // The scheme is the text before the first colon; with no colon it stays "http".
        String[] protocolTokens = urlString.split(":");
        if (protocolTokens.length > 1) {
            protocol = protocolTokens[0];
        }

        if (urlString.startsWith("http://")) {
            path = urlString.substring("http://".length());
        } else if (urlString.startsWith("https://")) {
            protocol = "https";
            path = urlString.substring("https://".length());
        } else {
            // Other schemes are assumed to be followed by "://"; if the string is no longer than
            // that prefix, as in "ftp:x", it is returned whole with no user info.
            String prefix = protocol + "://";
            if (prefix.length() >= urlString.length()) {
                return new String[] { urlString, null };
            }
            path = urlString.substring(prefix.length());
        }

        if (path == null) {
            throw new MalformedURLException("Malformed URL " + urlString);
        }

        if (path.startsWith("/")) {
            tokens[0] = protocol + "://" + path;
            tokens[1] = null;
        } else {
            String domain = null;

            int postPath = path.indexOf("/");
            if (postPath > 0) {
                domain = path.substring(0, postPath);
            } else {
                domain = path;
            }

            // The last @ is used, so "a@b@host" gives user info "a@b" and host "host".
            int postId = domain.lastIndexOf("@");
            if (postId >= 0) {
                try {
                    hostname = domain.substring(postId + 1);
                    userInfo = domain.substring(0, postId);
                } catch(Throwable e) {
                    if (hostname == null) {
                        hostname = domain;
                    }
                    e.printStackTrace();
                }
            } else {
                hostname = domain;
            }

            // the part of the path after the host
            String rest = path.substring(domain.length());
            tokens[0] = protocol + "://" + (hostname != null ? hostname : "") +
                                            (rest != null ? rest : "");
            tokens[1] = userInfo;
        }

        return tokens;
    }

    /**
     * True only when the path's scheme matches, ignoring case, the scheme of a registered entry's
     * uri plus root path, and that entry's real protocol is "nos". Null or blank paths return
     * false.
     */
    public static boolean isCustomProtocol(final String path) {
        if (path == null) {
            return false;
        } else if (path.trim().equals("")) {
            return false;
        }

        String protocol = FileSystem.extractScheme(path);
        if (protocol != null) {
            Map m = FileSystem.getProtocolInfos();
            synchronized (m) {
                Set k = m.keySet();
                for (Iterator i = k.iterator(); i.hasNext();) {
                    Object key = i.next();
                    CustomFileSystemInfo cfsi = (CustomFileSystemInfo) m.get(key);
                    if (protocol.equalsIgnoreCase(FileSystem.extractScheme(cfsi.uri + cfsi.getRootPath()))) {
                        if (cfsi.getRealProtocol().equalsIgnoreCase("nos")) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Determines whether the given path is a URL or not.<br>
     * The validation of the path itself is not performed - only the existence of protocol on it.
     *
     * @param path The path to be verified.
     */
    public static boolean isUrl(final String path) {
        if (path == null) {
            return false;
        } else if (path.indexOf(":") < 0) {
            return false;

            // Test for HTTP protocol
        } else if ((path != null) && (path.startsWith("http:") || path.startsWith("https:"))) {
            return true;

            // Test for custom protocol
        } else {
            // Otherwise the scheme must match, ignoring case, either a registered entry's uri
            // scheme or one of the registered protocol type values.
            String protocol = FileSystem.extractScheme(path);
            if (protocol != null) {
                Map infos = FileSystem.getProtocolInfos();
                synchronized (infos) {
                    Set infoKeys = infos.keySet();
                    for (Iterator i = infoKeys.iterator(); i.hasNext();) {
                        Object key = i.next();
                        CustomFileSystemInfo cfsi = (CustomFileSystemInfo) infos.get(key);
                        if (protocol.equalsIgnoreCase(FileSystem.extractScheme(cfsi.uri))) {
                            return true;
                        }
                    }
                }

                Map protocolTypes = FileSystem.getProtocolTypes();
                synchronized (protocolTypes) {
                    Set typeKeys = protocolTypes.keySet();
                    for (Iterator i = typeKeys.iterator(); i.hasNext();) {
                        Object key = i.next();
                        String type = (String) protocolTypes.get(key);
                        if (protocol.equalsIgnoreCase(type)) {
                            return true;
                        }
                    }
                }
            }

            return false;
        }
    }

    public static String encode(String str) {
        // getBytes uses the platform default charset, so the result for non-ASCII input can differ
        // between platforms.
        return cache.encode(str.getBytes());
    }
}
