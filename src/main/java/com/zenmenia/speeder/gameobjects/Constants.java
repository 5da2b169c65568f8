/*
 * Defines the integer codes the game shares for tilt limits, game states, difficulty, scoring
 * values, tile-sheet slots, play modes, object kinds and power-up effects, plus the high-score
 * preference name. Each group numbers its values on its own, so the same number appears in several
 * groups, for example 1 is both MEDIUM and GAME_STATE_PAUSED. A value therefore has meaning only
 * together with the group it is compared against. All values are static final, so they can serve
 * as switch case labels.
 */
package com.zenmenia.speeder.gameobjects;

public class Constants {
	// tilt constants
	public static final int MAX_TILT = 2;
	public static final int BASE_TILT = 1;

	// game states
	public static final int GAME_STATE_RUNNING = 0;
	public static final int GAME_STATE_PAUSED = 1;
	public static final int GAME_STATE_LEVEL_COMPLETE = 5;
	public static final int GAME_STATE_GAMEOVER = 10;

	// difficulty
	public static final int EASY = 0;
	public static final int MEDIUM = 1;
	public static final int HARD = 2;

	// Dev mode
	public static final boolean DEV = false;

	// Game
	public static final int SPEED_STEP = 5;
	public static final int MAX_HEALTH = 10;
	public static final int MAX_ENEMY_COUNT = 5;
	public static final int HEALTH_BONUS_MULTIPLIER = 1000;
	
	// Tile sheet indexes
	public static final int TILE_SHEET_TIRE = 0;
	public static final int TILE_SHEET_NITRO = 1;
	public static final int TILE_SHEET_COWCATCHER = 2;
	public static final int TILE_SHEET_WRENCH = 3;
	public static final int TILE_SHEET_YIELD = 5;
	public static final int TILE_SHEET_ROCK = 6;
	public static final int TILE_SHEET_LANE = 10;
	public static final int TILE_SHEET_GRASS = 11;
	public static final int TILE_SHEET_PAUSE = 15;

	// Game Play Types/Modes
	public static final int MODE_SINGLE = 0;
	public static final int MODE_CONTINUOUS = 1;
	public static final int MODE_LEVEL_PLAYER = 99;

	// base values
	public static final int BASE_SPEED = 10;

	// Objects
	public static final int OBJECT_CAR = 1;
	public static final int OBJECT_ROCK = 2;
	public static final int OBJECT_POWERUP_SPEED = 3;
	public static final int OBJECT_POWERUP_TILT = 4;
	public static final int OBJECT_POWERUP_WRENCH = 5;
	
	// power up effects
	public static final int POWERUP_EFFECT_SPEED = 0;
	public static final int POWERUP_EFFECT_TILT = 1;
	public static final int POWERUP_EFFECT_DAMAGE = 2;
	public static final int POWERUP_EFFECT_POINTS = 3;
	public static final int POWERUP_EFFECT_COWCATCHER = 4;
	public static final int POWERUP_EFFECT_YIELD = 5;

	// Preferences
	public static final String HIGHSCORE_PREF = "highscores";  
}
