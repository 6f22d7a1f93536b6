/*
 * Serves the collection database through a ContentProvider, covering tables for files,
 * collections, their file memberships (inventories), thumbnails and sync info, kept in SQLite
 * through CollectionsDatabaseHelper. onCreate builds the helper and the UriMatcher that every
 * other method uses to turn a URI into a code; getTableName then turns that code into a table.
 * Queries on plain tables go through SQLiteQueryBuilder with per-table projection maps, while two
 * join paths run hand-written SQL. Insert, update and delete write through the writable database
 * and notify observers, and bulkInsert batches inventory rows in one transaction. The static
 * getters build each content URI once and cache it.
 */
package com.tf.thinkdroid.drive.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.HashMap;

/**
 * Collection data {@link ContentProvider}.
 */
public class CollectionProvider extends ContentProvider {

  /**
   * Match codes registered in onCreate; every URI-handling method switches on them.
   */
  private static final int FILES = 1;
  private static final int FILES_ID = 2;
  private static final int COLLECTIONS = 3;
  private static final int COLLECTIONS_ID = 4;
  private static final int INVENTORIES = 5;
  private static final int INVENTORIES_ID = 6;
  private static final int FILE_THUMBNAILS = 7;
  private static final int FILE_THUMBNAILS_ID = 8;
  private static final int COLLECTIONS_HAVING_TARGET_FILE = 9;
  private static final int FILES_ON_COLLECTION = 10;
  private static final int COLLECTION_SYNCINFO = 20;
  private static final int FILE_SYNCINFO = 21;

  /** Content provider authority. */
  private static final String SELTATEC_DB_CA = "com.tf.thinkdroid.drive.collection";
  
  /**
   * Built lazily by the static getters below and then reused for the life of the process.
   */
  private static Uri filesUri = null;
  private static Uri collectionsUri = null;
  private static Uri inventoriesUri = null;
  private static Uri fileThumbnailsUri = null;
  private static Uri collectionsHavingTargetFileUri = null;
  private static Uri filesOnCollectionUri = null;
  private static Uri collectionSyncInfoUri = null;
  private static Uri fileSyncInfoUri = null;
  
  /**
   * Projection maps for SQLiteQueryBuilder, each mapping a column name a caller may request to the
   * same name. A plain column name absent from the map makes the builder throw
   * IllegalArgumentException, and a null projection selects every mapped column.
   */
  private static final HashMap filesProjection = new HashMap();
  private static final HashMap collectionsProjection = new HashMap();
  private static final HashMap inventoriesProjection = new HashMap();
  private static final HashMap thumbnailsProjection = new HashMap();
  private static final HashMap collectionSyncInfoProjection = new HashMap();
  private static final HashMap fileSyncInfoProjection = new HashMap();

  static {
    // FILES
    filesProjection.put("_id", "_id");
    filesProjection.put("file_id", "file_id");
    filesProjection.put("file_name", "file_name");
    filesProjection.put("file_path", "file_path");
    filesProjection.put("size", "size");
    filesProjection.put("favorite", "favorite");
    filesProjection.put("deleted", "deleted");
    filesProjection.put("last_modify_date", "last_modify_date");
    filesProjection.put("meta_data", "meta_data");

    // COLLECTIONS
    collectionsProjection.put("_id", "_id");
    collectionsProjection.put("collection_id", "collection_id");
    collectionsProjection.put("collection_name", "collection_name");
    collectionsProjection.put("color", "color");
    collectionsProjection.put("deleted", "deleted");
    collectionsProjection.put("last_modify_date", "last_modify_date");
    collectionsProjection.put("collection_type", "collection_type");
    collectionsProjection.put("meta_data", "meta_data");

    // INVENTORIES
    inventoriesProjection.put("collection_index", "collection_index");
    inventoriesProjection.put("file_index", "file_index");
    inventoriesProjection.put("last_modify_date", "last_modify_date");
    inventoriesProjection.put("deleted", "deleted");
    inventoriesProjection.put("last_sync_date", "last_sync_date");

    // THUMBNAILS
    thumbnailsProjection.put("_id", "_id");
    thumbnailsProjection.put("file_index", "file_index");
    thumbnailsProjection.put("thumbnail", "thumbnail");

    // COLLECTION_SYNCINFO
    collectionSyncInfoProjection.put("_id", "_id");
    collectionSyncInfoProjection.put("online_id", "online_id");
    collectionSyncInfoProjection.put("last_sync_date", "last_sync_date");

    // FILE_SYNCINFO
    fileSyncInfoProjection.put("_id", "_id");
    fileSyncInfoProjection.put("online_id", "online_id");
    fileSyncInfoProjection.put("last_sync_date_client", "last_sync_date_client");
    fileSyncInfoProjection.put("last_sync_date_server", "last_sync_date_server");
  }
  
  /**
   * Returns the table {@link Uri}.
   * 
   * @param context
   *          {@link Context}.
   * @return the {@link Uri}.
   */
  public static Uri getFilesUri(Context context) {
    // Built from the authority plus the same path registered in onCreate, so this URI matches the
    // FILES code.
    if (filesUri == null) {
      filesUri = Uri.parse("content://" + SELTATEC_DB_CA + "/tf_collections/FILES");
    }

    return filesUri;
  }

  /**
   * Returns the table name for the given {@link Uri}, or an empty string if it has none.
   */
  private String getTableName(Uri uri) {
    // Codes without a case leave the initial value in place; these are the numeric item codes, the
    // two join codes and NO_MATCH.
    String tableName = "";
    switch (uriMatcher.match(uri)) {
      case FILES:
        tableName = "FILES";
        break;
      case COLLECTIONS:
        tableName = "COLLECTIONS";
        break;
      case INVENTORIES:
        tableName = "INVENTORIES";
        break;
      case FILE_THUMBNAILS:
        tableName = "FILE_THUMBNAILS";
        break;
      case COLLECTION_SYNCINFO:
        tableName = "COLLECTION_SYNCINFO";
        break;
      case FILE_SYNCINFO:
        tableName = "FILE_SYNCINFO";
        break;
    }
    return tableName;
  }

  /**
   * Returns the Collection table {@link Uri}.
   * 
   * @param context
   *          {@link Context}.
   * @return the {@link Uri}.
   */
  public static Uri getCollectionsUri(Context context) {
    if (collectionsUri == null) {
      collectionsUri = Uri.parse("content://" + SELTATEC_DB_CA + "/tf_collections/COLLECTIONS");
    }

    return collectionsUri;
  }

  /**
   * Returns the Inventory table {@link Uri}.
   * 
   * @param context
   *          {@link Context}.
   * @return the {@link Uri}.
   */
  public static Uri getInventoriesUri(Context context) {
    if (inventoriesUri == null) {
      inventoriesUri = Uri.parse("content://" + SELTATEC_DB_CA + "/tf_collections/INVENTORIES");
    }

    return inventoriesUri;
  }
  
  /**
   * Returns the Collectinos which has target file table {@link Uri}.
   * 
   * @param context
   *          {@link Context}.
   * @return the {@link Uri}.
   */
  public static Uri getCollectionsHavingTargetFileUri(Context context) {
    if (collectionsHavingTargetFileUri == null) {
      // Points at a join path rather than a table; only query and getType have cases for it.
      collectionsHavingTargetFileUri = Uri.parse("content://" + SELTATEC_DB_CA
          + "/tf_collections/COLLECTIONS_HAVING_TARGET_FILE");
    }

    return collectionsHavingTargetFileUri;
  } 
  
  /**
   * Returns the Files on Collectinos table {@link Uri}.
   * 
   * @param context
   *          {@link Context}.
   * @return the {@link Uri}.
   */
  public static Uri getFilesOnCollectionUri(Context context) {
    if (filesOnCollectionUri == null) {
      filesOnCollectionUri = Uri.parse("content://" + SELTATEC_DB_CA
          + "/tf_collections/FILES_ON_COLLECTION");
    }

    return filesOnCollectionUri;
  }  
  
  /**
   * Returns the Thumbnail table {@link Uri}.
   * 
   * @param context
   *          {@link Context}.
   * @return the {@link Uri}.
   */
  public static Uri getFileThumbnailsUri(Context context) {
    if (fileThumbnailsUri == null) {
      fileThumbnailsUri = Uri.parse("content://" + SELTATEC_DB_CA
          + "/tf_collections/FILE_THUMBNAILS");
    }
    return fileThumbnailsUri;
  }

  /**
   * Returns the CollectionSyncInfo table {@link Uri}.
   * 
   * @param context
   *          {@link Context}.
   * @return the {@link Uri}.
   */
  public static Uri getCollectionSyncInfoUri(Context context) {
    if (collectionSyncInfoUri == null) {
      collectionSyncInfoUri = Uri.parse("content://" + SELTATEC_DB_CA
          + "/tf_collections/COLLECTION_SYNCINFO");
    }
    return collectionSyncInfoUri;
  }

  /**
   * Returns the FileSyncInfo table {@link Uri}.
   * 
   * @param context
   *          {@link Context}.
   * @return the {@link Uri}.
   */
  public static Uri getFileSyncInfoUri(Context context) {
    if (fileSyncInfoUri == null) {
      fileSyncInfoUri = Uri.parse("content://" + SELTATEC_DB_CA
          + "/tf_collections/FILE_SYNCINFO");
    }
    return fileSyncInfoUri;
  }

  /**
   * {@link UriMatcher} contains URI patterns.
   */
  private UriMatcher uriMatcher;

  /** Collection database helper. */
  private CollectionsDatabaseHelper dbHelper;

  @Override
  public int bulkInsert(Uri uri, ContentValues[] values) {
    // Stays -1 for any URI other than INVENTORIES, the only one handled.
    int count = -1;
    switch (uriMatcher.match(uri)) {
      case INVENTORIES:
        {
          SQLiteDatabase database = dbHelper.getWritableDatabase();

          // All rows go into one transaction. If any insert throws, endTransaction runs without
          // setTransactionSuccessful and none of the rows are kept.
          database.beginTransaction();
          DatabaseUtils.InsertHelper insertHelper =
              new DatabaseUtils.InsertHelper(database, getTableName(uri));
          try {
            // Column positions are looked up once and reused for every row.
            final int COLLECTION_INDEX = insertHelper.getColumnIndex("collection_index");
            final int FILE_INDEX = insertHelper.getColumnIndex("file_index");
            final int LAST_MODIFY_DATE = insertHelper.getColumnIndex("last_modify_date");
          for (int i = 0; i < values.length; i++) {
            // Resets the helper for the next row before binding, as InsertHelper requires.
            insertHelper.prepareForInsert();
            // Each ContentValues must hold collection_index and file_index as integers. A missing
            // key yields null, and intValue then throws, which rolls back the whole batch.
            insertHelper.bind(COLLECTION_INDEX, values[i].getAsInteger("collection_index")
                .intValue());
            insertHelper.bind(FILE_INDEX, values[i].getAsInteger("file_index").intValue());
            // Always the current time, whatever the values hold.
            insertHelper.bind(LAST_MODIFY_DATE, Long.valueOf(System.currentTimeMillis())
                .longValue());
            insertHelper.execute();
          }
          database.setTransactionSuccessful();
          } finally {
            // Runs even on failure, so the helper is closed and the transaction ended.
            insertHelper.close();
            database.endTransaction();
          }
          // For example, three ContentValues give three inserts in one transaction and a return of
          // 3.
          count = values.length;
        }
        break;
      default:
        break;
    }
    return count;
  }

  @Override
  public int delete(Uri uri, String where, String[] whereArgs) {

    int count = 0;

    String tableName = getTableName(uri);

    switch (uriMatcher.match(uri)) {
      case INVENTORIES:
        // For whereArgs {"5","10","11"} this builds collection_index=? AND file_index in (?,?). A
        // single argument gives collection_index=? alone.
        if (where == null) {
          if (whereArgs != null && whereArgs.length > 0) {
            // First argument is the collection index, the rest are file indexes.
            StringBuilder whereBuilder = new StringBuilder();
            whereBuilder.append("collection_index");
            whereBuilder.append("=?");
            if (whereArgs.length > 1) {
              whereBuilder.append(" AND ");
              whereBuilder.append("file_index");
              whereBuilder.append(" in (");
            }
            // Starts at 1 to skip the collection index, writing one placeholder per file index and
            // closing the list on the last one.
            for (int i = 1; i < whereArgs.length; i++) {
              if (i == whereArgs.length - 1) {
                whereBuilder.append("?)");
              } else {
                whereBuilder.append("?,");
              }
            }
            where = whereBuilder.toString();
          }
        }
      // No case ends in break, so INVENTORIES falls into this block and the FILES block below. The
      // where == null guards make only the first clause built take effect.
      case COLLECTIONS:
        if (where == null) {
          if (whereArgs != null && whereArgs.length > 0) {
            StringBuilder whereBuilder = new StringBuilder();
            whereBuilder.append(BaseColumns._ID);
            whereBuilder.append(" in (");
            // For COLLECTIONS or FILES, whereArgs {"3","4"} becomes _id in (?,?), deleting those
            // rows by id.
            for (int i = 0; i < whereArgs.length; i++) {
              if (i == whereArgs.length - 1) {
                whereBuilder.append("?)");
              } else {
                whereBuilder.append("?,");
              }
            }
            where = whereBuilder.toString();
          }
        }
      case FILES:
        if (where == null) {
          if (whereArgs != null && whereArgs.length > 0) {
            StringBuilder whereBuilder = new StringBuilder();
            whereBuilder.append(BaseColumns._ID);
            whereBuilder.append(" in (");
            for (int i = 0; i < whereArgs.length; i++) {
              if (i == whereArgs.length - 1) {
                whereBuilder.append("?)");
              } else {
                whereBuilder.append("?,");
              }
            }
            where = whereBuilder.toString();
          }
        }
    }
    // With no where and no arguments the clause stays null, which deletes every row of the table.
    // Other URIs pass the caller's where unchanged.
    count = getDb().delete(tableName, where, whereArgs);

    // Observers of the URI are notified even when no row was removed.
    getContext().getContentResolver().notifyChange(uri, null);
    return count;
  }

  /**
   * Returns the writable database.
   * 
   * @return the writable database.
   */
  private SQLiteDatabase getDb() {
    // Opens or reuses the helper's writable database. insert and delete use it, while query,
    // update and bulkInsert call the helper directly.
    return dbHelper.getWritableDatabase();
  }

  @Override
  public String getType(Uri uri) {

    String result = "";

    // Every matched case reports a directory type. Unmatched URIs and the numeric item codes,
    // which have no case here, reach default and throw.
    switch (uriMatcher.match(uri)) {
      case FILES:
        result = "vnd.android.cursor.dir/vnd." + SELTATEC_DB_CA + ".FILES";
        break;
      case COLLECTIONS:
        result = "vnd.android.cursor.dir/vnd." + SELTATEC_DB_CA + ".COLLECTIONS";
        break;
      case INVENTORIES:
        result = "vnd.android.cursor.dir/vnd." + SELTATEC_DB_CA + ".INVENTORIES";
        break;
      case FILE_THUMBNAILS:
        result = "vnd.android.cursor.dir/vnd." + SELTATEC_DB_CA + ".FILE_THUMBNAILS";
        break;
        case COLLECTION_SYNCINFO:
          result = "vnd.android.cursor.dir/vnd." + SELTATEC_DB_CA + ".COLLECTION_SYNCINFO";
          break;
        case FILE_SYNCINFO:
          result = "vnd.android.cursor.dir/vnd." + SELTATEC_DB_CA + ".FILE_SYNCINFO";
          break;
        case COLLECTIONS_HAVING_TARGET_FILE:
          result = "vnd.android.cursor.dir/vnd." + SELTATEC_DB_CA
              + ".COLLECTIONS_HAVING_TARGET_FILE";
          break;
        case FILES_ON_COLLECTION:
          result = "vnd.android.cursor.dir/vnd." + SELTATEC_DB_CA + ".FILES_ON_COLLECTION";
          break;
      default:
        throw new IllegalArgumentException("Unknown URI : " + uri);
    }

    return result;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    String tableName = getTableName(uri);

    // If insertOrThrow fails, the exception is only printed and id stays -1, so the returned Uri
    // ends in /-1, which callers read as failure. No observer is notified then.
    long id = -1;

    try {
      // The nullColumnHack is null, so an empty ContentValues fails and is handled like any other
      // insert error.
      id = getDb().insertOrThrow(tableName, null, values);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // On success this is the table URI plus the new row id; for example, .../COLLECTIONS with row
    // 7 gives .../COLLECTIONS/7.
    Uri resultUri = ContentUris.withAppendedId(uri, id);
    if (id < 0) {
      return resultUri;
    }
    // Both the new row URI and the table URI are notified, so observers registered on either one
    // see the insert.
    getContext().getContentResolver().notifyChange(resultUri, null);
    getContext().getContentResolver().notifyChange(uri, null);   
    return resultUri;
  }

  @Override
  public boolean onCreate() {

    dbHelper = new CollectionsDatabaseHelper(this, getContext());

    // Every other method depends on uriMatcher and dbHelper, so the platform's call to onCreate
    // must come before them.
    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    uriMatcher.addURI(SELTATEC_DB_CA, "tf_collections/FILES", FILES);
    // '#' matches one numeric path segment, so .../FILES/12 yields FILES_ID.
    uriMatcher.addURI(SELTATEC_DB_CA, "tf_collections/FILES/#", FILES_ID);
    uriMatcher.addURI(SELTATEC_DB_CA, "tf_collections/COLLECTIONS", COLLECTIONS);
    uriMatcher.addURI(SELTATEC_DB_CA, "tf_collections/COLLECTIONS/#", COLLECTIONS_ID);
    uriMatcher.addURI(SELTATEC_DB_CA, "tf_collections/INVENTORIES", INVENTORIES);
    uriMatcher.addURI(SELTATEC_DB_CA, "tf_collections/INVENTORIES/#", INVENTORIES_ID);
    uriMatcher.addURI(SELTATEC_DB_CA, "tf_collections/FILE_THUMBNAILS", FILE_THUMBNAILS);
    uriMatcher.addURI(SELTATEC_DB_CA, "tf_collections/FILE_THUMBNAILS/#", FILE_THUMBNAILS_ID);
    uriMatcher.addURI(SELTATEC_DB_CA, "tf_collections/COLLECTIONS_HAVING_TARGET_FILE",
        COLLECTIONS_HAVING_TARGET_FILE);
    uriMatcher.addURI(SELTATEC_DB_CA, "tf_collections/FILES_ON_COLLECTION", FILES_ON_COLLECTION);
    uriMatcher.addURI(SELTATEC_DB_CA, "tf_collections/COLLECTION_SYNCINFO", COLLECTION_SYNCINFO);
    uriMatcher.addURI(SELTATEC_DB_CA, "tf_collections/FILE_SYNCINFO", FILE_SYNCINFO);
    return false;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {

    Cursor cursor = null;

    // Each plain-table case builds a fresh SQLiteQueryBuilder bound to that table's map, so a
    // projection valid for one table can be rejected by another.
    switch (uriMatcher.match(uri)) {

      case FILES:
        {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
          builder.setTables(getTableName(uri));
          // Restricts the caller's projection to the FILES columns; selection, arguments and sort
          // order pass through unchanged.
          builder.setProjectionMap(filesProjection);

        SQLiteDatabase db = dbHelper.getWritableDatabase();

          cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        }
        break;
      case COLLECTIONS:
        {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

          builder.setTables(getTableName(uri));
          builder.setProjectionMap(collectionsProjection);

        SQLiteDatabase db = dbHelper.getWritableDatabase();

          cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        }
        break;
      case INVENTORIES:
        {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

          builder.setTables(getTableName(uri));
          builder.setProjectionMap(inventoriesProjection);

        SQLiteDatabase db = dbHelper.getWritableDatabase();

          cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        }
        break;
      case FILE_THUMBNAILS:
        {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

          builder.setTables("FILE_THUMBNAILS");
          builder.setProjectionMap(thumbnailsProjection);

        SQLiteDatabase db = dbHelper.getWritableDatabase();

          cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        }
        break;
      case COLLECTIONS_HAVING_TARGET_FILE: 
        // Raw join that ignores projection, selection and sortOrder. selectionArgs must hold
        // exactly one value, the file _id bound to the single placeholder, and rows are sorted by
        // collection name. The last column is the inventory row's deleted flag, after the
        // collection's own.
        String sql = "SELECT 'COLLECTIONS'.'_id', 'COLLECTIONS'.'collection_id',"
          + " 'COLLECTIONS'.'collection_name', 'COLLECTIONS'.'color', 'COLLECTIONS'.'deleted', "
          + " 'COLLECTIONS'.'last_modify_date',  'COLLECTIONS'.'collection_type', "
          + " 'COLLECTIONS'.'meta_data',  'INVENTORIES'.'deleted' "
          + " FROM COLLECTIONS, FILES, INVENTORIES"
          + " WHERE  'COLLECTIONS'.'_id' = 'INVENTORIES'.'collection_index' "
          + "  AND 'FILES'.'_id' = 'INVENTORIES'.'file_index' "
          + " AND 'FILES'.'_id' =?";
        sql = sql 
          + " ORDER BY 'COLLECTIONS'.'collection_name' ASC";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // For selectionArgs {"12"} this lists each collection linked to file 12 by an inventory
        // row.
        cursor = db.rawQuery(sql, selectionArgs); 
        break;
      case FILES_ON_COLLECTION:
        String sql2 = "SELECT 'FILES'.'_id', 'FILES'.'file_id', 'FILES'.'file_name',"
        + " 'FILES'.'file_path',  'FILES'.'size', 'FILES'.'favorite', 'FILES'.'deleted', "
        + " 'FILES'.'last_modify_date',  'FILES'.'meta_data',  'INVENTORIES'.'deleted' "
        + " FROM COLLECTIONS, FILES, INVENTORIES"
        + " WHERE  'COLLECTIONS'.'_id' = 'INVENTORIES'.'collection_index' "
        + "  AND 'FILES'.'_id' = 'INVENTORIES'.'file_index' "
        + " AND 'COLLECTIONS'.'_id' =?";
        // The caller's selection is appended after the collection filter. selectionArgs must
        // therefore hold the collection _id first, then any values for that selection, in order.
        if (selection != null) {
          sql2 += " AND " + selection;
        }
        sql2 = sql2 
        + " ORDER BY 'FILES'.'_id' DESC";
        SQLiteDatabase db2 = dbHelper.getWritableDatabase();
        cursor = db2.rawQuery(sql2, selectionArgs); 
        break;
        case COLLECTION_SYNCINFO:
          {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

            builder.setTables("COLLECTION_SYNCINFO");
            builder.setProjectionMap(collectionSyncInfoProjection);

          SQLiteDatabase db3 = dbHelper.getWritableDatabase();

            cursor = builder.query(db3, projection, selection, selectionArgs, null, null, sortOrder);
          }
          break;
        case FILE_SYNCINFO:
          {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

            builder.setTables("FILE_SYNCINFO");
            builder.setProjectionMap(fileSyncInfoProjection);

          SQLiteDatabase db4 = dbHelper.getWritableDatabase();

            cursor = builder.query(db4, projection, selection, selectionArgs, null, null, sortOrder);
          }
          break;
    }

    // Unmatched URIs, including the numeric item codes, leave the cursor null. Registering the
    // notification URI lets a notifyChange on the same URI from insert, update or delete refresh
    // this cursor.
    if (null != cursor) {
      cursor.setNotificationUri(getContext().getContentResolver(), uri);
    }
    return cursor;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

    SQLiteDatabase database = dbHelper.getWritableDatabase();
    // The update runs inside a transaction that commits only if database.update returns normally.
    database.beginTransaction();

    int rowsAffected = 0;

    try {

      String tableName = getTableName(uri);

      rowsAffected = database.update(tableName, values, selection, selectionArgs);

      database.setTransactionSuccessful();
    } catch (Exception e) {
      Log.e("DB", e.getMessage(), e);
    } finally {
      database.endTransaction();
    }
    // Observers are notified after the transaction ends, whether or not it committed.
    getContext().getContentResolver().notifyChange(uri, null);
    return rowsAffected;
  }
}
