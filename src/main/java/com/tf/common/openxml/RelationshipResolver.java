package com.tf.common.openxml;

import com.tf.common.openxml.exceptions.InvalidContentTypeException;
import com.tf.common.openxml.exceptions.MissingContentTypeException;
import com.tf.common.openxml.types.ContentType;
import com.tf.common.openxml.types.ContentTypes;
import com.tf.common.openxml.types.PartRelationships;
import com.tf.common.openxml.types.Relationship;
import com.tf.common.openxml.types.ST_TargetMode;
import com.tf.io.CachedZipFile;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.seltatec.io.ZipEntryRoBinary;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.zip.ZipFile;

import lombok.SneakyThrows;

/**
 * Resolves OPC relations inside parts and packages
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings ("ES_COMPARING_STRINGS_WITH_EQ")
public final class RelationshipResolver
{
	public boolean useZipFile;
	private CachedZipFile source;
	private HashMap<URI, RoBinary> cache = new HashMap<URI, RoBinary>();

	public RelationshipResolver(CachedZipFile inSource) {
		this.source = inSource;
	}

	@SneakyThrows
	public final RoBinary resolveBinary (final PartRelationships relationships, final String compressId, final DocumentSession session)
	{
		final Relationship found = relationships.getById(compressId);
		if (found == null) return (null);
		final URI target = found.resolveTarget(relationships);
		RoBinary targetFile = cache.get(target);
		if (targetFile == null)
		{
			Relationship relation = relationships.getById(compressId);
			if (relation != null)
			{
				URI uri = relation.target;
				if (relation.targetMode == ST_TargetMode.External)
				{
					final File file = externalFile(uri);
					targetFile = file == null ? null : RoBinary.fromFile(file);
				}
				else
				{
					final String path = relation.resolveTarget(relationships).getPath();
					if (useZipFile)
					{
						final ZipFile zf = source.getZipFile();
						targetFile = zf instanceof ZipFile ? new ZipEntryRoBinary(zf, path) : null;
					}
					else
					{
						final InputStream resourceStream = this.openStream(path);
						if (resourceStream == null) targetFile = null;
						else
						{
							try
							{
								targetFile = RoBinary.copyFromSession(resourceStream, session, compressId);
							}
							finally
							{
								resourceStream.close();
							}
						}
					}
				}
			}
			cache.put(target, targetFile);
		}
		return targetFile;
	}

	/**
	 * Resolves and opens the given relationship stream in internal OPC package (or, for an external
	 * target, a file in the package's folder)
	 * 
	 * @param relationships sender relationship file (SHOULD be master relations for sender part)
	 * @param r the target relationship (Maybe internal or external) 
	 * @param types cache for content types
	 * @param as expected content type
	 * @return a stream to given target or null
	 * @throws InvalidContentTypeException
	 * @throws MissingContentTypeException
	 * @throws IOException
	 */
	public final InputStream openTargetStream (final PartRelationships relationships, final Relationship r, final ContentTypes types, final ContentType as)
        throws InvalidContentTypeException, MissingContentTypeException, IOException, URISyntaxException 
    {
		/* Validate */
		if (r == null) return (null);
		if (relationships == null) return (null);

		final URI uri = r.target;

		if (r.targetMode == ST_TargetMode.External)
		{
			/* Relative or file target to a file inside the package's folder */
			final File file = externalFile(uri);

			/* Return stream */
			return (file == null ? null : new FileInputStream(file));
		}

		final URI rURI = r.resolveTarget(relationships);

		if (!source.hasEntry(rURI.getPath())) return (null);

		if (types != null && as != null)
		{
			String path = rURI.getPath();
			path = path.startsWith("/") ? path : "/" + path;

			final ContentType type = types.getContentType(path);
			if (type == null) throw (new MissingContentTypeException());

			if (!type.equals(as)) throw (new InvalidContentTypeException("invalid content type"));
		}

		/* Return stream from package */
		return (openStream(rURI.getPath()));
	}

	/**
	 * The local file that an external target names, resolved against the package's folder
	 * 
	 * @return the file, or null when the target is not a file inside that folder (a remote URL or a path outside it)
	 */
	private File externalFile (final URI target) throws IOException
	{
		final File folder = new File(source.getName()).getCanonicalFile().getParentFile();
		final URI uri = folder.toURI().resolve(target);
		final File file = "file".equalsIgnoreCase(uri.getScheme()) && uri.getAuthority() == null && uri.getPath() != null ? new File(uri.getPath()).getCanonicalFile() : null;
		final String inside = folder.getPath() + (folder.getPath().endsWith(File.separator) ? "" : File.separator);
		return (file != null && file.getPath().startsWith(inside) ? file : null);
	}

	public final InputStream openStream(String path)
	{
		return source.openStream(path);
	}
}
