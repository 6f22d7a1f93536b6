package com.tf.common.util;

import com.tf.common.i18n.LocaleUtils;

import java.util.regex.Matcher;

/**
 * Helper class for accessing the common resource bundle.
 *
 */
public final class CommonResources {

    /**
     * Retrieves a bundle for the specified bundle name and the locale returned by
     * {@link LocaleUtils#getLocale()}.
     * 
     * @param bundleName the bundle base name (dot separated path).
     * @return {@link LocalizedBundle} instance object.
     */
    public static final LocalizedBundle getBundle(String bundleName) {

        // Resources are searched through the loader that loaded LocalizedBundle.
        ClassLoader loader = LocalizedBundle.class.getClassLoader();
        return LocalizedBundle.getBundle(bundleName, LocaleUtils.getLocale(), loader);
    }

    /**
     * Inserts the argument string into the retrieved resource.<br>
     * For example, consider the string "Turn to page %s.".
     * Calling <code>CommonResources.getFormatted("TURN_PAGE", "5")</code>
     * will return the string "Turn to page 5.".
     * 
     * @param key         represents the property of the resources.
     * @param arguments   the arguments to be put into the string.
     * @return the formatted string.
     */
    public static String getFormatted(String key, String arguments) {

        String source = getString(key);
        if (source.indexOf("%s") >= 0) {
            // Every "%s" is replaced; quoteReplacement keeps '$' and '\' in the argument literal,
            // so "Pay %s" with "$5" gives "Pay $5".
            return source.replaceAll("%s", Matcher.quoteReplacement(arguments));
        } else {
            return source;
        }
    }

    /**
     * Helper method for retrieving strings from the common resources.
     * See the documentation of {@link #getBundle(String)}.
     * 
     * @param key         represents the property of the resources.
     * @return the localized string for the given key.
     */
    public static String getString(String key) {

        // The bundle is resolved on every call; after the first, the lookup is answered by the
        // LocalizedBundle cache.
        LocalizedBundle bundle = CommonResources.getBundle("com.tf.common.resources.CommonUIResource");
        return bundle.getString(key);
    }
}
