/*
 * Opens the local SQLite database and defines its one draft table. The table has an auto-increment
 * key, a text user id, an integer look time and a text draft-array column. Android's
 * SQLiteOpenHelper calls onCreate on first open and onUpgrade when DB_VERSION rises.
 */
package com.yk.xianxia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DraftDbHelper extends SQLiteOpenHelper{
	//数据库名
	public static final String DB_NAME = "xianxia.db";

	//数据库版本号
	public static final int DB_VERSION = 1;

	//表名
	public static final String TABLE_NAME = "mydraft";

	//表字段
	public static final String COL_KEY_ID = "key_id";
	public static final String COL_USE_ID = "useId";
	public static final String COL_LOOK_TIME = "lookTime";
	public static final String COL_DRAFT_ARRAY = "draftArray";


	/**
	 * Concatenation expands to a CREATE TABLE statement, so renaming any column constant changes
	 * the schema for fresh installs only.
	 */
	public static final String CREATE_TABLE_SQL = 
			"create table " + TABLE_NAME + " (" +
					COL_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
					COL_USE_ID + " TEXT, " +
					COL_LOOK_TIME + " INTEGER, " +
					COL_DRAFT_ARRAY+ " TEXT" +
					");";

	private SQLiteDatabase db;

	private Context context;

	public DraftDbHelper(Context context) {  
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	/**
	 * 创建表时调用
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_SQL);
	}

	/**
	 * 当版本号更改时调用
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising DB_VERSION drops the table and recreates it empty, so every stored draft is lost
		// rather than migrated.
		db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
		onCreate(db);
	}
}
