package com.tf.common.xml;

import com.tf.base.DebugLog;
import com.tf.base.TFLog;

import org.xmlpull.v1.XmlPullParser;

/**
 * the factory of an XmlPullParser instance.
 * 
 */
public final class PullParserFactory {

    /**
     * Creates an XmlPullParser instance.
     * 
     * @param isRelaxed
     *            whether a relaxed parser will be created. If true, can parse a xml format which is broken.
     * @param isNameSpaceAware
     *            whether or not namespaces are performed.
     * @return the created parser
     */
    public static XmlPullParser createPullParser(boolean isRelaxed, boolean isNameSpaceAware) {

        // Any failure, including the checked XmlPullParserException from setFeature, is rethrown
        // unchanged and not wrapped.
        try {
            XmlPullParser parser = new TFPullParser();

            // namespace 처리 여부 설정.
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", isNameSpaceAware);

            // broken xml 처리 여부.
            if (isRelaxed) {
                // The relaxed feature is set only on request. Otherwise the parser keeps its
                // default.
                parser.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true);
            }

            // The check keeps the parser's string form from being built unless debug logging is
            // on.
            if (DebugLog.isDebugEnabled()) {
                TFLog.v(TFLog.Category.d, "createPullParser : " + parser);
            }

            return parser;
        } catch (Throwable ex) {
            // 선언되지 않은 checked exception 도 그대로 던진다.
            throw sneakyThrow(ex);
        }
    }

    /**
     * T is inferred as an unchecked type, so a checked throwable leaves without a throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
