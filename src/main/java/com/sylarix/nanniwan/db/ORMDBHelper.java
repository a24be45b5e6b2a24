package com.sylarix.nanniwan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores beans of one class in one table of the given database. The table name comes from the
 * class's DbAnn, the columns from the DbAnn fields; the table is created when it doesn't exist.
 */
public class ORMDBHelper<T> {

	private DbManager dbManager;

	private SQLiteDatabase db;

	private String tableName;

	private List<Field> fields = new ArrayList<>();

	public ORMDBHelper(Context context, Class<T> clazz, String dbName) {
		DbAnn tableAnn = clazz.getAnnotation(DbAnn.class);
		tableName = tableAnn != null && !TextUtils.isEmpty(tableAnn.tableName()) ? tableAnn.tableName() : clazz.getSimpleName();
		for (Field field : clazz.getDeclaredFields()) {
			if (field.isAnnotationPresent(DbAnn.class)) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		dbManager = new DbManager(context, dbName, 1);
		db = dbManager.getWritableDatabase();
		db.execSQL(createTableSql());
	}

	private String createTableSql() {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
		for (int i = 0; i < fields.size(); i++) {
			DbAnn ann = fields.get(i).getAnnotation(DbAnn.class);
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(fields.get(i).getName()).append(' ').append(ann.type().name());
			if (ann.length() > 0) {
				sb.append('(').append(ann.length()).append(')');
			}
			if (ann.isKey()) {
				sb.append(" PRIMARY KEY");
				if (ann.isAutoincrement()) {
					sb.append(" AUTOINCREMENT");
				}
			}
		}
		return sb.append(')').toString();
	}

	/**
	 * Autoincrement key columns are left to the database.
	 */
	public long insert(T bean) {
		ContentValues values = new ContentValues();
		for (Field field : fields) {
			DbAnn ann = field.getAnnotation(DbAnn.class);
			if (ann.isKey() && ann.isAutoincrement()) {
				continue;
			}
			Object value = valueOf(field, bean);
			if (value == null) {
				values.putNull(field.getName());
			} else if (value instanceof byte[]) {
				values.put(field.getName(), (byte[]) value);
			} else if (value instanceof Float || value instanceof Double) {
				values.put(field.getName(), ((Number) value).doubleValue());
			} else if (value instanceof Number) {
				values.put(field.getName(), ((Number) value).longValue());
			} else if (value instanceof Boolean) {
				values.put(field.getName(), (Boolean) value ? 1 : 0);
			} else {
				values.put(field.getName(), value.toString());
			}
		}
		return db.insert(tableName, null, values);
	}

	/**
	 * Rows ordered by orderColumn (descending when desc is 1), only the newest row (highest
	 * orderColumn) of each groupColumn value, count rows from position start.
	 */
	public Cursor selctLimit(int start, int count, String groupColumn, String orderColumn, int desc) {
		String sql = "SELECT * FROM " + tableName + " AS a WHERE a." + orderColumn + " = (SELECT MAX(b." + orderColumn
				+ ") FROM " + tableName + " AS b WHERE b." + groupColumn + " IS a." + groupColumn + ") ORDER BY a." + orderColumn
				+ (desc == 1 ? " DESC" : " ASC") + " LIMIT ? OFFSET ?";
		return db.rawQuery(sql, new String[]{String.valueOf(count), String.valueOf(start)});
	}

	/**
	 * Deletes every row whose column fieldName holds the same value as that field of bean.
	 */
	public int deleteByFiled(String fieldName, T bean) {
		for (Field field : fields) {
			if (field.getName().equals(fieldName)) {
				Object value = valueOf(field, bean);
				if (value == null) {
					return db.delete(tableName, fieldName + " IS NULL", null);
				}
				return db.delete(tableName, fieldName + " = ?", new String[]{String.valueOf(value)});
			}
		}
		return 0;
	}

	public int deleteAll() {
		return db.delete(tableName, null, null);
	}

	public void closeDatabase() {
		db.close();
		dbManager.close();
	}

	private Object valueOf(Field field, T bean) {
		try {
			return field.get(bean);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
