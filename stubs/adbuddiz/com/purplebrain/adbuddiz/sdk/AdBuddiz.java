/*
 * Stand-in for the AdBuddiz ad SDK, which no registry serves: only the members GameMain calls.
 * No ad network can be reached here, so every ad fails to show and the delegate is told so.
 */
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

public final class AdBuddiz {

	private static AdBuddizDelegate delegate;

	private AdBuddiz() {
	}

	public static void setPublisherKey(String publisherKey) {
	}

	public static void setLogLevel(AdBuddizLogLevel level) {
	}

	public static void setDelegate(AdBuddizDelegate adDelegate) {
		delegate = adDelegate;
	}

	/** Nothing can be fetched, so nothing is cached. */
	public static void cacheAds(Activity activity) {
	}

	public static void showAd(Activity activity) {
		if (delegate != null)
			delegate.didFailToShowAd(AdBuddizError.NETWORK_UNREACHABLE);
	}
}
