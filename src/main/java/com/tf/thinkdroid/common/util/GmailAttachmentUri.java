/*
 * Maps the path segments of a content URI on host gmail-ls to names and derives a provider query
 * URI from the account and message id. The attachment's display name and size are fetched from the
 * content resolver once, on the first call to getSize or toString.
 */
package com.tf.thinkdroid.common.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;

/**
 * Parses a Uri that references an attachment in a
 * Gmail message. Its path segments are:
 *
 * <ul>
 *   <li>"messages"</li>
 *   <li>account</li>
 *   <li>messageId</li>
 *   <li>"attachments"</li>
 *   <li>partId</li>
 *   <li>rendition</li>
 *   <li>saveToSd</li>
 * </ul>
 *
 */
public final class GmailAttachmentUri {

	/**
	 * Names are matched to path segments by position, so index 0 names the first segment.
	 */
	private static final String[] SEGMENT_NAMES =
		new String[] {
			"messages",
			"account",
			"messageId",
			"attachments",
			"partId",
			"rendition",
			"saveToSd"
		};

	private ContentResolver resolver;
	private Uri uri;
	private Uri resolvedUri;
	private AbstractMap queryMap;
	private AbstractMap attachmentInfo;

	private boolean queried;

	/**
	 * Holds -1 until a query finds a size that can be parsed as an int.
	 */
	private int parsedSize = -1;
	private long rowId = -1;
	private long size = -1;

	public static GmailAttachmentUri fromUri(ContentResolver resolver, Uri uri) {
		if (!isGmailAttachment(uri)) {
			throw new IllegalArgumentException(
					"not a gmail attachment uri: " + uri);
		}
		AbstractMap m = new HashMap();
		parsePathSegments(m, uri);
		// make a query from url path segments
		String account = (String)m.get("account");
		String messageId = (String)m.get("messageId");
		Uri q = null;
		// Both values must be present, otherwise the IllegalArgumentException below is thrown.
		if (account != null && messageId != null) {
			StringBuilder b = new StringBuilder("content://gmail-ls/messages");
			b.append("/").append(account);
			b.append("/").append(messageId);
			q = Uri.parse(b.toString());
		}
		if (q == null) {
			throw new IllegalArgumentException("failed to make query from: " + uri);
		}
		return new GmailAttachmentUri(resolver, uri, m, q);
	}

	private GmailAttachmentUri(ContentResolver resolver,
							   Uri uri,
							   AbstractMap queryMap,
							   Uri resolvedUri) {
		this.resolver = resolver;
		this.uri = uri;
		this.queryMap = queryMap;
		this.resolvedUri = resolvedUri;
		this.attachmentInfo = new HashMap();
	}

	public static boolean isGmailAttachment(Uri uri) {
		return uri != null
		&& "content".equals(uri.getScheme())
		&& "gmail-ls".equals(uri.getHost());
	}

	private static void parsePathSegments(AbstractMap m, Uri uri) {
		List<String> parts = uri.getPathSegments();
		for (int i = 0, j = parts.size(), k = SEGMENT_NAMES.length;
				i < j && i < k; i++) {
			m.put(SEGMENT_NAMES[i], parts.get(i));
		}
	}

	private void ensureLoaded() {
		if (!queried) {
			// queryMetadata always returns true, so the provider is queried at most once even when
			// it returns no cursor.
			queried = queryMetadata();
		}
	}

	private boolean queryMetadata() {
		// query file for size, etc
		Cursor c = resolver.query(uri,
				new String[] {"_display_name", "_size"},
				null, null, null);
		if (c != null) {
			AbstractMap row = attachmentInfo;
			try {
				if (c.moveToFirst()) {
					// row is not empty
					int col;
					col = c.getColumnIndex("_display_name");
					row.put("name", c.getString(col));
					col = c.getColumnIndex("_size");
					row.put("size", c.getString(col));

					// A null or non-numeric size leaves parsedSize at -1. The
					// cursor is still closed by finally.
					try {
						// The provider's size string is parsed as an int, e.g. "20480" gives
						// 20480; a value beyond the int range also throws NumberFormatException
						// and leaves -1.
						parsedSize = Integer.parseInt((String)row.get("size"));
					} catch (NumberFormatException e) {
						parsedSize = -1;
					}
				}
			} finally {
				c.close();
			}
		}

		return true;
	}

	public final String getAccount() {
		return (String)queryMap.get("account");
	}

	public final String getPartId() {
		return (String)queryMap.get("partId");
	}

	public final long getSize() {
		// The first call triggers the content query, and getCachePath uses this value as a path
		// component.
		ensureLoaded();
		return parsedSize;
	}

	@Override
	public final String toString() {
		ensureLoaded();
		StringBuilder b = new StringBuilder();
		b.append("uri=").append(uri.toString());
		b.append(", query=").append(resolvedUri.toString());
		b.append(", attachmentInfo=").append(attachmentInfo.toString());
		return b.toString();
	}

}
