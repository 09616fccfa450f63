// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ad is ever requested or shown.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd
{
	/**
	 * Both arguments are ignored, while the SDK's loadAd requests a video.
	 */
	public void loadAd(String adUnitId, AdRequest request)
	{}

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener)
	{}

	/** Whether a video has loaded: never here. */
	public boolean isLoaded()
	{
		return false;
	}

	/** Shows the loaded video: there is none. */
	public void show()
	{}
}
