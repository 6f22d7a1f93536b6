package com.tf.io.xml;

/**
 * The XML serializer the writers use: the platform's kXML serializer (the one
 * android.util.Xml.newSerializer() returns).
 */
public class DefaultXmlSerializer extends com.android.org.kxml2.io.KXmlSerializer {
}
