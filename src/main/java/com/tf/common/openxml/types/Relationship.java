package com.tf.common.openxml.types;

import java.net.URI;

/**
 * One relationship of a part: its id, type, target and target mode. partName is the
 * relationship type, under the name the importers read it.
 */
public final class Relationship {
	public String id;
	public URI type;
	public URI partName;
	public URI target;
	public ST_TargetMode targetMode = ST_TargetMode.Internal;

	public Relationship(String id, URI type, URI target, ST_TargetMode targetMode) {
		this.id = id;
		this.type = type;
		this.partName = type;
		this.target = target;
		this.targetMode = targetMode;
	}

	/**
	 * The target as a package path without a leading slash (word/media/image1.png), resolved
	 * against the part that owns the relationships; external targets stay as they are.
	 */
	public URI resolveTarget(PartRelationships owner) {
		if (targetMode == ST_TargetMode.External) {
			return target;
		}
		URI base = URI.create("/" + (owner == null ? "" : owner.sourcePart));
		String path = base.resolve(target).getRawPath();
		while (path.startsWith("/")) {
			path = path.substring(1);
		}
		return URI.create(path);
	}

	public URI resolve(PartRelationships owner) {
		return resolveTarget(owner);
	}

	public URI getTargetUri(PartRelationships owner) {
		return resolveTarget(owner);
	}

	public URI resolveTargetUri(PartRelationships owner) {
		return resolveTarget(owner);
	}

	public String getTargetPath(PartRelationships owner) {
		return resolveTarget(owner).getPath();
	}
}
