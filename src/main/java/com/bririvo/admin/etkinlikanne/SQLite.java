/*
 * Manages the local "etkinlikler" database, which has two tables. gon_etk gets an integer Id
 * assigned by AUTOINCREMENT and stores the image as a BLOB. yap_etk takes its Id from the caller
 * and stores the image as text. The insert methods bind parameters into compiled statements and
 * close the database afterwards. The delete methods remove one yap_etk row by id, or every gon_etk
 * row. queryData and getData run SQL strings supplied by the caller. getData returns a Cursor that
 * still reads from the open database, so the caller must close that Cursor.
 */
package com.bririvo.admin.etkinlikanne;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

public class SQLite extends SQLiteOpenHelper {

    private static final String veritabani_adi="etkinlikler";
    private static final int veritabani_versiyon=1;

    public SQLite(Context context){

        // A null factory gives the default Cursor type. Raising the version number triggers
        // onUpgrade, which drops both tables with all their rows.
        super(context,veritabani_adi,null,veritabani_versiyon);
    }

    public void queryData(String sql)
    {
        SQLiteDatabase database = getWritableDatabase();
        database.execSQL(sql);
    }

    public void insertgonderilen(String amac, String malzeme, String text, byte[] image)
    {
        SQLiteDatabase database= getWritableDatabase();
        // The literal null fills Id, so SQLite assigns the next AUTOINCREMENT value. The four
        // placeholders follow column order: amac, malzeme, text, image.
        String sql = "INSERT INTO gon_etk VALUES (null,?,?,?,?)";

        SQLiteStatement statement = database.compileStatement(sql);
        statement.clearBindings();

        // SQLiteStatement bind methods reject null values, so every argument must be non-null.
        statement.bindString(1, amac);
        statement.bindString(2, malzeme);
        statement.bindString(3, text);
        statement.bindBlob(4, image);
        try {
            statement.executeInsert();
        } finally {
            statement.close();
            database.close();
        }
    }

    public void insertyapilan(String id, String amac, String malzeme, String text, String image)
    {
        SQLiteDatabase database= getWritableDatabase();
        // All five columns come from the caller, including Id, the primary key. Inserting an id
        // that already exists makes executeInsert throw a constraint exception.
        String sql = "INSERT INTO yap_etk VALUES (?,?,?,?,?)";
        SQLiteStatement statement = database.compileStatement(sql);
        statement.clearBindings();

        statement.bindString(1, id);
        statement.bindString(2, amac);
        statement.bindString(3, malzeme);
        statement.bindString(4, text);
        statement.bindString(5, image);
        try {
            statement.executeInsert();
        } finally {
            statement.close();
            database.close();
        }
    }

    public void yapilansil(long id)
    {
        SQLiteDatabase database =getReadableDatabase();
        // The where clause is built by concatenating the long, so id 7 becomes "id=7". SQLite
        // column names are case-insensitive, so "id" matches the declared "Id".
        database.delete("yap_etk","id"+"="+id,null);
        database.close();
    }

    public void gonsil()
    {
        SQLiteDatabase database =getReadableDatabase();
        // A null where clause deletes every row. The AUTOINCREMENT counter is kept, so new Ids
        // continue after the highest one ever used.
        database.delete("gon_etk",null,null);
        database.close();
    }

    public Cursor getData(String sql)
    {
        SQLiteDatabase database =getReadableDatabase();
        return database.rawQuery(sql,null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS gon_etk("+
                "Id INTEGER PRIMARY KEY AUTOINCREMENT,"+
                "amac VARCHAR,"+
                "malzeme VARCHAR, "+
                "text VARCHAR, "+
                "image BLOB)";

        db.execSQL(sql);

        String sql2 = "CREATE TABLE IF NOT EXISTS yap_etk("+
                "Id VARCHAR PRIMARY KEY ,"+
                "amac VARCHAR,"+
                "malzeme VARCHAR, "+
                "text VARCHAR, "+
                "image VARCHAR)";
        db.execSQL(sql2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists gon_etk");
        db.execSQL("drop table if exists yap_etk");
        onCreate(db);
    }

}
