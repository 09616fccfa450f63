// Stand-in for SQLCipher, whose native libraries do not load on the JVM. It hands every call on to
// Android's own SQLite: the password is not used and the database file is not encrypted.
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

public class SQLiteDatabase
{
	public static final int NO_LOCALIZED_COLLATORS = android.database.sqlite.SQLiteDatabase.NO_LOCALIZED_COLLATORS;

	private final android.database.sqlite.SQLiteDatabase database;

	SQLiteDatabase(android.database.sqlite.SQLiteDatabase database)
	{
		this.database = database;
	}

	/** Android's SQLite needs no native library of its own. */
	public static void loadLibs(Context context)
	{}

	public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags)
	{
		// Android's openDatabase fails with its own exception types, so failures never arrive as
		// this package's SQLiteException the way they do with SQLCipher.
		return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, factory, flags));
	}

	public void execSQL(String sql)
	{
		database.execSQL(sql);
	}

	public SQLiteStatement compileStatement(String sql)
	{
		return new SQLiteStatement(database.compileStatement(sql));
	}

	public Cursor rawQuery(String sql, String[] selectionArgs)
	{
		return database.rawQuery(sql, selectionArgs);
	}

	public void close()
	{
		database.close();
	}
}
