/*
 * Reads one relationships part into a fresh PartRelationships whose source part comes from the
 * .rels path, word/_rels/document.xml.rels giving word/document.xml; each Relationship element
 * with Id, Type and Target becomes a Relationship stored by id, and others are skipped.
 */
package com.tf.common.openxml.handler;

import com.tf.common.openxml.types.PartRelationships;
import com.tf.common.openxml.types.Relationship;
import com.tf.common.openxml.types.ST_TargetMode;
import com.tf.io.CachedZipFile;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads a _rels/*.rels part.
 */
public final class RelationshipsParser extends PartParser {
	private PartRelationships rels;

	public PartRelationships parse(CachedZipFile source, String path) throws IOException, SAXException {
		rels = new PartRelationships(PartRelationships.sourcePartOf(path));
		parsePart(source, path);
		return rels;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		if (!"Relationship".equals(localName)) {
			return;
		}
		String id = atts.getValue("Id");
		String type = atts.getValue("Type");
		String target = atts.getValue("Target");
		if (id == null || type == null || target == null) {
			return;
		}
		// Only the exact value External marks an external target; an absent or other TargetMode
		// counts as Internal. A repeated Id replaces the earlier entry.
		boolean external = "External".equals(atts.getValue("TargetMode"));
		try {
			rels.put(id, new Relationship(id, new URI(type), toUri(target),
					external ? ST_TargetMode.External : ST_TargetMode.Internal));
		} catch (URISyntaxException e) {
			// A Type that is not a valid URI ends the whole parse.
			throw new SAXException(e);
		}
	}

	/** Targets are URIs, but files often hold unescaped spaces and such; those are escaped. */
	private static URI toUri(String target) throws URISyntaxException {
		try {
			return new URI(target);
		} catch (URISyntaxException e) {
			return new URI(null, null, target, null);
		}
	}
}
