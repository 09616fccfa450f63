/*
 * Displays a prize cheque built from two intent extras and offers it for sharing. The name and
 * prize are read once in onCreate and kept as finals that the click listener captures, so the
 * shared text always matches what the screen shows.
 */
package com.welnodor.gkquiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows the cheque for a won game: the player's name from "PlayeName" and the prize at "Index" of
 * QuizActivity's prize table. The share button sends it as plain text through a chooser.
 */
public class Share_Cheque extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharecheque);

		// This is null when the extra is absent, and the string concatenation below then shows it
		// as "null".
		final String playerName = getIntent().getStringExtra("PlayeName");
		// A missing "Index" defaults to 0, the first rung, which the tests see as 5000. An index
		// outside prizeAmounts throws before the layout is filled.
		final int prize = QuizActivity.prizeAmounts[getIntent().getIntExtra("Index", 0)];

		TextView nameText = findViewById(R.id.chequeName);
		TextView amountText = findViewById(R.id.chequeAmount);
		Button shareButton = findViewById(R.id.shareCheque);

		nameText.setText(getResources().getString(R.string.cheque_pay) + " " + playerName);
		amountText.setText(getResources().getString(R.string.cheque_amount) + " " + prize + " Rupees");

		shareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				// cheque_share_text is a format string: playerName fills its first placeholder and
				// prize fills its second.
				shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.cheque_share_text, playerName, prize));
				// Wrapping the intent in a chooser makes the user pick the receiving app each
				// time. The ACTION_SEND intent rides inside it as EXTRA_INTENT.
				startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.cheque_share)));
			}
		});
	}
}
