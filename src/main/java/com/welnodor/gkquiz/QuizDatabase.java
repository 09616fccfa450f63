/*
 * Runs the quiz queries on the kbcenglish table through a DatabaseHelper. The call order is open
 * to make sure the database file exists, then openReadable or openWritable, and after that the
 * query methods, which all use the stored database handle. Each row has an Active flag:
 * deactivateQuestion clears it for one id, activateAll sets it for every row, and
 * getRandomQuestions draws only active rows.
 */
package com.welnodor.gkquiz;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteStatement;

public class QuizDatabase
{
	private final Context context;
	private SQLiteDatabase database;	
	private DatabaseHelper helper;

	public QuizDatabase(Context con)
	{
		context = con;
		helper = new DatabaseHelper(context);
	}

	public QuizDatabase open()
	{
		helper.initialize();
		return this;
	}
	public void deactivateQuestion(int qID)
	{
		database.execSQL("UPDATE kbcenglish SET Active=0 WHERE QuestionId="+qID);
	}
	
	public void insertQuestion(ArrayList<HashMap<String, String>> questions, int index)
	{
		// The keys must be present and the two numeric ones parseable, or parseInt throws
		// NumberFormatException before anything is written.
		int qID      = Integer.parseInt(questions.get(index).get("QuestionId"));
		String que   = questions.get(index).get("Question");
		String op1   = questions.get(index).get("OptionA");
		String op2   = questions.get(index).get("OptionB");
		String op3   = questions.get(index).get("OptionC");
		String op4   = questions.get(index).get("OptionD");
		int answer   = Integer.parseInt(questions.get(index).get("Answer"));
		
		// The values bind by position, so the table's column order must be id, question, four
		// options, answer and active flag.
		String sql = "INSERT INTO kbcenglish VALUES (?,?,?,?,?,?,?,?)";
		
		SQLiteStatement in = database.compileStatement(sql);
		in.bindLong(1,qID);
		in.bindString(2,que);
		in.bindString(3,op1);
		in.bindString(4,op2);
		in.bindString(5,op3);
		in.bindString(6,op4);
		in.bindLong(7,answer);
		// New rows start active, so they can be drawn at once.
		in.bindLong(8,1);
		in.execute();
		in.close();
	}
	
	public QuizDatabase openReadable() throws SQLiteException
	{
		try
		{
			// Opens the file directly, lets helper.close release that handle, and then reopens
			// through the helper; openWritable follows the same order.
			helper.openDirect();
			helper.close();
			database = helper.openReadable();
			return this;
		}
		catch(SQLiteException fe)
		{
			throw fe;
		}
	}
	public QuizDatabase openWritable() throws SQLiteException
	{
		try
		{
			helper.openDirect();
			helper.close();
			database = helper.openWritable();
			return this;
		}
		catch(SQLiteException fe)
		{
			throw fe;
		}
	}
	public void close()
	{
		helper.close();
		database.close();
	}

	public Cursor getRandomQuestions()
	{
		// Returns up to 17 active rows in random order, and fewer if fewer are active.
		return database.rawQuery("SELECT * FROM kbcenglish WHERE Active=1 ORDER BY RANDOM() LIMIT 17", null);
	}
	public void activateAll()
	{
		database.execSQL("UPDATE kbcenglish SET Active=1");
	}
	public int getLastQuestionId()
	{
		// The descending sort with limit 1 leaves at most one row, the highest QuestionId; on an
		// empty table moveToLast returns false and there is no row to read.
		Cursor cursor = database.rawQuery("SELECT QuestionId FROM kbcenglish ORDER BY QuestionId desc limit 1", null);
		cursor.moveToLast();
		int qID = cursor.getInt(0);
		cursor.close();
		return qID;
	}
}
