// Stand-in for the Mobclix ad service's listener, which no registry serves.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
	void onSuccessfulLoad(MobclixAdView view);

	void onFailedLoad(MobclixAdView view, int errorCode);

	String keywords();

	String query();

	boolean shouldTouchThrough(MobclixAdView view);

	void onCustomAdTouchThrough(MobclixAdView view, String string);
}
