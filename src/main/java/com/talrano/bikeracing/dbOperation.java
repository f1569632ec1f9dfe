/*
 * Wraps a SQLiteOpenHelper whose onCreate and onUpgrade do nothing, so the only tables are those
 * made by the statements given to the constructor. open() must run before the query, insert and
 * update methods, because db stays null until then. Each of those methods acts on the single
 * writable handle that open() keeps.
 */
package com.talrano.bikeracing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens GlobalClass.DBNAME and runs the given create statements, then reads and writes its tables.
 */
public class dbOperation {
    private final SQLiteOpenHelper helper;
    private final String[] createStatements;
    private SQLiteDatabase db;

    public dbOperation(Context context, String[] createStatements) {
        this.createStatements = createStatements;
        helper = new SQLiteOpenHelper(context, GlobalClass.DBNAME, null, GlobalClass.DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public dbOperation(Context context) {
        this(context, new String[0]);
    }

    public void open() {
        db = helper.getWritableDatabase();
        // These statements run on every open, not just the first one, so a plain CREATE TABLE on a
        // table that already exists makes execSQL throw; they need IF NOT EXISTS or a similar
        // guard.
        for (String statement : createStatements) {
            db.execSQL(statement);
        }
    }

    public void close() {
        helper.close();
    }

    public Cursor getTableRow(String table, String[] columns, String selection, String orderBy, String limit) {
        // No selection arguments are bound, so any values must be written into the selection
        // string; limit is text, such as "5".
        return db.query(table, columns, selection, null, null, null, orderBy, limit);
    }

    public long insertTableData(String table, ContentValues values) {
        // Returns the new row id, or -1 if the insert fails.
        return db.insert(table, null, values);
    }

    public int updateTable(String table, ContentValues values, String where) {
        // Returns the number of rows changed; a null where updates every row in the table.
        return db.update(table, values, where, null);
    }
}
