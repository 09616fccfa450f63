// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ad is ever requested or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context)
	{
		super(context);
	}

	public void setAdSize(AdSize size)
	{}

	public void setAdUnitId(String adUnitId)
	{}

	public void setAdListener(AdListener listener)
	{}

	/**
	 * This requests nothing, while the SDK's loadAd fetches an ad.
	 */
	public void loadAd(AdRequest request)
	{}
}
