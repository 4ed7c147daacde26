/*
 * Exercises the high-score table: how an ended game's score is inserted into Global.iHScores, how
 * scores, dates, the name and the last uploaded score are laid out in Global.bHScores and in the
 * "HighScores" file, how the table pages on screen, and the flow of states from name entry (3) to
 * keeping the name (6), connecting (4) and the result message (7). Games are ended through the
 * running loop with taps and host.run. Insertion rules are checked by calling
 * SaveToTheHighScoresOrNot directly after the loop has been stopped.
 */
package com.allaria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

public class HighScoreTest extends GameTest {

	/** Plays a game in the given mode that ends with the given score. */
	void endGame(int mode, int score) throws Exception {
		// Sets the mode before FIRE starts the game. Then, with no lives left, a collision flagged
		// and a loss time of 0, the pause after the loss has already passed when the loop runs for
		// 100 ms.
		game.iGame = mode;
		tap(FIRE);
		game.iScore = score;
		game.iLifes = 0;
		game.lTimeOnLost = 0;
		game.bCollision = true;
		host.run(100);
	}

	byte[] savedFile() throws Exception {
		return Files.readAllBytes(new File(game.getFilesDir(), "HighScores").toPath());
	}

	/** Taps the name-entry key j: pressed, then released. */
	void key(int j, boolean release) throws Exception {
		// Keys lie in columns of nine. Column j / 9 and row j % 9 are placed in game units, and
		// the x is mirrored across the 320-wide portrait screen; key 10 at a scale of 0.5875 is
		// touched at 320 - 153 * 0.5875 ≈ 230.1, 224 * 0.5875 ≈ 131.6.
		float x = 320 - (87 + 66 * (j / 9)) * game.fScaleFactor, y = (167 + 57 * (j % 9)) * game.fScaleFactor;
		host.touch(MotionEvent.ACTION_DOWN, x, y);
		host.run(100);
		if (release) {
			host.touch(MotionEvent.ACTION_UP, x, y);
			host.run(100);
		}
	}

	void storeName() {
		// Fakes a stored top score of 300 together with its two score bytes, and a name "AB" whose
		// bytes 70 and 71 are the cChar indices of A (10) and B (11).
		Global.iHScores[0] = 300;
		Global.bHScores[0] = 2;
		Global.bHScores[1] = 46;
		game.sTmpInitial = "AB";
		game.bUserNameInserted = true;
		Global.bHScores[70] = 10;
		Global.bHScores[71] = 11;
	}

	@Test
	public void aG2ScoreEnteringTheTopNineIsInsertedWithItsDateAndSaved() throws Exception {
		// Byte 25 is the first date byte of rank 1; its 7 should move to byte 30 when the new
		// score pushes rank 1 down to rank 2.
		Global.iHScores[0] = 100;
		Global.iHScores[1] = 50;
		Global.bHScores[25] = 7;
		Calendar before = Calendar.getInstance();
		endGame(2, 78);
		Calendar after = Calendar.getInstance();
		assertEquals(2, game.GameState);
		assertEquals(1, Global.iHighScorePosition);
		assertArrayEquals(new int[] { 100, 78, 50, 0 }, Arrays.copyOf(Global.iHScores, 4));
		assertEquals(7, Global.bHScores[30]);
		// The minute may roll over between the two Calendar readings, so either one is accepted.
		assertTrue(Global.bHScores[25] == before.get(Calendar.MINUTE) || Global.bHScores[25] == after.get(Calendar.MINUTE));
		assertEquals(after.get(Calendar.HOUR_OF_DAY), Global.bHScores[26]);
		assertEquals(after.get(Calendar.DAY_OF_MONTH), Global.bHScores[27]);
		// Calendar months start at 0, so the stored month is one higher; the year is stored minus
		// 2000.
		assertEquals(after.get(Calendar.MONTH) + 1, Global.bHScores[28]);
		assertEquals(after.get(Calendar.YEAR) - 2000, Global.bHScores[29]);
		assertArrayEquals(Global.bHScores, savedFile());
		// With the blink timer 200 ms ahead the current-score image is drawn, and with it 800 ms
		// ahead it is not.
		Global.lHSPointerBlinking = System.currentTimeMillis() + 200;
		recordFrame();
		assertTrue(bound(Global.ImgCurrentScore.textures[0]));
		Global.lHSPointerBlinking = System.currentTimeMillis() + 800;
		recordFrame();
		assertFalse(bound(Global.ImgCurrentScore.textures[0]));
	}

	int insert(int mode, int score, int... scores) throws Exception {
		Arrays.fill(Global.iHScores, 0);
		System.arraycopy(scores, 0, Global.iHScores, 0, scores.length);
		Global.iHighScorePosition = -1;
		game.iGame = mode;
		game.iScore = score;
		game.SaveToTheHighScoresOrNot();
		// Reports -1 when the score was not inserted, whatever position was left in
		// Global.iHighScorePosition.
		return game.bInsertToHScore ? Global.iHighScorePosition : -1;
	}

	@Test
	public void insertionRules() throws Exception {
		stopLoop();
		assertEquals(0, insert(2, 150, 100, 50));
		assertArrayEquals(new int[] { 150, 100, 50, 0 }, Arrays.copyOf(Global.iHScores, 4));
		// In a full table of nine, 15 beats only the last score, 10, and takes its place at
		// position 8.
		assertEquals(8, insert(2, 15, 90, 80, 70, 60, 50, 40, 30, 20, 10));
		assertEquals(15, Global.iHScores[8]);
		assertEquals(-1, insert(2, 5, 90, 80, 70, 60, 50, 40, 30, 20, 10));
		assertEquals(10, Global.iHScores[8]);
		// A mode 1 game is never inserted, even above the top score, and a score of 0 is not
		// inserted into an empty table.
		assertEquals(-1, insert(1, 150, 100));
		assertEquals(100, Global.iHScores[0]);
		assertEquals(-1, insert(2, 0));
	}

	@Test
	public void theHighScoreScreenShowsDateTimeAndScoreAndLeftTurnsItsPages() throws Exception {
		Global.iHScores[0] = 300;
		// Bytes 20 to 24 are rank 0's date: minute 5, hour 9, day 17, month 12 and year 26, which
		// the screen draws as 17.12.2026 09:05.
		System.arraycopy(new byte[] { 5, 9, 17, 12, 26 }, 0, Global.bHScores, 20, 5);
		Global.iHScores[8] = 13;
		// LEFT on the idle screen opens the table (state 2), and each further LEFT turns the page;
		// the third returns to the first page.
		tap(LEFT);
		assertEquals(2, game.GameState);
		String page = shown();
		assertTrue(page.contains("DATETIMESCORE1.17.12.202609:05300"));
		assertFalse(page.contains("9."));
		tap(LEFT);
		page = shown();
		// A zeroed date reads as 00.00.2000 00:00, followed by the score 13.
		assertTrue(page.contains("9.00.00.200000:0013"));
		assertFalse(page.contains("1.17"));
		tap(LEFT);
		assertTrue(shown().contains("1.17"));

		// a font that fits the nine rows on one page stays there; one that needs two reaches both
		Global.iCharHeight[0] = 16;
		Global.iLineSpacing = 8;
		// InitHighScoreVars recomputes the paging from the font height and line spacing, so a
		// smaller font keeps all nine rows on one page.
		game.InitHighScoreVars();
		for (int i = 0; i < 2; i++) {
			tap(LEFT);
			page = shown();
			assertTrue(page.contains("1.17") && page.contains("9."));
		}
		Global.iCharHeight[0] = 24;
		Global.iLineSpacing = 12;
		game.InitHighScoreVars();
		tap(LEFT);
		page = shown();
		assertTrue(page.contains("9.") && !page.contains("1.17"));
	}

	@Test
	public void scoresNameAndUploadAreSavedInTheirBytesAndReadBackOnRelaunch() throws Exception {
		endGame(2, 300);
		Global.bHScores[70] = 10;
		Global.bHScores[71] = 11;
		game.SaveHighscores(2);
		byte[] saved = savedFile();
		// The top score 300 is held in bytes 0 and 1, and the same two bytes appear again at 18
		// and 19, which relaunch reads back as the last uploaded score.
		assertArrayEquals(new byte[] { 2, 46, 0, 0 }, Arrays.copyOf(saved, 4));
		assertArrayEquals(new byte[] { 2, 46 }, Arrays.copyOfRange(saved, 18, 20));
		// After the name bytes, -1 marks where the name ends.
		assertArrayEquals(new byte[] { 10, 11, -1 }, Arrays.copyOfRange(saved, 70, 73));
		host.close();
		// Clearing the scores in memory makes the relaunch prove that the 300 comes from the file.
		Arrays.fill(Global.iHScores, 0);
		game = host.launch();
		assertEquals(300, Global.iHScores[0]);
		assertArrayEquals(saved, Global.bHScores);
		assertEquals("AB", game.sTmpInitial);
		assertTrue(game.bUserNameInserted);
		assertEquals(300, game.iLastUploadedHscore);
	}

	@Test
	public void rightOnTheHighScoresAsksForANameKeepsTheStoredOneOrSaysItWasUploaded() throws Exception {
		Global.iHScores[0] = 300;
		tap(LEFT);
		tap(RIGHT);
		// With no stored name, RIGHT on the table asks for one (state 3); with a name it offers to
		// keep it (state 6); and when the top score equals the last uploaded one it shows message
		// 1 (state 7).
		assertEquals(3, game.GameState);
		storeName();
		game.GameState = 2;
		tap(RIGHT);
		assertEquals(6, game.GameState);
		game.iLastUploadedHscore = 300;
		game.GameState = 2;
		tap(RIGHT);
		assertEquals(7, game.GameState);
		assertEquals(1, game.iSpecificMessage);
		assertTrue(shown().contains("HASBEENPREVIOUSLYUPLOADED"));
	}

	@Test
	public void nameEntryTypesOnReleaseUpToNineCharactersDeletesAndConfirms() throws Exception {
		game.GameState = 3;
		// RIGHT with an empty name does not confirm, so the state stays 3.
		tap(RIGHT);
		assertEquals(3, game.GameState);
		key(10, false);
		// Pressing a key types nothing, and the release at (0, 0) still types the key that was
		// pressed, so typing happens on release.
		assertEquals("", game.sTmpInitial);
		host.touch(MotionEvent.ACTION_UP, 0, 0);
		host.run(100);
		assertEquals("A", game.sTmpInitial);
		for (int j = 0; j < 9; j++)
			key(j, true);
		// The name holds at most nine characters, so key 8 is dropped.
		assertEquals("A01234567", game.sTmpInitial);
		assertTrue(shown().contains("ENTERYOURNAMEA01234567"));
		// LEFT deletes the last character, and RIGHT then confirms and saves.
		tap(LEFT);
		assertEquals("A0123456", game.sTmpInitial);
		tap(RIGHT);
		assertEquals(4, game.GameState);
		assertTrue(game.bUserNameInserted);
		// The saved name is a list of cChar indices: A is 10, the digits are 0 to 6, and -1 fills
		// the unused bytes.
		assertArrayEquals(new byte[] { 10, 0, 1, 2, 3, 4, 5, 6, -1, -1 }, Arrays.copyOfRange(savedFile(), 70, 80));
	}

	@Test
	public void keepNameGoesOnToConnectOrClearsTheName() throws Exception {
		storeName();
		game.GameState = 2;
		tap(RIGHT);
		assertTrue(shown().contains("KEEPNAMEAB"));
		// On the keep-name screen LEFT goes on to connect (state 4); RIGHT clears the name, resets
		// byte 70 to -1 and asks for a new one.
		tap(LEFT);
		assertEquals(4, game.GameState);
		game.GameState = 6;
		tap(RIGHT);
		assertEquals(3, game.GameState);
		assertEquals("", game.sTmpInitial);
		assertEquals(-1, Global.bHScores[70]);
	}

	@Test
	public void connectUploadsTheTopScoreOrCancels() throws Exception {
		Scoreboard.start();
		storeName();
		game.GameState = 4;
		// Connecting uploads the top score under the stored name, records it as last uploaded and
		// saves it in bytes 18 and 19; message 3 reports the success.
		tap(LEFT);
		assertEquals(7, game.GameState);
		assertEquals(3, game.iSpecificMessage);
		assertEquals(300, game.iLastUploadedHscore);
		assertEquals(300, (int) Scoreboard.scores.get("AB"));
		assertArrayEquals(new byte[] { 2, 46 }, Arrays.copyOfRange(savedFile(), 18, 20));
		host.key(KeyEvent.KEYCODE_BACK);
		game.GameState = 4;
		// RIGHT on the connect screen cancels back to idle (state 0).
		tap(RIGHT);
		assertEquals(0, game.GameState);
	}

	@Test
	public void anUnreachableScoreboardRefusesTheUpload() throws Exception {
		Scoreboard.start();
		// With the proxy port set to 1 the upload fails, leaving message 2 and no uploaded score.
		System.setProperty("http.proxyPort", "1");
		try {
			storeName();
			game.GameState = 4;
			tap(LEFT);
			assertEquals(7, game.GameState);
			assertEquals(2, game.iSpecificMessage);
			assertEquals(0, game.iLastUploadedHscore);
		} finally {
			Scoreboard.start();
		}
	}
}
