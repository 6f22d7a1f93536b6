/*
 * Keeps the static storage roots in StorageUtils in step with media mount and unmount broadcasts,
 * then reloads the local file list if it is the fragment in R.id.layout_content. A mount adds the
 * volume path to extraRoots once and an unmount removes it. After either change the combined root
 * is rebuilt from StorageUtils.buildRootFiles.
 */
package com.tf.thinkdroid.drive;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.manager.StorageUtils;
import com.tf.thinkdroid.manager.file.FileEntry;
import com.tf.thinkdroid.manager.file.LocalFile;
import com.tf.thinkdroid.manager.file.LocalMultiRoot;

public class MediaMountReceiver extends BroadcastReceiver{
	/**
	 * May be null; the roots are then still updated, but no list is reloaded.
	 */
	private FragmentManager fragmentManager;

	public MediaMountReceiver(FragmentManager fragmentMgr){
		fragmentManager = fragmentMgr;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(!TextUtils.isEmpty(action)){
			// The volume path is the path part of the intent's data URI.
			String mountPath = intent.getData().getPath();
			if(action.equals(Intent.ACTION_MEDIA_MOUNTED)){
				// StorageUtils is filled through getRoot when either static is still unset.
				if(StorageUtils.extraRoots == null || StorageUtils.root == null){
					StorageUtils.getRoot(context);
				}
				FileEntry multiRoot = StorageUtils.root;
				// A path that is already listed leaves the root unchanged, so repeated mount
				// broadcasts add no duplicates.
				if(StorageUtils.extraRoots.contains(mountPath)){
				    // Already exist!
				}else{
					StorageUtils.extraRoots.add(mountPath);
					LocalFile[] children = StorageUtils.buildRootFiles(context);
					multiRoot = new LocalMultiRoot(children);
					StorageUtils.root = (LocalMultiRoot) multiRoot;
				}
			}
			if(action.equals(Intent.ACTION_MEDIA_UNMOUNTED)){
				if(StorageUtils.extraRoots == null || StorageUtils.root == null){
					StorageUtils.getRoot(context);
				}
				FileEntry multiRoot = StorageUtils.root;
				// Only a known path is removed and triggers a rebuild; unknown paths are ignored.
				if(StorageUtils.extraRoots.contains(mountPath)){
					StorageUtils.extraRoots.remove(mountPath);
					LocalFile[] children = StorageUtils.buildRootFiles(context);
					multiRoot = new LocalMultiRoot(children);
					StorageUtils.root = (LocalMultiRoot) multiRoot;
				}
			}

			// reload the local file list if it is showing
			if(fragmentManager != null){
				Fragment fragment = fragmentManager.findFragmentById(R.id.layout_content);
				if(fragment instanceof LocalDocListFragment){
					LocalDocListFragment localFragment = (LocalDocListFragment)fragment;
					// Navigating to the current folder again reloads it with the new roots.
					localFragment.navigateTo(localFragment.currentFile);
				}
			}
		}
	}
}
