package com.tf.common.xml;

/**
 * The pull parser the document readers use: the platform's kXML parser (the one
 * android.util.Xml.newPullParser() returns), which supports the relaxed feature.
 */
public class TFPullParser extends com.android.org.kxml2.io.KXmlParser {
}
