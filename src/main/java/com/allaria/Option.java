/*
 * Plain data holder for an option's type, bounds and previous state.
 */
package com.allaria;

public class Option {
	int type, x=-1, y, width, height, prevState;
}
