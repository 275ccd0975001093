/*
 * Shows a full-screen list of earned animals, read from the default shared preferences, where each
 * animal name keys a win count. The index and count of each animal won at least once go into two
 * parallel lists, which CustomAdapter turns into rows.
 */
package com.evtalio.naturalanimalsounds;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.ArrayList;

public class AnimalRewards extends Activity {

	ListView listView;
	SharedPreferences sharedPref;

	ArrayList<Integer> animalNameWon;

	ArrayList<Integer> animalNumberWon;

	/**
	 * Order matters: position i here must match position i of the drawable arrays that
	 * CustomAdapter indexes with the stored values.
	 */
	String[] animalNameGeneral = { "mouse", "sheep", "chicken", "horse",
			"duck", "cat", "dog", "lion", "donkey", "wolf", "gorilla", "jaguar" };
	int index = 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_animal_rewards);

		listView = (ListView) findViewById(R.id.list);

		animalNameWon = new ArrayList<Integer>();
		animalNumberWon= new ArrayList<Integer>();

		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

		// Twelve matches this array's length; an animal with no stored key reads as 0 and is
		// skipped, so both lists always stay the same length.
		for (int i = 0; i < 12; i++) {
			if (sharedPref.getInt(animalNameGeneral[i], 0) >= 1) {
				animalNameWon.add(i);
				animalNumberWon.add(sharedPref.getInt(animalNameGeneral[i], 0));
			}
		}

		listView.setAdapter(new CustomAdapter(this, animalNameWon, animalNumberWon));

	}// ends oncreate

}
