/*
 * Runs a picture-and-sound quiz. A start-panel button picks a set of letters, numbers or picture
 * names, which fixes the resource name prefixes and the item count. PlayQuiz draws four distinct
 * items and one correct slot. DisplayBoard then shows the images and plays the correct item's
 * sound once they have zoomed in. The first tap in a round is scored, the correct image shakes, a
 * feedback sound plays, and the next round starts when the shake ends. StartLayout returns to the
 * start panel and zeroes both scores.
 */
package com.weldatra.alphabetandnumbers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Quiz_2 extends Activity {
	String Pic_prefix;
	String Sound_prefix;
	/**
	 * Number of the item whose sound is played; always one of the four numbers on the board.
	 */
	int Sound_Num;
	/**
	 * Item count of the chosen set, kept so each later round can call PlayQuiz again with it.
	 */
	int Game_Case;
	/**
	 * Slot from 1 to 4 that holds the right answer for the current round.
	 */
	int Correct_Fig;
	int correct_counter;
	int wrong_counter;
	boolean fullPurchased = false;
	/**
	 * Set by the first tap and cleared by PlayQuiz, so only one answer per round is scored.
	 */
	boolean answered = false;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz_2);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Set audio level
		AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
		// Sets the music stream to index 13 with no flags, so no volume panel is shown.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 13, 0);
		
		//Interstitial ad code
		AdRequest adRequest = new AdRequest.Builder().build();
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(getString(R.string.intad1));
		// The ad loads in the background; displayInterstitial shows it only if loading has
		// finished by then, otherwise it does nothing.
		interstitial.loadAd(adRequest);		
		
	}

	public void displayInterstitial(){
	    if(interstitial.isLoaded()){
	        interstitial.show();
	    }
	}	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.quiz, menu);
		return true;
	}

	/**
	 * Every quiz button builds resource names as prefix plus a number from 1 to the count, so this
	 * set uses eng_l_1 through eng_l_26 for pictures and enl_1 through enl_26 for sounds.
	 */
	public void EngLettersQuiz(View v) {
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.ll_start);
		ll.setVisibility(View.INVISIBLE);
		Pic_prefix = "eng_l_";
		Sound_prefix = "enl_";
		Game_Case = 26;
		PlayQuiz(26);
	}

	public void EngNumbersQuiz(View v) {
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.ll_start);
		ll.setVisibility(View.INVISIBLE);
		Pic_prefix = "eng_n_";
		Sound_prefix = "en_";
		Game_Case = 10;
		PlayQuiz(10);
	}

	public void AraLettersQuiz(View v) {
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.ll_start);
		ll.setVisibility(View.INVISIBLE);
		Pic_prefix = "arl_";
		Sound_prefix = "arl_";
		Game_Case = 28;
		PlayQuiz(28);
	}

	public void AraNumbersQuiz(View v) {
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.ll_start);
		ll.setVisibility(View.INVISIBLE);
		Pic_prefix = "ar_n_";
		Sound_prefix = "ar_";
		Game_Case = 10;
		PlayQuiz(10);
	}

	public void AraNamesQuiz(View v) {
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.ll_start);
		ll.setVisibility(View.INVISIBLE);
		Pic_prefix = "ar_pic_";
		Sound_prefix = "ar_sound_pic_";
		Game_Case = 56;
		PlayQuiz(56);
	}

	public void EngNamesQuiz(View v) {
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.ll_start);
		ll.setVisibility(View.INVISIBLE);
		Pic_prefix = "eng_pic_";
		Sound_prefix = "eng_sound_pic_";
		Game_Case = 52;
		PlayQuiz(52);
	}

	/**
	 * Numbers are drawn from 1 to count, so count 10 gives values 1 to 10; count must be at least
	 * 4, or the loop below can never find four distinct values.
	 */
	public void PlayQuiz(int count) {
		answered = false;
		Random randomNumbers = new Random();
		int Fig_1;
		int Fig_2;
		int Fig_3;
		int Fig_4;
		// Redraws all four numbers until every pair differs; the non-short-circuit | still checks
		// all six comparisons and gives the same result as ||.
		do {
			Fig_1 = randomNumbers.nextInt(count) + 1;
			Fig_2 = randomNumbers.nextInt(count) + 1;
			Fig_3 = randomNumbers.nextInt(count) + 1;
			Fig_4 = randomNumbers.nextInt(count) + 1;
		} while ((Fig_1 == Fig_2) | (Fig_1 == Fig_3) | (Fig_1 == Fig_4)
				| (Fig_2 == Fig_3) | (Fig_2 == Fig_4) | (Fig_3 == Fig_4));
		Random randomOption = new Random();
		// Picks the correct slot independently of the numbers; for example 3 makes Sound_Num equal
		// to Fig_3.
		Correct_Fig = randomOption.nextInt(4) + 1;
		switch (Correct_Fig) {
		case 1:
			Sound_Num = Fig_1;
			break;
		case 2:
			Sound_Num = Fig_2;
			break;
		case 3:
			Sound_Num = Fig_3;
			break;
		case 4:
			Sound_Num = Fig_4;
			break;
		}
		DisplayBoard(Fig_1, Fig_2, Fig_3, Fig_4, Sound_Num);
	}

	public void DisplayBoard(int Fig1, int Fig2, int Fig3, int Fig4,
			int SoundNum) {
		ImageView iv_1 = (ImageView) findViewById(R.id.iv_1);
		ImageView iv_2 = (ImageView) findViewById(R.id.iv_2);
		ImageView iv_3 = (ImageView) findViewById(R.id.iv_3);
		ImageView iv_4 = (ImageView) findViewById(R.id.iv_4);
		
		// For example, with prefix "arl_" and Fig1 equal to 7, the drawable named arl_7 is looked
		// up.
		int FigNo1=getResourceId(this,Pic_prefix+Fig1,"drawable");
		int FigNo2=getResourceId(this,Pic_prefix+Fig2,"drawable");
		int FigNo3=getResourceId(this,Pic_prefix+Fig3,"drawable");
		int FigNo4=getResourceId(this,Pic_prefix+Fig4,"drawable");
		
		iv_1.setImageResource(FigNo1);
		iv_2.setImageResource(FigNo2);
		iv_3.setImageResource(FigNo3);
		iv_4.setImageResource(FigNo4);

		
		// Start animation
		final Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
		// One Animation object drives all four views, and the prompt sound plays only when the
		// zoom ends, so the images are on screen before the question is heard.
		iv_1.startAnimation(animation);
		iv_2.startAnimation(animation);
		iv_3.startAnimation(animation);
		iv_4.startAnimation(animation);
		// Listen for the end of the animation
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
							}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Reuses the sound button's handler; the View argument is not read, so null is
				// passed.
				PlaySound(null);
			}
		});

	}

	public void CheckFig_1(View v) {
		// Ignores further taps until PlayQuiz starts the next round and clears answered.
		if (answered == false){
			answered = true;
			if (Correct_Fig == 1)
			CorrectAnswer();
			else
			WrongAnswer();
		}
	}
	public void CheckFig_2(View v) {
		if (answered == false){
			answered = true;
			if (Correct_Fig == 2)
			CorrectAnswer();
			else
			WrongAnswer();
		}
	}
	public void CheckFig_3(View v) {
		if (answered == false){
			answered = true;
			if (Correct_Fig == 3)
			CorrectAnswer();
			else
			WrongAnswer();
		}
	}
	public void CheckFig_4(View v) {
		if (answered == false){
			answered = true;
			if (Correct_Fig == 4)
			CorrectAnswer();
			else
			WrongAnswer();
		}
	}

	public void CorrectAnswer() {
		correct_counter++;
		TextView tv_correct = (TextView) findViewById(R.id.tv_correct);
		tv_correct.setText(String.valueOf(correct_counter));
		// The ad is offered only when the count equals exactly 20; it is offered again only after
		// StartLayout resets the count and 20 is reached again.
		if (correct_counter == 20)
			displayInterstitial();
		ImageView iv = null;
		// Shakes the correct image rather than the tapped one, which shows the right answer.
		switch (Correct_Fig) {
		case 1:
			iv = (ImageView) findViewById(R.id.iv_1);
			break;
		case 2:
			iv = (ImageView) findViewById(R.id.iv_2);
			break;
		case 3:
			iv = (ImageView) findViewById(R.id.iv_3);
			break;
		case 4:
			iv = (ImageView) findViewById(R.id.iv_4);
			break;
		}
		final Animation animation = AnimationUtils.loadAnimation(this,R.anim.shake2);
		iv.startAnimation(animation);

		// Wait for the end of the animation to play next quiz

		MediaPlayer mediaPlayer = MediaPlayer.create(Quiz_2.this,R.raw.right_answer);
		mediaPlayer.start();
		// Releases the player after the clip finishes, so each answer does not leave a player
		// open.
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}

		});

		// Starting the next round from the end of the shake keeps answered set, and taps blocked,
		// until the shake is over.
		animation.setAnimationListener(new AnimationListener() {
 
			public void onAnimationEnd(Animation animation) {
				PlayQuiz(Game_Case);
			}
 
			public void onAnimationRepeat(Animation animation) {
			}
 
			public void onAnimationStart(Animation animation) {
			}
 
		});

	}

	public void WrongAnswer() {
		ImageView iv = null;
		switch (Correct_Fig) {
		case 1:
			iv = (ImageView) findViewById(R.id.iv_1);
			break;
		case 2:
			iv = (ImageView) findViewById(R.id.iv_2);
			break;
		case 3:
			iv = (ImageView) findViewById(R.id.iv_3);
			break;
		case 4:
			iv = (ImageView) findViewById(R.id.iv_4);
			break;
		}
		// As in CorrectAnswer, the correct slot's image is shaken while the wrong-answer clip
		// plays.
		MediaPlayer mediaPlayer = MediaPlayer.create(Quiz_2.this,R.raw.wrong_answer);
		mediaPlayer.start();
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}

		});

		final Animation animation = AnimationUtils.loadAnimation(this,R.anim.shake2);
		iv.startAnimation(animation);
		wrong_counter++;
		TextView tv_wrong = (TextView) findViewById(R.id.tv_wrong);
		tv_wrong.setText(String.valueOf(wrong_counter));
		
		// Wait for the end of the animation to play next quiz
		animation.setAnimationListener(new AnimationListener(){
			public void onAnimationEnd(Animation animation){
				// The next round uses the same set and count, so the quiz continues until the
				// start panel is shown again.
				PlayQuiz(Game_Case);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				}

			@Override
			public void onAnimationStart(Animation arg0) {
				}

		});
	}

	public static int getResourceId(Context context, String pResourceName,
            String pResourceType) {
        // Looks the name up among this package's resources of the given type; Android returns 0
        // when no such resource exists.
        return context.getResources().getIdentifier(pResourceName, pResourceType, context.getPackageName());
    }
	
	public void StartLayout(View v){
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.ll_start);
		// Shows the start panel again over the board and resets both scores; the labels are reset
		// to "000", while later answers show plain numbers such as "1".
		ll.setVisibility(View.VISIBLE);
		wrong_counter = 0;
		TextView tv_wrong = (TextView) findViewById(R.id.tv_wrong);
		tv_wrong.setText("000");
		correct_counter = 0;
		TextView tv_correct = (TextView) findViewById(R.id.tv_correct);
		tv_correct.setText("000");
	}
	
	public void PlaySound(View v) {
		// For example, prefix "enl_" and Sound_Num 5 resolve the raw resource enl_5; the sound
		// button replays the current prompt the same way.
		int SoundNo=getResourceId(this,Sound_prefix+Sound_Num,"raw");
		MediaPlayer mediaPlayer = MediaPlayer.create(Quiz_2.this, SoundNo);
		mediaPlayer.start();
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
	}

	@SuppressLint("WorldReadableFiles")
	public void ReadPref() {
		// Reads the purchase flag from the "Data" preferences, keeping the current value when no
		// flag is stored.
		SharedPreferences PrefData = getSharedPreferences("Data",
				MODE_WORLD_READABLE);
		fullPurchased = PrefData.getBoolean("fullPurchased", fullPurchased);
	}

	public void ExitQuiz(View v) {
		// Closes the quiz activity; the scores are not saved.
		finish();
	}
}
