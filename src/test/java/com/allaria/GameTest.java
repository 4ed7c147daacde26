package com.allaria;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launches GameMain through the start's host before each test and closes it after. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	// the buttons' centres on the default 320x470 portrait screen
	static final float[] FIRE = { 191, 26 }, LEFT = { 117, 26 }, RIGHT = { 117, 444 }, ADS = { 226, 444 };

	final Start host = new Start();
	GameMain game;
	/** Each GL call of the last recording: its name, then its arguments. */
	final List<Object[]> calls = new ArrayList<>();

	@Before
	public void launch() throws Exception {
		Global.bSoundsTurnedOn = true;
		game = host.launch();
	}

	@After
	public void close() {
		host.close();
	}

	void tap(float[] button) throws InterruptedException {
		host.tap(button[0], button[1]);
	}

	/** Stops the game loop, so that the test calls the game's steps itself. */
	void stopLoop() throws InterruptedException {
		game.gameRunning = false;
		game.gameLoop.join();
	}

	void call(String method) throws Exception {
		Method m = GameMain.class.getDeclaredMethod(method);
		m.setAccessible(true);
		m.invoke(game);
	}

	/** Runs draw with a GL that records each call into calls. */
	void record(Runnable draw) {
		calls.clear();
		GL10 recorder = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					Object[] call = new Object[1 + (args == null ? 0 : args.length)];
					call[0] = method.getName();
					if (args != null)
						System.arraycopy(args, 0, call, 1, args.length);
					calls.add(call);
					return method.invoke(host.gl, args);
				});
		Global.g = recorder;
		draw.run();
		Global.g = host.gl;
	}

	void recordFrame() {
		record(() -> game.oglRenderer.onDrawFrame(Global.g));
	}

	boolean bound(int texture) {
		for (Object[] call : calls)
			if (call[0].equals("glBindTexture") && call[2].equals(texture))
				return true;
		return false;
	}

	/** The glyphs that draw draws, in order, without the spaces. */
	String text(Runnable draw) {
		Map<Integer, Character> glyphs = new HashMap<>();
		for (int font = 1; font >= 0; font--)
			for (char c : "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-:./".toCharArray())
				if (Lib.getCharIndex(c, font) != -1)
					glyphs.put(Global.ImgChar[font][Lib.getCharIndex(c, font)].textures[0], c);
		record(draw);
		StringBuilder text = new StringBuilder();
		for (Object[] call : calls)
			if (call[0].equals("glBindTexture") && glyphs.containsKey(call[2]))
				text.append(glyphs.get(call[2]));
		return text.toString();
	}

	/** The glyphs that one frame shows. */
	String shown() {
		return text(() -> game.oglRenderer.onDrawFrame(Global.g));
	}
}
