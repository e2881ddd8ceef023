/*
 * Keeps account names and passwords in a table named account, in a database file under an ACCOUNT
 * folder of external storage. The helper creates the table on first open; insert adds one row per
 * call and select returns a cursor over every row.
 */
package com.norsator.istar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

public class SQLiteDB extends SQLiteOpenHelper {
    public final static String DATABASE_NAME = "SQLITDBACCOUNT";
    public final static int DATABASE_VERSION = 1;
    public SQLiteDB(Context context) {
        // An absolute path instead of a bare name puts the file outside the app's own database
        // folder.
        super(context,Environment.getExternalStorageDirectory()+File.separator+"ACCOUNT"+File.separator+DATABASE_NAME,//外部存儲路徑
                null, //使用預設的CursorFactory
                DATABASE_VERSION //資料庫版本
        );
    }
    public void onCreate(SQLiteDatabase db) {
        String _id=("_id integer primary key autoincrement,");
        // There is no unique constraint, so inserting the same name twice gives two rows.
        db.execSQL("create table if not exists account("+_id+"_name"+" varchar(100),"+"_password"+" varchar(100)"+")");
    }

    /**
     * Empty because the version is 1; raising DATABASE_VERSION would call this with nothing
     * migrated.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    //查詢全部資料
    public Cursor select(){
        SQLiteDatabase db = getReadableDatabase();
        // All columns of all rows; the caller owns the cursor and has to close it.
        Cursor cursor = db.query("account",null , null, null, null, null, null);
        return cursor;
    }
    //把帳號密碼塞進去
    public long insert(String name,String password){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("_name",name);
        cv.put("_password",password);
        // Returns the new row id, or -1 when SQLite refuses the insert.
        long row = db.insert("account", null, cv);
        return row;
    }

}
