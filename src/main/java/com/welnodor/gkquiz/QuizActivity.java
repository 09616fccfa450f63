/*
 * Runs one fifteen-round multiple-choice quiz game on a single screen. A background QuestionLoader
 * reads and decrypts a batch of questions from QuizDatabase into parallel arrays, then messages
 * uiHandler on the main thread, which shows the first question. Each question is revealed by
 * chained animations whose end starts a per-level CountDownTimer. Picking an option goes through a
 * confirmation dialog that either advances level, questionIndex and imageIndex together or ends
 * the game with a prize fixed at levels 4 and 8. Four one-shot lifelines are tracked by flags and
 * counters, a lifeline dialog can restore one spent lifeline once per game, and exits go through
 * showAdThenExit, which shows whichever full-screen ad onCreate requested.
 */
package com.welnodor.gkquiz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.welnodor.gkquiz.SwipeGestureListener.SwipeListener;

import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implements SwipeListener so that SwipeGestureListener, fed every touch from dispatchTouchEvent,
 * can call back onSwipe and onDoubleTapAction.
 */
public class QuizActivity extends Activity implements SwipeListener{
	
	Context context = this;

	/**
	 * Reused by the correct-answer, wrong-answer, lifeline and winner dialogs; each show assigns a
	 * new Dialog, so a listener calling mainDialog.dismiss() acts on whichever one was assigned
	 * last.
	 */
	Dialog mainDialog;
	Dialog pollDialog;
	/**
	 * Holds either the answer confirmation or the exit dialog, whichever was built last.
	 */
	Dialog confirmDialog;
	
	/**
	 * Guaranteed sum named in the wrong-answer message: 0 until level 4's options finish sliding
	 * in, then 40000, and 640000 from level 8; set in the slide-down end listener.
	 */
	int wonAmount = 0;
	/**
	 * Zero-based round, 0 to 14 in play; it indexes prizeAmounts and picks the timer: levels 0 to
	 * 3 get 45 s, 4 to 7 get 90 s, and 8 and above have none. The grand prize and wrong-answer
	 * paths move it to 15, 4 or 8 before showWinnerDialog reads prizeAmounts[level - 1].
	 */
	int level = 0;
	/**
	 * True from the start of the question's slide-in until the options finish sliding down;
	 * onKeyDown ignores Back meanwhile.
	 */
	public boolean animating;
	/**
	 * False only between a skip and the end of the next option slide-down, telling that listener
	 * to keep the running countdown instead of starting a new one.
	 */
	boolean newCountdown = true;
	public CountDownTimer questionTimer;
	/**
	 * Index into the parallel question arrays; it advances on each correct answer and on each
	 * skip.
	 */
	int questionIndex;
	/**
	 * Index into questionImages; it advances together with level on a correct answer, never on a
	 * skip.
	 */
	int imageIndex;
	/**
	 * Use counters, one per lifeline: 1 means used once and not yet restored. Restoring any
	 * lifeline adds 2 to all four, so no counter can be 1 again and a second restore is
	 * impossible.
	 */
	int fiftyCount = 0;
	int doubleDipCount = 0;
	int skipCount = 0;
	/**
	 * The first tap on the create-cheque button only reveals the name field and sets this; later
	 * taps read the name.
	 */
	public boolean chequeEntered = false;
	/**
	 * Stays level + 2 during play. The Next button compares it with prizeAmounts.length (15): a
	 * correct answer at level 13 (counter 15) advances to level 14, and one at level 14 (counter
	 * 16) leads to the grand prize.
	 */
	int levelCounter = 2;  
	int audienceCount = 0;
	/**
	 * 2 while double dip is armed for the current question, 0 otherwise; a wrong pick in stage 2
	 * only removes that option.
	 */
	int doubleDipStage;
	/**
	 * Prize for answering each level correctly, indexed by level 0 to 14; entries 3 (40000) and 7
	 * (640000) are the sums kept after a wrong answer at levels 4 to 7 and 8 and above.
	 */
	static int[] prizeAmounts = { 5000, 10000, 20000, 40000, 80000, 160000, 320000,
			640000, 1250000, 2500000, 5000000, 10000000, 30000000, 50000000,
			70000000 };
	
	/**
	 * Option numbers "1" to "4" as strings; an option button sets this and the confirm dialog
	 * compares it with correctAnswer.
	 */
	String selectedAnswer;
	/**
	 * Copied from answerKeys in showQuestion for the question on screen.
	 */
	String correctAnswer;
	/**
	 * Text of the correct option, captured by saveCorrectAnswerText for the wrong-answer message.
	 */
	String correctAnswerText;
	
	/**
	 * Parallel arrays filled by QuestionLoader, one entry per row read and all indexed by
	 * questionIndex; ids and answer keys are kept as read, the text columns go through
	 * decryptText.
	 */
	String[] questionIds;
	String[] questionTexts;
	
	String[] optionAs;
	String[] optionBs;
	
	String[] optionCs;
	String[] optionDs;
	
	String[] answerKeys;
	
	/**
	 * Shown from onCreate until the loader finishes; every loader outcome dismisses it on the main
	 * thread.
	 */
	ProgressDialog loadingDialog;
	ImageView mainImage;
	TextView questionText;
	TextView resultText;
	TextView rupeesText;
	Button optionButton1;
	Button optionButton2;
	Button optionButton3;
	Button optionButton4;
	Button timerText;
	Button fiftyButton;
	Button doubleDipButton;
	Button skipButton;
	Button backButton;
	Button fiftyDialogButton;
	Button audienceDialogButton;
	Button doubleDipDialogButton;
	Button skipDialogButton;
	Button audienceButton;
	Button yesButton;
	Button noButton;
	Button okButton;
	Button nextButton;
	RelativeLayout questionLayout;
	ImageButton scoreboardButton;
	LinearLayout sideMenuLayout;
	Button createChequeButton;
	/**
	 * The "GoogleAd" preferences, which keep the rewarded-ad counter and flag across games.
	 */
	public SharedPreferences prefs = null;
	
	/**
	 * The one player for all game sounds; each play method releases the previous one before
	 * creating the next, and onDestroy releases the last.
	 */
	MediaPlayer mediaPlayer;
	private QuizDatabase quizDatabase;
	Animation questionAnim;
	Animation slideUpAnim;
	Animation slideDownAnim;
	private SwipeGestureListener swipeGestureListener;
	private InterstitialAd fullScreenAd;
	private RewardedVideoAd rewardedAd;
	
	/**
	 * True while each lifeline can be used from the toolbar; set false on use and back to true
	 * only by the lifeline dialog's single restore.
	 */
	boolean fiftyUsable = true;
	boolean skipUsable = true;
	boolean doubleDipUsable = true;
	/**
	 * Written by the loader thread and read by uiHandler: true means the pool was reset and must
	 * be loaded again.
	 */
	private boolean poolReset = false;
	/**
	 * Cleared by fifty-fifty or double dip; while false, spending the audience poll shows a
	 * warning instead of the poll. A correct answer or restoring the poll sets it again.
	 */
	boolean pollAllowed = true;
	boolean audiencePollUsable = true;
	
	
	/**
	 * One image per level, fifteen in all to match prizeAmounts; indexed by imageIndex.
	 */
	int[] questionImages = {
			R.drawable.onedigit,
			R.drawable.twodigit,
			R.drawable.threedigit,
			R.drawable.fourdigit,
			R.drawable.fivedigit,
			R.drawable.sixdigit,
			R.drawable.sevendigit,
			R.drawable.eightdigit,
			R.drawable.ninedigit,
			R.drawable.tendigit,
			R.drawable.elevendigit,
			R.drawable.twelvedigit,
			R.drawable.thirteendigit,
			R.drawable.fourteendigit,
			R.drawable.fifteenedigit
	};
	
	/**
	 * Frames that startScoreboardBlink cycles through on the scoreboard button.
	 */
	int[] scoreboardImages = {
			
			R.drawable.scoreboard_1,
			R.drawable.scoreboard_2,
		
	};
	
	/**
	 * Every touch goes to the swipe detector first and then through normal dispatch, so swipes are
	 * seen anywhere on screen while taps still reach the buttons.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		swipeGestureListener.handleTouch(event);
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Back is ignored while a question animates. With the side menu open it only closes the menu;
	 * otherwise it opens the exit dialog, silences the sound and, up to level 7, cancels the timer
	 * without clearing its text so No can resume from it. Returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && !animating) {
			
			if(sideMenuLayout.getVisibility() == View.VISIBLE){
				
				hideSideMenu();
				
				return false;
			}
			
			showExitDialog();
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}
			if(level<=7)
				questionTimer.cancel();
		}
		return false;
	}

	/**
	 * Direction codes 1 to 4 map to up, down, left and right. Only left and right act: left opens
	 * the side menu when it is hidden, right closes it when it is shown.
	 */
	@Override
	public void onSwipe(int direction) {

		String swipe = "";

		switch (direction) {
			case 1:
				swipe = "Swipe Up";
				break;
			case 2:
				swipe = "Swipe Down";
				break;
			case 3:
				swipe = "Swipe Left";
				break;
			case 4:
				swipe = "Swipe Right";
				break;
			default:
				break;
		}

		if (swipe.equals("Swipe Left")) {
			if (sideMenuLayout.getVisibility() == View.GONE) {
				sideMenuLayout.setVisibility(View.VISIBLE);
				showSideMenu();
			}
		} else if (swipe.equals("Swipe Right") && sideMenuLayout.getVisibility() == View.VISIBLE) {
			hideSideMenu();
		}
	}

	/**
	 * Replaces any previous banner in AdLayout with a new one. The layout stays hidden until the
	 * ad loads and is hidden again on failure, so no empty strip shows; the blink animation runs
	 * on the layout either way.
	 */
	private void loadBannerAd() {
		
		final LinearLayout adLayout = findViewById(R.id.AdLayout);
		
		adLayout.removeAllViews();
		adLayout.setVisibility(View.GONE);
		
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getResources().getString(R.string.BannerAd));
		adLayout.addView(adView);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.blink);
		adLayout.startAnimation(animation);
		adView.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded() {
				adLayout.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
			
			@Override
			public void onAdFailedToLoad(int arg0) {
				adLayout.setVisibility(View.GONE);
				super.onAdFailedToLoad(arg0);
			}
			
		});
		
	}
	
	/**
	 * Requests a full-screen ad for the end of the game; showInterstitialAd shows it only if it
	 * has loaded by then.
	 */
	private void loadInterstitialAd() {
		
		fullScreenAd = new InterstitialAd(this);
		fullScreenAd.setAdUnitId(getResources().getString(R.string.FullScreenAd));
		AdRequest adRequest = new AdRequest.Builder().build();
		fullScreenAd.loadAd(adRequest);
		
	}
	
	/**
	 * Requests a rewarded video and records the outcome in prefs. On load the flag is set so
	 * showAdThenExit will show it; on failure the flag is cleared and an interstitial is requested
	 * instead. Both outcomes reset the counter to 0, so the next rewarded request waits for three
	 * more game starts.
	 */
	private void loadRewardedAd() {
		
		rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
		rewardedAd.loadAd(getResources().getString(R.string.FullScreenVideoAd), new AdRequest.Builder().build());
		
		rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {
                prefs.edit().putInt("RewardedAdCounter", 0).apply();
                prefs.edit().putBoolean("RewardedAdFlag", true).apply();
			}
			
			@Override
			public void onRewardedVideoAdFailedToLoad(int arg0) {
				prefs.edit().putInt("RewardedAdCounter", 0).apply();
				prefs.edit().putBoolean("RewardedAdFlag", false).apply();
				loadInterstitialAd();			
			}
			
			@Override
			public void onRewarded(RewardItem arg0) {
				
			}
			
			@Override
			public void onRewardedVideoAdOpened() {
					
			}
			
			@Override
			public void onRewardedVideoStarted() {
				
			}
			
			@Override
			public void onRewardedVideoAdClosed() {
				
			}
			
			@Override
			public void onRewardedVideoAdLeftApplication() {
				
			}
			
			@Override
			public void onRewardedVideoCompleted() {
				
			}
			
		});
		
	}
	
	/**
	 * Schedules the rewarded video when its flag is set, and the interstitial in every case; each
	 * show is delayed and skipped if its ad is absent or not loaded. Callers call finish() right
	 * after this returns.
	 */
	private void showAdThenExit() {
		
		if(prefs.getBoolean("RewardedAdFlag", false))
		{
			showRewardedAd();
		}
		showInterstitialAd();
		
	}
	
	/**
	 * Shown when loading fails. It can't be cancelled, and its only button shows an ad and closes
	 * the activity.
	 */
	private void showInternetError() {
		
		AlertDialog.Builder Abuilder = new AlertDialog.Builder(this);
		Abuilder.setTitle(getResources().getString(R.string.InternetConnectionError));
		Abuilder.setIcon(R.mipmap.ic_launcher);
		Abuilder.setMessage(getResources().getString(R.string.alertMessage));
		Abuilder.setCancelable(false);
		
		Abuilder.setPositiveButton(getResources().getString(R.string.show_dialog_positive_btn), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				showAdThenExit();
				QuizActivity.this.finish();
			}
		});
		
		Abuilder.show();
		
	}
	
/**
 * Renders a question's markup as styled text. The wrapper declares UTF-8, and from Android N the
 * two-argument fromHtml with legacy mode is used, because the one-argument form is deprecated
 * there.
 */
public static Spanned toHtmlText(String text) {

        String htmlText = "<html><meta charset=\"UTF-8\" />" + text + "</html>";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(htmlText);
        }
    }
	
	/**
	 * Sets up the screen, ads and listeners, then starts QuestionLoader behind a progress dialog;
	 * the first question appears only when uiHandler receives the loader's message.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window flags and requestWindowFeature come before setContentView, because the platform
		// rejects feature requests once content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kbcplayactivity);
		
		fiftyButton = findViewById(R.id.fiftyfifty);
		doubleDipButton = findViewById(R.id.DoubleDeep);
		skipButton = findViewById(R.id.Skip);
		audienceButton = findViewById(R.id.audince_poll);

		swipeGestureListener = new SwipeGestureListener(this, this);

		sideMenuLayout = findViewById(R.id.linearvertical);
		questionLayout = findViewById(R.id.linearlayout01);
		scoreboardButton = findViewById(R.id.scoreboard);
		backButton = findViewById(R.id.Back);
		timerText = findViewById(R.id.Timer);
		questionText = findViewById(R.id.Question);
		optionButton1 = findViewById(R.id.Option1);
		optionButton2 = findViewById(R.id.Option2);
		optionButton3 = findViewById(R.id.Option3);
		optionButton4 = findViewById(R.id.Option4);
		
		optionButton1.setVisibility(View.INVISIBLE);
		optionButton2.setVisibility(View.INVISIBLE);
		optionButton3.setVisibility(View.INVISIBLE);
		optionButton4.setVisibility(View.INVISIBLE);

		mainImage = findViewById(R.id.MainImage);

		slideDownAnim = AnimationUtils.loadAnimation(context, R.anim.slide_down);
		questionAnim = AnimationUtils.loadAnimation(this, R.anim.left_to_right);
		slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		
		loadBannerAd();
		
		prefs = getSharedPreferences("GoogleAd", MODE_PRIVATE);
		// The counter grows by one per game start and is reset to 0 when a rewarded ad loads,
		// fails or is shown.
		prefs.edit().putInt("RewardedAdCounter", prefs.getInt("RewardedAdCounter", 0) + 1).apply();
		
		// every third game loads a rewarded video instead of an interstitial
		if(prefs.getInt("RewardedAdCounter", 0) == 3)
		{
			loadRewardedAd();
		}
		else
		{
			loadInterstitialAd();
		}

		// The progress dialog is up before the loader thread starts, so the loader's dismiss
		// always has a dialog to close.
		loadingDialog = ProgressDialog.show(this, null, getResources().getString(R.string.LoadingData_Message));
		new QuestionLoader().start();
		
		scoreboardButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sideMenuLayout.getVisibility() == View.GONE) {
					
                	sideMenuLayout.setVisibility(View.VISIBLE);
                    showSideMenu();
                    
                }
			}
		});
		
		optionButton1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each option button sets selectedAnswer to its own number, "1" to "4", before the
				// confirm dialog opens.
				selectedAnswer = "1";
				// The countdown is paused while the player confirms. No resumes it from the
				// displayed seconds; Yes either stops it or, after a double dip miss, resumes it.
				questionTimer.cancel();
				showConfirmAnswerDialog();
				if (mediaPlayer != null) {
					mediaPlayer.stop();
				}
			}
		});

		optionButton2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedAnswer = "2";
				questionTimer.cancel();
				showConfirmAnswerDialog();
				if (mediaPlayer != null) {
					mediaPlayer.stop();
				}
			}
		});

		optionButton3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedAnswer = "3";
				questionTimer.cancel();
				showConfirmAnswerDialog();
				if (mediaPlayer != null) {
					mediaPlayer.stop();
				}
			}
		});

		optionButton4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedAnswer = "4";
				questionTimer.cancel();
				showConfirmAnswerDialog();
				if (mediaPlayer != null) {
					mediaPlayer.stop();
				}
			}
		});

		fiftyButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fifty-fifty takes effect at once: the button is disabled and greyed, two wrong
				// options are blanked, and the audience poll is blocked for this question.
				if (fiftyUsable) {
					fiftyButton.setEnabled(false);
					fiftyButton
							.setBackgroundResource(R.drawable.fiftyfiftywrong);
					
					hideWrongOptions();
					fiftyUsable = false;
					fiftyCount++;
					pollAllowed = false;
					
				}
			}
		});

		doubleDipButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Arming double dip only sets doubleDipStage to 2; nothing visible changes until
				// the next answer is confirmed, and the poll is blocked for this question.
				if (doubleDipUsable) {
					doubleDipButton.setEnabled(false);
					doubleDipButton
							.setBackgroundResource(R.drawable.dobledippwrong);
					doubleDipStage = 2;
					doubleDipUsable = false;
					doubleDipCount++;
					pollAllowed = false;
				}
			}
		});

		skipButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (skipUsable) {

					if (mediaPlayer != null) {
						mediaPlayer.stop();
					}
					skipButton.setEnabled(false);
					skipButton
							.setBackgroundResource(R.drawable.doublearrowwwwrong);
					// A skip moves to the next pool entry without changing level or imageIndex.
					// The running countdown is not cancelled, and newCountdown = false stops the
					// slide-down end from starting a new one, so the remaining time carries over
					// to the new question.
					questionIndex++;
					skipCount++;
					skipUsable = false;
					newCountdown = false;
					// Backgrounds and texts are reset before showQuestion so the skipped
					// question's options don't show during the new slide-in.
					optionButton1.setBackgroundResource(R.drawable.btnback);
					optionButton2.setBackgroundResource(R.drawable.btnback);
					optionButton3.setBackgroundResource(R.drawable.btnback);
					optionButton4.setBackgroundResource(R.drawable.btnback);

					optionButton1.setText("");
					optionButton2.setText("");
					optionButton3.setText("");
					optionButton4.setText("");
					// Fifty-fifty or a double dip miss may have disabled options of the
					// skipped question.
					enableAllOptions();

					showQuestion();
				}

			}
		});

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the lifeline dialog. Up to level 7 the timer is cancelled with its text
				// kept, so the dialog's handlers can resume it; from level 8 there is no
				// countdown, and stopTimer just clears the display.
				if(level<=7)
				{
					questionTimer.cancel();
					if (mediaPlayer != null) {
						mediaPlayer.stop();
					}
				}

				else 
				{
				stopTimer();
				}
				showLifelineDialog();

			}
		});
		
		audienceButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (audiencePollUsable) {

					// The poll is spent on this tap whether or not it is shown; both paths pause
					// the timer the same way so the following dialog's button can resume it.
					audienceButton.setEnabled(false);
					audienceButton.setBackgroundResource(R.drawable.audiancewrong);
					audiencePollUsable = false;
					audienceCount++;
					
					// pollAllowed is false after fifty-fifty or double dip on this question. In
					// that case the poll is spent without being shown, and a warning appears
					// instead.
					if(pollAllowed)
					{
					showAudiencePoll();
					if(level<=7)
					{
						questionTimer.cancel();
						if (mediaPlayer != null) {
							mediaPlayer.stop();
						}
					}
					else {
					stopTimer();
					}
					}
					else
					{
						if(level<=7)
						{
						questionTimer.cancel();
						if (mediaPlayer != null) {
							mediaPlayer.stop();
						}
						}
						else
						{
							stopTimer();
						}
						showWarningDialog();
					}
				}

			}
		});
	}

	/**
	 * Blanks and disables whichever option selectedAnswer names; used after a double dip miss.
	 */
	void clearSelectedOption() {

		// Only "1" to "4" match; any other value leaves every button as it was.
		if (selectedAnswer.equalsIgnoreCase("1")) {
			optionButton1.setText("");
			optionButton1.setEnabled(false);
		} else if (selectedAnswer.equalsIgnoreCase("2")) {
			optionButton2.setText("");
			optionButton2.setEnabled(false);
		} else if (selectedAnswer.equalsIgnoreCase("3")) {
			optionButton3.setText("");
			optionButton3.setEnabled(false);
		} else if (selectedAnswer.equalsIgnoreCase("4")) {
			optionButton4.setText("");
			optionButton4.setEnabled(false);
		}
	}

	/**
	 * Undoes the setEnabled(false) of fifty-fifty and double dip; this is separate from the
	 * setClickable toggling used during animations and the side menu.
	 */
	void enableAllOptions() {

		optionButton1.setEnabled(true);
		optionButton2.setEnabled(true);
		optionButton3.setEnabled(true);
		optionButton4.setEnabled(true);
	}

	/**
	 * Builds a random poll that favours correctAnswer and shows it in a non-cancellable dialog
	 * whose OK resumes the timer up to level 7.
	 */
	void showAudiencePoll() {
		
		int aPercent = 0;
		int bPercent = 0;
		int cPercent = 0;
		int dPercent = 0;
		
		// the correct option gets 50-60%, two others 5-20%, the last one the rest
		if (correctAnswer.equalsIgnoreCase("1")) {
			
			// Example: draws of 55, 12 and 8 leave 100 - 55 - 12 - 8 = 25 for the last option.
			// That remainder ranges from 0 (60 + 20 + 20) to 40 (50 + 5 + 5), so the four shares
			// always total 100 and none is negative.
			aPercent = Math.round((float) (Math.random() * 10)) + 50;
			bPercent = Math.round((float) (Math.random() * 15)) + 5;
			cPercent = Math.round((float) (Math.random() * 15)) + 5;
			dPercent = 100 - aPercent - bPercent - cPercent;
			
		} else if (correctAnswer.equalsIgnoreCase("2")) {
			
			bPercent = Math.round((float) (Math.random() * 10)) + 50;
			aPercent = Math.round((float) (Math.random() * 15)) + 5;
			cPercent = Math.round((float) (Math.random() * 15)) + 5;
			dPercent = 100 - aPercent - bPercent - cPercent;
		}
		else if (correctAnswer.equalsIgnoreCase("3")) {
			
			cPercent = Math.round((float) (Math.random() * 10)) + 50;
			bPercent = Math.round((float) (Math.random() * 15)) + 5;
			aPercent = Math.round((float) (Math.random() * 15)) + 5;
			dPercent = 100 - aPercent - bPercent - cPercent;
		}
		else if (correctAnswer.equalsIgnoreCase("4")) {
			
			dPercent = Math.round((float) (Math.random() * 10)) + 50;
			bPercent = Math.round((float) (Math.random() * 15)) + 5;
			cPercent = Math.round((float) (Math.random() * 15)) + 5;
			// When D is correct, A takes the remainder instead of D.
			aPercent = 100 - dPercent - bPercent - cPercent;
		}
		
		View audienceView = LayoutInflater.from(this).inflate(
				R.layout.apactivity, null);
		TextView aPollText = audienceView.findViewById(R.id.a_text);
		TextView bPollText = audienceView.findViewById(R.id.b_text);
		TextView cPollText = audienceView.findViewById(R.id.c_text);
		TextView dPollText = audienceView.findViewById(R.id.d_text);
		// This local okButton shadows the field of the same name.
		Button okButton = audienceView.findViewById(R.id.button1);

		aPollText.setText(" A :(" + aPercent + "%)");
		bPollText.setText(" B :(" + bPercent + "%)");
		cPollText.setText(" C :(" + cPercent + "%)");
		dPollText.setText(" D :(" + dPercent + "%)");
		
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (pollDialog.isShowing()) {
					
					pollDialog.cancel();
				}
				
				// Up to level 7 the timer resumes from its displayed seconds; from level 8 there
				// is no countdown to resume.
				if (level <= 7) {
					
					restartTimer();
					playTickSound();
					
				} 
				else 
				{
					stopTimer();
				}
			}
		});

		ProgressBar aProgress = audienceView.findViewById(R.id.a_poll);
		ProgressBar bProgress = audienceView.findViewById(R.id.b_poll);
		ProgressBar cProgress = audienceView.findViewById(R.id.c_poll);
		ProgressBar dProgress = audienceView.findViewById(R.id.d_poll);

		aProgress.setMax(100);
		bProgress.setMax(100);
		cProgress.setMax(100);
		dProgress.setMax(100);

		aProgress.setProgress(aPercent);
		bProgress.setProgress(bPercent);
		cProgress.setProgress(cPercent);
		dProgress.setProgress(dPercent);

		// A new Dialog is stored in pollDialog on each call, so the OK listener built above
		// dismisses this poll when clicked.
		pollDialog = new Dialog(this);

		pollDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pollDialog.setContentView(audienceView);
		pollDialog.setCancelable(false);
		pollDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		pollDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		pollDialog.show();

	}

	/**
	 * Shown when the audience poll is spent while pollAllowed is false; its button dismisses it
	 * and resumes the timer up to level 7.
	 */
	public void showWarningDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.alert_exit);
		builder.setTitle(getResources().getString(R.string.warning));
		builder.setMessage(getResources().getString(R.string.warning_text));
		builder.setCancelable(false);
		builder.setPositiveButton(getResources().getString(R.string.warning_positive_button),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						dialog.dismiss();
						if (level <= 7) {
							restartTimer();
							playTickSound();
						} else {
							stopTimer();
						}
					}
				});
		builder.show();
	}

	/**
	 * Keeps the correct option and a fixed partner, the pairs being A with D and B with C: answer
	 * "2" keeps B and C, answer "4" keeps A and D. Kept texts are rewritten from the arrays and
	 * the other two are blanked and disabled; all four ifs are tested, and only one can match.
	 */
	public void hideWrongOptions() {
		if (answerKeys[questionIndex].equalsIgnoreCase("1")) {
			optionButton1.setText("" + optionAs[questionIndex]);
			optionButton4.setText("" + optionDs[questionIndex]);
			optionButton2.setText("");
			optionButton3.setText("");
			optionButton2.setEnabled(false);
			optionButton3.setEnabled(false);
		}
		if (answerKeys[questionIndex].equalsIgnoreCase("2")) {
			optionButton2.setText("" + optionBs[questionIndex]);
			optionButton3.setText("" + optionCs[questionIndex]);
			optionButton1.setText("");
			optionButton4.setText("");
			optionButton1.setEnabled(false);
			optionButton4.setEnabled(false);
		}
		if (answerKeys[questionIndex].equalsIgnoreCase("3")) {
			optionButton3.setText("" + optionCs[questionIndex]);
			optionButton2.setText("" + optionBs[questionIndex]);
			optionButton1.setText("");
			optionButton4.setText("");
			optionButton1.setEnabled(false);
			optionButton4.setEnabled(false);
		}
		if (answerKeys[questionIndex].equalsIgnoreCase("4")) {
			optionButton1.setText("" + optionAs[questionIndex]);
			optionButton4.setText("" + optionDs[questionIndex]);
			optionButton2.setText("");
			optionButton3.setText("");
			optionButton2.setEnabled(false);
			optionButton3.setEnabled(false);
		}

	}

	/**
	 * Asks the player to confirm selectedAnswer. Yes leads to one of three outcomes: a correct
	 * answer, a double dip miss that keeps the question, or a final wrong answer. No resumes the
	 * timer up to level 7 and otherwise leaves it stopped.
	 */
	public void showConfirmAnswerDialog() {

		confirmDialog = new Dialog(this);

		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(R.layout.confirmdialog);
		confirmDialog.setCancelable(false);
		yesButton = confirmDialog.findViewById(R.id.yes);
		noButton = confirmDialog.findViewById(R.id.no);

		confirmDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		yesButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mediaPlayer != null) {
					mediaPlayer.stop();
				}

				// For a correct answer the congratulation dialog is shown before the timer stops
				// and the right-answer sound starts.
				if (correctAnswer.equalsIgnoreCase(selectedAnswer)) {

					confirmDialog.dismiss();

					showCorrectAnswerDialog();
					stopTimer();
					playRightAnswerSound();

				} else {
					// With double dip active (stage 2), a wrong pick is not fatal. That option is
					// blanked and disabled, and after the notice the same question continues.
					if (doubleDipStage == 2) {

						confirmDialog.dismiss();
						clearSelectedOption();
						showWrongDialog();

					} else {

						confirmDialog.dismiss();
						
						playFailSound();
						showWrongAnswerDialog();
					}
				}
				
				// Whatever the outcome, the question's id is passed to deactivateQuestion before
				// the database is closed; this runs on the main thread during the click.
				quizDatabase = new QuizDatabase(QuizActivity.this);
				quizDatabase.open().openWritable();
				quizDatabase.deactivateQuestion(Integer.parseInt(questionIds[questionIndex]));
				quizDatabase.close();
			}
		});

		noButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Up to level 7 the cancelled timer resumes from its displayed seconds, with the
				// tick restarted.
				if (level <= 7) {

				restartTimer();							
				playTickSound();
				
				confirmDialog.dismiss();
				} 
				else {
					confirmDialog.dismiss();
					stopTimer();
				}
			}
		});

		confirmDialog.show();
	}

	/**
	 * Shows the prize for the level just answered, such as prizeAmounts[5] = 160000 after the
	 * sixth question; its Next button moves play on.
	 */
	public void showCorrectAnswerDialog() {
		saveCorrectAnswerText();

		mainDialog = new Dialog(this);

		mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mainDialog.setContentView(R.layout.congractulationdialog);
		mainDialog.setCancelable(false);
		mainDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		nextButton = mainDialog.findViewById(R.id.Next);
		rupeesText = mainDialog.findViewById(R.id.Text_Rupess);
		rupeesText.setText(getResources().getString(R.string.congratsMg) + " " + prizeAmounts[level] + " Rs.");

		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// No peek after the last level, since the grand prize dialog follows instead.
				if(level<14)
					peekSideMenu();

				optionButton1.setBackgroundResource(R.drawable.btnback);
				optionButton2.setBackgroundResource(R.drawable.btnback);
				optionButton3.setBackgroundResource(R.drawable.btnback);
				optionButton4.setBackgroundResource(R.drawable.btnback);

				optionButton1.setText("");
				optionButton2.setText("");
				optionButton3.setText("");
				optionButton4.setText("");

				if (mediaPlayer != null) {
					mediaPlayer.stop();
				}

				// Fifty-fifty and double dip disable option buttons, even when the lifeline is
				// restored afterwards, so every new question re-enables all four.
				enableAllOptions();
				
				// A double dip armed but not needed on this question is disarmed, so it doesn't
				// carry over to the next one.
				if (doubleDipStage == 2) {
					doubleDipStage = 0;
				}

				// Level, questionIndex and imageIndex move together, and pollAllowed is set again
				// for the new question.
				if (levelCounter <= prizeAmounts.length) {

					levelCounter++;
					questionIndex++;
					level++;
					imageIndex++;
					showQuestion();
					pollAllowed = true;
					mainDialog.dismiss();
					
				}
				else
				{
					mainDialog.dismiss();
					showGrandPrizeDialog();
				}
				
				// Both branches have already dismissed mainDialog and neither reassigns it, so
				// this repeat has no further effect.
				mainDialog.dismiss();
			}

		});

		mainDialog.show();
	}

	/**
	 * Ends play after a final wrong answer. The message names the correct option and, from level
	 * 4, the guaranteed wonAmount. OK exits with an ad at levels 0 to 3, or drops level to 4 or 8
	 * so the winner dialog shows prizeAmounts[3] = 40000 or prizeAmounts[7] = 640000.
	 */
	public void showWrongAnswerDialog() {

		saveCorrectAnswerText();

		mainDialog = new Dialog(this);

		mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mainDialog.setContentView(R.layout.galatdialogactivity);

		mainDialog.setCancelable(false);
		okButton = mainDialog.findViewById(R.id.Ok);

		mainDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		resultText = mainDialog.findViewById(R.id.Text_Answer);

		// All three branches stop the timer; they differ only in the message.
		if (level <= 3) {
			
			stopTimer();
			resultText.setText(getResources().getString(R.string.wrongAnswerMessage) + " " 
			+ correctAnswerText + "  " + getResources().getString(R.string.wrong_answer_dialog_wonno_money));
		}

		else if (level >= 4 && level <= 7) {
			
			stopTimer();
			resultText.setText(getResources().getString(R.string.wrongAnswerMessage) + " " 
			+ correctAnswerText + "  " + getResources().getString(R.string.wrong_answer_dialog_won_money) 
			+ " " + wonAmount + " Rs");
		}
		else if(level>=8)
		{
			stopTimer();
			resultText.setText(getResources().getString(R.string.wrongAnswerMessage) + " " + correctAnswerText + "  " + getResources().getString(R.string.wrong_answer_dialog_won_money)
					+ " " + wonAmount + " Rs");
		}

		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mainDialog.isShowing()) {
					mainDialog.dismiss();
				}

				if (level <= 3) {

					showAdThenExit();
					QuizActivity.this.finish();
				}
				else if(level>=4 && level<=7)
				{
					level =4;
					showWinnerDialog();
				}
				else if(level>=8)
				{
					level = 8;
					showWinnerDialog();
				}
				
				if (mediaPlayer != null) {
					mediaPlayer.stop();
				}
				
			}

		});

		mainDialog.show();
	}

	/**
	 * Notice for a double dip miss. Play continues on the same question, with the timer resumed
	 * up to level 7.
	 */
	public void showWrongDialog() {

		// The buzzer plays right away, before the notice appears.
		playFailSound();
	
		AlertDialog.Builder Abuilder = new AlertDialog.Builder(this);
		Abuilder.setTitle(getResources().getString(R.string.show_dialog_title));
		Abuilder.setMessage(getResources().getString(R.string.wrong_dialog_text));
		Abuilder.setCancelable(false);
		Abuilder.setIcon(R.drawable.confirm);

		Abuilder.setPositiveButton(getResources().getString(R.string.show_dialog_positive_btn),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						if (level <= 7) {
							restartTimer();
							playTickSound();
						}
						// Resetting the stage on OK makes a second wrong pick on this question
						// final.
						doubleDipStage = 0;

						dialog.dismiss();
					}
				});
		Abuilder.show();
	}

	/**
	 * Lets the player restore one spent lifeline once per game. In each handler, a spent lifeline
	 * whose count is 1 is restored, backButton is greyed and disabled, and all four counts rise by
	 * 2. An unspent lifeline with a count below 2 only gets a toast, and any other case just
	 * closes the dialog. Every path resumes the timer up to level 7.
	 */
	public void showLifelineDialog() {
		mainDialog = new Dialog(this);

		mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mainDialog.setContentView(R.layout.papluactivity);
		mainDialog.setCancelable(false);

		fiftyDialogButton = mainDialog.findViewById(R.id.fifty);
		doubleDipDialogButton = mainDialog.findViewById(R.id.doubledeep);
		skipDialogButton = mainDialog.findViewById(R.id.SkipQuestion);
		audienceDialogButton = mainDialog.findViewById(R.id.audince_poll);

		mainDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		Button cancelButton = mainDialog.getWindow().findViewById(R.id.Cancel);
		fiftyDialogButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: fifty-fifty used once has fiftyCount 1 and fiftyUsable false, so it is
				// restored and every count grows by 2. fiftyCount becomes 3 and a used skip's
				// count becomes 3 too, so neither can be restored later.
				if (fiftyUsable == false) {
					if (fiftyCount == 1) {
						backButton.setBackgroundResource(R.drawable.powerpapluwong);
						backButton.setEnabled(false);
						doubleDipCount += 2;
						skipCount += 2;
						fiftyCount += 2;
						audienceCount += 2;
						// This branch does not dismiss here; it falls through to the dismiss at
						// the end of the handler.
						fiftyButton.setEnabled(true);
						fiftyButton.setBackgroundResource(R.drawable.fiftyfifty);
						fiftyUsable = true;
						
						if (level <= 7) {

							restartTimer();							
							playTickSound();
						}
					} else {
						
						mainDialog.dismiss();
						if (level <= 7) {

							restartTimer();							
							playTickSound();
						}
						
						return;
					}
				} else {
					if (fiftyCount < 2) {
						
						if (level <= 7) {

							restartTimer();							
							playTickSound();
						}
					mainDialog.dismiss();
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_use_lifeline), Toast.LENGTH_SHORT).show();
					return;

					}
					if (level <= 7) {

						restartTimer();							
						playTickSound();
					}
														
				}
				mainDialog.dismiss();

			}
		});

		doubleDipDialogButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same rule as the fifty-fifty handler, arranged differently. Restoring only
				// re-enables the toolbar button; doubleDipStage is left as it is.
				if (doubleDipUsable == false) {

					if (doubleDipCount == 1) {

						backButton.setBackgroundResource(R.drawable.powerpapluwong);
						backButton.setEnabled(false);
						fiftyCount += 2;
						skipCount += 2;
						doubleDipCount += 2;
						audienceCount += 2;
						doubleDipButton.setEnabled(true);
						doubleDipButton.setBackgroundResource(R.drawable.dobledipp);
						doubleDipUsable = true;
						mainDialog.dismiss();
				    
						if(level<=7)	
						{
							restartTimer();
							playTickSound();
						}
						else
							return;
					}

					else {
						
						mainDialog.dismiss();
						
						if(level<=7)	
						{
							restartTimer();							
							playTickSound();
						}
						else
							return;
					}

				}

				else if(doubleDipCount >= 2) {

					if(level<=7)	
					{
						restartTimer();					
						playTickSound();
					}
					mainDialog.dismiss();
					
				} else{
					 
					  if(level<=7)	
					  {
						  restartTimer();					  
						  playTickSound();
					  }
					  
					mainDialog.dismiss();
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_use_lifeline), Toast.LENGTH_SHORT).show();
					
				}

			}
		});

		skipDialogButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// A restored skip allows a second skip, which is why the loader needs at least 17
				// questions: 15 levels plus up to two skipped entries, so questionIndex can reach
				// 16.
				if (skipUsable == false) {
					if (skipCount == 1) {
						backButton.setBackgroundResource(R.drawable.powerpapluwong);
						backButton.setEnabled(false);
						fiftyCount += 2;
						doubleDipCount += 2;
						skipCount += 2;
						audienceCount += 2;
						skipButton.setEnabled(true);
						skipButton.setBackgroundResource(R.drawable.doublearroww);
						skipUsable = true;
						
						mainDialog.dismiss();
						
						if(level<=7)	
						{
							restartTimer();							
							playTickSound();
						}
						else
							return;
					} else {
						mainDialog.dismiss();
						
						if(level<=7)
						{
							restartTimer();							
							playTickSound();
						}
						else
							return;
					}

				} else if (skipCount >= 2) {

					if(level<=7)	
					{
						restartTimer();							
						playTickSound();
					}
					
					mainDialog.dismiss();
				} else {
					
					if(level<=7)			
					{
						restartTimer();						
						playTickSound();
					}
					mainDialog.dismiss();
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_use_lifeline),Toast.LENGTH_SHORT).show();
				}

			}
		});

		audienceDialogButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (audiencePollUsable == false) {

					if (audienceCount == 1) {
						backButton.setBackgroundResource(R.drawable.powerpapluwong);
						backButton.setEnabled(false);
						doubleDipCount += 2;
						skipCount += 2;
						fiftyCount += 2;
						audienceCount += 2;
						audienceButton.setEnabled(true);
						audienceButton.setBackgroundResource(R.drawable.audiance);
						audiencePollUsable = true;
						// Restoring the poll also sets pollAllowed, so it can be shown even after
						// fifty-fifty or double dip on this question.
						pollAllowed = true;

						if (level <= 7) {

							restartTimer();							
							playTickSound();
						}
					} 
					else 
					{
						mainDialog.dismiss();
						if(level<=7)
						{
							restartTimer();	
							playTickSound();
						}
						return;
					}
				} 
				else 
				{
					if (audienceCount < 2) 
					{
						if(level<=7)
						{
							restartTimer();							
							playTickSound();
						}
					mainDialog.dismiss();
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_use_lifeline), Toast.LENGTH_SHORT).show();
					return;
					}
					if(level<=7)
					{
						restartTimer();	
						playTickSound();
					}									
				}
				
				mainDialog.dismiss();
			}
		});

		// Cancel restores nothing; it resumes the timer up to level 7 or keeps it stopped, like
		// the other handlers.
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                
				if (level <= 7) {

					restartTimer();						
					playTickSound();
					
				} else {
					stopTimer();
				}
				mainDialog.dismiss();
			}
		});

		mainDialog.show();
	}

	/**
	 * Final screen showing prizeAmounts[level - 1], the prize for the last level answered:
	 * quitting at level 5 shows 80000. Creating a cheque takes two taps and a non-blank name, then
	 * starts Share_Cheque with that index and name; both buttons end with an ad and finish().
	 */
	private void showWinnerDialog() {

		mainDialog = new Dialog(this);

		mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mainDialog.setContentView(R.layout.lastdialog);
		mainDialog.setCancelable(false);

		createChequeButton = mainDialog.findViewById(R.id.createcheck);
		noButton = mainDialog.findViewById(R.id.Cancelcheck);
		
		final EditText userName = mainDialog.findViewById(R.id.userName);
		final TextView amount = mainDialog.findViewById(R.id.amount);

		mainDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		mainDialog.show();

		amount.setText("You Won " + prizeAmounts[level - 1] + " Rupees");

		// Tapping the field makes it focusable in touch mode so it can take focus and open the
		// keyboard.
		userName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				userName.setFocusableInTouchMode(true);

			}
		});

		userName.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					android.view.KeyEvent event) {

				// Enter or Done hides the keyboard; returning false lets the field's default
				// action run as well.
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) 
				|| (actionId == EditorInfo.IME_ACTION_DONE)) {
					
					InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(v.getWindowToken(), 0);

				    }
				return false;
			}

		});

		createChequeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// first tap reveals the name field, second tap creates the cheque
				if(!chequeEntered)
				{	
					userName.setVisibility(View.VISIBLE);
					chequeEntered = true;
				}
				else
				{
				String strName = userName.getText().toString().trim();

				// The name is trimmed first, so a name of only spaces counts as empty and just
				// shows a toast.
				if (strName.equalsIgnoreCase("")) {
					
					Toast.makeText(QuizActivity.this, getResources().getString(R.string.toast_create_cheque), Toast.LENGTH_SHORT).show();
					
				}
				else {

				if (mainDialog.isShowing()) {
					mainDialog.dismiss();
				}
				if (mediaPlayer != null) {
					mediaPlayer.stop();
				}
				Intent myIntent = new Intent(QuizActivity.this,Share_Cheque.class);
				// Share_Cheque receives the same zero-based index used for the amount shown above.
				myIntent.putExtra("Index", level - 1);
				myIntent.putExtra("PlayeName", strName);
				startActivity(myIntent);
				showAdThenExit();
				QuizActivity.this.finish();
				
				}
			}
		}});
		
		noButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mediaPlayer != null) {
					mediaPlayer.stop();
				}
				if (mainDialog.isShowing()) {
					mainDialog.dismiss();
				}

				showAdThenExit();		
				QuizActivity.this.finish();
				
			}
		});

	}

	/**
	 * Stores the text of the correct option's button, as named by answerKeys; the wrong-answer
	 * message shows it. It must run before the option texts are cleared for the next question.
	 */
	public void saveCorrectAnswerText() {

		if (answerKeys[questionIndex].equalsIgnoreCase("1")) {
			correctAnswerText = (String) optionButton1.getText();
		}
		if (answerKeys[questionIndex].equalsIgnoreCase("2")) {
			correctAnswerText = (String) optionButton2.getText();
		}

		if (answerKeys[questionIndex].equalsIgnoreCase("3")) {

			correctAnswerText = (String) optionButton3.getText();
		}
		if (answerKeys[questionIndex].equalsIgnoreCase("4")) {

			correctAnswerText = (String) optionButton4.getText();
		}
	}

	/**
	 * 90 s countdown for levels 4 to 7. The 1 ms interval asks for ticks as often as the platform
	 * delivers them; onTick shows whole seconds only.
	 */
	public void startLongTimer() {
		questionTimer = new QuestionTimer(90000, 1);
		questionTimer.start();
	}

	/**
	 * 45 s countdown for levels 0 to 3, ticking like the long one.
	 */
	public void startShortTimer() {

		questionTimer = new QuestionTimer(45000, 1);
		questionTimer.start();
	}

	/**
	 * Unlike a bare cancel(), this also clears the display that restartTimer reads to resume, so
	 * paths that will resume call cancel() alone.
	 */
	public void stopTimer() {
		questionTimer.cancel();
		timerText.setText("");
	}

	/**
	 * Builds a fresh QuestionTimer from the displayed seconds: text "37" gives 37000 ms. The shown
	 * value is truncated, so each pause drops the fraction of a second that was left. Does nothing
	 * above level 7.
	 */
	public void restartTimer() {

		// resumes the countdown from the seconds still shown on the timer
		if (level <= 7) {
			String q = timerText.getText() + "";
			int timerSecond = Integer.parseInt(q);
			questionTimer = new QuestionTimer(timerSecond * 1000, 1);
			questionTimer.start();
		}
	}

	@Override
	protected void onDestroy() {
		// The exit paths only stop the last sound; its player is released here.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Going home or switching apps stops the sound; the timer is left running.
	 */
	@Override
	protected void onUserLeaveHint() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}

	// Reads and decrypts the questions in the background; fewer than 17 left resets the pool and retries
	public class QuestionLoader extends Thread {

		/**
		 * Runs on its own thread. It fills the arrays and poolReset, then messages uiHandler,
		 * which reads them on the main thread; a null cursor or any exception leads to the error
		 * dialog instead.
		 */
		@Override
		public void run() {

			try {

				quizDatabase = new QuizDatabase(QuizActivity.this);
				quizDatabase.open();
				quizDatabase.openReadable();

				Cursor questionCursor = quizDatabase.getRandomQuestions();
				if (questionCursor != null) {
					
					// Fewer than 17 rows can't cover 15 levels plus two skips.
					if (questionCursor.getCount() >= 17) {
						
						poolReset = false;						
						
						// Every array is sized from the same count, so one index addresses the
						// same question in each.
						questionIds = new String[questionCursor.getCount()];
						questionTexts = new String[questionCursor.getCount()];
						optionAs = new String[questionCursor.getCount()];
						optionBs = new String[questionCursor.getCount()];
						optionCs = new String[questionCursor.getCount()];
						optionDs = new String[questionCursor.getCount()];
						answerKeys = new String[questionCursor.getCount()];

						if (questionCursor.moveToFirst()) {

							int cursorPosition = 0;

							// A row that can't be read or decrypted throws to the outer catch, so the
							// error dialog shows instead of a game with empty entries.
							do {

								questionIds[cursorPosition] = questionCursor.getString(questionCursor.getColumnIndex("QuestionId"));
								questionTexts[cursorPosition] = decryptText(questionCursor.getString(questionCursor.getColumnIndex("Question")));		
								optionAs[cursorPosition] = decryptText(questionCursor.getString(questionCursor.getColumnIndex("OptionA")));									
								optionBs[cursorPosition] = decryptText(questionCursor.getString(questionCursor.getColumnIndex("OptionB")));
								optionCs[cursorPosition] = decryptText(questionCursor.getString(questionCursor.getColumnIndex("OptionC")));									
								optionDs[cursorPosition] = decryptText(questionCursor.getString(questionCursor.getColumnIndex("OptionD")));
								answerKeys[cursorPosition] = questionCursor.getString(questionCursor.getColumnIndex("Answer"));
								
								cursorPosition++;
																	
							}
							while (questionCursor.moveToNext());

						}
					} 

					else
					{
						// Too few questions are left, so the pool is reset. poolReset then makes
						// uiHandler start a new loader instead of showing a question.
						quizDatabase.activateAll();
						poolReset = true;
					}

					questionCursor.close();
					quizDatabase.close();
					
					// The normal and the reset path send the same empty message; poolReset tells
					// uiHandler which one happened.
					uiHandler.sendEmptyMessage(0);

				}
				
				else 
					
				{
					 
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							loadingDialog.dismiss();
							showInternetError();
							
						}
					});
					
				}

			} catch (Exception e) {

				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						loadingDialog.dismiss();
						showInternetError();
						
					}
				});
			}

		}

	}
	
	/**
	 * Created with the no-argument constructor while the activity is constructed, so it handles
	 * messages on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			loadingDialog.dismiss();

			// After a pool reset, a fresh loader reads the pool again.
			if (!poolReset) {

				// The blink loop starts only when a question is actually shown, never after a
				// reset.
				showQuestion();
				startScoreboardBlink();
				
			} else {
				new QuestionLoader().start();
			}
		}
	};

	/**
	 * Swaps the scoreboard image every 1000 ms until the activity finishes; index wraps back to 0
	 * at the end of scoreboardImages.
	 */
	public void startScoreboardBlink() {
		
		// With two images, each run alternates the frame: index goes 0, 1, then back to 0.
		final Handler handler = new Handler();

		Runnable runnable = new Runnable() {

			private int index = 0;

			@Override
			public void run() {
							
				scoreboardButton.setBackgroundResource(scoreboardImages[index]);
				index++;
					
				if (index > scoreboardImages.length - 1) {
					index = 0;
				}
							
				// The check comes before each repost, so the loop ends within a second of
				// finish().
				if (!isFinishing())
					handler.postDelayed(this, 1000);		
			}
		};
		handler.postDelayed(runnable, 1000);
		
	}
	
	/**
	 * Slides the menu in, disabling every game control and fading the question out as it starts.
	 * At the end, a zero-length AlphaAnimation with fillAfter holds the question at half opacity.
	 */
	public void showSideMenu() {

		Animation slideIn = AnimationUtils.loadAnimation(this,R.anim.right_to_left_slide);
		sideMenuLayout.startAnimation(slideIn);

		slideIn.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation arg0) {
				
				// Layout Refresh
				
				AlphaAnimation fade = new AlphaAnimation(0.5f, 0.5f);
				fade.setDuration(0);
				fade.setFillAfter(true);
				questionLayout.startAnimation(fade);

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationStart(Animation arg0) {
				
				// Disabling the controls
				
				optionButton1.setClickable(false);
				optionButton2.setClickable(false);
				optionButton3.setClickable(false);
				optionButton4.setClickable(false);
				fiftyButton.setClickable(false);
				doubleDipButton.setClickable(false);
				skipButton.setClickable(false);
				backButton.setClickable(false);
				audienceButton.setClickable(false);
				fadeOutQuestion();
			}
		});

	}

	/**
	 * Reverse of showSideMenu: controls become clickable as soon as the slide starts, the menu
	 * becomes GONE at its end, and alpha 1 replaces the held half opacity.
	 */
	public void hideSideMenu() {

		Animation slideOut = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.left_to_right_slide);
		sideMenuLayout.startAnimation(slideOut);

		slideOut.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation arg0) {

				// LayoutRefresh
				
				sideMenuLayout.setVisibility(View.GONE);

				AlphaAnimation fade = new AlphaAnimation(1, 1);
				fade.setDuration(0);
				fade.setFillAfter(true);
				questionLayout.startAnimation(fade);

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationStart(Animation arg0) {
				
				// Enabling the controls
				
				optionButton1.setClickable(true);
				optionButton2.setClickable(true);
				optionButton3.setClickable(true);
				optionButton4.setClickable(true);
				fiftyButton.setClickable(true);
				doubleDipButton.setClickable(true);
				skipButton.setClickable(true);
				backButton.setClickable(true);
				audienceButton.setClickable(true);
				fadeInQuestion();
			}
		});

	}

	/**
	 * Briefly shows the scoreboard after a correct answer: the menu slides in, the end of that
	 * animation starts the slide out, and the end of the slide out hides it. Controls are not
	 * disabled here.
	 */
	public void peekSideMenu() {

		final Animation slideIn = AnimationUtils.loadAnimation(this,R.anim.right_to_left_slide);
		final Animation slideOut = AnimationUtils.loadAnimation(this,R.anim.left_to_right1);

		sideMenuLayout.setVisibility(View.VISIBLE);
		sideMenuLayout.startAnimation(slideIn);

		slideIn.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation arg0) {

				sideMenuLayout.startAnimation(slideOut);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationStart(Animation arg0) {

			}
		});

		slideOut.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation arg0) {

				sideMenuLayout.setVisibility(View.GONE);

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationStart(Animation arg0) {

			}
		});

	}
	
	public void fadeInQuestion() {

		Animation fadeIn = AnimationUtils.loadAnimation(this,R.anim.fade_in);
		questionLayout.startAnimation(fadeIn);

	}

	public void fadeOutQuestion() {

		Animation fadeOut = AnimationUtils.loadAnimation(this,R.anim.fade_out);
		questionLayout.startAnimation(fadeOut);

	}
	
	/**
	 * Shows the interstitial 21 ms later, if one exists and has loaded; otherwise nothing happens.
	 * The Timer task hands over to runOnUiThread because ad display must run on the UI thread.
	 */
	public void showInterstitialAd()
	{
		
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				
				// One-shot: the timer's thread ends once this task has run.
				timer.cancel();
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						if (fullScreenAd != null) {
							if (fullScreenAd.isLoaded()) {
								fullScreenAd.show();
							}
						}
					}
				});
			}
		}, 21);
	}
	
	/**
	 * Same delayed, main-thread pattern as showInterstitialAd, applied to the rewarded video.
	 */
	public void showRewardedAd()
	{
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				
				// One-shot: the timer's thread ends once this task has run.
				timer.cancel();
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {

						if (rewardedAd != null) {
							if (rewardedAd.isLoaded()) {
								// Counter and flag are cleared before rewardedAd.show() is called, so
								// the next rewarded load needs three more game starts.
								prefs.edit().putInt("RewardedAdCounter", 0).apply();
								prefs.edit().putBoolean("RewardedAdFlag", false).apply();
								rewardedAd.show();
							}
						}
					}
				});
			}
		}, 21);	
		
	}
	
	/**
	 * Quit confirmation. Yes stops the timer and sound; at level 0 nothing is won, so it exits
	 * with an ad, and otherwise the winner dialog shows prizeAmounts[level - 1], such as 20000 at
	 * level 3. No resumes the timer up to level 7.
	 */
	public void showExitDialog() {

		confirmDialog = new Dialog(this);

		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(R.layout.exitdialog);
		confirmDialog.setCancelable(false);

		confirmDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		yesButton = confirmDialog.findViewById(R.id.yes);
		noButton = confirmDialog.findViewById(R.id.no);

		confirmDialog.show();

		yesButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				stopTimer();

				if (mediaPlayer != null) {
					mediaPlayer.stop();
				}
				if (level == 0) {
					
					showAdThenExit();
					QuizActivity.this.finish();
				} else {
					showWinnerDialog();
				}
				
				confirmDialog.dismiss();
			}
		});

		noButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				confirmDialog.dismiss();

				if (level <= 7) {
					
					playTickSound();
					restartTimer();
					
				} 
				else 
				{
					stopTimer();
				}
			}
		});
	}
	
	/**
	 * Shown when a countdown finishes; its only button ends the game with an ad and no prize.
	 */
	public void showTimeoutDialog() {

		AlertDialog.Builder Abuilder = new AlertDialog.Builder(this);
		Abuilder.setTitle(getResources().getString(R.string.show_dialog_title));
		Abuilder.setIcon(R.drawable.confirm);
		Abuilder.setMessage(getResources().getString(R.string.timeOutMessage));
		Abuilder.setCancelable(false);
		Abuilder.setPositiveButton(getResources().getString(R.string.show_dialog_positive_btn),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						
						dialog.dismiss();
						stopTimer();
						showAdThenExit();
						QuizActivity.this.finish();
					}
				});
		Abuilder.show();
	}

	/**
	 * Chains the reveal of a question. The end of the question text's slide starts the first
	 * option's slide-down, and the start of that slide-down fills the options and starts the same
	 * animation on the other three. Controls are unclickable from the start, and animating stays
	 * true until the slide-down ends.
	 */
	public void setAnimationListeners() {

		questionAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {

				optionButton1.startAnimation(slideDownAnim);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

				playQuestionSound();
				optionButton1.setClickable(false);
				optionButton2.setClickable(false);
				optionButton3.setClickable(false);
				optionButton4.setClickable(false);
				fiftyButton.setClickable(false);
				doubleDipButton.setClickable(false);
				skipButton.setClickable(false);
				backButton.setClickable(false);
				audienceButton.setClickable(false);
				animating = true;
			}

		});

		slideDownAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation arg0) {

				if (mediaPlayer != null) {
					mediaPlayer.stop();
				}
				optionButton1.setClickable(true);
				optionButton2.setClickable(true);
				optionButton3.setClickable(true);
				optionButton4.setClickable(true);
				fiftyButton.setClickable(true);
				doubleDipButton.setClickable(true);
				skipButton.setClickable(true);
				backButton.setClickable(true);
				audienceButton.setClickable(true);

				// newCountdown is true for every question not reached by a skip. Levels 0 to 3 get
				// 45 s and levels 4 to 7 get 90 s; from level 8 the timer is stopped. wonAmount
				// records the guaranteed sum: 40000 once level 4 is reached, and 640000 from level
				// 8.
				if (newCountdown) {
					if (level <= 3) {
					
						startShortTimer();
						playTickSound();
					} 
					
					else if (level >= 4) 
					{

						wonAmount = 40000;
						// Cancels any countdown still running before the level's own timer starts
						// or is stopped.
						questionTimer.cancel();
						if(level<=7)
						{
							startLongTimer();
							playTickSound();
						}
						
						else if(level>=8)
						{
							stopTimer();
							wonAmount = 640000;
						}
						
					}
					
				} 
				 
				else 
				{
					
					if (mediaPlayer != null) {
					mediaPlayer.stop();
					}
					
					// After a skip the old countdown keeps running; only the tick restarts, and
					// newCountdown is set again for the next question.
					if (level <= 7) {
						
						playTickSound();
						newCountdown = true;
					}
					
				}
				animating = false;
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationStart(Animation arg0) {

				if (mediaPlayer != null) {
					mediaPlayer.stop();
				}

				// Option texts and letter backgrounds are set only when the slide-down starts, so
				// the buttons stay blank during the question's slide-in.
				optionButton1.setText(optionAs[questionIndex]);
				optionButton2.setText(optionBs[questionIndex]);
				optionButton3.setText(optionCs[questionIndex]);
				optionButton4.setText(optionDs[questionIndex]);
				optionButton1.setBackgroundResource(R.drawable.answera);
				optionButton2.setBackgroundResource(R.drawable.answerb);
				optionButton3.setBackgroundResource(R.drawable.answerc);
				optionButton4.setBackgroundResource(R.drawable.answerd);

				optionButton2.startAnimation(slideDownAnim);
				optionButton3.startAnimation(slideDownAnim);
				optionButton4.startAnimation(slideDownAnim);
				optionButton1.setClickable(false);
				optionButton2.setClickable(false);
				optionButton3.setClickable(false);
				optionButton4.setClickable(false);
				fiftyButton.setClickable(false);
				doubleDipButton.setClickable(false);
				skipButton.setClickable(false);
				backButton.setClickable(false);
				audienceButton.setClickable(false);

			}

		});
	}

	/**
	 * Starts the reveal and then binds its listeners; the callbacks fire only once the animation
	 * is drawn, after this method returns. It then sets the image, the text and correctAnswer for
	 * questionIndex.
	 */
	public void showQuestion() {

		questionText.startAnimation(questionAnim);
		setAnimationListeners();
		// The image follows imageIndex and the text follows questionIndex, so a skip changes the
		// question but not the image.
		mainImage.setImageResource(questionImages[imageIndex]);
		questionText.setText(toHtmlText(questionTexts[questionIndex]));
		correctAnswer = answerKeys[questionIndex];

	}
	
	/**
	 * Each play method releases the current player before creating a new one, so only one sound
	 * plays at a time; MediaPlayer.create returns null on failure, which leaves the game silent.
	 */
	public void playRightAnswerSound() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = MediaPlayer.create(this, R.raw.rightanswer);
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}

	}
	
	public void playQuestionSound() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = MediaPlayer.create(this, R.raw.question);
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}
	
	/**
	 * Looping tick that plays while the countdown runs; callers end it by starting another sound
	 * or calling stop().
	 */
	public void playTickSound() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = MediaPlayer.create(this, R.raw.tiktok);
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		mediaPlayer.setLooping(true);
	}

	public void playFailSound() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	public void playCorrectAnswerSound() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = MediaPlayer.create(this, R.raw.rightanswer);
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	/**
	 * Reached after a correct answer at level 14. OK raises level to 15, so showWinnerDialog shows
	 * prizeAmounts[14] = 70000000, matching this message.
	 */
	public void showGrandPrizeDialog() {

		playCorrectAnswerSound();

		AlertDialog.Builder Abuilder = new AlertDialog.Builder(this);
		Abuilder.setTitle(getResources().getString(R.string.show_dialog_title));
		Abuilder.setMessage(getResources().getString(R.string.congratsMg) + " 70000000");
		Abuilder.setCancelable(false);
		Abuilder.setIcon(R.drawable.confirm);

		Abuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

				level++;
				stopTimer();
				dialog.dismiss();
				showWinnerDialog();
			}
		});

		Abuilder.show();
	}
	
	@Override
	public void onDoubleTapAction() {
		
	}


	/**
	 * Countdown behind the timer display; when it finishes, the player is out of time and the
	 * timeout dialog ends the game.
	 */
	public class QuestionTimer extends CountDownTimer {

		public QuestionTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onFinish() {

			stopTimer();
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}
			showTimeoutDialog();
		}

		@Override
		public void onTick(long millisUntilFinished) {

			// Whole seconds left, truncated: 44999 ms shows 44. restartTimer reads this text to
			// resume.
			timerText.setText(millisUntilFinished / 1000 + "");
			timerText.setTextColor(Color.WHITE);

		}
	}
	
	// placeholder: character codes of the Base64-encoded AES key
	private String getAesKey()
	{
		// Builds the key string one character per array element, in order; decryptText
		// Base64-decodes the result into the key bytes.
		int[] arr = {65,65,65,65,65,65,65,65,65,65,65,65,65,65,65,65,65,65,65,65,65,65,61,61,10};
		
		String strKey = "";
		
		for(int cursor = 0;cursor < arr.length;cursor++)
		{
			strKey += (char) arr[cursor];
		}
		
		return strKey;
	}

	/**
	 * The input is Base64 ciphertext. "AES" with no mode lets the provider pick its default mode
	 * and padding, so the stored data must match that default.
	 */
	private String decryptText(String inputText) {

		// Any failure in cipher setup or decryption is swallowed and leaves decrypted null; new
		// String(null) then throws a NullPointerException, which QuestionLoader's catch turns into
		// the error dialog. The plaintext bytes are read with the platform default charset, which
		// is UTF-8 on Android.
		byte[] rawKey = Base64.decode(getAesKey(), Base64.DEFAULT);
		SecretKeySpec secretKey = new SecretKeySpec(rawKey, 0, rawKey.length, "AES");
		byte[] decrypted = null;
		try {
			Cipher c = Cipher.getInstance("AES");
			c.init(Cipher.DECRYPT_MODE, secretKey);
			decrypted = c.doFinal(Base64.decode(inputText, Base64.DEFAULT));

		} catch (Exception e) {

		}
		return new String(decrypted);

	}
}
