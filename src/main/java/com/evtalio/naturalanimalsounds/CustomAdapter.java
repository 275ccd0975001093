package com.evtalio.naturalanimalsounds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for the rewards list, one row per won animal. Values in animalNameWon index animalNames
 * and animal_badge_images, so they must be 0 to 11, and both arrays must keep the animal order
 * used by AnimalRewards.
 */
public class CustomAdapter extends BaseAdapter {
	/** The inflater used to inflate the XML layout */
	private static LayoutInflater inflater = null;

	Context context;

	ArrayList<Integer> animalNameWon;

	ArrayList<Integer> animalNumberWon;

	String[] animalNameGeneral = { "mouse", "sheep", "chicken", "horse",
			"duck", "cat", "dog", "lion", "donkey", "wolf", "gorilla",
			"jaguar", "mouse", "sheep" };

	int[] animalNames = { R.drawable.animal_name_reward_mouse,
			R.drawable.animal_name_reward_sheep,
			R.drawable.animal_name_reward_chicken,
			R.drawable.animal_name_reward_horse,
			R.drawable.animal_name_reward_duck,
			R.drawable.animal_name_reward_cat, R.drawable.animal_name_reward_dog,
			R.drawable.animal_name_reward_lion,
			R.drawable.animal_name_reward_donkey,
			R.drawable.animal_name_reward_wolf,
			R.drawable.animal_name_reward_gorilla,
			R.drawable.animal_name_reward_jaguar };

	/**
	 * An array of integers containing resource IDs for the images shown
	 */
	int[] animal_badge_images = { R.drawable.animal_badge_reward_mouse,
			R.drawable.animal_badge_reward_sheep,
			R.drawable.animal_badge_reward_chicken,
			R.drawable.animal_badge_reward_horse,
			R.drawable.animal_badge_reward_duck,
			R.drawable.animal_badge_reward_cat,
			R.drawable.animal_badge_reward_dog,
			R.drawable.animal_badge_reward_lion,
			R.drawable.animal_badge_reward_donkey,
			R.drawable.animal_badge_reward_wolf,
			R.drawable.animal_badge_reward_gorilla,
			R.drawable.animal_badge_reward_jaguar };

	/**
	 * Constructor takes in the current activity context, the indices of the
	 * won animals and how many of each were won
	 * 
	 * @param mainActivity
	 * @param animalNameWon
	 * @param animalNumberWon
	 */
	public CustomAdapter(Context mainActivity,
			ArrayList<Integer> animalNameWon, ArrayList<Integer> animalNumberWon) {
		context = mainActivity;

		// getView reads both lists at the same position, so animalNumberWon must be at least as
		// long as animalNameWon.
		this.animalNameWon = animalNameWon;

		this.animalNumberWon = animalNumberWon;

		/**
		 * This gets the LayoutInflater service so that we can then pull our
		 * custom layout in the getView method
		 */
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// A null list gives an empty list view instead of a failure.
		return animalNameWon == null ? 0 : animalNameWon.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Rows are recycled: a row is inflated only when none is passed in, and every field is set
		// again below so no earlier image or count remains.
		if (convertView == null)
			vi = inflater.inflate(R.layout.list_row, null);

		ImageView animalTitleImage = (ImageView) vi
				.findViewById(R.id.animal_title_image);

		ImageView animalThumbImage = (ImageView) vi
				.findViewById(R.id.animal_thumb_image);

		TextView numAnimalWon = (TextView) vi
				.findViewById(R.id.animal_number_won);

		animalTitleImage.setBackgroundResource(animalNames[animalNameWon
				.get(position)]);

		animalThumbImage.setBackgroundResource(animal_badge_images[animalNameWon
				.get(position)]);

		// Concatenating with "" passes a String; setText(int) would treat the count as a string
		// resource id.
		numAnimalWon.setText("" + animalNumberWon.get(position));

		return vi;
	}

}
