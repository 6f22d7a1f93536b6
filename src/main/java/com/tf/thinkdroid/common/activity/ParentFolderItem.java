package com.tf.thinkdroid.common.activity;

/**
 * The "up" row of the folder picker; its entry is the parent folder.
 */
final class ParentFolderItem extends FolderItem {
}
