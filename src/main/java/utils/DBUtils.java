/*
 * Opens and closes an app SQLite database with two tables, one for product images and one for
 * category images. open creates a helper and a writable connection only when none is open, and
 * close closes the helper. The CREATE statements are built once with String.format and run by the
 * helper's onCreate when the database is first created.
 */
package utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作类
 */

public class DBUtils {

    /**
     * onUpgrade does nothing, so raising this number leaves existing tables as they are.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "ImageDataBase";

    //图片信息表
    private static final String DATABASE_TABLE_Product = "tb_product";
    //图片信息表，字段定义
    public static final String P_ProductID = "P_ProductID";
    public static final String P_SKU = "P_SKU";
    public static final String P_Name = "P_Name";
    public static final String P_Describe = "P_Describe";
    public static final String P_MaxCount = "P_MaxCount";
    public static final String P_TypeCode = "P_TypeCode";
    public static final String P_LocalURL = "P_LocalURL";
    public static final String P_RemoteURL = "P_RemoteURL";
    public static final String P_LimitType = "P_LimitType";
    public static final String P_LimitQty = "P_LimitQty";


    //分类的图片信息表
    private static final String DATABASE_TABLE_Assort = "tb_assort";
    //分类的图片信息表，字段定义
    public static final String C_AssortCODE = "C_AssortCODE";
    public static final String C_AssortName = "C_AssortName";
    public static final String C_LocalURL = "C_LocalURL";
    public static final String C_RemoteURL = "C_RemoteURL";


    /**
     * Kept for creating the helper in open.
     */
    private Context ctx;
    private DataBaseHelper dbHelper;
    private SQLiteDatabase db;

    public DBUtils(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Returns this so calls can be chained, reusing an already open connection. Any exception
     * returns null, so chained calls must check for it.
     */
    public DBUtils open() {
        try {
            if (null == db || !db.isOpen()) {
                // A fresh helper is made each time the connection is missing or closed.
                dbHelper = new DataBaseHelper(ctx);
                db = dbHelper.getWritableDatabase();
                LogCat.e("数据库打开成功");
                return this;
            } else {
                return this;
            }
        } catch (Exception ex) {
            LogCat.e("数据库打开失败");
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * db is not cleared here, but after the helper closes it, isOpen() is false, so the next open
     * reconnects.
     */
    public void close() {
        //dbHelper未初始化时不关闭
        if (null != dbHelper) {
            dbHelper.close();
            LogCat.e("数据库关闭成功");
        }
    }


    /**
     * Placeholders take the table name first, then the columns in the order listed. The result
     * starts "create table  tb_product ( P_ProductID integer null, P_SKU text null, ...".
     * ProductID, MaxCount and LimitQty are integer columns; the rest are text.
     */
    private static final String CREATE_TABLE_Product = String.format("create table  %1$s ( %2$s integer null, %3$s text null, %4$s text null, %5$s text null, %6$s integer null, %7$s text null, %8$s text null, %9$s text null, %10$s text null, %11$s integer null)",
            DATABASE_TABLE_Product,
            P_ProductID,
            P_SKU,
            P_Name,
            P_Describe,
            P_MaxCount,
            P_TypeCode,
            P_LocalURL,
            P_RemoteURL,
            P_LimitType,
            P_LimitQty);


    /**
     * Gives "create table  tb_assort ( C_AssortCODE text null, ... )", with all four columns as
     * text.
     */
    private static final String CREATE_TABLE_Assort = String.format("create table  %1$s ( %2$s text null, %3$s text null, %4$s text null, %5$s text null )",
            DATABASE_TABLE_Assort,
            C_AssortCODE,
            C_AssortName,
            C_LocalURL,
            C_RemoteURL);

    /**
     * 数据库助手类
     * 直接继承自SQLiteOpenHelper类
     */
    private class DataBaseHelper extends SQLiteOpenHelper {

        private DataBaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * SQLiteOpenHelper calls this only when the database file does not exist yet, so both
         * tables are created together on first use.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            LogCat.e("创建产品图片数据库");
            db.execSQL(CREATE_TABLE_Product);
            LogCat.e("创建产品图片数据库完成");

            LogCat.e("创建分类图片数据库");
            db.execSQL(CREATE_TABLE_Assort);
            LogCat.e("创建分类图片数据库完成");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }


}
