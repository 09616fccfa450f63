// The start: Robolectric is the app's host here. `mvn -q test -Dtest=Start` starts the launcher
// activity from the manifest, as a device would, and prints what the game screen shows.
package com.welnodor.gkquiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * QuizActivityTest and DatabaseTest call open, launch and untilOptionsIn, so any change to how
 * these wait alters every one of those tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	/** Each sound in res/raw is one second of tone; Robolectric's media player can't decode it. */
	static final int SOUND_MILLIS = 1000;

	/**
	 * Tells the media player how long a sound lasts. At the end of a looping sound Robolectric
	 * restarts it twice over, doubling its events at every loop, so this end restarts it once.
	 */
	static ShadowMediaPlayer.MediaInfo sound(DataSource source)
	{
		// This is one second long with no preparation delay. The default events are cleared so
		// that only the end event below runs.
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(SOUND_MILLIS, 0);
		info.events.clear();
		info.scheduleEventAtOffset(SOUND_MILLIS, (player, shadow) ->
		{
			// The shadow's playback clock is stopped first. A sound that is not looping then fires
			// its completion listener once and ends there.
			shadow.doStop();
			if(!player.isLooping())
			{
				shadow.invokeCompletionListener();
				return;
			}
			// A looping sound rewinds to zero. The restart is posted to a later main-looper turn
			// and only happens if the player is still STARTED by then, so a pause or stop issued
			// in between wins.
			shadow.setCurrentPosition(0);
			new Handler(Looper.getMainLooper()).post(() ->
			{
				if(shadow.getState() == ShadowMediaPlayer.State.STARTED)
					shadow.doStart();
			});
		});
		return info;
	}

	/** Starts the launcher activity, as a device would. */
	static QuizActivity open() throws Exception
	{
		// This must be set before the activity is built, so that every player the activity creates
		// gets these one-second sounds.
		ShadowMediaPlayer.setMediaInfoProvider(Start::sound);
		Context context = RuntimeEnvironment.getApplication();
		// The launcher is resolved from the manifest rather than named. The cast on return fails
		// if the manifest's launcher is not QuizActivity.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, post-create, resume and visible in order, as a device launch
		// would.
		return (QuizActivity) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** Starts the launcher activity and plays on until the first question's countdown runs. */
	static QuizActivity launch() throws Exception
	{
		QuizActivity activity = open();
		untilOptionsIn(activity);
		return activity;
	}

	/**
	 * Lets the question loader thread finish, then runs the main looper's clock until the question
	 * has slid in and the options have come down.
	 */
	static void untilOptionsIn(QuizActivity activity) throws InterruptedException
	{
		// The loop gives up after 20 seconds of wall time, so a stuck load ends the wait and lets
		// the caller's assertions fail instead of hanging.
		long end = System.currentTimeMillis() + 20000;
		do
		{
			// The real sleep lets the loader thread run. idleFor then moves the main looper's fake
			// clock on by 50 ms per pass, which plays the slide-in.
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// The loop stops once nothing is animating and the fourth option has text, or once the
		// activity is finishing, as it is after a load error.
		while((activity.animating || activity.optionButton4.getText().length() == 0) && !activity.isFinishing()
				&& System.currentTimeMillis() < end);
	}

	@Test
	public void run() throws Exception
	{
		// The printed values are whatever the first question shows at the moment untilOptionsIn
		// returns.
		QuizActivity activity = launch();
		System.out.println();
		System.out.println("Question : " + activity.questionText.getText());
		System.out.println("A        : " + activity.optionButton1.getText());
		System.out.println("B        : " + activity.optionButton2.getText());
		System.out.println("C        : " + activity.optionButton3.getText());
		System.out.println("D        : " + activity.optionButton4.getText());
		System.out.println("Countdown: " + activity.timerText.getText());
		System.out.println();
	}
}
