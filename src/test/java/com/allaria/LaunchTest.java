/*
 * Checks that launching finishes loading on the first frame: the font glyphs, the sprites, the
 * sounds and an 80-byte high-score file, ending on the idle demo screen. It also checks that the
 * activity is declared portrait and handles a keyboard configuration change itself, keeping the
 * same instance.
 */
package com.allaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;

public class LaunchTest extends GameTest {

	@Test
	public void firstFrameLoadsArtSoundsAndHighScoresAndShowsTheIdleScreen() throws Exception {
		assertTrue(game.bLoadingCompleted);
		// Font 0 has 41 glyphs, indices 0 to 40, each 16 units wide, giving 16 * 41 = 656.
		assertEquals(656, Global.ImgChar[0][0].width * 41);
		assertEquals(32, Global.iCharHeight[0]);
		assertEquals(9, game.oBall.img[0].bitmap.length);
		assertTrue(game.oPlayer.img[0].bitmap[4] != null && game.btn_left[1].bitmap[0] != null);
		assertEquals(0, game.sfx.iExceptionPos);
		for (MediaPlayer player : game.sfx.media_player)
			assertTrue(player.getDuration() > 0);
		assertEquals(80, new File(game.getFilesDir(), "HighScores").length());
		assertEquals(0, game.GameState);
		assertTrue(game.bDemo);
		// The idle screen shows the top score as four digits.
		assertTrue(shown().contains("0000"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getPackageManager()
				.getActivityInfo(new ComponentName(game, GameMain.class), 0).screenOrientation);
		Configuration keyboard = new Configuration(game.getResources().getConfiguration());
		keyboard.keyboardHidden = Configuration.KEYBOARDHIDDEN_YES;
		// the platform throws SuperNotCalledException when the activity's handler leaves this false
		Field called = Activity.class.getDeclaredField("mCalled");
		called.setAccessible(true);
		called.setBoolean(game, false);
		// A configuration change that the activity handles itself keeps the same instance instead
		// of recreating it.
		host.controller.configurationChange(keyboard);
		assertTrue(called.getBoolean(game));
		assertTrue(game == host.controller.get() && game.bLoadingCompleted);
	}
}
