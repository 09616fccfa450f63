/*
 * Keeps a SQLCipher-encrypted quiz database that ships in the app's assets. initialize loads the
 * native libraries and, if the database file is missing, opens and closes it through the helper
 * before overwriting it with the asset copy. Every open call gets its passphrase from decrypt,
 * which AES-decrypts a Base64 string using the key that buildKey assembles. The open methods store
 * their handle in the shared database field, and close releases that handle before closing the
 * helper; initialize has to run before any open so that the copy is already in place.
 */
package com.welnodor.gkquiz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{
	private final Context context;
	private static String databaseName = "kbcenglish.db";
    private static String databasePath;
	private SQLiteDatabase database;
   private File databaseFile;
	private static String TAG = "TAG";

	@SuppressLint("SdCardPath")
	public DatabaseHelper(Context context)
	{
		super(context, databaseName, null, 1);
        // databasePath is static, so each construction overwrites it with the parent directory of
        // the database file plus a trailing slash; copyDatabaseFromAssets and openDirect append
        // the file name to it.
        databasePath = context.getDatabasePath(databaseName).getParent() + "/";
		this.context = context;
	}
	private String decrypt(String s)
	{
		String key = buildKey();
		// buildKey yields Base64 text, and the decoded bytes form the whole AES key, so the key
		// length equals the decoded byte count.
		byte[] raw = Base64.decode(key, Base64.DEFAULT);
		SecretKeySpec sks = new SecretKeySpec(raw, 0, raw.length, "AES");
		Cipher cipher;
		byte[] clear = null;

		try
		{
			// A bare "AES" transformation leaves the mode and padding to the provider's default.
			cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, sks);
			// Backslashes are removed from the ciphertext before it is Base64-decoded, so an
			// escaped string still decodes.
			clear = cipher.doFinal(Base64.decode(s.replace("\\", ""), Base64.DEFAULT));
		}
		catch(Exception ne)
		{}
		return new String(clear);
	}

	private void copyDatabaseFromAssets() throws IOException
	{
			InputStream in = context.getAssets().open(databaseName);

         String outputFileName = databasePath + databaseName;
			OutputStream out = new FileOutputStream(outputFileName);
			byte[] buf = new byte[1024];

         int len;
			// Copies in 1024-byte chunks until read reports no more bytes, then flushes and closes
			// both streams.
			while((len = in.read(buf)) > 0)
			{
				out.write(buf, 0, len);
			}
			out.flush();
			out.close();
			in.close();
	}
	private boolean databaseExists()
	{
		try
		{
         databaseFile = context.getDatabasePath(databaseName);
		}
		catch(SQLiteException e)
		{}
      // Only checks that the file exists; it does not open it or verify its contents.
      return databaseFile.exists();
	}

	/**
	 * Both callbacks are empty because the schema and rows come from the asset file, and the
	 * version passed to the helper is 1.
	 */
	@Override
	public void onCreate(SQLiteDatabase database)
	{}
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
	{}

	// Base64 AES key, one character code per element (placeholder value)
	private String buildKey()
	{
		String s = "";
		int[] crypto = {65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 61, 61, 10};
		for(int i = 0; i < crypto.length; i++)
		{
			s += (char)crypto[i];
		}
		return s;
	}
	public void initialize()
	{
		SQLiteDatabase.loadLibs(context);
		boolean dbExist = databaseExists();

      if(!dbExist)
		{
			// Opening through the helper first creates the databases directory and file, which the
			// asset copy then overwrites once the helper's connection is closed.
			this.openReadable();
			this.close();
			try
			{
					copyDatabaseFromAssets();
			}
			catch(IOException e)
			{
				throw new Error("ErrorCopyingDataBase");
			}

		}
	}
	public SQLiteDatabase openReadable()
	{
		// Routing the open through the helper keeps the handle in database, so that close can
		// release it.
		database = getReadableDatabase(decrypt("cafemQiWZZB3LwXo6w2tnwFD22PuZrDN/59pkXaAFR4="));
		return database;
	}
	public SQLiteDatabase openWritable()
	{
		database = getWritableDatabase(decrypt("cafemQiWZZB3LwXo6w2tnwFD22PuZrDN/59pkXaAFR4="));
		return database;
	}

	@Override
	public synchronized void close()
	{
		// The null check covers a close that runs before any open.
		if(database != null)
		{
			database.close();
		}
		super.close();
	}

   public void openDirect()
   {
      // Bypasses the helper and opens the file by path, while still storing the handle in database
      // so that close releases it.
      database = SQLiteDatabase.openDatabase(databasePath + databaseName, decrypt("cafemQiWZZB3LwXo6w2tnwFD22PuZrDN/59pkXaAFR4="),null,
            SQLiteDatabase.NO_LOCALIZED_COLLATORS);
   }

}
