/*
 * Drives MainActivity under Robolectric: setUp brings a fresh instance to the resumed state before
 * each test, and click or share taps a view and returns the intent MainActivity then started, read
 * from the activity's shadow. The tests check full-screen mode, the two animations across stop and
 * restart, which screen each button opens, and the share dialog with and without the target apps
 * installed.
 */
package com.evtalio.naturalanimalsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		// getNextStartedActivity removes the oldest recorded intent and returns null when there is
		// none, so each call reports at most one start.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void opensFullScreenWithAnimationsThatStopAndRestart() {
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(activity.animalBucketAnimation.isRunning());
		assertTrue(activity.quizBtnAnimation.isRunning());

		// The controller steps through the lifecycle in Android's order: pause before stop, and
		// restart, start, resume to come back.
		controller.pause().stop();
		assertFalse(activity.animalBucketAnimation.isRunning());
		assertFalse(activity.quizBtnAnimation.isRunning());

		controller.restart().start().resume();
		assertTrue(activity.animalBucketAnimation.isRunning());
		assertTrue(activity.quizBtnAnimation.isRunning());
	}

	@Test
	public void playSoundOpensSoundsScreen() {
		assertEquals(SampleActivity.class.getName(), click(R.id.play_sound_btn).getComponent().getClassName());
	}

	@Test
	public void quizButtonOpensQuiz() {
		assertEquals(quizScreen.class.getName(), click(R.id.quiz_btn).getComponent().getClassName());
	}

	@Test
	public void rewardsBucketOpensRewards() {
		assertEquals(AnimalRewards.class.getName(), click(R.id.animalReward).getComponent().getClassName());
	}

	@Test
	public void aboutOpensAboutScreen() {
		Intent intent = click(R.id.about);
		assertEquals(About_us.class.getName(), intent.getComponent().getClassName());

		// Builds About_us from the very intent MainActivity sent, as the system would.
		About_us about = Robolectric.buildActivity(About_us.class, intent).setup().get();
		assertTrue((about.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		ViewGroup content = about.findViewById(android.R.id.content);
		// The first child of android.R.id.content is the root of the inflated layout, so this
		// expects that root itself to be the TextView showing about_text.
		assertEquals(about.getString(R.string.about_text), ((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void moreAppsViewsStoreSearch() {
		Intent intent = click(R.id.moreapps);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/search?q=pub:examplestudio", intent.getDataString());
	}

	private void installShareTarget(String packageName) {
		ComponentName component = new ComponentName(packageName, packageName + ".Share");
		// Makes the package count as installed in the shadow package manager; it must run before
		// the share call that is meant to succeed.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		try {
			// addDataType declares a checked exception; a fixed valid type does not throw, and the
			// AssertionError would fail the test loudly if it did.
			filter.addDataType("text/plain");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new AssertionError(e);
		}
		// startActivity adds CATEGORY_DEFAULT to implicit intents, so a filter without it would
		// not match them.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	private Intent share(int buttonId) {
		activity.findViewById(R.id.share).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails at once if the share button opened no dialog.
		assertTrue(dialog.isShowing());
		dialog.findViewById(buttonId).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void shareOpensChooserForInstalledAppsElseAsksToInstall() {
		// Before installation neither button starts anything; each shows a toast naming the
		// missing app.
		assertNull(share(R.id.facebook_btn));
		assertEquals("Please install Facebook app to share", ShadowToast.getTextOfLatestToast());
		assertNull(share(R.id.twiter_btn));
		assertEquals("Please install Twitter app to share", ShadowToast.getTextOfLatestToast());

		installShareTarget("com.facebook.katana");
		installShareTarget("com.twitter.android");

		Intent chooser = share(R.id.facebook_btn);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent in EXTRA_INTENT, whose package pins the app that
		// receives it.
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.facebook.katana", target.getPackage());
		assertTrue(target.getStringExtra(Intent.EXTRA_TEXT).contains("naturalanimalsounds"));

		target = share(R.id.twiter_btn).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.twitter.android", target.getPackage());
		assertTrue(target.getStringExtra(Intent.EXTRA_TEXT).startsWith("Welcome to Animal Sounds For Kids"));
	}

}
