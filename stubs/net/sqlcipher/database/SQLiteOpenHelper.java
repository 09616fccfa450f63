// Stand-in for SQLCipher, whose native libraries do not load on the JVM. It hands every call on to
// Android's own SQLite: the password is not used and the database file is not encrypted.
package net.sqlcipher.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

public abstract class SQLiteOpenHelper
{
	private final android.database.sqlite.SQLiteOpenHelper helper;

	public SQLiteOpenHelper(Context context, String name, CursorFactory factory, int version)
	{
		helper = new android.database.sqlite.SQLiteOpenHelper(context, name, factory, version)
		{
			@Override
			public void onCreate(android.database.sqlite.SQLiteDatabase database)
			{
				SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(database));
			}

			@Override
			public void onUpgrade(android.database.sqlite.SQLiteDatabase database, int oldVersion, int newVersion)
			{
				SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(database), oldVersion, newVersion);
			}
		};
		// SQLCipher keeps a rollback journal; this also turns off Android's compatibility WAL.
		helper.setWriteAheadLoggingEnabled(false);
	}

	public SQLiteDatabase getReadableDatabase(String password)
	{
		return new SQLiteDatabase(helper.getReadableDatabase());
	}

	/**
	 * The password is ignored. Each call wraps the helper's cached connection in a new object, so
	 * two calls give different wrappers over one database, and closing either one closes both.
	 */
	public SQLiteDatabase getWritableDatabase(String password)
	{
		return new SQLiteDatabase(helper.getWritableDatabase());
	}

	public abstract void onCreate(SQLiteDatabase database);

	public abstract void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);

	public synchronized void close()
	{
		helper.close();
	}
}
