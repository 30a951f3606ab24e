package solbevo.monkeyRun;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdView;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import junit.framework.AssertionFailedError;

/**
 * Hosts the game screen with two ad banners stacked at the bottom. adsUpdate toggles the Mobclix
 * banner and its background on and off to reveal the AdMob banner underneath.
 */
public class gameView extends Activity implements AdListener, MobclixAdViewListener {
	private AdView ad;
	MobclixMMABannerXLAdView adview_banner;

	/**
	 * Starts true because the Mobclix banner and its background are added visible in onCreate.
	 */
	boolean isShowingMoblicx = true;
	boolean isAdmobShow;
	boolean isMobclixShow;
	int currentAdsMode = 0;

	Bitmap adsBg = null;

	SharedPreferences settings;
	public static final String PREFS_NAME = "monkeyRunSaveFile"; 

	private RefreshHandler mRedrawHandler = new RefreshHandler();
	ImageView adsbgImageView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, which happens at the end of onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Resources res = getResources();

		// All activities open the same private PREFS_NAME file, so saved levels are
		// shared between them.
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		//set game view size
		//get screen size to build game size
		WindowManager wm = getWindowManager();
		Display d = wm.getDefaultDisplay();
		int screenWidth = d.getWidth();
		int screenHeight = d.getHeight();
		DisplayMetrics dm = getResources().getDisplayMetrics();  
		float density = dm.density;

		adsBg = BitmapFactory.decodeResource(res, R.drawable.adbg);  


		//game view BG
		FrameLayout game_view = new FrameLayout(this); 
		FrameLayout.LayoutParams GameLayoutParams = 
			new FrameLayout.LayoutParams(screenWidth, screenHeight);
		ImageView bgImageView = new ImageView(this);
		bgImageView.setBackgroundResource(R.drawable.gameviewbg);
		game_view.addView(bgImageView, GameLayoutParams);


		// Added after the background image so it draws above it.
		gameDetailView GV = new gameDetailView(this, screenWidth, screenHeight, density, settings, this);
		GV.gameParentView = this;
		GV.density = density;
		
		game_view.addView(GV, GameLayoutParams);

		//admob AD view
		FrameLayout.LayoutParams adlayoutparams = 
			new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 
					Gravity.BOTTOM);//display adview on bottom
		ad = new AdView(this);
		// AdMob refreshes on its own interval. adsUpdate also calls requestFreshAd on each cycle.
		ad.setRequestInterval(30);
		ad.setAdListener(this);
		ad.setVisibility(View.VISIBLE);
		game_view.addView(ad, adlayoutparams);

		//Mobclix AD background
		FrameLayout.LayoutParams FLLayoutParams_ad = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);

		// FrameLayout draws children in the order they were added. This background and the Mobclix
		// banner therefore cover the AdMob banner, which only shows once these two are hidden.
		adsbgImageView = new ImageView(this);
		adsbgImageView.setImageBitmap(adsBg);
		game_view.addView(adsbgImageView, FLLayoutParams_ad);

		//Mobclix AD view
		FrameLayout.LayoutParams FLLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);

		adview_banner = new MobclixMMABannerXLAdView(this);
		adview_banner.addMobclixAdViewListener(this);
		game_view.addView(adview_banner, FLLayoutParams);

		// An AssertionFailedError from getAd is caught so that onCreate still reaches
		// setContentView. The user only sees a toast.
		try {
			adview_banner.getAd();
		}
		catch (AssertionFailedError e) {
			Toast.makeText(getBaseContext(), "Error: Application hasn't been started.", Toast.LENGTH_SHORT).show();
		}

		//Set main view to this layout
		setContentView(game_view);
	}

	//start the ads rotation, one step every 15 s, while the screen shows
	@Override
	protected void onResume() {
		super.onResume();
		mRedrawHandler.sleep(15000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mRedrawHandler.removeMessages(0);
	}

	/**
	 * Drives the ad rotation. Each message calls adsUpdate, which schedules the next message.
	 */
	class RefreshHandler extends Handler {  
		@Override  
		public void handleMessage(Message msg) { 
			adsUpdate();
		}  

		public void sleep(long delayMillis) {  
			// Drops any pending refresh so that at most one is ever queued.
			this.removeMessages(0);  
			sendMessageDelayed(obtainMessage(0), delayMillis);  
		}  
	};

	/**
	 * Runs one rotation step, then reschedules itself 15 s later. While Mobclix is showing and
	 * AdMob has reported an ad, Mobclix is hidden. On the next step it is shown again.
	 */
	public void adsUpdate()
	{
		if(isShowingMoblicx)
		{
			//this need be modify if admob have high priority
			if(isAdmobShow)
			{
				//hide moblicx
				adsbgImageView.setVisibility(View.GONE);
				adview_banner.setVisibility(View.GONE);
				isShowingMoblicx = false;
			}
			else
			{
				ad.requestFreshAd();
			}
			// Mobclix is asked for an ad on every Mobclix-side step, even when it is being hidden.
			adview_banner.getAd();//need to keep pulling moblicx ads

		}
		else
		{
			//show moblicx
			adsbgImageView.setVisibility(View.VISIBLE);
			adview_banner.setVisibility(View.VISIBLE);
			isShowingMoblicx = true;
			ad.requestFreshAd();
		}
		// Handler delays are in milliseconds: 15000 ms is 15 s between steps.
		mRedrawHandler.sleep(15000);
	}

	/**
	 * Does not finish this activity itself.
	 */
	public void endGame()
	{
		Intent i = new Intent(this, levelView.class);
		startActivity(i);
	}

	/****************** moblicx and admob methods ********************/
	// Called when the an ad request was successful
	public void onSuccessfulLoad(MobclixAdView view) {
		Log.v("MobclixDemo", "The ad request was successful!");
		isMobclixShow = true;
	}

	// Called when an ad request failed
	public void onFailedLoad(MobclixAdView view, int errorCode) {
		Log.v("MobclixAdvertisingView", "The ad request failed with error code: " + errorCode);
	}

	// Keywords for the ad request
	public String keywords() {

		return "";
	}

	// Search query for the ad request
	public String query() {

		return "";
	}

	// Called before a touch is allowed to go through to the underlying view
	public boolean shouldTouchThrough(MobclixAdView view){

		// Always true, so every touch is allowed through.
		return true;
	}

	// Called when a custom ad is touched 
	public void onCustomAdTouchThrough(MobclixAdView view, String string){
		Log.v("MobclixAdvertisingView", "The custom ad responded with '" + string + "' when touched!");
	}

	//Admob showing method
	@Override
	public void onFailedToReceiveAd(AdView arg0) {
		// Clearing the flag makes the next adsUpdate keep Mobclix on screen and ask AdMob again.
		isAdmobShow = false;
	}

	public void onNewAd() {
		Log.v("Admob", "ready to get new ads");
	}
	@Override
	public void onReceiveAd(AdView arg0) {
		Log.v("Admob", "receive a admob ads");
		//admob will over write moblicx
		isAdmobShow = true;
	}
	@Override
	public void onFailedToReceiveRefreshedAd(AdView arg0) {
		Log.v("Admob", "fail to receive a admob ads");
		isAdmobShow = false;
	}
	@Override
	public void onReceiveRefreshedAd(AdView arg0) {
		Log.v("Admob", "receive a admob ads");
		//admob will over write moblicx
		isAdmobShow = true;
	}
}
