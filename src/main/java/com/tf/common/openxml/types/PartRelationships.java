package com.tf.common.openxml.types;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The relationships of one package part (one _rels/*.rels file), in file order.
 */
public final class PartRelationships {
	/** Package path of the part the relationships belong to ("word/document.xml"; "" for the package). */
	public final String sourcePart;
	private final Map<String, Relationship> byId = new LinkedHashMap<String, Relationship>();

	public PartRelationships(String sourcePart) {
		this.sourcePart = sourcePart;
	}

	/** The part a .rels path describes: word/_rels/document.xml.rels gives word/document.xml. */
	public static String sourcePartOf(String relsPath) {
		String path = relsPath.startsWith("/") ? relsPath.substring(1) : relsPath;
		int rels = path.lastIndexOf("_rels/");
		String dir = path.substring(0, rels);
		String name = path.substring(rels + "_rels/".length());
		if (name.endsWith(".rels")) {
			name = name.substring(0, name.length() - ".rels".length());
		}
		return dir + name;
	}

	public void put(String id, Relationship relationship) {
		byId.put(id, relationship);
	}

	public void clear() {
		byId.clear();
	}

	public Relationship getById(String id) {
		return byId.get(id);
	}

	public Relationship getRelationship(String id) {
		return byId.get(id);
	}

	public Relationship findById(String id) {
		return byId.get(id);
	}

	public Relationship[] getRelationships() {
		return byId.values().toArray(new Relationship[byId.size()]);
	}

	/** The relationships of the type, or null when there is none. */
	public Relationship[] getByType(URI type) {
		List<Relationship> list = new ArrayList<Relationship>();
		for (Relationship r : byId.values()) {
			if (type.equals(r.type)) {
				list.add(r);
			}
		}
		return list.isEmpty() ? null : list.toArray(new Relationship[list.size()]);
	}

	public Relationship[] getRelationshipsOfType(URI type) {
		return getByType(type);
	}

	public Relationship[] getRelationshipsByType(URI type) {
		return getByType(type);
	}

	/** The first relationship of the type, or null. */
	public Relationship getRelationshipByType(URI type) {
		Relationship[] all = getByType(type);
		return all == null ? null : all[0];
	}
}
