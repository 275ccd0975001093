/*
 * Plays the quiz screen under Robolectric, started from the intent MainActivity's quiz button
 * sends, and checks rounds, answers, the timed next round, streak rewards and lifecycle. The main
 * looper is idled by hand, so the wait between rounds passes only when a test calls idleFor. Wins
 * are read back from default shared preferences and from a freshly built AnimalRewards list.
 * Option positions are 1-based throughout, matching correctOptionIndex.
 */
package com.evtalio.naturalanimalsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuizAndRewardsTest {

	private MainActivity main;
	private ActivityController<quizScreen> controller;
	private quizScreen quiz;

	@Before
	public void setUp() {
		// Every media source is known to the shadow player as 60 s long with no preparation delay,
		// so the quiz sound can start at once.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		controller = Robolectric.buildActivity(quizScreen.class, started(R.id.quiz_btn)).setup();
		quiz = controller.get();
	}

	private Intent started(int id) {
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private ImageView option(int index) {
		// Maps a 1-based option position to its view.
		return quiz.findViewById(new int[] { R.id.option1, R.id.option2, R.id.option3 }[index - 1]);
	}

	private int animalOn(int index) {
		// The option fields hold animal indexes, usable in options, options_onclick and
		// animalName.
		return new int[] { quiz.option1Id, quiz.option2Id, quiz.option3Id }[index - 1];
	}

	private void nextRound() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
	}

	private int count(String animal) {
		// Wins are counted per animal name; 0 means that animal was never won.
		return PreferenceManager.getDefaultSharedPreferences(quiz).getInt(animal, 0);
	}

	@Test
	public void roundPlaysAnimalAndShowsThreeDifferentOptionsWithIt() {
		int right = quiz.correctOptionIndex;
		assertEquals(quiz.actualAnimal, animalOn(right));
		assertNotEquals(animalOn(1), animalOn(2));
		assertNotEquals(animalOn(2), animalOn(3));
		assertNotEquals(animalOn(1), animalOn(3));
		for (int i = 1; i <= 3; i++) {
			// getCreatedFromResId tells which drawable resource each option shows.
			assertEquals(quiz.options[animalOn(i)], shadowOf(option(i).getBackground()).getCreatedFromResId());
		}
		assertEquals(quiz.sounds[quiz.actualAnimal], shadowOf(quiz.mp).getSourceResId());
		assertTrue(quiz.mp.isPlaying());
		assertTrue(quiz.mp.isLooping());
	}

	private void assertAnswered(int tapped, int sign) {
		View box = quiz.findViewById(R.id.img_openAnimalBox);
		assertEquals(View.VISIBLE, box.getVisibility());
		assertEquals(View.GONE, quiz.findViewById(R.id.img_closedAnimalBox).getVisibility());
		assertEquals(quiz.animalBoxes[quiz.actualAnimal], shadowOf(box.getBackground()).getCreatedFromResId());
		assertEquals(quiz.options_onclick[animalOn(tapped)],
				shadowOf(option(tapped).getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, quiz.findViewById(sign).getVisibility());
		assertFalse(quiz.mp.isPlaying());
		for (int i = 1; i <= 3; i++) {
			assertFalse(option(i).isEnabled());
		}
	}

	@Test
	public void rightAndWrongTapsEndTheRoundAndNextStartsAfterFiveSeconds() {
		int right = quiz.correctOptionIndex;
		option(right).performClick();
		assertAnswered(right, new int[] { R.id.correctOption1, R.id.correctOption2, R.id.correctOption3 }[right - 1]);
		// 4900 ms leaves the options disabled and 100 ms more enables them, pinning the wait at
		// 5000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertFalse(option(1).isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (int i = 1; i <= 3; i++) {
			assertTrue(option(i).isEnabled());
		}
		assertEquals(View.GONE, quiz.findViewById(R.id.img_openAnimalBox).getVisibility());
		assertTrue(quiz.mp.isPlaying());

		// Always a different option than the right one: 1 → 2, 2 → 3, 3 → 1.
		int wrong = quiz.correctOptionIndex % 3 + 1;
		option(wrong).performClick();
		assertAnswered(wrong, new int[] { R.id.wrongOption1, R.id.wrongOption2, R.id.wrongOption3 }[wrong - 1]);
	}

	private String answer(boolean right) {
		// Read before the tap, because the next round replaces actualAnimal.
		String animal = quiz.animalName[quiz.actualAnimal];
		option(right ? quiz.correctOptionIndex : quiz.correctOptionIndex % 3 + 1).performClick();
		nextRound();
		return animal;
	}

	@Test
	public void fiveRightInARowWinTheAnimalShownInRewards() {
		ListView empty = Robolectric.buildActivity(AnimalRewards.class, started(R.id.animalReward)).setup().get()
				.findViewById(R.id.list);
		assertEquals(0, empty.getAdapter().getCount());

		// Four right then one wrong earns nothing, so the wrong answer resets the run; only the
		// fifth of the next five right answers wins, and only that round's animal gets a count of
		// 1.
		for (int i = 0; i < 4; i++) {
			answer(true);
		}
		answer(false);
		String fifth = null;
		for (int i = 0; i < 5; i++) {
			fifth = answer(true);
		}
		for (String animal : quiz.animalName) {
			assertEquals(animal.equals(fifth) ? 1 : 0, count(animal));
		}

		// A new AnimalRewards instance re-reads the saved counts; the one built earlier is not
		// reused.
		CustomAdapter rows = (CustomAdapter) Robolectric.buildActivity(AnimalRewards.class, started(R.id.animalReward))
				.setup().get().<ListView>findViewById(R.id.list).getAdapter();
		assertEquals(1, rows.getCount());
		View row = rows.getView(0, null, null);
		int index = Arrays.asList(quiz.animalName).indexOf(fifth);
		assertEquals(rows.animalNames[index],
				shadowOf(row.findViewById(R.id.animal_title_image).getBackground()).getCreatedFromResId());
		assertEquals(rows.animal_badge_images[index],
				shadowOf(row.findViewById(R.id.animal_thumb_image).getBackground()).getCreatedFromResId());
		assertEquals("1", ((TextView) row.findViewById(R.id.animal_number_won)).getText().toString());
	}

	private void back() {
		quiz.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void backStopsSoundAndClosesQuiz() {
		back();
		assertFalse(quiz.mp.isPlaying());
	}

	@Test
	public void backAfterAnswerCancelsNextRound() {
		option(quiz.correctOptionIndex).performClick();
		back();
		// Waiting past the pause after back starts no round: options stay disabled and no sound
		// plays, so finishing drops the pending round.
		nextRound();
		assertFalse(option(1).isEnabled());
		assertFalse(quiz.mp.isPlaying());
	}

	@Test
	public void destroyDuringWaitStartsNoRound() {
		option(quiz.correctOptionIndex).performClick();
		Object player = quiz.mp;
		controller.pause().stop().destroy();
		nextRound();
		assertFalse(option(1).isEnabled());
		// The same player object shows no new round set up a new one after destroy.
		assertEquals(player, quiz.mp);
	}

	@Test
	public void pauseAndResumePauseAndResumeTheSound() {
		controller.pause();
		assertFalse(quiz.mp.isPlaying());
		controller.resume();
		assertTrue(quiz.mp.isPlaying());
	}

}
