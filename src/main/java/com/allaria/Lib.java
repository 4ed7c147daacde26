package com.allaria;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Class Lib contains static library functions.
 * 
 * 
 */
public class Lib implements Defines {
	static int TILE_DIM = 16;

	/**
	 * Appends ".png". Returns null when the asset can't be opened or decoded, and ignores close
	 * errors.
	 */
	protected static Bitmap GetImage(String sFilename) {
		Bitmap ig = null;

		InputStream is = null;

		try {
			is = Global.assets.open(sFilename + ".png");
			ig = BitmapFactory.decodeStream(is);

			ig.getWidth();
			ig.getHeight();

		} catch (Exception e) {
		} finally {
			try {
				is.close();
			} catch (Exception e) {
			}
		}

		return ig;
	}

	/**
	 * <p>
	 * Creates a Image (Pool entry for entities) and stores the number of
	 * frames of the entity.
	 * 
	 * </p>
	 * 
	 * 
	 * @param dirname
	 *            (the directory of the frames below "entities/")
	 * @param entityIndex
	 *            (the index in the ImgEntity array)
	 * @param frames
	 *            (the № of the frames)
	 * @param tpFrameSymmetry
	 *            (2 = the frames are loaded as one multi-frame image)
	 */
	protected static void CreatePoolEntryForEntities(String dirname,
			int entityIndex, int frames, byte tpFrameSymmetry) {


		// Types 0 and 3 load no image but still record the frame count.
		if (tpFrameSymmetry == 0)
			;
		else if (tpFrameSymmetry == 2) {
			Global.ImgEntity[entityIndex] = new GameImage("entities/" + dirname
					+ '/', null, 0, 0, frames);
		} else if (tpFrameSymmetry == 3) {
			for (int i = frames - 1; i >= 0; i--) {
			}
		}

		// Cast to byte: frame counts above 127 wrap to negative.
		Global.EntityFrames[entityIndex] = (byte) frames;
	}

	public static long combinations(long n, long k) {
		long i, li;
		long t = 1;

		// After step j, t equals C(n, j), so each division is exact. C(5,2): 5/1 = 5, then 5*4/2 =
		// 10. It runs min(k, n-k) steps, so k > n gives no steps and returns 1. t*n can overflow
		// long for large n.
		for (li = 1, i = Math.min(k, n - k); i >= 1; li++, i--, n--) {
			t = (t * n) / li;
		}

		return t;
	}

	/**
	 * <p>
	 * Checking if the current option has been selected by the user.
	 * </p>
	 * 
	 * @param option
	 *            : the Option object
	 * @param touch_x
	 *            : the X value of the touch
	 * @param touch_y
	 *            : the Y value of the touch
	 * @return
	 */
	protected static boolean hasTouchedOnOption(Option option, int touch_x,
			int touch_y) {
		// NO TOUCH ...
		if (Global.pointerState == 0) {
			// type 2 options fire when released after being pressed

			if (option.type == 2 && option.prevState == 1) {
				// Type 2 reports true here, on the first untouched poll after a press inside its
				// box.
				option.prevState = 0;
			}// shall execute only ones.
			else {
				option.prevState = 0;
				return false;
			}
		} else {
			// Type 0 reports only the first poll of a press; holding it returns false. Edges are
			// inclusive: a touch at option.x + option.width still hits.
			if (option.type == 0 && option.prevState == 1)
				return false;
			else if (touch_x > option.x + option.width) {
				option.prevState = 0;
				return false;
			} else if (touch_x < option.x) {
				option.prevState = 0;
				return false;
			} else if (touch_y > option.y
					+ option.height) {
				option.prevState = 0;
				return false;
			} else if (touch_y < option.y) {
				option.prevState = 0;
				return false;
			}
			// executes something...
			option.prevState = 1;

			// Type 2 only arms on press and fires on release.
			if (option.type == 2)
				return false;

		}
		return true;
	}

	/**
	 * <p>
	 * Get the character-index in the array.
	 * </p>
	 * 
	 * @param c
	 *            : the character
	 * @param iFontIdx
	 *            : the font of the character
	 * @return
	 */
	protected static int getCharIndex(char c, int iFontIdx) {
		int idx = -1;

		// Digits map to 0-9 and letters to 10-35 in both fonts. The last slots hold punctuation,
		// so each font needs 41 images. Any other character returns -1, which callers treat as a
		// space.
		if (c >= '0' && c <= '9')
			idx = c - '0';

		if (iFontIdx == 0) {
			if (c >= 'A' && c <= 'Z')
				idx = c + 10 - 'A';
			else if (c == '-')
				idx = 38;
			else if (c == ':')
				idx = 39;
			else if (c == '.')
				idx = 40;
		} else if (iFontIdx == 1) {
			if (c >= 'a' && c <= 'z')
				idx = c + 10 - 'a';
			else if (c == '.')
				idx = 36;
			else if (c == ':')
				idx = 37;
			else if (c == '/')
				idx = 38;
			else if (c == 'T')
				idx = 39;
			else if (c == 'E')
				idx = 40;
		}
		return idx;
	}

	/**
	 * <p>
	 * Get the total text's lenght. This takes in concideration every character
	 * WIDTH in it and the spaces.
	 * </p>
	 * 
	 * @param text
	 *            : the text
	 * @param font
	 *            : the font of the characters
	 * @return
	 */
	protected static int getTextLenght(String text, int font) {
		// Unmapped characters count as a space width.
		int length = 0;
		int stringLength = text.length();
		char c;

		for (int i = 0; i < stringLength; i++) {
			c = text.charAt(i);
			int idxC = getCharIndex(c, font);

			if (idxC != -1) {
				length += Global.iCharWidth[font][idxC];
			} else {
				length += Global.iSpaceWidth[font];
			}
		}

		return length;

	}

	protected static Bitmap makeImageTransparent(Bitmap imgSrc, boolean bTrace) {
		int width = imgSrc.getWidth();
		int height = imgSrc.getHeight();
		int rgb[] = new int[width * height];
		int cnt = 0;
		imgSrc.getPixels(rgb, 0, width, 0, 0, width, height);
		if (bTrace) {

			System.out.println("BEFORE TRANSPARENTING");
			for (int j = 0; j < width * height; j++) {
				if(j != 0 && j % width == 0)
					System.out.println();
				System.out.print("["+j+"]" + Integer.toHexString(rgb[j]) +" ");
			}
			System.out.println("\n\n\n"+cnt+" NON ZERO. AFTER TRANSPARENTING");
		}

		for (int j = 0; j < width * height; j++) {
			int iRGB = rgb[j] & 0xFFFFFF;
			// The top four bits of alpha become the new alpha: 0xFF becomes 15 and 0x80 becomes 8.
			int iALPHA = (rgb[j] >>> 24) >> 4;
			rgb[j] = iALPHA * (256 * 256 * 256) + iRGB;
			if (bTrace){
				if(j != 0 && j % width == 0)
					System.out.println();
				System.out.print("["+j+"]" + iALPHA +" ");
			}
		}

		return Bitmap.createBitmap(rgb, width, height,
				Bitmap.Config.ARGB_8888);
	}

	/**
	 * <p>
	 * Prints the highscore in the specified Y position.
	 * </p>
	 * 
	 * @param idx_hs
	 * @param Y
	 */
	protected static void DrawHighscore(int idx_hs, int Y) {
		String sScore = "";
		int x_pos = 0;
		long now = System.currentTimeMillis();
		if (Global.iHighScorePosition == idx_hs) {
			// The marker is drawn while fewer than 500 ms remain of a 1000 ms window, so it shows
			// half the time.
			if (Global.lHSPointerBlinking - now < 500) {
				Global.ImgCurrentScore.render(120, Y, 0);
			}
			if (now > Global.lHSPointerBlinking)
				Global.lHSPointerBlinking = 1000 + now;
		}
		x_pos += Global.ImgCurrentScore.width;

		// Only the last digit is kept, so entry 10 prints "0.".
		sScore += (idx_hs + 1) % 10;
		sScore += ". ";

		// Both headers are drawn at y 1 on every call.
		DrawString("DATETIME", Global.iDATETIMEx + x_pos, 1, 0);
		DrawString("SCORE", Global.iSCOREx + x_pos, 1, 0);
		if (Global.iHScores[idx_hs] == 0) {
			sScore += "--.--.----       ----";

		} else {
			// Entry idx uses bytes 20+5*idx to 24+5*idx. Bytes +2 and +3 print as two digits, +4
			// adds 2000, then +1 and +0 print as two digits around ':'.
			sScore += Global.bHScores[idx_hs * 5 + 20 + 2]/10;
			sScore += Global.bHScores[idx_hs * 5 + 20 + 2]%10;
			sScore += ".";
			sScore += Global.bHScores[idx_hs * 5 + 20 + 3]/10;
			sScore += Global.bHScores[idx_hs * 5 + 20 + 3]%10;
			sScore += ".";
			sScore += Global.bHScores[idx_hs * 5 + 20 + 4] + 2000;
			sScore += " ";
			sScore += Global.bHScores[idx_hs * 5 + 20 + 1]/10;
			sScore += Global.bHScores[idx_hs * 5 + 20 + 1]%10;
			sScore += ":";
			sScore += Global.bHScores[idx_hs * 5 + 20]/10;
			sScore += Global.bHScores[idx_hs * 5 + 20]%10;
			sScore += " ";
			sScore += String.format("%4d", Global.iHScores[idx_hs]);

		}
		DrawString(sScore, x_pos + 120, Y, 0);

	}

	/**
	 * 
	 * @param text
	 *            : The text
	 * @param x_start
	 *            : the x starting position
	 * @param y
	 *            : the y position
	 * @param font
	 *            : the font of the characters
	 */
	protected static void DrawString(String text, int x_start, int y, int font) {
		char c;
		int ch_idx;

		int width = getTextLenght(text, font);

		// x_start -1 centres using the width plus one per character: iGameW 800 with 5 characters
		// 100 px wide gives (800 - 105) / 2 = 347.
		int x = (x_start == -1) ? (Global.iGameW - (text.length() + width)) / 2
				: x_start;

		for (int i = 0; i < text.length(); i++) {
			c = text.charAt(i);
			ch_idx = getCharIndex(c, font);

			if (ch_idx == -1) {
				// Gaps here are 2 px wider than getTextLenght counts.
				x += Global.iSpaceWidth[font] + 2;
			} else
			{
				// using offset to handle specific characters, like 'y','j' etc
				if(font == 1  && ( c == 'g' || c == 'j' || c == 'p' || c == 'q' || c == 'y' ) ) {
					// Descender letters in font 1 are drawn 5 px lower and y is restored after, so
					// later letters stay on the line.
					if(font == 1) y += 5;
					else y += 2;
				}
					
				Global.ImgChar[font][ch_idx].render(x, y, 0);
				x += Global.iCharWidth[font][ch_idx];

				if(font == 1  && ( c == 'g' || c == 'j' || c == 'p' || c == 'q' || c == 'y' ) ) {
					if(font == 1) y -= 5;
					else y -= 2;
				}
			}
		}
	}

}
