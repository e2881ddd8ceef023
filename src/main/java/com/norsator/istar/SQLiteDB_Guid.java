/*
 * SQLite helper for one table, guid, which holds a single text column of GUID strings. The
 * database file lives in a GUID folder under external storage.
 */
package com.norsator.istar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

public class SQLiteDB_Guid extends SQLiteOpenHelper {
    public final static String DATABASE_NAME = "SQLITDBGUID";
    public final static int DATABASE_VERSION = 1;
    public SQLiteDB_Guid(Context context) {
        // Passing a full path instead of a bare name makes SQLiteOpenHelper open the file at that
        // path, so the GUID folder must exist and be writable.
        super(context,Environment.getExternalStorageDirectory()+File.separator+"GUID"+File.separator+DATABASE_NAME,//外部存儲路徑
                null, //使用預設的CursorFactory
                DATABASE_VERSION //資料庫版本
        );
    }
    public void onCreate(SQLiteDatabase db) {
        // Rows get an autoincrement _id beside the _guid text, which is declared as varchar(100).
        String _id=("_id integer primary key autoincrement,");
        db.execSQL("create table if not exists guid("+_id+"_guid"+" varchar(100)"+")");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    //查詢全部資料
    public Cursor select(){
        // Returns a cursor over every row and column of guid; the caller must close it.
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("guid",null , null, null, null, null, null);
        return cursor;
    }
    //把資料塞進去
    public long insert(String guuid){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("_guid",guuid);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
        long row = db.insert("guid", null, cv);
        return row;
    }

}
