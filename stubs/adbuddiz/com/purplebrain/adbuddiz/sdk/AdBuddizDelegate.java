/*
 * Stand-in for the AdBuddiz ad SDK's listener: the callbacks GameMain implements.
 */
package com.purplebrain.adbuddiz.sdk;

public interface AdBuddizDelegate {

	void didCacheAd();

	void didShowAd();

	void didFailToShowAd(AdBuddizError error);

	void didClick();

	void didHideAd();
}
