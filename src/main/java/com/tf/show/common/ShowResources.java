package com.tf.show.common;

import com.tf.base.TFLog;
import com.tf.common.util.LocalizedBundle;
import com.tf.show.util.ShapeInheritance;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * 피피티 모듈에서의 리소스를 관리하는 클래스
 */
public final class ShowResources {
    private static LocalizedBundle resources = null;

    static {
        // The bundle is looked up through ShapeInheritance's class loader: first the bundle class
        // (doc.resources.ShowModelResource, kept in the code), then a properties file.
        ClassLoader classLoader = ShapeInheritance.class.getClassLoader();
        try {
            Locale locale = ShapeInheritance.getCurrentLocale();
            if (locale == null) {
                TFLog.info(TFLog.Category.SHOW, "Load Resource : UI LOCALE null");
            }
            else {
                TFLog.info(TFLog.Category.SHOW, "Load Resource : UI LOCALE " + locale.toString());
            }
            resources = LocalizedBundle.getBundle("com.tf.show.doc.resources.ShowModelResource", 0, locale, classLoader);
        } catch (MissingResourceException e) {
            TFLog.warning(TFLog.Category.SHOW, e.getMessage(), e);
        } finally {
            // The finally block runs after a success or a MissingResourceException. If nothing was
            // loaded, it retries once with en_US.
            try {
                if (resources == null) {
                    resources = LocalizedBundle.getBundle("com.tf.show.doc.resources.ShowModelResource", 0, new Locale("en", "US"), classLoader);
                }
            } catch (Exception e) {
                TFLog.warning(TFLog.Category.SHOW, e.getMessage(), e);
            }
        }
    }

    /**
     * Returns the localized string for the given key.
     * 
     * @param key 문자열의 key
     * @return 문자열
     */
    public static final String getString(String key) {
        // If both loads failed, resources is still null here.
        return resources.getString(key);
    }
}
