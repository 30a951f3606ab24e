/*
 * Title screen that shows the main layout with a Mobclix banner and opens the level selection
 * screen, levelView, when the left button is pressed.
 */
package solbevo.monkeyRun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class mainView extends Activity {

	public MobclixMMABannerXLAdView banner_adview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This has to come before setContentView, because Android refuses window feature requests
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
	    setContentView(R.layout.main);
	    
	    banner_adview = (MobclixMMABannerXLAdView)findViewById(R.id.banner_mobadview);
	    // One ad request is made here, and no refresh time is set, unlike the other screens.
	    banner_adview.getAd();
	    
	     Button btn_start = (Button)findViewById(R.id.leftbtn);
	     btn_start.setOnClickListener(new View.OnClickListener() {    	  
	          public void onClick(View v) {
	        	  //change to level select view
	        	  Intent changeToLevelIntent = new Intent(v.getContext(), levelView.class);
	        	  startActivity(changeToLevelIntent);
	            }
	        	});
	}
	
}
