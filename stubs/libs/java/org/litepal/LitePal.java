// Stand-in for LitePal (org.litepal): no registry serves it. Holds the Context and the SQLite database.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * LitePal的入口：在Application.onCreate中初始化，之后所有模型共用一个数据库(litepal.db)
 */
public class LitePal {

    private static final String DATABASE_NAME = "litepal.db";
    private static final int DATABASE_VERSION = 1;

    private static SQLiteOpenHelper dbHelper;

    /**
     * Keeps the application context. A second call (a new Application) closes the old database
     * and opens the new context's one.
     */
    public static synchronized void initialize(Context context) {
        if (dbHelper != null) {
            dbHelper.close();
        }
        dbHelper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created on demand, one per model class, by DataSupport.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The writable database, opened on first use.
     *
     * @throws IllegalStateException when initialize has not been called
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (dbHelper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return dbHelper.getWritableDatabase();
    }
}
