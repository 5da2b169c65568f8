/*
 * Lists the continuous-play difficulties with each one's saved high score, starts a game for the
 * tapped row and stores a better score when that game reports back. onCreate fills the list from a
 * ContinuousSelectAdapter that reads the high-score preferences. A tap sends an analytics event
 * and calls startGame. The finished game's result comes back through onActivityResult, which
 * writes "CONTINUOUS_" plus the difficulty to those same preferences and refreshes the list. The
 * row position is used directly as the difficulty value and as the suffix of the score key.
 */
package com.zenmenia.speeder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
 * Lists the continuous play difficulties and starts the GameActivity for the selected one
 * 
 */
public class ContinuousSelectActivity extends Activity {

    /**
     * Request code given to startActivityForResult; onActivityResult only acts on results carrying
     * this code.
     */
    public static final int RESULT_GAME = 0;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.continuousselext);
        Typeface font = Typeface.createFromAsset(getAssets(), "handgotn.ttf");
        TextView conplay = (TextView) findViewById(R.id.continuousplay);
        conplay.setTypeface(font);
        TextView conplayselect = (TextView) findViewById(R.id.continuousplayselectdiff);
        conplayselect.setTypeface(font);

        // Obtain the shared Tracker instance.
        final Tracker t = ((SpeederApp) getApplication()).getTracker(SpeederApp.TrackerName.APP_TRACKER);

        final ListView lv = (ListView) findViewById(R.id.continuousselectlist);
        // The adapter gets the same preferences file that onActivityResult writes, so a later
        // refresh can show a new score.
        lv.setAdapter(new ContinuousSelectAdapter(this, getResources().getStringArray(R.array.difficulties), getSharedPreferences(Constants.HIGHSCORE_PREF, Activity.MODE_PRIVATE)));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions 0 to 2 send an event; any further row still starts a game below.
                if (position == 0) {
                    // send easy
                    t.send(new HitBuilders.EventBuilder().setCategory("Level Select").setAction("Start").setLabel("Continuous Easy").build());
                } else if (position == 1) {
                    // send medium
                    t.send(new HitBuilders.EventBuilder().setCategory("Level Select").setAction("Start").setLabel("Continuous Medium").build());
                } else if (position == 2) {
                    // send hard
                    t.send(new HitBuilders.EventBuilder().setCategory("Level Select").setAction("Start").setLabel("Continuous Hard").build());
                }
                // The position goes through unchanged as the difficulty, so the order of the
                // difficulties array must match the difficulty values the game uses.
                startGame(position);
            }
        });

        AdView adView = (AdView) this.findViewById(R.id.adView);
        // Ad requests from the emulator are marked as test requests.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        adView.loadAd(adRequest);
    }

    protected void startGame(int position) {
        Intent game = new Intent(ContinuousSelectActivity.this, GameActivity.class);
        game.putExtra("MODE", Constants.MODE_CONTINUOUS);
        game.putExtra("DIFFICULTY", position);
        // Started for a result so the final score returns to onActivityResult below.
        startActivityForResult(game, RESULT_GAME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        SharedPreferences settings = getSharedPreferences(Constants.HIGHSCORE_PREF, Activity.MODE_PRIVATE);

        switch (requestCode) {
            case RESULT_GAME:
                // data is null when the game ends without setResult, such as when it is left with
                // the back button; nothing is stored then.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    int mode = bundle.getInt("MODE");
                    if (mode == Constants.MODE_CONTINUOUS) {
                        int difficulty = bundle.getInt("DIFFICULTY");
                        int score = bundle.getInt("SCORE");

                        // Example: a score of 350 on difficulty 1 replaces the value under
                        // "CONTINUOUS_1" only if that value is below 350; with no saved entry the
                        // default is 0, so a score of 0 is never written.
                        int currentHighScore = settings.getInt("CONTINUOUS_" + difficulty, 0);
                        if (score > currentHighScore) {
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putInt("CONTINUOUS_" + difficulty, score);
                            // commit writes before the list is redrawn, so the adapter reads the
                            // new value.
                            editor.commit();

                            ListView lv = (ListView) findViewById(R.id.continuousselectlist);
                            ContinuousSelectAdapter ls = (ContinuousSelectAdapter) lv.getAdapter();
                            // The adapter reads preferences on every getView, so this notify is
                            // enough to make each row show its current score.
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
