/*
 * Supplies a list with one row per level name, each row a vertical layout showing the name above
 * the player's stored high score for that level. For the row at position N, getView takes the Nth
 * resource id from the typed array that the difficulty selects, and uses that id, written as a
 * decimal string, as the key for reading the score from the shared preferences. The names array
 * and the difficulty's level array must therefore line up index by index.
 */
package com.zenmenia.speeder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmenia.speeder.gameobjects.Constants;
import com.zenmenia.speeder.lite.R;

public class LevelSelectListAdapter extends BaseAdapter {
	private Context context;
	private String[] objects;
	/**
	 * Expected to be Constants.EASY, MEDIUM or HARD, because getView's switch reads level ids only
	 * for those three values.
	 */
	private int difficulty;
	/**
	 * High scores are read from here by level resource id string, with 0 when absent.
	 */
	private SharedPreferences sharedPreferences;

	public LevelSelectListAdapter(Context context, String[] objects,
			int difficulty, SharedPreferences sharedPreferences) {
		this.context = context;
		this.objects = objects;
		this.difficulty = difficulty;
		this.sharedPreferences = sharedPreferences;

	}

	@Override
	public int getCount() {
		return objects.length;
	}

	@Override
	public Object getItem(int position) {
		return objects[position];
	}

	@Override
	public long getItemId(int position) {
		// The position in the names array serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String name = objects[position];

		// create the row
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);

		ll.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.buttonstate));

		TextView levelName = new TextView(context);
		levelName.setText(name);
		levelName.setGravity(Gravity.CENTER);
		levelName.setTextSize(20);
		levelName.setTextColor(Color.BLACK);
		levelName.setTypeface(Typeface.createFromAsset(context.getAssets(), "handgotn.ttf"));

		TypedArray trackArray = null;

		// Picks the level array matching the difficulty, so the same position maps to a different
		// level id per difficulty.
		switch (difficulty) {
		case Constants.EASY:
			trackArray = parent.getResources().obtainTypedArray(R.array.easy_level);
			break;
		case Constants.MEDIUM:
			trackArray = parent.getResources().obtainTypedArray(R.array.medium_level);
			break;
		case Constants.HARD:
			trackArray = parent.getResources().obtainTypedArray(R.array.hard_level);
			break;
		}


		// Position 2 reads the third entry's resource id, and an entry that is not a resource
		// yields the default 0. The array is recycled right after, because only the id string is
		// needed afterwards.
		String levelId = Integer.toString(trackArray.getResourceId(position, 0));
		trackArray.recycle();

		// get the high score
		int currentHighScore = sharedPreferences.getInt(levelId, 0);
		TextView highscore = new TextView(context);
		highscore.setGravity(Gravity.CENTER);
		highscore.setTextSize(12);
		highscore.setTextColor(Color.BLACK);
		highscore.setTypeface(Typeface.createFromAsset(context.getAssets(),
				"handgotn.ttf"));
		highscore.setText("High Score: " + currentHighScore);

		// add the level name and the score
		ll.addView(levelName);
		ll.addView(highscore);

		return ll;

	}

}
