/*
 * Describes one database table through fixed strings: its name, a version number and four column
 * names, each returned by a getter, plus the statement that creates it.
 */
package com.talrano.bikeracing;

public class MyTable {

    private String TABLE_NAME = "my_table";

    // version
    int DATABASE_VERSION = 1;

    private String _ID = "id";

    private String _SCORE = "score";

    private String _NAME = "name";

    private String _TIME = "time";

    public String getTableName(){
        return TABLE_NAME;
    }
    public int getDatabaseVersion(){
        return DATABASE_VERSION;
    }
    public String getID(){
        return _ID;
    }
    public String getScore(){
        return _SCORE;
    }
    public String getName(){
        return _NAME;
    }
    public String getTime(){
        return _TIME;
    }

    /**
     * Builds the create text with id as INTEGER PRIMARY KEY, integer score and time, and a
     * required name. IF NOT EXISTS makes it do nothing when the table is already there.
     */
    public String getDatabaseCreateQuery() {
        String DATABASE_CREATE = "create table IF NOT EXISTS " + TABLE_NAME + " ("
                + _ID + " INTEGER PRIMARY KEY,"
                + _SCORE + " INTEGER, "
                + _TIME + " INTEGER, "
                + _NAME + " TEXT NOT NULL)";

        return DATABASE_CREATE;
    }
}
