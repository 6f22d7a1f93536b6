package com.tf.common.openxml;

import com.tf.common.openxml.exceptions.InvalidContentTypeException;
import com.tf.common.openxml.exceptions.MissingContentTypeException;
import com.tf.common.openxml.handler.ContentTypesParser;
import com.tf.common.openxml.handler.CorePropertiesParser;
import com.tf.common.openxml.handler.CustomPropertiesParser;
import com.tf.common.openxml.handler.ExtendedPropertiesParser;
import com.tf.common.openxml.handler.RelationshipsParser;
import com.tf.common.openxml.types.ContentType;
import com.tf.common.openxml.types.ContentTypes;
import com.tf.common.openxml.types.CoreProperties;
import com.tf.common.openxml.types.CustomProperties;
import com.tf.common.openxml.types.ExtendedProperties;
import com.tf.common.openxml.types.PartRelationships;
import com.tf.common.openxml.types.Relationship;
import com.tf.io.CachedZipFile;
import com.seltatec.io.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.SAXException;

/**
 * Pre-parses the OOXML packaging relations in any OOXML document, as well as
 * Core Properties
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class OpenXmlPackage
{
	public RelationshipResolver resolver;
	public ContentTypes contentTypes;
	private HashMap relsByPath;
	public CoreProperties coreProperties;
	public ExtendedProperties extendedProperties;
	public CustomProperties customProperties;
	CachedZipFile source;
	
	private final URI notesSlideRel = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide");
	private final URI commentsRel = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");
	private final URI chartRel = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart");
	private final URI vmlDrawingRel = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing");
	private final URI slideRel = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide");
	
	private final String slidesDir = "ppt/slides/";
	private final String notesSlidesDir = "ppt/notesSlides/";
	private final String commentsDir = "ppt/comments/";
	private final String drawingsDir = "ppt/drawings/";
	private final String contentTypesPath = "[Content_Types].xml"; 
	private final String presentationPath= "presentation.xml";
		
	public OpenXmlPackage (CachedZipFile source) throws IOException, URISyntaxException, SAXException 
	{ 
		this(source, false);
	}
	
	
   /**
	 * Parses a package 
	 * @param inSource the package zip file
	 * @throws IOException
	 * @throws URISyntaxException
	 * @throws SAXException
	 */
	public OpenXmlPackage (CachedZipFile inSource, boolean useZipFile) throws IOException, URISyntaxException, SAXException 
	{
		
		source = inSource;
		resolver = new RelationshipResolver(inSource);
		resolver.useZipFile = useZipFile;
		
		
		this.contentTypes = (new ContentTypesParser().parse(source));
		
		ArrayList entries = inSource.getEntries();
		relsByPath = new HashMap();
		
		for (int i = 0, size = entries.size(); i < size; i++) {
			String path = (String) entries.get(i);
			if (path.toLowerCase().contains("_rels/") && path.toLowerCase().endsWith(".rels")) {
				PartRelationships relsFile = (new RelationshipsParser().parse(source, path));
				relsByPath.put(path, relsFile);
			}
		}
		/* Resolve core properties file */
		PartRelationships rels = (PartRelationships)relsByPath.get("_rels/.rels");
		// A package without root rels opens without properties; getRelsFor("/") then gives null.
		Relationship[] corePropsRel = rels == null ? null : rels.getByType(
			new URI("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties"));
		if(corePropsRel != null && corePropsRel[0] != null)
		{
				URI corePropsLoc = corePropsRel[0].target;
				String corePropsUrl = corePropsLoc.getPath();
				/* Parse */
				this.coreProperties = (new CorePropertiesParser()).parse(source, corePropsUrl);
		}
		/* Resolve extended properties file */
		Relationship[] extendedPropsRel = rels == null ? null : getRelsFor("/").getByType(
			new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties"));
		if(extendedPropsRel != null && extendedPropsRel[0] != null)
		{
				URI extendedPropsLoc = extendedPropsRel[0].target;
				String extendedPropsUrl = extendedPropsLoc.getPath();
				/* Parse */
				this.extendedProperties = (new ExtendedPropertiesParser()).parse(source, extendedPropsUrl);
		}
		
		/* Resolve custom properties file */
		Relationship[] customPropsRel = rels == null ? null : getRelsFor("/").getByType(
			new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties"));
		
		if(customPropsRel != null && customPropsRel[0] != null)
		{
			URI customPropsLoc = customPropsRel[0].target;
			String customPropsUrl = customPropsLoc.getPath();
			/* Parse */
			this.customProperties = (new CustomPropertiesParser()).parse(source, customPropsUrl);
		}

		
	}

	/**
	 * Looks up relationships by their type
	 * @param relationships source relationships file
	 * @param uri the relationship type URI
	 * @return all relationships in file with given relationship type URI
	 */
	public static Relationship[] relationshipsOf(final PartRelationships relationships, final URI uri) {
		return (relationships.getByType(uri));
	}

	/**
	 * Resolves the URI to _rels file corresponding to the given local path
	 * @param path an absolute local path
	 * @return the In-package PartRelationships resolved URI
	 */
	public final PartRelationships getRelsFor (String path)
	{
		if (path.startsWith("/")) path = path.substring(1);

		int slash = path.lastIndexOf('/');
		String resolution = "";

		if (slash >= 0)
		{
			resolution = path.substring(0, slash) + "/";
			path = path.substring(slash + 1);
		}

		resolution += "_rels/" + path + ".rels";
		
		return (PartRelationships)relsByPath.get(resolution);
	}
	
	/**
	 * Resolve an internal part's resource by the id of its relationship
	 * @param relations origin relationship context
	 * @param compressId id of local relation
	 * @param type required relationship type
	 * @param as optional, (if both not null -> result guaranteed has this type)
	 * @return stream to the related data or null
	 * @throws InvalidContentTypeException
	 * @throws MissingContentTypeException
	 * @throws IOException
	 */
	public final InputStream openRelatedStream (final PartRelationships relations, final String compressId, final URI type, final ContentType as) 
	    throws InvalidContentTypeException, MissingContentTypeException, IOException, URISyntaxException 
	{
		final Relationship r = relations.getById(compressId);		
		return (r != null && type != null && type.equals(r.type) ? resolver.openTargetStream(relations, r, contentTypes, as) : null);
	}

	/**
	 * Resolve and open *ALL* internal related data streams of the given relations, for a given output filter
	 * @param type the output filter relation needed
	 * @param as optional, (if both not null -> result guaranteed has this type)
	 * @return all related streams
	 * @throws InvalidContentTypeException
	 * @throws MissingContentTypeException
	 * @throws IOException
	 */
	public final InputStream[] openAllRelatedStreams (final PartRelationships relations, final URI type, final ContentType as) 
	    throws InvalidContentTypeException, MissingContentTypeException, IOException, URISyntaxException 
	{
		final Relationship[] all = relations.getByType(type);
		InputStream[] out = all != null ? new InputStream[all.length] : null;

		if (out != null)
		{
			/* Resolve all streams */
			boolean opened = false;
			try {
				for (int i = 0; i < out.length; i++) {
					out[i] = resolver.openTargetStream(relations, all[i], contentTypes, as);
				}
				opened = true;
			} finally {
				if (!opened) {
					for (int j = 0; j < out.length; j++) {
						FileUtils.closeQuietly(out[j]);
					}
				}
			}
		}

		return (out);
	}
	
}
