/*
 * Drives the Quiz_2 activity under Robolectric by clicking views found by their label text, then
 * checks scores, layout visibility, the pictures shown and the sounds played. A create listener,
 * set before launch, records every MediaPlayer the activity makes in players, so lastSound reads
 * the newest one. Idling the main looper lets queued work start the next round's sound. Ad
 * behaviour is read from the lines InterstitialAd logs under its own tag.
 */
package com.weldatra.alphabetandnumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class Quiz_2Test {
	private static final int[] PICTURES = { R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4 };
	private final List<ShadowMediaPlayer> players = new ArrayList<>();
	private Intent launch;
	private Quiz_2 activity;

	@Before
	public void open() {
		// A 200 ms duration for every source lets the shadow players prepare and play any resource
		// without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// This is set before the activity is built, so players created during setup are recorded
		// too.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Context app = RuntimeEnvironment.getApplication();
		// Launching with the package's launcher intent also shows that Quiz_2 is the launcher
		// entry.
		launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		activity = Robolectric.buildActivity(Quiz_2.class, launch).setup().get();
	}

	/**
	 * Clicks the first view whose text contains the given string resource, and fails with an index
	 * error when no such view exists.
	 */
	private void tap(int words) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(words),
				View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/**
	 * Runs what is pending on the main looper; the round checks rely on this to let the new item's
	 * sound start.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Gives the resource name that the most recently created player was loaded from, and fails if
	 * no player exists yet.
	 */
	private String lastSound() {
		int id = players.get(players.size() - 1).getSourceResId();
		return activity.getResources().getResourceEntryName(id);
	}

	/**
	 * Slots are numbered 1 to 4 and map to iv_1 through iv_4.
	 */
	private ImageView picture(int slot) {
		return activity.findViewById(PICTURES[slot - 1]);
	}

	private String pictureName(int slot) {
		return activity.getResources().getResourceEntryName(
				shadowOf(picture(slot).getDrawable()).getCreatedFromResId());
	}

	/** Checks a round of the set shows and, once the zoom ends, the right picture's sound plays. */
	private void assertRound(String pictures, String sounds, int count) {
		Set<String> shown = new HashSet<>();
		for (int slot = 1; slot <= 4; slot++) {
			String name = pictureName(slot);
			Matcher m = Pattern.compile(pictures + "(\\d+)").matcher(name);
			// Each name must be the set's prefix plus a number up to count; for example, "eng_n_7"
			// passes for prefix "eng_n_" with count 10.
			assertTrue(name, m.matches() && Integer.parseInt(m.group(1)) <= count);
			shown.add(name);
		}
		// Four distinct names means no picture repeats within a round.
		assertEquals(4, shown.size());
		int played = players.size();
		idle();
		// Exactly one new player must appear, and its sound is the correct picture's name with the
		// prefix swapped, so eng_n_7 expects en_7.
		assertEquals(played + 1, players.size());
		assertEquals(pictureName(activity.Correct_Fig).replace(pictures, sounds), lastSound());
	}

	private void assertShakes(int slot) {
		// Equal durations identify the shake2 animation, because the view holds its own loaded
		// instance.
		long shake = AnimationUtils.loadAnimation(activity, R.anim.shake2).getDuration();
		assertEquals(shake, picture(slot).getAnimation().getDuration());
	}

	private void startEnglishNumbers() {
		tap(R.string.eng_numbers);
		idle();
	}

	@Test
	public void opensOnTheStartMenuWithScoresAtZeroAndRequestsAnAd() {
		assertEquals(Quiz_2.class.getName(), launch.getComponent().getClassName());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_start).getVisibility());
		assertEquals("000", text(R.id.tv_correct));
		assertEquals("000", text(R.id.tv_wrong));
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// The activity is expected to set the music stream to volume 13.
		assertEquals(13, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
		// The first log line must be the load of the ad unit named by intad1.
		assertEquals("loaded " + activity.getString(R.string.intad1),
				ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
	}

	@Test
	public void eachStarterPlaysRoundsOfItsOwnSet() {
		// Each row holds the starter label, the picture prefix, the sound prefix and the number of
		// pictures in the set.
		Object[][] sets = { { R.string.eng_letters, "eng_l_", "enl_", 26 },
				{ R.string.eng_numbers, "eng_n_", "en_", 10 }, { R.string.ara_letters, "arl_", "arl_", 28 },
				{ R.string.ara_numbers, "ar_n_", "ar_", 10 }, { R.string.ara_names, "ar_pic_", "ar_sound_pic_", 56 },
				{ R.string.eng_names, "eng_pic_", "eng_sound_pic_", 52 } };
		for (Object[] set : sets) {
			// Returning to the menu first means each starter is tapped from the start layout.
			tap(R.string.menu);
			tap((Integer) set[0]);
			assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_start).getVisibility());
			assertRound((String) set[1], (String) set[2], (Integer) set[3]);
		}
	}

	@Test
	public void rightAnswerScoresAndStartsTheNextRound() {
		startEnglishNumbers();
		picture(activity.Correct_Fig).performClick();
		assertEquals("1", text(R.id.tv_correct));
		assertEquals("000", text(R.id.tv_wrong));
		assertEquals("right_answer", lastSound());
		assertShakes(activity.Correct_Fig);
		assertRound("eng_n_", "en_", 10);
	}

	@Test
	public void wrongAnswerScoresOnceAndStartsTheNextRound() {
		startEnglishNumbers();
		int right = activity.Correct_Fig;
		// This picks a different slot; right 4 gives 1, and right 2 gives 3.
		picture(right % 4 + 1).performClick();
		assertEquals("1", text(R.id.tv_wrong));
		assertEquals("wrong_answer", lastSound());
		assertShakes(right);
		int played = players.size();
		// After a wrong tap, the right picture must neither score nor play a sound.
		picture(right).performClick();
		assertEquals("000", text(R.id.tv_correct));
		assertEquals("1", text(R.id.tv_wrong));
		assertEquals(played, players.size());
		assertRound("eng_n_", "en_", 10);
	}

	@Test
	public void interstitialShowsAtTwentyRightAnswers() {
		startEnglishNumbers();
		for (int right = 1; right <= 20; right++) {
			// Only the load line may exist before each answer, so the ad is not shown early.
			assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
			picture(activity.Correct_Fig).performClick();
			idle();
		}
		// The second line under the tag must be the show.
		assertEquals("shown " + activity.getString(R.string.intad1),
				ShadowLog.getLogsForTag("InterstitialAd").get(1).msg);
	}

	@Test
	public void playSoundPlaysTheItemAgain() {
		startEnglishNumbers();
		String sound = lastSound();
		tap(R.string.play_sound);
		assertEquals(sound, lastSound());
		// Two players are the round's sound and the replay.
		assertEquals(2, players.size());
	}

	@Test
	public void startLayoutResetsScoresAndShowsTheMenu() {
		startEnglishNumbers();
		picture(activity.Correct_Fig).performClick();
		tap(R.string.menu);
		assertEquals("000", text(R.id.tv_correct));
		assertEquals("000", text(R.id.tv_wrong));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_start).getVisibility());
	}

	@Test
	public void exitClosesTheActivity() {
		tap(R.string.exit);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void readPrefReadsFullPurchasedAndKeepsItWhenAbsent() {
		activity.fullPurchased = true;
		activity.ReadPref();
		assertTrue(activity.fullPurchased);
		activity.getSharedPreferences("Data", Context.MODE_PRIVATE).edit().putBoolean("fullPurchased", false).commit();
		activity.ReadPref();
		// A stored false overwrites the field, while an absent key leaves it as set.
		assertFalse(activity.fullPurchased);
	}
}
