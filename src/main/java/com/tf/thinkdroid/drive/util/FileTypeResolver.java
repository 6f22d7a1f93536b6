package com.tf.thinkdroid.drive.util;

import android.text.TextUtils;

/**
 * Iconify file extension 
 *
 */
public final class FileTypeResolver {

	/**
	 * Get file type integer value by file extension
	 * 
	 * @param ext
	 * @return File type (0: other, 1: Evernote, 2: Google Docs)
	 */
	public static int getFileType(String ext)
	{
		// Stays 0 for null, empty and unrecognised extensions.
		int type = 0;

		if (!TextUtils.isEmpty(ext))
		{
			// check if it is a EverNote file
			if (isEvernoteFile(ext))
			{
				type = 1;
			}
			else
			{
				// check if it is a GoogleDocs file
				if (isGoogleDocsFile(ext))
				{
					type = 2;
				}
			}
		}

		return type;
	}

	/**
	 * Check if the file extension is Evernote
	 * 
	 * @param ext
	 * @return true if ext is Evernote
	 */
	private static boolean isEvernoteFile(String ext)
	{
		boolean isEvernote = false;

		// Case-insensitive: "NOTE" and "Note" both match.
		if (!TextUtils.isEmpty(ext) && "note".equals(ext.toLowerCase()))
		{
			isEvernote = true;
		}

		return isEvernote;
	}

	/**
	 * Check if the file extension is Google Docs
	 * 
	 * @param ext
	 * @return true if ext is Google Docs
	 */
	private static boolean isGoogleDocsFile(String ext)
	{
		boolean isGoogle = false;

		if (!TextUtils.isEmpty(ext))
		{
			String lowerCaseExt = ext.toLowerCase();

			// Both the plain and x-suffixed forms count; for example, "GDOCX" matches after
			// lower-casing.
			if ("gdoc".equals(lowerCaseExt) || "gxls".equals(lowerCaseExt) || "gppt".equals(lowerCaseExt)
					|| "gdocx".equals(lowerCaseExt) || "gxlsx".equals(lowerCaseExt) || "gpptx".equals(lowerCaseExt))
			{
				isGoogle = true;
			}
		}

		return isGoogle;
	}
}
