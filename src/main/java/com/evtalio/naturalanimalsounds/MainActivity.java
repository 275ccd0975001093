/*
 * Runs the intro screen, whose buttons start the quiz, sound, about and reward screens, open a
 * store search, or show a share dialog. Two image buttons carry frame animations as their
 * backgrounds; onCreate sets and starts them, onResume fetches and restarts them, and onStop halts
 * them. Sharing asks the package manager for activities that accept plain-text ACTION_SEND. If the
 * Facebook or Twitter app is among them, it opens a chooser limited to that app's activities;
 * otherwise it shows a toast.
 */
package com.evtalio.naturalanimalsounds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements OnClickListener {

	final Context context = this;
	private CustomGifView gifImageView;
	Button facebook_Btn, twitter_Btn;
	ImageView animalReward;
	private ImageView quizBtn;

	AnimationDrawable animalBucketAnimation, quizBtnAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature must be requested before setContentView, so this call and the
		// fullscreen flags come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.intro);

		findViewById(R.id.play_sound_btn).setOnClickListener(this);

		findViewById(R.id.moreapps).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.about).setOnClickListener(this);

		animalReward = (ImageView) findViewById(R.id.animalReward);
		animalReward.setOnClickListener(this);
		// The background must be an animation-list drawable, or the cast to AnimationDrawable on
		// the next line throws ClassCastException.
		animalReward.setBackgroundResource(R.drawable.animal_bucket_animation);
		
		animalBucketAnimation = (AnimationDrawable) animalReward.getBackground();
        // Started here so the animation runs from the first display; onResume starts it again
        // after another screen has been shown.
        animalBucketAnimation.start();
        
        quizBtn = (ImageView) findViewById(R.id.quiz_btn);
        quizBtn.setBackgroundResource(R.drawable.quiz_btn_animation);
		
		quizBtnAnimation = (AnimationDrawable) quizBtn.getBackground();
		quizBtnAnimation.start();
		
		quizBtn.setOnClickListener(this);
		

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// One listener serves all six clickable views; an id not matched here does nothing.
		switch (v.getId()) {
		case R.id.quiz_btn:
			startActivity(new Intent(this, quizScreen.class));
			break;
		case R.id.play_sound_btn:
			startActivity(new Intent(this, SampleActivity.class));
			     
			break;
		case R.id.moreapps:
			Uri uri = Uri
					.parse("https://play.google.com/store/search?q=pub:examplestudio");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
		case R.id.share:
			// The share buttons are looked up in the dialog's own content view, so setContentView
			// has to run before these findViewById calls.
			final Dialog dialog = new Dialog(context);
			dialog.setContentView(R.layout.dialog_unlock);
			dialog.setTitle("Share On Social Media");
			facebook_Btn = (Button) dialog.findViewById(R.id.facebook_btn);
			twitter_Btn = (Button) dialog.findViewById(R.id.twiter_btn);

			facebook_Btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onFacebookClick();					
				}
			});

			twitter_Btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onTwitterClick();
				}
			});
			dialog.show();
			break;
		case R.id.about:
			startActivity(new Intent(this, About_us.class));
			break;
		case R.id.animalReward:
			startActivity(new Intent(this, AnimalRewards.class));

			break;
		}
	}
	
	@Override
    protected void onResume() {
         
        super.onResume();
 
        // The drawables set in onCreate are fetched again and restarted, because onStop stopped
        // them.
        animalBucketAnimation = (AnimationDrawable) animalReward.getBackground();
        animalBucketAnimation.start();
        
        quizBtnAnimation = (AnimationDrawable) quizBtn.getBackground();
        quizBtnAnimation.start();
 
    }
	
	@Override
	protected void onStop() {
		super.onStop();
		// Both fields are assigned in onCreate, so they are set before the activity can stop.
		animalBucketAnimation.stop();
		quizBtnAnimation.stop();
	}

	@SuppressLint("NewApi")
	public void onFacebookClick() {
		// The starting value is a placeholder that only changes when a candidate from the Facebook
		// package is found; the later check uses it as a found flag.
		String fb_packageName = "facebook";
		List<Intent> fb_targets = new ArrayList<Intent>();
		Intent fb_template = new Intent(Intent.ACTION_SEND);
		fb_template.setType("text/plain");

		List<ResolveInfo> fb_candidates = getPackageManager()
				.queryIntentActivities(fb_template, 0);

		// Each candidate activity from that package adds its own targeted intent, so more than one
		// entry can result.
		for (ResolveInfo candidate : fb_candidates) {
			String packageName = candidate.activityInfo.packageName;
			Log.e("package name", "" + packageName);
			if (packageName.equals("com.facebook.katana")) {
				fb_packageName = packageName;
				Intent target = new Intent(android.content.Intent.ACTION_SEND);
				target.setType("text/plain");
				target.putExtra(
						Intent.EXTRA_TEXT,
						"https://play.google.com/store/apps/details?id=com.examplestudio.naturalanimalsounds");
				target.setPackage(packageName);
				fb_targets.add(target);
			}
		}
		// Reaching this branch means fb_targets holds at least one intent, so remove(0) cannot
		// fail. For example, with two matching activities, the first becomes the chooser's main
		// intent and the second is passed as an extra initial intent.
		if (fb_packageName.equals("com.facebook.katana")) {
			System.out.println("Start Activity");
			Intent chooser = Intent.createChooser(fb_targets.remove(0),
					"Share Information Via");
			chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					fb_targets.toArray(new Parcelable[] {}));
			startActivity(chooser);
		} else {
			Toast.makeText(this, "Please install Facebook app to share",
					Toast.LENGTH_SHORT).show();
			System.out.println("Error Facebook app not found");
		}
	}

	@SuppressLint("NewApi")
	public void onTwitterClick() {
		// Follows the same flow as onFacebookClick, but matches the Twitter package and shares a
		// welcome line followed by the store link.
		String tw_packageName = "twitter";
		List<Intent> tw_targets = new ArrayList<Intent>();
		Intent tw_template = new Intent(Intent.ACTION_SEND);
		tw_template.setType("text/plain");

		List<ResolveInfo> tw_candidates = getPackageManager()
				.queryIntentActivities(tw_template, 0);

		for (ResolveInfo candidate : tw_candidates) {
			String packageName = candidate.activityInfo.packageName;
			Log.e("package name", "" + packageName);
			if (packageName.equals("com.twitter.android")) {
				tw_packageName = packageName;
				Intent target = new Intent(android.content.Intent.ACTION_SEND);
				target.setType("text/plain");
				target.putExtra(
						Intent.EXTRA_TEXT,
						"Welcome to Animal Sounds For Kids"
								+ "https://play.google.com/store/apps/details?id=com.examplestudio.naturalanimalsounds");
				target.setPackage(packageName);
				tw_targets.add(target);
			}
		}
		// As above, a match guarantees that tw_targets is non-empty before remove(0) runs.
		if (tw_packageName.equals("com.twitter.android")) {
			Intent chooser = Intent.createChooser(tw_targets.remove(0),
					"Share Information Via");
			chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					tw_targets.toArray(new Parcelable[] {}));
			startActivity(chooser);
		} else {
			Toast.makeText(this, "Please install Twitter app to share",
					Toast.LENGTH_SHORT).show();
			System.out.println("Error Twitter app not found");
		}
	}

}
