/*
 * Stand-in for the AdBuddiz ad SDK's error: the one failure the stand-in SDK reports.
 */
package com.purplebrain.adbuddiz.sdk;

public enum AdBuddizError {
	NETWORK_UNREACHABLE
}
