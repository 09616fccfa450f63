// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ad is ever requested or shown.
package com.google.android.gms.ads;

/**
 * This class is not abstract, unlike the SDK's AdListener.
 */
public class AdListener
{
	/** Called when an ad has loaded; never here. */
	public void onAdLoaded()
	{}

	public void onAdFailedToLoad(int errorCode)
	{}
}
