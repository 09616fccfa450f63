// Stand-in for SQLCipher, whose native libraries do not load on the JVM. It hands every call on to
// Android's own SQLite: the password is not used and the database file is not encrypted.
package net.sqlcipher.database;

public class SQLiteStatement
{
	private final android.database.sqlite.SQLiteStatement statement;

	SQLiteStatement(android.database.sqlite.SQLiteStatement statement)
	{
		this.statement = statement;
	}

	public void bindLong(int index, long value)
	{
		statement.bindLong(index, value);
	}

	public void bindString(int index, String value)
	{
		statement.bindString(index, value);
	}

	public void execute()
	{
		statement.execute();
	}

	public void close()
	{
		statement.close();
	}
}
