/*
 * Keeps local collection files, stored through a content provider, in step with remote drawer
 * items, as the SyncDataSource a sync engine drives. fetchRemoteCollections fills two per-instance
 * caches, filesById and entriesById, which findMatchingRemote, deleteCollection and syncInventory
 * later read, so the fetch has to run first for remote memberships to be seen. Most apply, insert,
 * merge, conflict and pull paths end in syncInventory, which reconciles the file's collection
 * memberships (inventory rows) with the drawer entries from the fetch. Per-file sync info holds a
 * local and a remote last-synced time, which isNewLocal and isStale compare against modification
 * times.
 */
package com.tf.thinkdroid.drive.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.seltatec.io.FileUtils;
import com.tf.base.DebugLog;
import com.tf.thinkdroid.drive.StorageRegistry;
import com.tf.thinkdroid.drive.data.ClientCollectionFile;
import com.tf.thinkdroid.drive.data.CollectionContent;
import com.tf.thinkdroid.drive.data.CollectionFile;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.data.FileInfo;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.data.UserInfo;
import com.tf.thinkdroid.drive.provider.CollectionProvider;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.manager.file.FileEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CollectionSyncer implements SyncDataSource
{
	private Context context;
	private String rootId;
	/**
	 * Online id to the first CollectionFile seen for it in fetchRemoteCollections;
	 * findMatchingRemote checks here before asking the server.
	 */
	private HashMap filesById = new HashMap(); //CollectionFile
	/**
	 * Online id to one CollectionContent per drawer the file sits in; syncInventory removes
	 * entries as it matches them, so what stays in a list is membership known only on the server.
	 */
	private HashMap entriesById = new HashMap(); //ArrayList<CollectionContent>
	/**
	 * Request credentials passed to the remote API calls; mergeCollection and pullCollection
	 * shadow the name with a local UserInfo, so they reach this field through this.account.
	 */
	private ContentRequest account;
	
	private static final String logTag = CollectionSyncer.class.getSimpleName();

	public CollectionSyncer(Context context, ContentRequest account)
	{
		this.context = context;
		this.account = account;
	}

	@Override
	public final SyncContentResult applyRemoteChange(SyncSourceItem item, SyncEntry entry) throws InvalidSessionException, NetworkErrorException
	{
		SyncContentResult result = new SyncContentResult();
		
		ClientCollectionFile file = (ClientCollectionFile) item;
		CollectionFile remoteEntry = (CollectionFile) entry;
		
		long lastModified = remoteEntry.getLastModified();
		
		ContentValues values = new ContentValues();
		values.put("file_name", remoteEntry.getName());
		values.put("file_id", remoteEntry.getOnlineId());
		values.put("size", remoteEntry.getSize());
		values.put("last_modify_date", lastModified);
		
		CollectionProviderUtils.updateFile(context, file.getDatabaseId(), values);
		
		// Local last-sync is stored as 0, not the -1 that isStale's client check skips, while the
		// remote last-sync becomes the remote modified time.
		CollectionProviderUtils.updateFileSyncInfo(context, remoteEntry.getOnlineId(), 0, lastModified);
		
		file.setName(remoteEntry.getName());
		file.setOnlineId(remoteEntry.getOnlineId());
		file.setSize(remoteEntry.getSize());
		file.setLastModified(lastModified);
		
		result.item = file;
		result.entry = remoteEntry;
		result.success = true;
		
		// Runs after the row update; memberships are looked up in entriesById under the remote
		// entry's online id.
		syncInventory(file.getDatabaseId(), remoteEntry.getOnlineId());
		
		return result;
	}

	@Override
	public final SyncContentResult createConflictResult(SyncSourceItem item,
			SyncContentConflictStatus itemStatus, SyncEntry entry, SyncContentConflictStatus entryStatus) throws InvalidSessionException, NetworkErrorException
	{
		SyncContentResult result = new SyncContentResult();
		
		result.success = false;
		result.failReason = SyncContentResult.FailReason.CONFLICT;
		result.localStatus = itemStatus;
		result.remoteStatus = entryStatus;
		result.item = item;
		result.entry = entry;
		
		ClientCollectionFile clientFile = (ClientCollectionFile) item;
		CollectionFile remoteFile = (CollectionFile) entry;
		
		if (clientFile != null && remoteFile != null)
		{
			syncInventory(clientFile.getDatabaseId(), remoteFile.getOnlineId());
		}
		
		return result;
	}

	@Override
	public final SyncContentResult deleteCollection(SyncSourceItem item, SyncEntry entry) throws InvalidSessionException, NetworkErrorException
	{
		ClientCollectionFile clientFile = (ClientCollectionFile) item;
		CollectionFile remoteFile = (CollectionFile) entry;
		SyncContentResult result = new SyncContentResult();
		
		String fileId = remoteFile.getOnlineId();
		ArrayList<CollectionContent> inventory = (ArrayList<CollectionContent>) entriesById.get(fileId);
		for(CollectionContent entryContent : inventory)
		{
			// CollectionContent.path holds the collection's online id; syncInventory compares it
			// with CollectionRecord.getOnlineId in the same way.
			String collectionId = entryContent.path;
			String fName = entryContent.name;
			try
			{
				SeltaTecDriveApi.deleteFromDrawer(account, collectionId, fName);
			}
			catch(SeltaTecException e)
			{
				// Error codes 12 and 13 become InvalidSessionException and 1000 becomes
				// NetworkErrorException; any other code falls through the switch, is printed and
				// swallowed, and the loop goes on with the next drawer.
				switch(e.mErrorCode)
				{
					case 12 :
					case 13 :
						throw new InvalidSessionException();
					case 1000 :
						throw new NetworkErrorException();
				}

				e.printStackTrace();
			}
		}
		// The local row is deleted whatever the remote removals returned.
		CollectionProviderUtils.deleteFile(context, clientFile.getDatabaseId(), clientFile.getOnlineId());
		
		//1. remove content file
		String filePath = clientFile.getPath();
		if (filePath != null)
		{
			File contentFile = new File(filePath);
			if (contentFile.exists())
				contentFile.delete();
		}
		
		result.success = true;
		return result;
	}

	@Override
	public final ArrayList getLocalItems()
	{
		Uri uri = CollectionProvider.getFilesUri(context);

		Cursor c = context.getContentResolver().query(uri, null, null, null, null);

		int id_col = c.getColumnIndexOrThrow("_id");
		int file_id_col = c.getColumnIndexOrThrow("file_id");
		int file_name_col = c.getColumnIndexOrThrow("file_name");
		int file_path_col = c.getColumnIndexOrThrow("file_path");
		int size_col = c.getColumnIndexOrThrow("size");
		int last_modified_date_col = c.getColumnIndexOrThrow("last_modify_date");
		int meta_data = c.getColumnIndexOrThrow("meta_data");
		int deleted = c.getColumnIndexOrThrow("deleted");

		ArrayList<SyncSourceItem> retItems = new ArrayList<SyncSourceItem>();

		if (c != null)
		{
			for (int i = 0; i < c.getCount(); i++)
			{
				c.moveToPosition(i);
				
				ClientCollectionFile item = new ClientCollectionFile();
				item.setDatabaseId(c.getInt(id_col)); // database ID
				
				item.setOnlineId(c.getString(file_id_col)); // Online ID
				item.setName(c.getString(file_name_col));
				item.setPath(c.getString(file_path_col)); // local path
				item.setSize(c.getLong(size_col));
				item.setLastModified(c.getLong(last_modified_date_col));
				// The meta_data column is carried as the thumbnail URL.
				item.setThumbnailUrl(c.getString(meta_data));
				// The deleted flag is mapped onto the selected flag: 1 gives true, any other value
				// false.
				item.setSelected(c.getInt(deleted) == 1 ? true : false);

				retItems.add(item);
			}
			c.close();
		}
		return retItems;
	}

	@Override
	public final SyncContentResult insertCollection(SyncEntry entry) throws InvalidSessionException, NetworkErrorException
	{
		CollectionFile remoteFile = (CollectionFile) entry;
		
		String fileId = remoteFile.getOnlineId();
		long lastModified = remoteFile.getLastModified();
		
		ContentValues values = new ContentValues();
		values.put("file_name", remoteFile.getName());
		values.put("file_id", fileId);
		values.put("last_modify_date", lastModified);
		values.put("size", remoteFile.getSize());
		
		Uri uri = CollectionProvider.getFilesUri(context);
		Uri retUri = context.getContentResolver().insert(uri, values);
		// The new row id comes from the last segment of the returned URI, for example 42 from a
		// URI ending in /42; a non-numeric segment makes Integer.valueOf throw
		// NumberFormatException.
		int databaseId = Integer.valueOf(retUri.getLastPathSegment());
		
		CollectionProviderUtils.updateFileSyncInfo(context, fileId, 0, lastModified);
		
		syncInventory(databaseId, remoteFile.getOnlineId());
		
		SyncContentResult result = new SyncContentResult();
		result.success = true;
		result.entry = remoteFile;
		
		return result;
	}

	@Override
	public final boolean isNewLocal(SyncSourceItem item)
	{
		String fileId = item.getOnlineId();
		if (fileId == null)
		{
			return true;
		}
		
		long[] lastSynced = CollectionProviderUtils.getFileLastSynced(context, fileId);

		// lastSynced[0] = local last sync, lastSynced[1] = remote last sync
		if (lastSynced[1] <= 0)
		{
			// new local file
			return true;
		}
		
		return false;
	}

	@Override
	public final boolean isStale(SyncEntry entry)
	{
		boolean isStale = false;
				
		String fileId = entry.getOnlineId();
		long[] lastSynced = CollectionProviderUtils.getFileLastSynced(context, fileId);
		// Local items are cast to ClientCollectionFile; staleness here means the file on disk was
		// modified after the recorded local sync, e.g. last sync 1000 and file mtime 2000 gives
		// true.
		if (entry instanceof SyncSourceItem) //check client side
		{
			ClientCollectionFile clientFile = (ClientCollectionFile)entry;
			
			long localLastSynced = lastSynced[0];
			// -1 marks an unknown local sync time, and a missing path or missing file also leaves
			// the item not stale.
			if (localLastSynced != -1)
			{
				String filePath = clientFile.getPath();
				if (filePath != null)
				{
					File contentFile = new File(filePath);
					if (contentFile.exists())
					{
						long lastModified = contentFile.lastModified();
						if (localLastSynced < lastModified)
							isStale = true;
					}
				}
			}
		}
		else  // check server side
		{
			CollectionFile remoteFile = (CollectionFile) entry;
			
			long remoteLastSynced = lastSynced[1];
			// Remote side: stale when a known remote sync time is older than the remote modified
			// time, e.g. synced 3000, modified 4000.
			if (remoteLastSynced != -1)
			{
				long lastmodified = remoteFile.getLastModified();
				if (remoteLastSynced < lastmodified)
					isStale = true;
			}
			
			// A remote rename also counts: the name is compared only when exactly one local row
			// has this file_id, and equal names give false, different names true.
			if (!isStale) //compare custom name
			{
				String customName = remoteFile.getName();
				Uri uri = CollectionProvider.getFilesUri(context);
				String[] projection = new String[] { "file_name" };
				String selection = "file_id=?";
				String[] selectionArgs = new String[] { String.valueOf(remoteFile.getOnlineId()) };
				Cursor c = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
				if (c != null)
				{
					String localCustomName = null;
					if (c.getCount() == 1)
					{
						c.moveToFirst();
						int nameIndex = c.getColumnIndexOrThrow("file_name");
						localCustomName = c.getString(nameIndex);
					}
					c.close();
					
					if (localCustomName != null)
					{
						if (customName.equals(localCustomName))
							isStale = false;
						else
							isStale = true;
					}
				}
			}
		}
		
		return isStale;
	}

	@Override
	public final SyncContentResult deleteLocalItem(SyncSourceItem item)
	{
		ClientCollectionFile clientFile = (ClientCollectionFile) item;
		
		//1. remove db
		CollectionProviderUtils.deleteFile(context, clientFile.getDatabaseId(), clientFile.getOnlineId());

		//2. remove content file
		String filePath = clientFile.getPath();
		if (filePath != null)
		{
			File contentFile = new File(filePath);
			if (contentFile.exists())
				contentFile.delete();
		}
		
		SyncContentResult result = new SyncContentResult();
		result.success = true;
		
		return result;
	}

	@Override
	public final SyncContentResult updateLocal(SyncSourceItem item, SyncContentConflictStatus itemStatus, SyncEntry entry, SyncContentConflictStatus entryStatus) throws InvalidSessionException, NetworkErrorException
	{
		SyncContentResult result = new SyncContentResult();
		result.success = false;
		result.failReason = SyncContentResult.FailReason.CONFLICT;
		result.localStatus= itemStatus;
		result.remoteStatus = entryStatus;
		result.item = item;
		result.entry = entry;
		
		ClientCollectionFile clientFile = (ClientCollectionFile) item;
		CollectionFile remoteFile = (CollectionFile) entry;
		
		syncInventory(clientFile.getDatabaseId(), remoteFile.getOnlineId());
		
		return result;
	}

	@Override
	public final SyncContentResult mergeCollection(SyncSourceItem item, SyncEntry entry) throws InvalidSessionException, NetworkErrorException
	{
		SyncContentResult result = new SyncContentResult();
		
		ClientCollectionFile clientFile = (ClientCollectionFile) item;
		CollectionFile remoteFile = (CollectionFile) entry;
		
		String filePath = clientFile.getPath();
		File contentFile = null;
		if (filePath != null)
			contentFile = new File(filePath);

		TFOnlineFile onlineFile = null;
		try
		{
			if (contentFile != null && !TextUtils.isEmpty(clientFile.getOnlineId()))
			{
				// Looks up the storage whose prefix matches the item's online id; its id is used
				// as the upload parent.
				UserInfo account = StorageRegistry.getInstance().findByPrefix(clientFile.getOnlineId());
				
				if (remoteFile != null)
				{
					String parentId = account.id;
					// Uploaded under the file's own name, without uniqueFileName.
					onlineFile = SeltaTecDriveApi.uploadFile(this.account, contentFile, contentFile.getName(), parentId);
				}
			}
		}
		catch (SeltaTecException e)
		{
			switch(e.mErrorCode)
			{
				case 12 :
				case 13 :
					throw new InvalidSessionException();
				case 1000 :
					throw new NetworkErrorException();
			}			
			e.printStackTrace();
			result.success = false;
			return result;
		}

		if (onlineFile == null)
		{
			result.success = false;
			return result;
		}

		long modifiedTime = onlineFile.getLastModified();
		String fileId = onlineFile.getId();
		// Size and local modified time are read from disk after the upload, and the sync info
		// below stores local and server modified times as the new last-synced pair.
		long fileLength = contentFile.length();
		long localModifiedTime = contentFile.lastModified();

		ContentValues values = new ContentValues();
		values.put("file_id", fileId);
		values.put("size", fileLength);
		values.put("last_modify_date", localModifiedTime);
		CollectionProviderUtils.updateFile(context, clientFile.getDatabaseId(), values);
		
		CollectionProviderUtils.updateFileSyncInfo(context, fileId, localModifiedTime, modifiedTime);

		clientFile.setOnlineId(fileId);
		clientFile.setSize(fileLength);
		clientFile.setLastModified(localModifiedTime);
		
		result.success = true;
		result.item = clientFile;
		
		// Memberships are looked up under the remote entry's id, the key they were fetched under,
		// not the id the upload returned.
		syncInventory(clientFile.getDatabaseId(), remoteFile.getOnlineId());
		
		return result;
	}

	@Override
	public final SyncContentResult keepBoth(SyncSourceItem item, SyncEntry entry) throws InvalidSessionException, NetworkErrorException
	{
		SyncContentResult result = new SyncContentResult();
		result.success = true;
		result.item = item;
		result.entry = entry;
		
		ClientCollectionFile clientFile = (ClientCollectionFile) item;
		CollectionFile remoteFile = (CollectionFile) entry;
		
		syncInventory(clientFile.getDatabaseId(), remoteFile.getOnlineId());
		
		return result;
	}
	
	@Override
	public final SyncEntry findMatchingRemote(SyncSourceItem item) throws InvalidSessionException, NetworkErrorException 
	{
		ClientCollectionFile clientFile = (ClientCollectionFile) item;
		String fileId = clientFile.getOnlineId();
		CollectionFile remoteFile = (CollectionFile) filesById.get(fileId);
		
		if (remoteFile == null && fileId != null)
		{
			try
			{
				FileInfo fileInfo = SeltaTecDriveApi.getFileInfo(account, fileId);
				remoteFile = new CollectionFile();
				remoteFile.setName(fileInfo.fileName);
				remoteFile.setOnlineId(fileId);
				remoteFile.setSize(fileInfo.size);
				remoteFile.setLastModified(fileInfo.lastModified);
			}
			catch(SeltaTecException e)
			{
				switch(e.mErrorCode)
				{
					case 12 :
					case 13 :
						throw new InvalidSessionException();
					case 1000 :
						throw new NetworkErrorException();
				}

				e.printStackTrace();
			}
		}
		
		return remoteFile;
	}

	@Override
	public final ArrayList fetchRemoteCollections() throws InvalidSessionException, NetworkErrorException
	{
		ArrayList<SyncEntry> retEntries = new ArrayList<SyncEntry>();
		
		try
		{
			ArrayList<CollectionContent> contents = SeltaTecDriveApi.getAllDrawerItems(account);
			for(CollectionContent content : contents)
			{
				CollectionFile file = content.file;

				String colId = file.getOnlineId();
				// The caches are not cleared between calls, so a second fetch on the same instance
				// does not return ids already held and appends to their lists again.
				if (!filesById.containsKey(colId))
				{
					filesById.put(colId, file);
					retEntries.add(file);
				}

				if (entriesById.containsKey(colId))
				{
					ArrayList<CollectionContent> objEntries = (ArrayList<CollectionContent>) entriesById.get(colId);
					// Covers a key that maps to a null list.
					objEntries = (objEntries == null) ? new ArrayList<CollectionContent>() : objEntries;
					objEntries.add(content);
					entriesById.put(colId, objEntries);
				}
				else
				{
					ArrayList<CollectionContent> objEntries = new ArrayList<CollectionContent>();
					objEntries.add(content);
					entriesById.put(colId, objEntries);
				}
			}

		}
		catch(SeltaTecException e)
		{
			switch(e.mErrorCode)
			{
				case 12 :
				case 13 :
					throw new InvalidSessionException();
				case 1000 :
					throw new NetworkErrorException();
			}

			e.printStackTrace();
			// Any other error gives null instead of a list.
			return null;
		}
		return retEntries;
	}

	@Override
	public final SyncContentResult pullCollection(SyncSourceItem item)
	{
		try
		{
			SyncContentResult result = new SyncContentResult();
			
			ClientCollectionFile clientFile = (ClientCollectionFile) item;
			int clientFileId = clientFile.getDatabaseId();

			if (clientFile.getOnlineId() != null)
			{
				syncInventory(clientFileId, clientFile.getOnlineId());
			}
			else
			{
				String filePath = clientFile.getPath();
				File contentFile = (!TextUtils.isEmpty(filePath)) ? new File(filePath) : null;
				
				// Returns at once, with no upload, when DriveUtils rejects the file or no path is
				// set.
				if (DriveUtils.isInvalidFile(contentFile))
					return result;

				TFOnlineFile onlineFile = null;
				try
				{
					if (contentFile != null)
					{
						//upload file to the storage
						UserInfo account = StorageRegistry.getInstance().getMyStorage();
						
						//choose user folder from db
						String parentId = account.id;
						// Only the first collection holding the file names the subfolder.
						ArrayList<CollectionRecord> alFolderNameInDB = CollectionProviderUtils.getAvailableCollectionsHavingFile(context, clientFileId);
						String folderNameInDB = null;
						if(alFolderNameInDB.size() > 0)
						{
							CollectionRecord record = alFolderNameInDB.get(0);
							folderNameInDB = record.name;
						}
						
						//check current "Documents" folder
						String DOCUMENT_FOLDER_PATH = parentId + "/Documents";
						boolean isExistDocumentsFolder = SeltaTecDriveApi.existsFile(this.account, 
								DOCUMENT_FOLDER_PATH);
						
						FileEntry collectionFolder;
						
						if(isExistDocumentsFolder){
							TFOnlineFile parentFile = new TFOnlineFile();
							parentFile.setName(account.displayName);
							parentFile.setOnlineId(account.id);
							parentFile.setPath(account.displayName);
							// Lists the storage root and stops at the first directory named
							// Documents.
							ArrayList<FileEntry> alFile = SeltaTecDriveApi.getFolderContent(this.account, parentFile, account);
							FileEntry existFile = null;
							for(int lp = 0; lp < alFile.size(); lp++){
								existFile = alFile.get(lp);
								if(existFile.isDirectory()
										&& existFile.getName().equals("Documents")){
									break;
								}
							}
							if(existFile != null){
								//check current "Inbox" folder
								String INBOX_FOLDER_PATH = parentId + "/Documents/Inbox";
								boolean inboxFolderExists = SeltaTecDriveApi.existsFile(this.account, 
										INBOX_FOLDER_PATH );
								if(inboxFolderExists){
									// Lists Documents and stops at the first directory named
									// Inbox.
									ArrayList<FileEntry> alInboxFile = SeltaTecDriveApi.getFolderContent(this.account, existFile, account);
									collectionFolder = null;
									for(int lp = 0; lp < alInboxFile.size(); lp++){
										collectionFolder = alInboxFile.get(lp);
										if(collectionFolder.isDirectory()
												&& collectionFolder.getName().equals("Inbox")){
											break;
										}
									}
								}else{
									collectionFolder = SeltaTecDriveApi.createFolder(this.account, existFile.getId(), "Inbox");
								}
							}else{
								collectionFolder = null;
							}
						}else{
							// With no Documents folder, both Documents and Inbox are created; a
							// failed create leaves collectionFolder null and the upload goes to
							// the root.
							TFOnlineFile documentsFolder = SeltaTecDriveApi.createFolder(this.account, parentId, "Documents");
							if(documentsFolder != null){
								collectionFolder = SeltaTecDriveApi.createFolder(this.account, documentsFolder.getId(), "Inbox");
							}else{
								collectionFolder = null;
							}
						}
						
						// The per-collection subfolder is used only when the file has a collection
						// name and an Inbox folder was obtained.
						if(!TextUtils.isEmpty(folderNameInDB) && collectionFolder != null){
							//check inside folder, create it when it does not exist
							String INSIDE_FOLDER_PATH = parentId + "/Documents/Inbox/" + folderNameInDB;
							
							boolean isExistInsideFolder = SeltaTecDriveApi.existsFile(this.account, 
									INSIDE_FOLDER_PATH );
							if(isExistInsideFolder){
								ArrayList<FileEntry> alInsideFile = SeltaTecDriveApi.getFolderContent(this.account, collectionFolder, account);
								for(int lp = 0; lp < alInsideFile.size(); lp++){
									FileEntry feFile = alInsideFile.get(lp);
									if(feFile.isDirectory()
											&& feFile.getName().equals(folderNameInDB)){
										parentId = feFile.getId();
										break;
									}
								}
							}else{
								TFOnlineFile insideFolder = SeltaTecDriveApi.createFolder(this.account, collectionFolder.getId(), folderNameInDB);
								if(insideFolder != null){
									String insideFolderId = insideFolder.getId();
									// An empty id from the created folder keeps the storage root
									// as parent.
									parentId = (TextUtils.isEmpty(insideFolderId)? parentId : insideFolderId);	
								}
							}
						}

						// The name is made unique inside parentId, which is the storage root
						// unless an inside folder was found or just created.
						String fileName = uniqueFileName(contentFile.getName(), parentId);
						onlineFile = SeltaTecDriveApi.uploadFile(this.account, contentFile, fileName, parentId);
					}
				}
				catch (SeltaTecException e)
				{
					switch(e.mErrorCode)
					{
						case 12 :
						case 13 :
							throw new InvalidSessionException();
						case 1000 :
							throw new NetworkErrorException();
					}
					
					e.printStackTrace();
					result.success = false;
					return result;
				}

				if(onlineFile == null){
					result.success = false;
				}else{
					// Memberships are reconciled with the new online id before the row receives
					// that id.
					syncInventory(clientFileId, onlineFile.getOnlineId());
					
					result.success = true;
					
					//update database
					long localModifiedTime = clientFile.getLastModified();
					long serverModifiedTime = onlineFile.getLastModified();
					
					String fileId = onlineFile.getId();
					String fileName = onlineFile.getName();
					
					if(contentFile != null){
						//set cache file name
						File writeCacheFile = DriveUtils.getCachedFile(context, account, fileId, fileName);
						InputStream is = null;
						OutputStream os = null;
						boolean bResult = false;
						try {
							is = new FileInputStream(contentFile);
							os = new FileOutputStream(writeCacheFile);
							FileUtils.copy(is, os);
							
							bResult = true;
						} catch (Exception fnfe) {
							// skip
						} finally {
							// Both streams are closed even when the copy failed, and close errors
							// are ignored.
							try {
								if (is != null)
									is.close();
								if (os != null)
									os.close();
							} catch (Exception ex) {
								// skip
							}
						}
						
						if(bResult){
							filePath = writeCacheFile.getPath();
							localModifiedTime = writeCacheFile.lastModified();
							
							contentFile.delete();
						}
					}
					
					ContentValues values = new ContentValues();
					values.put("file_id", fileId);
					values.put("file_path", filePath);
					values.put("file_name", fileName);
					values.put("last_modify_date", localModifiedTime);
					CollectionProviderUtils.updateFile(context, clientFileId, values);
						
					// Records the local and server modified times as the last-synced pair that
					// isNewLocal and isStale read.
					CollectionProviderUtils.updateFileSyncInfo(context, fileId, localModifiedTime, serverModifiedTime);
				}
			}
			return result;
		}
		catch (Throwable t)
		{
			// passes the sync exceptions on without declaring them
			throw rethrow(t);
		}
	}
	
	private String uniqueFileName(String newFileName, String parentId)
	{
		boolean isExists = false;
		try
		{
			// A failed check counts as not existing, so errors end the search with the name as it
			// stands.
			isExists = SeltaTecDriveApi.existsFile(account, parentId+"/"+newFileName);
		}
		catch(SeltaTecException e)
		{
			e.printStackTrace();
			isExists = false;
		}
		
		if (isExists)
		{
			String nameWithoutExt = newFileName;
			String ext = "";

			int extIndex = newFileName.lastIndexOf('.');

			// The extension starts at the last dot only when that dot is not the first character:
			// "report.docx" splits into "report" and ".docx", while a name starting with its only
			// dot gets the number at the end.
			if (extIndex > 0)
			{
				nameWithoutExt = newFileName.substring(0, extIndex);
				ext = newFileName.substring(extIndex);
			}
			
			StringBuilder builder = new StringBuilder();
			builder.append(nameWithoutExt).append('-');
			// Remembers the length of "base-" so each attempt truncates back to it; with
			// "report.docx" and "report-1.docx" taken, this yields "report-2.docx".
			int length = builder.length();
			
			int i = 1;
			while (isExists)
			{
				builder.setLength(length);
				builder.append(i++).append(ext);

				try
				{
					isExists = SeltaTecDriveApi.existsFile(account, parentId+"/"+builder.toString());
				}
				catch(SeltaTecException e)
				{
					e.printStackTrace();
					isExists = false;
				}
			}

			newFileName = builder.toString();
		}
		return newFileName;
	}
	
	private void syncInventory(int fileId, String fileOnlineId) throws InvalidSessionException, NetworkErrorException
	{
		ArrayList<CollectionRecord> allCollections = CollectionProviderUtils.getCollectionsHavingFile(context,  fileId);
		// This list is changed in place: matched entries are removed, so later calls for the same
		// id see only unmatched ones.
		ArrayList<CollectionContent> collectionContentList = (ArrayList<CollectionContent>)entriesById.get(fileOnlineId);
		
		for(int i = 0; i < allCollections.size(); i++){	
			CollectionRecord cr = allCollections.get(i);
			int collectionId = cr.databaseId;
			if (DebugLog.isDebugEnabled()) {
				DriveUtils.log(logTag, "syncInventory) fileId : "+ fileId+ " , collectionId : " + collectionId);
			}
			
			String newCollectionName = cr.getOnlineId();
			
			boolean bDeleted = false;
			long lastModifiedDate = 0;
			boolean bFound = false;
			
			//get deleted status and last modified date
			Cursor cursor =  CollectionProviderUtils.queryInventory(context, fileId, collectionId);
			if (cursor != null) {
				if (cursor.getCount() == 1) {
					cursor.moveToFirst();
					int deletedIndex = cursor
							.getColumnIndexOrThrow("deleted");
					int deleted = cursor.getInt(deletedIndex);
					bDeleted = (deleted == 1);
					
					int lastSyncIndex = cursor
							.getColumnIndexOrThrow("last_sync_date");
					lastModifiedDate = cursor.getLong(lastSyncIndex);
				}
				cursor.close();
			}
			
			if(collectionContentList != null){
				for(int j = 0; j < collectionContentList.size();){
					CollectionContent collectionContent = collectionContentList.get(j);
					String collectionIdFromServer = collectionContent.path;
					// A remote entry for the same collection: a locally deleted membership is
					// removed on the server and locally, otherwise both dates take the server's
					// time; only the first match is removed.
					if(collectionIdFromServer.equals(newCollectionName)){
						//Find already
						bFound = true;
						collectionContentList.remove(j);
						
						if(bDeleted)
						{
							try
							{
								SeltaTecDriveApi.deleteFromDrawer(account, collectionIdFromServer, collectionContent.name);
							}
							catch(SeltaTecException e)
							{
								switch(e.mErrorCode)
								{
									case 12 :
									case 13 :
										throw new InvalidSessionException();
									case 1000 :
										throw new NetworkErrorException();
								}

								e.printStackTrace();
							}
							
							CollectionProviderUtils.deleteInventory(context, fileId, collectionId);
						}
						else
						{
							//update last modified date
							long serverLastModifiedDate = collectionContent.lastModified;
							
							ContentValues newValue = new ContentValues();
							newValue.put("last_modify_date", serverLastModifiedDate);
							newValue.put("last_sync_date", serverLastModifiedDate);
							
							CollectionProviderUtils.updateInventory(context, fileId, collectionId, newValue);
						}
						
						break;
					}else{
						j++;
					}
				}
			}
			
			if(!bFound)
			{
				// Not on the server and never synced (date 0): the file is added to that drawer
				// and the server's time recorded; a sync date other than 0 means it was removed
				// remotely, so the local row goes.
				if(lastModifiedDate == 0){ //No Inventory data
					long serverLastModifiedDate = 0;
					ArrayList<CollectionContent> arCollectionContent = null;
					try
					{
						arCollectionContent = SeltaTecDriveApi.addToDrawer(account, newCollectionName, new String[]{fileOnlineId});
					}
					catch(SeltaTecException e)
					{
						switch(e.mErrorCode)
						{
							case 12 :
							case 13 :
								throw new InvalidSessionException();
							case 1000 :
								throw new NetworkErrorException();
						}

						e.printStackTrace();
					}
					
					// When addToDrawer fails or returns nothing, the row keeps date 0 and a later
					// call takes this branch again.
					if(arCollectionContent != null && arCollectionContent.size() > 0){
						CollectionContent cc = arCollectionContent.get(0);
						serverLastModifiedDate = cc.lastModified;
						ContentValues newValue = new ContentValues();
						newValue.put("last_modify_date", serverLastModifiedDate);
						newValue.put("last_sync_date", serverLastModifiedDate);
						
						CollectionProviderUtils.updateInventory(context, fileId, collectionId, newValue);
					}
					
				}else{
					CollectionProviderUtils.deleteInventory(context, fileId, collectionId);
				}
			}
		}
		
		// Entries left over exist only on the server; each gets an inventory row in every local
		// collection whose online id matches, with no break after the first.
		if(collectionContentList != null){
			Iterator<CollectionContent> itor = collectionContentList.iterator();
			while(itor.hasNext()){
				CollectionContent collectionContent = itor.next();
				String newCollectionName = collectionContent.path;		
				// The full collection list is fetched again for each leftover entry.
				ArrayList<CollectionRecord> newAllCollections = CollectionProviderUtils.getAllCollections(context);
				
				int newCollectionId = -1;
				for(int i=0; i < newAllCollections.size(); i++){
					CollectionRecord newCr = newAllCollections.get(i);
					if(newCollectionName.equals(newCr.getOnlineId())){
						newCollectionId = newCr.databaseId;
						//save inventory table
						long lastModifiedDate = 0;
						lastModifiedDate = collectionContent.lastModified;
						ContentValues newValue = new ContentValues();
						newValue.put("last_modify_date", lastModifiedDate);
						newValue.put("last_sync_date", lastModifiedDate);
						
						CollectionProviderUtils.updateInventory(context, fileId, newCollectionId, newValue);
					}
				}
			}
		}
		
		ArrayList<CollectionRecord> allCollections2 = CollectionProviderUtils.getCollectionsHavingFile(context,  fileId);
		// Collections are re-read after the changes above; when none holds the file, its row is
		// deleted.
		if(allCollections2 == null || allCollections2.size() == 0){
			CollectionProviderUtils.deleteFile(context, fileId, fileOnlineId);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
