// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ad is ever requested or shown.
package com.google.android.gms.ads;

public class AdRequest
{
	public static class Builder
	{
		/**
		 * The builder here takes no options and always builds an empty request.
		 */
		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
