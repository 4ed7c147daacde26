/*
 * Checks engine pieces one at a time inside a launched game, so fonts and GL are ready: Message
 * wrapping and paging, Entity patrolling, the GameString typing effect, Lib's text and image
 * helpers, and RecordStore. Most checks read what was drawn by recording the GL calls through
 * GameTest's text and record helpers, rather than by inspecting fields.
 */
package com.allaria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class EngineTest extends GameTest {

	/**
	 * Builds numbered words and puts a longer ALPHA word at each index divisible by 3, so rows
	 * break at different places; words(4) is "W0 B1 B2 ALPHA3".
	 */
	static String words(int count) {
		StringBuilder text = new StringBuilder("W0");
		for (int i = 1; i < count; i++)
			text.append(i % 3 == 0 ? " ALPHA" : " B").append(i);
		return text.toString();
	}

	List<String> rows(Message message) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < message.iTotalLines; i++)
			rows.add(message.sMessage.substring(message.iWordWrapIdx[i], message.iWordWrapIdx[i + 1] - 1));
		return rows;
	}

	@Test
	public void messageWrapsItsTextBetweenTheMarginsAndShowsOnePageOfRows() throws Exception {
		String text = words(60);
		// The assertions below bound each row at 600 units and expect ten rows per page with these
		// margins in font 0.
		Message message = new Message(text, new int[] { 100, 100, 40, 40 }, 0);
		List<String> rows = rows(message);
		assertEquals(text, String.join(" ", rows));
		for (String row : rows)
			assertTrue(Lib.getTextLenght(row, 0) <= 600);
		assertEquals(10, message.rows_per_site);
		// sites is the index of the last page, not a count: 25 rows give (25 - 1) / 10 = 2, that
		// is pages 0, 1 and 2.
		assertEquals((rows.size() - 1) / 10, message.sites);
		// Turning back from page 0 leaves the page at 0, and the loop below makes one more
		// nextPage than needed to show that it stops at the last page.
		message.previousPage();
		assertEquals(0, message.page);
		for (int i = 0; i <= message.sites; i++)
			message.nextPage();
		assertEquals(message.sites, message.page);
		// ShowMessage draws only the current page's rows, and text() reports no spaces, so the
		// expected rows are joined and stripped of spaces.
		assertEquals(String.join("", rows.subList(message.page * 10, rows.size())).replace(" ", ""),
				text(() -> message.ShowMessage()));

		message.UpdateMessage(words(150));
		assertEquals(words(150), String.join(" ", rows(message)));
		for (int i = 0; i < 9; i++)
			message.nextPage();
		assertEquals((rows(message).size() - 1) / 10, message.page);
		assertTrue(message.page > 1);
		// The page was past 1 before, yet the single row of the new text is still what gets drawn.
		message.UpdateMessage("W0");
		assertEquals("W0", text(() -> message.ShowMessage()));

		// a word wider than a row is broken where it reaches the margin (on a thread of its own, as a
		// wrap that never ends ignores the test's timeout)
		FutureTask<Message> wide = new FutureTask<>(() -> new Message("W0 " + "A".repeat(60) + " B1", new int[] { 100, 100, 40, 40 }, 0));
		Thread wrap = new Thread(wide);
		wrap.setDaemon(true);
		wrap.start();
		// If the wrap never ends, get throws TimeoutException after ten seconds, which fails the
		// test; the daemon thread does not keep the JVM alive.
		rows = rows(wide.get(10, TimeUnit.SECONDS));
		assertEquals("W0", rows.get(0));
		// Sixty A's do not fit in 600 units, so the word fills one row to the margin and the rest
		// continues on the next row together with B1.
		assertTrue(rows.size() == 3 && rows.get(1).matches("A+") && rows.get(2).matches("A+ B1"));
		for (String row : rows)
			assertTrue(Lib.getTextLenght(row, 0) <= 600);
	}

	@Test
	public void entityPatrolsBetweenItsEdgesLookingTheWayItMoves() {
		// Arrays of 11 give room for the pool entry with index 10.
		Global.ImgEntity = new GameImage[11];
		Global.EntityFrames = new byte[11];
		Lib.CreatePoolEntryForEntities("bird", 10, 6, (byte) 0);
		assertEquals(6, Global.EntityFrames[10]);
		Entity entity = new Entity((byte) 1, (byte) 3, (short) 1);
		assertEquals(48, entity.x);
		entity.x0 = 40;
		entity.x1 = 60;
		boolean left = false, right = false;
		for (int i = 0; i < 60; i++) {
			entity.move();
			// A step may pass the left edge by one (39) before the entity turns back.
			assertTrue(entity.x >= 39 && entity.x <= 60);
			right |= entity.step_x > 0;
			left |= entity.step_x < 0;
			// Frames from 3 up are used while moving right and the lower ones while moving left,
			// so the sprite faces the way it moves.
			assertEquals(entity.step_x > 0, entity.iCurrentFrame >= 3);
		}
		assertTrue(left && right);
	}

	@Test
	public void gameStringCentresSetsItsTouchBoxAndTypesOneLetterEachHalfSecond() {
		Option option = new Option();
		// -1 as x centres the text: "AB C" is 66 wide in font 0, so (800 - 66) / 2 = 367, and the
		// touch box takes that width and the font's height of 32.
		GameString string = new GameString("AB C", option, -1, 50, 0);
		assertEquals(367, string.x_start);
		assertArrayEquals(new int[] { 367, 50, 66, 32 }, new int[] { option.x, option.y, option.width, option.height });
		assertEquals("ABC", text(() -> string.render(null)));

		string.iEffectId = 1;
		// With effect 1 the first render shows only the first letter, and a render within half a
		// second shows no more.
		assertEquals("A", text(() -> string.render(null)));
		assertEquals("A", text(() -> string.render(null)));
		String[] typed = { "AB", "AB", "ABC" };
		for (String letters : typed) {
			assertFalse(string.bCompleted);
			// Moving the last letter's time back 500 ms stands in for waiting; the space takes its
			// own step but draws no glyph, which is why "AB" appears twice.
			string.lTimePreviousLetter -= 500;
			assertEquals(letters, text(() -> string.render(null)));
		}
		assertTrue(string.bCompleted);
	}

	@Test
	public void libCombinationsCharactersTextAndTransparency() {
		assertEquals(10, Lib.combinations(5, 2));
		assertEquals(120, Lib.combinations(10, 3));
		// When k is larger than n the result is 1.
		assertEquals(1, Lib.combinations(3, 5));
		// Each row is character, font and expected index; lowercase has no glyph in font 0 (-1)
		// and uppercase 'A' has none in font 1.
		int[][] indices = { { '7', 0, 7 }, { 'A', 0, 10 }, { 'Z', 0, 35 }, { '-', 0, 38 }, { ':', 0, 39 }, { '.', 0, 40 },
				{ 'a', 0, -1 }, { 'a', 1, 10 }, { '.', 1, 36 }, { ':', 1, 37 }, { '/', 1, 38 }, { 'T', 1, 39 },
				{ 'E', 1, 40 }, { 'A', 1, -1 } };
		for (int[] index : indices)
			assertEquals(index[2], Lib.getCharIndex((char) index[0], index[1]));
		assertEquals(50, Lib.getTextLenght("A B", 0));
		assertEquals(42, Lib.getTextLenght("a b", 1));

		record(() -> Lib.DrawString("AB", -1, 10, 0));
		// Centring "AB" gives the second recorded GL call 383 as its x.
		assertEquals(383f, calls.get(1)[1]);
		record(() -> Lib.DrawString("aga", 0, 10, 1));
		List<Object> ys = new ArrayList<>();
		for (Object[] call : calls)
			if (call[0].equals("glTranslatef"))
				ys.add(call[2]);
		// The 'g' in font 1 is drawn 5 units lower than the other letters (15 against 10).
		assertEquals(List.of(10f, 15f, 10f), ys);

		Bitmap image = Bitmap.createBitmap(new int[] { 0xFFFFFF00, 0x80FF00FF, 0x7F00FF00 }, 3, 1, Bitmap.Config.ARGB_8888);
		int[] pixels = new int[3];
		Lib.makeImageTransparent(image, false).getPixels(pixels, 0, 3, 0, 0, 3, 1);
		// The alpha of each pixel is shifted right by four bits while the colour stays: 0xFF
		// becomes 0x0F, 0x80 becomes 0x08 and 0x7F becomes 0x07.
		assertArrayEquals(new int[] { 0x0FFFFF00, 0x08FF00FF, 0x0700FF00 }, pixels);
	}

	@Test
	public void recordStoreKeepsFixedLengthRecordsFromIdOne() {
		RecordStore store = new RecordStore("Test", 4);
		assertEquals(0, store.getNumRecords());
		store.addRecord(new byte[] { 1, 2, 3, 4 });
		store.addRecord(new byte[] { 5, 6, 7, 8, 9 });
		assertEquals(2, store.getNumRecords());
		store.setRecord(1, new byte[] { 9, 9, 9, 9 });
		assertArrayEquals(new byte[] { 9, 9, 9, 9 }, store.getRecord(1));
		assertArrayEquals(new byte[] { 5, 6, 7, 8 }, store.getRecord(2));
		RecordStore.deleteRecordStore("Test");
		assertFalse(new File(game.getFilesDir(), "Test").exists());
		// After the store is deleted, the instance that is still open reports no records.
		assertEquals(0, store.getNumRecords());
	}
}
