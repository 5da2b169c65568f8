/*
 * Lists the levels of one difficulty, taken from the DIFFICULTY extra, and starts a single-mode
 * game for the tapped level. It also saves a better score when that game returns. onCreate picks
 * the name array for the difficulty and shows it through a LevelSelectListAdapter. A tap logs an
 * event, looks up the level's raw resource id in the matching typed array and calls startGame.
 * onActivityResult stores the returned score under the level's resource id, in the preferences
 * file the adapter reads, and refreshes the list.
 */
package com.zenmenia.speeder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenmenia.speeder.gameobjects.Constants;
import com.zenmenia.speeder.lite.R;

/**
 * Lists the levels of the difficulty given in the Intent and sends the selected level file to the GameActivity
 * 
 */
public class LevelSelectActivity extends Activity {

    /**
     * Request code for startActivityForResult; onActivityResult only handles this code.
     */
    public static final int RESULT_GAME = 0;
    /**
     * Set once in onCreate and read later by the click listener and startGame.
     */
    int difficulty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.levelselect);
        Typeface font = Typeface.createFromAsset(getAssets(), "handgotn.ttf");
        TextView sinplay = (TextView) findViewById(R.id.singleplaylevel);
        sinplay.setTypeface(font);
        TextView sinplayselect = (TextView) findViewById(R.id.singleplayselectlevel);
        sinplayselect.setTypeface(font);
        ListView lv = (ListView) findViewById(R.id.levelselectlist);
        // The screen must be started with a DIFFICULTY extra, as DifficultyActivity does.
        difficulty = getIntent().getExtras().getInt("DIFFICULTY");

        // levels stays null for any value other than the three difficulties.
        String[] levels = null;
        switch (difficulty) {
        case Constants.EASY:
            levels = getResources().getStringArray(R.array.easy_name);
            break;
        case Constants.MEDIUM:
            levels = getResources().getStringArray(R.array.medium_name);
            break;
        case Constants.HARD:
            levels = getResources().getStringArray(R.array.hard_name);
            break;
        }
        // The adapter shares the high-score preferences that onActivityResult writes.
        lv.setAdapter(new LevelSelectListAdapter(this, levels, difficulty, getSharedPreferences(Constants.HIGHSCORE_PREF, Activity.MODE_PRIVATE)));
        
        // Obtain the shared Tracker instance.
        final Tracker t = ((SpeederApp) getApplication()).getTracker(SpeederApp.TrackerName.APP_TRACKER);
        
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// levelIds stays null if difficulty matches no case.
            	TypedArray levelIds = null;
            	String[] levelNames;
                switch (difficulty) {
                case Constants.EASY:
                	levelIds = parent.getResources().obtainTypedArray(R.array.easy_level);
                	levelNames = parent.getResources().getStringArray(R.array.easy_name);
                	// Event label example: "Single Easy " followed by the tapped level's name.
                	t.send(new HitBuilders.EventBuilder().setCategory("Level Select").setAction("Start").setLabel("Single Easy "+ levelNames[position]).build());
                    break;
                case Constants.MEDIUM:
            		levelIds = parent.getResources().obtainTypedArray(R.array.medium_level);
            		levelNames = parent.getResources().getStringArray(R.array.medium_name);
            		 t.send(new HitBuilders.EventBuilder().setCategory("Level Select").setAction("Start").setLabel("Single Medium "+ levelNames[position]).build());
                    break;
                case Constants.HARD:
            		levelIds = parent.getResources().obtainTypedArray(R.array.hard_level);
            		levelNames = parent.getResources().getStringArray(R.array.hard_name);
            		 t.send(new HitBuilders.EventBuilder().setCategory("Level Select").setAction("Start").setLabel("Single Hard "+ levelNames[position]).build());
                    break;
                }
                // The row id indexes the typed array that runs parallel to the name array; 0 is
                // used if that entry has no resource.
                startGame(levelIds.getResourceId((int) id, 0));
                // Recycled after the id has been read.
                levelIds.recycle();
            }
        });

        // super.onCreate runs only after the layout and list are set up.
        super.onCreate(savedInstanceState);
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        // Ad requests from the emulator are marked as test requests.
        adView.loadAd(adRequest);
    }

    public void startGame(int file) {
        Intent game = new Intent(LevelSelectActivity.this, GameActivity.class);
        game.putExtra("MODE", Constants.MODE_SINGLE);
        game.putExtra("DIFFICULTY", difficulty);
        game.putExtra("LEVEL", file);
        // The result comes back through onActivityResult below.
        startActivityForResult(game, RESULT_GAME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        SharedPreferences settings = getSharedPreferences(Constants.HIGHSCORE_PREF, Activity.MODE_PRIVATE);
        // store the returned score as the level's high score if it beats the saved one
        switch (requestCode) {
        case RESULT_GAME:
            // data is null when the game is left without setResult, such as with the back button;
            // nothing is saved then.
            if (data != null) {
                Bundle bundle = data.getExtras();
                int mode = bundle.getInt("MODE");
                if (mode == Constants.MODE_SINGLE) {
                    // The level's raw resource id becomes the preferences key as a string; for
                    // example, file 42 uses key "42".
                    int file = bundle.getInt("FILE");
                    int score = bundle.getInt("SCORE");
                    int currentHighScore = settings.getInt(Integer.toString(file), 0);
                    // Default 0 means a first positive score is always stored, and a score of 0
                    // never is.
                    if (score > currentHighScore) {
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Integer.toString(file), score);
                        // commit writes before the refresh, so the redrawn rows read the new
                        // score.
                        editor.commit();

                        ListView lv = (ListView) findViewById(R.id.levelselectlist);
                        LevelSelectListAdapter ls = (LevelSelectListAdapter) lv.getAdapter();
                        // Redraws the rows so the list shows the new score.
                        ls.notifyDataSetChanged();
                    }
                }

            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
