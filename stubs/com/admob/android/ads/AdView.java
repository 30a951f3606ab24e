// Stand-in for the old AdMob ad service, which no registry serves: a plain banner box, no ads.
package com.admob.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdListener listener;

	public AdView(Context context) {
		this(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xF4, 0x51, 0x1E));
	}

	// 320x48 banner
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (320 * density), widthMeasureSpec),
				resolveSize((int) (48 * density), heightMeasureSpec));
	}

	public void setRequestInterval(int requestInterval) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	// a blank ad has arrived
	public void requestFreshAd() {
		if (listener != null)
			listener.onReceiveAd(this);
	}
}
