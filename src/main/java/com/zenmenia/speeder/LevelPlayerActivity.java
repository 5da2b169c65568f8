/*
 * Shows all levels at once in three lists, one per difficulty, each backed by a
 * LevelSelectListAdapter over that difficulty's level names. A tap looks up the level's raw
 * resource id in the matching typed array by the row id and starts GameActivity in level-player
 * mode with that id and difficulty. Nothing comes back from the game, so this screen stores no
 * scores.
 */
package com.zenmenia.speeder;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenmenia.speeder.gameobjects.Constants;
import com.zenmenia.speeder.lite.R;

public class LevelPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and lists are set up before super.onCreate, which is called last.
        setContentView(R.layout.levelplayer);

        ListView lveasy = (ListView) findViewById(R.id.levelselectlisteasy);
        lveasy.setAdapter(new LevelSelectListAdapter(this, getResources().getStringArray(R.array.easy_name), Constants.EASY, getSharedPreferences(Constants.HIGHSCORE_PREF,
                Activity.MODE_PRIVATE)));
        lveasy.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name array and the level array must line up index by index; the row id picks
                // the entry.
                TypedArray levelIds = parent.getResources().obtainTypedArray(R.array.easy_level);
                // A row with no resource id at that index yields 0, which then goes to the game as
                // LEVEL.
                startGame(levelIds.getResourceId((int) id, 0), Constants.EASY);
                // The TypedArray is recycled once the id has been read.
                levelIds.recycle();
            }
        });

        ListView lvmedium = (ListView) findViewById(R.id.levelselectlistmedium);
        lvmedium.setAdapter(new LevelSelectListAdapter(this, getResources().getStringArray(R.array.medium_name), Constants.MEDIUM, getSharedPreferences(Constants.HIGHSCORE_PREF,
                Activity.MODE_PRIVATE)));
        lvmedium.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TypedArray levelIds = parent.getResources().obtainTypedArray(R.array.medium_level);
                startGame(levelIds.getResourceId((int) id, 0), Constants.MEDIUM);
                levelIds.recycle();
            }
        });

        ListView lvhard = (ListView) findViewById(R.id.levelselectlisthard);
        lvhard.setAdapter(new LevelSelectListAdapter(this, getResources().getStringArray(R.array.hard_name), Constants.HARD, getSharedPreferences(Constants.HIGHSCORE_PREF,
                Activity.MODE_PRIVATE)));
        lvhard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TypedArray levelIds = parent.getResources().obtainTypedArray(R.array.hard_level);
                startGame(levelIds.getResourceId((int) id, 0), Constants.HARD);
                // Same lookup as the other two lists, using the hard arrays.
                levelIds.recycle();
            }
        });

        super.onCreate(savedInstanceState);
    }

    public void startGame(int file, int difficulty) {
        Intent game = new Intent(LevelPlayerActivity.this, GameActivity.class);
        game.putExtra("MODE", Constants.MODE_LEVEL_PLAYER);
        game.putExtra("DIFFICULTY", difficulty);
        game.putExtra("LEVEL", file);
        // Plain startActivity, so the game's setResult is not delivered here.
        startActivity(game);
    }
}
