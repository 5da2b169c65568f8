/*
 * Builds the launcher screen from the menu layout, gives the title and four buttons the font
 * loaded from the handgotn.ttf asset, and wires each button to start its own screen. addButton
 * does the work for one button, so another menu entry needs only a view id in the layout and one
 * more call with its activity class.
 */
package com.zenmenia.speeder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenmenia.speeder.lite.R;

/**
 * The launcher screen: opens single play, continuous play, the instructions and the level player.
 */
public class MenuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);
        // Loaded once and shared by the title and every button, so all of them use the same
        // Typeface object.
        Typeface font = Typeface.createFromAsset(getAssets(), "handgotn.ttf");
        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(font);

        addButton(R.id.singleplaybutton, DifficultyActivity.class, font);
        addButton(R.id.continuousplaybutton, ContinuousSelectActivity.class, font);
        addButton(R.id.instructionsbutton, InstructionActivity.class, font);
        addButton(R.id.levelplayerbutton, LevelPlayerActivity.class, font);
    }

    /**
     * screen is final so that the anonymous listener can capture it; each click starts a new
     * instance of that activity with an explicit intent that carries no extras.
     */
    private void addButton(int id, final Class<? extends Activity> screen, Typeface font) {
        Button button = (Button) findViewById(id);
        button.setTypeface(font);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // MenuActivity.this is needed because inside the listener, this is the listener,
                // not a Context.
                startActivity(new Intent(MenuActivity.this, screen));
            }
        });
    }
}
