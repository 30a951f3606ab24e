// Stand-in for the Mobclix ad service, which no registry serves: a plain banner box, no ads.
package com.mobclix.android.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class MobclixAdView extends View {
	private final ArrayList<MobclixAdViewListener> listeners = new ArrayList<MobclixAdViewListener>();

	public MobclixAdView(Context context) {
		this(context, null);
	}

	public MobclixAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0x00, 0x89, 0x7B));
	}

	// 320x50 banner
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (320 * density), widthMeasureSpec),
				resolveSize((int) (50 * density), heightMeasureSpec));
	}

	public void addMobclixAdViewListener(MobclixAdViewListener listener) {
		listeners.add(listener);
	}

	public void setRefreshTime(long refreshTime) {
	}

	// a blank ad has arrived
	public void getAd() {
		for (MobclixAdViewListener listener : listeners)
			listener.onSuccessfulLoad(this);
	}
}
