package com.sylarix.nanniwan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sylarix.nanniwan.base.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Runs the upgrade script from the assets; onCreate builds no tables itself.
 */
public class DbManager extends SQLiteOpenHelper{
	
	public DbManager(Context context, String name,int version){
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The whole asset file is run once each time the version number rises.
		if(oldVersion < newVersion){
			BufferedReader reader = null;
			StringBuilder sb = new StringBuilder();
	        InputStream is;
	        try {
				is = BaseApplication.getContext().getAssets().open("sql/up_grade.txt");
				reader = new BufferedReader(new InputStreamReader(is));
		        String str = null;
		        while ((str = reader.readLine()) != null) {
		            // Lines are appended with a line break, so tokens on adjacent lines
		            // stay separate in the SQL text.
		            sb.append(str).append('\n');
		        }
		        for (String statement : sb.toString().split(";")) {
		            if (statement.trim().length() > 0) {
		                db.execSQL(statement);
		            }
		        }
			} catch (Exception e) {
				// A failure is logged and thrown on, so the upgrade is rolled back, the version
				// stays and the next open runs the script again.
				e.printStackTrace();
				throw new RuntimeException(e);
			} finally{
				try {
					if(reader != null){
						reader.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
