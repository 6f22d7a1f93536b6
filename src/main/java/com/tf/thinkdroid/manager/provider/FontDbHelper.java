/*
 * Creates and versions the single font table behind FontProvider, stored in font.db at version 1.
 */
package com.tf.thinkdroid.manager.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class FontDbHelper extends SQLiteOpenHelper {

    public FontDbHelper(Context context) {
        super(context, "font.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // description holds the value read into FontEntry as its size, and filename holds the font
        // name.
        db.execSQL("CREATE TABLE font (_id INTEGER PRIMARY KEY, description LONG, filename TEXT, mdate TEXT, meta TEXT);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so all stored font rows are lost and the table
        // starts empty.
        db.execSQL("DROP TABLE IF EXISTS font");
        db.execSQL("CREATE TABLE font (_id INTEGER PRIMARY KEY, description LONG, filename TEXT, mdate TEXT, meta TEXT);");
    }
}
