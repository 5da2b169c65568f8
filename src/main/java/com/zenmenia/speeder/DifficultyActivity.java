/*
 * Shows three difficulty buttons and opens the level select screen for the one pressed. Each
 * button's listener passes its Constants difficulty to startLevelSelect, which sends it as the
 * DIFFICULTY extra to LevelSelectActivity. No result is expected back, because scores are handled
 * by the level select screen.
 */
package com.zenmenia.speeder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zenmenia.speeder.gameobjects.Constants;
import com.zenmenia.speeder.lite.R;

/**
 * Lets the player pick a single play difficulty and opens the level select for it.
 * 
 */
public class DifficultyActivity extends Activity {

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.difficulty);
        // One Typeface is shared by the two titles and all three buttons.
        Typeface font = Typeface.createFromAsset(getAssets(), "handgotn.ttf");
        TextView sinplay = (TextView) findViewById(R.id.singleplay);
        sinplay.setTypeface(font);
        TextView sinplayselect = (TextView) findViewById(R.id.singleplayselectdiff);
        sinplayselect.setTypeface(font);

        Button easy = (Button) findViewById(R.id.easy);
        easy.setTypeface(font);
        easy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The Constants value, not a list position, is what LevelSelectActivity switches
                // on.
                startLevelSelect(Constants.EASY);

            }
        });

        Button medium = (Button) findViewById(R.id.medium);
        medium.setTypeface(font);
        medium.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startLevelSelect(Constants.MEDIUM);

            }
        });

        Button hard = (Button) findViewById(R.id.hard);
        hard.setTypeface(font);
        hard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startLevelSelect(Constants.HARD);
            }
        });

        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        // Ad requests from the emulator are marked as test requests.
        adView.loadAd(adRequest);
    }

    public void startLevelSelect(int diff) {
        Intent levelSelect = new Intent(DifficultyActivity.this, LevelSelectActivity.class);
        // LevelSelectActivity reads this extra in onCreate and picks its level list from it.
        levelSelect.putExtra("DIFFICULTY", diff);
        // Plain startActivity; the level select screen handles its own game results.
        startActivity(levelSelect);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
