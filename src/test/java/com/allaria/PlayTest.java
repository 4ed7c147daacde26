/*
 * Plays the game through taps, keys and touches on the launched activity, and steps the loop with
 * host.run, or calls calculate_positions directly once the loop is stopped. It covers starting a
 * game, moving the player, carrying the ball to the door, collisions and lost lives, extra lives,
 * the idle screen's mode and sound cycle, the back, menu and ads flows, pausing, sounds, and how
 * touches map from screen coordinates back to the 800 by 480 game coordinates in portrait and
 * landscape. Timers are moved by setting them to LATER or subtracting from them instead of
 * waiting.
 */
package com.allaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class PlayTest extends GameTest {

	/**
	 * Half of Long.MAX_VALUE, so a timer set to it is never reached, and adding a millisecond
	 * clock reading to it cannot overflow.
	 */
	static final long LATER = Long.MAX_VALUE / 2;

	/** Keeps the hostile on position 1 until the test changes it. */
	void revealHostile() {
		// The show-up time far ahead keeps the hostile on position 1.
		game.lTimeHostl1IsShowedUp = LATER;
		game.bHostile0IsRevealed = false;
		game.bHostile1IsRevealed = true;
		game.bHostileSession = true;
	}

	@Test
	public void idleDemoAnimatesShowsTheTopScoreAndNeverLosesALife() throws Exception {
		Global.iHScores[0] = 130;
		long blinker = Global.lDemoPlayBlinker;
		revealHostile();
		Set<Integer> positions = new HashSet<>();
		boolean door = false, bird = false, bomb = false;
		for (int i = 0; i < 60; i++) {
			// Clearing the demo move time lets the demo player move on every frame.
			game.lTimeDemoMove = 0;
			host.run(0);
			positions.add(game.oPlayer.pos);
			door |= game.bDoorIsOpen;
			bird |= game.oBird.bActive;
			bomb |= game.oDragon.bActive;
		}
		// The demo player reaches position 1, where the hostile is revealed, yet no collision
		// happens and no life is counted.
		assertTrue(positions.contains(1) && positions.size() >= 3);
		assertTrue(door && bird && bomb);
		assertFalse(game.bCollision);
		assertEquals(0, game.iLifes);
		assertNotEquals(blinker, Global.lDemoPlayBlinker);
		assertTrue(shown().contains("0130"));
	}

	@Test
	public void fireStartsAGame() throws Exception {
		tap(FIRE);
		assertEquals(1, game.GameState);
		// A new game starts with four lives and a score of 0 and plays sound 0.
		assertEquals(4, game.iLifes);
		assertEquals(0, game.iScore);
		assertFalse(game.bDemo);
		assertTrue(game.sfx.media_player[0].isPlaying());
	}

	@Test
	public void leftAndRightMoveThePlayerWithTheBeepButNotWhileALifeIsLost() throws Exception {
		tap(FIRE);
		tap(LEFT);
		// The player starts on position 2: LEFT raises the position and RIGHT lowers it, and sound
		// 3 is the step beep.
		assertEquals(3, game.oPlayer.pos);
		assertTrue(game.sfx.media_player[3].isPlaying());
		tap(RIGHT);
		tap(RIGHT);
		assertEquals(1, game.oPlayer.pos);
		// During the 2000 ms pause after a lost life, moves are ignored.
		GameMain.iPause = 2000;
		game.lTimeOnLost = System.currentTimeMillis();
		game.bCollision = true;
		tap(LEFT);
		assertEquals(1, game.oPlayer.pos);
	}

	@Test
	public void theBallIsCarriedToTheOpenDoorAndTheBirdTakesItBack() throws Exception {
		tap(FIRE);
		// Keeping the hostiles inactive and the door open forever leaves only the ball to handle;
		// a player on the ball's position picks it up, and the carried ball moves to position 1.
		game.lIntervalHostileInactive = game.lIntervalDragonInactive = game.lIntervalBirdInactive = LATER;
		game.lIntervalDoorIsOpen = LATER;
		game.bDoorIsOpen = true;
		game.iScore = 39;
		game.oPlayer.pos = 0;
		game.oBall.pos = 0;
		game.oBall.bActive = true;
		host.run(100);
		assertTrue(game.bPlayerHasBall);
		assertEquals(1, game.oBall.pos);
		for (int i = 0; i < 4; i++)
			tap(LEFT);
		// Four steps bring the player to the door at position 4, and the delivery adds 13, so 39
		// becomes 52.
		assertEquals(52, game.iScore);
		assertEquals(4, game.iDifficultyGrade);
		host.run(1600);
		assertFalse(game.oBall.bActive);

		tap(RIGHT);
		tap(RIGHT);
		game.lTimeToMoveBird = LATER;
		game.oBird.pos = 3;
		game.oBird.bActive = true;
		game.oBall.bActive = true;
		// A bird on position 3 takes the ball from the player; the ball then follows the bird.
		game.bPlayerHasBall = true;
		host.run(100);
		assertTrue(game.bBirdHasBall);
		assertEquals(3, game.oBall.pos);
		game.oBird.pos = 5;
		host.run(100);
		assertEquals(7, game.oBall.pos);
		host.run(1000);
		assertFalse(game.oBall.bActive);
	}

	@Test
	public void aCollisionCostsALifeAndAtNoLivesTheGameEnds() throws Exception {
		tap(FIRE);
		revealHostile();
		// The step from 2 to 1 meets the revealed hostile: a life is lost, the phone vibrates for
		// 300 ms and sound 1 plays.
		tap(RIGHT);
		assertTrue(game.bCollision);
		assertEquals(3, game.iLifes);
		assertEquals(300, shadowOf(game.vibrator).getMilliseconds());
		assertTrue(game.sfx.media_player[1].isPlaying());
		game.lTimeOnLost = System.currentTimeMillis() - 300;
		recordFrame();
		// The player's second texture is drawn right after the loss but not 300 ms later.
		assertFalse(bound(game.oPlayer.img[0].textures[1]));
		game.lTimeOnLost = System.currentTimeMillis();
		recordFrame();
		assertTrue(bound(game.oPlayer.img[0].textures[1]));
		// Moving the loss time 2000 ms back ends the pause, clears the collision and puts the
		// player back on position 2.
		game.lTimeOnLost -= 2000;
		host.run(100);
		assertFalse(game.bCollision);
		assertEquals(2, game.oPlayer.pos);

		game.iLifes = 1;
		revealHostile();
		tap(RIGHT);
		assertEquals(0, game.iLifes);
		assertTrue(game.sfx.media_player[2].isPlaying());
		// Losing the last life plays sound 2; after the 5000 ms pause the game returns to the idle
		// demo.
		game.lTimeOnLost -= 5000;
		host.run(100);
		assertEquals(0, game.GameState);
		assertTrue(game.bDemo);
	}

	/** Runs calculate_positions once from a fresh round and tells whether it found a collision. */
	boolean collides(Runnable setup) throws Exception {
		game.bCollision = false;
		game.bHostile1IsRevealed = false;
		game.bPlatformIsOK = true;
		game.oDragon.pos = 0;
		setup.run();
		// Calls the private step by reflection, so that exactly one round is calculated.
		call("calculate_positions");
		return game.bCollision;
	}

	@Test
	public void collisionAndExtraLifeRules() throws Exception {
		tap(FIRE);
		// The loop is stopped so that only the calls made here change the game.
		stopLoop();
		game.lIntervalHostileInactive = game.lIntervalDragonInactive = game.lIntervalBirdInactive = LATER;
		game.lIntervalDoorIsClosed = game.lIntervalDoorIsOpen = game.lTimePlatformIsDestroyed = LATER;
		game.lTimeToMoveDragon = LATER;
		game.oDragon.bActive = true;
		game.iGame = 2;
		game.iLifes = 4;
		// A collision happens when the player meets a revealed hostile on position 1, stands on
		// position 2 while the platform is broken, or stands on position 3 while the dragon is on
		// position 1.
		assertTrue(collides(() -> { game.bHostile1IsRevealed = true; game.oPlayer.pos = 1; }));
		assertEquals(3, game.iLifes);
		assertEquals(2000, GameMain.iPause);
		assertTrue(collides(() -> { game.bPlatformIsOK = false; game.oPlayer.pos = 2; }));
		assertTrue(collides(() -> { game.oDragon.pos = 1; game.oPlayer.pos = 3; }));
		// With the dragon on position 0, position 3 is hit neither by the hostile nor by the
		// broken platform.
		assertFalse(collides(() -> { game.bHostile1IsRevealed = true; game.bPlatformIsOK = false; game.oPlayer.pos = 3; }));
		assertEquals(1, game.iLifes);
		assertTrue(collides(() -> { game.bHostile1IsRevealed = true; game.oPlayer.pos = 1; }));
		assertEquals(0, game.iLifes);
		// Losing the last life sets a pause of 5000 ms, against 2000 ms for the others.
		assertEquals(5000, GameMain.iPause);

		// Each row is score, mode and extra lives. A delivery of 13 lifts 195 to 208, 494 to 507
		// and 988 to 1001, and a mode 2 game gains a life at each of 200, 500 and 1000. The
		// 200-point life is given once, since the second row repeats it without one, and mode 1
		// gives none even with the flag cleared.
		int[][] scores = { { 195, 2, 1 }, { 195, 2, 0 }, { 494, 2, 1 }, { 988, 2, 1 }, { 195, 1, 0 } };
		for (int[] score : scores) {
			if (score[1] == 1)
				game.bExtraLife200pts = false;
			game.iGame = score[1];
			game.iScore = score[0];
			game.iLifes = 2;
			game.bBallMovesAlone = false;
			game.bPlayerHasBall = game.oBall.bActive = game.bDoorIsOpen = true;
			game.oPlayer.pos = 4;
			assertFalse(collides(() -> {}));
			assertEquals(score[0] + 13, game.iScore);
			assertEquals(2 + score[2], game.iLifes);
		}
	}

	@Test
	public void rightOnTheIdleScreenCyclesGameModeAndSound() throws Exception {
		// Starting from mode 1 with sound on, each RIGHT steps through (mode, sound): (1, off),
		// (2, on), (2, off), (1, on), (1, off); the icons' positions follow.
		int[][] cycle = { { 1, 0 }, { 2, 1 }, { 2, 0 }, { 1, 1 }, { 1, 0 } };
		for (int[] step : cycle) {
			tap(RIGHT);
			assertEquals(step[0], game.iGame);
			assertEquals(step[1] == 1, Global.bSoundsTurnedOn);
			assertEquals(step[0] - 1, game.oGameType.pos);
			assertEquals(1 - step[1], game.oSoundOnOff.pos);
		}
		tap(FIRE);
		assertEquals(1, game.GameState);
		// With sound off, the game's start sound does not play.
		assertFalse(game.sfx.media_player[0].isPlaying());
	}

	@Test
	public void backAsksToQuitAndReturnsToIdleFromTheOtherScreens() throws Exception {
		host.key(KeyEvent.KEYCODE_BACK);
		// BACK asks whether to quit (state 8). RIGHT declines; LEFT ends a running game back to
		// the demo, and from the idle screen it closes the activity.
		assertEquals(8, game.GameState);
		tap(RIGHT);
		assertEquals(0, game.GameState);
		tap(FIRE);
		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(8, game.GameState);
		tap(LEFT);
		assertEquals(0, game.GameState);
		assertTrue(game.bDemo);
		// From the table, the connect, keep-name and result screens and the options, BACK returns
		// to idle.
		for (int state : new int[] { 2, 4, 6, 7, 9 }) {
			game.GameState = state;
			host.key(KeyEvent.KEYCODE_BACK);
			assertEquals(0, game.GameState);
		}
		host.key(KeyEvent.KEYCODE_BACK);
		tap(LEFT);
		assertTrue(game.isFinishing());
	}

	@Test
	public void menuOpensTheOptionsWhereRightFlipsTheScreenAndLeftDragsTheButtons() throws Exception {
		host.key(KeyEvent.KEYCODE_MENU);
		assertEquals(9, game.GameState);
		// In the options RIGHT flips the screen: homeButtonPos becomes 0, and the frame's fifth GL
		// call rotates by -90. The next RIGHT must tap the opposite corner, because the buttons
		// are flipped too.
		tap(RIGHT);
		assertEquals(0, game.homeButtonPos);
		recordFrame();
		assertEquals(-90f, calls.get(4)[1]);
		host.tap(320 - RIGHT[0], 470 - RIGHT[1]);
		assertEquals(1, game.homeButtonPos);

		host.touch(MotionEvent.ACTION_DOWN, LEFT[0], LEFT[1]);
		host.run(100);
		host.touch(MotionEvent.ACTION_MOVE, 100, 110);
		// Dragging the left button moves it, and the right button takes the mirrored x, 800 - 187
		// - 60 = 553; the release stores both positions in opBtnLeft and opBtnRight.
		assertEquals(187, game.btn_left[0].x);
		assertEquals(374, game.btn_left[0].y);
		assertEquals(800 - 187 - 60, game.btn_right[0].x);
		host.touch(MotionEvent.ACTION_UP, 100, 110);
		assertEquals(187, game.opBtnLeft.x);
		assertEquals(374, game.opBtnLeft.y);
		assertEquals(553, game.opBtnRight.x);
	}

	@Test
	public void adsAsksTheAdSdkAndShowsItsFailureForFourSeconds() throws Exception {
		// The ad SDK reports NETWORK_UNREACHABLE to the delegate, and the game shows that error
		// until 4000 ms have passed and then clears it.
		tap(ADS);
		assertTrue(shown().contains("networkunreachable"));
		game.lTimeBuddizErrorMessageIsDisplayed -= 4001;
		host.run(0);
		assertEquals("", game.lastAdBuddizError);
	}

	@Test
	public void pauseAndResumeBindTheTexturesAgainAndPlayGoesOn() throws Exception {
		tap(FIRE);
		int texture = game.btn_left[0].textures[0];
		// While paused a tap does not move the player; resume binds the textures again under new
		// ids, and play goes on from position 2.
		host.pause();
		tap(LEFT);
		assertEquals(2, game.oPlayer.pos);
		host.resume();
		assertTrue(game.btn_left[0].texturesBound);
		assertNotEquals(texture, game.btn_left[0].textures[0]);
		tap(LEFT);
		assertEquals(3, game.oPlayer.pos);
	}

	@Test
	public void eachRequestedSoundPlaysOnceAndReleasingTheAudioEndsItsThread() throws Exception {
		// The audio thread plays each requested sound and clears its flag; closing the game ends
		// that thread, and a relaunch starts a new one that plays.
		for (int i = 0; i < Audio.preloadedSfx; i++) {
			Audio.bPlaySfx[i] = true;
			host.run(100);
			assertFalse(Audio.bPlaySfx[i]);
			assertTrue(game.sfx.media_player[i].isPlaying());
		}
		Audio audio = game.sfx;
		host.close();
		audio.join(1000);
		assertFalse(audio.isAlive());
		game = host.launch();
		tap(FIRE);
		assertTrue(game.sfx.media_player[0].isPlaying());
	}

	/** Touches where onDrawFrame draws two game points and checks that they map back. */
	void assertTouchMapsBack() throws Exception {
		recordFrame();
		// m is a 2 by 3 affine matrix in row order, starting as the identity, built from the GL
		// transforms up to the first glPushMatrix.
		double[] m = { 1, 0, 0, 0, 1, 0 };
		for (Object[] call : calls) {
			if (call[0].equals("glPushMatrix"))
				break;
			double a = 0, b = 0, c = 0, d = 0, e = 0, f = 0;
			if (call[0].equals("glTranslatef")) {
				a = e = 1;
				c = (Float) call[1];
				f = (Float) call[2];
			} else if (call[0].equals("glScalef")) {
				a = (Float) call[1];
				e = (Float) call[2];
			} else if (call[0].equals("glRotatef")) {
				double r = Math.toRadians((Float) call[1]);
				a = e = Math.cos(r);
				b = -Math.sin(r);
				d = Math.sin(r);
			} else
				continue;
			// Multiplies on the right, m times the new transform, as GL applies the latest call to
			// the coordinates first; a rotation by r uses cos r, -sin r over sin r, cos r.
			m = new double[] { m[0] * a + m[1] * d, m[0] * b + m[1] * e, m[0] * c + m[1] * f + m[2],
					m[3] * a + m[4] * d, m[3] * b + m[4] * e, m[3] * c + m[4] * f + m[5] };
		}
		for (int[] point : new int[][] { { 400, 240 }, { 600, 100 } }) {
			float x = (float) (m[0] * point[0] + m[1] * point[1] + m[2]);
			float y = (float) (m[3] * point[0] + m[4] * point[1] + m[5]);
			host.touch(MotionEvent.ACTION_DOWN, x, y);
			host.touch(MotionEvent.ACTION_UP, x, y);
			// The touch must land within 2 units of the game point it was drawn from.
			assertEquals(point[0], game.touch_x, 2);
			assertEquals(point[1], game.touch_y, 2);
		}
	}

	@Test
	public void touchMapsBackWhereThePortraitScreenDrawsWithTheHomeButtonOnEitherSide() throws Exception {
		// The 470-pixel long side of the portrait screen spans the 800-unit game width: 470 / 800
		// = 0.5875.
		assertEquals(0.5875f, game.fScaleFactor, 0.0001);
		assertTouchMapsBack();
		game.homeButtonPos = 0;
		assertTouchMapsBack();
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land")
	public void landscapeDrawsAtFullScaleAndTheButtonsWork() throws Exception {
		assertEquals(0, game.forceOrientation);
		// An 800 by 480 landscape screen needs no scaling, and the tap at (45, 345) opens the
		// high-score table.
		assertEquals(1f, game.fScaleFactor, 0);
		assertTouchMapsBack();
		host.tap(45, 345);
		assertEquals(2, game.GameState);
	}

	@Test
	public void touchHitTest() throws Exception {
		stopLoop();
		Option option = new Option();
		option.x = 10;
		option.y = 20;
		option.width = 30;
		option.height = 40;
		Global.pointerState = 3;
		// A press inside fires once and then no more until a release re-arms it; the box includes
		// its edges, from (10, 20) to (40, 60).
		assertTrue(Lib.hasTouchedOnOption(option, 40, 60));
		assertFalse(Lib.hasTouchedOnOption(option, 40, 60));
		Global.pointerState = 0;
		assertFalse(Lib.hasTouchedOnOption(option, 40, 60));
		Global.pointerState = 3;
		assertTrue(Lib.hasTouchedOnOption(option, 10, 20));
		Global.pointerState = 0;
		Lib.hasTouchedOnOption(option, 10, 20);
		Global.pointerState = 3;
		assertFalse(Lib.hasTouchedOnOption(option, 9, 20));
		assertFalse(Lib.hasTouchedOnOption(option, 10, 61));

		// An option of type 2 fires on release instead, only once, and only if the release is
		// inside the box; a press moved out to (25, 61) does not fire.
		option.type = 2;
		assertFalse(Lib.hasTouchedOnOption(option, 25, 40));
		assertFalse(Lib.hasTouchedOnOption(option, 25, 40));
		Global.pointerState = 0;
		assertTrue(Lib.hasTouchedOnOption(option, 25, 40));
		assertFalse(Lib.hasTouchedOnOption(option, 25, 40));
		Global.pointerState = 3;
		Lib.hasTouchedOnOption(option, 25, 40);
		assertFalse(Lib.hasTouchedOnOption(option, 25, 61));
		Global.pointerState = 0;
		assertFalse(Lib.hasTouchedOnOption(option, 25, 61));
	}
}
