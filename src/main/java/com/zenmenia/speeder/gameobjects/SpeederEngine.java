package com.zenmenia.speeder.gameobjects;

import android.graphics.Rect;

import com.zenmenia.speeder.objectpattern.ObjectPatternHandler;

import java.util.Vector;

/**
 * SpeederEngine is responsible for all of the movement and behavior of
 * Enemy Vehicles and Power Ups. It is also responsible for detecting
 * collisions and determining scores.
 */
public class SpeederEngine
{
	private Rect finishRect = null;
	private Vector<EnemyCar> enemyCars = new Vector<>();
	private Vector<PowerUp> powerUps = new Vector<>();
	private PlayerCar player;
	private Rect bounds;
	private int score;
	private int carWidth = 0;
	private int laneWidth = 1;
	private int laneCount = 0;
	private int updatesBetweenEnemies = 30;
	private int updatesBetweenPowerUps = 100;
	private int updateCounter = 0;
	private int offRoadCounter = 0;
	private int offRoadDamageCounter = 0;
	private final int OFFROAD_LIMIT = 25;
	private final int PATTERN_ROW_DISTANCE = 10;
	private int totalScore = 0;
	private boolean canScore = true;
	private int modifier = 1;
	private boolean initialized = false;
	private int gamestate = Constants.GAME_STATE_RUNNING;
	private int patternCounter = 0;
	private ObjectPatternHandler patternHandler;
	private int difficulty;
	private boolean levelPlayerMode = false;
	private Rect roadBounds;

	public SpeederEngine()
	{
		score = 0;
		player = new PlayerCar();
	}
	public void initialize(int screenWidth, int screenHeight)
	{
		// Set the CarWidth. We want it large enough to see, but small enough
		// to leave room between lanes.
		setCarWidth(screenWidth / 9);

		// Initialize the player car location.
		// Center the player vehicle horizontally near the bottom.
		initializePlayerCar(screenHeight - (getCarWidth() * 3), screenWidth / 2 - (getCarWidth() / 2));

		// Set the lane width relative to the width of the screen.
		setLaneWidth(screenWidth / 7);

		// Values other than 0, 1 and 2 leave laneCount as it was, which is 0 on a new engine.
		switch(difficulty)
		{
			case Constants.EASY:
				setLaneCount(6);
				break;
			case Constants.MEDIUM:
				setLaneCount(5);
				break;
			case Constants.HARD:
				setLaneCount(4);
				break;
		}

		// Calculate the rect for the road bounds so we can detect
		// when the player is off-road.
		int horizontalMargin = (screenWidth - (getLaneCount() * getLaneWidth())) / 2;
		setRoadBounds(new Rect(horizontalMargin, 0, screenWidth - horizontalMargin, screenHeight));

		// Note that the engine is initialized.
		setInitialized(true);
	}
	/**
	 * Runs one frame. The order matters: everything moves first, collisions are then checked
	 * against the new positions, and the counters advance last.
	 */
	public void update()
	{
		canScore = true;
		player.moveCar(bounds);
		moveOtherCars();
		// Patterns spawn objects with their bottom edge at y 0, which is after moveOtherCars has
		// run this frame. When bounds start at y 0, such a rect does not yet intersect them, so it
		// gets moved into view on the next frame before its first removal check.
		processPattern();
		movePowerUps();
		moveFinishLine();
		if(!levelPlayerMode) {
			checkPassedCars();
			checkForCarCollision();
			checkForPowerUpCollision();
			playerOffRoadCheck();
			increaseScore();
		}
		// checkGameOver runs after finishLine, so a player who reaches zero health on the
		// finishing frame ends in state 10 and not 5.
		finishLine();
		checkGameOver();
		// patternCounter grows by speed rather than by 1, so the pattern rows that processPattern
		// reads track distance travelled.
		patternCounter += player.getCarSpeed();
		updateCounter ++;
	}
	private void finishLine()
	{
		if(finishRect != null)
		{
			// The finish line spawns above the screen and moves down. The game is won once the
			// player's top edge is above the line's top.
			if(player.getCarRect().top < finishRect.top)
			{
				setGamestate(Constants.GAME_STATE_LEVEL_COMPLETE);
				totalScore = score;
				// Each remaining health point adds 1000. For example, score 4200 with health 3
				// gives a total of 7200.
				totalScore += player.getHealth() * Constants.HEALTH_BONUS_MULTIPLIER;
			}
		}
	}
	private void moveFinishLine()
	{
		// Check to see if there is a finish line on the screen.
		if(finishRect != null)
		{
			// Move the finish line.
			int movement = player.getCarSpeed() * 2;
			finishRect = new Rect(finishRect.left, finishRect.top + movement, finishRect.right, finishRect.bottom + movement);

			// If the finish line is completely off the screen, remove it.
			if(finishRect.top > bounds.bottom)
			{
				finishRect = null;
			}
		}
	}
	private void playerOffRoadCheck()
	{
		// Check to see if the player is off-road.
		// If the player is off-road, then we can't score and
		// the player eventually loses health.
		int leftOffRoad = roadBounds.left - player.getCarRect().left;
		int rightOffRoad = player.getCarRect().right - roadBounds.right;

		// If the player is off-road.
		if(leftOffRoad > (carWidth/2) || rightOffRoad > (carWidth / 2))
		{
			// Increase the offroad counter
			offRoadCounter++;
			// This stops increaseScore from scoring this frame, because canScore is only set back
			// to true at the start of update().
			canScore = false;
		}
		else
		{
			// Player is not off-road, reset the counters.
			offRoadCounter = 0;
			// Both counters are cleared, so leaving the road again starts a fresh 25-frame grace
			// period.
			offRoadDamageCounter = 0;
		}

		// Check to see if the player has been off-road
		// for so long that we have to start taking damage.
		if(offRoadCounter > OFFROAD_LIMIT)
		{
			// 1 damage every 25 frames
			if(offRoadDamageCounter % OFFROAD_LIMIT == 0)
			{
				player.adjustHealth(-1);
			}
			offRoadDamageCounter ++;
		}
	}
	private void processPattern()
	{
		String update;

		// Check to see if we need to pick a new pattern.
		if(patternHandler.getCurrentPattern() == null)
		{
			patternHandler.newCurrentPattern();
		}

		// Each pattern row stands PATTERN_ROW_DISTANCE after the one before it. Read every row
		// that the player covers this update, so no row is skipped or read twice at any speed.
		for(int row = (patternCounter + PATTERN_ROW_DISTANCE - 1) / PATTERN_ROW_DISTANCE; row * PATTERN_ROW_DISTANCE < patternCounter + player.getCarSpeed(); row++)
		{
			// Extract the update for this point in the pattern.
			update = patternHandler.getCurrentPattern().getUpdate(row);

			// Process the update.
			if("FINISH".equals(update))
			{
				// The finish line spans the full road width and starts fully above the screen, 1.5 car
				// widths tall.
				finishRect = new Rect(roadBounds.left, (int)(0 - (carWidth * 1.5)), roadBounds.right, 0);
			}
			else if(!"NONE".equals(update))
			{
				// Split the update into individual objects based on comma separators.
				String[] updateSplit = update.split(",");
				// The position of each entry is the lane index, so entry i spawns its object in lane
				// i. Each entry must parse as an int, otherwise parseInt throws.
				for(int i = 0; i < updateSplit.length; i++)
				{
					// Get the object value and convert it to an int..
					int object = Integer.parseInt(updateSplit[i]);

					// Respond to the object.
					switch(object)
					{
						case Constants.OBJECT_CAR :
							// An enemy car is in this space, create an enemy in this lane.
							addOtherCar(i);
							break;
						// Pattern codes 2 to 5 are passed on to addPowerUp(int, int), which maps each
						// code to its own power up.
						case Constants.OBJECT_ROCK :
						case Constants.OBJECT_POWERUP_SPEED :
						case Constants.OBJECT_POWERUP_TILT :
						case Constants.OBJECT_POWERUP_WRENCH :
							// A power up is in this space.
							addPowerUp(object, i);
							break;
					}
				}
			}
		}

		// If the pattern is expired, create a new one.
		if(patternCounter / PATTERN_ROW_DISTANCE >= patternHandler.getCurrentPattern().getLength())
		{
			patternHandler.newCurrentPattern();
			patternCounter = 0;
		}
	}


	private void checkGameOver()
	{
		if(player.getHealth() <= 0)
		{
			setGamestate(Constants.GAME_STATE_GAMEOVER);
			// Unlike the finish, game over adds no health bonus to the total.
			totalScore = score;
		}
	}
	private void checkForPowerUpCollision()
	{
		// We'll just collect the power ups that we actually hit
		// and then remove them from the power up collection. Otherwise
		// we run into trouble if we modify the vector in the middle
		// of the foreach.
		Vector<PowerUp> removePowerUps = new Vector<>();

		// Go through each powerup and check for car collisions.
		for(PowerUp power : powerUps)
		{
			if(Rect.intersects(power.getPowerUpRect(), player.getCarRect()))
			{
				// The player has hit a power up. Adjust the player's stats
				// according to the power up that was hit.
				switch(power.getEffect())
				{
					case Constants.POWERUP_EFFECT_SPEED :
						player.adjustCarSpeed(power.value);
						break;
					case Constants.POWERUP_EFFECT_TILT :
						player.adjustTiltSpeed(power.value);
						break;
					case Constants.POWERUP_EFFECT_DAMAGE : // health
						player.adjustHealth(power.getValue());
						break;
					case Constants.POWERUP_EFFECT_POINTS :
						increaseScore(power.getValue());
						break;
					case Constants.POWERUP_EFFECT_YIELD :
						player.adjustCarSpeed(power.value);
						player.setTiltSpeed(Constants.BASE_TILT);
						break;
				}

				// Add the power up to the list of collected power ups
				// so we'll remove it once we've finished checking to see
				// if we hit any that frame.
				removePowerUps.add(power);
			}

			// Check to see if the jammer hit any enemies.
			Vector<EnemyCar> removeCars = new Vector<>();
			for(EnemyCar enemyCar : enemyCars)
			{
				if(Rect.intersects(power.getPowerUpRect(), enemyCar.getCarRect()))
				{
					if(power.getType() == Constants.TILE_SHEET_ROCK)
					{
						removeCars.add(enemyCar);
					}
				}
			}
			// This runs after the enemy iteration finishes, so the enemy Vector is not changed
			// while it is being iterated.
			enemyCars.removeAll(removeCars);
		}

		// Clean up the remove lists.
		powerUps.removeAll(removePowerUps);
	}
	private void movePowerUps()
	{
		// Move the power ups.
		Vector<PowerUp> removePowerUps = new Vector<>();
		for(PowerUp powerup : powerUps)
		{
			// Move twice as fast as things appear relative.
			powerup.move(player.getCarSpeed() * 2);

			// A power up is dropped once it no longer overlaps the screen bounds at all.
			if(!Rect.intersects(bounds, powerup.getPowerUpRect()))
			{
				removePowerUps.add(powerup);
			}
		}
		powerUps.removeAll(removePowerUps);
	}
	private void addPowerUp()
	{
		if(updateCounter % updatesBetweenPowerUps == 0)
		{
			// Generate a random number to determine which type of power up has appeared.
			int choice = (int)(Math.random() * 1000);
			int lane = (int)(Math.random() * getLaneCount());

			PowerUp powerup = null;

			// Choices below 500 spawn nothing, so each call that reaches here spawns a power up
			// only half the time.
			if(choice >= 500 && choice < 600) // 10% chance
			{
				powerup = new PowerUp(Constants.TILE_SHEET_WRENCH, Constants.POWERUP_EFFECT_DAMAGE, 1);
			}
			else if(choice >= 600 && choice < 700) // 10% chance
			{
				powerup = new PowerUp(Constants.TILE_SHEET_NITRO, Constants.POWERUP_EFFECT_SPEED, 5);
			}
			else if(choice >= 700 && choice < 800) // 10% chance
			{
				powerup = new PowerUp(Constants.TILE_SHEET_TIRE, Constants.POWERUP_EFFECT_TILT, 1);
			}
			else if(choice >= 800 && choice < 900) // 10% chance
			{
				powerup = new PowerUp(Constants.TILE_SHEET_ROCK, Constants.POWERUP_EFFECT_DAMAGE, -2);
			}
			else if(choice >= 900 && choice < 1000) // 10% chance
			{
				powerup = new PowerUp(Constants.TILE_SHEET_YIELD, Constants.POWERUP_EFFECT_YIELD, -5);
			}

			if(powerup != null)
			{
				// Set the correct lane.
				powerup.setLane(lane);

				// Position the power up in the correct position.
				int leftEdge = (bounds.width() - (laneWidth * laneCount)) / 2 + (laneWidth * lane);
				leftEdge += (laneWidth - carWidth)/2;
				// The rect is one car width square and sits just above the top of the screen, with
				// its bottom at y 0.
				Rect newRect = new Rect(leftEdge, -(carWidth), carWidth + leftEdge, 0);
				powerup.setPowerUpRect(newRect);
				powerUps.add(powerup);
			}
		}
	}
	private void addPowerUp(int type, int lane)
	{
		PowerUp powerup = null;
		switch(type)
		{
			case Constants.OBJECT_ROCK :
				powerup = new PowerUp(Constants.TILE_SHEET_ROCK, Constants.POWERUP_EFFECT_DAMAGE, -2);
				break;
			case Constants.OBJECT_POWERUP_SPEED :
				powerup = new PowerUp(Constants.TILE_SHEET_NITRO, Constants.POWERUP_EFFECT_SPEED, 5);
				break;
			case Constants.OBJECT_POWERUP_TILT :
				powerup = new PowerUp(Constants.TILE_SHEET_TIRE, Constants.POWERUP_EFFECT_TILT, 1);
				break;
			case Constants.OBJECT_POWERUP_WRENCH :
				powerup = new PowerUp(Constants.TILE_SHEET_WRENCH, Constants.POWERUP_EFFECT_DAMAGE, 1);
				break;
		}

		if(powerup != null)
		{
			// Set the correct lane.
			powerup.setLane(lane);

			// Position the power up in the correct position.
			int leftEdge = (bounds.width() - (laneWidth * laneCount)) / 2 + (laneWidth * lane);
			leftEdge += (laneWidth - carWidth)/2;
			Rect newRect = new Rect(leftEdge, -(carWidth), carWidth + leftEdge, 0);
			powerup.setPowerUpRect(newRect);
			powerUps.add(powerup);
		}
	}
	private void checkForCarCollision()
	{
		boolean behindEnemy = false;
		for(EnemyCar enemyCar : enemyCars)
		{
			if(Rect.intersects(enemyCar.getCarRect(), player.getCarRect()))
			{
				// Calculate the enemy movement for this update based on the player speed
				// and the speed multiplier for the specific car.
				int enemyCarMovement = (int)(player.getCarSpeed() * enemyCar.getSpeedMultiplier());

				// Calculate how far the cars overlap on each side.
				int topOverlap = enemyCar.getCarRect().bottom - player.getCarRect().top;
				int bottomOverlap = player.getCarRect().bottom - enemyCar.getCarRect().top;
				int leftOverlap = enemyCar.getCarRect().right - player.getCarRect().left;
				int rightOverlap = player.getCarRect().right - enemyCar.getCarRect().left;

				// This branch handles an enemy ahead of the player, where their bottom overlaps
				// the player's top.
				if(topOverlap > 0 && enemyCar.getCarRect().bottom < player.getCarRect().bottom) // Enemy in front
				{
					// A side hit is taken only when the side overlap is the smaller one and the
					// vertical overlap is larger than this frame's enemy movement. Otherwise the
					// contact is treated as a rear-end hit and the enemy is pushed back.
					if(rightOverlap > 0 && rightOverlap < leftOverlap && topOverlap > enemyCarMovement)
					{
						handleRightCollision(enemyCar, rightOverlap);
					}
					else if(leftOverlap > 0 && leftOverlap < rightOverlap && topOverlap > enemyCarMovement)
					{
						handleLeftCollision(enemyCar, leftOverlap);
					}
					else
					{
						// Push the enemy car up by the overlap amount.
						Rect newCarRect = new Rect(enemyCar.getCarRect().left, enemyCar.getCarRect().top - topOverlap, enemyCar.getCarRect().right, enemyCar.getCarRect().bottom - topOverlap);

						// Bounce the enemy car back up.
						enemyCar.setCarRect(newCarRect);
						
						// Deal damage to the player if they are moving too fast.
						// Fast means at least the base speed of 10.
						if(player.getCarSpeed() >= Constants.BASE_SPEED)
						{
							player.adjustHealth(-1);
						}

						// Slow down the player regardless of their speed.
						player.adjustCarSpeed(-Constants.SPEED_STEP);

						// We have hit them from behind.
						behindEnemy = true;
					}
				}
				else if(bottomOverlap > 0 && enemyCar.getCarRect().top > player.getCarRect().top) // Enemy in back
				{
					if(rightOverlap > 0 && rightOverlap < leftOverlap && bottomOverlap > enemyCarMovement)
					{
						handleRightCollision(enemyCar, rightOverlap);
					}
					else if(leftOverlap > 0 && leftOverlap < rightOverlap && bottomOverlap > enemyCarMovement)
					{
						handleLeftCollision(enemyCar, leftOverlap);
					}
					else
					{
						// Push the enemy car down by the overlap amount.
						Rect newCarRect = new Rect(enemyCar.getCarRect().left, enemyCar.getCarRect().top + bottomOverlap, enemyCar.getCarRect().right, enemyCar.getCarRect().bottom + bottomOverlap);

						// Bounce the enemy car down.
						enemyCar.setCarRect(newCarRect);

						// Don't slow down the player, he's the bad guy.
					}
				}
				// Any contact with an enemy resets the combo modifier to 1.
				resetModifier();
			}

			// Check to see if the current enemy vehicle is overlapping any other enemy.
			// This can happen if one enemy runs into the car of another enemy. When the
			// second enemy tries to move back in he will run into the first.
			// This keeps checking enemies that have already passed the player.
			for(EnemyCar otherEnemyCar : enemyCars)
			{
				// See if we have collided with another enemy vehicle.
				if(!otherEnemyCar.getCarRect().contains(enemyCar.getCarRect()))
				{
					if(Rect.intersects(otherEnemyCar.getCarRect(), enemyCar.getCarRect()))
					{
						int topOverlap = otherEnemyCar.getCarRect().bottom - enemyCar.getCarRect().top;
						int bottomOverlap = enemyCar.getCarRect().bottom - otherEnemyCar.getCarRect().top;
						int leftOverlap = otherEnemyCar.getCarRect().right - enemyCar.getCarRect().left;
						int rightOverlap = enemyCar.getCarRect().right - otherEnemyCar.getCarRect().left;

						if(topOverlap > 0 && otherEnemyCar.getCarRect().bottom < enemyCar.getCarRect().bottom) // other in front
						{
							if(leftOverlap > 0 && topOverlap > leftOverlap)
							{
								// Set the first car moving right.
								Rect newCarRect = new Rect(enemyCar.getCarRect().left + leftOverlap, enemyCar.getCarRect().top, enemyCar.getCarRect().right + leftOverlap, enemyCar.getCarRect().bottom);
								enemyCar.setCarRect(newCarRect);
							}
							else if(rightOverlap > 0 && topOverlap > rightOverlap)
							{
								// Set the first car moving left.
								Rect newCarRect = new Rect(enemyCar.getCarRect().left - rightOverlap, enemyCar.getCarRect().top, enemyCar.getCarRect().right - rightOverlap, enemyCar.getCarRect().bottom);
								enemyCar.setCarRect(newCarRect);
							}
							else
							{
								Rect newCarRect = new Rect(otherEnemyCar.getCarRect().left, otherEnemyCar.getCarRect().top - topOverlap, otherEnemyCar.getCarRect().right, otherEnemyCar.getCarRect().bottom - topOverlap);
								otherEnemyCar.setCarRect(newCarRect);
							}
						}
						else if(bottomOverlap > 0 && otherEnemyCar.getCarRect().top > enemyCar.getCarRect().top) // other in back
						{
							if(leftOverlap > 0 && bottomOverlap > leftOverlap)
							{
								// Set the first car moving right.
								Rect newCarRect = new Rect(enemyCar.getCarRect().left + leftOverlap, enemyCar.getCarRect().top, enemyCar.getCarRect().right + leftOverlap, enemyCar.getCarRect().bottom);
								enemyCar.setCarRect(newCarRect);
							}
							else if(rightOverlap > 0 && bottomOverlap > rightOverlap)
							{
								// Set the first car moving left.
								Rect newCarRect = new Rect(enemyCar.getCarRect().left - rightOverlap, enemyCar.getCarRect().top, enemyCar.getCarRect().right - rightOverlap, enemyCar.getCarRect().bottom);
								enemyCar.setCarRect(newCarRect);
							}
							else
							{
								Rect newCarRect = new Rect(otherEnemyCar.getCarRect().left,
										otherEnemyCar.getCarRect().top + bottomOverlap,
										otherEnemyCar.getCarRect().right,
										otherEnemyCar.getCarRect().bottom + bottomOverlap);
								otherEnemyCar.setCarRect(newCarRect);
							}

						}
					}
				}
			}
		}

		// Speeds at or above 10 are left alone. Only a slowed player is restored, and only when no
		// rear-end hit happened this frame.
		if(!behindEnemy && player.getCarSpeed() < Constants.BASE_SPEED)
		{
			// Nothing is in the way, so bring the player back up
			// to the base speed.
			player.setCarSpeed(Constants.BASE_SPEED);
		}
	}
	private void handleRightCollision(EnemyCar enemyCar, int rightOverlap)
	{
		// We hit the left side of another car. If the overlap is large,
		// try to move the enemy car one lane to the right.
		if(rightOverlap > (carWidth / 2))
		{
			// Attempt to switch lanes.
			if(!switchLane(enemyCar, 1)) // Move enemy right
			{
				player.adjustHealth(-1);
			}

			// Push the player out of the enemy car.
			Rect newCarRect = new Rect(player.getCarRect().left - rightOverlap, player.getCarRect().top, player.getCarRect().right - rightOverlap, player.getCarRect().bottom);
			player.setCarRect(newCarRect);
		}
		else
		{
			// Push the player out of the enemy car.
			Rect newCarRect = new Rect(player.getCarRect().left - rightOverlap, player.getCarRect().top, player.getCarRect().right - rightOverlap, player.getCarRect().bottom);
			player.setCarRect(newCarRect);
		}
		// Sideways speed and tilt angle are zeroed, so the player stops sliding into the enemy
		// after being pushed out.
		player.setSpeed(0);
		player.setAngle(0);
	}
	private void handleLeftCollision(EnemyCar enemyCar, int leftOverlap)
	{
		// We hit the right side of another car. If the overlap is large,
		// try to move the enemy car one lane to the left.
		if(leftOverlap > (carWidth / 2))
		{
			// Attempt to switch lanes.
			if(!switchLane(enemyCar, -1)) // Move enemy left
			{
				// We couldn't shift over, assume a small collision.
				player.adjustHealth(-1);
			}

			// Push the player out of the enemy car.
			Rect newCarRect = new Rect(player.getCarRect().left + leftOverlap, player.getCarRect().top, player.getCarRect().right + leftOverlap, player.getCarRect().bottom);
			player.setCarRect(newCarRect);
		}
		else
		{
			// Push the player out of the enemy car.
			Rect newCarRect = new Rect(player.getCarRect().left + leftOverlap, player.getCarRect().top, player.getCarRect().right + leftOverlap, player.getCarRect().bottom);
			player.setCarRect(newCarRect);
		}
		player.setSpeed(0);
		player.setAngle(0);
	}
	private boolean switchLane(EnemyCar enemyCar, int laneChange)
	{
		boolean success = false;
		int newLane = enemyCar.getCurrentLane() + laneChange;
		// Lanes outside 0 to laneCount - 1 fail at once. The car keeps its vertical position and
		// snaps to the new lane's center.
		if(newLane >= 0 && newLane < laneCount)
		{
			int leftEdge = (bounds.width() - (laneWidth * laneCount)) / 2 + (laneWidth * newLane);
			leftEdge += (laneWidth - carWidth)/2;
			Rect newLocation = new Rect(leftEdge, enemyCar.getCarRect().top, carWidth + leftEdge, enemyCar.getCarRect().bottom);
			for(EnemyCar otherCar : enemyCars)
			{
				if(Rect.intersects(otherCar.getCarRect(), newLocation))
				{
					// Any car already overlapping the target spot blocks the move, and the car
					// stays where it is.
					return false;
				}
			}
			enemyCar.setCarRect(newLocation);
			enemyCar.setCurrentLane(newLane);
			success = true;
		}
		return success;
	}
	private void moveOtherCars()
	{
		Vector<EnemyCar> removeCars = new Vector<>();
		for(EnemyCar enemyCar : enemyCars)
		{
			enemyCar.move((int)(player.getCarSpeed() * enemyCar.getSpeedMultiplier()));

			// A car is dropped once it no longer overlaps the screen bounds at all.
			if(!Rect.intersects(bounds, enemyCar.getCarRect()))
			{
				removeCars.add(enemyCar);
			}
		}

		enemyCars.removeAll(removeCars);
	}
	private void addOtherCars()
	{
		if(enemyCars.size() < Constants.MAX_ENEMY_COUNT && updateCounter % updatesBetweenEnemies == 0) // Spawn based on update number.
		{
			boolean canAdd = false;
			Rect newCar = new Rect();
			int newCarLane = 0;
			// Lanes are drawn at random again until the spawn spot is clear of every existing car.
			while(!canAdd)
			{
				newCarLane = (int)(Math.random() * getLaneCount());

				int leftEdge = (bounds.width() - (laneWidth * laneCount)) / 2 + (laneWidth * newCarLane);
				leftEdge += (laneWidth - carWidth)/2;
				newCar = new Rect(leftEdge, (int)(0 - (carWidth * 1.5)), carWidth + leftEdge, 0);
				canAdd = true;
				for(EnemyCar enemyCar : enemyCars)
				{
					if(Rect.intersects(enemyCar.getCarRect(), newCar))
					{
						// Conflict with existing car, recalc.
						canAdd = false;
					}
				}
			}

			EnemyCar enemyCar = new EnemyCar(newCar, newCarLane);
			enemyCars.add(enemyCar);
		}
	}
	private void addOtherCar(int lane)
	{
		// Add an enemy car in the specified lane if there are currently
		// no other enemies in that position.
		int leftEdge = (bounds.width() - (laneWidth * laneCount)) / 2 + (laneWidth * lane);
		leftEdge += (laneWidth - carWidth)/2;
		Rect newCar = new Rect(leftEdge, (int)(0 - (carWidth * 1.5)), carWidth + leftEdge, 0);
		boolean canAdd = true;
		for(EnemyCar enemyCar : enemyCars)
		{
			if(Rect.intersects(enemyCar.getCarRect(), newCar))
			{
				// Conflict with existing car, cancel.
				canAdd = false;
			}
		}
		// Unlike addOtherCars, a blocked spot simply drops this spawn without retrying.
		if(canAdd)
		{
			enemyCars.add(new EnemyCar(newCar, lane));
		}
	}
	private void checkPassedCars()
	{
		int playerBottom = player.getCarRect().bottom;
		for(EnemyCar enemyCar : enemyCars)
		{
			// The isPassed flag makes each car raise the modifier at most once.
			if(!enemyCar.isPassed() && enemyCar.getCarRect().top > playerBottom)
			{
				enemyCar.setPassed(true);
				increaseModifier();
			}
		}
	}
	private void increaseScore()
	{
		// Get the current player speed
		int carSpeed = player.getCarSpeed();

		// If the player is moving, increase the score.
		// The score increase is speed-based.
		if(carSpeed > 5 && canScore)
		{
			score += getModifier() * carSpeed;
		}
	}
	private void increaseScore(int num)
	{
		score += num;
	}
	public void initializePlayerCar(int y, int x)
	{
		// Initialize the player car rectangle to a ratio
		// representing the real car.
		Rect carRect = new Rect(x, y, carWidth + x, (int)(y + (carWidth * 1.5)));
		player.setCarRect(carRect);
	}
	private void increaseModifier()
	{
		modifier ++;

		// If the player is going faster than 10, increase the
		// modifier by an additional point for every 5 above
		// 10 that they are going. This should serve as another
		// incentive for going fast.
		int oversped = player.getCarSpeed() - Constants.BASE_SPEED;
		if(oversped > 0)
		{
			// Each full 5 units over 10 adds one point. For example, speed 22 gives 12 / 5 = 2, so
			// this pass adds 3 in total.
			modifier += (oversped / Constants.SPEED_STEP);
		}
	}
	private void resetModifier()
	{
		modifier = 1;
	}

	public Rect getBounds()
	{
		return bounds;
	}
	public void setBounds(Rect bounds)
	{
		// A copy is stored, so later changes to the caller's Rect do not move the engine's bounds.
		this.bounds = new Rect(bounds);
	}
	public Vector<EnemyCar> getEnemyCars()
	{
		return enemyCars;
	}
	public void setScore(int score)
	{
		this.score = score;
	}
	public int getScore()
	{
		return score;
	}
	public PlayerCar getPlayer()
	{
		return player;
	}
	public void setPlayer(PlayerCar player)
	{
		this.player = player;
	}
	public int getCarWidth()
	{
		return carWidth;
	}
	public void setCarWidth(int carWidth)
	{
		this.carWidth = carWidth;
	}
	public void setModifier(int modifier)
	{
		this.modifier = modifier;
	}
	public int getModifier()
	{
		return modifier;
	}
	public void setLaneWidth(int laneWidth)
	{
		this.laneWidth = laneWidth;
	}
	public int getLaneWidth()
	{
		return laneWidth;
	}
	public void setLaneCount(int laneCount)
	{
		this.laneCount = laneCount;
	}
	public int getLaneCount()
	{
		return laneCount;
	}
	public void setInitialized(boolean initialized)
	{
		this.initialized = initialized;
	}
	public boolean isInitialized()
	{
		return initialized;
	}
	public void setRoadBounds(Rect roadBounds)
	{
		this.roadBounds = roadBounds;
	}
	public Rect getRoadBounds()
	{
		return roadBounds;
	}
	public void setUpdatesBetweenPowerUps(int updatesBetweenPowerUps)
	{
		this.updatesBetweenPowerUps = updatesBetweenPowerUps;
	}
	public int getUpdatesBetweenPowerUps()
	{
		return updatesBetweenPowerUps;
	}
	public Vector<PowerUp> getPowerUps()
	{
		return powerUps;
	}
	public void setGamestate(int gamestate)
	{
		this.gamestate = gamestate;
	}
	public int getGamestate()
	{
		return gamestate;
	}
	public void setPatternHandler(ObjectPatternHandler patternHandler)
	{
		this.patternHandler = patternHandler;
	}
	public ObjectPatternHandler getPatternHandler()
	{
		return patternHandler;
	}
	public void setDifficulty(int difficulty)
	{
		this.difficulty = difficulty;
	}
	public int getDifficulty()
	{
		return difficulty;
	}
	public void setOffRoadCounter(int offRoadCounter)
	{
		this.offRoadCounter = offRoadCounter;
	}
	public int getOffRoadCounter()
	{
		return offRoadCounter;
	}
	public void setFinishRect(Rect finishRect)
	{
		this.finishRect = finishRect;
	}
	public Rect getFinishRect()
	{
		return finishRect;
	}
	public void setTotalScore(int totalScore)
	{
		this.totalScore = totalScore;
	}
	public int getTotalScore()
	{
		return totalScore;
	}
	public void setCanScore(boolean canScore)
	{
		this.canScore = canScore;
	}
	public boolean isCanScore()
	{
		return canScore;
	}
	public void setLevelPlayerMode(boolean levelPlayerMode)
	{
		this.levelPlayerMode = levelPlayerMode;
	}
	public boolean isLevelPlayerMode()
	{
		return levelPlayerMode;
	}
}
