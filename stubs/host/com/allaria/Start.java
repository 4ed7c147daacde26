/*
 * The start: stands in for the Android device that runs GameMain. Robolectric hosts the activity;
 * this class does the rest of the device's part: the GL thread's calls to the renderer (with
 * GlStandIn), the audio decoder (media info for Robolectric's ShadowMediaPlayer), the touches and
 * keys, and the scoreboard server's address (Scoreboard). Run only when asked, as the README says:
 * it plays the steps given in the property "steps" and prints what the screen shows after each.
 */
package com.allaria;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class Start {

	final GL10 gl = GlStandIn.create();
	ActivityController<GameMain> controller;
	GameMain game;

	/** Builds GameMain, then the GL thread creates the surface and draws the first frame. */
	GameMain launch() throws InterruptedException {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		controller = Robolectric.buildActivity(GameMain.class).setup();
		game = controller.get();
		game.oglRenderer.onSurfaceCreated(gl, null);
		surfaceChanged();
		run(0);
		return game;
	}

	void surfaceChanged() {
		View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		game.oglRenderer.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
	}

	/** Draws a frame about every 16 ms for the given milliseconds (at least one frame). */
	void run(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			game.oglRenderer.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(16);
		} while (System.currentTimeMillis() < end);
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A finger on the view at (x, y) for 100 ms, then lifted. */
	void tap(float x, float y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		run(100);
		touch(MotionEvent.ACTION_UP, x, y);
		run(100);
	}

	void key(int keyCode) throws InterruptedException {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		run(100);
	}

	/** Pauses the activity; resuming recreates the surface, as a device does. */
	void pause() throws InterruptedException {
		controller.pause();
		run(100);
	}

	void resume() throws InterruptedException {
		controller.resume();
		surfaceChanged();
		run(100);
	}

	void close() {
		controller.pause().stop().destroy();
	}

	String screen() {
		return "GameState " + game.GameState + ", score " + game.iScore + ", lives " + game.iLifes;
	}

	@Test
	public void play() throws Exception {
		Scoreboard.start();
		launch();
		String steps = System.getProperty("steps", "").trim();
		for (String step : (steps.isEmpty() ? "wait 3000" : steps).split("\\s*,\\s*")) {
			String[] word = step.split("\\s+");
			switch (word[0]) {
			case "tap": tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
			case "back": key(KeyEvent.KEYCODE_BACK); break;
			case "menu": key(KeyEvent.KEYCODE_MENU); break;
			case "wait": run(Long.parseLong(word[1])); break;
			case "pause": pause(); break;
			case "resume": resume(); break;
			case "relaunch": close(); launch(); break;
			default: throw new IllegalArgumentException("unknown step: " + step);
			}
			System.out.println(step + " -> " + screen());
		}
		close();
	}
}
