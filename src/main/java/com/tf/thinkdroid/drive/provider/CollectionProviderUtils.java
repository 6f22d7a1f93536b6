/*
 * Static helpers over a content provider that stores collections, files, the inventory rows
 * linking a file to a collection, thumbnails, and sync timestamps for files and collections. Each
 * method gets a table URI from CollectionProvider, runs one or more ContentResolver queries,
 * inserts, updates or deletes, and turns cursor rows into CollectionRecord or ClientCollectionFile
 * objects. Two static fields cache the row ids of the FAVORITE and VIEWLATER collections, with -1
 * meaning not yet known. getAllCollections fills them while it scans, the id getters create the
 * row when the scan finds none, and clearAll resets them. Favorites are removed by setting an
 * inventory row's deleted flag to 1, not by deleting the row, and the "available" readers skip
 * flagged rows.
 */
package com.tf.thinkdroid.drive.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.StorageRegistry;
import com.tf.thinkdroid.drive.data.ClientCollectionFile;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.data.IMetaContent;
import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.data.UserInfo;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.ThumbnailCache;
import com.tf.thinkdroid.manager.file.LocalFile;

import java.util.ArrayList;
import java.util.Random;

/**
 * Has only static members. The cached ids below are shared by every caller in the process, and
 * only clearAll is synchronized.
 */
public final class CollectionProviderUtils {
	private static final String LOG_TAG = "CollectionProviderUtils";
	/**
	 * Row _id of the collection whose collection_type is FAVORITE, or -1 until getAllCollections
	 * finds it or getFavoriteCollectionId inserts it; clearAll sets it back to -1.
	 */
	private static int favoriteCollectionId = -1;
	/**
	 * Row _id of the collection whose collection_type is VIEWLATER, cached and reset exactly like
	 * favoriteCollectionId.
	 */
	private static int viewLaterCollectionId = -1;

    /**
     * Returns the favorite collection's row id, creating the row if needed. It tries the cache,
     * then a full table scan, then an insert, so a missing row is created at most once while the
     * cache holds. It returns -1 only when the context is null or insertCollection gives -1.
     */
    public static int getFavoriteCollectionId(Context context) {
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "getFavoriteCollectionId");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return -1;
    	}
    	
    	// getAllCollections is called only for its side effect of setting the cached ids; the list
    	// it returns is discarded.
    	if(favoriteCollectionId == -1) {
    		//check collection - table
    		getAllCollections(context);
    	}
    	
    	// If no FAVORITE row was found, a new one is inserted with only its type set, and the
    	// resulting id is cached.
    	if(favoriteCollectionId == -1) {
            ContentValues values;
        	values = new ContentValues();
            values.put("collection_type", "FAVORITE");
            favoriteCollectionId = insertCollection(context, values);
        }

        return favoriteCollectionId;
    }

    /**
     * Inserts a collection, or revives an existing one that has the same collection_name, and
     * returns its row id. An existing row is reused only when the name query matches exactly one
     * row. With two or more matches, a new row is inserted.
     */
    public static int insertCollection(Context context, ContentValues values) {
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "insertCollection");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return -1;
        }
        int collection_value = -1;
        String collectionName = values.getAsString("collection_name");
        Uri uri = CollectionProvider.getCollectionsUri(context);
        String where = "collection_name=?";
        String[] selectionArgs = {String.valueOf(collectionName)};
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, null, where, selectionArgs, null);
        if(cursor != null) {
        	// Zero or several matching rows both leave collection_value at -1, which sends control
        	// to the insert branch below.
        	if(cursor.getCount() == 1) {
        		cursor.moveToFirst();
        		collection_value = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        	}
        	cursor.close();
        }
        
        if(collection_value >= 0) {
        	// The values are copied before deleted=0 is added, so the caller's ContentValues is
        	// left unchanged. Writing deleted=0 brings back a row that had been flagged as
        	// deleted.
        	values = new ContentValues(values);
        	values.put("deleted", 0);
        	updateCollection(context, collection_value, values);
        } else {
        	uri = CollectionProvider.getCollectionsUri(context);
        	// The provider's insert returns a URI whose last path segment is the new row id. For
        	// example, a returned URI ending in "/17" gives 17.
        	collection_value = Integer.valueOf(context.getContentResolver().insert(uri, values).getLastPathSegment());
        }
        
        return collection_value;
    }

    /**
     * Find the given file's ID from the db.
     * @see #findFileDBIdWhere(Context, String)
     */
    public static int findFileDBId(Context context, IMetaContent file) {
		// Returns -1 on a null context. Otherwise the row is found by file_id for online files and
		// by file_path for local files.
		if (context == null) {
			if (DebugLog.isDebugEnabled()) {
				DriveUtils.log(LOG_TAG, "findFileDBId");
				DriveUtils.log(LOG_TAG, "Context is null");
			}
			return -1;
		}
        String where = null;
        // Double quotes inside the value are doubled so the quoted literal cannot be closed early.
        if (file instanceof TFOnlineFile) {
            where = "file_id=\"" + String.valueOf(file.getOnlineId()).replace("\"", "\"\"") + "\"";
        } else if (file instanceof LocalFile) {
            where = "file_path=\"" + String.valueOf(file.getPath()).replace("\"", "\"\"") + "\"";
        } else if (file instanceof ClientCollectionFile) {
            // A ClientCollectionFile was built from a files row and already carries that row's
            // _id, so no query is needed.
            return file.getDatabaseId();
        }
        return findFileDBIdWhere(context, where);
    }

    /**
     * Find the file's ID from the db using given "WHERE" clause.
     * If the number of the selected row is not equal with 1, this method returns -1.
     * @see #findFileDBId(Context, IMetaContent)
     */
    public static int findFileDBIdWhere(Context context, String where) {
        // The where text is passed to the provider unchanged, with no selection arguments. Callers
        // must quote any values inside it themselves, as findFileDBId does.
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
        		DriveUtils.log(LOG_TAG, "findFileDBId");
        		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return -1;
        }
        Uri uri = CollectionProvider.getFilesUri(context);
        String[] projection = new String[] { "_id" };
        // Only _id is projected, because that is the only column read. An id is returned only when
        // exactly one row matches; zero or several matches give -1.
        Cursor cursor = context.getContentResolver().query(uri, projection, where, null, null);
        int fileId = -1;

        if (cursor != null) {
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                int fileIndex = cursor.getColumnIndexOrThrow("_id");
                fileId = cursor.getInt(fileIndex);

            } else {
                fileId = -1;
            }
            cursor.close();
        } else {
            fileId = -1;
        }
        return fileId;
    }

    /**
     * Loads one collection by its row id. It returns null for a null context, a null cursor, or a
     * row count other than one.
     */
    public static CollectionRecord getCollection(Context context, int collectionId) {
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "getCollection");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return null;
        }
        // The id is put inline as a quoted literal rather than as a bound argument. Because it
        // comes from an int, it can contain only digits and a minus sign.
        String where = "_id=\"" + String.valueOf(collectionId) + "\"";
        Uri uri = CollectionProvider.getCollectionsUri(context);
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, null, where, null, null);
        CollectionRecord cr_data = null;
        if (cursor != null) {
            // All column indexes are resolved before the row count is checked. If the provider
            // omits any of these columns, getColumnIndexOrThrow throws even for an empty result.
            int _idIndex = cursor.getColumnIndexOrThrow("_id");
            int collection_idIndex = cursor.getColumnIndexOrThrow("collection_id");
            int collection_nameIndex = cursor.getColumnIndexOrThrow("collection_name");
            int colorIndex = cursor.getColumnIndexOrThrow("color");
            int last_modify_dateIndex = cursor.getColumnIndexOrThrow("last_modify_date");
            int deletedIndex = cursor.getColumnIndexOrThrow("deleted");
            int meta_dataIndex = cursor.getColumnIndexOrThrow("meta_data");
            int collection_type_index = cursor.getColumnIndexOrThrow("collection_type");
            if (cursor.getCount() == 1) {
            	cursor.moveToPosition(0);
                cr_data = new CollectionRecord();
                cr_data.databaseId = cursor.getInt(_idIndex);
                cr_data.name = cursor.getString(collection_nameIndex);
                cr_data.setColor(cursor.getInt(colorIndex));
                cr_data.lastModified = cursor.getLong(last_modify_dateIndex);
                cr_data.onlineId = cursor.getString(collection_idIndex);
                // The record's selected field holds the row's deleted flag, where 1 gives true.
                // getAvailableCollections later relies on this to filter out deleted collections.
                cr_data.selected = (cursor.getInt(deletedIndex) == 1) ? true : false;
                cr_data.description = cursor.getString(meta_dataIndex);
                cr_data.collectionType = cursor.getString(collection_type_index);
            }
            cursor.close();
        }

        return cr_data;
    }

    /**
     * Lists the files of one collection. The caller's where must contain exactly one '?'
     * placeholder, which is bound to index as a string. Rows flagged as deleted are skipped. The
     * result is an empty list for a null context and null when the provider returns no cursor.
     */
    public static ArrayList<IMetaContent> getAvailableFilesOnCollection(Context context, String where, int index) {
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "getAvailableFilesOnCollection");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return new ArrayList<IMetaContent>();
        }
        Uri uri = CollectionProvider.getFilesOnCollectionUri(context);
        String collection = String.valueOf(index);
        // For example, index 4 is bound as the text "4" for the caller's placeholder.
        String[] selectionArgs = { collection };
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, null, where, selectionArgs, null);
        ArrayList<IMetaContent> itemList = null;
        if (cursor != null) {
            int _idIndex = cursor.getColumnIndexOrThrow("_id");
            int fileIdIndex = cursor.getColumnIndexOrThrow("file_id");
            int nameIndex = cursor.getColumnIndexOrThrow("file_name");
            int pathIndex = cursor.getColumnIndexOrThrow("file_path");
            int sizeIndex = cursor.getColumnIndexOrThrow("size");
            int last_mod_dateIndex = cursor.getColumnIndexOrThrow("last_modify_date");
            int meta_dataIndex = cursor.getColumnIndexOrThrow("meta_data");
            int deletedIndex = cursor.getColumnIndexOrThrow("deleted");
            int inventory_deletedIndex = cursor.getColumnIndexOrThrow("deleted");
            itemList = new ArrayList<IMetaContent>();
            for (int i = 0; i < cursor.getCount(); i++) {
            	cursor.moveToPosition(i);
            	// Flagged rows are dropped here, so the entries that reach the list all have
            	// deleted equal to 0.
            	if(cursor.getInt(deletedIndex) == 1 || 
            			cursor.getInt(inventory_deletedIndex) == 1)
            		continue;
                ClientCollectionFile entity = new ClientCollectionFile();
                entity.setDatabaseId(cursor.getInt(_idIndex));
                entity.setOnlineId(cursor.getString(fileIdIndex));
                entity.setName(cursor.getString(nameIndex));
                entity.setPath(cursor.getString(pathIndex));
                entity.setSize(cursor.getLong(sizeIndex));
                entity.setLastModified(cursor.getLong(last_mod_dateIndex));
                entity.setThumbnailUrl(cursor.getString(meta_dataIndex));
                // Because deleted rows were skipped above, this always sets selected to false in
                // this method.
                entity.setSelected((cursor.getInt(deletedIndex) == 1) ? true : false);
                String onlineId = entity.getOnlineId();
                // When the online id matches a registered storage by prefix, the thumbnail URL
                // read from meta_data is replaced with that storage's name and kind joined by a
                // colon, such as "name:kind". If no storage matches, the meta_data value stays.
                if(!TextUtils.isEmpty(onlineId)) {
                	UserInfo userInfo = StorageRegistry.getInstance().findByPrefix(onlineId);
                	if(userInfo != null) {
                		entity.setThumbnailUrl(userInfo.name + ":" + userInfo.kind);
                	}
                }
                itemList.add(entity);
            }
            cursor.close();
        }

        return itemList;
    }

    /**
     * Removes the inventory row linking one file to one collection. This is a hard delete, unlike
     * removeFromFavorite, which keeps the row and only flags it.
     */
    public static void deleteInventory(Context context, int fileId, int collectionId) {
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "deleteInventory");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return;
        }
        
        if(DebugLog.isDebugEnabled()) {
    		DriveUtils.log(LOG_TAG, "deleteInventory" + ") fileId : " + fileId + " , collectionId : " + collectionId);
		}
        
        Uri uri = CollectionProvider.getInventoriesUri(context);
        String where = "file_index=? AND collection_index=?";
        // Both ids are bound as selection arguments in the same order as the two placeholders:
        // file first, then collection.
        String[] selectionArgs = {String.valueOf(fileId), String.valueOf(collectionId)};
        ContentResolver cr = context.getContentResolver();
        cr.delete(uri, where, selectionArgs);
    }

    /**
     * Updates the inventory row for this file and collection pair, or inserts one if none exists.
     * This is how a file is added to any collection.
     */
    public static void updateInventory(Context context, int fileId, int collectionId, ContentValues values) {
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "updateInventory");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return;
        }
        Uri uri = CollectionProvider.getInventoriesUri(context);
        String where = "collection_index=\"" + String.valueOf(collectionId) + "\" AND "
                + "file_index=\"" + String.valueOf(fileId) + "\"";
        // With null values, the update rewrites both key columns with the values they already
        // hold. On a fresh pair it carries the keys into the insert below.
        if (values == null) {
            values = new ContentValues();
            values.put("file_index", fileId);
            values.put("collection_index", collectionId);
        }
        ContentResolver cr = context.getContentResolver();
        int updateCount = cr.update(uri, values, where, null);
        // An update count of zero means no link row exists yet, so the method falls through to an
        // insert. Any count above zero is treated as done.
        if (updateCount == 0) {
        	if(DebugLog.isDebugEnabled()) {
        		DriveUtils.log(LOG_TAG, "insertInventory" + ") " + fileId + ", " + collectionId);
    		}
            // These puts change the ContentValues the caller passed in, not a copy. They guarantee
            // the inserted row carries both foreign keys.
            values.put("file_index", fileId);
            values.put("collection_index", collectionId);
            // A caller-supplied timestamp is kept. Otherwise the current time in milliseconds
            // since the epoch is used. For example, addToFavorite's {deleted=0} on a new pair is
            // inserted with file_index, collection_index, deleted=0 and the current time.
            if (!values.containsKey("last_modify_date")) {
                values.put("last_modify_date", System.currentTimeMillis());
            }
            cr.insert(uri, values);
        } else {
        	if(DebugLog.isDebugEnabled()) {
        		DriveUtils.log(LOG_TAG, "updateInventory" + ") " + fileId + ", " + collectionId);
    		}
        }
    }

    /**
     * Updates the files row with this _id. Columns not present in values are left as they are.
     */
    public static void updateFile(Context context, int fileId, ContentValues values) {
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "updateFile");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return;
        }
        String where = "_id=?";
        String[] selectionArgs = {String.valueOf(fileId)};
        Uri uri = CollectionProvider.getFilesUri(context);
        ContentResolver cr = context.getContentResolver();
        cr.update(uri, values, where, selectionArgs);
    }

    /**
     * Removes every trace of a file: its files row, its thumbnail row, all its inventory links,
     * and, when onlineId is non-null, its file sync row and cached thumbnails.
     */
    public static void deleteFile(Context context, int fileId, String onlineId) {
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "deleteFile");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return;
        }
        String where = "_id=?";
        String[] selectionArgs = {String.valueOf(fileId)};
        Uri uri = CollectionProvider.getFilesUri(context);
        ContentResolver cr = context.getContentResolver();
        cr.delete(uri, where, selectionArgs);
        
        // The thumbnails table is matched on _id using the same file id, so a thumbnail row shares
        // its file's row id.
        uri = CollectionProvider.getFileThumbnailsUri(context);
        cr = context.getContentResolver();
        cr.delete(uri, where, selectionArgs);
        
        // selectionArgs still holds the file id, and it is now matched against file_index. This
        // removes the file from every collection at once.
        uri = CollectionProvider.getInventoriesUri(context);
        where = "file_index=?";
        cr = context.getContentResolver();
        cr.delete(uri, where, selectionArgs);
        
        if(onlineId != null) {
        	// delete file sync info
        	if (context == null) {
        		if(DebugLog.isDebugEnabled()) {
        			DriveUtils.log(LOG_TAG, "deleteFileSyncInfo");
        			DriveUtils.log(LOG_TAG, "Context is null");
        		}
        	} else {
        		uri = CollectionProvider.getFileSyncInfoUri(context);
        		String[] syncInfoArgs = {onlineId};
        		cr = context.getContentResolver();
        		cr.delete(uri, "online_id=?", syncInfoArgs);
        	}
        	// ThumbnailCache is keyed by online id, so files without one are left out of this
        	// step.
        	ThumbnailCache.deleteThumbnails(context, onlineId);
        }
    }
    
    /**
     * Records when a collection was last synced. The row is keyed by online_id, and the method
     * updates it if it exists or inserts it if not.
     */
    public static void updateCollectionSyncInfo(Context context, String onlineId, long lastSynced) {
    	 if (context == null) {
         	if(DebugLog.isDebugEnabled()) {
 	    		DriveUtils.log(LOG_TAG, "updateCollectionSyncInfo");
 	    		DriveUtils.log(LOG_TAG, "Context is null");
     		}
             return;
         }
    	 
    	 Uri uri = CollectionProvider.getCollectionSyncInfoUri(context);
    	 
    	 // check whether a sync info row exists
    	 boolean isExist;
    	 if (context == null) {
    		 if(DebugLog.isDebugEnabled()) {
    			 DriveUtils.log(LOG_TAG, "isExistCollectionSyncInfo");
    			 DriveUtils.log(LOG_TAG, "Context is null");
    		 }
    		 isExist = false;
    	 } else {
    		 Uri syncInfoUri = CollectionProvider.getCollectionSyncInfoUri(context);
    		 String[] projection = new String[] { "last_sync_date" };
    		 String[] existArgs = { onlineId };
    		 Cursor cursor = context.getContentResolver().query(syncInfoUri, projection, "online_id=?", existArgs, null);
    		 if (cursor != null) {
    			 // The row counts as existing only when exactly one row matches. Zero or several
    			 // matches lead to an insert.
    			 isExist = cursor.getCount() == 1;
    			 cursor.close();
    		 } else {
    			 isExist = false;
    		 }
    	 }
    		
    	 // The update touches only last_sync_date; the insert also writes online_id so the row can
    	 // be found later.
    	 if (isExist) {
    		 String selection = "online_id=?";
    		 String[] selectionArgs = {onlineId};
    		 
 			ContentValues values = new ContentValues();
 			values.put("last_sync_date", lastSynced);
 			context.getContentResolver().update(uri, values, selection, selectionArgs);
 	    	} else {
 	    		
 	    		 ContentValues values = new ContentValues();
 	             values.put("online_id", onlineId);
 	             values.put("last_sync_date", lastSynced);
 	             context.getContentResolver().insert(uri, values);
 	    	}
    }
    
    /**
     * Stores the client-side and server-side sync times for one file, keyed by online_id, using
     * the same exists-then-update-or-insert pattern as the collection variant.
     */
    public static void updateFileSyncInfo(Context context, String onlineId, long lastSyncedClient, long lastSyncedServer) {
    	 if (context == null) {
         	if(DebugLog.isDebugEnabled()) {
 	    		DriveUtils.log(LOG_TAG, "updateFileSyncInfo");
 	    		DriveUtils.log(LOG_TAG, "Context is null");
     		}
             return;
         }
    	 
    	 Uri uri = CollectionProvider.getFileSyncInfoUri(context);
    	 
    	 // check whether a sync info row exists
    	 boolean isExist = false;
    	 // A null online id skips the lookup and goes straight to the insert branch, which then
    	 // writes a row whose online_id is null.
    	 if (onlineId == null) {
    		 isExist = false;
    	 } else if (context == null) {
    		 if(DebugLog.isDebugEnabled()) {
    			 DriveUtils.log(LOG_TAG, "isExistFileSyncInfo");
    			 DriveUtils.log(LOG_TAG, "Context is null");
    		 }
    		 isExist = false;
    	 } else {
    		 Uri syncInfoUri = CollectionProvider.getFileSyncInfoUri(context);
    		 String[] existArgs = { onlineId };
    		 Cursor cursor = context.getContentResolver().query(syncInfoUri, null, "online_id=?", existArgs, null);
    		 if (cursor != null) {
    			 if (cursor.getCount() == 1) {
    				 isExist = true;
    			 }
    			 cursor.close();
    		 }
    	 }
    		
    	 if (isExist) {
 			String selection = "online_id=?";
 			String[] selectionArgs = {onlineId};
 			ContentValues values = new ContentValues();
 			
 			// Only positive timestamps are written, so passing 0 or a negative value keeps the
 			// stored column as it is. For example, (id, 0, 500) on an existing row changes only
 			// last_sync_date_server to 500.
 			if(lastSyncedClient > 0)
 				values.put("last_sync_date_client", lastSyncedClient);
 			
 			if(lastSyncedServer > 0)
	 			values.put("last_sync_date_server", lastSyncedServer);
 			
 			context.getContentResolver().update(uri, values, selection, selectionArgs);
 	    	} else {
	    		 ContentValues values = new ContentValues();
	             values.put("online_id", onlineId);
	             
	             // On insert, a non-positive timestamp leaves that column unset, so it takes
	             // whatever default the table defines.
	             if(lastSyncedClient > 0)
					values.put("last_sync_date_client", lastSyncedClient);
				
				if(lastSyncedServer > 0)
		 			values.put("last_sync_date_server", lastSyncedServer);
	             context.getContentResolver().insert(uri, values);
	    	}
    }
    
    /**
     * Works the same way as getFavoriteCollectionId, but for the VIEWLATER collection and its own
     * cached id.
     */
    public static int getViewLaterCollectionId(Context context) {
    	if (context == null) {
    		if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "getViewLaterCollectionId");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return -1;
    	}
    	
    	if(viewLaterCollectionId == -1) {
    		//check collection - table
    		getAllCollections(context);
    	}
    	
    	if(viewLaterCollectionId == -1) {
            ContentValues values;
        	values = new ContentValues();
            values.put("collection_type", "VIEWLATER");
            viewLaterCollectionId = insertCollection(context, values);
        }
    	
        return viewLaterCollectionId;
    }

    /**
     * Always inserts a new named collection and returns its row id. Unlike insertCollection, it
     * does not check for an existing row with the same name.
     */
    public static int createCollection(Context context, String title) {
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "insertCollection");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return -1;
        }
        Uri uri = CollectionProvider.getCollectionsUri(context);
        ContentValues values = new ContentValues();
        values.put("collection_name", title);
        int[] colors = context.getResources().getIntArray(R.array.colorchooser_standard_color_value);
        // The color is picked at random from the standard color chooser values in resources.
        // nextInt(length) returns an index from 0 to length - 1.
        values.put("color", colors[new Random().nextInt(colors.length)]);
        values.put("last_modify_date", System.currentTimeMillis());
        int collection_id = Integer.valueOf(context.getContentResolver().insert(uri, values).getLastPathSegment());
        
        return collection_id;
    }

    /**
     * Returns true when the record's row id equals the favorite collection id. Calling
     * getFavoriteCollectionId may scan the table or create the FAVORITE row as a side effect. A
     * null record gives false without touching the provider.
     */
    public static boolean isFavoriteCollection(Context context, CollectionRecord cr) {
    	boolean isFavorite = false;
    	if(cr != null) {
    		int collectionId = CollectionProviderUtils.getFavoriteCollectionId(context);
	    	if(collectionId != -1 && cr.databaseId == collectionId) {
	    		isFavorite = true;
	    	}
    	}
    	
    	return isFavorite;
    }

    /**
     * Works like isFavoriteCollection, but against the VIEWLATER id, with the same possible side
     * effect of creating that row.
     */
    public static boolean isViewLaterCollection(Context context, CollectionRecord cr) {
    	boolean isViewLater = false;
    	if(cr != null) {
    		int collectionId = CollectionProviderUtils.getViewLaterCollectionId(context);
	    	if(collectionId != -1 && cr.databaseId == collectionId) {
	    		isViewLater = true;
	    	}
    	}
    	
    	return isViewLater;
    }

    /**
     * Returns a raw cursor over inventory rows that the caller must close. It returns null for a
     * null context. An id of -1 means "any", so it drops that id's condition from the selection.
     */
    public static Cursor queryInventory(Context context, int fileId, int collectionId) {
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "queryInventory");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return null;
        }
        Uri uri = CollectionProvider.getInventoriesUri(context);
        String where = null;
        // Both ids given: (5, 3) selects collection_index="3" AND file_index="5". (-1, 3) selects
        // every file in collection 3, and (5, -1) selects every collection link of file 5. (-1,
        // -1) leaves where null, which returns all inventory rows.
        if(fileId != -1 && collectionId != -1) {
        	where = "collection_index=\"" + String.valueOf(collectionId) + "\" AND "
	                + "file_index=\"" + String.valueOf(fileId) + "\"";
        } else if(fileId == -1 && collectionId >= 0) {
        	where = "collection_index=\"" + String.valueOf(collectionId) + "\"";
        } else if(fileId >= 0 && collectionId == -1) {
        	where = "file_index=\"" + String.valueOf(fileId) + "\"";
        }
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, null, where, null, null);

        return cursor;
    }

    /**
     * Return {@link CollectionRecord}s contain the given file.
     */
    public static ArrayList<CollectionRecord> getAvailableCollectionsHavingFile(Context context, int fileId) {
        // Lists the collections that contain the given file, sorted by name, skipping deleted
        // ones. It returns an empty list for a null context and null when no cursor comes back.
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "getAvailableCollectionHavingTargetFile");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return new ArrayList<CollectionRecord>();
        }
        Uri uri = CollectionProvider.getCollectionsHavingTargetFileUri(context);
        String target_file_idIndex = String.valueOf(fileId);
        String[] selectionArgs = { target_file_idIndex };
        ContentResolver cr = context.getContentResolver();
        // The file id is passed only as a selection argument, with no selection string of its own.
        // The sort order puts collections in ascending name order.
        Cursor cursor = cr.query(uri, null, null, selectionArgs, "collection_name ASC");
        ArrayList<CollectionRecord> itemList = null;
        if (cursor != null) {
            int _idIndex = cursor.getColumnIndexOrThrow("_id");
            int collection_idIndex = cursor.getColumnIndexOrThrow("collection_id");
            int collection_nameIndex = cursor.getColumnIndexOrThrow("collection_name");
            int colorIndex = cursor.getColumnIndexOrThrow("color");
            int last_modify_dateIndex = cursor.getColumnIndexOrThrow("last_modify_date");
            int deletedIndex = cursor.getColumnIndexOrThrow("deleted");
            int meta_dataIndex = cursor.getColumnIndexOrThrow("meta_data");
            int deletedIndex2 = cursor.getColumnIndexOrThrow("deleted");
            int collection_type_index = cursor.getColumnIndexOrThrow("collection_type");

            itemList = new ArrayList<CollectionRecord>();
            for (int i = 0; i < cursor.getCount(); i++) {
            	cursor.moveToPosition(i);
            	// Rows with deleted equal to 1 are skipped, so every returned record has selected
            	// false.
            	if(cursor.getInt(deletedIndex) == 1
            			|| cursor.getInt(deletedIndex2) == 1)
            		continue;
                CollectionRecord entity = new CollectionRecord();
                entity.databaseId = cursor.getInt(_idIndex);
                entity.name = cursor.getString(collection_nameIndex);
                entity.setColor(cursor.getInt(colorIndex));
                entity.lastModified = cursor.getLong(last_modify_dateIndex);
                entity.onlineId = cursor.getString(collection_idIndex);
                entity.selected = (cursor.getInt(deletedIndex) == 1) ? true : false;
                entity.description = cursor.getString(meta_dataIndex);
                entity.collectionType = cursor.getString(collection_type_index);
                itemList.add(entity);
            }
            cursor.close();
        }

        return itemList;
    }

    /**
     * Updates the collections row with this _id. insertCollection uses it to revive a row with the
     * same name.
     */
    public static void updateCollection(Context context, int collectionId, ContentValues values) {
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "updateCollection");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return;
        }
        Uri uri = CollectionProvider.getCollectionsUri(context);
        String where = "_id=?";
        String[] selectionArgs = {String.valueOf(collectionId)};
        ContentResolver cr = context.getContentResolver();
        cr.update(uri, values, where, selectionArgs);
    }

    /**
     * Delete the collection.
     */
    public static void deleteCollection(Context context, int collectionId, String onlineId) {
        // Removes the collection row, all inventory links to it, and, when onlineId is non-null,
        // its collection sync row. The files that were in it stay in the files table.
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "deleteCollection");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return;
        }
        String where = "_id=?";
        String[] selectionArgs = {String.valueOf(collectionId)};
        Uri uri = CollectionProvider.getCollectionsUri(context);
        ContentResolver cr = context.getContentResolver();
        cr.delete(uri, where, selectionArgs);
        
        uri = CollectionProvider.getInventoriesUri(context);
        where = "collection_index=?";
        cr = context.getContentResolver();
        // selectionArgs still holds the collection id, and it is now matched against
        // collection_index.
        cr.delete(uri, where, selectionArgs);
        
        if(onlineId != null) {
        	// delete collection sync info
        	if (context == null) {
        		if(DebugLog.isDebugEnabled()) {
        			DriveUtils.log(LOG_TAG, "deleteCollectionSyncInfo");
        			DriveUtils.log(LOG_TAG, "Context is null");
        		}
        	} else {
        		uri = CollectionProvider.getCollectionSyncInfoUri(context);
        		String[] syncInfoArgs = {onlineId};
        		cr = context.getContentResolver();
        		cr.delete(uri, "online_id=?", syncInfoArgs);
        	}
        }
    }

    /**
     * Returns the stored last_sync_date for an online collection id, or -1 for a null context, a
     * null cursor, or a row count other than one.
     */
    public static long getCollectionLastSynced(Context context, String onlineId) {
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "getCollectionLastSynced");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return -1;
        }
        Uri uri = CollectionProvider.getCollectionSyncInfoUri(context);
        String[] projection = new String[] { "last_sync_date" };
        String where = "online_id=?";
        String[] selectionArgs = { onlineId };
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, projection, where, selectionArgs, null);
        long lastSynced = -1;

        if (cursor != null) {
            if (cursor.getCount() == 1) {
                int lastSyncedIndex = cursor.getColumnIndexOrThrow("last_sync_date");
                cursor.moveToFirst();
                lastSynced = cursor.getLong(lastSyncedIndex);
            } else {
                lastSynced = -1;
            }
            cursor.close();
        } else {
            lastSynced = -1;
        }
        return lastSynced;
    }

    /**
     * Returns every collection, including deleted ones, sorted by name. While scanning, it
     * refreshes the cached FAVORITE and VIEWLATER ids, which is why the id getters call it. It
     * returns an empty list, never null.
     */
    public static ArrayList<CollectionRecord> getAllCollections(Context context) {
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "getCollectionArrays");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return new ArrayList<CollectionRecord>();
        }
        
        Uri uri = CollectionProvider.getCollectionsUri(context);
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, "collection_name ASC");
        ArrayList<CollectionRecord> itemList = new ArrayList<CollectionRecord>();

        if (cursor != null) {
            int _idIndex = cursor.getColumnIndexOrThrow("_id");
            int collection_idIndex = cursor.getColumnIndexOrThrow("collection_id");
            int collection_nameIndex = cursor.getColumnIndexOrThrow("collection_name");
            int colorIndex = cursor.getColumnIndexOrThrow("color");
            int last_modify_dateIndex = cursor.getColumnIndexOrThrow("last_modify_date");
            int deletedIndex = cursor.getColumnIndexOrThrow("deleted");
            int meta_dataIndex = cursor.getColumnIndexOrThrow("meta_data");
            int collection_type_index = cursor.getColumnIndexOrThrow("collection_type");

            for (int i = 0; i < cursor.getCount(); i++) {
            	cursor.moveToPosition(i);
                CollectionRecord entity = new CollectionRecord();
                entity.databaseId = cursor.getInt(_idIndex);
                entity.name = cursor.getString(collection_nameIndex);
                entity.setColor(cursor.getInt(colorIndex));
                entity.lastModified = cursor.getLong(last_modify_dateIndex);
                entity.onlineId = cursor.getString(collection_idIndex);
                entity.selected = (cursor.getInt(deletedIndex) == 1) ? true : false;
                entity.description = cursor.getString(meta_dataIndex);
                entity.collectionType = cursor.getString(collection_type_index);

                // A row whose type is FAVORITE or VIEWLATER overwrites the matching cached id. If
                // several rows share a type, the last one in name order is the one kept.
                if( "FAVORITE".equals(entity.collectionType) ) {
                    favoriteCollectionId = entity.databaseId;
                    
                } else if ("VIEWLATER".equals(entity.collectionType) ) {
                    viewLaterCollectionId = entity.databaseId;
                }
                
                itemList.add(entity);
            }
            cursor.close();
        }

        return itemList;
    }

    /**
     * Works like getAvailableCollectionsHavingFile, but keeps deleted collections. Their selected
     * flag is true when deleted equals 1.
     */
    public static ArrayList<CollectionRecord> getCollectionsHavingFile(Context context, int fileId) {
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "getAvailableCollectionHavingTargetFile");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return new ArrayList<CollectionRecord>();
        }
        Uri uri = CollectionProvider.getCollectionsHavingTargetFileUri(context);
        String target_file_idIndex = String.valueOf(fileId);
        String[] selectionArgs = { target_file_idIndex };
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, null, null, selectionArgs, "collection_name ASC");
        ArrayList<CollectionRecord> itemList = null;
        if (cursor != null) {
            int _idIndex = cursor.getColumnIndexOrThrow("_id");
            int collection_idIndex = cursor.getColumnIndexOrThrow("collection_id");
            int collection_nameIndex = cursor.getColumnIndexOrThrow("collection_name");
            int colorIndex = cursor.getColumnIndexOrThrow("color");
            int last_modify_dateIndex = cursor.getColumnIndexOrThrow("last_modify_date");
            int deletedIndex = cursor.getColumnIndexOrThrow("deleted");
            int meta_dataIndex = cursor.getColumnIndexOrThrow("meta_data");
            int collection_type_index = cursor.getColumnIndexOrThrow("collection_type");

            itemList = new ArrayList<CollectionRecord>();
            for (int i = 0; i < cursor.getCount(); i++) {
            	cursor.moveToPosition(i);
                CollectionRecord entity = new CollectionRecord();
                entity.databaseId = cursor.getInt(_idIndex);
                entity.name = cursor.getString(collection_nameIndex);
                entity.setColor(cursor.getInt(colorIndex));
                entity.lastModified = cursor.getLong(last_modify_dateIndex);
                entity.onlineId = cursor.getString(collection_idIndex);
                entity.selected = (cursor.getInt(deletedIndex) == 1) ? true : false;
                entity.description = cursor.getString(meta_dataIndex);
                entity.collectionType = cursor.getString(collection_type_index);
                itemList.add(entity);
            }
            cursor.close();
        }
        
        return itemList;
    }

    /**
     * Return the file with the given ID from the DB.
     * @param fileId the file's database ID
     * @return the record of the given file, if the file exists, otherwise null
     */
    public static ClientCollectionFile getCollectionFile(Context context, int fileId) {
        // A row is returned only when exactly one matches; otherwise the method returns null.
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "getCollectionFile");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return null;
        }
        Uri uri = CollectionProvider.getFilesUri(context);
        String where = "_id=\"" + String.valueOf(fileId) + "\"";
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, null, where, null, null);
        ClientCollectionFile entity = null;

        if (cursor != null) {
            // Column indexes are looked up only after the count check, so an empty result returns
            // null without resolving any columns.
            if (cursor.getCount() == 1) {
                int _idIndex = cursor.getColumnIndexOrThrow("_id");
                int fileIdIndex = cursor.getColumnIndexOrThrow("file_id");
                int nameIndex = cursor.getColumnIndexOrThrow("file_name");
                int pathIndex = cursor.getColumnIndexOrThrow("file_path");
                int sizeIndex = cursor.getColumnIndexOrThrow("size");
                int last_mod_dateIndex = cursor.getColumnIndexOrThrow("last_modify_date");
                int meta_dataIndex = cursor.getColumnIndexOrThrow("meta_data");
                int deletedIndex = cursor.getColumnIndexOrThrow("deleted");
                cursor.moveToPosition(0);
                entity = new ClientCollectionFile();
                entity.setDatabaseId(cursor.getInt(_idIndex));
                entity.setOnlineId(cursor.getString(fileIdIndex));
                entity.setName(cursor.getString(nameIndex));
                entity.setPath(cursor.getString(pathIndex));
                entity.setSize(cursor.getLong(sizeIndex));
                entity.setLastModified(cursor.getLong(last_mod_dateIndex));
                // Unlike getAvailableFilesOnCollection, this does not skip a deleted row. selected
                // below reports the flag instead, and the same storage-based thumbnail override is
                // applied.
                entity.setThumbnailUrl(cursor.getString(meta_dataIndex));
                entity.setSelected((cursor.getInt(deletedIndex) == 1) ? true : false);
                String onlineId = entity.getOnlineId();
                if(!TextUtils.isEmpty(onlineId)) {
                	UserInfo userInfo = StorageRegistry.getInstance().findByPrefix(onlineId);
                	if(userInfo != null) {
                		entity.setThumbnailUrl(userInfo.name + ":" + userInfo.kind);
                	}
                }
            }
            cursor.close();
        }
        return entity;
    }

    /**
     * Returns the collections not flagged as deleted, sorted by name, including FAVORITE and
     * VIEWLATER rows. It returns an empty list, never null.
     */
    public static ArrayList<CollectionRecord> getAvailableCollections(Context context) {
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "getAvailableCollections");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return new ArrayList<CollectionRecord>();
        }
        Uri uri = CollectionProvider.getCollectionsUri(context);
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, "collection_name ASC");
        ArrayList<CollectionRecord> itemList = new ArrayList<CollectionRecord>();

        if (cursor != null) {
            int _idIndex = cursor.getColumnIndexOrThrow("_id");
            int collection_idIndex = cursor.getColumnIndexOrThrow("collection_id");
            int collection_nameIndex = cursor.getColumnIndexOrThrow("collection_name");
            int colorIndex = cursor.getColumnIndexOrThrow("color");
            int last_modify_dateIndex = cursor.getColumnIndexOrThrow("last_modify_date");
            int deletedIndex = cursor.getColumnIndexOrThrow("deleted");
            int meta_dataIndex = cursor.getColumnIndexOrThrow("meta_data");
            int collection_type_index = cursor.getColumnIndexOrThrow("collection_type");

            for (int i = 0; i < cursor.getCount(); i++) {
            	cursor.moveToPosition(i);
                CollectionRecord entity = new CollectionRecord();
                entity.databaseId = cursor.getInt(_idIndex);
                entity.name = cursor.getString(collection_nameIndex);
                entity.setColor(cursor.getInt(colorIndex));
                entity.lastModified = cursor.getLong(last_modify_dateIndex);
                entity.onlineId = cursor.getString(collection_idIndex);
                entity.selected = (cursor.getInt(deletedIndex) == 1) ? true : false;
                entity.description = cursor.getString(meta_dataIndex);
                entity.collectionType = cursor.getString(collection_type_index);
                // selected was filled from the deleted column, so this keeps only rows whose
                // deleted flag is not 1.
                if(!(entity.selected)) {
                    itemList.add(entity);
                }
            }
            cursor.close();
        }

        return itemList;
    }

    /**
     * Returns {clientTime, serverTime} for an online file id. Both stay 0 when the context or
     * cursor is null or when the row count is not one.
     */
    public static long[] getFileLastSynced(Context context, String onlineId) {
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "getFileLastSynced");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
    		// The fallback is a new long[2], whose entries Java sets to 0. This differs from
    		// getCollectionLastSynced, which uses -1 for "unknown".
    		return new long[2];
        }
        Uri uri = CollectionProvider.getFileSyncInfoUri(context);
        String[] projection = new String[] { "last_sync_date_client",
        		"last_sync_date_server"};
        String where = "online_id=?";
        String[] selectionArgs = { onlineId };
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, projection, where, selectionArgs, null);
        long[] lastSynced = new long[2];

        if (cursor != null) {
            if (cursor.getCount() == 1) {
                int lastSyncedIndexClient = cursor.getColumnIndexOrThrow("last_sync_date_client");
                int lastSyncedIndexServer = cursor.getColumnIndexOrThrow("last_sync_date_server");
                cursor.moveToFirst();
                lastSynced[0] = cursor.getLong(lastSyncedIndexClient);
                lastSynced[1] = cursor.getLong(lastSyncedIndexServer);
            }
            cursor.close();
        }
        return lastSynced;
    }
    
    /**
     * Delete all rows of every table and recreate the Favorite and View Later collections.
     */
    public static synchronized void clearAll(Context context) {
        //files
        Uri uri = CollectionProvider.getFilesUri(context);
        // Wipes every table, then recreates the two special collections. There is no null check,
        // so a null context fails on the first call. Each delete uses a where clause that matches
        // every row whose _id is not -1.
        context.getContentResolver().delete(uri, "_id!=\"-1\"", null);
        //collections
        uri = CollectionProvider.getCollectionsUri(context);
        context.getContentResolver().delete(uri, "_id!=\"-1\"", null);
        //file sync info
        uri = CollectionProvider.getFileSyncInfoUri(context);
        context.getContentResolver().delete(uri, "_id!=\"-1\"", null);
        //collection sync info
        uri = CollectionProvider.getCollectionSyncInfoUri(context);
        context.getContentResolver().delete(uri, "_id!=\"-1\"", null);
        //thumbnails
        uri = CollectionProvider.getFileThumbnailsUri(context);
        context.getContentResolver().delete(uri, "_id!=\"-1\"", null);
        //inventory
        uri = CollectionProvider.getInventoriesUri(context);
        // The inventory table is cleared with a condition on collection_index rather than _id.
        context.getContentResolver().delete(uri, "collection_index!=\"-1\"", null);
        // The FAVORITE and VIEWLATER rows are recreated without names, the same way the id getters
        // create them.
        uri = CollectionProvider.getCollectionsUri(context);
        ContentValues values = new ContentValues();
        values.put("collection_type", "FAVORITE");
        context.getContentResolver().insert(uri, values);
        
        values = new ContentValues();
        values.put("collection_type", "VIEWLATER");
        context.getContentResolver().insert(uri, values);
        
        // The caches are cleared instead of being set from the insert results. The next id getter
        // then finds the new rows through getAllCollections.
        favoriteCollectionId = -1;
        viewLaterCollectionId = -1;
    }

    /**
     * Adds a file to favorites by upserting its inventory link with deleted=0. This also restores
     * a link that removeFromFavorite had flagged. Nothing happens if no favorite id can be
     * obtained.
     */
    public static void addToFavorite(Context context, int fileId) {
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "addToFavorite");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return ;
        }
        
        int favoriteCollectionId = CollectionProviderUtils.getFavoriteCollectionId(context);
        if(favoriteCollectionId != -1) {
        	ContentValues values = new ContentValues();
        	values.put("deleted", 0);
        	CollectionProviderUtils.updateInventory(context, fileId, favoriteCollectionId, values);
        }
    }

    /**
     * Removes a file from favorites by upserting the link with deleted=1, so the row stays and
     * only its flag changes. If no link existed, a flagged one is inserted.
     */
    public static void removeFromFavorite(Context context, int fileId) {
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "removeFromFavorite");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return ;
        }

        int favoriteCollectionId = CollectionProviderUtils.getFavoriteCollectionId(context);
        if(favoriteCollectionId != -1) {
        	ContentValues values = new ContentValues();
        	values.put("deleted", 1);
        	CollectionProviderUtils.updateInventory(context, fileId, favoriteCollectionId, values);
        }
    }

    /**
     * Returns true only when exactly one inventory row matches the file and the favorite
     * collection and its deleted flag is not 1. A missing row, a flagged row, or several rows all
     * give false.
     */
    public static boolean existInFavoriteCollection(Context context, int fileId) {
        if (context == null) {
        	if(DebugLog.isDebugEnabled()) {
	    		DriveUtils.log(LOG_TAG, "existInFavoriteCollection");
	    		DriveUtils.log(LOG_TAG, "Context is null");
    		}
            return false;
        }

        boolean isExist = false;
        int collectionId = CollectionProviderUtils.getFavoriteCollectionId(context);
        // The favorite id may trigger a table scan or the creation of the FAVORITE row before the
        // inventory query runs.
        Cursor inventoryCur = CollectionProviderUtils.queryInventory(context, fileId, collectionId);
        if (inventoryCur != null) {
            if (inventoryCur.getCount() == 1) {
            	inventoryCur.moveToFirst();
                int deletedIndex = inventoryCur.getColumnIndexOrThrow("deleted");
                if(inventoryCur.getInt(deletedIndex) == 1) {
                	isExist = false;
                } else {
                	isExist = true;
                }
            } else {
                isExist = false;
            }
            inventoryCur.close();

        } else {
            isExist = false;
        }
        return isExist;
    }
}
