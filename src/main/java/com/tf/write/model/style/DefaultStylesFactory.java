package com.tf.write.model.style;

import com.tf.base.TFLog;
import com.tf.common.i18n.LocaleUtils;

import java.util.Locale;

/**
 * DefaultStyles XX のクラスを生成して渡す、一種のファクトリクラス。
 */
public final class DefaultStylesFactory {
    /**
     * Tries WriteDefaultStyles_ plus the full locale (e.g. "ja_JP"), then the language ("ja"),
     * then "en". Returns null when all lookups fail, so callers must handle null.
     */
    public static DefaultStylesBase create() {
        Locale locale = LocaleUtils.getLocale();
        try {
            try {
                // if the class for the country of the locale has prepared, create the instance of it.
                return (DefaultStylesBase) Class.forName("com.tf.write.model.style." + "WriteDefaultStyles_" + locale)
                        .newInstance();
            } catch (ClassNotFoundException cnfe) {
                // if not, check whether a class for the language has prepared.
                return (DefaultStylesBase) Class.forName(
                        "com.tf.write.model.style." + "WriteDefaultStyles_" + locale.getLanguage()).newInstance();
            }
        } catch (InstantiationException e) {
            // An instantiation or access failure on the locale class is only logged; no fallback
            // class is tried and null is returned.
            TFLog.e(TFLog.Category.WRITE, e.getMessage(), e);
        } catch (IllegalAccessException e) {
            TFLog.e(TFLog.Category.WRITE, e.getMessage(), e);
        } catch (ClassNotFoundException cnfe) {
            // if not, return the default DefaultStyles.
            try {
                return (DefaultStylesBase) Class.forName("com.tf.write.model.style." + "WriteDefaultStyles_en")
                        .newInstance();
            } catch (ClassNotFoundException e2) {
                TFLog.e(TFLog.Category.WRITE, e2.getMessage(), e2);
            } catch (InstantiationException e2) {
                TFLog.e(TFLog.Category.WRITE, e2.getMessage(), e2);
            } catch (IllegalAccessException e2) {
                TFLog.e(TFLog.Category.WRITE, e2.getMessage(), e2);
            }
        }
        // Reached after any logged failure.
        return null;
    }
}
