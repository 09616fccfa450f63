/*
 * Checks QuizActivity's question store under Robolectric. Each test launches the game, then opens
 * the kbcenglish.db file under the app's database path with Android's SQLite and counts rows by
 * their Active flag. The tests cover the first question shown, clearing a confirmed question,
 * refilling the pool once fewer than seventeen rows stay active, and the error dialog for a file
 * that is not a database. The helpers idle, confirm, alert, clickOk and seconds come from
 * QuizActivityTest.
 */
package com.welnodor.gkquiz;

import static com.welnodor.gkquiz.QuizActivityTest.*;
import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest
{
	static File file()
	{
		return RuntimeEnvironment.getApplication().getDatabasePath("kbcenglish.db");
	}

	static int count(String where)
	{
		// Each call opens and closes its own connection, so every count sees what the game has
		// committed. The where text is pasted straight into the SQL.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM kbcenglish WHERE " + where, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		db.close();
		return count;
	}

	@Test
	public void startShowsTheFirstShippedQuestionAndCountsDown() throws Exception
	{
		QuizActivity game = Start.launch();
		// Right after launch all 20 shipped rows are active, and the id of the first loaded
		// question matches exactly one row.
		assertEquals(20, count("Active=1"));
		assertEquals(1, count("QuestionId=" + game.questionIds[0]));
		String question = game.questionText.getText().toString();
		assertEquals(game.questionTexts[0], question);
		assertTrue(question, question.endsWith("?"));
		assertEquals(game.optionAs[0], game.optionButton1.getText().toString());
		assertEquals(game.optionDs[0], game.optionButton4.getText().toString());
		int start = seconds(game);
		// The first level's countdown starts at 45; up to one second may already have passed while
		// the options came in.
		assertTrue("" + start, start == 44 || start == 45);
		idle(5000);
		// Five idle seconds take five off the countdown, give or take one for tick rounding.
		assertEquals(start - 5, seconds(game), 1);
		// No -wal file is left next to the database, so it runs with a rollback journal.
		assertFalse(new File(file().getPath() + "-wal").exists());
	}

	@Test
	public void confirmedQuestionIsSetInactive() throws Exception
	{
		QuizActivity game = Start.launch();
		confirm(game, game.correctAnswer);
		assertEquals(0, count("Active=1 AND QuestionId=" + game.questionIds[0]));
		// Only the confirmed row is cleared, so the active count goes from 20 to 19.
		assertEquals(19, count("Active=1"));
	}

	@Test
	public void fewerThanSeventeenActiveQuestionsResetsThePool() throws Exception
	{
		// The first launch creates the database file, and finishing the activity lets the test
		// edit rows directly.
		Start.launch().finish();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Rows 1 to 4 are cleared, leaving 16 active, which is one below seventeen.
		db.execSQL("UPDATE kbcenglish SET Active=0 WHERE QuestionId <= 4");
		db.close();
		assertEquals(16, count("Active=1"));
		QuizActivity game = Start.launch();
		// The second launch set every row active again, back to 20, and still shows a playable
		// question.
		assertEquals(20, count("Active=1"));
		assertEquals(game.questionTexts[0], game.questionText.getText().toString());
		assertTrue(game.optionButton1.getText().length() > 0);
	}

	@Test
	public void unreadableDatabaseShowsTheErrorDialogWhoseOkLeaves() throws Exception
	{
		// Garbage is written in place of the database before the activity opens, so the loader
		// meets an unreadable file.
		file().getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file());
		out.write("not a database".getBytes());
		out.close();
		QuizActivity game = Start.open();
		// The loop polls up to 400 times, about 2 s of real sleep and 4 s of looper time, until
		// the newest alert is no longer the loading dialog.
		for(int i = 0; i < 400 && alert() == game.loadingDialog; i++)
		{
			Thread.sleep(5);
			idle(10);
		}
		assertFalse(game.loadingDialog.isShowing());
		assertEquals("Could not load the questions", org.robolectric.Shadows.shadowOf(alert()).getTitle().toString());
		clickOk(alert());
		assertTrue(game.isFinishing());
	}
}
