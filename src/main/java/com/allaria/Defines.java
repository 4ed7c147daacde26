package com.allaria;

/**
 * Constants shared by the classes that implement it.
 */
public interface Defines {

	/**
	 * The name-entry keys: index j is the character that Lib.getCharIndex maps to j in font 0.
	 */
	char[] cChar = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
}
