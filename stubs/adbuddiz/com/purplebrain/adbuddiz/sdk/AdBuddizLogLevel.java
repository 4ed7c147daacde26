/*
 * Stand-in for the AdBuddiz ad SDK's log level: the level GameMain sets.
 */
package com.purplebrain.adbuddiz.sdk;

public enum AdBuddizLogLevel {
	Info
}
