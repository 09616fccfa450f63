// Stand-in for SQLCipher, whose native libraries do not load on the JVM. It hands every call on to
// Android's own SQLite: the password is not used and the database file is not encrypted.
package net.sqlcipher.database;

/**
 * Nothing in these classes ever throws it.
 */
public class SQLiteException extends android.database.SQLException
{}
