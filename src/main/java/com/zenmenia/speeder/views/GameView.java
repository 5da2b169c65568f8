package com.zenmenia.speeder.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenmenia.speeder.gameobjects.Constants;
import com.zenmenia.speeder.gameobjects.PaintThread;
import com.zenmenia.speeder.gameobjects.SpeederEngine;

/**
 * The game's surface: holds the engine, runs a PaintThread while the surface exists, passes tilt to
 * the player car and handles the pause button.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * The engine lives as long as the view. Each new PaintThread draws this same engine, so the
     * game survives a lost surface.
     */
    private SpeederEngine engine = new SpeederEngine();
    private PaintThread thread;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        setFocusable(true);
    }

    public SpeederEngine getEngine() {
        return engine;
    }

    /**
     * The tilt sets how fast the car slides and the angle, in radians, which way.
     */
    public void handleTilt(double tilt, double angle) {
        engine.getPlayer().setSpeed(tilt);
        engine.getPlayer().setAngle(angle);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // A new thread is made for each surface, as a Thread can be started only once.
        thread = new PaintThread(holder, getContext(), new Handler(), engine, this);
        thread.start();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // PAUSED ends the thread's run loop. The join then waits for it, so nothing draws after
        // the surface is gone. An interrupt only retries the join.
        thread.state = PaintThread.PAUSED;
        boolean retry = true;
        while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Leaves touches in the level complete and game over states to GameActivity, which returns the
     * result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int gamestate = engine.getGamestate();
        if (gamestate == Constants.GAME_STATE_LEVEL_COMPLETE || gamestate == Constants.GAME_STATE_GAMEOVER) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Any tap resumes a paused game. A running game pauses only when the tap lands in the
            // pause button's rect, which stays null until the thread has set it.
            if (gamestate == Constants.GAME_STATE_PAUSED) {
                engine.setGamestate(Constants.GAME_STATE_RUNNING);
            } else if (thread != null && thread.getPausedRect() != null
                    && thread.getPausedRect().contains((int) event.getX(), (int) event.getY())) {
                engine.setGamestate(Constants.GAME_STATE_PAUSED);
            }
        }
        return true;
    }
}
