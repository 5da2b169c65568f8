/*
 * Builds the rows of the continuous-play list, each showing a difficulty name above the high score
 * stored under "CONTINUOUS_" plus the row position. Scores are read from the preferences each time
 * a row is built rather than cached, so a notifyDataSetChanged after a preferences write shows new
 * values.
 */
package com.zenmenia.speeder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmenia.speeder.lite.R;

public class ContinuousSelectAdapter extends BaseAdapter {

    private Context context;
    private String[] objects;
    private SharedPreferences sharedPreferences;

    public ContinuousSelectAdapter(Context c, String[] array, SharedPreferences sharedPreferences) {
        this.context = c;
        this.objects = array;
        this.sharedPreferences = sharedPreferences;
    }

    public int getCount() {
        return objects.length;
    }

    public Object getItem(int position) {
        return objects[position];
    }

    public long getItemId(int position) {
        // The id equals the position, so callers can use either one.
        return position;
    }

    // create a row with the difficulty name and its high score for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        String name = objects[position];
        // A new row is built on each call; convertView is not reused.
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.buttonstate));
        TextView levelName = new TextView(context);
        levelName.setText(name);

        levelName.setGravity(Gravity.CENTER);
        levelName.setTextSize(20);
        levelName.setTextColor(Color.BLACK);

        // The font is loaded from assets on each call, once per TextView.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "handgotn.ttf");
        levelName.setTypeface(font);

        // Same key format that ContinuousSelectActivity writes; 0 when no score has been saved for
        // this position.
        int currentHighScore = sharedPreferences.getInt("CONTINUOUS_" + position, 0);

        TextView highscore = new TextView(context);

        highscore.setGravity(Gravity.CENTER);
        highscore.setTextSize(12);
        highscore.setTextColor(Color.BLACK);
        highscore.setTypeface(Typeface.createFromAsset(context.getAssets(), "handgotn.ttf"));
        highscore.setText("High Score: " + currentHighScore);

        ll.addView(levelName);

        // Name first, score second, stacked by the vertical layout.
        ll.addView(highscore);

        return ll;
    }
}
