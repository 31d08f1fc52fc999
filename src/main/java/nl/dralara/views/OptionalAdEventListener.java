/*
 * Gives each AdEventListener callback declared here an empty body, so a subclass overrides only
 * the events it needs. AdView's Bellemex path overrides just onAdLoaded and onNoAdRecieved, so
 * closing, prefetch, presenting and dismissing events are ignored there. The class is
 * package-private, so it is usable only within nl.dralara.views.
 */
package nl.dralara.views;

import com.bellemex.AdInfo;
import com.bellemex.AdSpace;
import com.bellemex.adspace.models.PrefetchStatus;
import com.bellemex.interfaces.AdEventListener;

class OptionalAdEventListener implements AdEventListener {

	@Override
	public void onAdClosing(AdSpace adSpace, AdInfo.AdType adType) { }

	@Override
	public void onAdClosed(AdSpace adSpace, AdInfo.AdType adType) { }

	@Override
	public void onAdLoading(AdSpace adSpace) { }

	@Override
	public void onAdLoaded(AdSpace adSpace, AdInfo.AdType adType) { }

	@Override
	public void onNoAdRecieved(AdSpace adSpace) { }

	@Override
	public void onPrefetchAd(AdSpace adSpace, PrefetchStatus prefetchStatus) { }
	
	@Override
	public void onAdPresenting(AdSpace adSpace, boolean b, AdInfo.AdType type) { }

	@Override
	public void onAdPresented(AdSpace adSpace, boolean b, AdInfo.AdType type) { }

	@Override
	public void onAdDismissing(AdSpace adSpace, boolean b, AdInfo.AdType type) { }

	@Override
	public void onAdDismissed(AdSpace adSpace, boolean b, AdInfo.AdType type) { }
}
