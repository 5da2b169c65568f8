/*
 * Robolectric tests that drive GameActivity through its lifecycle, and GameView with a fake
 * sensor, synthetic touches and a fake surface. Surface stands in for the SurfaceHolder: every
 * lockCanvas makes a new 630 x 1000 bitmap, and every post counts down a latch and, once the count
 * reaches zero, can set a PaintThread's state to PAUSED so its run returns. The tests check tilt
 * steering and sensor registration across pause and resume, the pause button on a running paint
 * thread, and the pixel colours of single frames drawn synchronously by frame().
 */
package com.zenmenia.speeder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zenmenia.speeder.gameobjects.EnemyCar;
import com.zenmenia.speeder.gameobjects.PaintThread;
import com.zenmenia.speeder.gameobjects.PowerUp;
import com.zenmenia.speeder.gameobjects.SpeederEngine;
import com.zenmenia.speeder.lite.R;
import com.zenmenia.speeder.orientation.OrientationManager;
import com.zenmenia.speeder.views.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The game screen: steering, pause and drawing, on a 630 x 1000 surface at medium (5 lanes). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

    /** A surface that draws each frame on a new bitmap, keeps the last one posted and can stop its thread. */
    static class Surface extends ShadowSurfaceView.FakeSurfaceHolder {
        /**
         * Counts down the frames still to be posted; a test awaits it to know the thread has drawn
         * that many.
         */
        final CountDownLatch frames;
        /**
         * The thread to stop after the last counted frame; when it is null, a started thread keeps
         * running until surfaceDestroyed.
         */
        PaintThread stops;
        /**
         * volatile because the paint thread writes it and the test thread reads it.
         */
        volatile Bitmap posted;
        private Bitmap drawing;

        Surface(int frames) {
            this.frames = new CountDownLatch(frames);
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, 630, 1000);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            // A new bitmap for each frame, so a posted frame is never drawn over by the next one.
            drawing = Bitmap.createBitmap(630, 1000, Bitmap.Config.ARGB_8888);
            return new Canvas(drawing);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            // Publishes the bitmap locked last; the canvas argument itself is not used.
            posted = drawing;
            frames.countDown();
            // With Surface(1) and stops set, the first post drops the count to 0 and pauses the
            // thread, which ends run after exactly one frame.
            if (frames.getCount() == 0 && stops != null) {
                stops.state = PaintThread.PAUSED;
            }
        }
    }

    /**
     * MODE 1 is continuous play and DIFFICULTY 1 is medium; LEVEL is a raw resource id, 0 when no
     * level file is played.
     */
    private static ActivityController<GameActivity> game(int mode, int level) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("MODE", mode).putExtra("DIFFICULTY", 1).putExtra("LEVEL", level);
        return Robolectric.buildActivity(GameActivity.class, intent);
    }

    private static GameView view(GameActivity game) {
        return (GameView) game.findViewById(R.id.gameview);
    }

    private static MotionEvent touch(int x, int y) {
        // A single-pointer ACTION_DOWN at (x, y) with metaState 0.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0);
    }

    @Test
    public void theOrientationSensorSteersThePlayerCar() {
        // Only created here, so the fake orientation sensor exists before start and resume make
        // the game begin listening.
        ActivityController<GameActivity> controller = game(1, 0).create();
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        controller.start().resume();
        assertTrue(OrientationManager.isListening());
        SpeederEngine engine = view(controller.get()).getEngine();
        // Set by hand because no surface has drawn a frame, which would otherwise give the engine
        // its size.
        engine.setBounds(new Rect(0, 0, 630, 1000));
        engine.initialize(630, 1000);

        int left = engine.getPlayer().getCarRect().left;
        // Values are azimuth, pitch and roll; the next update shows that roll 10 moves the car
        // left and roll -10 moves it right.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {0, -10, 10}).build());
        engine.update();
        assertTrue(engine.getPlayer().getCarRect().left < left);

        left = engine.getPlayer().getCarRect().left;
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {0, -10, -10}).build());
        engine.update();
        assertTrue(engine.getPlayer().getCarRect().left > left);

        // leaving the game releases the sensor, and coming back takes it again
        controller.pause();
        // Pausing must unregister and leave no listeners, and resuming must register exactly one
        // again, not a duplicate.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        controller.resume();
        assertEquals(1, shadowOf(sensors).getListeners().size());

        controller.pause().stop().destroy();
        // After destroy, OrientationManager's running flag is cleared.
        assertFalse(OrientationManager.isListening());
    }

    @Test
    public void thePauseButtonPausesATapResumesAndLeavingPauses() throws Exception {
        // setup() runs the activity through create, start and resume, so it is ready for touches.
        ActivityController<GameActivity> controller = game(1, 0).setup();
        GameView view = view(controller.get());
        SpeederEngine engine = view.getEngine();
        Surface surface = new Surface(2);
        // surfaceCreated is called with the fake holder; Surface(2) has no stops, so the paint
        // thread keeps running until surfaceDestroyed.
        view.surfaceCreated(surface);
        // Two posted frames show that the thread has initialised the engine from the surface size.
        assertTrue(surface.frames.await(5, TimeUnit.SECONDS));
        assertTrue(engine.isInitialized());

        view.dispatchTouchEvent(touch(100, 500));
        // Gamestate 0 is running; a tap away from the pause button leaves it there.
        assertEquals(0, engine.getGamestate());
        // the pause button is the bottom right square, a seventh of the width: (535, 905) to (625, 995)
        view.dispatchTouchEvent(touch(580, 950));
        assertEquals(1, engine.getGamestate());
        // While paused (state 1), a tap anywhere resumes.
        view.dispatchTouchEvent(touch(100, 500));
        assertEquals(0, engine.getGamestate());
        controller.pause();
        // Leaving the activity pauses a running game.
        assertEquals(1, engine.getGamestate());
        // Pauses and joins the paint thread, so it does not outlive the test.
        view.surfaceDestroyed(surface);
    }

    private static Bitmap frame(GameActivity game) {
        Surface surface = new Surface(1);
        // This PaintThread is never started: run() executes on the test thread, draws one frame
        // and returns when Surface pauses it after the post.
        surface.stops = new PaintThread(surface, game, new Handler(), view(game).getEngine(), view(game));
        surface.stops.run();
        return surface.posted;
    }

    private static void assertColor(int color, Bitmap frame, int x, int y) {
        // Compared as hex strings so that a failure shows readable colours.
        assertEquals(Integer.toHexString(color), Integer.toHexString(frame.getPixel(x, y)));
    }

    @Test
    public void eachFrameAdvancesTheEngineAndDrawsTheRoadTheCarsAndTheBoxes() {
        // MODE 0 is single play of the medium1 level at difficulty 1.
        GameActivity game = game(0, R.raw.medium1).setup().get();
        SpeederEngine engine = view(game).getEngine();
        engine.setBounds(new Rect(0, 0, 630, 1000));
        engine.initialize(630, 1000);
        engine.getPlayer().setHealth(5);
        engine.getEnemyCars().add(new EnemyCar(new Rect(100, 300, 170, 405), 0));
        // Its rect is set by hand so that the frame draws it at a known place.
        PowerUp rock = new PowerUp(6, 2, -2);
        rock.setPowerUpRect(new Rect(370, 300, 440, 370));
        engine.getPowerUps().add(rock);
        engine.setFinishRect(new Rect(90, 600, 540, 705));

        Bitmap running = frame(game);
        // One frame advances the engine once, scoring 10 at multiplier 1.
        assertEquals(10, engine.getScore());
        assertColor(0xFF2E7D32, running, 40, 500); // roadside
        assertColor(0xFF424242, running, 225, 500); // road
        assertColor(0xFF1565C0, running, 315, 842); // player car
        assertColor(0xFFC62828, running, 135, 362); // enemy car, moved down 10
        assertColor(0xFF6D4C41, running, 405, 355); // rock, moved down 20
        assertColor(0xFF000000, running, 315, 672); // finish line, moved down 20
        assertColor(0xFFE53935, running, 22, 43); // the score's first digit, a 0
        assertColor(0xFF43A047, running, 350, 43); // health 5 of 10: the left half of the bar in colour
        assertColor(0xFF9E9E9E, running, 550, 43);

        // States 1, 5 and 10 (paused, finished, out of health) each draw a box in its own place;
        // for each one, a point inside has the box colour and a point outside does not.
        int[] states = {1, 5, 10};
        int[][] insideBox = {{20, 450}, {20, 330}, {20, 640}};
        int[][] outsideBox = {{20, 600}, {20, 700}, {20, 330}};
        for (int i = 0; i < states.length; i++) {
            engine.setGamestate(states[i]);
            Bitmap box = frame(game);
            assertColor(0xFFFFF8E1, box, insideBox[i][0], insideBox[i][1]);
            assertNotEquals(0xFFFFF8E1, box.getPixel(outsideBox[i][0], outsideBox[i][1]));
        }
        // Frames drawn in those states leave the score at 10, so the engine does not advance while
        // a box shows.
        assertEquals(10, engine.getScore());
    }
}
