// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ad is ever requested or shown.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener
{
	void a();

	void b();

	void c();

	void d();

	void e();

	void f();

	void onRewarded(RewardItem item);

	void onRewardedVideoAdFailedToLoad(int errorCode);
}
