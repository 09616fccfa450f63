// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ad is ever requested or shown.
package com.google.android.gms.ads;

public class AdSize
{
	/**
	 * BANNER has no width or height here, while the SDK's BANNER is 320 by 50 dp.
	 */
	public static final AdSize BANNER = new AdSize();
}
