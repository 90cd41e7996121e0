/*
 * Reads the current user's drafts from the local SQLite draft table and rebuilds each one as a
 * SceneDetailBean. loadDrafts first asks tableExists whether the mydraft table is present, so a
 * fresh database yields an empty list rather than a query error. Each row's draftArray blob is
 * Java-deserialized and then stamped with the row's lookTime as its date.
 */
package com.yk.xianxia.image;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.SceneDetailBean;
import com.yk.xianxia.db.DraftDbHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

/**
 * 获取数据库草稿 工具类
 * 
 */
public class DraftStore {

	
	/**
	 * 从数据库读取草稿数据
	 */
	public static ArrayList loadDrafts(Context context) {

		ArrayList Drafts = new ArrayList<SceneDetailBean>();
		DraftDbHelper dh = new DraftDbHelper(context);
		SQLiteDatabase correcteddb = dh.getReadableDatabase();
		//加入用户Id 可以分离 用户草稿 允许游客在草稿箱编写同一个草稿
		String useId=MyApplication.preferences.getString("userid", "0");
		
		// Stays null when the table is absent, which skips the loop and returns an empty list.
		Cursor sourceCursor = null;
		if (tableExists("mydraft", correcteddb)) {
			
			// Rows are filtered by the userid preference, which defaults to "0" when none is
			// stored, so drafts of different users stay apart.
			sourceCursor = correcteddb.query("mydraft", null, "useId=?", new String[]{useId} , null, null, null);
		}
		if (sourceCursor != null) {
			while (sourceCursor.moveToNext()) {
			
				SceneDetailBean draftBean = new SceneDetailBean();
				
				int id_s = sourceCursor.getInt(sourceCursor.getColumnIndex("key_id"));
				long timestore = sourceCursor.getLong(sourceCursor
						.getColumnIndex("lookTime"));

				byte[] sceneDetailBeanBytes = null;
				sceneDetailBeanBytes = sourceCursor.getBlob(sourceCursor.getColumnIndex

				("draftArray"));
				
				ByteArrayInputStream sceneBiteInputStream = new ByteArrayInputStream(
						sceneDetailBeanBytes);

				ObjectInputStream SceneBeanInput;
				// If deserialization fails the exception is only printed and draftBean remains the
				// blank bean created above, so the row still adds an entry that carries just the
				// date.
				try {
					SceneBeanInput = new ObjectInputStream(sceneBiteInputStream);
					draftBean = (SceneDetailBean) SceneBeanInput.readObject();
				} catch (StreamCorruptedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				//把时间值手动绑定 这里还是String 因为 可以通过  取回的String去判定是 时间
				draftBean.setCdate(timestore+"");//时间绑定
				
				Drafts.add(draftBean);
			}
			sourceCursor.close();
		}
	
		//这里打印一下 长度
		correcteddb.close();
		LogUtil.log("草稿箱总数", Drafts.size()+"");
		return Drafts;
	}

	/**
	 * 判断 某数据库表是否 存在
	 */
	public static boolean tableExists(String tableName,SQLiteDatabase database) {
		// Counts sqlite_master rows of type table with the trimmed name; SQLite matches that table
		// name case-insensitively, so the capital S still works. Any exception, such as a null
		// name failing on trim, leaves the result false.
		boolean result = false;
		Cursor cursor = null;
		try {
			String sql = "select count(*) as c from Sqlite_master    where type='table' and name =?";
			cursor = database.rawQuery(sql, new String[]{tableName.trim()});
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();

		} catch (Exception e) {
			// 查询失败时视为表不存在
		}
		return result;
	}
}
