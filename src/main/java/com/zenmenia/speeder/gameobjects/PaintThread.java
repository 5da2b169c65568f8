/*
 * Runs the game's frame loop on its own thread. Each pass first advances the SpeederEngine while
 * its game state is running, then draws a full frame onto the SurfaceHolder's canvas: scrolling
 * road and grass tiles, finish line, cars, power-ups, the score, multiplier and health HUD, the
 * pause button and any pause, level-complete or game-over dialog. Bitmaps and drawables are loaded
 * once in the constructor, and source rectangles are cut from the tile, digit and health sheets
 * using cached scaled sizes. The loop keeps going while the public state field equals RUNNING and
 * sleeps to aim for one frame per delay milliseconds.
 */
package com.zenmenia.speeder.gameobjects;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.zenmenia.speeder.lite.R;
import com.zenmenia.speeder.views.GameView;

import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PaintThread extends Thread {

    /**
     * The loop in run continues only while state holds this value; setting state to anything else
     * from another thread ends run after the current frame, and a Java Thread cannot be started
     * again once run has returned.
     */
    public static final int RUNNING = 1;
    public static final int PAUSED = 2;
    public int state = RUNNING; //game is running or not
    private SurfaceHolder mSurfaceHolder;
    private Handler mHandler;
    private Context mContext;
    private GameView mGameView; //reference to the game view, not used for anything
    /**
     * Written at thread start and after each engine update, but no shown code reads it; frame
     * pacing uses nanoTime in run instead.
     */
    private long lastUpdate; //last time game was updated
    /**
     * Target frame length in milliseconds: 1000 / 40 = 25 frames per second when a frame takes no
     * longer than this.
     */
    private long delay = 40; //about 25 fps
    Paint defaultPaint; //simple paint object to use of default stuff
    Bitmap tilesheet; //a single image with lots of little tiles inside
    /**
     * Cached scaled sizes of the sheets; getTileRect, getNumberRect and getHealthRect divide these
     * to find source rectangles in the same pixel space the bitmaps are drawn from.
     */
    int tileSheetScaleWidth = 0; //these are some values to reduce how often some functions are called.
    int tileSheetScaleHeight = 0;
    int digitalNumberSheetScaleWidth = 0;
    int digitalNumberSheetScaleHeight = 0;
    int healthBarScaleWidth = 0;
    int healthBarScaleHeight = 0;
    Drawable playerCarDrawable;
    Drawable enemyCarDrawable;
    DisplayMetrics mDisplayMetrics;
    SpeederEngine mEngine; //reference to logic class
    private long sleepTime;
    /**
     * Shrinks by twice the player's speed each updated frame and is lifted back by one lane width
     * once it reaches zero or below; every road and grass row is drawn at laneWidth * row -
     * laneHeightOffset.
     */
    private int laneHeightOffset = 0; //use this to shift road to make it look like it's moving under the player
    boolean debug = false; //change this to true if you want to see outlines that show where all your objects are.  Good for testing
    Drawable healthBarBaseBW;
    Drawable healthForeground;
    Drawable infoBackground;
    Bitmap healthBarBase;
    Bitmap digitalnumbersheet;
    /**
     * Built once in run from the canvas size; stays null until run has started.
     */
    Rect pausedRect = null; //this is the area that the paused button is displayed in. used for the touch area
    Typeface typeface; //To use a custom typeface
    Drawable finishLine; // the finish line image is displayed differently than a normal tile, so we need a drawable object instead

    /*
     * Description: Constructor
     * Parameters: SurfaceHolder surfaceholder.  Context context, Handler handler, SpeederEngine engine, GameView gameview
     *
     */
    public PaintThread(SurfaceHolder surfaceholder, Context context, Handler handler, SpeederEngine engine, GameView gameview) {
        // Construction loads every resource synchronously, so all bitmaps and drawables exist
        // before start() lets run draw with them.
        mSurfaceHolder = surfaceholder; //sets local mSurface holder from passed parameter
        mHandler = handler; //sets local mHandler from passed parameter
        mContext = context; //set loacal mContext from passed parameter
        mGameView = gameview; //sets local mGAmeView from passed parameter
        // Display metrics must be set before loadResources, which passes them to getScaledWidth
        // and getScaledHeight.
        mDisplayMetrics = context.getResources().getDisplayMetrics(); //set local mDisplayMetrics to devices display metrics
        mEngine = engine; //sets local mEngine from passed parameter

        defaultPaint = new Paint(); //instatiate basic default paint object
        defaultPaint.setAntiAlias(true); //turns on anti aliasing
        // Called last because it needs mContext and mDisplayMetrics, both set above.
        loadResources(); //call loadResources function so we can actually use resources
    }

    /*
     * Description: loadResources
     * Parameters: none
     *
     */
    private void loadResources() {
        // Fills every drawable, bitmap, size cache and the typeface used by run; the
        // BitmapDrawable casts assume those resources are bitmap images.
        Resources r = mContext.getResources();
        playerCarDrawable = r.getDrawable(R.drawable.playercar);
        enemyCarDrawable = r.getDrawable(R.drawable.enemycar);
        tilesheet = ((BitmapDrawable) r.getDrawable(R.drawable.tilesheet32)).getBitmap();
        // Stored as ints so getTileRect can split the sheet into a 5 by 5 grid without querying
        // the bitmap each frame.
        tileSheetScaleWidth = tilesheet.getScaledWidth(mDisplayMetrics); //only do this once!
        tileSheetScaleHeight = tilesheet.getScaledHeight(mDisplayMetrics); //only do this once!
        digitalnumbersheet = ((BitmapDrawable) r.getDrawable(R.drawable.digitalnumbersheet)).getBitmap();
        // getNumberRect divides this width into 11 equal columns.
        digitalNumberSheetScaleWidth = digitalnumbersheet.getScaledWidth(mDisplayMetrics);
        digitalNumberSheetScaleHeight = digitalnumbersheet.getScaledHeight(mDisplayMetrics);
        healthBarBase=((BitmapDrawable)r.getDrawable(R.drawable.healthbarbase)).getBitmap();
        // getHealthRect divides this width into Constants.MAX_HEALTH segments.
        healthBarScaleWidth = healthBarBase.getScaledWidth(mDisplayMetrics);
        healthBarScaleHeight = healthBarBase.getScaledHeight(mDisplayMetrics);
        healthBarBaseBW = r.getDrawable(R.drawable.healthbarbasebw);
        healthForeground = r.getDrawable(R.drawable.healthforeground);
        infoBackground = r.getDrawable(R.drawable.infoback);
        // The typeface is loaded from the app's assets folder and shared by the HUD labels and all
        // dialog text.
        typeface = Typeface.createFromAsset(mContext.getAssets(), "handgotn.ttf"); //create custom typeface
        finishLine = r.getDrawable(R.drawable.finish);
    }

    /*
     * Description: run - main loop, updates the engine and draws each frame
     * Parameters: none
     *
     */
    @Override
    public void run() {
        // The canvas size is read once here; size changes of the surface after the thread starts
        // are not seen by this loop.
        lastUpdate = System.currentTimeMillis();
        int mCanvasWidth = mSurfaceHolder.getSurfaceFrame().width(); //set height and width values for magic numbers
        int mCanvasHeight = mSurfaceHolder.getSurfaceFrame().height();
        if (pausedRect == null) {
            // The pause button is a square one seventh of the canvas width, inset 5 pixels from
            // the bottom-right corner; on a 700 by 1200 canvas it is 100 wide and spans (595,
            // 1095) to (695, 1195).
            int pausedbuttonwidth = mCanvasWidth / 7;
            pausedRect = new Rect(mCanvasWidth - 5 - pausedbuttonwidth, mCanvasHeight - 5 - pausedbuttonwidth, mCanvasWidth - 5, mCanvasHeight - 5);
        }
        // Each pass updates, draws, then sleeps; drawing happens in every game state, only the
        // engine update is limited to the running state.
        while (state == RUNNING) {
            long beforeTime = System.nanoTime();
            Canvas c = null;
            try {
                if (mEngine.getGamestate() == Constants.GAME_STATE_RUNNING) { //actually run the game
                    // The engine is set up lazily on the first running frame, giving it the
                    // surface bounds before initialize so both use the same canvas size.
                    if (!mEngine.isInitialized()) { //have we been initialized yet
                        mEngine.setBounds(mSurfaceHolder.getSurfaceFrame()); //if not, initialize road and player
                        mEngine.initialize(mCanvasWidth, mCanvasHeight);
                    }
                    mEngine.update();  //call engine update
                    // A lower offset raises each tile's y, so the road scrolls downward under the
                    // player at a rate tied to car speed; at speed 0 it stays still.
                    laneHeightOffset -= mEngine.getPlayer().getCarSpeed() * 2; //only for shifting road to move under car
                }

                lastUpdate = System.currentTimeMillis(); //set timestamp

                // lockCanvas can return null (for example when the surface is not ready); then
                // nothing is drawn this pass but the loop still sleeps and repeats.
                c = mSurfaceHolder.lockCanvas(null); // actually draw things
                if (c != null) {
                    // Drawing holds the holder's monitor, so any other code synchronizing on the
                    // same holder waits until the frame is drawn.
                    synchronized (mSurfaceHolder) {
                        Paint grayPaint = new Paint(); //draw Frame
                        grayPaint.setColor(Color.LTGRAY);
                        // Draw order sets the layering: background, road, grass, edge lines,
                        // finish, player, power-ups, enemies, HUD, pause button, then dialogs on
                        // top.
                        c.drawRect(0, 0, mCanvasWidth, mCanvasHeight, grayPaint);
                        Paint debugPaint = new Paint(); //draw Debug Frame
                        debugPaint.setColor(Color.GREEN);
                        debugPaint.setStyle(Paint.Style.STROKE);
                        // This green outline is drawn every frame regardless of the debug flag.
                        c.drawRect(1, 1, mCanvasWidth - 1, mCanvasHeight - 1, debugPaint);
                        // Wrapping by one lane width keeps the rows starting at or above the top
                        // edge; with lane width 100 and offset -20 the offset becomes 80, so the
                        // first row sits at y = -80.
                        if (laneHeightOffset <= 0) {
                            laneHeightOffset += mEngine.getLaneWidth();
                        }
                        // Horizontal margin that centers the lanes; a 700-wide canvas with 5 lanes
                        // of 100 gives 100, leaving grass from 0 to 100 and from 600 to 700.
                        int roadoffset = (mCanvasWidth - (mEngine.getLaneCount() * mEngine.getLaneWidth())) / 2;  // center road
                        // One extra row beyond the screen height covers the gap opened by the
                        // scroll offset; height 1200 with lane width 100 gives 13, so rows 0
                        // through 13 are drawn (14 tiles), reaching y = 1400 - offset, always past
                        // 1200.
                        int roadheightoffset = mCanvasHeight / mEngine.getLaneWidth() + 1;
                        for (int i = 0; i < mEngine.getLaneCount(); i++) {
                            int x1 = roadoffset + (mEngine.getLaneWidth() * i); //left coord for bounds to draw bitmap
                            int x2 = roadoffset + (mEngine.getLaneWidth() * (i + 1)); //right coord for bounds to draw bitmap
                            for (int j = 0; j <= roadheightoffset; j++) {
                                // Lane tiles are square, lane width by lane width, so vertical
                                // rows use the same spacing as the lane width.
                                Rect to = new Rect((x1), (mEngine.getLaneWidth() * j) - laneHeightOffset, (x2), (mEngine.getLaneWidth() * (j + 1)) - laneHeightOffset);  //set bounds to eventually draw bitmap
                                c.drawBitmap(tilesheet, getTileRect(Constants.TILE_SHEET_LANE), to, defaultPaint);  //draw tile
                            }
                            Rect laneRect = new Rect(((mEngine.getLaneWidth() * i) + roadoffset), 0, (((i + 1) * mEngine.getLaneWidth()) + roadoffset), mCanvasHeight);
                            if (debug) {
                                c.drawRect(laneRect, debugPaint);  //debuggging
                            }
                        }
                        // The grass strips scroll with the same offset and row count as the road
                        // so they stay aligned with the lane tiles.
                        for (int k = 0; k <= roadheightoffset; k++) { //draw left guardrail
                            Rect guardrail = new Rect(0, (mEngine.getLaneWidth() * k) - laneHeightOffset, (roadoffset), ((k + 1) * mEngine.getLaneWidth()) - laneHeightOffset);
                            c.drawBitmap(tilesheet, getTileRect(Constants.TILE_SHEET_GRASS), guardrail, defaultPaint);
                        }
                        for (int l = 0; l <= roadheightoffset; l++) { //draw right guardrail
                            // Mirrors the left strip: from canvas width minus the road margin to
                            // the right edge.
                            Rect guardrail = new Rect((mCanvasWidth - (roadoffset)), (mEngine.getLaneWidth() * l) - laneHeightOffset, (mCanvasWidth), ((l + 1) * mEngine.getLaneWidth()) - laneHeightOffset);
                            c.drawBitmap(tilesheet, getTileRect(Constants.TILE_SHEET_GRASS), guardrail, defaultPaint);
                        }
                        Paint linePaint = new Paint();  //draw white lines to separate guard rail from road
                        linePaint.setColor(Color.WHITE);
                        linePaint.setStrokeWidth(5);
                        c.drawLine(roadoffset, 0, (roadoffset), mCanvasHeight, linePaint);  //left
                        // Drawn one pixel inside the road's right edge, mirroring the left line at
                        // roadoffset.
                        c.drawLine((mCanvasWidth - roadoffset - 1), 0, (mCanvasWidth - roadoffset - 1), mCanvasHeight, linePaint);  //right
                        if (debug) {
                            c.drawRect(mEngine.getRoadBounds(), debugPaint);
                        }
                        if (mEngine.getFinishRect() != null) { //draw finish line when it's time
                            // A null source rectangle draws the whole finish bitmap stretched into
                            // the engine's rectangle.
                            c.drawBitmap(((BitmapDrawable) finishLine).getBitmap(), null, mEngine.getFinishRect(), defaultPaint);
                            if (debug) {
                                c.drawRect(mEngine.getFinishRect(), debugPaint);
                            }
                        }
                        if(!mEngine.isLevelPlayerMode()){ //if levelPlayerMode is active, player car is not there
                            c.drawBitmap(((BitmapDrawable) playerCarDrawable).getBitmap(), null, mEngine.getPlayer().getCarRect(), (new Paint())); //draw player car at engine location
                            if (debug) {
                                c.drawRect(mEngine.getPlayer().getCarRect(), debugPaint);
                            }
                        }
                        // The iterators read the engine's live vectors, so the engine's current
                        // contents are drawn each frame.
                        Vector<PowerUp> powerUps = mEngine.getPowerUps();
                        Iterator<PowerUp> powerUpIterator = powerUps.iterator();
                        while (powerUpIterator.hasNext()) {
                            PowerUp p = powerUpIterator.next();
                            // The power-up's type value doubles as a tile id for getTileRect,
                            // selecting its icon from the tile sheet.
                            c.drawBitmap(tilesheet, getTileRect(p.getType()), p.getPowerUpRect(), defaultPaint);
                            if (debug) {
                                c.drawRect(p.getPowerUpRect(), debugPaint);
                            }
                        }
                        Vector<EnemyCar> enemyCars = mEngine.getEnemyCars();
                        Iterator<EnemyCar> enemyCarIterator = enemyCars.iterator();
                        while (enemyCarIterator.hasNext()) {
                            EnemyCar e = enemyCarIterator.next();
                            c.drawBitmap(((BitmapDrawable) enemyCarDrawable).getBitmap(), null, e.getCarRect(), defaultPaint);
                            if (debug) {
                                c.drawRect(e.getCarRect(), debugPaint);
                            }
                        }
                        // HUD layout: three boxes across the top with 10-pixel margins. On a 700
                        // by 1200 canvas the height is 80, the score box is 220 wide, the
                        // multiplier box 3 * 27 = 81 wide, and health takes the rest up to 690.
                        int topuimargin = 10;
                        int topuiheight = mCanvasHeight / 15;
                        int topuiwidth = (mCanvasWidth - (4 * topuimargin)) / 3;
                        int multiplierwidth = topuiwidth / 8;
                        Paint infoPaint = new Paint();
                        infoPaint.setColor(Color.BLACK);
                        infoPaint.setAntiAlias(true);
                        infoPaint.setTextAlign(Align.CENTER);
                        // Integer division happens before the size is applied: a height of 80
                        // gives text size 26.
                        infoPaint.setTextSize(topuiheight / 3);
                        infoPaint.setTypeface(typeface);
                        Rect scorerect = new Rect(topuimargin, topuimargin, topuimargin + topuiwidth, topuimargin + topuiheight);
                        // Every border box extends 5 pixels beyond its content box on all sides,
                        // and the background is drawn there first so the digits sit inside it.
                        Rect scorerectborder = new Rect(scorerect.left - 5, scorerect.top - 5, scorerect.right + 5, scorerect.bottom + 5);
                        infoBackground.setBounds(scorerectborder);
                        infoBackground.draw(c);
                        String formattedScore = Integer.toString(mEngine.getScore());
                        // Left-pads the score with zeros to eight digits, so 1234 shows as
                        // 00001234; a longer score is not cut, its digits just get narrower slots
                        // in displayNumber.
                        while (formattedScore.length() < 8) {
                            formattedScore="0" + formattedScore;
                        }
                        displayNumber(scorerect, formattedScore, c);
                        if (debug) {
                            c.drawRect(scorerectborder, debugPaint);
                        }
                        // Label strip of half the HUD height placed directly beneath the bordered
                        // box, same width as the border.
                        Rect scoreTextRect = new Rect(scorerectborder.left, scorerectborder.bottom, scorerectborder.right, (scorerectborder.bottom+(topuiheight/2)));
                        infoBackground.setBounds(scoreTextRect);
                        infoBackground.draw(c);
                        // Text is centered horizontally by the paint's CENTER alignment and its
                        // baseline sits a quarter of the strip's height above the strip bottom.
                        c.drawText(mContext.getString(R.string.score), scoreTextRect.left + scoreTextRect.width()/2 ,  scoreTextRect.bottom - scoreTextRect.height()/4, infoPaint);
                        if (debug){
                            c.drawRect(scoreTextRect, debugPaint);
                        }
                        int multiplierwidthstart = topuimargin + topuiwidth + topuimargin;
                        Rect multiplierrect = new Rect(multiplierwidthstart, topuimargin, multiplierwidthstart + (multiplierwidth * 3), topuimargin + topuiheight);
                        Rect multiplierrectborder = new Rect(multiplierrect.left - 5, multiplierrect.top - 5, multiplierrect.right + 5, multiplierrect.bottom + 5);
                        infoBackground.setBounds(multiplierrectborder);
                        infoBackground.draw(c);
                        String formattedMultiplier = Integer.toString(mEngine.getModifier());
                        // Multiplier is padded to three digits the same way, so 5 shows as 005.
                        while (formattedMultiplier.length() < 3) {
                            formattedMultiplier="0" + formattedMultiplier;
                        }
                        displayNumber(multiplierrect, formattedMultiplier, c);
                        if (debug) {
                            c.drawRect(multiplierrectborder, debugPaint);
                        }
                        Rect multiplierTextRect = new Rect(multiplierrectborder.left, multiplierrectborder.bottom, multiplierrectborder.right, (multiplierrectborder.bottom+(topuiheight/2)));
                        infoBackground.setBounds(multiplierTextRect);
                        infoBackground.draw(c);
                        c.drawText(mContext.getString(R.string.multi), multiplierTextRect.left + multiplierTextRect.width()/2 ,  multiplierTextRect.bottom - multiplierTextRect.height()/4, infoPaint);
                        if (debug){
                            c.drawRect(multiplierTextRect, debugPaint);
                        }
                        int healthwidthstart = multiplierrect.right + topuimargin;
                        Rect healthrect = new Rect(healthwidthstart, topuimargin, mCanvasWidth - topuimargin, topuimargin + topuiheight);
                        Rect healthrectborder = new Rect(healthrect.left - 5, healthrect.top - 5, healthrect.right + 5, healthrect.bottom + 5);
                        infoBackground.setBounds(healthrectborder);
                        infoBackground.draw(c);
                        // Pixels per health point on screen; destination and source widths both
                        // grow by health times a per-point step, so the colored bar is cropped to
                        // the health level, not squeezed.
                        int healthsegment = healthrect.width() / Constants.MAX_HEALTH;
                        Rect healthBarbase = new Rect(healthwidthstart, topuimargin, healthwidthstart + (healthsegment * mEngine.getPlayer().getHealth()), topuimargin + topuiheight);
                        // Three layers: the grey full-width base, the colored base cut to the
                        // current health, then the foreground over both. With health 0 the middle
                        // layer has zero width and draws nothing.
                        c.drawBitmap(((BitmapDrawable) healthBarBaseBW).getBitmap(), null, healthrect, defaultPaint);
                        c.drawBitmap(healthBarBase, getHealthRect(mEngine.getPlayer().getHealth()), healthBarbase, defaultPaint);
                        c.drawBitmap(((BitmapDrawable) healthForeground).getBitmap(), null, healthrect, defaultPaint);
                        if (debug) {
                            c.drawRect(healthrectborder, debugPaint);
                        }
                        Rect healthTextRect = new Rect(healthrectborder.left, healthrectborder.bottom, healthrectborder.right, (healthrectborder.bottom+(topuiheight/2)));
                        infoBackground.setBounds(healthTextRect);
                        infoBackground.draw(c);
                        c.drawText(mContext.getString(R.string.health), healthTextRect.left + healthTextRect.width()/2 ,  healthTextRect.bottom - healthTextRect.height()/4, infoPaint);
                        if (debug){
                            c.drawRect(healthTextRect, debugPaint);
                        }
                        Paint pausedPaint = new Paint();
                        pausedPaint.setAntiAlias(true);
                        // Alpha 150 of 255 makes the pause button partly transparent so the road
                        // shows through.
                        pausedPaint.setAlpha(150);
                        c.drawBitmap(tilesheet, getTileRect(Constants.TILE_SHEET_PAUSE), pausedRect, pausedPaint);
                        // Label strip of half the HUD height sitting directly above the pause
                        // button.
                        Rect pausedTextRect = new Rect(pausedRect.left , pausedRect.top - (topuiheight/2), pausedRect.right, pausedRect.top);
                        // This label uses its own drawable loaded from the same resource as
                        // infoBackground, with alpha 150 applied to it.
                        Drawable pauseLabelBackground = mContext.getResources().getDrawable(R.drawable.infoback);
                        pauseLabelBackground.setBounds(pausedTextRect);
                        pauseLabelBackground.setAlpha(150);
                        pauseLabelBackground.draw(c);
                        // Set after the three HUD labels have been drawn, so only the PAUSE text
                        // is faded.
                        infoPaint.setAlpha(150);
                        c.drawText("PAUSE", pausedTextRect.left + pausedTextRect.width()/2 ,  pausedTextRect.bottom - pausedTextRect.height()/4, infoPaint);
                        if (debug){
                            c.drawRect(pausedRect, debugPaint);
                        }
                        // Dialog sizes scale with canvas width: one tenth of it is both the title
                        // text size and the layout unit, 70 on a 700-wide canvas.
                        int dialogueboxMargin = mCanvasWidth / 10;
                        if (mEngine.getGamestate() == Constants.GAME_STATE_PAUSED) {
                            // Paused box spans one unit above and below the vertical center; the
                            // subtitle sits three quarters of a unit below the title baseline at
                            // half the text size.
                            Rect dialogBox = new Rect(10, (mCanvasHeight / 2) - dialogueboxMargin, mCanvasWidth - 10, (mCanvasHeight / 2) + dialogueboxMargin);
                            infoBackground.setBounds(dialogBox);
                            infoBackground.draw(c);
                            Paint dialogboxPaint = new Paint();
                            dialogboxPaint.setColor(Color.BLACK);
                            dialogboxPaint.setAntiAlias(true);
                            dialogboxPaint.setTextAlign(Align.CENTER);
                            dialogboxPaint.setTextSize(dialogueboxMargin);
                            dialogboxPaint.setTypeface(typeface);
                            c.drawText(mContext.getString(R.string.paused), (mCanvasWidth / 2), (mCanvasHeight / 2), dialogboxPaint);
                            dialogboxPaint.setTextSize(dialogueboxMargin / 2);
                            c.drawText(mContext.getString(R.string.taptoresume), (mCanvasWidth / 2), (mCanvasHeight / 2)+(dialogueboxMargin/4*3), dialogboxPaint);
                        }
                        if (mEngine.getGamestate() == Constants.GAME_STATE_LEVEL_COMPLETE){
                            // Level-complete box spans three units above and below center; text
                            // lines step down at -2, -1, 0, +0.5, +1.5 and +2.5 units from center.
                            Rect dialogBox = new Rect(10, (mCanvasHeight / 2) - (dialogueboxMargin * 3), mCanvasWidth - 10, (mCanvasHeight / 2) + (dialogueboxMargin * 3));
                            infoBackground.setBounds(dialogBox);
                            infoBackground.draw(c);
                            Paint dialogboxPaint2 = new Paint();
                            dialogboxPaint2.setColor(Color.BLACK);
                            dialogboxPaint2.setAntiAlias(true);
                            dialogboxPaint2.setTextAlign(Align.CENTER);
                            dialogboxPaint2.setTextSize(dialogueboxMargin);
                            dialogboxPaint2.setTypeface(typeface);
                            c.drawText(mContext.getString(R.string.level), (mCanvasWidth / 2), (mCanvasHeight / 2) - (dialogueboxMargin * 2), dialogboxPaint2);
                            c.drawText(mContext.getString(R.string.complete), (mCanvasWidth / 2), (mCanvasHeight / 2) - (dialogueboxMargin), dialogboxPaint2);
                            dialogboxPaint2.setTextSize(dialogueboxMargin / 2);
                            c.drawText(mContext.getString(R.string.score) + "  " + mEngine.getScore(), (mCanvasWidth / 2), (mCanvasHeight / 2), dialogboxPaint2);
                            // Shows health and the bonus multiplier as a "health x multiplier"
                            // expression; the product itself is not computed here.
                            c.drawText(mContext.getString(R.string.healthbonus) + "  " + mEngine.getPlayer().getHealth() + " x " + Constants.HEALTH_BONUS_MULTIPLIER, (mCanvasWidth / 2), (mCanvasHeight / 2) + (dialogueboxMargin / 2), dialogboxPaint2);
                            c.drawText(mContext.getString(R.string.totalscore) + "  " + mEngine.getTotalScore(), (mCanvasWidth / 2), (mCanvasHeight / 2) + (dialogueboxMargin / 2 * 3), dialogboxPaint2);
                            c.drawText(mContext.getString(R.string.taptocontinue), (mCanvasWidth / 2), (mCanvasHeight / 2) + (dialogueboxMargin / 2 * 5), dialogboxPaint2);
                        }
                        if (mEngine.getGamestate() == Constants.GAME_STATE_GAMEOVER){
                            // Game-over box runs from one unit above center to two and a half
                            // below, enclosing the title and the two smaller lines beneath it.
                            Rect dialogBox = new Rect(10, (mCanvasHeight / 2) - (dialogueboxMargin), mCanvasWidth - 10, (mCanvasHeight / 2) + (dialogueboxMargin / 2 * 5));
                            infoBackground.setBounds(dialogBox);
                            infoBackground.draw(c);
                            Paint dialogboxPaint3 = new Paint();
                            dialogboxPaint3.setColor(Color.BLACK);
                            dialogboxPaint3.setAntiAlias(true);
                            dialogboxPaint3.setTextAlign(Align.CENTER);
                            dialogboxPaint3.setTextSize(dialogueboxMargin);
                            dialogboxPaint3.setTypeface(typeface);
                            c.drawText(mContext.getString(R.string.gameover), (mCanvasWidth / 2), (mCanvasHeight / 2), dialogboxPaint3);
                            dialogboxPaint3.setTextSize(dialogueboxMargin / 2);
                            c.drawText(mContext.getString(R.string.totalscore) + "  " + mEngine.getTotalScore(), (mCanvasWidth / 2), (mCanvasHeight / 2)+(dialogueboxMargin), dialogboxPaint3);
                            c.drawText(mContext.getString(R.string.taptocontinue), (mCanvasWidth / 2), (mCanvasHeight / 2) + (dialogueboxMargin * 2), dialogboxPaint3);
                        }
                    }
                }
            } finally {
                // Posting in finally releases the locked canvas even if a drawing call throws, so
                // the surface is not left locked.
                if (c != null) {
                    mSurfaceHolder.unlockCanvasAndPost(c);
                }
            }
            // Remaining time in the frame, converting elapsed nanoseconds to milliseconds; a 15 ms
            // frame sleeps 25 ms, and a frame over 40 ms does not sleep at all.
            sleepTime = delay - ((System.nanoTime() - beforeTime) / 1000000);
            try {
                if (sleepTime > 0) {
                    Thread.sleep(sleepTime);
                }
            } catch (InterruptedException ex) {
                // An interrupt only cuts this frame's sleep short and is logged; the loop still
                // exits only when state changes.
                Logger.getLogger(PaintThread.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /*
     * Description: getHealthRect - determines which bitmap of the health bar to display based on how much health the player has
     * Parameters: int health
     *
     */
    private Rect getHealthRect(int health) {
        // Source crop on the health sheet: with a 200-pixel scaled width and MAX_HEALTH 10, health
        // 4 selects the left 80 pixels at full height.
        int segmentlength = healthBarScaleWidth / Constants.MAX_HEALTH;
        int width = segmentlength * health;
        Rect healthrect = new Rect (0,0, width, healthBarScaleHeight);
        return healthrect;
    }

    /*
     * Description: displayNumber
     * Parameters: Rect numberbase, String number, Canvas c
     *
     */
    private void displayNumber(Rect numberbase, String number, Canvas c) {
        // Splits the rectangle into equal slots, one per character, and draws the matching digit
        // image in each; with 220 pixels and 8 digits each slot is 27 wide and 4 pixels are left
        // unused on the right.
        int numbernumbers = number.length();
        int numberwidth = numberbase.width() / numbernumbers;
        for (int i=0;i<numbernumbers;i++) {
            // Each character must be a decimal digit, since it is parsed to pick a column in
            // getNumberRect.
            int n = Integer.parseInt(number.substring(i, i+1));
            Rect digitrect = new Rect(numberbase.left + (numberwidth * i), numberbase.top, numberbase.left + (numberwidth * (i + 1)), numberbase.bottom);
            c.drawBitmap(digitalnumbersheet, getNumberRect(n), digitrect, defaultPaint);
        }
    }

    /*
     * Description: getNumberRect - figure out which image to send to drawbitmap based on tile number
     * Parameters: int number
     *
     */
    private Rect getNumberRect(int number) {
        Rect tileSheetBounds = null;
        // The digit sheet is treated as one row of 11 equal images; digit n sits in column n + 1,
        // and column 0 is the fallback for any other value.
        int tileWidth  = digitalNumberSheetScaleWidth / 11;
        int tileHeight = digitalNumberSheetScaleHeight;
        // With a 330-wide sheet each column is 30, so digit 3 maps to x 120 to 150.
        switch (number) {
            case 0:
                tileSheetBounds = new Rect(tileWidth, 0, tileWidth * 2, tileHeight);
                break;
            case 1:
                tileSheetBounds = new Rect(tileWidth * 2, 0, tileWidth * 3, tileHeight);
                break;
            case 2:
                tileSheetBounds = new Rect(tileWidth * 3, 0, tileWidth * 4, tileHeight);
                break;
            case 3:
                tileSheetBounds = new Rect(tileWidth * 4, 0, tileWidth * 5, tileHeight);
                break;
            case 4:
                tileSheetBounds = new Rect(tileWidth * 5, 0, tileWidth * 6, tileHeight);
                break;
            case 5:
                tileSheetBounds = new Rect(tileWidth * 6, 0, tileWidth * 7, tileHeight);
                break;
            case 6:
                tileSheetBounds = new Rect(tileWidth * 7, 0, tileWidth * 8, tileHeight);
                break;
            case 7:
                tileSheetBounds = new Rect(tileWidth * 8, 0, tileWidth * 9, tileHeight);
                break;
            case 8:
                tileSheetBounds = new Rect(tileWidth * 9, 0, tileWidth * 10, tileHeight);
                break;
            case 9:
                tileSheetBounds = new Rect(tileWidth * 10, 0, tileWidth * 11, tileHeight);
                break;
            default:
                tileSheetBounds = new Rect(0, 0, tileWidth, tileHeight);
                break;
        }
        return tileSheetBounds;
    }

    /*
     * Description: getTileRect - figure out which image to send to drawbitmap based on tile number
     * Parameters: int tile
     *
     */
    private Rect getTileRect(int tile) {
        Rect tileSheetBounds = null;
        // The tile sheet is treated as a 5 by 5 grid; each tile id maps to a column and row of
        // that grid.
        int tileWidth  = tileSheetScaleWidth / 5;
        int tileHeight = tileSheetScaleHeight / 5;
        switch (tile) {
            case Constants.TILE_SHEET_TIRE:
                tileSheetBounds = new Rect(0, 0, tileWidth, tileHeight);
                break;
            case Constants.TILE_SHEET_NITRO:
                tileSheetBounds = new Rect(tileWidth, 0, tileWidth * 2, tileHeight);
                break;
            case Constants.TILE_SHEET_COWCATCHER:
                tileSheetBounds = new Rect(tileWidth * 2, 0, tileWidth * 3, tileHeight);
                break;
            case Constants.TILE_SHEET_WRENCH:
                tileSheetBounds = new Rect(tileWidth * 3, 0, tileWidth * 4, tileHeight);
                break;
            case Constants.TILE_SHEET_YIELD:
                tileSheetBounds = new Rect(0, tileHeight, tileWidth, tileHeight * 2);
                break;
            case Constants.TILE_SHEET_ROCK:
                tileSheetBounds = new Rect(tileWidth, tileHeight, tileWidth * 2, tileHeight * 2);
                break;
            // Lane and grass source rectangles are inset by a pixel so the edges of neighboring
            // tiles are not sampled when the tile is stretched.
            case Constants.TILE_SHEET_LANE:
                tileSheetBounds = new Rect(1, tileHeight * 2 + 1, tileWidth - 1, tileHeight * 3 - 1);
                break;
            case Constants.TILE_SHEET_GRASS:
                tileSheetBounds = new Rect(tileWidth + 1, tileHeight * 2 + 1, tileWidth * 2, tileHeight * 3 - 1);
                break;
            case Constants.TILE_SHEET_PAUSE:
                tileSheetBounds = new Rect(0, tileHeight * 3, tileWidth, tileHeight * 4 );
                break;
        }
        return tileSheetBounds;
    }

    /*
     * Description: getPausedRect - returns the area the paused button is displayed in so gameview can capture the touch
     * Parameters: none
     *
     */
    public Rect getPausedRect(){
        // GameView can test touches against this area to detect a pause tap; it returns null
        // before run has computed it.
        return pausedRect;
    }
}
