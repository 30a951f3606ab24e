/*
 * Shows the intro image for the level saved under "currentLevel" in the shared preferences file,
 * with a Mobclix banner below, and opens gameView when the start button is pressed.
 */
package solbevo.monkeyRun;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class levelIntroView extends Activity{
	SharedPreferences settings;
	public static final String PREFS_NAME = "monkeyRunSaveFile";  
	ImageView mainImageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature has to be requested before setContentView below, because Android
		// rejects window feature requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.levelintroview);
		
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Defaults to 1 when levelView has not yet stored a selection.
		int currentLevel = settings.getInt("currentLevel", 1);

		mainImageView = (ImageView) findViewById(R.id.mainImageView);
		// Level N selects image tN; a stored value outside 1 to 12 matches no branch, so no
		// background is set.
		if(currentLevel == 1)
			mainImageView.setBackgroundResource(R.drawable.t1);
		else if(currentLevel == 2)
			mainImageView.setBackgroundResource(R.drawable.t2);
		else if(currentLevel == 3)
			mainImageView.setBackgroundResource(R.drawable.t3);
		else if(currentLevel == 4)
			mainImageView.setBackgroundResource(R.drawable.t4);
		else if(currentLevel == 5)
			mainImageView.setBackgroundResource(R.drawable.t5);
		else if(currentLevel == 6)
			mainImageView.setBackgroundResource(R.drawable.t6);
		else if(currentLevel == 7)
			mainImageView.setBackgroundResource(R.drawable.t7);
		else if(currentLevel == 8)
			mainImageView.setBackgroundResource(R.drawable.t8);
		else if(currentLevel == 9)
			mainImageView.setBackgroundResource(R.drawable.t9);
		else if(currentLevel == 10)
			mainImageView.setBackgroundResource(R.drawable.t10);
		else if(currentLevel == 11)
			mainImageView.setBackgroundResource(R.drawable.t11);
		else if(currentLevel == 12)
			mainImageView.setBackgroundResource(R.drawable.t12);

		Button btn_start = (Button)findViewById(R.id.startbtn);
		btn_start.setOnClickListener(new View.OnClickListener() {    	  
			public void onClick(View v) {
				//change to game view
				Intent changeToGameIntent = new Intent(v.getContext(), gameView.class);
				// Each press starts a new gameView on top of this activity, and this activity is
				// not finished.
				startActivity(changeToGameIntent);
			}
		});

		//Start ads
		//Start Mobclix ads
		MobclixMMABannerXLAdView banner_adview = (MobclixMMABannerXLAdView)findViewById(R.id.banner_adview);
		// The refresh value 30 is set before getAd issues the first banner request.
		banner_adview.setRefreshTime(30);
		//Get banner ad
		banner_adview.getAd();
	}
}
