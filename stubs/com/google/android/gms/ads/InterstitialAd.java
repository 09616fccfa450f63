// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ad is ever requested or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	public InterstitialAd(Context context)
	{}

	public void setAdUnitId(String adUnitId)
	{}

	/**
	 * This fetches nothing, while the SDK's loadAd requests an ad.
	 */
	public void loadAd(AdRequest request)
	{}

	/** Whether an ad has loaded: never here. */
	public boolean isLoaded()
	{
		return false;
	}

	/** Shows the loaded ad: there is none. */
	public void show()
	{}
}
