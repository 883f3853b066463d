/*
 * SQLite helper that builds the app's database from a bundled SQL script on first open and reads
 * two tables into lists of entity objects. The constructor touches nothing on disk. The first
 * getReadableDatabase call creates the file and runs onCreate. Each read method runs one ordered
 * query and copies every row before closing its cursor.
 */
package com.renlenix.duae.qunoot.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renlenix.duae.qunoot.entity.QunootObject;
import com.renlenix.duae.qunoot.entity.WordByWordObject;
import com.renlenix.duae.qunoot.utils.Utils;

import java.util.ArrayList;

/**
 * The dua's rows and words. The schema and rows in assets/data/qunoot.sql, one statement a line,
 * run when the database is created.
 */
public class DatabaseAccess extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "qunoot.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Kept because onCreate runs later, on first database access, and needs it to open the asset.
     */
    private Context context;

    public DatabaseAccess(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String statement : Utils.readFromAssetFile(context, "data/qunoot.sql", false)) {
            // Blank lines from the script are skipped, so only real statements reach execSQL.
            if (!statement.trim().isEmpty())
                db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<QunootObject> getAllData() {
        ArrayList<QunootObject> list = new ArrayList<>();
        // Column order here matches the QunootObject constructor; ordering by id makes list index
        // 0 the row with the lowest id.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT arabic, transliteration, translation FROM qunoot ORDER BY id", null);
        while (cursor.moveToNext()) {
            list.add(new QunootObject(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return list;
    }

    public ArrayList<WordByWordObject> getAllWordByWordData() {
        ArrayList<WordByWordObject> list = new ArrayList<>();
        // Translation comes before transliteration both in this SELECT and in the WordByWordObject
        // constructor, the reverse of getAllData's order; keep the two in step when editing
        // either.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, cat_id, arabic, translation, transliteration, audio_file FROM word_by_word ORDER BY id", null);
        while (cursor.moveToNext()) {
            list.add(new WordByWordObject(cursor.getInt(0), cursor.getInt(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5)));
        }
        cursor.close();
        return list;
    }
}
