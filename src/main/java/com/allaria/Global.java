package com.allaria;

import android.app.Activity;
import android.content.res.AssetManager;

import java.lang.reflect.Array;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class Global implements Defines {

	enum Orientation {
		PORTRAIT, LANDSCAPE
	};

	static Activity activity;
	static AssetManager assets;

	// the game screen dimensions
	static int iGameW = 0, iGameH = 0;

	/**
	 * Every GameImage adds itself here when constructed.
	 */
	static Vector<GameImage> activeGameImage = new Vector<GameImage>(1);

	// global x offset of the scene
	static int iOffset_X = 0;

	// the dimensions the background images are scaled against
	static int iImagesForXdimension[] = { 800 };
	/**
	 * Reference size for fBgrScaleX/Y: a background is scaled by 800/width and 480/height.
	 */
	static int[] iImagesForYdimension = { 480 };

	static float fBgrScaleX = 1, fBgrScaleY = 1;

	// needs setting up for autonomous position of the entities
	static GameImage[] ImgEntity = new GameImage[0];
	/**
	 * These start empty. They must be replaced by arrays of at least 11 entries before an Entity
	 * is built, since it reads index 10.
	 */
	static byte[] EntityFrames = new byte[0];

	/**
	 * Character images per font:
	 * 
	 * 0=CAPITAL LETTERS, 1=SMALL LETTERS
	 **/
	static GameImage[][] ImgChar = new GameImage[2][41];
	// this is the height of each character
	static int[] iCharHeight = new int[2];
	// this is the width of each character
	static int[][] iCharWidth = new int[2][41];
	// this is the width of the space
	static int[] iSpaceWidth = new int[2];
	// extra vertical space added to the text height
	static int iVerticalSpace = 2;

	// the maximum width of the specific character among all ImgChar with the
	// same size and font.
	static int iMAX_CHAR_WIDTH[] = new int[2];

	static final float fSideOffsetXpercent = 0.00f;
	static int iTextfieldOffset_x, iTextfieldOffset_y;
	static int iSCOREx;
	static int iDATETIMEx;
	static int iDotWidth;
	static int iLineSpacing;
	static int iVirtualKeyboardOffset_y;
	static GL10 g;

	///////////////////////////
	// animation related variables

	// timers for the blinking on the highscore screen
	static long lDemoPlayBlinker = System.currentTimeMillis() + 700;
	/**
	 * -1 lets the first DrawHighscore call start the blink cycle.
	 */
	static long lHSPointerBlinking = -1;
	// this position is the position in the list, showning the current score
	// obtained from the game
	static int iHighScorePosition = -1;
	// the date/time bytes of the high scores
	static byte[] bHScores = new byte[8 * 10];
	/**
	 * Ten scores. DrawHighscore reads five bytes per entry starting at bHScores[20 + 5*idx], so
	 * entry 9 uses 65 to 69.
	 */
	static int[] iHScores = new int[10];

	static GameImage ImgCurrentScore;

	// this flag shows the state of the pointer in the playing screen.
	static byte pointerState = 0;

	/////////////////////////////
	// SOUND GLOBALS
	/////////////////////////////
	static boolean bSoundsTurnedOn = true;

	/**
	 * Milliseconds the audio thread sleeps between polls of Audio.bPlaySfx.
	 */
	static int iSoundThreadSleep = 20;

}
