/*
 * Robolectric tests that walk the screens as a player would: from the launcher to each screen,
 * through single play, continuous play and the level player into GameActivity, then back with the
 * result that the select screens keep as high scores in the highscores preferences. Helpers open
 * fully set-up activities, read a ListView row's shown score after laying the list out, run the
 * engine by hand on a 630 x 1000 screen, and tap the game to finish it. Analytics hits and ad
 * loads are checked through the messages logged under the Tracker and AdView tags.
 */
package com.zenmenia.speeder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmenia.speeder.gameobjects.SpeederEngine;
import com.zenmenia.speeder.lite.R;
import com.zenmenia.speeder.views.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The app's screens as the launcher and the players reach them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static SharedPreferences highscores() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("highscores", Activity.MODE_PRIVATE);
    }

    /** The high score line of a list's row as the list shows it. */
    private static String shownScore(ListView list, int row) {
        // Runs pending main-looper work, such as a list refresh after a result, then measures and
        // lays the list out so that its rows exist as children.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 600, 1000);
        // Reads the row's second child as its high score line.
        return ((TextView) ((ViewGroup) list.getChildAt(row)).getChildAt(1)).getText().toString();
    }

    private static void click(ListView list, int row) {
        // Invokes the list's item click listener as a touch on that row would.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
    }

    private static List<String> hits(String tag) {
        List<String> hits = new ArrayList<String>();
        // ShadowLog keeps every logged item; only the message texts are returned.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            hits.add(item.msg);
        }
        return hits;
    }

    private static boolean tracked(String text) {
        for (String hit : hits("Tracker")) {
            if (hit.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Plays the game's engine on a 630 x 1000 screen until it leaves the running state. */
    private static SpeederEngine play(GameActivity game, int updates) {
        SpeederEngine engine = ((GameView) game.findViewById(R.id.gameview)).getEngine();
        // Initialised only once, so a second call continues the same race instead of restarting
        // it.
        if (!engine.isInitialized()) {
            engine.setBounds(new Rect(0, 0, 630, 1000));
            engine.initialize(630, 1000);
        }
        // Stops as soon as the state leaves 0 (running), so updates is only an upper bound.
        for (int i = 0; i < updates && engine.getGamestate() == 0; i++) {
            engine.update();
        }
        return engine;
    }

    /** Taps the game screen where GameActivity, not GameView, takes the touch. */
    private static Intent tap(GameActivity game) {
        long now = SystemClock.uptimeMillis();
        // Dispatched on the activity: GameView declines touches in the finished states, so
        // GameActivity handles the tap, sets the result and finishes.
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 500, 0));
        assertTrue(game.isFinishing());
        return shadowOf(game).getResultIntent();
    }

    @Test
    public void theLauncherScreenOpensEachScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's application class is SpeederApp.
        assertTrue(app instanceof SpeederApp);
        // Resolved from the manifest's launcher entry, so this checks that MenuActivity is what a
        // device would open.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
        assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());

        int[] buttons = {R.id.singleplaybutton, R.id.continuousplaybutton, R.id.instructionsbutton, R.id.levelplayerbutton};
        Class<?>[] screens = {DifficultyActivity.class, ContinuousSelectActivity.class, InstructionActivity.class, LevelPlayerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each started intent is opened, so every screen must build from the menu's plain
            // intent.
            open(screens[i].asSubclass(Activity.class), next);
        }
    }

    @Test
    public void singlePlayKeepsALevelsHigherScoreUnderItsResourceId() {
        DifficultyActivity difficulty = open(DifficultyActivity.class, intent(DifficultyActivity.class));
        // medium is difficulty 1; it starts LevelSelectActivity with that level list.
        difficulty.findViewById(R.id.medium).performClick();
        LevelSelectActivity levels = open(LevelSelectActivity.class, shadowOf(difficulty).getNextStartedActivity());
        ListView list = (ListView) levels.findViewById(R.id.levelselectlist);
        assertEquals(2, list.getCount());
        // A level with nothing stored shows 0.
        assertEquals("High Score: 0", shownScore(list, 0));

        click(list, 0);
        assertTrue(tracked("Single Medium Highway"));
        // Started for a result, so the select screen gets the finished game's score back.
        ShadowActivity.IntentForResult started = shadowOf(levels).getNextStartedActivityForResult();
        assertEquals(0, started.intent.getIntExtra("MODE", -1));
        assertEquals(R.raw.medium1, started.intent.getIntExtra("LEVEL", 0));
        GameActivity game = open(GameActivity.class, started.intent);
        // The level must reach its finish, state 5, within 2000 updates.
        SpeederEngine engine = play(game, 2000);
        assertEquals(5, engine.getGamestate());
        // The total adds 1000 for each remaining health point to the driving score; for example, a
        // score of 4000 with health 10 gives 14000.
        assertEquals(engine.getScore() + engine.getPlayer().getHealth() * 1000, engine.getTotalScore());

        Intent result = tap(game);
        // The result carries the level file, the difficulty and the total score.
        assertEquals(R.raw.medium1, result.getIntExtra("FILE", 0));
        assertEquals(1, result.getIntExtra("DIFFICULTY", -1));
        assertEquals(engine.getTotalScore(), result.getIntExtra("SCORE", 0));
        // The finish is tracked with the mode, difficulty and level name as the action and the
        // total as the label.
        assertTrue(tracked("action=Single:Medium:medium1, label=" + engine.getTotalScore()));

        // Feeding the result back is what stores it, keyed by the level's resource id as a string.
        shadowOf(levels).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals(engine.getTotalScore(), highscores().getInt(Integer.toString(R.raw.medium1), 0));
        assertEquals("High Score: " + engine.getTotalScore(), shownScore(list, 0));
        // Row 1, the other medium level, is untouched.
        assertEquals("High Score: 0", shownScore(list, 1));
    }

    @Test
    public void continuousPlayKeepsADifficultysHigherScore() {
        ContinuousSelectActivity select = open(ContinuousSelectActivity.class, intent(ContinuousSelectActivity.class));
        ListView list = (ListView) select.findViewById(R.id.continuousselectlist);
        // One row for each of the three difficulties; row 2 starts DIFFICULTY 2, hard.
        assertEquals(3, list.getCount());
        click(list, 2);
        assertTrue(tracked("Continuous Hard"));
        ShadowActivity.IntentForResult started = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(1, started.intent.getIntExtra("MODE", -1));
        assertEquals(2, started.intent.getIntExtra("DIFFICULTY", -1));

        // 30 updates on the road score 10 each before any car comes near, then the car leaves the
        // road until its health runs out
        GameActivity game = open(GameActivity.class, started.intent);
        SpeederEngine engine = play(game, 30);
        engine.getPlayer().setCarRect(new Rect(0, 790, 70, 895));
        play(game, 1000);
        // State 10 is out of health; nothing is scored off the road, so the total stays at the 300
        // scored before.
        assertEquals(10, engine.getGamestate());
        assertEquals(300, engine.getTotalScore());

        Intent result = tap(game);
        assertTrue(tracked("action=Continuous:Hard, label=300"));
        shadowOf(select).receiveResult(started.intent, Activity.RESULT_OK, result);
        // Continuous scores are kept under CONTINUOUS_ followed by the difficulty.
        assertEquals(300, highscores().getInt("CONTINUOUS_2", 0));
        assertEquals("High Score: 300", shownScore(list, 2));
        assertEquals("High Score: 0", shownScore(list, 0));
    }

    @Test
    public void theLevelPlayerPlaysALevelWithoutThePlayerAndKeepsNothing() {
        LevelPlayerActivity player = open(LevelPlayerActivity.class, intent(LevelPlayerActivity.class));
        int[] lists = {R.id.levelselectlisteasy, R.id.levelselectlistmedium, R.id.levelselectlisthard};
        for (int id : lists) {
            // One list for each difficulty, with two levels each.
            assertEquals(2, ((ListView) player.findViewById(id)).getCount());
        }
        click((ListView) player.findViewById(R.id.levelselectlisthard), 1);
        Intent started = shadowOf(player).getNextStartedActivity();
        // MODE 99 marks the level player, which starts the game without asking for a result.
        assertEquals(99, started.getIntExtra("MODE", -1));
        assertEquals(2, started.getIntExtra("DIFFICULTY", -1));
        assertEquals(R.raw.hard2, started.getIntExtra("LEVEL", 0));

        GameActivity game = open(GameActivity.class, started);
        SpeederEngine engine = play(game, 2000);
        assertEquals(5, engine.getGamestate());
        assertEquals(0, engine.getScore());
        // The level is driven to its finish with no score and no damage, so the health is still
        // 10.
        assertEquals(10, engine.getPlayer().getHealth());
        tap(game);
        // Nothing is written to highscores, even after the tap ends the game.
        assertTrue(highscores().getAll().isEmpty());
    }

    @Test
    public void theInstructionsShowInTheGameFontAndAreTrackedAsAScreen() {
        InstructionActivity instructions = open(InstructionActivity.class, intent(InstructionActivity.class));
        ViewGroup texts = (ViewGroup) instructions.findViewById(R.id.instructions1).getParent();
        Typeface font = ((TextView) texts.getChildAt(0)).getTypeface();
        // A font other than the default shows that the game font was applied; every one of the 18
        // text views must share that same Typeface instance and have text.
        assertNotEquals(Typeface.DEFAULT, font);
        assertEquals(18, texts.getChildCount());
        for (int i = 0; i < texts.getChildCount(); i++) {
            TextView text = (TextView) texts.getChildAt(i);
            assertSame(font, text.getTypeface());
            assertTrue(text.getText().length() > 0);
        }
        // Opening the screen sends a screen view hit named Instructions.
        assertTrue(tracked("screen=Instructions {type=screenview}"));
    }

    @Test
    public void eachBannerScreenLoadsAnAdAndTheAppKeepsOneTracker() {
        open(DifficultyActivity.class, intent(DifficultyActivity.class));
        open(LevelSelectActivity.class, intent(LevelSelectActivity.class).putExtra("DIFFICULTY", 0));
        open(ContinuousSelectActivity.class, intent(ContinuousSelectActivity.class));
        open(InstructionActivity.class, intent(InstructionActivity.class));
        open(GameActivity.class, intent(GameActivity.class).putExtra("MODE", 1));
        // Each of the five screens logs one ad load.
        assertEquals(5, hits("AdView").size());

        SpeederApp app = (SpeederApp) RuntimeEnvironment.getApplication();
        // getTracker caches by name, so repeated calls return the same Tracker.
        assertSame(app.getTracker(SpeederApp.TrackerName.APP_TRACKER), app.getTracker(SpeederApp.TrackerName.APP_TRACKER));
    }

    private static Intent result(int mode, int difficulty, int file, int score) {
        // Builds the intent that a finished game returns; FILE -1 stands for continuous play,
        // which has no level file.
        return new Intent().putExtra("MODE", mode).putExtra("DIFFICULTY", difficulty).putExtra("FILE", file).putExtra("SCORE", score);
    }

    @Test
    public void theSelectScreensKeepOnlyAHigherScoreOfTheirOwnMode() {
        String level = Integer.toString(R.raw.easy1);
        // Both kinds of score start at 500, so only a strictly higher score can replace them.
        highscores().edit().putInt("CONTINUOUS_1", 500).putInt(level, 500).commit();

        ContinuousSelectActivity continuous = open(ContinuousSelectActivity.class, intent(ContinuousSelectActivity.class));
        // A cancelled result with null data is ignored without failing.
        continuous.onActivityResult(ContinuousSelectActivity.RESULT_GAME, Activity.RESULT_CANCELED, null);
        continuous.onActivityResult(ContinuousSelectActivity.RESULT_GAME, Activity.RESULT_OK, result(1, 1, -1, 500));
        continuous.onActivityResult(ContinuousSelectActivity.RESULT_GAME, Activity.RESULT_OK, result(1, 1, -1, 400));
        continuous.onActivityResult(ContinuousSelectActivity.RESULT_GAME, Activity.RESULT_OK, result(0, 1, R.raw.easy1, 900));
        // An equal or lower score keeps 500, and the single play result (MODE 0) is ignored by
        // this screen even at 900.
        assertEquals(500, highscores().getInt("CONTINUOUS_1", 0));
        assertEquals(500, highscores().getInt(level, 0));
        continuous.onActivityResult(ContinuousSelectActivity.RESULT_GAME, Activity.RESULT_OK, result(1, 1, -1, 501));
        // 501 is higher, so it replaces the 500.
        assertEquals(501, highscores().getInt("CONTINUOUS_1", 0));

        LevelSelectActivity single = open(LevelSelectActivity.class, intent(LevelSelectActivity.class).putExtra("DIFFICULTY", 0));
        single.onActivityResult(LevelSelectActivity.RESULT_GAME, Activity.RESULT_CANCELED, null);
        single.onActivityResult(LevelSelectActivity.RESULT_GAME, Activity.RESULT_OK, result(0, 0, R.raw.easy1, 500));
        single.onActivityResult(LevelSelectActivity.RESULT_GAME, Activity.RESULT_OK, result(1, 1, -1, 900));
        assertEquals(500, highscores().getInt(level, 0));
        // This screen, in turn, ignores the continuous result of 900.
        assertEquals(501, highscores().getInt("CONTINUOUS_1", 0));
        single.onActivityResult(LevelSelectActivity.RESULT_GAME, Activity.RESULT_OK, result(0, 0, R.raw.easy1, 501));
        assertEquals(501, highscores().getInt(level, 0));
    }
}
