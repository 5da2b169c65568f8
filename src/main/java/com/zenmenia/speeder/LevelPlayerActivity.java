package com.zenmenia.speeder;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenmenia.speeder.lite.R;

/**
 * Lists easy, medium and hard levels side by side and opens any of them in level player mode.
 */
public class LevelPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.levelplayer);

        // Each list passes its own difficulty (0, 1, 2) so the adapter reads the matching scores.
        ListView lveasy = (ListView) findViewById(R.id.levelselectlisteasy);
        lveasy.setAdapter(new LevelSelectListAdapter(this, getResources().getStringArray(R.array.easy_name), 0, getSharedPreferences("highscores",
                Activity.MODE_PRIVATE)));
        lveasy.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id indexes the level array, so easy_level must list files in the same
                // order as easy_name.
                TypedArray levelIds = parent.getResources().obtainTypedArray(R.array.easy_level);
                startGame(levelIds.getResourceId((int) id, 0), 0);
                levelIds.recycle();
            }
        });

        ListView lvmedium = (ListView) findViewById(R.id.levelselectlistmedium);
        lvmedium.setAdapter(new LevelSelectListAdapter(this, getResources().getStringArray(R.array.medium_name), 1, getSharedPreferences("highscores",
                Activity.MODE_PRIVATE)));
        lvmedium.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TypedArray levelIds = parent.getResources().obtainTypedArray(R.array.medium_level);
                startGame(levelIds.getResourceId((int) id, 0), 1);
                levelIds.recycle();
            }
        });

        ListView lvhard = (ListView) findViewById(R.id.levelselectlisthard);
        lvhard.setAdapter(new LevelSelectListAdapter(this, getResources().getStringArray(R.array.hard_name), 2, getSharedPreferences("highscores",
                Activity.MODE_PRIVATE)));
        lvhard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TypedArray levelIds = parent.getResources().obtainTypedArray(R.array.hard_level);
                startGame(levelIds.getResourceId((int) id, 0), 2);
                levelIds.recycle();
            }
        });

        super.onCreate(savedInstanceState);
    }

    /**
     * Started without a result request, so scores from level player games are never saved.
     */
    public void startGame(int file, int difficulty) {
        Intent game = new Intent(LevelPlayerActivity.this, GameActivity.class);
        // Mode 99 makes GameActivity load the file and switch on level player mode.
        game.putExtra("MODE", 99);
        game.putExtra("DIFFICULTY", difficulty);
        game.putExtra("LEVEL", file);
        startActivity(game);
    }
}
