/*
 * Builds and caches, in static fields, one multi-root entry that joins primary external storage
 * with extra readable volumes. getRoot fills extraRoots before calling buildRootFiles, whose
 * entries form a LocalMultiRoot. Below API 19 the extra roots come from mount points, and from API
 * 19 on from the SECONDARY_STORAGE variable. From API 19, buildRootFiles also refills volumeMap
 * with each extra root's app data directory. Once root is set, getRoot returns it without
 * rescanning.
 */
package com.tf.thinkdroid.manager;

import com.tf.thinkdroid.amlite.R;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.tf.thinkdroid.common.util.MountUtils;
import com.tf.thinkdroid.manager.file.FileEntry;
import com.tf.thinkdroid.manager.file.LocalFile;
import com.tf.thinkdroid.manager.file.LocalMultiRoot;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class StorageUtils {
	public static ArrayList extraRoots;
	public static HashMap volumeMap;
	public static FileEntry root;

	public static FileEntry getRoot(Context context)
	{
		if (extraRoots == null)
			extraRoots = new ArrayList();
		if (root == null)
		{
			if (Build.VERSION.SDK_INT < 19)
			{
				String storagePath = Environment.getExternalStorageDirectory().getPath();
				// keep every readable mount point other than the primary storage
				for (String mountPoint : (List<String>) MountUtils.getMountPoints())
				{
					if (!storagePath.equals(mountPoint))
					{
						File file = new File(mountPoint);
						if (file.exists() && file.isDirectory() && file.canRead())
							extraRoots.add(mountPoint);
					}
				}
				LocalFile[] files = buildRootFiles(context);
				root = new LocalMultiRoot(files);
			}
			else
			{
				scanSecondaryStorage(context);
			}
		}
		return root;
	}

	public static LocalFile[] buildRootFiles(Context context)
	{
		int j = 0;
		String storagePath = Environment.getExternalStorageDirectory().getPath();
		ArrayList extraPaths = new ArrayList();
		for (int i = 0; i < extraRoots.size(); i++)
		{
			String extraPath = (String) extraRoots.get(i);
			// Paths equal to or nested under primary storage are dropped. With primary
			// /storage/emulated/0, the path /storage/emulated/0/usb is skipped and
			// /storage/sdcard1 is kept.
			if (extraPath.equals(storagePath) || extraPath.startsWith(storagePath + File.separator))
				continue;
			extraPaths.add(extraPath);
		}

		// the primary storage comes first, followed by the extra roots
		LocalFile[] files = new LocalFile[extraPaths.size() + 1];
		// Extra paths fill the array from index 1, so two kept extras give three entries.
		files[0] = new StorageUtils$1(storagePath, context.getString(R.string.internal_storage));
		for (; j < extraPaths.size(); j++)
			files[j + 1] = new StorageUtils$2((String) extraPaths.get(j));

		if (Build.VERSION.SDK_INT >= 19)
			mapVolumeDirs(context);

		return files;
	}

	@TargetApi(19)
	private static void scanSecondaryStorage(Context context)
	{
		if (volumeMap == null)
			volumeMap = new HashMap();
		// A colon-separated list of paths. When it is unset or empty, only the primary storage
		// root is built.
		String secondaryStorage = System.getenv("SECONDARY_STORAGE");
		if (!TextUtils.isEmpty(secondaryStorage))
		{
			for (String path : secondaryStorage.split(":"))
			{
				File file = new File(path);
				if (file.exists() && file.isDirectory() && file.canRead())
					extraRoots.add(path);
			}
		}
		LocalFile[] files = buildRootFiles(context);
		root = new LocalMultiRoot(files);
	}

	// maps each extra root to the app's data directory on that volume
	@TargetApi(19)
	private static void mapVolumeDirs(Context context){
		if (volumeMap == null)
			volumeMap = new HashMap();
		else{
			volumeMap.clear();
		}
		if (extraRoots.size() > 0){
			for (String rootPath : (ArrayList<String>) extraRoots){
				for (File tmpFile : context.getExternalFilesDirs(null)){
					// The first app external files directory under this root is used, and its
					// parent becomes the mapped directory. Roots with no match get no entry.
					if ((tmpFile != null) && (tmpFile.getPath().startsWith(rootPath))){
						String dataPath = tmpFile.getParent();
						StorageUtils$3 volumeFile = new StorageUtils$3(dataPath, rootPath);
						volumeMap.put(rootPath, volumeFile);
						break;
					}
				}
			}
		}
	}

}
