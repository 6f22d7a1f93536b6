/*
 * Keeps static shared state for OpenXML parsing: the current package and its content types, plus
 * fixed URIs for the property parts and their relationship types. Only one package is current at a
 * time, and setPackage must run before readers use currentPackage or contentTypes.
 */
package com.tf.common.openxml;

import com.tf.common.openxml.types.ContentTypes;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Common context for OpenXML parsers (current package, content types, common URIs)
 */
public final class OpenXmlContext {
	static OpenXmlPackage currentPackage;
	static ContentTypes contentTypes;
	
	/* Common URIs */
	static URI corePropsUri;
	static URI customPropsUri;
	static URI appPropsUri;
	static URI corePropsType;
	static URI customPropsType;
	static URI extendedPropsType;

	static 
	{
		try 
		{
			corePropsUri = new URI("docProps/core.xml");
			customPropsUri = new URI("docProps/custom.xml");
			appPropsUri = new URI("docProps/app.xml");
			corePropsType = new URI("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties");
			customPropsType = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties");
			extendedPropsType = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties");
		}
		catch (URISyntaxException e) 
		{
			// A bad literal only prints a trace, leaving that URI and every later one in the block
			// null.
			e.printStackTrace();
		}
	}
	
	public static void setPackage(OpenXmlPackage thePackage) {
		currentPackage = thePackage;
		// Takes the content types at call time, so later reassigning thePackage.contentTypes is
		// not seen here.
		contentTypes = thePackage.contentTypes;
	}
}
