/*
 * Builds and seeds the SQLite schema of the collections database: files, collections, a join table
 * linking them with cascading deletes, one thumbnail per file, and two sync-info tables.
 * SQLiteOpenHelper runs onCreate on first open and onUpgrade when the stored version is below
 * Util.DATABASE_VERSION. onUpgrade drops every table and recreates them with the same definitions,
 * so all stored rows are lost on a version change. Both paths end by calling
 * insertDefaultCollections, so a new or rebuilt database starts with a FAVORITE and a VIEWLATER
 * collection.
 */
package com.tf.thinkdroid.drive.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class CollectionsDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Provider passed in by the creator; it is stored here and not read by any code in this class.
     */
    final CollectionProvider collectionProvider;
    
    /**
     * Becomes true once onUpgrade has run on this helper instance; nothing in this class resets
     * it.
     */
    private boolean upgraded = false;

    public CollectionsDatabaseHelper(CollectionProvider contentProvider, Context context) {
        // SQLiteOpenHelper compares the version stored in tf_collections.db with DATABASE_VERSION
        // (2) on first open to choose between onCreate and onUpgrade.
        super(context, Util.DATABASE_NAME, null, Util.DATABASE_VERSION);
        collectionProvider = contentProvider;
    }


    /**
     * Only collection_type is set, so collection_id and collection_name stay NULL; SQLite allows
     * several NULLs in a UNIQUE column, so the two rows do not conflict.
     */
    private static void insertDefaultCollections(SQLiteDatabase db) {
        //FAVORITE
        final ContentValues initialValues_1 = new ContentValues();
        initialValues_1.put("collection_type",
        		CollectionsDatabaseHelper.CollectionsTableColumns.COLLECTION_TYPE_FAVORITE);
        db.insert(CollectionsDatabaseHelper.CollectionsTableColumns.TABLE_NAME, null, initialValues_1);
        
      //VIEWLATER
        final ContentValues initialValues_2 = new ContentValues();
        initialValues_2.put("collection_type",
        		CollectionsDatabaseHelper.CollectionsTableColumns.COLLECTION_TYPE_VIEWLATER);
        
        db.insert(CollectionsDatabaseHelper.CollectionsTableColumns.TABLE_NAME, null, initialValues_2);
    }


    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE FILES ( _id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, " +
                "file_id TEXT UNIQUE, " +
                "file_name TEXT NOT NULL, " +
                "file_path TEXT, " +
                "size DOUBLE, " +
                "last_modify_date LONG NOT NULL  DEFAULT CURRENT_TIMESTAMP, " +
                "deleted INTEGER, " +
                "meta_data TEXT, " +
                "favorite INTEGER)");

        db.execSQL("CREATE TABLE COLLECTIONS (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , " +
                "collection_id TEXT UNIQUE , " +
                "collection_name TEXT UNIQUE , " +
                "last_modify_date LONG NOT NULL  DEFAULT CURRENT_TIMESTAMP, " +
                "meta_data TEXT, " +
                "collection_type TEXT, " +
                "deleted INTEGER, " +
                "color INTEGER)");

        // The composite primary key lets a file appear at most once in a given collection, and the
        // cascade clauses remove links when either the file or the collection is deleted, but only
        // while foreign-key enforcement is on for the connection.
        db.execSQL("CREATE TABLE INVENTORIES ( " +
                "file_index INTEGER REFERENCES FILES on delete cascade, " +
                "collection_index INTEGER REFERENCES COLLECTIONS on delete cascade, " +
                "last_modify_date LONG NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "deleted INTEGER," +
                "last_sync_date LONG, " +
                "PRIMARY KEY (file_index,collection_index))");

        db.execSQL("CREATE TABLE FILE_THUMBNAILS ( " +
                "_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , " +
                "file_index INTEGER UNIQUE REFERENCES FILES , " +
                "thumbnail BLOB)");

        // Foreign-key enforcement is per connection in SQLite, and the REFERENCES and cascade
        // clauses above rely on it.
        db.execSQL("PRAGMA foreign_keys=ON;");

        db.execSQL("CREATE TABLE COLLECTION_SYNCINFO ( "+
                "_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , " +
                "online_id INTEGER UNIQUE , " +
                "last_sync_date LONG)");


        db.execSQL("CREATE TABLE FILE_SYNCINFO ( " +
                "_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , " +
                "online_id INTEGER UNIQUE , " +
                "last_sync_date_client LONG "+
                ",last_sync_date_server LONG)");

        // Seeding must follow table creation because it inserts into COLLECTIONS.
        insertDefaultCollections(db);
    }


    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on modify db schema, must modify this code
        upgraded = true;

        // Plain DROP TABLE, without IF EXISTS, throws if any of these six tables is absent from
        // the existing database.
        db.execSQL("DROP TABLE FILES");
        db.execSQL("DROP TABLE COLLECTIONS");
        db.execSQL("DROP TABLE INVENTORIES");
        db.execSQL("DROP TABLE FILE_THUMBNAILS");
        db.execSQL("DROP TABLE FILE_SYNCINFO");
        db.execSQL("DROP TABLE COLLECTION_SYNCINFO");

        // These definitions duplicate the ones in onCreate. A schema change has to be made in both
        // places, or fresh installs and upgraded installs will end up with different tables.
        db.execSQL("CREATE TABLE FILES ( _id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, " +
                "file_id TEXT UNIQUE, " +
                "file_name TEXT NOT NULL, " +
                "file_path TEXT, " +
                "size DOUBLE, " +
                "last_modify_date LONG NOT NULL  DEFAULT CURRENT_TIMESTAMP, " +
                "deleted INTEGER, " +
                "meta_data TEXT, " +
                "favorite INTEGER)");

        db.execSQL("CREATE TABLE COLLECTIONS (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , " +
                "collection_id TEXT UNIQUE , " +
                "collection_name TEXT UNIQUE , " +
                "last_modify_date LONG NOT NULL  DEFAULT CURRENT_TIMESTAMP, " +
                "meta_data TEXT, " +
                "collection_type TEXT, " +
                "deleted INTEGER, " +
                "color INTEGER)");

        db.execSQL("CREATE TABLE INVENTORIES ( " +
                "file_index INTEGER REFERENCES FILES on delete cascade, " +
                "collection_index INTEGER REFERENCES COLLECTIONS on delete cascade, " +
                "last_modify_date LONG NOT NULL DEFAULT CURRENT_TIMESTAMP," +
                "deleted INTEGER," +
                "last_sync_date LONG, " +
                "PRIMARY KEY (file_index,collection_index))");

        db.execSQL("CREATE TABLE FILE_THUMBNAILS ( " +
                "_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , " +
                "file_index INTEGER UNIQUE REFERENCES FILES , " +
                "thumbnail BLOB)");

        db.execSQL("CREATE TABLE COLLECTION_SYNCINFO ( "+
                "_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , " +
                "online_id INTEGER UNIQUE , " +
                "last_sync_date LONG)");


        db.execSQL("CREATE TABLE FILE_SYNCINFO ( " +
                "_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , " +
                "online_id INTEGER UNIQUE , " +
                "last_sync_date_client LONG "+
                ",last_sync_date_server LONG)");
        
        db.execSQL("PRAGMA foreign_keys=ON;");

        // Seeding runs again because dropping COLLECTIONS removed the default rows.
        insertDefaultCollections(db);
    }


    /**
     * Holds the database file name and schema version. Raising DATABASE_VERSION makes every
     * existing install go through onUpgrade, which wipes its data.
     */
    static class Util {

        Util() {}

        static final String
            DATABASE_NAME = "tf_collections.db";

        static final int
            DATABASE_VERSION = 2;
    }

    /**
     * Holds the table name and the collection_type values written by insertDefaultCollections.
     */
    interface CollectionsTableColumns {

        String
            TABLE_NAME = "COLLECTIONS",

            COLLECTION_TYPE_FAVORITE = "FAVORITE",
            COLLECTION_TYPE_VIEWLATER = "VIEWLATER";
    }
}
