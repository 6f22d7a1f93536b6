package com.tf.common.openxml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.sax2.Driver;

/**
 * A custom namespace XML sax2 driver which looks up
 * prefixed attribute names in XmlPullParser by their local name
 */
public final class PrefixStrippingDriver extends Driver
{

	public PrefixStrippingDriver (XmlPullParser parser) throws XmlPullParserException {
		super(parser);
	}
	
	/**
	 * Removes namespace prefixes on attribute names before the lookup
	 */
	@Override
	public final String getValue (String qName)
	{
		String uri = null;
		
		final int pos = qName.indexOf(':');
		
		/* Default one */
		if (pos < 0)
		{
			uri = super.getValue(qName);
		}
		/* Namespaced */
		else
		{
			/* Remove prefix and look up the local name */
			final String prefix = qName.substring(pos + 1);
			uri = pp.getAttributeValue(null, prefix);
		}
		
		return (uri);
	}
}
