/*
 * Tests the engine's race rules one update at a time, with levels built from pattern text read
 * through a byte stream. engine() sets the pattern handler, difficulty and bounds and then
 * initialises; enemy() adds a car at a chosen lane and place; collect() plays a power-up row until
 * the player takes it. The cases cover scoring and the multiplier, rear and side hits, power-ups,
 * off-road damage, finish and game over, pattern timing by distance, and the level player mode.
 */
package com.zenmenia.speeder.gameobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.zenmenia.speeder.objectpattern.ObjectPattern;
import com.zenmenia.speeder.objectpattern.ObjectPatternHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

/**
 * The race rules on a 630 x 1000 screen at medium: 5 lanes of 90 from x 90 to 540, cars 70 wide
 * and 105 long, the player at (280, 790, 350, 895) in lane 2.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeederEngineTest {

    /**
     * Every setter runs before initialize; difficulty 1 is medium.
     */
    private static SpeederEngine engine(String pattern) {
        SpeederEngine engine = new SpeederEngine();
        engine.setPatternHandler(new ObjectPatternHandler(new ObjectPattern(new ByteArrayInputStream(pattern.getBytes()))));
        engine.setDifficulty(1);
        engine.setBounds(new Rect(0, 0, 630, 1000));
        engine.initialize(630, 1000);
        return engine;
    }

    private static SpeederEngine engine() {
        // Has no car or power-up rows, so each test adds its own objects.
        return engine("START:5\nEND:1000\n");
    }

    private static void update(SpeederEngine engine, int times) {
        for (int i = 0; i < times; i++) {
            engine.update();
        }
    }

    private static EnemyCar enemy(SpeederEngine engine, int lane, int left, int top) {
        // Cars are 70 by 105; the lane is passed separately and is not checked against left.
        EnemyCar car = new EnemyCar(new Rect(left, top, left + 70, top + 105), lane);
        engine.getEnemyCars().add(car);
        return car;
    }

    @Test
    public void speedScoresTimesTheMultiplierThatPassedCarsRaiseAndContactResets() {
        SpeederEngine engine = engine();
        update(engine, 1);
        // One update at the start speed scores 10 at multiplier 1.
        assertEquals(10, engine.getScore());

        enemy(engine, 0, 100, 890); // moves to top 900, below the player's bottom
        update(engine, 2);
        // From the first of these updates the car counts as passed and the multiplier is 2, so
        // both updates score 20.
        assertEquals(2, engine.getModifier());
        assertEquals(10 + 20 + 20, engine.getScore());

        engine.getPlayer().setCarSpeed(22);
        enemy(engine, 4, 460, 880);
        update(engine, 1);
        // 12 / 5 is integer division, giving 2, so this pass raises the multiplier from 2 to 5.
        assertEquals(2 + 1 + 12 / 5, engine.getModifier());

        enemy(engine, 2, 280, 690); // moves 22 into the player's front
        update(engine, 1);
        // Contact with a car ahead resets the multiplier to 1.
        assertEquals(1, engine.getModifier());
    }

    @Test
    public void aRearEndHitPushesTheCarBackSlowsThePlayerAndDamagesOnlyAtSpeed() {
        SpeederEngine engine = engine();
        EnemyCar car = enemy(engine, 2, 280, 680); // moves 10 into the player's front
        update(engine, 1);
        // It reaches bottom 795, 5 into the player's top at 790, and is pushed back to sit on 790.
        assertEquals(790, car.getCarRect().bottom);
        assertEquals(9, engine.getPlayer().getHealth());
        // The hit costs one health and drops the speed to 5.
        assertEquals(5, engine.getPlayer().getCarSpeed());

        update(engine, 1);
        // Touching again at speed 5 costs nothing more, so damage comes only at speed.
        assertEquals(9, engine.getPlayer().getHealth());
        assertEquals(5, engine.getPlayer().getCarSpeed());

        engine.getEnemyCars().clear();
        update(engine, 1);
        // With the car gone, one update brings the speed back to 10.
        assertEquals(10, engine.getPlayer().getCarSpeed());
    }

    @Test
    public void aSideHitPushesThePlayerOutAndTheCarALaneOverOrCostsHealth() {
        SpeederEngine engine = engine();
        engine.getPlayer().setCarRect(new Rect(340, 790, 410, 895));
        EnemyCar car = enemy(engine, 3, 370, 760);
        update(engine, 1);
        // The player at 340 to 410 overlaps the car at 370 by 40: the car goes one lane right to
        // 460, and the player is moved 40 left to 300.
        assertEquals(460, car.getCarRect().left); // lane 4
        assertEquals(300, engine.getPlayer().getCarRect().left);
        // hit from its other side, it goes back to lane 3
        engine.getPlayer().setCarRect(new Rect(490, 790, 560, 895));
        update(engine, 1);
        // The player at 490 to 560 overlaps the car's right edge, 530, by 40: the car goes back to
        // 370, and the player is moved to 530.
        assertEquals(370, car.getCarRect().left);
        assertEquals(530, engine.getPlayer().getCarRect().left);
        assertEquals(10, engine.getPlayer().getHealth());

        // the car in the last lane has no lane to go to
        engine = engine();
        engine.getPlayer().setCarRect(new Rect(430, 790, 500, 895));
        car = enemy(engine, 4, 460, 760);
        update(engine, 1);
        assertEquals(460, car.getCarRect().left);
        assertEquals(390, engine.getPlayer().getCarRect().left);
        // Overlapping by 40 from the left, the player is pushed to 390 and loses one health,
        // because the car stays in lane 4.
        assertEquals(9, engine.getPlayer().getHealth());

        // a small overlap only pushes the player out
        engine = engine();
        engine.getPlayer().setCarRect(new Rect(330, 790, 400, 895));
        car = enemy(engine, 3, 370, 760);
        update(engine, 1);
        assertEquals(370, car.getCarRect().left);
        assertEquals(300, engine.getPlayer().getCarRect().left);
        // An overlap of 30 (player right 400 against car left 370) leaves the car in place and
        // costs no health.
        assertEquals(10, engine.getPlayer().getHealth());
    }

    /** Plays a pattern that puts the power-up with the given code in the player's lane until it is taken. */
    private static SpeederEngine collect(int code, int health) {
        // The code sits in the third of five lane fields, lane 2, which is the player's lane.
        SpeederEngine engine = engine("START:5\n1:0,0," + code + ",0,0\nEND:1000\n");
        engine.getPlayer().setHealth(health);
        update(engine, 2);
        // Two updates bring row 1 onto the screen as exactly one power-up.
        assertEquals(1, engine.getPowerUps().size());
        for (int i = 0; i < 100 && !engine.getPowerUps().isEmpty(); i++) {
            engine.update();
        }
        assertTrue(engine.getPowerUps().isEmpty());
        return engine;
    }

    @Test
    public void eachPowerUpChangesSpeedTiltOrHealth() {
        // From speed 10 a nitro gives 15, a tire sets tilt speed 2, a wrench adds one health up to
        // the cap of 10, and a rock takes two.
        assertEquals(15, collect(3, 10).getPlayer().getCarSpeed()); // nitro
        assertEquals(2, collect(4, 10).getPlayer().getTiltSpeed()); // tire
        assertEquals(6, collect(5, 5).getPlayer().getHealth()); // wrench
        assertEquals(10, collect(5, 10).getPlayer().getHealth());
        assertEquals(8, collect(2, 10).getPlayer().getHealth()); // rock
    }

    @Test
    public void aRockKnocksOutTheCarItHits() {
        SpeederEngine engine = engine("START:5\n1:0,0,2,0,0\nEND:1000\n");
        enemy(engine, 2, 280, 100);
        update(engine, 20);
        // The car in lane 2 meets the rock before the player does; the car is removed and the rock
        // stays.
        assertTrue(engine.getEnemyCars().isEmpty());
        assertEquals(1, engine.getPowerUps().size());
    }

    @Test
    public void offRoadStopsScoringAndCostsHealthAfterAGracePeriod() {
        SpeederEngine engine = engine();
        engine.getPlayer().setCarRect(new Rect(0, 790, 70, 895));
        update(engine, 25);
        // At 0 to 70 the car is wholly off a road that starts at 90: nothing is scored, and 25
        // updates pass without damage.
        assertEquals(0, engine.getScore());
        assertEquals(10, engine.getPlayer().getHealth());
        update(engine, 1);
        // The 26th update costs one health, and then every 25th update after that.
        assertEquals(9, engine.getPlayer().getHealth());
        update(engine, 24);
        assertEquals(9, engine.getPlayer().getHealth());
        update(engine, 1);
        assertEquals(8, engine.getPlayer().getHealth());

        // half a car off the road still counts as on it
        engine.getPlayer().setCarRect(new Rect(55, 790, 125, 895));
        update(engine, 30);
        // With 35 of its 70 width before x 90 it counts as on the road: 30 updates score 10 each,
        // health holds, and the off-road counter resets.
        assertEquals(300, engine.getScore());
        assertEquals(8, engine.getPlayer().getHealth());
        assertEquals(0, engine.getOffRoadCounter());
    }

    @Test
    public void theFinishAddsAThousandAHealthPointUnlessHealthIsGone() {
        SpeederEngine engine = engine();
        engine.getPlayer().setHealth(3);
        engine.setFinishRect(new Rect(90, 775, 540, 880)); // moves 20, past the player's top
        update(engine, 1);
        assertEquals(5, engine.getGamestate());
        // The finish adds 1000 for each of the 3 health points to the 10 scored in this update,
        // and sets state 5.
        assertEquals(10 + 3 * 1000, engine.getTotalScore());

        engine = engine();
        engine.getPlayer().setHealth(0);
        engine.setFinishRect(new Rect(90, 775, 540, 880));
        update(engine, 1);
        // At 0 health the finish gives state 10 and adds nothing.
        assertEquals(10, engine.getGamestate());
        assertEquals(10, engine.getTotalScore());
    }

    @Test
    public void aFinishRowInThePatternBringsTheFinishLine() {
        SpeederEngine engine = engine("START:5\n3:FINISH\nEND:1000\n");
        update(engine, 3);
        // Row 3 has not come after three updates and comes on the fourth.
        assertEquals(null, engine.getFinishRect());
        update(engine, 1);
        assertEquals(new Rect(90, -85, 540, 20), engine.getFinishRect()); // made above the screen, then moved 20
        while (engine.getGamestate() == 0) {
            // Runs until the finish line reaches the player.
            engine.update();
        }
        assertEquals(5, engine.getGamestate());
    }

    @Test
    public void patternRowsComeOnceEachByDistanceAtAnySpeed() {
        // at 15 a row is 10 apart, so the finish at row 32 comes at distance 320, before the end at 40
        SpeederEngine engine = engine("START:5\n32:FINISH\nEND:40\n");
        engine.getPlayer().setCarSpeed(15);
        update(engine, 21);
        assertEquals(null, engine.getFinishRect());
        update(engine, 1);
        // The finish is not there after 21 updates and is there after the 22nd.
        assertTrue(engine.getFinishRect() != null);

        // slowed to 5 after row 10, the tire of row 12 comes once, at distance 120
        engine = engine("START:5\n12:4,0,0,0,0\nEND:40\n");
        engine.setLevelPlayerMode(true); // keeps the speed at 5
        update(engine, 11);
        engine.getPlayer().setCarSpeed(5);
        update(engine, 2);
        // Two updates at speed 5 do not yet reach row 12.
        assertTrue(engine.getPowerUps().isEmpty());
        update(engine, 2);
        // Two more updates bring it, as exactly one power-up.
        assertEquals(1, engine.getPowerUps().size());
    }

    @Test
    public void theLevelPlayerModeHasNoCollisionsScoreOrDamage() {
        SpeederEngine engine = engine();
        engine.setLevelPlayerMode(true);
        EnemyCar car = enemy(engine, 2, 280, 680);
        update(engine, 1);
        assertEquals(795, car.getCarRect().bottom); // left inside the player, not pushed back
        engine.getPlayer().setCarRect(new Rect(0, 790, 70, 895));
        update(engine, 60);
        assertEquals(0, engine.getScore());
        assertEquals(10, engine.getPlayer().getHealth());
        // Off the road for 60 updates there is no score and no damage, and the hit before left the
        // speed at 10.
        assertEquals(10, engine.getPlayer().getCarSpeed());
    }
}
