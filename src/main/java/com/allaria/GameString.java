package com.allaria;

import javax.microedition.khronos.opengles.GL10;

/**
 * 
 * class GameString is for handling texts in a specific font format
 * 
 * 
 */
public class GameString {

	public int iEffectId = 0;

	/*
	 * code of effect = 1 typing text ( displays text letter by letter )
	 */

	boolean bCompleted = false;
	long lTimePreviousLetter = 0;

	int printTo = 0, length;
	int font = 0;

	int x_start;
	int y;

	int original_x_start, original_y;
	// Button associated with this String
	Option option;

	String text;
	int[] chIdx;

	/**
	 * Constructor of GameString class.
	 * 
	 * @param text
	 * @param option
	 * @param x_start
	 *            : -1 centers the text horizontally
	 * @param y
	 * @param font
	 */
	GameString(String text, Option option, int x_start, int y, int font) {
		this.text = text;
		this.option = option;
		this.y = y;
		original_y = y;
		original_x_start = x_start;
		this.font = font;
		// setText reads original_x_start, original_y and font, so they are assigned first.
		setText(text);
	}

	/**
	 * set the text to a gamestring object. Selects the x_start and y value
	 * depending on the font.
	 * 
	 * @param text
	 */
	void setText(String text) {

		int x = 0;
		if (original_x_start == -1) {
			// With x_start -1 the text is centred: iGameW 800 and a 200-pixel text give x_start
			// 300.
			x_start = (Global.iGameW - Lib.getTextLenght(text, font)) / 2;
		} else {
			x_start = original_x_start;
		}
		y = original_y;

		length = text.length();
		chIdx = new int[length];

		for (int i = 0; i < length; i++) {

			// Characters without a glyph get -1 and take a space width.
			chIdx[i] = Lib.getCharIndex(text.charAt(i), font);
			if (chIdx[i] == -1)
				x += Global.iSpaceWidth[font];
			else
				x += Global.iCharWidth[font][chIdx[i]];

		}

		// initialise button...
		if (option != null) {
			// The hit box is shifted by Global.iOffset_X.
			option.x = x_start + Global.iOffset_X;
			option.y = y;
			option.width = Lib.getTextLenght(text, font);
			// Hit box height is the font height plus iVerticalSpace minus 2. With the default of 2
			// it equals the font height.
			option.height = Global.iCharHeight[font] + Global.iVerticalSpace - 2;
		}

	}

	// render the text at its x_start and y coordinates. The typing effect shows one more letter
	// each 500 ms.
	protected void render(GL10 g ) {

		int x = x_start;

		if (iEffectId == 1 && !bCompleted
				&& System.currentTimeMillis() - lTimePreviousLetter >= 500) {
			lTimePreviousLetter = System.currentTimeMillis();
			printTo++;
			if (printTo >= length)
				bCompleted = true;
		}

		for (int i = 0; i < length && (iEffectId != 1 || bCompleted || i < printTo); i++) {

			if (chIdx[i] == -1)
				x += Global.iSpaceWidth[font];
			else {
				Global.ImgChar[font][chIdx[i]].render(x, y, 0);
				x += Global.iCharWidth[font][chIdx[i]];
			}
		}
	}

}
