/*
 * Loads locale resource bundles for date and number formatting. Each public getter passes a fixed
 * base name and the caller's locale to one private loader, which runs the lookup inside
 * AccessController.doPrivileged.
 */
package com.tf.common.util.format;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * <p>
 * 날짜, 시간, 숫자 관련 포맷 및 데이터의 리소스 번들을 로딩하는 클래스이다.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FormatResourceBundles {

    private static Vector cachedBundles = new Vector();

    /**
     * Any exception from getBundle, including a missing bundle, is swallowed here, so callers get
     * null instead of an exception and must check for it.
     */
    private static ResourceBundle loadBundle(final String baseName, final Locale locale) {
        ResourceBundle bundle =(ResourceBundle) AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                try {
                    return ResourceBundle.getBundle(baseName, locale);
                } catch (Exception e) {
                }
                return null;
            }
        });

        return bundle;
    }

    /*
     * LocaleElements
     */
    public static ResourceBundle getLocaleElements(Locale locale) {
        return loadBundle("com.tf.common.util.format.locale.LocaleElements", locale);
    }

    /*
     * DateFormatZoneData
     */
    public static ResourceBundle getDateFormatZoneData(Locale locale) {
        return loadBundle("com.tf.common.util.format.locale.DateFormatZoneData", locale);
    }
}
