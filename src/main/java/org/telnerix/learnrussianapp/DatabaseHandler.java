package org.telnerix.learnrussianapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores favourite phrase names in one table. The schema does not make names unique. Callers keep
 * one row per name by calling checkFav before addFav.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "favManager";
    private Context myContext;
    // favs table name
    private static final String TABLE_FAV = "favs";
    // favs Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";


    public DatabaseHandler(Context context) {
        // Raising DATABASE_VERSION runs onUpgrade, which drops and recreates the table. Every
        // stored favourite is lost.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
    }


    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes id an alias of the rowid. SQLite assigns it on insert, since
        // addFav supplies only the name.
        String CREATE_FAV_TABLE = "CREATE TABLE " + TABLE_FAV + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT"
                + ")";
        db.execSQL(CREATE_FAV_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAV);

        // Create tables again
        onCreate(db);
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

    // Adding new fav
    public void addFav(favs fav) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, fav.getName());


        // Inserting Row
        db.insert(TABLE_FAV, null, values);
        // Closed after every write because callers create a new handler for each click.
        db.close(); // Closing database connection
    }

    // Getting single fav
    public favs getFav(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // The id must exist. The cursor is read without checking whether moveToFirst found a row.
        Cursor cursor = db.query(TABLE_FAV, new String[] { KEY_ID,KEY_NAME }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        favs fav = new favs(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1));
        cursor.close();
        // return fav
        return fav;
    }

    public boolean checkFav(String name){
        SQLiteDatabase db = this.getReadableDatabase();
        String selectString = "SELECT * FROM " + TABLE_FAV + " WHERE " + KEY_NAME + " = ?" ;
        // Matching is exact and case-sensitive, because SQLite compares TEXT with binary collation
        // by default.
        Cursor cursor = db.rawQuery(selectString, new String[] {name});
        boolean hasObject = false;
        if(cursor.getCount()>0){  //if the cursor has some data, the favs exists in the DB
            hasObject = true;
            cursor.close();
        }
        cursor.close();
        return hasObject;
    }
    // Getting All favs
    public List<favs> getAllFavs() {
        List<favs> favList = new ArrayList<favs>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_FAV;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                favs fav = new favs();
                fav.setID(Integer.parseInt(cursor.getString(0)));
                fav.setName(cursor.getString(1));
                // Adding fav to list
                favList.add(fav);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return favList;
    }

    // Getting favs Count
    public int getFavsCount() {
        // Counts by loading every row rather than with COUNT(*). The result is the row count,
        // including any duplicate names.
        String countQuery = "SELECT  * FROM " + TABLE_FAV;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // Updating single fav
    public int updateFav(favs fav) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, fav.getName());

        // Updating row
        return db.update(TABLE_FAV, values, KEY_ID + " = ?",
                new String[] { String.valueOf((fav.getID())) });

    }

    // Deleting single fav
    public void deleteFav(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this name, so any duplicate entries go together.
        db.delete(TABLE_FAV, KEY_NAME + " = ?",
                new String[] { name });
        db.close();
    }
}
