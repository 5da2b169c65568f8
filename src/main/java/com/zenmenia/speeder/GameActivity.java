/*
 * Runs one game. It reads MODE and DIFFICULTY, plus LEVEL in single and level-player modes, from
 * the starting intent, builds an ObjectPatternHandler from a raw level resource or from the
 * difficulty, and gives it to the GameView's engine. Orientation readings are turned into a tilt
 * size and direction and passed to the view; the sensor is started in onResume and stopped in
 * onPause and onDestroy. A touch after game over or level complete returns the mode, score,
 * difficulty and, in single mode, the level file through setResult. It also logs the final score
 * and then finishes.
 */
package com.zenmenia.speeder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenmenia.speeder.gameobjects.Constants;
import com.zenmenia.speeder.lite.R;
import com.zenmenia.speeder.objectpattern.ObjectPattern;
import com.zenmenia.speeder.objectpattern.ObjectPatternHandler;
import com.zenmenia.speeder.orientation.OrientationListener;
import com.zenmenia.speeder.orientation.OrientationManager;
import com.zenmenia.speeder.views.GameView;

/**
 * Main activity that receives orientation listener events, touch events, and moves between, paused, playing, and finishing states. Returns result
 * state back to starting setLevel activity.
 */
public class GameActivity extends Activity implements OrientationListener {
    private int mode;
    private int difficulty;
    /**
     * Stays -1 unless a LEVEL extra is read; only single and level-player modes read one.
     */
    private int file = -1;
    /** The "static" way to get context */
    private static Context CONTEXT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);

        // Static reference replaced on every onCreate, so getContext returns the most recently
        // created game.
        CONTEXT = this;

        GameView gv = (GameView) findViewById(R.id.gameview);

        Bundle bundle = getIntent().getExtras();
        mode = bundle.getInt("MODE");
        difficulty = bundle.getInt("DIFFICULTY");
        // If the mode matches none of the three branches, no pattern handler is set.
        if (mode == Constants.MODE_SINGLE) {
            file = bundle.getInt("LEVEL");
            ObjectPatternHandler obj = new ObjectPatternHandler(new ObjectPattern(this.getResources().openRawResource(file)));
            gv.getEngine().setPatternHandler(obj);
        } else if (mode == Constants.MODE_CONTINUOUS) {
            // Continuous mode takes its patterns from resources chosen by difficulty rather than
            // from a single level file.
            ObjectPatternHandler obj = new ObjectPatternHandler(CONTEXT.getResources(), difficulty);
            gv.getEngine().setPatternHandler(obj);
        } else if (mode == Constants.MODE_LEVEL_PLAYER){
        	file = bundle.getInt("LEVEL");
        	ObjectPatternHandler obj = new ObjectPatternHandler(new ObjectPattern(this.getResources().openRawResource(file)));
        	gv.getEngine().setPatternHandler(obj);
        	// Same loading as single mode, with the engine told it is in level-player mode.
        	gv.getEngine().setLevelPlayerMode(true);
        }

        // The difficulty is set in every mode, after the pattern handler.
        gv.getEngine().setDifficulty(difficulty);
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        adView.loadAd(adRequest);
    }

    public static Context getContext() {
        return CONTEXT;
    }

    @Override
    protected void onPause() {
        super.onPause();                              

        GameView gv = (GameView) findViewById(R.id.gameview);
        // pause the game
        gv.getEngine().setGamestate(Constants.GAME_STATE_PAUSED);
        // Stop the tilt sensor while away; onResume starts it again.
        if (OrientationManager.isListening()) {
            OrientationManager.stopListening();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (OrientationManager.isSupported()) {
            // This activity is the listener, so readings arrive in onOrientationChanged.
            OrientationManager.startListening(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (OrientationManager.isListening()) {
            OrientationManager.stopListening();
        }
    }

    public void onOrientationChanged(float azimuth, float pitch, float roll) {
        // Tilt size is the length of the (pitch, roll) vector; for example, pitch 3 and roll 4
        // give 5.
        double tilt = Math.sqrt(Math.pow(pitch, 2) + Math.pow(roll, 2));
        // Inverse Tangent of roll/pitch should give angle
        double angle = Math.toDegrees(Math.atan(roll / pitch));
        // inverse tan returns a value between -90 and 90 meaning that there are two solutions for each possible angle
        // do some brute force multiplication correct this
        if (pitch > 0) {
            // Worked cases: pitch 1 and roll 1 give atan 45, so 180 + 45 = 225; pitch 1 and roll
            // -1 give -45, so 270 + 45 = 315.
            if (roll > 0) {
                angle = 180 + (90 - angle);
            } else {
                angle = 270 + -1 * angle;
            }
        } else {
            if (roll > 0) {
                angle = 180 + (90 - -1 * angle);
            } else {
                angle = 270 + angle;
            }
        }

        GameView gd = (GameView) findViewById(R.id.gameview);
        // handleTilt takes the direction in radians, so the degrees above are converted.
        gd.handleTilt(tilt, Math.toRadians(angle));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        GameView gd = (GameView) findViewById(R.id.gameview);
        // Touches in any other state are consumed without effect.
        if (gd.getEngine().getGamestate() == Constants.GAME_STATE_GAMEOVER || gd.getEngine().getGamestate() == Constants.GAME_STATE_LEVEL_COMPLETE) {
            // Find out what state the game is in, if finished then return the results
            Intent returnIntent = new Intent();
            returnIntent.putExtra("MODE", mode);
            if (mode == Constants.MODE_SINGLE) {
                // FILE is only added in single mode; LevelSelectActivity uses it as the high-score
                // key.
                returnIntent.putExtra("FILE", file);
            }
            returnIntent.putExtra("SCORE", gd.getEngine().getTotalScore());
            returnIntent.putExtra("DIFFICULTY", difficulty);

            // Obtain the shared Tracker instance.
            Tracker t = ((SpeederApp) getApplication()).getTracker(SpeederApp.TrackerName.APP_TRACKER);
            // The action reads, for example, "Single:Easy:" followed by the level resource name;
            // the label is the total score.
            t.send(new HitBuilders.EventBuilder().setCategory("Final Score").setAction(getFinalScoreTrackerString())
                    .setLabel(Integer.toString(gd.getEngine().getTotalScore())).build());
            setResult(RESULT_OK, returnIntent);
            // finish hands the result to the caller's onActivityResult when it started this screen
            // for a result; with plain startActivity, as the level player does, the result is not
            // delivered.
            finish();
        }
        // Returning true consumes every touch, whatever the game state.
        return true;
    }

    /**
     * Builds "mode:difficulty[:level]", for example "Continuous:Medium"; level-player mode adds no
     * mode word, giving a string such as ":Hard".
     */
    private String getFinalScoreTrackerString() {
        String retVal = "";

        if (mode == Constants.MODE_SINGLE) {
            retVal += "Single";
        } else if (mode == Constants.MODE_CONTINUOUS) {
            retVal += "Continuous";
        }
        if (difficulty == Constants.EASY) {
            retVal += ":Easy";
        } else if (difficulty == Constants.MEDIUM) {
            retVal += ":Medium";
        } else if (difficulty == Constants.HARD) {
            retVal += ":Hard";
        }

        if (mode == Constants.MODE_SINGLE) {
            // Only reached in single mode, where file holds the level's raw resource id.
            retVal += ":" + getResources().getResourceEntryName(file);
        }
        return retVal;
    }
}
