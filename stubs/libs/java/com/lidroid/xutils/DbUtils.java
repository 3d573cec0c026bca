// Stand-in for xUtils 2 DbUtils over android.database.sqlite: an entity's table is its simple class name,
// its columns are its non-static fields, field "id" is the primary key (0 = let SQLite assign one).
// Values are always bound as parameters.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {
	private final SQLiteDatabase db;
	private boolean allowTransaction;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static DbUtils create(Context context, String dbName) {
		SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		Log.i("DbUtils", "database created: " + db.getPath());
		return new DbUtils(db);
	}

	public void configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
	}

	public void saveOrUpdateAll(List<?> entities) {
		if (entities == null || entities.isEmpty()) return;
		if (allowTransaction) db.beginTransaction();
		try {
			for (Object e : entities) {
				String table = table(e.getClass());
				ContentValues cv = new ContentValues();
				for (Field f : fields(e.getClass())) {
					Object v;
					try {
						v = f.get(e);
					} catch (IllegalAccessException ex) {
						// Failures surface as unchecked exceptions here; xUtils 2 declares the
						// checked DbException on saveOrUpdateAll and deleteAll, so callers written
						// against this stub need no catch for it.
						throw new RuntimeException(ex);
					}
					String n = f.getName();
					if (v == null) cv.putNull(n);
					else if (n.equals("id") && v instanceof Number && ((Number) v).longValue() == 0) continue;
					else if (v instanceof Float || v instanceof Double) cv.put(n, ((Number) v).doubleValue());
					else if (v instanceof Number) cv.put(n, ((Number) v).longValue());
					else if (v instanceof Boolean) cv.put(n, (Boolean) v);
					else cv.put(n, v.toString());
				}
				db.insertWithOnConflict(table, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
			}
			if (allowTransaction) db.setTransactionSuccessful();
		} finally {
			if (allowTransaction) db.endTransaction();
		}
	}

	public void deleteAll(Class<?> entityType) {
		db.delete(table(entityType), null, null);
	}

	/** Creates the entity's table when missing and returns its name. */
	private String table(Class<?> type) {
		StringBuilder cols = new StringBuilder();
		for (Field f : fields(type)) {
			if (cols.length() > 0) cols.append(", ");
			cols.append('"').append(f.getName()).append('"').append(f.getName().equals("id") ? " INTEGER PRIMARY KEY" : "");
		}
		String name = type.getSimpleName();
		db.execSQL("CREATE TABLE IF NOT EXISTS \"" + name + "\" (" + cols + ")");
		return name;
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> list = new ArrayList<>();
		for (Field f : type.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
			f.setAccessible(true);
			list.add(f);
		}
		return list;
	}
}
