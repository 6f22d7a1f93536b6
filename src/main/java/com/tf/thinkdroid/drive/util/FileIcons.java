/*
 * Picks icons for cloud storages and files. Static tables, filled once when the class loads, map
 * storage names and extensions to drawable resource ids. getFileIcon tries the extension table
 * first. Otherwise it derives a MIME type, refined through the media database for mp4 and 3gpp,
 * and returns a generic image, audio or video icon, or else the icon of the first activity able to
 * view that type, caching such icons in drawableCache.
 */
package com.tf.thinkdroid.drive.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MediaScanHelper;
import com.tf.thinkdroid.common.util.MimeTypes;
import com.tf.thinkdroid.common.util.OfficeFormats;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class FileIcons {
	private static HashMap cloudIcons = new HashMap();
	private static HashMap fileIcons = new HashMap();
	/**
	 * Public and unbounded; entries are keyed "extension_type" and are added only by getFileIcon.
	 */
	public static HashMap drawableCache = new HashMap();
	static {
		cloudIcons.put("MyStorage", R.drawable.ic_cloud_1drive);
		cloudIcons.put("BoxNet", R.drawable.ic_cloud_box);
		cloudIcons.put("Dropbox", R.drawable.ic_cloud_dropbox);
		cloudIcons.put("Evernote", R.drawable.ic_cloud_evernote);
		cloudIcons.put("Facebook", R.drawable.ic_cloud_facebook);
		cloudIcons.put("Google", R.drawable.ic_cloud_gdrive);
		cloudIcons.put("Instagram", R.drawable.ic_cloud_instagram);
		cloudIcons.put("Picasaweb", R.drawable.ic_cloud_picasa);
		cloudIcons.put("SkyDrive", R.drawable.ic_cloud_skydrive);
		cloudIcons.put("SugarSync", R.drawable.ic_cloud_sugarsync);
		cloudIcons.put("4shared", R.drawable.ic_cloud_4shared);
		cloudIcons.put("SeltaTec", R.drawable.ic_cloud_seltatec);
		cloudIcons.put("TCloud", R.drawable.ic_cloud_tworld);


		// Register file icons by file extension
		for(int i=0; i<OfficeFormats.legacyWordExtensions.length; ++i) {
			// Later puts replace earlier ones, so if an extension appears in several arrays, the
			// last loop registering it decides its icon.
			fileIcons.put(OfficeFormats.legacyWordExtensions[i], R.drawable.ic_file_doc);
		}

		for(int i=0; i<OfficeFormats.spreadsheetExtensions.length; ++i) {
			fileIcons.put(OfficeFormats.spreadsheetExtensions[i], R.drawable.ic_file_xls);
		}

		for(int i=0; i<OfficeFormats.presentationExtensions.length; ++i) {
			fileIcons.put(OfficeFormats.presentationExtensions[i], R.drawable.ic_file_ppt);
		}

		for(int i=0; i<OfficeFormats.lordedorExtensions.length; ++i) {
			fileIcons.put(OfficeFormats.lordedorExtensions[i], R.drawable.ic_file_hwp);
		}

		fileIcons.put("pdf", R.drawable.ic_file_pdf);
		fileIcons.put("note", R.drawable.ic_file_evernote);
		fileIcons.put("gdoc", R.drawable.ic_file_google_doc);
		fileIcons.put("gdocx", R.drawable.ic_file_google_doc);
		fileIcons.put("gxls", R.drawable.ic_file_google_xls);
		fileIcons.put("gxlsx", R.drawable.ic_file_google_xls);
		fileIcons.put("gppt", R.drawable.ic_file_google_ppt);
		fileIcons.put("gpptx", R.drawable.ic_file_google_ppt);

		fileIcons.put("zip", R.drawable.ic_file_zip);
		fileIcons.put("gz", R.drawable.ic_file_zip);
		fileIcons.put("cell", R.drawable.ic_file_cell);
		fileIcons.put("show", R.drawable.ic_file_show);
	}

	/**
	 * Lookup is exact and case-sensitive; -1 means no icon is registered, so callers must check
	 * before using it as a resource id.
	 */
	public static int getCloudIcon(String stackPath) {
		int icon = -1;
		if(cloudIcons.containsKey(stackPath)) {
			icon = (Integer)cloudIcons.get(stackPath);
		}
		return icon;
	}

    /**
     * 확장자에 따라 절적한 아이콘을 리턴
     *
     * @param name 파일 이름
     * @return 파일 이름에 대응하는 아이콘
     */
    public static Drawable getFileIcon(Context context, String name) {
        Intent intent;

        Drawable drawable;
        // Lower-casing lets "Report.PDF" match the "pdf" entry.
        String extension = FileUtils.getExtension(name).toLowerCase();

        // First check the file names to display an appropriate icon
        if (fileIcons.containsKey(extension)) {
            int resource = (Integer) fileIcons.get(extension);

            return context.getResources().getDrawable(resource);
        }

        // Before query media db, check if the file has an extension
        String ext = FileUtils.getExtension(name).toLowerCase();

        // Files without an extension get the generic icon without any MIME or media lookup.
        if (TextUtils.isEmpty(ext))
        {
            return context.getResources().getDrawable(R.drawable.ic_file_etc);
        }

        String type = MimeTypes.getMimeType(ext);
        // Only these two extensions are looked up in the media database before the cache check,
        // because their resolver type can replace the MIME type used in the cache key.
        boolean isVideoFile = (ext.equalsIgnoreCase("mp4") || ext
                .equalsIgnoreCase("3gpp")) ? true : false;

        Uri mediaUri = null;

        // Check the media file to display an appropriate icon
        if (isVideoFile)
        {   // Check if the file exists in Android media database
            mediaUri = MediaScanHelper.queryMediaUri(context, name, type);

            if (mediaUri != null) {
                type = context.getContentResolver().getType(mediaUri);
            }
        }

        // The key combines extension and type, e.g. "foo" and "x/y" give "foo_x/y"; a null type
        // gives "foo_null".
        String key = (extension + "_" + type).toLowerCase(Locale.US);
        if(drawableCache.containsKey(key)) {
            drawable = (Drawable)drawableCache.get(key);
        } else {
            //
            //  Check if the file exists in Android media database, and get the file type
            if ((!isVideoFile) || (mediaUri != null))
            {
                if (type != null)
                {
                    mediaUri = MediaScanHelper.queryMediaUri(context, name, type);
                }
                else
                {
                    mediaUri = null;
                }
                if (mediaUri == null)
                {
                    mediaUri = Uri.fromParts("file", "", null);
                }
                else
                {
                    if (isVideoFile)
                        type = context.getContentResolver().getType(mediaUri);
                }
            }
            else
            {
                mediaUri = Uri.fromParts("file", "", null);
            }

            if (type != null)
            {
                // Generic media icons return early and are never put in drawableCache.
                if (type.startsWith("image")) {
                    // 이미지 파일인 경우 기본 아이콘 표시
                    drawable = context.getResources().getDrawable(R.drawable.ic_file_image);
                    return drawable;
                }
                else if (type.startsWith("audio")) {
                    // 음악 파일인 경우 기본 아이콘 표시
                    drawable = context.getResources().getDrawable(R.drawable.ic_file_music);
                    return drawable;
                }
                else if (type.startsWith("video")) {
                    // 동영상 파일인 경우 기본 아이콘 표시
                    drawable = context.getResources().getDrawable(R.drawable.ic_file_movie);
                    return drawable;
                }
            }

            // This default is kept when no type is known or no activity handles the type.
            drawable = context.getResources().getDrawable(R.drawable.ic_file_etc);

            if(type != null) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(mediaUri, type);
                PackageManager manager = context.getPackageManager();

                // manager와 intent를 이용해 핸들링할 수 있는 모든 액타비티를 가져온다.
                List info = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                // Icon 값을 Activity가 있을 경우에만 교체한다.
                if (info.size() > 0) {
                    // When several activities match, the first in the returned list supplies the
                    // icon.
                    ResolveInfo rInfo = ((ResolveInfo) info.get(0));
                    drawable = rInfo.activityInfo.loadIcon(manager);
                    // Only activity icons are cached, so types without a handler repeat the
                    // queries on every call.
                    drawableCache.put(key, drawable);
                }
            }
        }
        return drawable;
    }
}
