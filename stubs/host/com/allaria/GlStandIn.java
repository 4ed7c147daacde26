/*
 * Stand-in for the device's OpenGL ES 1.0 renderer: a GL10 that draws nothing. It only hands out
 * texture names in glGenTextures, so that the game's texture bookkeeping runs as on a device.
 */
package com.allaria;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

final class GlStandIn {

	private static int lastTexture = 0;

	static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int[] textures = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++)
							textures[(Integer) args[2] + i] = ++lastTexture;
					}
					return null;
				});
	}
}
