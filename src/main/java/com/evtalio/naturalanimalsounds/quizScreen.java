/*
 * Runs an animal-sound quiz: each round picks a random animal, plays its sound on a loop behind a
 * spinning box, and shows three picture buttons, with the right animal at a random position. reset
 * starts a round: it clears the marks, restarts the spin, picks the animal and its slot, fills the
 * buttons through setOptions and starts the sound through playAnimalsSounds. A tap reveals the
 * animal, shows a tick or cross, updates the win streak and calls delay, which stops the sound,
 * locks the buttons and posts the shared runnable so reset runs again 5000 ms later. Five right
 * answers in a row add one to a per-animal count in the default shared preferences.
 */
package com.evtalio.naturalanimalsounds;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

public class quizScreen extends Activity{

    RelativeLayout.LayoutParams lp;
    ImageView option1, option2, option3;
    ImageView tickOption1, tickOption2, tickOption3;
    ImageView crossOption1, crossOption2, crossOption3;
    ImageView animalBox;
    ImageView animalBoxOpen;
    /**
     * Calls reset when run; delay posts it 5000 ms after an answer, and onDestroy and the back key
     * remove it so no new round starts after leaving.
     */
    Runnable runnable;
    Handler handler;

    MediaPlayer mp;

    AnimationDrawable spinBoxAnimation;

    //Random Numbers
    Random rand = new Random();

    //Variables to store random Number
    int actualAnimal;
    /**
     * Position of the correct button, 1 to 3, matching option1 to option3; each click listener
     * compares it against its own number.
     */
    int correctOptionIndex;
    /**
     * Animal index shown on each button, used to swap in that animal's pressed image when the
     * button is tapped.
     */
    int option1Id, option2Id, option3Id;
    /**
     * Scratch values for setOptions: when it returns, remainingOption3 holds the first wrong
     * animal picked and remainingOption2 the second.
     */
    int remainingOption2, remainingOption3 = -1;

    //SharedPref
    SharedPreferences sharedPref;
    /**
     * Counts correct answers in a row; a wrong answer sets it to 0, and delay also sets it to 0
     * once it reaches 5.
     */
    int consectiveWin = 0;

    //Animals Sounds
    int[] sounds = new int[]{R.raw.mouse, R.raw.sheep, R.raw.chicken, R.raw.horse, R.raw.duck,
                                  R.raw.cat, R.raw.dog, R.raw.lion, R.raw.donkey, R.raw.wolf,
                                  R.raw.gorilla, R.raw.jaguar};
    /**
     * All five animal arrays are parallel with 12 entries each, so one index from rand.nextInt(12)
     * selects the same animal's sound, button image, pressed image, revealed box and preference
     * key.
     */
    int[] options = new int[]{R.drawable.answer_mouse, R.drawable.answer_sheep,
                                 R.drawable.answer_chicken, R.drawable.answer_horse,
                                 R.drawable.answer_duck, R.drawable.answer_cat,
                                 R.drawable.answer_dog, R.drawable.answer_lion,
                                 R.drawable.answer_donkey, R.drawable.answer_wolf,
                                 R.drawable.answer_gorilla, R.drawable.answer_jaguar};
    int[] options_onclick = new int[]{R.drawable.answer_onclick_mouse, R.drawable.answer_onclick_sheep,
                                 R.drawable.answer_onclick_chicken, R.drawable.answer_onclick_horse,
                                 R.drawable.answer_onclick_duck, R.drawable.answer_onclick_cat,
                                 R.drawable.answer_onclick_dog, R.drawable.answer_onclick_lion,
                                 R.drawable.answer_onclick_donkey, R.drawable.answer_onclick_wolf,
                                 R.drawable.answer_onclick_gorilla, R.drawable.answer_onclick_jaguar};
    int[] animalBoxes = new int[]{R.drawable.animal_box_mouse, R.drawable.animal_box_sheep,
                                  R.drawable.animal_box_chicken, R.drawable.animal_box_horse,
                                  R.drawable.animal_box_duck, R.drawable.animal_box_cat,
                                  R.drawable.animal_box_dog, R.drawable.animal_box_lion,
                                  R.drawable.animal_box_donkey, R.drawable.animal_box_wolf,
                                  R.drawable.animal_box_gorilla, R.drawable.animal_box_jaguar};
    String[] animalName = new String[]{"mouse", "sheep", "chicken", "horse", "duck",
                                        "cat", "dog", "lion", "donkey", "wolf", "gorilla", "jaguar"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Full Screen Experience Manger
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quiz_screen);

        //Load shared Preferences
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        //Options
        option1 = (ImageView) findViewById(R.id.option1);
        option2 = (ImageView) findViewById(R.id.option2);
        option3 = (ImageView) findViewById(R.id.option3);

        //Buttons Signs
        tickOption1 = (ImageView) findViewById(R.id.correctOption1);
        tickOption2 = (ImageView) findViewById(R.id.correctOption2);
        tickOption3 = (ImageView) findViewById(R.id.correctOption3);
        crossOption1 = (ImageView) findViewById(R.id.wrongOption1);
        crossOption2 = (ImageView) findViewById(R.id.wrongOption2);
        crossOption3 = (ImageView) findViewById(R.id.wrongOption3);

        //Spin Animal Animation
        animalBox = (ImageView) findViewById(R.id.img_closedAnimalBox);
        animalBox.setBackgroundResource(R.drawable.spin_box_animation);
        // The spin frames come from the box's background drawable, so the background must be set
        // before this cast; reset fetches it again before starting it each round.
        spinBoxAnimation = (AnimationDrawable) animalBox.getBackground();
        animalBoxOpen = (ImageView) findViewById(R.id.img_openAnimalBox);

        //Runnables and handlers
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                reset();
            }
        };

        //Set everything back to initial state and play random animal sound
        reset();

        //OnClick Listeners for all options
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reveal the answer: stop the spin, swap the closed box for an open one showing
                // the actual animal, and show the tapped button in its pressed look.
                spinBoxAnimation.stop();
                animalBoxOpen.setBackgroundResource(animalBoxes[actualAnimal]);
                animalBox.setVisibility(View.GONE);
                animalBoxOpen.setVisibility(View.VISIBLE);
                option1.setBackgroundResource(options_onclick[option1Id]);

                // Right answer extends the streak; wrong answer breaks it. Both paths end in
                // delay, which also disables the buttons so a round takes only one answer.
                if(correctOptionIndex == 1)
                {
                    tickOption1.setVisibility(View.VISIBLE);
                    consectiveWin = consectiveWin + 1;
                    delay();
                }
                else
                {
                    crossOption1.setVisibility(View.VISIBLE);
                    consectiveWin = 0;
                    delay();
                }
            }
        });

        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                spinBoxAnimation.stop();
                animalBoxOpen.setBackgroundResource(animalBoxes[actualAnimal]);
                animalBox.setVisibility(View.GONE);
                animalBoxOpen.setVisibility(View.VISIBLE);
                option2.setBackgroundResource(options_onclick[option2Id]);

                if(correctOptionIndex == 2)
                {
                    tickOption2.setVisibility(View.VISIBLE);
                    consectiveWin = consectiveWin + 1;
                    delay();
                }
                else
                {
                    crossOption2.setVisibility(View.VISIBLE);
                    consectiveWin = 0;
                    delay();
                }
            }
        });

        option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                spinBoxAnimation.stop();
                animalBoxOpen.setBackgroundResource(animalBoxes[actualAnimal]);
                animalBox.setVisibility(View.GONE);
                animalBoxOpen.setVisibility(View.VISIBLE);
                option3.setBackgroundResource(options_onclick[option3Id]);

                if(correctOptionIndex == 3)
                {
                    tickOption3.setVisibility(View.VISIBLE);
                    consectiveWin = consectiveWin + 1;
                    delay();
                }
                else
                {
                    crossOption3.setVisibility(View.VISIBLE);
                    consectiveWin = 0;
                    delay();
                }
            }
        });
    }

    /**
     * Only one player is kept: the previous one is released before a new one is created for the
     * chosen sound, which loops until delay stops it.
     */
    public void playAnimalsSounds(int indexNo){

        if(mp != null)
        {
            mp.release();
        }

        mp = MediaPlayer.create(this, sounds[indexNo]);
        mp.setLooping(true);
        mp.start();
    }

    /**
     * Puts the actual animal on the button at correctOptionIndex, then fills the other two with
     * distinct wrong animals drawn at random. Draws equal to the actual animal are skipped, and
     * for the second slot so is the first pick. Example: actual 7, slot 2; option2 gets index 7;
     * draws 3, 7, 3, 9 give option1 index 3 (first 7 and second 3 skipped) and option3 index 9, so
     * the ids become 3, 7, 9.
     */
    private void setOptions(int actualAnimal, int correctOptionIndex)
    {
        if(correctOptionIndex == 1)
        {
            boolean isOption2Set = false;
            boolean isOption3Set = false;

            option1.setBackgroundResource(options[actualAnimal]);

            // Keeps drawing until both wrong slots are filled; with 12 animals there are always at
            // least 10 valid draws left, so the loop ends.
            while(!isOption2Set || !isOption3Set)
            {
                remainingOption2 = rand.nextInt(12);
                //Exclude actual Animal
                if(remainingOption2 != actualAnimal)
                {
                    if(!isOption2Set)
                    {
                        option2.setBackgroundResource(options[remainingOption2]);
                        isOption2Set = true;
                        // Remembers the first wrong pick so the second slot can skip it.
                        remainingOption3 = remainingOption2;
                    }
                    else
                    {
                        //Excluding options that are already set
                        if(remainingOption2 != remainingOption3)
                        {
                            option3.setBackgroundResource(options[remainingOption2]);
                            isOption3Set = true;
                        }
                    }
                }
            }

            // The correct button gets actualAnimal, the first filled wrong button the remembered
            // first pick, and the other the last accepted draw.
            option1Id = actualAnimal;
            option2Id = remainingOption3;
            option3Id = remainingOption2;
        }
        else if(correctOptionIndex == 2)
        {
            boolean isOption2Set = false;
            boolean isOption3Set = false;

            option2.setBackgroundResource(options[actualAnimal]);

            // Same drawing as above, but the first wrong pick goes to option1 and the second to
            // option3.
            while(!isOption2Set || !isOption3Set)
            {
                remainingOption2 = rand.nextInt(12);
                //Exclude actual Animal
                if(remainingOption2 != actualAnimal)
                {
                    if(!isOption2Set)
                    {
                        option1.setBackgroundResource(options[remainingOption2]);
                        isOption2Set = true;
                        remainingOption3 = remainingOption2;
                    }
                    else
                    {
                        //Excluding options that are already set
                        if(remainingOption2 != remainingOption3)
                        {
                            option3.setBackgroundResource(options[remainingOption2]);
                            isOption3Set = true;
                        }
                    }
                }
            }

            option1Id = remainingOption3;
            option2Id = actualAnimal;
            option3Id = remainingOption2;

        }
        else if(correctOptionIndex == 3)
        {
            boolean isOption2Set = false;
            boolean isOption3Set = false;

            option3.setBackgroundResource(options[actualAnimal]);

            // Same drawing again, with the wrong picks on option1 and option2.
            while(!isOption2Set || !isOption3Set)
            {
                remainingOption2 = rand.nextInt(12);
                //Exclude actual Animal
                if(remainingOption2 != actualAnimal)
                {
                    if(!isOption2Set)
                    {
                        option1.setBackgroundResource(options[remainingOption2]);
                        isOption2Set = true;
                        remainingOption3 = remainingOption2;
                    }
                    else
                    {
                        //Excluding options that are already set
                        if(remainingOption2 != remainingOption3)
                        {
                            option2.setBackgroundResource(options[remainingOption2]);
                            isOption3Set = true;
                        }
                    }
                }
            }

            option1Id = remainingOption3;
            option2Id = remainingOption2;
            option3Id = actualAnimal;
        }
    }

    /**
     * Ends a round after a tap: silences the sound, blocks further taps until reset re-enables the
     * buttons, and schedules the next round.
     */
    private void delay(){

        //Stop Animal Sound
        mp.stop();

        //Disable options
        option1.setEnabled(false);
        option2.setEnabled(false);
        option3.setEnabled(false);

        //Shared Preference
        if(consectiveWin == 5)
        {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(animalName[actualAnimal],
                          sharedPref.getInt(animalName[actualAnimal], 0) + 1);
            // commit writes synchronously before the streak is cleared.
            editor.commit();
            consectiveWin = 0;
        }

        //Handler delay
        handler.postDelayed(runnable, 5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mp.isPlaying())
        {
            mp.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!mp.isPlaying())
        {
            mp.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mp.isPlaying())
        {
            mp.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable keeps reset from running, and from creating a new player,
        // after the player is released below.
        super.onDestroy();
        handler.removeCallbacks(runnable);

        if(mp.isPlaying())
        {
            mp.stop();
        }
        mp.release();
    }

    /**
     * Starts a new round: hide all ticks and crosses, re-enable the buttons, close the box and
     * restart its spin, then choose the animal (0 to 11) and its button (1 to 3).
     */
    private void reset()
    {
        //Remove signs on buttons
        tickOption1.setVisibility(View.GONE);
        tickOption2.setVisibility(View.GONE);
        tickOption3.setVisibility(View.GONE);
        crossOption1.setVisibility(View.GONE);
        crossOption2.setVisibility(View.GONE);
        crossOption3.setVisibility(View.GONE);

        //Enable buttons
        option1.setEnabled(true);
        option2.setEnabled(true);
        option3.setEnabled(true);

        //Open & Close animal box
        animalBoxOpen.setVisibility(View.GONE);
        animalBox.setVisibility(View.VISIBLE);
        spinBoxAnimation = (AnimationDrawable) animalBox.getBackground();
        spinBoxAnimation.start();

        //Actual Animal & Correct Option
        actualAnimal = rand.nextInt(12);
        correctOptionIndex = rand.nextInt(3) + 1;

        //Set Options and play animal sound
        setOptions(actualAnimal, correctOptionIndex);
        playAnimalsSounds(actualAnimal);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is handled: it stops the sound, cancels any pending round and
        // closes the screen, returning true to consume the event; every other key returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if(event.getAction() == KeyEvent.ACTION_DOWN)
            {
                mp.stop();
                handler.removeCallbacks(runnable);
                finish();
                return true;
            }

        }
        return false;
    }
}
