/*
 * Exercises SampleActivity's pager, circle menu, sound, speech and ads under Robolectric with a
 * hand-driven main looper. Each press is followed by finishTurn so CircleLayout's turn and its end
 * callback run; assertShows then checks that pager page, top child, highlighted badge, name image
 * and sound all agree on one item. Items are numbered 1 to 12, and the screen opens on item 1.
 */
package com.evtalio.naturalanimalsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SampleActivityTest {

	private SampleActivity activity;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		activity = Robolectric.buildActivity(SampleActivity.class).setup().get();
	}

	private void press(int id) {
		activity.findViewById(id).performClick();
	}

	private void finishTurn() {
		// 2000 ms is more than the 1500 ms turn, so the end callback that re-enables presses has
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
	}

	private int resId(ImageView view) {
		// Reads the drawable set as the image's source, not its background.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** Pager, circle, badge, name image and sound all show item (page) n. */
	private void assertShows(int n) {
		assertEquals(n, activity.viewPager.getCurrentItem());
		assertEquals(activity.childViews[n], activity.circleMain.getSelectedItem());
		assertEquals(activity.selectedAnimal[n], resId(activity.childViews[n]));
		assertEquals(activity.selectedAnimalName[n], resId(activity.selectedAnimalText));
		assertEquals(activity.sounds[n], shadowOf(activity.mp).getSourceResId());
		assertTrue(activity.mp.isPlaying());
	}

	@Test
	public void nextWalksAllAnimalsAndWrapsTo1() {
		for (int n = 2; n <= 12; n++) {
			press(R.id.btn_next);
			finishTurn();
			assertShows(n);
			assertEquals(activity.default_images[n - 1], resId(activity.childViews[n - 1]));
		}
		assertEquals("Mouse", activity.selectedTextView.getText().toString());
		press(R.id.btn_next);
		finishTurn();
		assertShows(1);
		// Wrapping to item 1 returns the circle exactly to its start angle.
		assertEquals(270f, activity.circleMain.getAngle(), 0f);
	}

	@Test
	public void backWrapsTo12AndWalksBackPastTheEnds() {
		press(R.id.btn_back);
		finishTurn();
		assertShows(12);
		press(R.id.btn_back);
		finishTurn();
		assertShows(11);
		press(R.id.btn_back);
		finishTurn();
		assertShows(10);
		// With twelve children, angle 0 puts child round(270·12/360) = 9, the tenth, on top, which
		// is item 10.
		assertEquals(0f, activity.circleMain.getAngle(), 0f);
	}

	@Test
	public void pressDuringTurnIsIgnoredUntilTurnEnds() {
		press(R.id.btn_next);
		// Both presses land during the first turn and are dropped, so only one step is taken.
		press(R.id.btn_next);
		press(R.id.btn_back);
		finishTurn();
		assertShows(2);
		// Accepted because the end of the turn cleared SampleActivity's press counters.
		press(R.id.btn_next);
		finishTurn();
		assertShows(3);
	}

	@Test
	public void playPlaysCurrentAnimal() {
		press(R.id.btn_play);
		assertEquals(R.raw.sheep, shadowOf(activity.mp).getSourceResId());
		assertTrue(activity.mp.isPlaying());
	}

	@Test
	public void speakIsEnabledWhenEnglishIsReadyAndSpeaksName() {
		assertFalse(activity.findViewById(R.id.btnSpeak).isEnabled());
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// The test calls onInit itself, after declaring US English available, so the speak button
		// is enabled only from that point.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertTrue(activity.findViewById(R.id.btnSpeak).isEnabled());

		press(R.id.btn_next);
		finishTurn();
		press(R.id.btnSpeak);
		assertEquals("chicken", shadowOf(tts).getLastSpokenText());
	}

	@Test
	public void tapOnCircleTurnsItToTopThenNextGoesOn() {
		// A tap on a circle child goes through CircleLayout's click listener, and the pager
		// follows the turn to the same item.
		activity.childViews[5].performClick();
		finishTurn();
		assertEquals(5, activity.viewPager.getCurrentItem());
		assertEquals(activity.childViews[5], activity.circleMain.getSelectedItem());
		assertEquals("Cat", activity.selectedTextView.getText().toString());

		press(R.id.btn_next);
		finishTurn();
		assertShows(6);

		activity.childViews[12].performClick();
		finishTurn();
		// After a tap on item 12, next wraps to item 1 just as after button presses.
		press(R.id.btn_next);
		finishTurn();
		assertShows(1);
	}

	@Test
	public void bannerShownAndInterstitialOnThirdPress() {
		LinearLayout banner = activity.findViewById(R.id.bannerAd);
		assertTrue(banner.getChildAt(0) instanceof AdView);

		press(R.id.btn_play);
		press(R.id.btn_play);
		// The ad views log under the "Ads" tag; two plays show no ad and the third shows an
		// interstitial.
		assertTrue(ShadowLog.getLogsForTag("Ads").stream().noneMatch(l -> l.msg.contains("shown")));
		press(R.id.btn_play);
		assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.msg.contains("interstitial")
				&& l.msg.contains("shown")));
	}

}
