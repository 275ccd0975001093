/*
 * Shows a wheel of twelve animal badges in a circle layout above a fourteen-page image pager, and
 * keeps the two in step. Picking a badge moves the pager to that animal's page. The back and next
 * buttons move the pager one page, rotate the wheel by 30 degrees, swap the highlighted badge and
 * name image, and play the animal's sound. Every per-animal array is indexed by pager position,
 * and pages 0 and 13 repeat animals 12 and 1 so the pager can wrap with a one-page slide. A play
 * button replays the sound, a speak button reads the name through text-to-speech, and button
 * presses also trigger interstitial ads.
 */
package com.evtalio.naturalanimalsounds;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evtalio.circlemenu.view.CircleImageView;
import com.evtalio.circlemenu.view.CircleLayout;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Receives wheel selection and rotation events, clicks from the back, next, play and speak
 * buttons, and text-to-speech startup, so all input arrives in this one activity.
 */
public class SampleActivity extends Activity implements CircleLayout.OnItemSelectedListener,
		CircleLayout.OnRotationFinishedListener, View.OnClickListener, TextToSpeech.OnInitListener
{

	CircleLayout circleMain;
	float circleMainAngle_temp;

	TextView selectedTextView;

	/**
	 * Public static flags set to 1 whenever back or next moves the pager; this class only writes
	 * them.
	 */
	public static int btnBackPressed = 0;
	public static int btnNextPressed = 0;

	int currentItemNo;
	float frontCircleAngle;

	LinearLayout pagerLayout;

	MyPagerAdapter myPagerAdapter;
	CustomViewPager viewPager;
	/**
	 * Twelve animals plus the two wrap pages at positions 0 and 13; each per-animal array below
	 * has this many entries, in pager order.
	 */
	int NumberOfPages = 14;

	/**
	 * Plain badge per pager position; only entries 1 to 12 are used, matching the twelve wheel
	 * children.
	 */
	int[] default_images = new int[] { R.drawable.animal_badge_12, R.drawable.animal_badge_1, R.drawable.animal_badge_2,
			R.drawable.animal_badge_3, R.drawable.animal_badge_4, R.drawable.animal_badge_5, R.drawable.animal_badge_6,
			R.drawable.animal_badge_7, R.drawable.animal_badge_8, R.drawable.animal_badge_9, R.drawable.animal_badge_10,
			R.drawable.animal_badge_11, R.drawable.animal_badge_12, R.drawable.animal_badge_1 };

	/**
	 * Page image per pager position: entry 0 repeats animal 12 and entry 13 repeats animal 1, so a
	 * jump between a duplicate and its twin shows no visible change.
	 */
	int[] res = {

	R.drawable.animal_12, R.drawable.animal_1, R.drawable.animal_2, R.drawable.animal_3, R.drawable.animal_4, R.drawable.animal_5,
			R.drawable.animal_6, R.drawable.animal_7, R.drawable.animal_8, R.drawable.animal_9, R.drawable.animal_10,
			R.drawable.animal_11, R.drawable.animal_12, R.drawable.animal_1 };

	int[] backgroundcolor = new int[] { 0XFF606060, 0XFF101010, 0XFF202020, 0XFF303030, 0XFF404040, 0XFF505050,
			0XFF606060, 0XFF101010, 0XFF202020, 0XFF303030, 0XFF404040, 0XFF505050, 0XFF606060, 0XFF101010 };

	/* voices added here */
	int[] sounds = new int[] { R.raw.mouse, R.raw.sheep, R.raw.chicken, R.raw.horse, R.raw.duck, R.raw.cat, R.raw.dog, R.raw.lion,
			R.raw.donkey, R.raw.wolf, R.raw.gorilla, R.raw.jaguar, R.raw.mouse, R.raw.sheep };

	/**
	 * Text handed to text-to-speech, indexed by pager position like the sound list.
	 */
	String[] animalName = new String[] { "mouse", "sheep", "chicken", "horse", "duck", "cat", "dog", "lion", "donkey", "wolf",
			"gorilla", "jaguar", "mouse", "sheep" };

	/**
	 * Highlighted badge per pager position, put on the wheel child of the current animal.
	 */
	int[] selectedAnimal = new int[] { R.drawable.animal_badge_12_select, R.drawable.animal_badge_1_select,
			R.drawable.animal_badge_2_select, R.drawable.animal_badge_3_select, R.drawable.animal_badge_4_select,
			R.drawable.animal_badge_5_select, R.drawable.animal_badge_6_select, R.drawable.animal_badge_7_select,
			R.drawable.animal_badge_8_select, R.drawable.animal_badge_9_select, R.drawable.animal_badge_10_select,
			R.drawable.animal_badge_11_select, R.drawable.animal_badge_12_select, R.drawable.animal_badge_1_select };

	int[] selectedAnimalName = new int[] { R.drawable.animal_name_12, R.drawable.animal_name_1, R.drawable.animal_name_2,
			R.drawable.animal_name_3, R.drawable.animal_name_4, R.drawable.animal_name_5, R.drawable.animal_name_6,
			R.drawable.animal_name_7, R.drawable.animal_name_8, R.drawable.animal_name_9, R.drawable.animal_name_10,
			R.drawable.animal_name_11, R.drawable.animal_name_12, R.drawable.animal_name_1 };

	/**
	 * Angle the wheel was last sent to: it starts at 270, is refreshed from the circle on each
	 * selection, and moves 30 degrees per back or next step.
	 */
	float Angle = 270;

	CircleImageView child_1;
	CircleImageView child_2;
	CircleImageView child_3;
	CircleImageView child_4;
	CircleImageView child_5;
	CircleImageView child_6;
	CircleImageView child_7;
	CircleImageView child_8;
	CircleImageView child_9;
	CircleImageView child_10;
	CircleImageView child_11;
	CircleImageView child_12;
	/**
	 * Wheel children by animal number 1 to 12; slot 0 stays empty so the index equals the pager
	 * position.
	 */
	CircleImageView[] childViews = new CircleImageView[13];

	int nextBtnVal = 0;
	int backBtnVal = 0;
	Boolean backNextBtnPressed = false;
	/**
	 * Back and next act only while this is 0; an accepted press sets it to 1, so later presses are
	 * ignored until it returns to 0.
	 */
	public static int backNextBtnVal = 0;
	int counter_1_animalMove = 0;
	int counter_2_animalMove = 0;
	ImageView selectedAnimalText;

	Button back_Btn;
	Button next_Btn;
	Button play_Btn;

	/**
	 * Becomes 1 after the first interstitial attempt, so the third-press ad is tried only once
	 * even if nothing was loaded.
	 */
	int counter_AdBuddizAd = 0;
	int pauseVal = 0;

	MediaPlayer mp;

	private Button btn_speak;
	private TextToSpeech tts;

	/*
	 * Ads
	 */
	private static final String banner_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private static final String _inst_REKLAM_ID = "ca-app-pub-0000000000000000/1111111111";

	private AdView adView;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Title removal must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_sample);

		CircleLayout circleMenu = (CircleLayout) findViewById(R.id.main_circle_layout);
		circleMenu.setOnItemSelectedListener(this);
		circleMain = circleMenu;

		child_1 = (CircleImageView) findViewById(R.id.main_facebook_image);
		child_2 = (CircleImageView) findViewById(R.id.main_myspace_image);
		child_3 = (CircleImageView) findViewById(R.id.main_google_image);
		child_4 = (CircleImageView) findViewById(R.id.main_linkedin_image);
		child_5 = (CircleImageView) findViewById(R.id.main_twitter_image);
		child_6 = (CircleImageView) findViewById(R.id.main_wordpress_image);
		child_7 = (CircleImageView) findViewById(R.id.main_facebook_image1);
		child_8 = (CircleImageView) findViewById(R.id.main_myspace_image2);
		child_9 = (CircleImageView) findViewById(R.id.main_google_image3);
		child_10 = (CircleImageView) findViewById(R.id.main_linkedin_image4);
		child_11 = (CircleImageView) findViewById(R.id.main_twitter_image5);
		child_12 = (CircleImageView) findViewById(R.id.main_wordpress_image6);

		childViews[1] = child_1;
		childViews[2] = child_2;
		childViews[3] = child_3;
		childViews[4] = child_4;
		childViews[5] = child_5;
		childViews[6] = child_6;
		childViews[7] = child_7;
		childViews[8] = child_8;
		childViews[9] = child_9;
		childViews[10] = child_10;
		childViews[11] = child_11;
		childViews[12] = child_12;

		// The pager starts on page 1, so animal 1's badge is highlighted to match.
		child_1.setImageResource(selectedAnimal[1]);

		selectedTextView = (TextView) findViewById(R.id.main_selected_textView);
		selectedTextView.setText(((CircleImageView) circleMenu.getSelectedItem()).getName());

		viewPager = (CustomViewPager) findViewById(R.id.myviewpager);
		myPagerAdapter = new MyPagerAdapter();
		viewPager.setAdapter(myPagerAdapter);
		// Page 0 is only a wrap duplicate, so the first real animal is page 1.
		viewPager.setCurrentItem(1);
		viewPager.setPagingEnabled(false);
		// Must run after the pager is found, because it swaps that pager's scroller for the slower
		// one.
		changePagerScroller();

		// The interstitial is requested once here; showAds can only display it after this load
		// completes.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(_inst_REKLAM_ID);

		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading interstitial's content
		interstitial.loadAd(adRequest);

		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(banner_AD_UNIT_ID);

		LinearLayout linearLayoutTop = (LinearLayout) findViewById(R.id.bannerAd);

		linearLayoutTop.addView(adView);

		AdRequest adRequest2 = new AdRequest.Builder().build();

		adView.loadAd(adRequest2);

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);

		back_Btn = (Button) findViewById(R.id.btn_back);
		next_Btn = (Button) findViewById(R.id.btn_next);

		selectedAnimalText = (ImageView) findViewById(R.id.iv_selected_animal);
		// Name image for animal 1, matching the starting page.
		selectedAnimalText.setImageResource(selectedAnimalName[1]);

		findViewById(R.id.btn_play).setOnClickListener(this);

		play_Btn = (Button) findViewById(R.id.btn_play);

		// The activity is its own init listener; onInit decides whether the speak button is
		// enabled.
		tts = new TextToSpeech(this, this);
		findViewById(R.id.btnSpeak).setOnClickListener(this);
		btn_speak = (Button) findViewById(R.id.btnSpeak);

	}

	/**
	 * Shows the interstitial only if it has finished loading; otherwise the call does nothing.
	 */
	void showAds()
	{
		if (interstitial.isLoaded())
			interstitial.show();
	}

	/**
	 * Moves the pager to the page of the badge the wheel selected (badge n goes to page n) and
	 * stores the wheel's angle as the base for later button steps.
	 */
	@Override
	public void onItemSelected(View view, String name)
	{

		selectedTextView.setText(name);
		Angle = circleMain.getAngle();

		switch (view.getId())
		{
			case R.id.main_facebook_image:
			{
				if (viewPager.getCurrentItem() > 0)
				{
					// Going from animal 12 to animal 1, the pager jumps without animation to page
					// 0, which repeats animal 12, and then slides one page to 1 instead of
					// scrolling back across eleven pages.
					if (viewPager.getCurrentItem() == 12)
					{
						viewPager.setCurrentItem(0, false);
						viewPager.setCurrentItem(1);
					}
					else
					{
						viewPager.setCurrentItem(1);
					}
				}
				else
				{
					viewPager.setCurrentItem(1);
				}

				break;
			}

			case R.id.main_myspace_image:
			{
				viewPager.setCurrentItem(2);
				break;
			}

			case R.id.main_google_image:
			{
				viewPager.setCurrentItem(3);
				break;
			}

			case R.id.main_linkedin_image:
			{
				viewPager.setCurrentItem(4);
				break;
			}

			case R.id.main_twitter_image:
			{
				viewPager.setCurrentItem(5);
				break;
			}

			case R.id.main_wordpress_image:
			{
				viewPager.setCurrentItem(6);
				break;
			}

			case R.id.main_facebook_image1:
			{
				viewPager.setCurrentItem(7);
				break;
			}

			case R.id.main_myspace_image2:
			{
				viewPager.setCurrentItem(8);
				break;
			}

			case R.id.main_google_image3:
			{
				viewPager.setCurrentItem(9);
				break;
			}

			case R.id.main_linkedin_image4:
			{
				viewPager.setCurrentItem(10);
				break;
			}

			case R.id.main_twitter_image5:
			{
				viewPager.setCurrentItem(11);
				break;
			}

			case R.id.main_wordpress_image6:
			{
				// Going from animal 1 to 12, the pager jumps silently to page 13, a copy of animal
				// 1, and then slides back one page to 12.
				if (viewPager.getCurrentItem() == 1)
				{
					viewPager.setCurrentItem(13, false);
					viewPager.setCurrentItem(12);
				}
				else
				{
					viewPager.setCurrentItem(12);
				}

				break;
			}

		}
	}

	@Override
	public void onRotationFinished(View view, String name)
	{

	}

	/**
	 * Inflates one page without attaching it, uses the position's image as the background, and
	 * adds the page to the container; the ll_pager layout is left in pagerLayout for
	 * instantiateItem to return.
	 */
	public void loadPager(ViewGroup collection, int position)
	{

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View pagerView = inflater.inflate(R.layout.pager_imageview, collection, false);

		pagerLayout = (LinearLayout) pagerView.findViewById(R.id.ll_pager);

		ImageView img = (ImageView) pagerView.findViewById(R.id.iv_pager);

		img.setBackgroundResource(res[position]);

		collection.addView(pagerView);

	}

	/**
	 * Prints the fixed sum, giving "10+10 : 20" on standard output.
	 */
	public static void addingNumbers()
	{
		int first = 10;
		int second = 10;

		int sum = first + second;

		System.out.println("10+10 : " + sum);
	}

	/**
	 * Ignores any requested duration and always scrolls over 1500 ms, so every animated page
	 * change in the pager takes that long.
	 */
	public class ViewPagerScroller extends Scroller
	{

		private int mScrollDuration = 1500;

		public ViewPagerScroller(Context context)
		{
			super(context);
		}

		public ViewPagerScroller(Context context, Interpolator interpolator)
		{
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration)
		{
			super.startScroll(startX, startY, dx, dy, mScrollDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy)
		{
			super.startScroll(startX, startY, dx, dy, mScrollDuration);
		}

	}

	public void setFrontCircleAngle(float angle)
	{
		circleMain.setAngle(angle);
	}

	/**
	 * Resets all twelve wheel children to their plain badge, then highlights only indexNo; indexNo
	 * must be 1 to 12, since childViews slot 0 is empty and 13 is past its end.
	 */
	public void setFrontCircleChildDrawables(int indexNo)
	{
		child_1.setImageResource(default_images[1]);
		child_2.setImageResource(default_images[2]);
		child_3.setImageResource(default_images[3]);
		child_4.setImageResource(default_images[4]);
		child_5.setImageResource(default_images[5]);
		child_6.setImageResource(default_images[6]);
		child_7.setImageResource(default_images[7]);
		child_8.setImageResource(default_images[8]);
		child_9.setImageResource(default_images[9]);
		child_10.setImageResource(default_images[10]);
		child_11.setImageResource(default_images[11]);
		child_12.setImageResource(default_images[12]);

		childViews[indexNo].setImageResource(selectedAnimal[indexNo]);
	}

	/**
	 * Releases the previous player before creating a new one, so a new press cuts off the sound
	 * still playing and only one player is held; animal_number is a pager position from 0 to 13.
	 */
	public void playAnimalsSounds(int animal_number)
	{
		if (mp != null)
		{
			mp.release();
		}

		mp = MediaPlayer.create(SampleActivity.this, sounds[animal_number]);
		mp.start();
	}

	@Override
	public void onClick(View v)
	{
		currentItemNo = viewPager.getCurrentItem();
		// The angle is read before any change, so the 330 and -30 checks below see where the wheel
		// was.
		frontCircleAngle = circleMain.getAngle();

		// The third press tries the interstitial once. From then on, counter_2 rises by one per
		// press and resets to 1 when it reaches 9, so ads are tried again on presses 11, 19, 27
		// and so on.
		if (counter_1_animalMove < 3)
		{
			counter_1_animalMove += 1;
		}

		if (counter_1_animalMove == 3)
		{

			if (counter_AdBuddizAd == 0)
			{
				showAds();
				counter_AdBuddizAd = 1;
			}

			counter_2_animalMove += 1;
		}

		if (counter_2_animalMove == 9)
		{
			showAds();
			counter_2_animalMove = 1;
		}

		switch (v.getId())
		{

			case R.id.btnSpeak:
				speakOut(currentItemNo);
				break;

			case R.id.btn_play:
				playAnimalsSounds(currentItemNo);
				break;

			case R.id.btn_back:
				if (backNextBtnVal == 0)
				{

					backNextBtnVal = 1;

					// 330 and -30 are the same wheel position; switching to -30 makes the step
					// below animate from -30 to 0.
					if (frontCircleAngle == 330)
					{
						btnBackPressed = 1;
						circleMain.setAngle(-30);
						Angle = -30;
					}
					// From page 1 back to animal 12, the pager jumps silently to page 13, the copy
					// of animal 1, and then slides to 12 while the wheel turns 30 degrees forward.
					if (currentItemNo == 1)
					{
						btnBackPressed = 1;
						setFrontCircleChildDrawables(12);
						playAnimalsSounds(12);
						selectedAnimalText.setImageResource(selectedAnimalName[12]);

						viewPager.setCurrentItem(13, false);
						viewPager.setCurrentItem(12);
						circleMain.animateTo(Angle + 30);
						Angle = Angle + 30;

					}
					else if (currentItemNo > 1 && currentItemNo < 13)
					{
						// Pages 2 to 12 step back one page, and the wheel turns +30 degrees, for
						// example from 270 to 300.
						btnBackPressed = 1;
						setFrontCircleChildDrawables(currentItemNo - 1);
						playAnimalsSounds(currentItemNo - 1);
						selectedAnimalText.setImageResource(selectedAnimalName[currentItemNo - 1]);

						viewPager.setCurrentItem(currentItemNo - 1);
						circleMain.animateTo(Angle + 30);
						Angle = Angle + 30;
					}
				}

				break;

			case R.id.btn_next:
				if (backNextBtnVal == 0)
				{
					backNextBtnVal = 1;

					// -30 is swapped for the equal 330, so the step below animates from 330 to
					// 300.
					if (frontCircleAngle == -30)
					{
						btnNextPressed = 1;
						setFrontCircleAngle(330);
						Angle = 330;
					}

					// From page 12 on to animal 1, the pager jumps silently to page 0, a copy of
					// animal 12, and then slides forward to 1 while the wheel turns -30 degrees.
					if (currentItemNo == 12)
					{
						btnNextPressed = 1;
						setFrontCircleChildDrawables(1);
						playAnimalsSounds(1);
						selectedAnimalText.setImageResource(selectedAnimalName[1]);

						viewPager.setCurrentItem(0, false);
						viewPager.setCurrentItem(1);
						circleMain.animateTo(Angle - 30);
						Angle = Angle - 30;

					}
					else if (currentItemNo > 0 && currentItemNo < 12)
					{
						// Pages 1 to 11 step forward one page; for example, at 270 the wheel
						// animates to 240.
						btnNextPressed = 1;
						setFrontCircleChildDrawables(currentItemNo + 1);
						playAnimalsSounds(currentItemNo + 1);
						selectedAnimalText.setImageResource(selectedAnimalName[currentItemNo + 1]);

						viewPager.setCurrentItem(currentItemNo + 1);
						circleMain.animateTo(Angle - 30);
						Angle = Angle - 30;
					}

				}
				break;
		}

	}

	/**
	 * Builds pages on demand through loadPager. The key for each position is the ll_pager layout,
	 * and isViewFromObject matches it to a child by identity, which holds when that layout is the
	 * root of pager_imageview.
	 */
	private class MyPagerAdapter extends PagerAdapter
	{

		public MyPagerAdapter()
		{
		}

		@Override
		public int getCount()
		{
			return NumberOfPages;
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			loadPager(container, position);
			// Returns the field set by the loadPager call just above, so nothing that loads
			// another page may run between the two.
			return pagerLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// Removes the same ll_pager view that instantiateItem returned as the page key.
			container.removeView((LinearLayout) object);

		}

	}

	/**
	 * Uses reflection to replace ViewPager's private mScroller with ViewPagerScroller; if the
	 * field is missing or inaccessible, the exception is swallowed and the pager keeps its stock
	 * scroll speed.
	 */
	private void changePagerScroller()
	{

		try {
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			ViewPagerScroller mScroller = new ViewPagerScroller(viewPager.getContext());
			scroller.set(viewPager, mScroller);

		} catch (Exception e) {

		}

	}

	@Override
	public void onInit(int status)
	{

		// Sets US English; the speak button is enabled only when startup succeeded and the
		// language is usable, and failures are only logged.
		if (status == TextToSpeech.SUCCESS)
		{

			int result = tts.setLanguage(Locale.US);

			if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
			{
				Log.e("TTS", "Language is not supported");
			}
			else
			{
				btn_speak.setEnabled(true);
			}

		}
		else
		{
			Log.e("TTS", "Initilization Failed");
		}

	}

	/**
	 * Stops any speech in progress and speaks the name for pager position indexNo; QUEUE_FLUSH
	 * also drops anything still queued.
	 */
	private void speakOut(int indexNo)
	{

		if (tts != null)
		{
			tts.stop();
		}

		String text = animalName[indexNo];
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}

	@Override
	public void onDestroy()
	{
		// The engine and the player are released here so they do not outlive the activity.
		if (tts != null)
		{
			tts.stop();
			tts.shutdown();
		}
		if (mp != null)
		{
			mp.release();
		}
		super.onDestroy();
	}

}
