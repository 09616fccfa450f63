/*
 * Plays QuizActivity through whole games under Robolectric. The tests tap the option, Yes, Next
 * and lifeline buttons, send back keys and swipes, and move the main looper's fake clock with
 * idle, so countdowns and animations run without real waiting. They read the game's own fields,
 * such as correctAnswer, level, questionTexts and the dialogs, to know the right option, so they
 * work with whichever question the database hands out. The expected ladder is 5000 for the first
 * right answer, 44 to 45 seconds on levels 0 to 3, 89 to 90 on levels 4 to 7, and no timer from
 * level 8.
 */
package com.welnodor.gkquiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest
{
	static void idle(long millis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static Button option(QuizActivity game, String key)
	{
		// Keys "1" to "4" map to optionButton1 to optionButton4; any other key throws.
		return new Button[] {game.optionButton1, game.optionButton2, game.optionButton3, game.optionButton4}[Integer.parseInt(key) - 1];
	}

	static String wrongKey(QuizActivity game, int nth)
	{
		// Removing the right key from "1234" leaves the three wrong keys in order. For example, a
		// right key of "2" leaves "134", so nth 0 is "1" and nth 1 is "3".
		String wrong = "1234".replace(game.correctAnswer, "");
		return wrong.substring(nth, nth + 1);
	}

	/** Picks an option and confirms it with Yes. */
	static void confirm(QuizActivity game, String key)
	{
		// The option is picked first, then Yes confirms it. The 10 ms idle lets posted work run
		// before callers read the dialogs.
		option(game, key).performClick();
		game.yesButton.performClick();
		idle(10);
	}

	static void answerRight(QuizActivity game) throws Exception
	{
		confirm(game, game.correctAnswer);
		game.nextButton.performClick();
		// This waits for the next question's slide-in, so the following step sees its options and
		// its timer.
		Start.untilOptionsIn(game);
	}

	static void assertAllOptionsEnabled(QuizActivity game)
	{
		for(String key : new String[] {"1", "2", "3", "4"})
			assertTrue("option " + key, option(game, key).isEnabled());
	}

	static int seconds(QuizActivity game)
	{
		// This throws NumberFormatException when the timer text is blank, as it is from level 8.
		return Integer.parseInt(game.timerText.getText().toString());
	}

	static String text(Dialog dialog, int id)
	{
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static AlertDialog alert()
	{
		// This returns the most recently created AlertDialog even if it was dismissed, so the
		// caller must have triggered the dialog it wants.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void clickOk(AlertDialog dialog)
	{
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
	}

	static void backKey(QuizActivity game)
	{
		// onKeyDown is called directly rather than dispatched, so only the activity's own handling
		// runs.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(10);
	}

	static void swipe(QuizActivity game, float fromX, float toX)
	{
		long t = SystemClock.uptimeMillis();
		// The gesture is a down, a move and an up 20 ms apart along y = 300. Going from 400 to 250
		// moves leftward.
		game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@Test
	public void rightAnswerShowsPrizeThenNextMovesUpAndPeeksSideMenu() throws Exception
	{
		QuizActivity game = Start.launch();
		String id = game.questionIds[0];
		confirm(game, game.correctAnswer);
		assertEquals("Congratulations! You won 5000 Rs.", text(game.mainDialog, R.id.Text_Rupess));
		game.nextButton.performClick();
		// Next shows the side menu at once. It hides again once the new question is in and two
		// more seconds have passed.
		assertEquals(View.VISIBLE, game.sideMenuLayout.getVisibility());
		Start.untilOptionsIn(game);
		idle(2000);
		assertEquals(View.GONE, game.sideMenuLayout.getVisibility());
		// level counts the right answers so far, and index 1 of questionTexts is the question now
		// shown.
		assertEquals(1, game.level);
		assertEquals(game.questionTexts[1], game.questionText.getText().toString());
		assertNotEquals(id, game.questionIds[1]);
	}

	@Test
	public void wrongAnswerShowsRightOptionAndLeavesTheGuaranteedSum() throws Exception
	{
		QuizActivity game = Start.launch();
		String right = option(game, game.correctAnswer).getText().toString();
		confirm(game, wrongKey(game, 0));
		assertEquals("Wrong answer! The right answer was " + right + "  You won no money.", text(game.mainDialog, R.id.Text_Answer));
		game.okButton.performClick();
		assertTrue(game.isFinishing());

		// At level 4 a wrong answer keeps 40000, and at level 8 it keeps 640000. Reaching those
		// levels takes four and eight right answers first.
		int[][] levelAndSum = {{4, 40000}, {8, 640000}};
		for(int[] row : levelAndSum)
		{
			game = Start.launch();
			while(game.level < row[0])
				answerRight(game);
			confirm(game, wrongKey(game, 1));
			assertTrue(text(game.mainDialog, R.id.Text_Answer).endsWith("You take home " + row[1] + " Rs"));
			game.okButton.performClick();
			// After a wrong answer on a guaranteed level, OK leads to the winner dialog with the
			// same sum, and Cancelcheck leaves the game.
			assertEquals("You Won " + row[1] + " Rupees", text(game.mainDialog, R.id.amount));
			game.mainDialog.findViewById(R.id.Cancelcheck).performClick();
			assertTrue(game.isFinishing());
		}
	}

	@Test
	public void ladderTimesLevelsAndPaysTheGrandPrize() throws Exception
	{
		QuizActivity game = Start.launch();
		// Fourteen right answers climb through levels 0 to 13, and each level's starting countdown
		// is checked before answering.
		for(int level = 0; level < 14; level++)
		{
			String shown = game.timerText.getText().toString();
			if(level <= 3)
				assertTrue(shown, seconds(game) >= 44 && seconds(game) <= 45);
			else if(level <= 7)
				assertTrue(shown, seconds(game) >= 89 && seconds(game) <= 90);
			else
				assertEquals("", shown);
			answerRight(game);
		}
		assertEquals(14, game.level);
		confirm(game, game.correctAnswer);
		// The fifteenth right answer, given at level 14, pays the top prize of 70000000.
		assertEquals("Congratulations! You won 70000000 Rs.", text(game.mainDialog, R.id.Text_Rupess));
		game.nextButton.performClick();
		// At the top prize Next opens an alert instead of a new question, and that alert's OK
		// opens the winner dialog.
		assertEquals("Congratulations! You won 70000000", shadowOf(alert()).getMessage().toString());
		clickOk(alert());
		assertEquals("You Won 70000000 Rupees", text(game.mainDialog, R.id.amount));
	}

	@Test
	public void countdownRunsOutIntoTheTimeoutDialog() throws Exception
	{
		QuizActivity game = Start.launch();
		int before = seconds(game);
		idle(10000);
		assertEquals(before - 10, seconds(game), 1);
		// Another 36 seconds go past the 45-second start (10 + 36 = 46), so the countdown runs out
		// and the timeout alert appears.
		idle(36000);
		assertEquals("Time is up! The game is over.", shadowOf(alert()).getMessage().toString());
		clickOk(alert());
		assertTrue(game.isFinishing());
	}

	@Test
	public void fiftyFiftyBlanksTwoWrongOptions() throws Exception
	{
		QuizActivity game = Start.launch();
		game.fiftyButton.performClick();
		assertFalse(game.fiftyButton.isEnabled());
		int kept = 0;
		for(String key : new String[] {"1", "2", "3", "4"})
		{
			Button button = option(game, key);
			if(button.isEnabled())
				kept++;
			// A blanked option is also disabled, while a kept option keeps both its text and its
			// enabled state.
			assertEquals(button.isEnabled(), button.getText().length() > 0);
		}
		assertEquals(2, kept);
		assertTrue(option(game, game.correctAnswer).isEnabled());
	}

	@Test
	public void fiftyFiftyKeepsTheRightOptionAndItsPartner() throws Exception
	{
		// The kept pair depends on the right key: keys 1 and 4 go together, and keys 2 and 3 go
		// together. For example, a right answer of 3 keeps "23".
		String[] keptFor = {"14", "23", "23", "14"};
		QuizActivity game = Start.launch();
		for(int answer = 1; answer <= 4; answer++)
		{
			// The current question's key is overwritten and all options are enabled again before
			// each call, so every answer starts from four live options.
			game.answerKeys[game.questionIndex] = "" + answer;
			game.enableAllOptions();
			game.hideWrongOptions();
			String kept = "";
			for(String key : new String[] {"1", "2", "3", "4"})
				if(option(game, key).isEnabled())
					kept += key;
			assertEquals("answer " + answer, keptFor[answer - 1], kept);
		}
	}

	@Test
	public void doubleDipForgivesOneWrongConfirmation() throws Exception
	{
		QuizActivity game = Start.launch();
		game.doubleDipButton.performClick();
		String first = wrongKey(game, 0);
		confirm(game, first);
		// With Double Dip active, the first wrong confirmation only shows an alert and blanks and
		// disables that option.
		assertEquals("Wrong answer, but Double Dip saves you: pick again.", shadowOf(alert()).getMessage().toString());
		assertFalse(option(game, first).isEnabled());
		assertEquals("", option(game, first).getText().toString());
		clickOk(alert());
		// The countdown resumes after OK, so two idle seconds take two off.
		int resumed = seconds(game);
		idle(2000);
		assertEquals(resumed - 2, seconds(game), 1);
		confirm(game, wrongKey(game, 1));
		// The second wrong confirmation ends the game as usual.
		assertTrue(text(game.mainDialog, R.id.Text_Answer).startsWith("Wrong answer! The right answer was"));
	}

	@Test
	public void skipMovesToTheNextEntryAtTheSameLevelAndKeepsTheCountdown() throws Exception
	{
		QuizActivity game = Start.launch();
		idle(5000);
		int left = seconds(game);
		// Fifty-fifty is spent first so that the test can check that skip brings back all four
		// options on the new entry.
		game.fiftyButton.performClick();
		game.skipButton.performClick();
		Start.untilOptionsIn(game);
		assertAllOptionsEnabled(game);
		// Skip shows entry 1, but level stays at 0.
		assertEquals(game.questionTexts[1], game.questionText.getText().toString());
		assertEquals(game.optionDs[1], game.optionButton4.getText().toString());
		assertEquals(0, game.level);
		assertFalse(game.skipButton.isEnabled());
		// Over 140 ms of looper time the countdown stays below its value from before the skip, so
		// the skip did not restart it.
		for(int i = 0; i < 20; i++)
		{
			idle(7);
			assertTrue(seconds(game) < left);
		}
	}

	@Test
	public void audiencePollShowsSharesAndIsSpentAfterFiftyFifty() throws Exception
	{
		QuizActivity game = Start.launch();
		game.audienceButton.performClick();
		assertTrue(game.pollDialog.isShowing());
		int[] shares = new int[4];
		int sum = 0;
		for(int i = 0; i < 4; i++)
		{
			String text = text(game.pollDialog, new int[] {R.id.a_text, R.id.b_text, R.id.c_text, R.id.d_text}[i]);
			// Only the digits of each label are kept and read as that option's share.
			shares[i] = Integer.parseInt(text.replaceAll("\\D", ""));
			sum += shares[i];
		}
		int right = shares[Integer.parseInt(game.correctAnswer) - 1];
		// The right option gets between 50 and 60, and the four shares add up to 100.
		assertTrue("" + right, right >= 50 && right <= 60);
		assertEquals(100, sum);
		game.pollDialog.findViewById(R.id.button1).performClick();
		assertFalse(game.pollDialog.isShowing());

		game = Start.launch();
		game.fiftyButton.performClick();
		game.audienceButton.performClick();
		// After fifty-fifty the poll is refused: no poll dialog is built, a Warning alert shows,
		// and the audience button is disabled.
		assertNull(game.pollDialog);
		assertEquals("Warning", shadowOf(alert()).getTitle().toString());
		assertFalse(game.audienceButton.isEnabled());
	}

	@Test
	public void audienceSharesFavourTheRightOptionAndSumToHundred() throws Exception
	{
		QuizActivity game = Start.launch();
		int[] bars = {R.id.a_poll, R.id.b_poll, R.id.c_poll, R.id.d_poll};
		for(int answer = 1; answer <= 4; answer++)
		{
			// correctAnswer is set directly, and each key is polled 25 times to catch random
			// splits that fall outside 50 to 60 or do not total 100.
			game.correctAnswer = "" + answer;
			for(int poll = 0; poll < 25; poll++)
			{
				game.showAudiencePoll();
				int sum = 0;
				for(int i = 0; i < 4; i++)
				{
					// The progress bars are read here rather than the labels, and each must be
					// non-negative.
					int share = ((android.widget.ProgressBar) game.pollDialog.findViewById(bars[i])).getProgress();
					assertTrue(share >= 0);
					if(i == answer - 1)
						assertTrue("answer " + answer + ": " + share, share >= 50 && share <= 60);
					sum += share;
				}
				assertEquals(100, sum);
				game.pollDialog.dismiss();
			}
		}
	}

	@Test
	public void lifelineRestoreBringsBackOneSpentLifelineOnce() throws Exception
	{
		QuizActivity game = Start.launch();
		// A restore aimed at an unspent lifeline shows a toast, and the restore stays available.
		game.backButton.performClick();
		game.mainDialog.findViewById(R.id.audince_poll).performClick();
		assertEquals("Use this lifeline first", ShadowToast.getTextOfLatestToast());
		assertTrue(game.backButton.isEnabled());

		game.fiftyButton.performClick();
		game.backButton.performClick();
		// Restoring a spent fifty-fifty closes the dialog, enables fifty-fifty again and uses up
		// the restore button.
		game.mainDialog.findViewById(R.id.fifty).performClick();
		assertFalse(game.mainDialog.isShowing());
		assertTrue(game.fiftyButton.isEnabled());
		assertFalse(game.backButton.isEnabled());
		answerRight(game);
		// The next question shows all four options, so the blanks from the earlier fifty-fifty did
		// not carry over.
		assertAllOptionsEnabled(game);

		game.fiftyButton.performClick();
		// The restore dialog is opened directly here. Picking fifty-fifty again leaves it spent,
		// because the restore works only once.
		game.showLifelineDialog();
		game.mainDialog.findViewById(R.id.fifty).performClick();
		assertFalse(game.fiftyButton.isEnabled());
	}

	@Test
	public void backKeyAsksBeforeQuitting() throws Exception
	{
		QuizActivity game = Start.launch();
		backKey(game);
		// The countdown is paused while the confirm dialog shows, and No resumes it.
		assertTrue(game.confirmDialog.isShowing());
		int paused = seconds(game);
		idle(3000);
		assertEquals(paused, seconds(game));
		game.noButton.performClick();
		idle(3000);
		assertEquals(paused - 3, seconds(game), 1);
		backKey(game);
		game.yesButton.performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void winnerDialogTakesANameAndSharesTheCheque() throws Exception
	{
		QuizActivity game = Start.launch();
		answerRight(game);
		// Quitting with Yes after one right answer opens the winner dialog with the 5000 already
		// won.
		backKey(game);
		game.yesButton.performClick();
		Dialog winner = game.mainDialog;
		assertEquals("You Won 5000 Rupees", text(winner, R.id.amount));
		EditText name = (EditText) winner.findViewById(R.id.userName);
		// The first tap only reveals the name field. A tap with the field empty shows a toast, and
		// a tap with a name starts Share_Cheque and finishes the game.
		game.createChequeButton.performClick();
		assertEquals(View.VISIBLE, name.getVisibility());
		game.createChequeButton.performClick();
		assertEquals("Please enter your name for the cheque", ShadowToast.getTextOfLatestToast());
		name.setText("  Asha Rao ");
		game.createChequeButton.performClick();
		assertTrue(game.isFinishing());

		Intent cheque = shadowOf(game).getNextStartedActivity();
		assertEquals(Share_Cheque.class.getName(), cheque.getComponent().getClassName());
		assertEquals(0, cheque.getIntExtra("Index", -1));
		// The name is trimmed before it goes into the "PlayeName" extra, and Index 0 names the
		// first prize.
		assertEquals("Asha Rao", cheque.getStringExtra("PlayeName"));

		// Share_Cheque is built from the captured intent to check the cheque text, and to check
		// that sharing wraps an ACTION_SEND in a chooser.
		Share_Cheque screen = org.robolectric.Robolectric.buildActivity(Share_Cheque.class, cheque).setup().get();
		assertEquals("Pay Asha Rao", ((TextView) screen.findViewById(R.id.chequeName)).getText().toString());
		assertEquals("the sum of 5000 Rupees", ((TextView) screen.findViewById(R.id.chequeAmount)).getText().toString());
		screen.findViewById(R.id.shareCheque).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String shared = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.contains("Asha Rao") && shared.contains("5000"));
	}

	@Test
	public void sideMenuOpensAndClosesBySwipeButtonAndBackKey() throws Exception
	{
		QuizActivity game = Start.launch();
		// A swipe toward the left opens the side menu. Once the slide has finished, a swipe back
		// closes it.
		swipe(game, 400, 250);
		assertEquals(View.VISIBLE, game.sideMenuLayout.getVisibility());
		idle(1000);
		swipe(game, 250, 400);
		idle(1000);
		assertEquals(View.GONE, game.sideMenuLayout.getVisibility());

		game.scoreboardButton.performClick();
		assertEquals(View.VISIBLE, game.sideMenuLayout.getVisibility());
		backKey(game);
		idle(1000);
		assertEquals(View.GONE, game.sideMenuLayout.getVisibility());
		// Back closes the open menu without asking to quit, so confirmDialog was never created.
		assertNull(game.confirmDialog);

		// While a game runs, the scoreboard background changes within a second, and after the game
		// finishes it stops changing.
		int[] seen = scoreboardImagesASecondApart(game);
		assertNotEquals(seen[0], seen[1]);

		backKey(game);
		game.yesButton.performClick();
		assertTrue(game.isFinishing());
		idle(1000);
		seen = scoreboardImagesASecondApart(game);
		assertEquals(seen[0], seen[1]);
	}

	static int[] scoreboardImagesASecondApart(QuizActivity game)
	{
		int[] seen = new int[2];
		for(int i = 0; i < 2; i++)
		{
			idle(1000);
			// getCreatedFromResId gives the drawable resource the background came from, so equal
			// ids mean the image did not change.
			seen[i] = shadowOf(game.scoreboardButton.getBackground()).getCreatedFromResId();
		}
		return seen;
	}

	@Test
	public void everyThirdStartLoadsARewardedVideoInsteadOfAnInterstitial() throws Exception
	{
		// The four launches in this test share preferences, so RewardedAdCounter counts from 1 to
		// 4. Only the third start holds a rewarded video, while the others hold an interstitial.
		for(int start = 1; start <= 4; start++)
		{
			QuizActivity game = Start.open();
			assertEquals(start, game.prefs.getInt("RewardedAdCounter", 0));
			assertEquals(start == 3, field(game, "rewardedAd") != null);
			assertEquals(start != 3, field(game, "fullScreenAd") != null);
			LinearLayout ads = game.findViewById(R.id.AdLayout);
			assertTrue(ads.getChildAt(0) instanceof AdView);
			// The AdView is in AdLayout, but the layout stays GONE because no ad has loaded.
			assertEquals(View.GONE, ads.getVisibility());
		}
	}

	static Object field(QuizActivity game, String name) throws Exception
	{
		// The field is private, so it is read by reflection; a renamed field throws
		// NoSuchFieldException.
		java.lang.reflect.Field field = QuizActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(game);
	}
}
